/*
 * Extracts a downloaded zip into a target directory entry by entry, and can resume, because the
 * count of finished entries is kept in the unzipProgress preferences under the zip's file name. An
 * interrupt between entries saves that count and sends 26. Success deletes the zip, resets the
 * count and sends 21. Any exception deletes the zip and sends 25. Book packages are then parsed
 * from the extracted folder, which is removed; audio packages stay in the book's material
 * directory.
 */
package com.peltavex.download;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import com.peltavex.listener.ProgressCallback;
import com.peltavex.util.AppUtils;
import com.peltavex.util.FileUtils;
import com.peltavex.util.PackageDownloader;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Iterator;
import java.util.List;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.model.FileHeader;

/**
 * 解压缩线程
 */
public final class UnzipThread extends Thread {
  private Context context;
  /* 解压缩的目标路径 */
  private String targetDir = "";
  private boolean isAudio;
  /* 下载文件的路径 */
  private String zipPath = "";
  /* 文件名 */
  private String zipName = "";
  private Handler handler;
  private int passwordSeed;
  private ProgressCallback listener;

	/**
	 * 根据参数初始化线程
	 * @param bookId: 书籍ID
	 * @param passwordSeed: 文件名种子密码
	 * @param path: 文件本地路径
	 * @param context: 线程上下文
	 * @param handler: 消息处理者
	 * @param isAudio: 是否为音频包
	 */
  public UnzipThread(int bookId, int passwordSeed, String path, Context context,
      Handler handler, boolean isAudio) {
    zipPath = path;
    this.isAudio = isAudio;
    /* 音频包保存在书籍素材目录，否则保存在zip路径中最后一个'_'之前的目录 */
    if (!isAudio) {
      // A book package extracts next to the zip, into the path cut at its last '_', e.g.
      // "/sd/pkg_3.zip" gives "/sd/pkg/". A path without '_' makes substring throw.
      targetDir = path.substring(0, path.lastIndexOf('_')) + "/";
    } else {
      // The id replaces the "#bookid#" placeholder, e.g. bookId 42 puts "42" in its place.
      targetDir = AppUtils.bookMaterialDir.replace("#bookid#", String.valueOf(bookId));
    }
    /* 确保目录存在 */
    FileUtils.ensureDirectory(targetDir);
    // The name after the last '/' is the preferences key, e.g. "/sd/pkg_3.zip" gives "pkg_3.zip".
    zipName = path.substring(path.lastIndexOf('/') + 1, path.length());
    this.context = context;
    this.handler = handler;
    this.passwordSeed = passwordSeed;
  }

	/**
	 * 设置解压缩的进度通知器
	 * @param listener: 进度通知器
	 */
  public void setListener(ProgressCallback listener) {
    this.listener = listener;
  }

