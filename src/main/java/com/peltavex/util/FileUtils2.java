package com.peltavex.util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 文件操作工具类。
 */
public final class FileUtils2 {

    /**
     * 移动目录
     */
    public static int moveFolder(String destPath, String sourcePath) {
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
        File[] fileArr = srcDir.listFiles();
        for (int i = 0; i < fileArr.length; i++) {
            if (fileArr[i].isFile()) {
                copyFile(fileArr[i], new File(destDir.getAbsolutePath()
                        + File.separator + fileArr[i].getName()));
            }
            if (fileArr[i].isDirectory()) {
                String srcDir1Path = srcDir.getAbsolutePath() + "/" + fileArr[i].getName();
                String destDir1Path = destDir.getAbsolutePath() + "/" + fileArr[i].getName();
                File srcDir1 = new File(srcDir1Path);
                File destDir1 = new File(destDir1Path);
                copyDirectoryContents(srcDir1, destDir1);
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
        FileInputStream fosfrom = new FileInputStream(source);
        BufferedInputStream bis = new BufferedInputStream(fosfrom);
        FileOutputStream fosto = new FileOutputStream(target);
        BufferedOutputStream bos = new BufferedOutputStream(fosto);
        try {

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
