/*
 * Builds request URLs by appending name=value pairs to a base address, URL-encoding both parts as
 * UTF-8 unless told not to.
 */
package com.obletix.sanshi.util.download;

import com.obletix.sanshi.bean.NameValueParams;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

/**
 * 下载/请求的基类：拼接带参数的请求地址
 */
public class DownloaderBase {

    /**
     * 参数编码后拼到url后面，如 buildUrl("a", [x=1, y=2]) 为 "a?x=1&y=2"；url已带"?"时用"&"接上
     */
    public static String buildUrl(String url, List<NameValueParams> params) {
        return buildUrl(url, params, true);
    }

    public static String buildUrl(String url, List<NameValueParams> params, boolean encode) {
        // Null or empty params return the url unchanged, with no trailing separator.
        if (params == null || params.isEmpty()) {
            return url;
        }
        StringBuilder sb = new StringBuilder(url);
        // Only the first pair gets '?', and only if the url has none yet; every later pair is
        // joined with '&'.
        char separator = url.indexOf('?') < 0 ? '?' : '&';
        for (NameValueParams param : params) {
            // A null value is sent as an empty one, giving name=.
            String value = param.getValue() == null ? "" : param.getValue();
            sb.append(separator).append(encode ? encode(param.getName()) : param.getName())
                    .append('=').append(encode ? encode(value) : value);
            separator = '&';
        }
        return sb.toString();
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }
}
