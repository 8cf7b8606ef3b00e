/*
 * Serializable example-sentence record: text, translation, an audio reference and a numeric id,
 * each with plain accessors and no validation. Lesson holds one of these through setSentence.
 */
package com.peltavex.model;

import java.io.Serializable;

/**
 * 例句信息
 */
public final class Profile implements Serializable {
    /**
     * String fields start null, and nothing ensures that text and translation are set together.
     */
    private String text;
    private String audioUrl;
    private String translation;
    /**
     * Defaults to 0 until setSentenceId runs, so 0 also means unset.
     */
    private int sentenceId;

    /**
     * 获取例句ID
     * @return
     */
    public final int getSentenceId() {
        return sentenceId;
    }

    /**
     * 设置例句ID
     * @param sentenceId
     */
    public final void setSentenceId(int sentenceId) {
        this.sentenceId = sentenceId;
    }

    /**
     * 设置例句译文
     * @param translation
     */
    public final void setTranslation(String translation) {
        this.translation = translation;
    }

    /**
     * 获取例句译文
     * @return
     */
    public final String getTranslation() {
        return translation;
    }

    /**
     * 设置例句音频地址
     * @param audioUrl
     */
    public final void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    /**
     * 获取例句音频地址
     * @return
     */
    public final String getAudioUrl() {
        return audioUrl;
    }

    /**
     * 设置例句
     * @param text
     */
    public final void setText(String text) {
        this.text = text;
    }

    /**
     * 获取例句
     * @return
     */
    public final String getText() {
        return text;
    }

}
