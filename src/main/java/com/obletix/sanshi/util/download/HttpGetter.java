/*
 * Sends one HTTP request per call over HttpURLConnection and returns the URL, status code,
 * response text and ETag header. GET puts its parameters in the query string, POST and PUT send a
 * UTF-8 JSON body, and execute first renders a multipart form into a byte array. All of them then
 * go through request, which writes the body, reads the response and disconnects.
 */
package com.obletix.sanshi.util.download;

import com.obletix.sanshi.bean.GetResponse;
import com.obletix.sanshi.bean.HttpResponse;
import com.obletix.sanshi.bean.NameValueParams;
import com.obletix.sanshi.util.LogUtil;

import org.apache.http.HttpEntity;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.MultipartEntityBuilder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.List;

/**
 * 接口请求：GET(参数在query中)、POST/PUT(JSON请求体)、multipart上传。
 * 返回状态码和响应体，非200的响应体也原样返回；网络错误抛出RuntimeException
 */
public class HttpGetter {
    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private static final String JSON_TYPE = "application/json;charset=UTF-8";
    /**
     * Connect and read timeouts, each in milliseconds, here 15 seconds.
     */
    private static final int TIMEOUT = 15000;

    public static GetResponse get(String url, List<NameValueParams> headers, List<NameValueParams> params) {
        return request("GET", DownloaderBase.buildUrl(url, params), headers, null, null);
    }

    /**
     * POST JSON请求体
     */
    public static HttpResponse bodyRequest(String url, List<NameValueParams> headers, String body) {
        // The body must not be null; it is encoded as UTF-8 to match the charset declared in
        // JSON_TYPE.
        return request("POST", url, headers, JSON_TYPE, body.getBytes(UTF_8));
    }

    /**
     * PUT JSON请求体
     */
    public static HttpResponse simpleBodyRequest(String url, List<NameValueParams> headers, String body) {
        return request("PUT", url, headers, JSON_TYPE, body.getBytes(UTF_8));
    }

    /**
     * POST multipart/form-data，文本参数为文本段，带内容体的参数(如文件)为文件段
     */
    public static HttpResponse execute(String url, List<NameValueParams> headers, List<NameValueParams> formParams) {
        MultipartEntityBuilder builder = MultipartEntityBuilder.create();
        if (formParams != null) {
            for (NameValueParams param : formParams) {
                // A parameter with a body becomes a file or binary part; otherwise its value
                // becomes a UTF-8 text part, with null sent as empty.
                if (param.getBody() != null) {
                    builder.addPart(param.getName(), param.getBody());
                } else {
                    builder.addTextBody(param.getName(), param.getValue() == null ? "" : param.getValue(),
                            ContentType.create("text/plain", UTF_8));
                }
            }
        }
        HttpEntity entity = builder.build();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The whole form, file contents included, is held in memory so it can be sent with a fixed
        // length.
        try {
            entity.writeTo(out);
        } catch (IOException e) {
            throw new RuntimeException("读取上传文件失败", e);
        }
        // The entity's content type carries the multipart boundary, so it must be the one sent
        // with the bytes written above.
        return request("POST", url, headers, entity.getContentType().getValue(), out.toByteArray());
    }

    /**
     * 发送一次请求
     *
     * @param contentType 请求体类型，无请求体时为null
     * @param body        请求体，为null时不发送请求体
     */
    public static GetResponse request(String method, String url, List<NameValueParams> headers,
                                      String contentType, byte[] body) {
        LogUtil.log("http_", method + " " + url);
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod(method);
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            conn.setUseCaches(false);
            if (headers != null) {
                for (NameValueParams header : headers) {
                    // Headers with a null value are skipped rather than sent.
                    if (header.getValue() != null) {
                        conn.setRequestProperty(header.getName(), header.getValue());
                    }
                }
            }
            if (body != null) {
                conn.setDoOutput(true);
                // Content-Type is set only when there is a body; with a null body nothing is
                // written and contentType is ignored.
                conn.setRequestProperty("Content-Type", contentType);
                // Fixed-length mode sends a Content-Length header and streams the body without the
                // connection buffering it again.
                conn.setFixedLengthStreamingMode(body.length);
                OutputStream os = conn.getOutputStream();
                os.write(body);
                os.close();
            }
            int code = conn.getResponseCode();
            // For status 400 and above the body comes from the error stream, which may be null;
            // readBody turns that into an empty string.
            String data = readBody(code >= 400 ? conn.getErrorStream() : conn.getInputStream());
            return new GetResponse(url, data, code, conn.getHeaderField("ETag"));
        } catch (SocketTimeoutException e) {
            throw new RuntimeException("网速不给力，请稍后再访问", e);
        } catch (MalformedURLException e) {
            throw new RuntimeException("请求地址格式不正确", e);
        } catch (IOException e) {
            throw new RuntimeException("网络不给力，请检查网络设置", e);
        } finally {
            // Disconnect runs on success and on every failure; conn stays null if the URL could
            // not be opened.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private static String readBody(InputStream in) throws IOException {
        if (in == null) {
            return "";
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        in.close();
        // The response is always decoded as UTF-8, whatever charset the server declares.
        return new String(out.toByteArray(), UTF_8);
    }
}
