/*
 * Notebook entry that extends Lesson with a memory level, a review count and two learning times.
 * It only stores these; no method schedules a review or changes the level from the times.
 */
package com.peltavex.model;

/**
 * 生词本条目
 */
public final class Question extends Lesson {
    /**
     * The times are plain strings with no format check or parsing, so ordering them is left to the
     * caller.
     */
    private String lastLearnTime;
    private String expectLearnTime;
    /**
     * Level and review count start at 0 and accept any int.
     */
    private int level;
    private int reviewCount;

    /**
     * 设置记忆等级
     * @param level
     */
    public final void setLevel(int level) {
        this.level = level;
    }

    /**
     * 设置上次学习时间
     * @param lastLearnTime
     */
    public final void setLastLearnTime(String lastLearnTime) {
        this.lastLearnTime = lastLearnTime;
    }

    /**
     * 设置复习次数
     * @param reviewCount
     */
    public final void setReviewCount(int reviewCount) {
        this.reviewCount = reviewCount;
    }

    /**
     * 设置下次复习时间
     * @param expectLearnTime
     */
    public final void setExpectLearnTime(String expectLearnTime) {
        this.expectLearnTime = expectLearnTime;
    }

    /**
     * 获取记忆等级
     * @return
     */
    public final int getLevel() {
        return level;
    }

    /**
     * 获取上次学习时间
     * @return
     */
    public final String getLastLearnTime() {
        return lastLearnTime;
    }

    /**
     * 获取下次复习时间
     * @return
     */
    public final String getExpectLearnTime() {
        return expectLearnTime;
    }

    /**
     * 获取复习次数
     * @return
     */
    public final int getReviewCount() {
        return reviewCount;
    }
}
