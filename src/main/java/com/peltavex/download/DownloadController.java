/*
 * Takes a book or audio package through download and then extraction on background threads, tying
 * both to one DownloadHandler and one progress callback. startDownload builds a DownloadThread and
 * records its temp path; startUnzip later builds an UnzipThread on that path with the suffix
 * removed. setAudio must come before startDownload, since the flag picks the version for both
 * steps and the unzip target.
 */
package com.peltavex.download;

import android.content.Context;
import android.os.Handler;

import com.peltavex.listener.BookDownloadListener;
import com.peltavex.listener.ProgressCallback;
import com.peltavex.model.BookProgress;

/**
 * 下载控制器
 */
public final class DownloadController {
  Handler uiHandler = null; // 主界面handler
  Handler downloadHandler = null; // 接收子线程消息的handler
  boolean isAudio;
  Context context;
  BookProgress bookInfo;
  private DownloadThread downloadTask;
  UnzipThread unzipTask;
  BookDownloadListener progressListener;
  ProgressCallback progressCallback = new DownloadProgressListener(this);
  String zipPath; 

	/**
	 * 设置下载控制器的参数
	 * @param bookInfo: 书籍 
	 * @param uiHandler: UI消息处理者 
	 * @param context: 上下文
	 */
  public DownloadController(BookProgress bookInfo, Handler uiHandler, Context context) {
    this.context = context;
    this.uiHandler = uiHandler;
    this.bookInfo = bookInfo;
    // The field starts null, so a new DownloadHandler is always created here.
    if (downloadHandler == null) {
      downloadHandler = new DownloadHandler(this);
    }
  }

	/**
	 * 开始解压下载好的文件
	 * @param controller: 下载控制器
	 */
  static void startUnzip(DownloadController controller) {
    int bookVersion = controller.bookInfo.getBookZipNewVersion();
    // Uses the same version that startDownload passed to DownloadThread: audioZipNewVersion for
    // audio, bookZipNewVersion otherwise.
    int passwordSeed = controller.isAudio ? controller.bookInfo.getAudioZipNewVersion() : bookVersion;
    // The ".temp" suffix is stripped, e.g. "a/b.zip.temp" becomes "a/b.zip". zipPath is set only
    // by startDownload, so that call must come first.
    controller.unzipTask = new UnzipThread(controller.bookInfo.getBookId(), passwordSeed,
        controller.zipPath.replace(".temp", ""), controller.context, controller.downloadHandler,
        controller.isAudio);
    controller.unzipTask.setListener(controller.progressCallback);
    controller.unzipTask.start();
  }

	/**
	 * 取消下载
	 */
  public void cancel() {
  	if (downloadTask != null) {
  		/* 中断下载线程 */
  		downloadTask.interrupt();
			// interrupt only sets the thread's flag, and UnzipThread checks it between entries;
			// dropping the references lets later starts create fresh threads.
			downloadTask = null;
		}
    if (unzipTask != null) {
    	/* 中断解压线程 */
    	unzipTask.interrupt();
    	unzipTask = null;
    }
  }
  
	/**
	 * 设置下载进度通知器
	 */
  public void setProgressListener(BookDownloadListener listener) {
    this.progressListener = listener;
  }

	/**
	 * 设置下载的模式
	 * @param isAudio: 是否为音频包
	 */
  public void setAudio(boolean isAudio) {
    this.isAudio = isAudio;
  }

	/**
	 * 开始下载
	 */
  public void startDownload() {
    if (isAudio) {
      downloadTask = new DownloadThread(bookInfo.getBookId(), bookInfo.getAudioZipNewVersion(),
          downloadHandler, isAudio);
    } else {
      downloadTask = new DownloadThread(bookInfo.getBookId(), bookInfo.getBookZipNewVersion(),
          downloadHandler, isAudio);
    }
    downloadTask.setProgressListener(progressCallback);
    zipPath = downloadTask.getTempPath();
    downloadTask.start();
  }
}