	/**
	 * 线程处理函数
	 */
  @Override
  public void run() {
    super.run();

    /* 该文件的解压状态 */
    SharedPreferences prefs = context.getSharedPreferences("unzipProgress", Context.MODE_PRIVATE);
    int index = prefs.getInt(zipName, 0);

    try {
      ZipFile zipFile = new ZipFile(zipPath);
      /* 设置解压密码 */
      if (zipFile.isEncrypted()) {
        // The password is derived from the version number through AppUtils.scramble and is set
        // only for encrypted archives.
        zipFile.setPassword(AppUtils.scramble(String.valueOf(passwordSeed)));
      }
      @SuppressWarnings("unchecked")
      List<FileHeader> fileHeaderList = zipFile.getFileHeaders();
      Iterator<FileHeader> iter = fileHeaderList.iterator();
      final int count = fileHeaderList.size();
      
      /* 如果是从中间开始解压缩，则跳过已解压的文件 */
      int skip = index;
      // Skips the entries that an interrupted earlier run already wrote, e.g. a saved 40 skips the
      // first 40 headers.
      while (iter.hasNext() && skip != 0) {
        --skip;
        iter.next();
      }

      // An archive with no entries makes count 0, so this division throws ArithmeticException and
      // the run ends in the failure branch.
      int lastProgress = index * 100 / count;
      while (iter.hasNext()) {
        /* 中断退出 */
      	if (isInterrupted()) {
      		/* 保存解压状态 */
      		SharedPreferences.Editor editor = prefs.edit();
          editor.putInt(zipName, index);
          editor.commit();
          handler.sendEmptyMessage(26);
          return;
      	}
        int nextIndex = index + 1;
        int progress = index * 100 / count;
        // Reports the share of entries finished before this one, and only when it rises: with 200
        // entries, index 2 reports 1 and index 3 reports nothing.
        if (progress > lastProgress && listener != null) {
					listener.onProgress(progress);
				}
        FileHeader fileHeader = iter.next();
        // Backslashes are turned into '/' so that the folder split below works for either
        // separator.
        String fileName = fileHeader.getFileName().replaceAll("\\\\", "/");
        // Takes everything up to the last '/', or "" for a top-level entry, which resolves to the
        // target directory itself.
        String folder = fileName.substring(0, fileName.lastIndexOf("/") + 1);
        File folderFile = resolveInTarget(folder);
        /* 如果目录不存在，则创建 */
        if (!folderFile.exists()) {
          folderFile.mkdirs();
        }
        /* 目录条目只需上面建好的目录 */
        if (!fileHeader.isDirectory()) {
          OutputStream os = new BufferedOutputStream(new FileOutputStream(resolveInTarget(fileName)));
          try {
            InputStream ins = new BufferedInputStream(zipFile.getInputStream(fileHeader));
            try {
              byte[] bytes = new byte[8 * 1024];
              int readLen = 0;
              while ((readLen = ins.read(bytes, 0, bytes.length)) != -1) {
                os.write(bytes, 0, readLen);
              }
            } finally {
              ins.close();
            }
          } finally {
            os.close();
          }
        }
        lastProgress = progress;
        // index advances only after the entry is fully written, so a saved index never counts a
        // partly written file.
        index = nextIndex;
      }
      /* 删除zip包 */
      File archiveFile = new File(zipPath);
      if (archiveFile.exists()) {
        archiveFile.delete();
      }

      /* 保存解压完成状态 */
      SharedPreferences.Editor editor = prefs.edit();
      // Zero marks the archive as finished, so a later archive with the same name starts from its
      // first entry.
      editor.putInt(zipName, 0);
      editor.commit();

      // 词书包处理解压目录
      if (!isAudio) {
        PackageDownloader.parseXmlFile(targetDir, true);
        PackageDownloader.parseXmlFile(targetDir, false);
        // For a book package the extracted files are removed once both parse passes have run.
        FileUtils.deleteDirectory(targetDir);
      }
      handler.sendEmptyMessage(21); // 解压完成
    } catch (Exception e) {
      e.printStackTrace();
      /* 删除文件 */
      File archiveFile = new File(zipPath);
      if (archiveFile.exists()) {
        archiveFile.delete();
      }
      handler.sendEmptyMessage(25); // 解压失败
    } finally {
    	// Every exit path leaves this thread's interrupt flag set.
    	if (!isInterrupted()) {
				interrupt();
			}
    }
  }

	/**
	 * 获取压缩包条目在目标目录下的文件，条目不在目标目录内时抛出异常
	 * @param name: 条目名
	 * @return 目标文件
	 */
  private File resolveInTarget(String name) throws IOException {
    File base = new File(targetDir).getCanonicalFile();
    File target = new File(targetDir + name).getCanonicalFile();
    // Canonical paths resolve "..", so an entry like "../x" lands outside base and throws, which
    // ends in the failure branch. The base itself is allowed, for the empty folder of top-level
    // entries.
    if (!target.equals(base)
        && !target.getPath().startsWith(base.getPath() + File.separator)) {
      throw new IOException("Entry is outside of the target dir: " + name);
    }
    return target;
  }

}
