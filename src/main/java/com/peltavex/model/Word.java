/*
 * Per-user settings record: user id, a language string, the current book id, an open time, a
 * recite mode, push-in and push-out times and a mastered count. LoginTask reads bookId, langs and
 * openTime from the stored copy and sends them to the server when the saved book is still valid.
 */
package com.peltavex.model;

/**
 * 用户配置
 * 
 */
public final class Word
{

	private int userId;
	private String langs;
	/**
	 * Times are kept as strings with no parsing; openTime goes to getUserConfig unchanged.
	 */
	private String openTime;
	/**
	 * Write-only in this class: reciteMode, pushOutTime, masterCount and pushInTime have setters
	 * but no getters.
	 */
	private String reciteMode;
	private String pushOutTime;
	private int masterCount;
	private int bookId;
	private String pushInTime;

	/**
	 * 设置推入时间
	 * @param pushInTime
	 */
	public final void setPushInTime(String pushInTime) {
		this.pushInTime = pushInTime;
	}

	/**
	 * 获取当前词书ID
	 * @return
	 */
	public final int getBookId() {
		return bookId;
	}

	/**
	 * 设置当前词书ID
	 * @param bookId
	 */
	public final void setBookId(int bookId) {
		this.bookId = bookId;
	}

	/**
	 * 获取用户ID
	 * @return
	 */
	public final int getUserId() {
		return userId;
	}

	/**
	 * 获取打开时间
	 * @return
	 */
	public final String getOpenTime() {
		return openTime;
	}

	/**
	 * 设置背诵模式
	 * @param reciteMode
	 */
	public final void setReciteMode(String reciteMode) {
		this.reciteMode = reciteMode;
	}

	/**
	 * 设置推出时间
	 * @param pushOutTime
	 */
	public final void setPushOutTime(String pushOutTime) {
		this.pushOutTime = pushOutTime;
	}

	/**
	 * 设置掌握数
	 * @param masterCount
	 */
	public final void setMasterCount(int masterCount) {
		this.masterCount = masterCount;
	}

	/**
	 * 获取语言
	 * @return
	 */
	public final String getLangs() {
		return langs;
	}

	/**
	 * 设置语言
	 * @param langs
	 */
	public final void setLangs(String langs) {
		this.langs = langs;
	}

	/**
	 * 设置打开时间
	 * @param openTime
	 */
	public final void setOpenTime(String openTime) {
		this.openTime = openTime;
	}

	/**
	 * 设置用户ID
	 * @param userId
	 */
	public final void setUserId(int userId) {
		this.userId = userId;
	}

}
