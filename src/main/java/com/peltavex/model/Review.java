/*
 * Serializable description of one notebook table: its server table id, name, language, owner,
 * status, a word-count limit, a word count and the last sync time. BookFetchTask fills in tableId
 * from the server, and ReviewSyncTask reads userId and lastUpdateTime to decide what to upload,
 * then moves lastUpdateTime forward from the server's replies.
 */
package com.peltavex.model;

import java.io.Serializable;

/**
 * 生词本信息
 */
public final class Review implements Serializable {

    /**
     * Stays 0 until a server id is assigned through setTableId.
     */
    private int tableId = 0;
    private String tableName;
    private String lang;
    /**
     * Defaults to 300; the limit is only stored here, and no setter or count is checked against
     * it.
     */
    private int maxWordCount = 300;
    private int tableStatus = 0;

    /**
     * A user id of 0 makes ReviewSyncTask return -2 without syncing.
     */
    private int userId;

    /**
     * Starts at -1, so for a table never synced ReviewSyncTask's first cutoff is -1 + 1 = 0.
     */
    private long lastUpdateTime = -1;

    private int wordCount = 0;

    /**
     * 获取未掌握的单词数
     * @return
     */
    public final int getWordCount() {
        return wordCount;
    }

    /**
     * 设置未掌握的单词数
     * @param wordCount
     */
    public final void setWordCount(int wordCount) {
        this.wordCount = wordCount;
    }

    /**
     * 设置最后同步时间
     * @param lastUpdateTime
     */
    public final void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    /**
     * 设置生词本名称
     * @param tableName
     */
    public final void setTableName(String tableName) {
        this.tableName = tableName;
    }

    /**
     * 获取生词本ID
     * @return
     */
    public final int getTableId() {
        return tableId;
    }

    /**
     * 设置生词本ID
     * @param tableId
     */
    public final void setTableId(int tableId) {
        this.tableId = tableId;
    }

    /**
     * 设置语言
     * @param lang
     */
    public final void setLang(String lang) {
        this.lang = lang;
    }

    /**
     * 获取生词本名称
     * @return
     */
    public final String getTableName() {
        return tableName;
    }

    /**
     * 设置单词数上限
     * @param maxWordCount
     */
    public final void setMaxWordCount(int maxWordCount) {
        this.maxWordCount = maxWordCount;
    }

    /**
     * 获取语言
     * @return
     */
    public final String getLang() {
        return lang;
    }

    /**
     * 设置生词本状态
     * @param tableStatus
     */
    public final void setTableStatus(int tableStatus) {
        this.tableStatus = tableStatus;
    }

    /**
     * 获取单词数上限
     * @return
     */
    public final int getMaxWordCount() {
        return maxWordCount;
    }

    /**
     * 设置用户ID
     * @param userId
     */
    public final void setUserId(int userId) {
        this.userId = userId;
    }

    /**
     * 获取生词本状态
     * @return
     */
    public final int getTableStatus() {
        return tableStatus;
    }

    /**
     * 获取最后同步时间
     * @return
     */
    public final long getLastUpdateTime() {
        return lastUpdateTime;
    }

    /**
     * 获取用户ID
     * @return
     */
    public final int getUserId() {
        return userId;
    }
}
