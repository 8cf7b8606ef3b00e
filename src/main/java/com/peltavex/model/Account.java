/*
 * Serializable value object for one word entry: the word text, its definition, phonetic, audio and
 * picture references, an md5 string and a numeric id. Every field is set and read only through
 * plain accessors with no checks or conversions, and Lesson embeds one of these, so it is
 * serialized together with the lesson.
 */
package com.peltavex.model;

import java.io.Serializable;

/**
 * 单词信息
 */
public final class Account implements Serializable {
    /**
     * All String fields start as null, and no setter rejects null or empty values.
     */
    private String word;
    private String definition;
    private String audioUrl;
    private String picture;
    private String phonetic;
    /**
     * Held and returned exactly as given; nothing in this class computes it or checks it against
     * the other fields.
     */
    private String md5;
    /**
     * Primitive, so it reads 0 until setWordId is called, and a 0 id cannot be told apart from an
     * unset one.
     */
    private int wordId;

    /**
     * 获取md5键
     * @return
     */
    public final String getMd5() {
        return md5;
    }

    /**
     * 设置md5键
     * @param md5
     */
    public final void setMd5(String md5) {
        this.md5 = md5;
    }

    /**
     * 设置单词ID
     * @param wordId
     */
    public final void setWordId(int wordId) {
        this.wordId = wordId;
    }

    /**
     * 获取释义
     * @return
     */
    public final String getDefinition() {
        return definition;
    }

    /**
     * 设置释义
     * @param definition
     */
    public final void setDefinition(String definition) {
        this.definition = definition;
    }

    /**
     * 获取单词音频地址
     * @return
     */
    public final String getAudioUrl() {
        return audioUrl;
    }

    /**
     * 设置单词音频地址
     * @param audioUrl
     */
    public final void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    /**
     * 获取单词图片
     * @return
     */
    public final String getPicture() {
        return picture;
    }

    /**
     * 设置单词图片
     * @param picture
     */
    public final void setPicture(String picture) {
        this.picture = picture;
    }

    /**
     * 获取单词
     * @return
     */
    public final String getWord() {
        return word;
    }

    /**
     * 设置单词
     * @param word
     */
    public final void setWord(String word) {
        this.word = word;
    }

    /**
     * 获取音标
     * @return
     */
    public final String getPhonetic() {
        return phonetic;
    }

    /**
     * 设置音标
     * @param phonetic
     */
    public final void setPhonetic(String phonetic) {
        this.phonetic = phonetic;
    }

    /**
     * 获取单词ID
     * @return
     */
    public final int getWordId() {
        return wordId;
    }
}
