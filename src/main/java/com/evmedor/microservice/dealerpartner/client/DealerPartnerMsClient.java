/*
 * Wraps four GET endpoints under /dealerpartner that each take an auction id and return a
 * WebResult<Boolean>. Each method appends its path and query to API_HOST and hands the URL to the
 * inherited get. The methods share no state and need no order of calls among themselves.
 */
package com.evmedor.microservice.dealerpartner.client;

import com.evmedor.utils.microservice.EurekaTemplate;
import com.evmedor.utils.net.WebResult;
import com.evmedor.utils.sentinel.client.support.FallBackHandler;
import com.evmedor.utils.sentinel.client.support.SentinelResource4Client;
import com.evmedor.utils.serialize.JsonUtil;

public class DealerPartnerMsClient  extends AbstractCommonClient{
    
    public DealerPartnerMsClient(EurekaTemplate routeTemplate) {
        super(routeTemplate);
    }

    @SentinelResource4Client(value = "partner.updatePriceBeforePai")
    public WebResult<Boolean> updatePriceBeforePai(Integer auctionId, FallBackHandler fallBackHandler) {
        // A null auctionId is concatenated as the text "null", so the query becomes
        // ?auctionId=null instead of dropping the parameter.
        String addition = "?auctionId="+auctionId;
        String url = API_HOST + "/dealerpartner/updatePriceBeforePai" + addition;
        // The empty anonymous subclass keeps WebResult<Boolean> as a runtime type, which erasure
        // would otherwise lose.
        return super.get(url, new JsonUtil.AbstractJsonReference<WebResult<Boolean>>() {});
    }
    
    @SentinelResource4Client(value = "partner.updatePriceAfterPai")
    public WebResult<Boolean> updatePriceAfterPai(Integer auctionId,Integer globalCode, FallBackHandler fallBackHandler) {
        // Two parameters are joined with &, for example auctionId 7 and globalCode 3 give
        // ?auctionId=7&globalCode=3, and Integer values need no URL escaping.
        String addition = "?auctionId="+auctionId+"&globalCode="+globalCode;
        String url = API_HOST + "/dealerpartner/updatePriceAfterPai" + addition;
        return super.get(url, new JsonUtil.AbstractJsonReference<WebResult<Boolean>>() {});
    }

    @SentinelResource4Client(value = "partner.updatePricePai")
    public WebResult<Boolean> updatePricePai(Integer auctionId, FallBackHandler fallBackHandler) {
        String addition = "?auctionId="+auctionId;
        String url = API_HOST + "/dealerpartner/updatePricePai" + addition;
        return super.get(url, new JsonUtil.AbstractJsonReference<WebResult<Boolean>>() {});
    }
    
    @SentinelResource4Client(value = "partner.confirmPricePai")
    public WebResult<Boolean> confirmPricePai(Integer auctionId, FallBackHandler fallBackHandler) {
        String addition = "?auctionId="+auctionId;
        String url = API_HOST + "/dealerpartner/confirmPricePai" + addition;
        return super.get(url, new JsonUtil.AbstractJsonReference<WebResult<Boolean>>() {});
    }
    
}
