package com.peltavex.model;

import java.io.Serializable;

/**
 * 词书进度
 */
public final class BookProgress implements Serializable {
    private int bookId;
    private String bookName;
    private String cover;
    private int wordCount;
    private int lessonCount;

    private int learnedCount;
    private int newCount;
    private int dueCount;
    private int masteredCount;
    private int pending;

    private int unitIndex;
    private int dayIndex;
    private int sortIndex;

    private int totalTime;
    private int score;
    private int streak;

    private int reviewCount;
    private int rightCount;
    private int errorCount;

    private int doneCount;
    private String remark = "";

    /**
     * 初始化单词数量
     * @return
     */
    public final int getWordCount() {
        return wordCount;
    }

    /**
     * 获取完成天数
     * @return
     */
    public final int getDoneCount() {
        return doneCount;
    }

    /**
     * 获取课程数量
     * @return
     */
    public final int getLessonCount() {
        return lessonCount;
    }

    /**
     * 设置备注
     * @param remark
     */
    public final void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * 获取备注
     * @return
     */
    public final String getRemark() {
        return remark;
    }

    /**
     * 获取词书ID
     * @return
     */
    public final int getBookId() {
        return bookId;
    }

    /**
     * 获取分数
     * @return
     */
    public final int getScore() {
        return score;
    }

    /**
     * 获取总计时间
     * @return
     */
    public final int getTotalTime() {
        return totalTime;
    }

    /**
     * 获取封面路径
     * @return
     */
    public final String getCover() {
        return cover;
    }

    /**
     * 获取学习单词数量
     * @return
     */
    public final int getLearnedCount() {
        return learnedCount;
    }

    /**
     * 获取新学单词数量
     * @return
     */
    public final int getNewCount() {
        return newCount;
    }

    /**
     * 获取待复习数量
     * @return
     */
    public final int getDueCount() {
        return dueCount;
    }

    /**
     * 获取正确数量
     * @return
     */
    public final int getRightCount() {
        return rightCount;
    }

    /**
     * 获取错误数量
     * @return
     */
    public final int getErrorCount() {
        return errorCount;
    }

    /**
     * 获取掌握数量
     * @return
     */
    public final int getMasteredCount() {
        return masteredCount;
    }

    /**
     * 获取待定数量
     * @return
     */
    public final int getPending() {
        return pending;
    }

    /**
     * 获取单元索引
     * @return
     */
    public final int getUnitIndex() {
        return unitIndex;
    }

    /**
     * 设置日索引
     * @param dayIndex
     */
    public final void setDayIndex(int dayIndex) {
        this.dayIndex = dayIndex;
    }

    /**
     * 设置排序索引
     * @param sortIndex
     */
    public final void setSortIndex(int sortIndex) {
        this.sortIndex = sortIndex;
    }

    /**
     * 设置连续天数
     * @param streak
     */
    public final void setStreak(int streak) {
        this.streak = streak;
    }

    /**
     * 设置单元索引
     * @param unitIndex
     */
    public final void setUnitIndex(int unitIndex) {
        this.unitIndex = unitIndex;
    }

    /**
     * 设置初始化单词数量
     * @param wordCount
     */
    public final void setWordCount(int wordCount) {
        this.wordCount = wordCount;
    }

    /**
     * 设置完成天数
     * @param doneCount
     */
    public final void setDoneCount(int doneCount) {
        this.doneCount = doneCount;
    }

    /**
     * 设置课程数量
     * @param lessonCount
     */
    public final void setLessonCount(int lessonCount) {
        this.lessonCount = lessonCount;
    }

    /**
     * 设置词书ID
     * @param bookId
     */
    public final void setBookId(int bookId) {
        this.bookId = bookId;
    }

    /**
     * 设置分数
     * @param score
     */
    public final void setScore(int score) {
        this.score = score;
    }

    /**
     * 设置总计时间
     * @param totalTime
     */
    public final void setTotalTime(int totalTime) {
        this.totalTime = totalTime;
    }

    /**
     * 设置学习单词数量
     * @param learnedCount
     */
    public final void setLearnedCount(int learnedCount) {
        this.learnedCount = learnedCount;
    }

    /**
     * 设置新学单词数量
     * @param newCount
     */
    public final void setNewCount(int newCount) {
        this.newCount = newCount;
    }

    /**
     * 设置待复习数量
     * @param dueCount
     */
    public final void setDueCount(int dueCount) {
        this.dueCount = dueCount;
    }

    /**
     * 设置掌握数量
     * @param masteredCount
     */
    public final void setMasteredCount(int masteredCount) {
        this.masteredCount = masteredCount;
    }

    /**
     * 设置待定数量
     * @param pending
     */
    public final void setPending(int pending) {
        this.pending = pending;
    }

    /**
     * 设置正确数量
     * @param rightCount
     */
    public final void setRightCount(int rightCount) {
        this.rightCount = rightCount;
    }

    /**
     * 设置错误数量
     * @param errorCount
     */
    public final void setErrorCount(int errorCount) {
        this.errorCount = errorCount;
    }

    /**
     * 设置封面路径
     * @param cover
     */
    public final void setCover(String cover) {
        this.cover = cover;
    }

    /**
     * 设置词书名称
     * @param bookName
     */
    public final void setBookName(String bookName) {
        this.bookName = bookName;
    }

    /**
     * 获取词书名称
     * @return
     */
    public final String getBookName() {
        return bookName;
    }

    /**
     * 设置复习数量
     * @param reviewCount
     */
    public final void setReviewCount(int reviewCount) {
        this.reviewCount = reviewCount;
    }
}
