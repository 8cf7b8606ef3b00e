/*
 * Serializable record of one word book: identity, language strings, package sizes, item and unit
 * counts, and many int status and version fields for the book package and the audio package. It
 * only stores values; no method compares versions, checks status codes or derives one field from
 * another. Several status fields can be written but not read back through this class.
 */
package com.peltavex.model;

import java.io.Serializable;

/**
 * 词书信息
 */
public final class BookProgress implements Serializable {
    /**
     * Primitive ids, counts and codes start at 0 until their setters run.
     */
    private int bookId;
    /**
     * langs and subLangs are free-form strings kept as given, and they start null.
     */
    private String langs;
    private String subLangs;
    /**
     * Status code only; LoginTask starts PackageDownloader.downloadPackage for this book whenever
     * the value is anything other than 2.
     */
    private int bookDownload;
    /**
     * A plain stored count; nothing here checks it against unitCount or the book's real content.
     */
    private int itemCount;

    /**
     * Package sizes are ints, so they must fit in a 32-bit signed value whatever unit the source
     * uses.
     */
    private int bookZipSize;
    /**
     * The audio package's download state is tracked apart from bookDownload, so the two packages
     * can sit in different states.
     */
    private int audioDownload;
    /**
     * Each package keeps a current and a new version side by side; setting one never touches the
     * other.
     */
    private int bookZipNewVersion;
    private int bookZipVersion;
    /**
     * An int flag, not a boolean, so values other than 0 and 1 are stored unchanged.
     */
    private int bookFinished;

    /**
     * An int code with no range check; any value passed to setLearnStatus is kept.
     */
    private int learnStatus;
    /**
     * Write-only here: set through setTryBook and never read by this class.
     */
    private int tryBook;
    private int userId;

    private int audioZipSize;
    /**
     * A mode code stored unchanged; this class gives its values no meaning.
     */
    private int bookMode;
    /**
     * audioUnzip and bookUnzip mirror the download states but have no getters, so they are only
     * carried along when the object is serialized.
     */
    private int audioUnzip;

    private int bookUnzip;
    /**
     * The audio package's version pair, also kept without comparison.
     */
    private int audioZipNewVersion;
    private int audioZipVersion;

    /**
     * Starts at 0, so a book whose units were never counted reports 0 units.
     */
    private int unitCount;
    /**
     * Starts as an empty string, so getBookName returns non-null until setBookName(null) is
     * called.
     */
    private String bookName = "";

    /**
     * 获取词书包下载状态
     * @return
     */
    public final int getBookDownload() {
        return bookDownload;
    }

    /**
     * 获取单元数
     * @return
     */
    public final int getUnitCount() {
        return unitCount;
    }

    /**
     * 获取单词数
     * @return
     */
    public final int getItemCount() {
        return itemCount;
    }

    /**
     * 设置词书名称
     * @param bookName
     */
    public final void setBookName(String bookName) {
        this.bookName = bookName;
    }

    /**
     * 获取词书名称
     * @return
     */
    public final String getBookName() {
        return bookName;
    }

    /**
     * 获取词书ID
     * @return
     */
    public final int getBookId() {
        return bookId;
    }

    /**
     * 获取词书模式
     * @return
     */
    public final int getBookMode() {
        return bookMode;
    }

    /**
     * 获取音频包大小
     * @return
     */
    public final int getAudioZipSize() {
        return audioZipSize;
    }

    /**
     * 获取子语言
     * @return
     */
    public final String getSubLangs() {
        return subLangs;
    }

    /**
     * 获取词书包大小
     * @return
     */
    public final int getBookZipSize() {
        return bookZipSize;
    }

    /**
     * 获取音频包下载状态
     * @return
     */
    public final int getAudioDownload() {
        return audioDownload;
    }

    /**
     * 获取词书包新版本
     * @return
     */
    public final int getBookZipNewVersion() {
        return bookZipNewVersion;
    }

    /**
     * 获取音频包新版本
     * @return
     */
    public final int getAudioZipNewVersion() {
        return audioZipNewVersion;
    }

