/*
 * Computes MD5 digests of strings or files and renders them as hex through toHex, whose table
 * yields uppercase digits. The upper and lower wrappers only change the case of that text. Any
 * exception is printed, and the result is then an empty string. The string hash uses the platform
 * default charset from getBytes.
 */
package com.obletix.sanshi.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.security.DigestInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Md5Util {
	
	// 用来将字节转换成 16 进制表示的字符
    private static final char[] HEX_DIGITS = {
            '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B',
            'C', 'D', 'E', 'F' };

    private static String md5(String str) {
    	String msg = "";
        try {
            byte[] strTemp = str.getBytes();
            MessageDigest mdTemp = MessageDigest.getInstance("MD5");
            mdTemp.update(strTemp);
            msg = toHex(mdTemp.digest());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return msg;
    }
    
    private static String fileMd5(File file) {
    	String msg = "";
    	try {
    		MessageDigest messageDigest = MessageDigest.getInstance("MD5");
    		// As the stream is read, the DigestInputStream feeds every byte to messageDigest, so
    		// the empty loop below only drains the file. The finally block closes the stream even
    		// when a read fails.
    		DigestInputStream digestInputStream = new DigestInputStream(new FileInputStream(file), messageDigest);
    		try {
    			digestInputStream.on(true);
    			byte[] buffer = new byte[2048];
    			// 读完整个文件，摘要随读取同步更新
    			while (digestInputStream.read(buffer) != -1) {
    			}
    			msg = toHex(messageDigest.digest());
    		} finally {
    			digestInputStream.close();
    		}
    	} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return msg;
	}
    
	public static String toHex(byte[] bytes) {
		
		// 每个字节用 16 进制表示的话，使用两个字符，所以表示成 16 进制需要 32 个字符
        char[] str = new char[2 * bytes.length];
        int k = 0;
        
        // 从第一个字节开始，对 MD5 的每一个字节,转换成 16 进制字符的转换
        for (int i = 0; i < bytes.length; i++) {
            byte byte0 = bytes[i];
            // 取高 4 位
            str[k++] = HEX_DIGITS[byte0 >>> 4 & 0xf];
            // 取低 4 位
            str[k++] = HEX_DIGITS[byte0 & 0xf];
        }
        // 换后的结果转换为字符串
        return new String(str);
    }
	
	public static String md5Upper(String str) {
		return md5(str).toUpperCase();
	}
	
	public static String md5Lower(String str) {
		return md5(str).toLowerCase();
	}
	
	public static String fileMd5Upper(File file) {
		return fileMd5(file).toUpperCase();
	}
	
	public static String fileMd5Lower(File file) {
		return fileMd5(file).toLowerCase();
	}
}
