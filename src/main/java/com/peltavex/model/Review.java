package com.peltavex.model;

import java.io.Serializable;

/**
 * 复习信息
 */
public final class Review implements Serializable {

    private int repeatCount = 0;
    private String unitKey;
    private String lang;
    private int interval = 300;
    private int easeLevel = 0;

    private int lastScore;

    private long dueTime = -1;

    private int state = 0;

    /**
     * 获取状态
     * @return
     */
    public final int getState() {
        return state;
    }

    /**
     * 设置状态
     * @param state
     */
    public final void setState(int state) {
        this.state = state;
    }

    /**
     * 设置到期时间
     * @param dueTime
     */
    public final void setDueTime(long dueTime) {
        this.dueTime = dueTime;
    }

    /**
     * 设置单元键
     * @param word
     */
    public final void setUnitKey(String word) {
        this.unitKey = word;
    }

    /**
     * 获取重复次数
     * @return
     */
    public final int getRepeatCount() {
        return repeatCount;
    }

    /**
     * 设置重复次数
     * @param repeatCount
     */
    public final void setRepeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
    }

    /**
     * 设置语言
     * @param lang
     */
    public final void setLang(String lang) {
        this.lang = lang;
    }

    /**
     * 获取单元键
     * @return
     */
    public final String getUnitKey() {
        return unitKey;
    }

    /**
     * 设置间隔
     * @param interval
     */
    public final void setInterval(int interval) {
        this.interval = interval;
    }

    /**
     * 获取语言
     * @return
     */
    public final String getLang() {
        return lang;
    }

    /**
     * 设置易用性级别
     * @param easeLevel
     */
    public final void setEaseLevel(int easeLevel) {
        this.easeLevel = easeLevel;
    }

    /**
     * 获取间隔
     * @return
     */
    public final int getInterval() {
        return interval;
    }

    /**
     * 设置最后得分
     * @param lastScore
     */
    public final void setLastScore(int lastScore) {
        this.lastScore = lastScore;
    }

    /**
     * 获取易用性级别
     * @return
     */
    public final int getEaseLevel() {
        return easeLevel;
    }

    /**
     * 获取到期时间
     * @return
     */
    public final long getDueTime() {
        return dueTime;
    }

    /**
     * 获取最后得分
     * @return
     */
    public final int getLastScore() {
        return lastScore;
    }
}
