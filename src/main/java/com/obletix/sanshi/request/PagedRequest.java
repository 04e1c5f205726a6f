/*
 * Base for paged list requests. pageNum is the page to load and lastPageNum the page of the last
 * parsed result. loadPage sets pageNum and starts the request, and onListParsed copies pageNum to
 * lastPageNum and records the item count before passing the list on. Every request carries pageNum
 * and pageSize both as query parameters and as JSON fields. The list is read from the response's
 * elements array, and parseResult records whether the cache mode was NONE.
 */
package com.obletix.sanshi.request;

import com.obletix.sanshi.app.CacheMode;
import com.obletix.sanshi.bean.NameValueParams;
import com.obletix.sanshi.bean.Result;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <pre>
 * 描述：分页加载的请求
 * </pre>
 */
public abstract class PagedRequest<T> extends JsonArrayRequest {

    /**
     * 固定请求参数的名称
     */
    private static final String PAGE_NUM = "pageNum", PAGE_SIZE = "pageSize";

    /**
     * 当前的分页页码
     */
    protected int pageNum;

    /**
     * 上一次成功加载的页码
     */
    private int lastPageNum;

    /**
     * 当前分页的项目个数
     */
    private int itemCount;

    /**
     * 标记当前请求是否为静默请求，即缓存模式为{@link CacheMode#NONE}的请求，
     * 由{@link #parseResult(String, int, CacheMode)}设置
     */
    private boolean silent;

    /**
     * 分页大小
     */
    private final int pageSize;

    /**
     * 默认的第一页分页请求构造方法
     */
    protected PagedRequest() {
        // Defaults to request type 0, first page 0 and pages of 15 items.
        this(0, 0, 15);
    }

    /**
     * @param requestType 请求类型
     * @param pageNum     分页页码
     * @param pageSize    分页大小
     */
    protected PagedRequest(int requestType, int pageNum, int pageSize) {
        super(requestType, null, null, null);
        this.pageNum = pageNum;
        // lastPageNum starts equal to pageNum, so before any result arrives getLastPageNum reports
        // the starting page.
        this.lastPageNum = pageNum;
        this.pageSize = pageSize;
    }

    /**
     * 创建分页请求的缓存逻辑
     *
     * @return 分页请求的缓存逻辑
     */
    @Override
    protected RequestCacheObserver createCache() {
        return new OncePreLoadWrapper<>(this);
    }

    @Override
    public void onParseSuccess(Object list) {
        // The unchecked cast sends every parsed result through onListParsed, so the paging fields
        // are updated before the parent's onParseSuccess runs.
        onListParsed((List<T>) list);
    }

    public void onListParsed(List<T> list) {
        // A null list counts as 0 items. lastPageNum only moves here, so a page that never parses
        // leaves it at the last page that did.
        itemCount = list == null ? 0 : list.size();
        lastPageNum = pageNum;
        super.onParseSuccess(list);
    }

    @Override
    protected JSONArray toJsonArray(String body) throws JSONException {
        JSONObject responseJson = new JSONObject(body);
        JSONArray elements = responseJson.optJSONArray("elements");
        // A missing elements key is treated as an empty array.
        return elements == null ? new JSONArray() : elements;
    }

    @Override
    protected Result<List<T>> parseResult(String body, int requestType, CacheMode method) {
        // Set before parsing, so isSilent reflects the cache mode of the result currently being
        // parsed.
        silent = method == CacheMode.NONE;
        return super.parseResult(body, requestType, method);
    }

    @android.support.annotation.Nullable
    @Override
    protected List<NameValueParams> getParams() {
        List<NameValueParams> params = super.getParams();
        // A list is created when the parent gives none, so pageNum and pageSize are always sent.
        // Page 2 with size 15 adds pageNum=2 and pageSize=15.
        if (params == null)
            params = new ArrayList<>(3);
        params.add(new NameValueParams(PAGE_NUM, String.valueOf(pageNum)));
        params.add(new NameValueParams(PAGE_SIZE, String.valueOf(pageSize)));
        return params;
    }

    @Override
    public JSONObject getParamsJson() throws JSONException {
        JSONObject paramsJson = super.getParamsJson();
        // Mirrors the query parameters in the JSON parameters, as numbers rather than strings.
        paramsJson.put(PAGE_NUM, pageNum);
        paramsJson.put(PAGE_SIZE, pageSize);
        return paramsJson;
    }

    /**
     * 获取上一次成功加载的页码信息
     *
     * @return 获取加载的页码信息
     */
    public int getLastPageNum() {
        return lastPageNum;
    }

    /**
     * 获得当前预计要加载的页码信息
     *
     * @return 当前的页码
     */
    public int getPageNum() {
        return pageNum;
    }

    /**
     * 获得当前分页请求的分页大小
     *
     * @return 分页大小
     */
    public int getPageSize() {
        return pageSize;
    }

    /**
     * 加载特定页码的数据，不会判断某一页的请求是否完成
     *
     * @param pageNum 指定页面的页码
     */
    public void loadPage(int pageNum) {
        // pageNum changes before the request starts, so getParams reads the new page. Nothing
        // checks whether an earlier page is still loading.
        this.pageNum = pageNum;
        startRequest();
    }

    /**
     * 指定加载下一页数据，不会判断当前页的请求是否完成
     */
    public void loadNextPage() {
        // Counts from pageNum, the page last asked for, not from lastPageNum. Two quick calls from
        // page 0 therefore ask for pages 1 and then 2, even if page 1 has not returned.
        loadPage(pageNum + 1);
    }

    /**
     * 刷新分页请求
     */
    public void refresh() {
        loadPage(0);
    }

    /**
     * 获取当前分页请求的项目个数
     *
     * @return 当前分页请求的项目个数
     */
    public int getItemCount() {
        return itemCount;
    }

    /**
     * 判断当前请求是否为静默请求
     *
     * @return true为静默请求
     */
    public boolean isSilent() {
        return silent;
    }
}
