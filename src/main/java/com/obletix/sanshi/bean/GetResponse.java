/*
 * Adds an eTag string to the result, header text and response code that HttpResponse keeps.
 */
package com.obletix.sanshi.bean;

public class GetResponse extends HttpResponse {
    private String eTag;

    public GetResponse(String result, String receiveHeader, int responseCode, String eTag) {
        super(result, receiveHeader, responseCode);
        this.eTag = eTag;
    }

    public String getETag() {
        return eTag;
    }
}
