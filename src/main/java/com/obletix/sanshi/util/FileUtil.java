/*
 * Reads and writes whole text files as UTF-8, logging I/O errors instead of throwing. readString
 * returns "" for a missing file or a read error. writeString creates missing parent folders and
 * overwrites the file.
 */
package com.obletix.sanshi.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文本文件读写（UTF-8）
 */
public final class FileUtil {

    private FileUtil() {
    }

    /**
     * 文件不存在或读取失败时返回""
     */
    public static String readString(String path) {
        File file = new File(path);
        if (!file.isFile()) {
            return "";
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            // The buffer is sized from file.length(). The loop keeps reading because read may
            // return fewer bytes than asked, and it stops at end of stream, so only the first off
            // bytes are decoded if the file shrank meanwhile.
            byte[] bytes = new byte[(int) file.length()];
            int off = 0, n;
            while (off < bytes.length && (n = in.read(bytes, off, bytes.length - off)) != -1) {
                off += n;
            }
            return new String(bytes, 0, off, "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        } finally {
            close(in);
        }
    }

    public static String readFile(String path) {
        return readString(path);
    }

    /**
     * 写入文本，覆盖原文件，父目录不存在时创建
     */
    public static void writeString(String content, String path) {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            out.write(content.getBytes("UTF-8"));
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            close(out);
        }
    }

    /**
     * Null-safe close that logs instead of throwing, so a close failure never replaces the
     * method's result.
     */
    private static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
