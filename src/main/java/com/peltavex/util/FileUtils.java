package com.peltavex.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import com.peltavex.model.Exercise;

public final class FileUtils {
	public static void ensureDirectory(String dir) {
		if (!AppUtils.isSdCardMounted()) {
			return;
		}
		File file = new File(dir);
		if (!file.exists()) {
			file.mkdirs();
		}
	}
	
	public static boolean copyAudio(Exercise exercise) {
		String dir = AppUtils.bookAudioDir.replace("#bookid#", String.valueOf(exercise.getBookId()));
		String src;
		boolean result = false;
		src = dir + "words/" + exercise.getWord().getWordId() + ".mp3";
		result = copyFile(src, AppUtils.audioDir + "words/" + AppUtils.md5Short(exercise.getWord().getWord()));
		if (result) {
			src = dir + "sentences/" + exercise.getWord().getWordId() + ".mp3";
			if (exercise.getSentence() == null) {
				result = true;
			} else {
				result = copyFile(src, AppUtils.audioDir + "sentences/" + AppUtils.md5Short(exercise.getSentence().getText()));
			}
		}
		return result;
	}
	
	public static boolean deleteDirectory(String directory) {
		File file = new File(directory);
		if (file.listFiles() != null) {
			File[] childFiles = file.listFiles();
			File childFile;
			for (int i = 0; i < childFiles.length; i++) {
				childFile = childFiles[i];
				if (childFile.isDirectory()) {
					FileUtils.deleteRecursively(childFile);
				} else {
					childFile.delete();
				}
			}
		}
		return file.delete();
	}
	
	private static boolean deleteRecursively(File dir) {
		File[] childFiles = dir.listFiles();
		File childFile;
		for (int i = 0; i < childFiles.length; i++) {
			childFile = childFiles[i];
			if (childFile.isDirectory()) {
				if (!deleteRecursively(childFile)) {
					return false;
				}
			}
			else if (!childFile.delete()) {
				return false;
			}
		}
		return dir.delete();
	}
	
	private static boolean copyFile(String s, String d) {
		boolean result = false;
		File srcFile = new File(s);
		if (srcFile.exists()) {
			ensureDirectory(d.substring(0, d.lastIndexOf("/") + 1));
			File desFile = new File(d);
			OutputStream outputStream;
			InputStream inputStream;
			try {
				outputStream = new FileOutputStream(desFile);
				try {
					inputStream = new FileInputStream(srcFile);
					try {
						int length;
						byte[] buffer = new byte[8192];
						while ((length = inputStream.read(buffer, 0, buffer.length)) != -1) {
							outputStream.write(buffer, 0, length);
						}
					} finally {
						inputStream.close();
					}
				} finally {
					outputStream.close();
				}
		        result = true;
			} catch (Exception e) {
				result = false;
				e.printStackTrace();
			}
		}
		return result;
	}
}
