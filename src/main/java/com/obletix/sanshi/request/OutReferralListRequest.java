/*
 * Outgoing referral list; TransferListRequest does the parsing and parameters, and this class only
 * supplies "referral/out".
 */
package com.obletix.sanshi.request;

import com.obletix.sanshi.annotation.CacheLoad;

/**
 * 转出列表
 */
@CacheLoad
public class OutReferralListRequest extends TransferListRequest {

    @Override
    protected String getApi() {
        return "referral/out";
    }
}
