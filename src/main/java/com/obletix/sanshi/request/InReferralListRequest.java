/*
 * Incoming referral list; TransferListRequest does the parsing and parameters, and this class only
 * supplies "referral/in".
 */
package com.obletix.sanshi.request;

import com.obletix.sanshi.annotation.CacheLoad;

/**
 * 转入列表
 */
@CacheLoad
public class InReferralListRequest extends TransferListRequest {

    @Override
    protected String getApi() {
        return "referral/in";
    }
}
