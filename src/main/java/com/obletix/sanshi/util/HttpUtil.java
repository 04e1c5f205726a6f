/*
 * Sends HTTP DELETE requests. DownloaderBase.buildUrl encodes the parameters into the query
 * string, and the request goes through HttpGetter.request with no body.
 */
package com.obletix.sanshi.util;

import com.obletix.sanshi.bean.HttpResponse;
import com.obletix.sanshi.bean.NameValueParams;
import com.obletix.sanshi.util.download.DownloaderBase;
import com.obletix.sanshi.util.download.HttpGetter;

import java.util.List;

/**
 * DELETE请求，参数在query中
 */
public final class HttpUtil {

    private HttpUtil() {
    }

    public static HttpResponse delete(String url, List<NameValueParams> headers, List<NameValueParams> params) {
        return HttpGetter.request("DELETE", DownloaderBase.buildUrl(url, params), headers, null, null);
    }
}
