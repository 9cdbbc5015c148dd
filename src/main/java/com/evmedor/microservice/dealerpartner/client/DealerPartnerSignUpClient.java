/*
 * Sends dealer sign-up requests and fetches auction details. The two sign-up methods POST a
 * B2bSignUp serialized to JSON and expect a WebResult<Long>. The lookup GETs one auction by id as
 * a WebResult<B2bAuctionDto>. All three build their URLs from API_HOST and pass them to the
 * inherited post or get with a type reference for the reply.
 */
package com.evmedor.microservice.dealerpartner.client;

import com.evmedor.microservice.dealerpartner.core.model.B2bAuctionDto;
import com.evmedor.microservice.dealerpartner.core.model.B2bSignUp;
import com.evmedor.utils.microservice.EurekaTemplate;
import com.evmedor.utils.net.WebResult;
import com.evmedor.utils.sentinel.client.support.FallBackHandler;
import com.evmedor.utils.sentinel.client.support.SentinelResource4Client;
import com.evmedor.utils.serialize.JsonUtil;

public class DealerPartnerSignUpClient extends AbstractCommonClient {

    public DealerPartnerSignUpClient(EurekaTemplate routeTemplate) {
        super(routeTemplate);
    }

    @SentinelResource4Client(value = "dealerpartner.signUp")
    public WebResult<Long> signUp(B2bSignUp sign, FallBackHandler fallBackHandler) {
        String url = API_HOST + "/dealerpartner/signUp";
        // The request body is the JSON string from JsonUtil.toJson, and signUpSpecial below
        // differs only in its path and resource key.
        return super.post(url, JsonUtil.toJson(sign), new JsonUtil.AbstractJsonReference<WebResult<Long>>() {});
    }

    @SentinelResource4Client(value = "dealerpartner.signUpSpecial")
    public WebResult<Long> signUpSpecial(B2bSignUp sign, FallBackHandler fallBackHandler) {
        String url = API_HOST + "/dealerpartner/signUpSpecial";
        return super.post(url, JsonUtil.toJson(sign), new JsonUtil.AbstractJsonReference<WebResult<Long>>() {});
    }

    @SentinelResource4Client(value = "dealerpartner.getB2bAuctionInfo")
    public WebResult<B2bAuctionDto> getB2bAuctionInfo(Integer auctionId, FallBackHandler fallBackHandler) {
        // As in the price calls, a null auctionId is sent as the literal text null.
        String addition = "?auctionId="+auctionId;
        String url = API_HOST + "/dealerpartner/getB2bAuctionInfo" + addition;
        return super.get(url, new JsonUtil.AbstractJsonReference<WebResult<B2bAuctionDto>>() {});
    }

}