    /**
     * 获取音频包版本
     * @return
     */
    public final int getAudioZipVersion() {
        return audioZipVersion;
    }

    /**
     * 获取词书包版本
     * @return
     */
    public final int getBookZipVersion() {
        return bookZipVersion;
    }

    /**
     * 获取是否已学完
     * @return
     */
    public final int getBookFinished() {
        return bookFinished;
    }

    /**
     * 获取学习状态
     * @return
     */
    public final int getLearnStatus() {
        return learnStatus;
    }

    /**
     * 设置是否试用词书
     * @param tryBook
     */
    public final void setTryBook(int tryBook) {
        this.tryBook = tryBook;
    }

    /**
     * 设置用户ID
     * @param userId
     */
    public final void setUserId(int userId) {
        this.userId = userId;
    }

    /**
     * 设置音频包解压状态
     * @param audioUnzip
     */
    public final void setAudioUnzip(int audioUnzip) {
        this.audioUnzip = audioUnzip;
    }

    /**
     * 设置学习状态
     * @param learnStatus
     */
    public final void setLearnStatus(int learnStatus) {
        this.learnStatus = learnStatus;
    }

    /**
     * 设置词书包下载状态
     * @param bookDownload
     */
    public final void setBookDownload(int bookDownload) {
        this.bookDownload = bookDownload;
    }

    /**
     * 设置单元数
     * @param unitCount
     */
    public final void setUnitCount(int unitCount) {
        this.unitCount = unitCount;
    }

    /**
     * 设置单词数
     * @param itemCount
     */
    public final void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    /**
     * 设置词书ID
     * @param bookId
     */
    public final void setBookId(int bookId) {
        this.bookId = bookId;
    }

    /**
     * 设置词书模式
     * @param bookMode
     */
    public final void setBookMode(int bookMode) {
        this.bookMode = bookMode;
    }

    /**
     * 设置音频包大小
     * @param audioZipSize
     */
    public final void setAudioZipSize(int audioZipSize) {
        this.audioZipSize = audioZipSize;
    }

    /**
     * 设置词书包大小
     * @param bookZipSize
     */
    public final void setBookZipSize(int bookZipSize) {
        this.bookZipSize = bookZipSize;
    }

    /**
     * 设置音频包下载状态
     * @param audioDownload
     */
    public final void setAudioDownload(int audioDownload) {
        this.audioDownload = audioDownload;
    }

    /**
     * 设置词书包新版本
     * @param bookZipNewVersion
     */
    public final void setBookZipNewVersion(int bookZipNewVersion) {
        this.bookZipNewVersion = bookZipNewVersion;
    }

    /**
     * 设置词书包版本
     * @param bookZipVersion
     */
    public final void setBookZipVersion(int bookZipVersion) {
        this.bookZipVersion = bookZipVersion;
    }

    /**
     * 设置是否已学完
     * @param bookFinished
     */
    public final void setBookFinished(int bookFinished) {
        this.bookFinished = bookFinished;
    }

    /**
     * 设置音频包新版本
     * @param audioZipNewVersion
     */
    public final void setAudioZipNewVersion(int audioZipNewVersion) {
        this.audioZipNewVersion = audioZipNewVersion;
    }

    /**
     * 设置音频包版本
     * @param audioZipVersion
     */
    public final void setAudioZipVersion(int audioZipVersion) {
        this.audioZipVersion = audioZipVersion;
    }

    /**
     * 设置子语言
     * @param subLangs
     */
    public final void setSubLangs(String subLangs) {
        this.subLangs = subLangs;
    }

    /**
     * 设置语言
     * @param langs
     */
    public final void setLangs(String langs) {
        this.langs = langs;
    }

    /**
     * 获取语言
     * @return
     */
    public final String getLangs() {
        return langs;
    }

    /**
     * 设置词书包解压状态
     * @param bookUnzip
     */
    public final void setBookUnzip(int bookUnzip) {
        this.bookUnzip = bookUnzip;
    }
}
