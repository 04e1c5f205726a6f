/*
 * Collects a request's parameters into a fresh list on every use, with subclasses filling it in
 * addParams. The same list feeds both the call made through HttpGetter.execute and the URL string
 * that DownloaderBase.buildUrl returns for getEssentialUrlForOverride.
 */
package com.obletix.sanshi.request;

import com.obletix.sanshi.bean.HttpResponse;
import com.obletix.sanshi.bean.NameValueParams;
import com.obletix.sanshi.util.download.DownloaderBase;
import com.obletix.sanshi.util.download.HttpGetter;

import java.util.ArrayList;
import java.util.List;

/**
 * 以参数列表形式提交的请求
 */
public abstract class ParamListRequest<T> extends ParseResult<T> {

    /**
     * 请求构造方法
     *
     * @param requestId        构建请求的id
     * @param errorListener    出错时的监听
     * @param responseListener 接收到正常response时的回调
     */
    public ParamListRequest(int requestId, ErrorListener errorListener, LoadListener loadListener, ResponseListener<? super T> responseListener) {
        super(requestId, errorListener, loadListener, responseListener);
    }


    @Override
    protected HttpResponse getHttpResponse() {
        return HttpGetter.execute(getUrl(), getRequestHeader(), getFormParams());
    }




    @Override
    public String getEssentialUrlForOverride() {
        return DownloaderBase.buildUrl(getUrl(), getFormParams());
    }

    /**
     * 返回请求参数, 由子类通过{@link #addParams(List)}添加
     */
    protected List<NameValueParams> getFormParams() {
        // A new list is built per call, so addParams runs once for the request and again for the
        // URL. It must therefore add the same values every time.
        ArrayList<NameValueParams> params = new ArrayList<NameValueParams>();
        addParams(params);
        return params;
    }

    protected abstract void addParams(List<NameValueParams> params);
}
