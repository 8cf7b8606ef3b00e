package com.peltavex.model;

/**
 * 练习项
 */
public final class Exercise extends Lesson {
    private int index2 = 0;
    private int correct;
    private int mode = 0;
    private int total;
    private boolean finished = false;

    /**
     * 设置完成状态
     * @param finished
     */
    public final void setFinished(boolean finished) {
        this.finished = finished;
    }

    /**
     * 设置正确数
     * @param correct
     */
    public final void setCorrect(int correct) {
        this.correct = correct;
    }

    /**
     * 设置总数
     * @param total
     */
    public final void setTotal(int total) {
        this.total = total;
    }

    /**
     * 设置索引2
     * @param index2
     */
    public final void setIndex2(int index2) {
        this.index2 = index2;
    }

    /**
     * 获取正确数
     * @return
     */
    public final int getCorrect() {
        return correct;
    }

    /**
     * 设置模式
     * @param mode
     */
    public final void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * 获取模式
     * @return
     */
    public final int getMode() {
        return mode;
    }

    /**
     * 获取总数
     * @return
     */
    public final int getTotal() {
        return total;
    }

    /**
     * 获取索引2
     * @return
     */
    public final int getIndex2() {
        return index2;
    }

    /**
     * 判断是否完成
     * @return
     */
    public final boolean isFinished() {
        return finished;
    }
}
