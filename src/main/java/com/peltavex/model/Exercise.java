/*
 * A word item inside a unit: extends Lesson with the owning book and unit ids, per-item right and
 * wrong answer counts, and a selection flag. The counters are replaced wholesale by their setters;
 * nothing here increments them or ties them to the ids.
 */
package com.peltavex.model;

/**
 * 单元单词
 */
public final class Exercise extends Lesson {
    /**
     * Both counters start at 0, with no upper bound or negative check.
     */
    private int rightCount = 0;
    private int bookId;
    private int wrongCount = 0;
    /**
     * The unit and book ids default to 0 until set, and no check ties unitId to bookId.
     */
    private int unitId;
    /**
     * Starts false and changes only through setSelected.
     */
    private boolean selected = false;

    /**
     * 设置选中状态
     * @param selected
     */
    public final void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * 设置词书ID
     * @param bookId
     */
    public final void setBookId(int bookId) {
        this.bookId = bookId;
    }

    /**
     * 设置单元ID
     * @param unitId
     */
    public final void setUnitId(int unitId) {
        this.unitId = unitId;
    }

    /**
     * 设置答对次数
     * @param rightCount
     */
    public final void setRightCount(int rightCount) {
        this.rightCount = rightCount;
    }

    /**
     * 获取词书ID
     * @return
     */
    public final int getBookId() {
        return bookId;
    }

    /**
     * 设置答错次数
     * @param wrongCount
     */
    public final void setWrongCount(int wrongCount) {
        this.wrongCount = wrongCount;
    }

    /**
     * 获取答错次数
     * @return
     */
    public final int getWrongCount() {
        return wrongCount;
    }

    /**
     * 获取单元ID
     * @return
     */
    public final int getUnitId() {
        return unitId;
    }

    /**
     * 获取答对次数
     * @return
     */
    public final int getRightCount() {
        return rightCount;
    }

    /**
     * 判断是否选中
     * @return
     */
    public final boolean isSelected() {
        return selected;
    }
}
