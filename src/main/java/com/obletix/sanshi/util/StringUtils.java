package com.obletix.sanshi.util;

import android.text.TextUtils;

import java.util.List;

/**
 * 字符串处理工具类
 */
public class StringUtils {

	/**
	 * 计算字符串的字节数，西文字符/半形符号记一个字节，其它字符算2个字节。
	 * @param text 待计算字节数的字符串
	 * @return 字节数
	 */
	public static int byteLength(String text) {
		return text.replaceAll("[^\\x00-\\xff]", "**").length();
	}
	
	/**
	 * 连接字符串
	 * @param list 字符串列表
	 * @param sep 分割符
	 * @return 字符串
	 */
	public static String joinStrings(List<String> list, String sep) {
		if (null == list || list.size() < 1) {
			return "";
		}
		StringBuilder text = new StringBuilder();
		boolean prefix = false;
		for (String str: list) {
			if (prefix) {
				text.append(sep);
			}
			text.append(str);
			prefix = true;
		}
		return text.toString();
	}

    /**
     * 统计字符串指定分隔符分割的片段个数
     * @param text 待统计的字符串
     * @param separator 分隔符
     * @return 片段个数
     */
	public static int countParts(String text, String separator) {
        int ret = 0;
        if (text != null) {
            String[] parts = text.split(separator);
            int len = parts.length;
            if (len > 1) {
                ret = len;
            } else if (len == 1 && !TextUtils.isEmpty(parts[0])) {
                ret = 1;
            }
        }
        return ret;
    }

    /**
     * 拼接字符串
     * @param text 待拼接字符串
     * @param part 片段
     * @param separator 分隔符
     * @return 拼接后的字符串
     */
    public static String appendSegment(String text, String part, String separator) {
        if (TextUtils.isEmpty(text)) {
            return text == null ? part : text.concat(part);
        } else {
            return text.concat(separator).concat(part);
        }
    }

    /**
     * 从字符串中移除片段，并整理多余的分隔符
     * @param text 原字符串
     * @param part 待移除的片段
     * @param separator 分隔符
     * @return 移除后的字符串
     */
    public static String trimDelimiters(String text, String part, String separator) {
        String target = separator + part + separator;
        String str = separator + text + separator;
        while (target.length() > separator.length() && str.contains(target)) {
            str = str.replace(target, separator);
        }
        str = str.replace(separator + separator, separator);

        if (str.endsWith(separator)) {
            str = str.substring(0, str.lastIndexOf(separator));
        }

        return str.startsWith(separator) ? str.substring(separator.length()) : str;
    }
}
