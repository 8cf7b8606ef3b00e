/*
 * Serializable base item shared by Exercise and Question, holding one word, an optional example
 * sentence, an index, a language string and a user id. Both nested types are Serializable too, so
 * an instance serializes with its whole word and sentence data.
 */
package com.peltavex.model;

import java.io.Serializable;

/**
 * 单词条目
 */
public class Lesson implements Serializable {
    /**
     * Starts as an empty Account, so getWord returns non-null unless setWord(null) was called.
     */
    private Account word = new Account();
    /**
     * Starts null, so a lesson with no sentence returns null from getSentence.
     */
    private Profile sentence;
    private int index;
    private String lang;
    private int userId;

    /**
     * 设置语言
     * @param lang
     */
    public final void setLang(String lang) {
        this.lang = lang;
    }

    /**
     * 获取语言
     * @return
     */
    public final String getLang() {
        return lang;
    }

    /**
     * 设置索引
     * @param index
     */
    public final void setIndex(int index) {
        this.index = index;
    }

    /**
     * 设置例句
     * @param sentence
     */
    public final void setSentence(Profile sentence) {
        this.sentence = sentence;
    }

    /**
     * 设置单词
     * @param word
     */
    public final void setWord(Account word) {
        this.word = word;
    }

    /**
     * 获取索引
     * @return
     */
    public final int getIndex() {
        return index;
    }

    /**
     * 获取单词
     * @return
     */
    public final Account getWord() {
        return word;
    }

    /**
     * 获取例句
     * @return
     */
    public final Profile getSentence() {
        return sentence;
    }

    /**
     * 设置用户ID
     * @param userId
     */
    public final void setUserId(int userId) {
        this.userId = userId;
    }

    /**
     * 获取用户ID
     * @return
     */
    public final int getUserId() {
        return userId;
    }
}
