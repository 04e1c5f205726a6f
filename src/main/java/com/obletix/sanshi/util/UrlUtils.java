/*
 * Joins path pieces with a single slash at the seam. Relative resource paths become absolute URLs
 * under the configured "resourceDomain".
 */
package com.obletix.sanshi.util;

import android.text.TextUtils;

import com.obletix.sanshi.config.AppConfig;

public final class UrlUtils {

    /**
     * 拼接路径
     */
    public static String joinPaths(String parent, String path) {
        // If either side is empty, the two are concatenated as they are. A null side is formatted
        // as the text "null", so parent null and path "a" give "nulla".
        if (TextUtils.isEmpty(parent) || TextUtils.isEmpty(path)) {
            return String.format("%1$s%2$s", parent, path);
        }
        else if (parent.endsWith("/") && path.startsWith("/")){
            return new StringBuilder(parent).deleteCharAt(parent.length() - 1 ).append(path).toString();
        }
        else if(!parent.endsWith("/") && !path.startsWith("/")){
            return parent + "/" + path;
        }
        else {
            return String.format("%1$s%2$s", parent, path);
        }
    }

    /**
     * 解析资源地址
     * 根据传入url路径，返回对应的地址。
     * @return http或绝对路径
     */
    public static String resolveResourceUrl(String url){
        if (TextUtils.isEmpty(url)){
            // An empty URL resolves to the resource domain itself.
            url = AppConfig.getInstance().getString("resourceDomain");
        }
        else if (!url.matches("^http(s)?://.+") && !url.matches("^file://.+")){
            url = UrlUtils.joinPaths(AppConfig.getInstance().getString("resourceDomain"), url);
        }
        return url;
    }

    /**
     * 判断url是否已http(s)开头并返回。
     */
    public static String ensureHttpScheme(String url) {
        if (url == null)
            url = "";
        else if (!url.matches("^http(s)?://.+"))
            url = "http://" + url;
        return url;
    }
}
