package com.peltavex.model;

/**
 * 分数反馈
 * 
 * 
 */
public final class Score {
	private String label;
	private int attempts;
	private int bestScore;
	private int rightCount;
	private int wrongCount;
	private int streak;

	/**
	 * 获取正确数量
	 * @return
	 */
	public final int getRightCount() {
		return rightCount;
	}

	/**
	 * 设置标签
	 * @param label
	 */
	public final void setLabel(String label) {
		this.label = label;
	}

	/**
	 * 设置正确数量
	 * @param rightCount
	 */
	public final void setRightCount(int rightCount) {
		this.rightCount = rightCount;
	}

	/**
	 * 获取错误数量
	 * @return
	 */
	public final int getWrongCount() {
		return wrongCount;
	}

	/**
	 * 设置错误数量
	 * @param wrongCount
	 */
	public final void setWrongCount(int wrongCount) {
		this.wrongCount = wrongCount;
	}

	/**
	 * 获取最佳分数
	 * @return
	 */
	public final int getBestScore() {
		return bestScore;
	}

	/**
	 * 设置最佳分数
	 * @param bestScore
	 */
	public final void setBestScore(int bestScore) {
		this.bestScore = bestScore;
	}

	/**
	 * 获取连续次数
	 * @return
	 */
	public final int getStreak() {
		return streak;
	}

	/**
	 * 设置连续次数
	 * @param streak
	 */
	public final void setStreak(int streak) {
		this.streak = streak;
	}

	/**
	 * 获取尝试次数
	 * @return
	 */
	public final int getAttempts() {
		return attempts;
	}

	/**
	 * 设置尝试次数
	 * @param attempts
	 */
	public final void setAttempts(int attempts) {
		this.attempts = attempts;
	}
}
