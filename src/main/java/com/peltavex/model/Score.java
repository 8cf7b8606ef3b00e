/*
 * Unit record: a title, its position in the book, item count, unit id, and finished and locked
 * flags. It is not Serializable, and the title can be set but has no getter here.
 */
package com.peltavex.model;

/**
 * 单元信息
 * 
 * 
 */
public final class Score {
	private String title;
	/**
	 * unitIndex is the ordinal position, kept apart from unitId; nothing here links the two.
	 */
	private int unitIndex;
	private int itemCount;
	private int unitId;
	/**
	 * finished and locked are ints rather than booleans, so any code passed to their setters is
	 * kept unchanged.
	 */
	private int finished;
	private int locked;

	/**
	 * 获取单元ID
	 * @return
	 */
	public final int getUnitId() {
		return unitId;
	}

	/**
	 * 设置单元标题
	 * @param title
	 */
	public final void setTitle(String title) {
		this.title = title;
	}

	/**
	 * 设置单元ID
	 * @param unitId
	 */
	public final void setUnitId(int unitId) {
		this.unitId = unitId;
	}

	/**
	 * 获取是否已完成
	 * @return
	 */
	public final int getFinished() {
		return finished;
	}

	/**
	 * 设置是否已完成
	 * @param finished
	 */
	public final void setFinished(int finished) {
		this.finished = finished;
	}

	/**
	 * 获取单元单词数
	 * @return
	 */
	public final int getItemCount() {
		return itemCount;
	}

	/**
	 * 设置单元单词数
	 * @param itemCount
	 */
	public final void setItemCount(int itemCount) {
		this.itemCount = itemCount;
	}

	/**
	 * 获取锁定状态
	 * @return
	 */
	public final int getLocked() {
		return locked;
	}

	/**
	 * 设置锁定状态
	 * @param locked
	 */
	public final void setLocked(int locked) {
		this.locked = locked;
	}

	/**
	 * 获取单元序号
	 * @return
	 */
	public final int getUnitIndex() {
		return unitIndex;
	}

	/**
	 * 设置单元序号
	 * @param unitIndex
	 */
	public final void setUnitIndex(int unitIndex) {
		this.unitIndex = unitIndex;
	}
}
