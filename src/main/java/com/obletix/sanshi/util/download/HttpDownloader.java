/*
 * Streams the body of an HTTP GET response into a DownloadListener2. download and resumeDownload
 * build the URL with the inherited buildUrl and delegate to the URL-based methods. Those three
 * methods share one shape: open the connection, check the status, require a known Content-Length,
 * hand the body to readStream, and wrap failures in a RuntimeException with a user-facing message.
 * Each calls onFinish in its finally block, whatever the outcome. downloadFile throws on any
 * status other than 200, while downloadWithStatus and resumeDownloadFrom return the status in an
 * HttpResponse.
 */
package com.obletix.sanshi.util.download;

import com.obletix.sanshi.bean.HttpResponse;
import com.obletix.sanshi.bean.NameValueParams;
import com.obletix.sanshi.util.LogUtil;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.List;
import java.util.Locale;

/**
 * 文件下载工具类
 */
public class HttpDownloader extends DownloaderBase {

    /**
     * 根据URL和参数下载文件,读取的内容交给监听器
     */
    public static void download(String path, List<NameValueParams> param, DownloadListener2 listener) throws RuntimeException {
        downloadFile(buildUrl(path, param, true), listener);
    }

    /**
     * 根据URL下载文件,读取的内容交给监听器,状态码不是200时抛出异常
     */
    public static void downloadFile(String urlStr, DownloadListener2 listener) throws RuntimeException {
        LogUtil.log("http_download_url \uff1a " + urlStr);
        try {
            URL url = new URL(urlStr);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            // getResponseCode sends the request. A timeout or connection failure surfaces here as
            // an IOException.
            if (conn.getResponseCode() == 200) {
                // getContentLength returns -1 when the length is unknown, so such responses are
                // rejected before any byte reaches the listener.
                if (conn.getContentLength() >= 0) {
                    readStream(conn, listener, DownloadListener2.BUFFER_SIZE_SMALL, 0);
                } else {
                    throw new RuntimeException("下载文件的长度不合法!");
                }
            } else {
                throw new RuntimeException(String.format(Locale.CHINA,"请求失败,状态码 : %d", conn.getResponseCode()));
            }
        } catch (SocketTimeoutException e) {
            throw new RuntimeException("网速不给力，请稍后再访问", e);
        } catch (MalformedURLException e) {
            throw new RuntimeException("请求地址格式不正确", e);
        } catch (IOException e) {
            throw new RuntimeException("网络不给力，请检查网络设置", e);
        } finally {
            if(listener != null) {
                try {
                    // onFinish runs after success and after failure alike, even when a
                    // RuntimeException is propagating. Its own IOException is printed and
                    // swallowed so it cannot replace the original exception.
                    listener.onFinish();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 根据URL下载文件,读取的内容交给监听器,返回请求的状态码
     */
    public static HttpResponse downloadWithStatus(String urlStr, DownloadListener2 listener) throws RuntimeException {
        LogUtil.log("http_download_url \uff1a " + urlStr);
        try {
            URL url = new URL(urlStr);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            int code = conn.getResponseCode();
            // Any status other than 200 returns without reading the body and without throwing, so
            // the caller must check the code.
            if (code == 200) {
                if (conn.getContentLength() >= 0) {
                    readStream(conn, listener, DownloadListener2.BUFFER_SIZE_SMALL, 0);
                } else {
                    throw new RuntimeException("下载文件的长度不合法!");
                }
            }
            return new HttpResponse(urlStr, "", code);
        } catch (SocketTimeoutException e) {
            throw new RuntimeException("网速不给力，请稍后再访问", e);
        } catch (MalformedURLException e) {
            throw new RuntimeException("请求地址格式不正确", e);
        } catch (IOException e) {
            throw new RuntimeException("网络不给力，请检查网络设置", e);
        } finally {
            if(listener != null) {
                try {
                    listener.onFinish();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 断点续传
     */

    public static void resumeDownload(String path,
                                      List<NameValueParams> param, long position, DownloadListener2 listener) throws RuntimeException {
        resumeDownloadFrom(buildUrl(path, param, true), position, listener);

    }

    /**
     * 断点续传
     */
    public static HttpResponse resumeDownloadFrom(String urlStr, long position, DownloadListener2 listener) throws RuntimeException {
        LogUtil.log("http_download_url \uff1a " + urlStr);
        try {
            URL url = new URL(urlStr);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            // "bytes=N-" asks for everything from offset N to the end. For example, position 1000
            // sends "bytes=1000-".
            conn.setRequestProperty("Range", "bytes=" + position + "-");
            int code = conn.getResponseCode();
            // 206 sends only the requested range. 200 means the range was ignored and the whole
            // file comes from byte 0, so the bytes before position are skipped and only the rest is
            // streamed to the listener.
            if(code == 206 || code ==200){
                if (conn.getContentLength() >= 0) {
                    readStream(conn, listener, DownloadListener2.BUFFER_SIZE_LARGE, code == 200 ? position : 0);
                } else {
                    throw new RuntimeException("下载文件的长度不合法!");
                }
            }
            // Statuses other than 200 and 206 return here without reading the body.
            return new HttpResponse(urlStr, "", code);
        } catch (SocketTimeoutException e) {
            throw new RuntimeException("网速不给力，请稍后再访问", e);
        } catch (MalformedURLException e) {
            throw new RuntimeException("请求地址格式不正确", e);
        } catch (IOException e) {
            // Unlike the other methods, this one passes the IOException's own message through.
            throw new RuntimeException(e.getMessage(), e);
        } finally {
            if(listener != null) {
                try {
                    listener.onFinish();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 文件读流
     */
    private static void readStream(HttpURLConnection conn, DownloadListener2 listener, int downloadBufferSize, long skip) throws IOException {
        InputStream inStream = conn.getInputStream();
        try {
            // Computed before the skip loop changes skip. For a 200 response of 5000 bytes resumed
            // at 1000, total is 4000, which is exactly the number of bytes the listener receives.
            long total = conn.getContentLength() - skip;
            // skip may skip fewer bytes than asked, so the loop repeats until the count reaches
            // zero or skip returns 0.
            for (long skipped; skip > 0 && (skipped = inStream.skip(skip)) > 0; ) {
                skip -= skipped;
            }
            byte[] buffer = new byte[downloadBufferSize];
            int readLength;
            // The same buffer is reused on every call. Only its first readLength bytes are valid,
            // and the listener must consume or copy them before onProgress returns.
            while ((readLength = inStream.read(buffer)) != -1) {
                if(listener != null)
                    listener.onProgress(buffer, 0, readLength, total);
            }
        } finally {
            // Closes the stream even when the listener throws.
            inStream.close();
        }
    }

}
