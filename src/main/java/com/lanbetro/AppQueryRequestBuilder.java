package com.lanbetro;

import android.content.Context;

/**
 * The pay-code query that InfoFetcher sends: the pay-code request with the number of
 * subscriptions asked for.
 */
public class AppQueryRequestBuilder extends PayCodeRequest {
    private String subsNumb = "1";

    public void setSubsNumb(String subsNumb) {
        this.subsNumb = subsNumb;
    }

    @Override
    public String resolve(Context context, PayInfo payInfo, String attempt) {
        // SubsNumb goes just before the closing tag. A base request without that tag is returned
        // unchanged.
        String request = super.resolve(context, payInfo, attempt);
        return request == null ? null : request.replace("</Trusted3PayCodeQryReq>",
                "<SubsNumb>" + subsNumb + "</SubsNumb></Trusted3PayCodeQryReq>");
    }
}
