/*
 * Copies, moves and deletes files and folders on external storage. copyAudio copies a word's mp3,
 * and its sentence's mp3 when there is one, from the book's audio folder into the shared audio
 * folder, naming the copies by md5Short of the text. moveFolder copies a tree into a fresh target
 * and deletes the source only after the copy completes. The two copyFile overloads differ: the
 * path version returns a boolean and catches its own errors, while the File version throws
 * IOException so moveFolder can report it. Most other failures are printed rather than rethrown.
 */
package com.peltavex.util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import com.peltavex.model.Exercise;

/**
 * 文件操作工具类。
 */
public final class FileUtils {
	/**
	 * Creates the folder and any missing parents, but only when the SD card is mounted; otherwise
	 * it returns without any sign.
	 */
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
		// The book audio template has '#bookid#' replaced by the book id, so book 7 gives a path
		// containing 7 in that place.
		String dir = AppUtils.bookAudioDir.replace("#bookid#", String.valueOf(exercise.getBookId()));
		String src;
		boolean result = false;
		// Both sources are named by word id, e.g. words/42.mp3 and sentences/42.mp3. Targets are
		// named by md5Short of the word or sentence text.
		src = dir + "words/" + exercise.getWord().getWordId() + ".mp3";
		result = copyFile(src, AppUtils.audioDir + "words/" + AppUtils.md5Short(exercise.getWord().getWord()));
		// The sentence copy runs only if the word copy succeeded, and an exercise with no sentence
		// counts as success.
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
	
	/**
	 * Deletes the folder's files and subfolders without checking their results, then returns
	 * whether the folder itself was removed. A missing path or plain file skips the loop and
	 * returns the result of deleting it directly.
	 */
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
	
	/**
	 * Stops at the first child that cannot be deleted and returns false, leaving the remaining
	 * children in place.
	 */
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
	
	/**
	 * Returns false without touching the target when the source is missing. Otherwise it creates
	 * the target's parent folder from the path up to the last slash, then streams the file in 8 KB
	 * chunks, closing the input before the output.
	 */
	private static boolean copyFile(String srcPath, String destPath) {
		boolean result = false;
		File srcFile = new File(srcPath);
		if (srcFile.exists()) {
			ensureDirectory(destPath.substring(0, destPath.lastIndexOf("/") + 1));
			File desFile = new File(destPath);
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

    /**
     * 移动目录
     */
    public static int moveFolder(String destPath, String sourcePath) {
        // Returns 0 on success, 1 when the source is missing, 2 when the source is a file, and 3
        // when the copy throws; in that last case the source is kept.
        int flag = 0;
        File srcDir = new File(sourcePath);
        File destDir = new File(destPath);
        if (!srcDir.exists()) {
            // 源目录不存在
            flag = 1;
        } else {
            if (srcDir.isDirectory()) {
                if (!destDir.exists()) {
                    destDir.mkdirs();
                    try {
                        copyDirectoryContents(srcDir, destDir);
                    } catch (IOException e) {
                        e.printStackTrace();
                        // 复制失败，保留源目录
                        return 3;
                    }
                    deleteRecursive(srcDir);
                } else {
                    // An existing target is deleted and recreated first, so the result holds only
                    // the source's contents.
                    deleteRecursive(destDir);
                    destDir.mkdirs();
                    try {
                        copyDirectoryContents(srcDir, destDir);
                    } catch (IOException e) {
                        e.printStackTrace();
                        // 复制失败，保留源目录
                        return 3;
                    }
                    deleteRecursive(srcDir);
                }
            } else {
                // 源目录不是目录
                flag = 2;
            }
        }
        return flag;
    }

    /**
     * 新建文件
     */
    private static void createFileIfMissing(File file) {
        // If the first create fails, the parent folders are made and creation is retried once. A
        // second failure is printed and swallowed.
        if (!file.exists()) {
            try {
                file.createNewFile();
            }
            // 目录有可能不存在
            catch (Exception e) {
                String parentPath = file.getParent();
                File dir = new File(parentPath);
                dir.mkdirs();
                try {
                    file.createNewFile();
                } catch (Exception e2) {
                    System.out.println("createNewFile(" + file.getAbsolutePath() + ")出错");
                }
            }
        }
    }

    /**
     * 复制目录
     */
    private static void copyDirectoryContents(File srcDir, File destDir) throws IOException {
        // Subfolders are recursed into without being created here. Their target folders appear
        // when a file inside them is created through createFileIfMissing, which makes missing
        // parents.
        File[] fileArr = srcDir.listFiles();
        for (int i = 0; i < fileArr.length; i++) {
            if (fileArr[i].isFile()) {
                copyFile(fileArr[i], new File(destDir.getAbsolutePath()
                        + File.separator + fileArr[i].getName()));
            }
            if (fileArr[i].isDirectory()) {
                String srcSubDirPath = srcDir.getAbsolutePath() + "/" + fileArr[i].getName();
                String destSubDirPath = destDir.getAbsolutePath() + "/" + fileArr[i].getName();
                File srcSubDir = new File(srcSubDirPath);
                File destSubDir = new File(destSubDirPath);
                copyDirectoryContents(srcSubDir, destSubDir);
            }
        }
    }

    /**
     * 删除目录
     */
    private static void deleteRecursive(File f) {
        if (f.isDirectory()) {
            File[] files = f.listFiles();
            for (File child : files) {
                deleteRecursive(child);
            }
            f.delete();
        } else {
            f.delete();
        }
    }

    /**
     * 复制文件
     */
    private static void copyFile(File source, File target) throws IOException {
        if (!source.exists()) {
            return;
        }
        if (!target.exists()) {
            // 新建新文件
            createFileIfMissing(target);
        } else {
            target.delete();
            createFileIfMissing(target);
        }
        FileInputStream fileIn = new FileInputStream(source);
        BufferedInputStream bis = new BufferedInputStream(fileIn);
        FileOutputStream fileOut = new FileOutputStream(target);
        BufferedOutputStream bos = new BufferedOutputStream(fileOut);
        try {

            // Copies through buffered streams with a 5 KB array, and flushes before closing so
            // every buffered byte reaches the file.
            byte[] data = new byte[5 * 1024];

            int len;

            while ((len = bis.read(data)) != -1) {
                // write the raw data
                bos.write(data, 0, len);
            }

            bos.flush();
        } finally {
            bis.close();
            bos.close();
        }
    }
}
