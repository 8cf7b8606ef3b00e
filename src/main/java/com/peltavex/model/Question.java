package com.peltavex.model;

/**
 * 题目
 */
public final class Question extends Lesson {
    private String prompt;
    private String answer;
    private int number;
    private int score;

    /**
     * 设置题号
     * @param number
     */
    public final void setNumber(int number) {
        this.number = number;
    }

    /**
     * 设置题干
     * @param prompt
     */
    public final void setPrompt(String prompt) {
        this.prompt = prompt;
    }

    /**
     * 设置分值
     * @param score
     */
    public final void setScore(int score) {
        this.score = score;
    }

    /**
     * 设置答案
     * @param answer
     */
    public final void setAnswer(String answer) {
        this.answer = answer;
    }

    /**
     * 获取题号
     * @return
     */
    public final int getNumber() {
        return number;
    }

    /**
     * 获取题干
     * @return
     */
    public final String getPrompt() {
        return prompt;
    }

    /**
     * 获取答案
     * @return
     */
    public final String getAnswer() {
        return answer;
    }

    /**
     * 获取分值
     * @return
     */
    public final int getScore() {
        return score;
    }
}
