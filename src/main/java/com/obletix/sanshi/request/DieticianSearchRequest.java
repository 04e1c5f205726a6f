/*
 * Reuses the doctor search, including its keyword and self-removal logic, but targets the
 * dietician endpoint.
 */
package com.obletix.sanshi.request;

/**
 * <pre>
 * 描述：营养师搜索
 * </pre>
 */
public class DieticianSearchRequest extends DoctorSearchRequest {

    @Override
    protected String getApi() {
        return "waiter-controller/dietician";
    }
}
