/*
 * Gives callers one method per /dealerBD endpoint. Each method builds a URL on API_HOST and sends
 * it through the inherited get or post helpers, so send and parse failures come back as a
 * WebResult with code "500". Queries carry ids as URL query values. Updates send either a DTO
 * serialised to a JSON string or a map of string fields. Every method takes a FallBackHandler and
 * carries a SentinelResource4Client key of the form dealerBD.methodName.
 */
package com.evmedor.microservice.dealerpartner.client;

import com.alibaba.fastjson.JSON;
import com.evmedor.microservice.dealerpartner.core.model.B2bBDLowestPriceDTO;
import com.evmedor.microservice.dealerpartner.core.model.B2bBDSaveSeparatePriceDTO;
import com.evmedor.microservice.dealerpartner.core.model.B2bJudgeAndTipsDTO;
import com.evmedor.microservice.dealerpartner.core.model.B2bLogAndClearPriceDTO;
import com.evmedor.microservice.dealerpartner.core.model.B2bSaveDealerCheckPriceDTO;
import com.evmedor.microservice.dealerpartner.core.model.B2bUserSourceDTO;
import com.evmedor.microservice.dealerpartner.core.model.QueryConditionDTO;
import com.evmedor.microservice.dealerpartner.core.util.Page;
import com.evmedor.utils.microservice.EurekaTemplate;
import com.evmedor.utils.net.WebResult;
import com.evmedor.utils.sentinel.client.support.FallBackHandler;
import com.evmedor.utils.sentinel.client.support.SentinelResource4Client;
import com.evmedor.utils.serialize.JsonUtil;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;

/**
 * ================================
 * 达到BD操作客户端
 * ================================
 */
public class DealerPartnerBDClient extends AbstractCommonClient {

    public DealerPartnerBDClient(EurekaTemplate routeTemplate) {
        super(routeTemplate);
    }


    /**
     * 判断并保存竞拍最底价
     * @return
     */
    @SentinelResource4Client("dealerBD.saveBdLowestPrice")
    public WebResult<B2bBDLowestPriceDTO> saveBdLowestPrice(Integer auctionId, BigDecimal lowestPrice, Integer operatorId, String operatorName, FallBackHandler handler){
        String requestUrl = API_HOST + "/dealerBD/saveBdLowestPrice";
        // The values are converted with toString here, outside the base class's try, so a null
        // auctionId, lowestPrice or operatorId throws NullPointerException to the caller instead
        // of producing a fail result. A null operatorName is stored as is.
        HashMap<String, String> map =  new HashMap();
        map.put("auctionId", auctionId.toString());
        map.put("lowestPrice", lowestPrice.toString());
        map.put("operatorId", operatorId.toString());
        map.put("operatorName", operatorName);
        // Goes through the map overload of post, which sends no JSON content type, and the
        // response payload is parsed as B2bBDLowestPriceDTO.
        return post(requestUrl, map, new JsonUtil.AbstractJsonReference<WebResult<B2bBDLowestPriceDTO>>() {});
    }

    /**
     * 获取是否能进入设置底价/重新竞拍
     * @param auctionId
     * @return
     */
    @SentinelResource4Client("dealerBD.getEnterBdLowestPrice")
    public WebResult<B2bJudgeAndTipsDTO> getEnterBdLowestPrice(Integer auctionId, FallBackHandler handler){
        // The id is appended by string concatenation with no encoding, so a null auctionId is sent
        // as the text null, as in ?auctionId=null.
        String requestUrl = API_HOST + "/dealerBD/getEnterBdLowestPrice?auctionId=" + auctionId ;
        return get(requestUrl, new JsonUtil.AbstractJsonReference<WebResult<B2bJudgeAndTipsDTO>>() {});
    }

    /**
     * 获取是否能进入保存竞拍分差界面
     * @param auctionId
     * @return
     */
    @SentinelResource4Client("dealerBD.getEnterSeparatePrice")
    public WebResult<B2bJudgeAndTipsDTO> getEnterSeparatePrice(Integer auctionId, FallBackHandler handler){
        // Same request shape and result type as getEnterBdLowestPrice; only the path differs.
        String requestUrl = API_HOST + "/dealerBD/getEnterSeparatePrice?auctionId=" + auctionId ;
        return get(requestUrl, new JsonUtil.AbstractJsonReference<WebResult<B2bJudgeAndTipsDTO>>() {});
    }

