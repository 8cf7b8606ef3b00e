package com.peltavex.model;

/**
 * 单词实体类
 * 
 */
public final class Word
{

	private int id;
	private String text;
	private String pos;
	private String translation;
	private String example;
	private int frequency;
	private int level;
	private String phonetic;

	/**
	 * 设置音标
	 * @param phonetic
	 */
	public final void setPhonetic(String phonetic) {
		this.phonetic = phonetic;
	}

	/**
	 * 获取分级
	 * @return
	 */
	public final int getLevel() {
		return level;
	}

	/**
	 * 设置分级
	 * @param level
	 */
	public final void setLevel(int level) {
		this.level = level;
	}

	/**
	 * 获取单词ID
	 * @return
	 */
	public final int getId() {
		return id;
	}

	/**
	 * 获取词性
	 * @return
	 */
	public final String getPos() {
		return pos;
	}

	/**
	 * 设置翻译
	 * @param translation
	 */
	public final void setTranslation(String translation) {
		this.translation = translation;
	}

	/**
	 * 设置例句
	 * @param example
	 */
	public final void setExample(String example) {
		this.example = example;
	}

	/**
	 * 设置词频
	 * @param frequency
	 */
	public final void setFrequency(int frequency) {
		this.frequency = frequency;
	}

	/**
	 * 获取文本
	 * @return
	 */
	public final String getText() {
		return text;
	}

	/**
	 * 设置文本
	 * @param text
	 */
	public final void setText(String text) {
		this.text = text;
	}

	/**
	 * 设置词性
	 * @param pos
	 */
	public final void setPos(String pos) {
		this.pos = pos;
	}

	/**
	 * 设置单词ID
	 * @param id
	 */
	public final void setId(int id) {
		this.id = id;
	}

}
