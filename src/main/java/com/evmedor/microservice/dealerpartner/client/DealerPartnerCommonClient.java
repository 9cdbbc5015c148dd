/*
 * Fetches auction and check-address data from /dealerpartner endpoints through the inherited get
 * and post helpers. Each method returns either the parsed WebResult or a "500" fail built from a
 * caught exception. Single-auction reads put auctionId in the query string, and the list read
 * posts the ids in a JSON body.
 */
package com.evmedor.microservice.dealerpartner.client;

import com.evmedor.microservice.dealerpartner.core.model.B2bAuctionDto;
import com.evmedor.microservice.dealerpartner.core.model.B2bAuctionLowestPriceDto;
import com.evmedor.microservice.dealerpartner.core.model.DealerHistoryAddressDto;
import com.evmedor.utils.microservice.EurekaTemplate;
import com.evmedor.utils.net.WebResult;
import com.evmedor.utils.sentinel.client.support.FallBackHandler;
import com.evmedor.utils.sentinel.client.support.SentinelResource4Client;
import com.evmedor.utils.serialize.JsonUtil;

import java.util.HashMap;
import java.util.List;

public class DealerPartnerCommonClient extends AbstractCommonClient {

    public DealerPartnerCommonClient(EurekaTemplate routeTemplate) {
        super(routeTemplate);
    }

    /**
     * 获取验车地址的起降点
     * @return
     */
    @SentinelResource4Client("dealerpartner.getCheckAddress")
    public WebResult<DealerHistoryAddressDto> getCheckAddress(Integer auctionId, FallBackHandler handler){
        // auctionId is concatenated without a null check, so a null id is sent as ?auctionId=null.
        String requestUrl = API_HOST + "/dealerpartner/getCheckAddress?auctionId="+auctionId;
        return super.get(requestUrl, new JsonUtil.AbstractJsonReference<WebResult<DealerHistoryAddressDto>>() {});
    }

    /**
     * 获取该拍卖的信息
     * @return
     */
    @SentinelResource4Client("dealerpartner.getB2bAuctionInfoList")
    public WebResult<List<B2bAuctionDto>> getB2bAuctionInfoList(List<Integer> auctionIds, FallBackHandler handler){
        String requestUrl = API_HOST + "/dealerpartner/getB2bAuctionInfoList";
        // The ids are wrapped under the key auctionIds in a raw map. The map is serialised with
        // JsonUtil.toJson and sent through the String overload as a JSON body, not through the map
        // overload.
        HashMap param = new HashMap();
        param.put("auctionIds", auctionIds);
        return super.post(requestUrl,JsonUtil.toJson(param), new JsonUtil.AbstractJsonReference<WebResult<List<B2bAuctionDto>>>() {});
    }

    /**
     * 获取该拍卖的信息（包括底价和底价状态）
     * @return
     */
    @SentinelResource4Client("dealerpartner.getB2bAuctionInfo")
    public WebResult<B2bAuctionLowestPriceDto> getB2bAuctionInfo(Integer auctionId, FallBackHandler handler){
        String requestUrl = API_HOST + "/dealerpartner/getB2bAuctionInfo?auctionId="+auctionId;
        return super.get(requestUrl, new JsonUtil.AbstractJsonReference<WebResult<B2bAuctionLowestPriceDto>>() {});
    }

    /**
     * 获取该拍卖的信息（包括底价和底价状态、d_detail表某些字段或信息）
     * @return
     */
    @SentinelResource4Client("dealerpartner.getAuctionInfo")
    public WebResult<B2bAuctionLowestPriceDto> getAuctionInfo(Integer auctionId, FallBackHandler handler){
        // Same query form and result type as getB2bAuctionInfo; only the path differs.
        String requestUrl = API_HOST + "/dealerpartner/getAuctionInfo?auctionId="+auctionId;
        return super.get(requestUrl, new JsonUtil.AbstractJsonReference<WebResult<B2bAuctionLowestPriceDto>>() {});
    }

}