    /**
     * 保存竞拍分差
     * @param b2bBDSaveSeparatePriceDTO
     * @return
     */
    @SentinelResource4Client("dealerBD.saveSeparatePrice")
    public WebResult<String> saveSeparatePrice(B2bBDSaveSeparatePriceDTO b2bBDSaveSeparatePriceDTO, FallBackHandler handler){
        String requestUrl = API_HOST + "/dealerBD/saveSeparatePrice";
        // The DTO is serialised with JsonUtil.toJson and sent through the String overload, which
        // marks the body as JSON; the payload comes back as a plain String.
        return post(requestUrl, JsonUtil.toJson(b2bBDSaveSeparatePriceDTO), new JsonUtil.AbstractJsonReference<WebResult<String>>() {});
    }

    /**
     * 校验达到联系车商权限
     * @param auctionId 竞拍ID
     * @param type 联系车商类型
     * @param accountId
     * @return
     */
    @SentinelResource4Client("dealerBD.checkCall")
    public WebResult<String> checkCall(Integer auctionId, Integer type, Integer accountId, FallBackHandler handler){
        // The three values are concatenated in the order auctionId, type, accountId. For auctionId
        // 12, type 1 and accountId 7 the query is ?auctionId=12&type=1&accountId=7, and any null
        // value is sent as the text null.
        String requestUrl = API_HOST + "/dealerBD/checkCall?auctionId=" + auctionId + "&type=" + type + "&accountId=" + accountId;
        return get(requestUrl, new JsonUtil.AbstractJsonReference<WebResult<String>>() {});
    }

    /**
     * 获取优质车商渠道列表
     * @param accountId
     * @return
     */
    @SentinelResource4Client("dealerBD.getBDSuperbSources")
    public WebResult<List<B2bUserSourceDTO>> getBDSuperbSources(Integer accountId, FallBackHandler handler){
        String requestUrl = API_HOST + "/dealerBD/getBDSuperbSources?accountId=" + accountId;
        // The empty anonymous subclass records the nested type WebResult<List<B2bUserSourceDTO>>
        // in its superclass signature, where it stays readable at runtime; a plain class literal
        // could not express it.
        return get(requestUrl, new JsonUtil.AbstractJsonReference<WebResult<List<B2bUserSourceDTO>>>() {});
    }

    /**
     * 保存日志及清空该竞拍的竞拍分差和状态
     * @param b2bLogAndClearPriceDTO
     * @return
     */
    @SentinelResource4Client("dealerBD.saveLogAndClearPrice")
    public WebResult<String> saveLogAndClearPrice(B2bLogAndClearPriceDTO b2bLogAndClearPriceDTO, FallBackHandler handler){
        String requestUrl = API_HOST + "/dealerBD/saveLogAndClearPrice";
        // Takes the same DTO type as clearSeparatePrice; the two methods differ only in the path
        // they post to.
        return post(requestUrl, JsonUtil.toJson(b2bLogAndClearPriceDTO), new JsonUtil.AbstractJsonReference<WebResult<String>>() {});
    }

    /**
     * 保存达到专属鉴定师提醒车商回报落败原因
     * @param auctionId
     * @return
     */
    @SentinelResource4Client("dealerBD.defeated")
    public WebResult<String> defeated(Integer auctionId, String accountName, Integer accountId, FallBackHandler handler){
        String requestUrl = API_HOST + "/dealerBD/defeated";
        // As in saveBdLowestPrice, auctionId and accountId are converted before any request, so a
        // null in either throws NullPointerException here. A null accountName is put into the map
        // unchanged.
        HashMap<String, String> param =  new HashMap();
        param.put("auctionId",auctionId.toString());
        param.put("accountName",accountName);
        param.put("accountId",accountId.toString());
        return post(requestUrl, param, new JsonUtil.AbstractJsonReference<WebResult<String>>() {});
    }

    /**
     * 保存查看车商品牌认证页面中查看车商的权限
     * @param b2bSaveDealerCheckPriceDTO
     * @return
     */
    @SentinelResource4Client("dealerBD.saveDealerCheckPrice")
    public WebResult<String> saveDealerCheckPrice(B2bSaveDealerCheckPriceDTO b2bSaveDealerCheckPriceDTO, FallBackHandler handler){
        String requestUrl = API_HOST + "/dealerBD/saveDealerCheckPrice";
        return post(requestUrl, JsonUtil.toJson(b2bSaveDealerCheckPriceDTO), new JsonUtil.AbstractJsonReference<WebResult<String>>() {});
    }

