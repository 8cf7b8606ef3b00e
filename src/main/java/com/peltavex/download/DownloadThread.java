/*
 * Downloads one book package zip, either word data or audio, into a temp file, resuming after the
 * bytes already on disk with an HTTP Range request, and reports progress and the outcome to a
 * Handler as message codes. Code 18 means the byte count matched, 22 a short or failed download,
 * 20 a failure with too little free storage, and 28 that the finished zip already exists. The
 * thread marks itself interrupted on every exit, and an interrupt during the read loop stops the
 * download without sending an outcome.
 */
package com.peltavex.download;

import android.os.Handler;

import com.peltavex.listener.ProgressCallback;
import com.peltavex.util.AppUtils;
import com.peltavex.util.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Download thread
 */
public final class DownloadThread extends Thread {
  private String tempPath;
  private String url;
  private Handler handler;
  private ProgressCallback progressListener;

  /**
   * Temp names are bookId_version.zip.temp or bookId_version_audio.zip.temp under the temp
   * directory, and the URL fills the book id and version into a fixed template; book 12, version 3
   * gives 12_3.zip.temp.
   */
  public DownloadThread(int bookId, int version, Handler handler, boolean isAudio) {
    FileUtils.ensureDirectory(AppUtils.tempDir);
    if (!isAudio) {
      tempPath = (AppUtils.tempDir + bookId + "_" + version + ".zip.temp");
      url = "https://cdn.wordpackages.example/package/#bookid#/#version#.xml.zip".replace("#bookid#", String.valueOf(bookId)).replace("#version#", String.valueOf(version));
    } else {
      tempPath = (AppUtils.tempDir + bookId + "_" + version + "_audio.zip.temp");
      url = "https://cdn.wordpackages.example/package/#bookid#/#version#.res.zip".replace("#bookid#", String.valueOf(bookId)).replace("#version#", String.valueOf(version));
    }
    this.handler = handler;
  }

  public final String getTempPath() {
    return this.tempPath;
  }

  /**
   * Optional; with no listener set, progress is simply not reported.
   */
  public final void setProgressListener(ProgressCallback listener) {
    progressListener = listener;
  }

  @Override
  public final void run() {
    super.run();
    // A zip named as the temp path without ".temp" counts as already downloaded, so no request is
    // made.
    if(new File(tempPath.replace(".temp", "")).exists()){
      handler.sendEmptyMessage(28);
        if(!this.isInterrupted()){
            this.interrupt();
        }
      return;
    }
    // File.length is 0 for a missing file, so a first download starts at byte 0 and a resumed one
    // continues after the existing bytes.
    long startPos = new File(this.tempPath).length();
    long downloaded = startPos;
    HttpURLConnection connection = null;
    long contentLength = -1L;
    try {
        URL url = new URL(this.url);
        connection = (HttpURLConnection)url.openConnection();
        connection.setRequestMethod("GET");
        connection.setRequestProperty("Accept", "image/gif, image/jpeg, image/pjpeg, image/pjpeg, application/x-shockwave-flash, application/xaml+xml, application/vnd.ms-xpsdocument, application/x-ms-xbap, application/x-ms-application, application/vnd.ms-excel, application/vnd.ms-powerpoint, application/msword, */*");
        connection.setRequestProperty("Accept-Language", "zh-CN");
        connection.setRequestProperty("Referer", url.toString());
        connection.setRequestProperty("Charset", "UTF-8");
        connection.setRequestProperty("Range", "bytes=" + startPos + "-");
        connection.setRequestProperty("User-Agent", "Mozilla/4.0 (compatible; MSIE 8.0; Windows NT 5.2; Trident/4.0; .NET CLR 1.1.4322; .NET CLR 2.0.50727; .NET CLR 3.0.04506.30; .NET CLR 3.0.4506.2152; .NET CLR 3.5.30729)");
        connection.setRequestProperty("Connection", "Keep-Alive");
        // getContentLength is -1 when the server sends no length; then nothing is read, and since
        // downloaded equals startPos while totalSize is one less, the outcome is 22.
        contentLength = connection.getContentLength();
        if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
            // the server sent the whole file, not the rest: start the file again
            new File(this.tempPath).delete();
            startPos = 0;
            downloaded = 0;
        }
        // For a resume, contentLength counts only the remaining bytes: 300000 bytes on disk and a
        // 700000-byte reply give a total of 1000000 and a first progress of 30.
        long totalSize = startPos + contentLength;
        if(contentLength>0L){
            InputStream is = connection.getInputStream();
            // Append mode keeps the bytes from earlier attempts.
            FileOutputStream fos = new FileOutputStream(this.tempPath, true);
            try {
                int bytesRead;
                byte[] buffer = new byte[8192];
                int lastProgress = (int)(100L * startPos / totalSize);

                if (progressListener != null) {
                    progressListener.onProgress(lastProgress);
                }
                while ((bytesRead = is.read(buffer)) != -1) {
                    fos.write(buffer, 0, bytesRead);
                    downloaded += bytesRead;

                    // Progress is sent only when the whole percentage changes, so even a large
                    // file produces at most about 101 callbacks.
                    int progress = (int)(100L * downloaded / totalSize);
                    if (lastProgress != progress) {
                        if (progressListener != null) {
                            progressListener.onProgress(progress);
                        }
                    } else {
                        progress = lastProgress;
                    }

                    lastProgress = progress;

                    if (isInterrupted()){
                        break;
                    }
                }
                fos.flush();
            } finally {
                fos.close();
                is.close();
            }
        }
        if(!isInterrupted()){
            if(downloaded == totalSize){
                handler.sendEmptyMessage(18);
            }else{
                handler.sendEmptyMessage(22);
            }
        }
    } catch (Exception e) {
        e.printStackTrace();
        // megabytes still missing compared with the free storage
        if((startPos + contentLength - downloaded) / 1048576 > AppUtils.getAvailableStorageMb())
            handler.sendEmptyMessage(20);
        else
            handler.sendEmptyMessage(22);
    } finally{
        if(connection != null){
            connection.disconnect();
        }
        // Ensures the thread ends marked interrupted on every path.
        if(!isInterrupted()){
            this.interrupt();
        }
    }
  }
}