    /**
     * bd列表查询
     * @param queryConditionDTO
     * @return
     */
    @SentinelResource4Client("dealerBD.getBDAuctionList")
    public WebResult<Page> getBDAuctionList(QueryConditionDTO queryConditionDTO, FallBackHandler handler){
        String url = API_HOST + "/dealerBD/getBDAuctionList";
        // Serialised with fastjson's JSON.toJSONString, unlike the other DTO posts in this class,
        // which use JsonUtil.toJson. Field naming and null handling therefore follow fastjson's
        // rules.
        String params= JSON.toJSONString(queryConditionDTO);
        // Page is used as a raw type, so the token fixes no element type for the page contents.
        return post(url, params, new JsonUtil.AbstractJsonReference<WebResult<Page>>() {});
    }

    /**
     * 获取是否能进入重新竞拍页面
     * @param auctionId
     * @return
     */
    @SentinelResource4Client("dealerBD.getEnterReAuction")
    public WebResult<Boolean> getEnterReAuction(Integer auctionId, FallBackHandler handler){
        // The payload is parsed as a Boolean, not as the B2bJudgeAndTipsDTO that the two other
        // getEnter methods return.
        String requestUrl = API_HOST + "/dealerBD/getEnterReAuction?auctionId=" + auctionId ;
        return get(requestUrl, new JsonUtil.AbstractJsonReference<WebResult<Boolean>>() {});
    }

    /**
     * 保存重新竞拍
     * @param b2bBDSaveSeparatePriceDTO
     * @return
     */
    @SentinelResource4Client("dealerBD.confirmReAuction")
    public WebResult<String> confirmReAuction(B2bBDSaveSeparatePriceDTO b2bBDSaveSeparatePriceDTO, FallBackHandler handler){
        String requestUrl = API_HOST + "/dealerBD/confirmReAuction";
        // Reuses B2bBDSaveSeparatePriceDTO, the same body type as saveSeparatePrice, but posts it
        // to the confirmReAuction path.
        return post(requestUrl, JsonUtil.toJson(b2bBDSaveSeparatePriceDTO), new JsonUtil.AbstractJsonReference<WebResult<String>>() {});
    }

    /**
     * 重设竞拍最底价
     * @return
     */
    @SentinelResource4Client("dealerBD.resetBdLowestPrice")
    public WebResult<B2bBDLowestPriceDTO> resetBdLowestPrice(Integer auctionId, Integer operatorId, String operatorName, FallBackHandler handler){
        String requestUrl = API_HOST + "/dealerBD/resetBdLowestPrice";
        // Same map form as saveBdLowestPrice, but with no lowestPrice entry. A null auctionId or
        // operatorId throws NullPointerException before any request is sent.
        HashMap<String, String> map =  new HashMap();
        map.put("auctionId", auctionId.toString());
        map.put("operatorId", operatorId.toString());
        map.put("operatorName", operatorName);
        return post(requestUrl, map, new JsonUtil.AbstractJsonReference<WebResult<B2bBDLowestPriceDTO>>() {});
    }

    /**
     * 落败后续操作
     * @param auctionId
     * @param globalCode
     * @return
     */
    @SentinelResource4Client("dealerBD.afterDefeated")
    public WebResult<String> afterDefeated(Integer auctionId, Integer globalCode, FallBackHandler handler){
        String requestUrl = API_HOST + "/dealerBD/afterDefeated";
        // Both values are converted with toString, so both must be non-null for a request to be
        // made.
        HashMap<String, String> map =  new HashMap();
        map.put("auctionId", auctionId.toString());
        map.put("globalCode", globalCode.toString());
        return post(requestUrl, map, new JsonUtil.AbstractJsonReference<WebResult<String>>() {});
    }

    /**
     * 清空竞拍分差
     * @param b2bLogAndClearPriceDTO
     * @return
     */
    @SentinelResource4Client("dealerBD.clearSeparatePrice")
    public WebResult<String> clearSeparatePrice(B2bLogAndClearPriceDTO b2bLogAndClearPriceDTO, FallBackHandler handler){
        String requestUrl = API_HOST + "/dealerBD/clearSeparatePrice";
        // Same DTO type and JSON-string form as saveLogAndClearPrice, posted to the
        // clearSeparatePrice path.
        return post(requestUrl, JsonUtil.toJson(b2bLogAndClearPriceDTO), new JsonUtil.AbstractJsonReference<WebResult<String>>() {});
    }
}
