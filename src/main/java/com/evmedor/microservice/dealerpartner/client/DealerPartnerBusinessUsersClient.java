/*
 * Calls the /dealerpartner endpoints that read and change business user accounts and their bd
 * links, through the inherited get and post helpers. Reads pass an id or name in the query string.
 * Writes send a DTO or a list as a JSON string, while updateB2bBdInfoBatch sends a map of strings.
 * Several methods check their arguments first, through B2bAssertTool or an explicit test, before
 * any request is built. ERROR_MESSAGE is the shared text for those checks.
 */
package com.evmedor.microservice.dealerpartner.client;

import com.evmedor.microservice.dealerpartner.core.model.B2bBusinessBdAccountVO;
import com.evmedor.microservice.dealerpartner.core.model.B2bBusinessQueryDTO;
import com.evmedor.microservice.dealerpartner.core.model.B2bBusinessUsersLogDTO;
import com.evmedor.microservice.dealerpartner.core.model.B2bBusinessUsersVO;
import com.evmedor.microservice.dealerpartner.core.model.BossAccountInfoVO;
import com.evmedor.microservice.dealerpartner.core.util.B2bAssertTool;
import com.evmedor.microservice.dealerpartner.core.util.DealerPartnerCommonUtils;
import com.evmedor.utils.microservice.EurekaTemplate;
import com.evmedor.utils.net.WebResult;
import com.evmedor.utils.sentinel.client.support.FallBackHandler;
import com.evmedor.utils.sentinel.client.support.SentinelResource4Client;
import com.evmedor.utils.serialize.JsonUtil;
import com.evmedor.utils.tool.PagelabVO;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;

public class DealerPartnerBusinessUsersClient extends AbstractCommonClient {
    /**
     * Used by every argument check in this class: the B2bAssertTool calls and the fail result
     * built in updateB2bBdInfoBatch.
     */
    private static final String ERROR_MESSAGE = "缺少必填项";

    public DealerPartnerBusinessUsersClient(EurekaTemplate routeTemplate) {
        super(routeTemplate);
    }

    /**
     * 批量保存达到账号关联用户日志
     * @param logDTOS
     * @return
     */
    @SentinelResource4Client("dealerpartner.saveBatchB2bBusinessUsersLog")
    public WebResult<Boolean> saveBatchB2bBusinessUsersLog(List<B2bBusinessUsersLogDTO> logDTOS, FallBackHandler handler){
        String requestUrl = API_HOST + "/dealerpartner/saveBatchB2bBusinessUsersLog";
        // The whole list is serialised into one JSON body, so a batch is sent as a single request,
        // and an empty list is still sent.
        return super.post(requestUrl,JsonUtil.toJson(logDTOS), new JsonUtil.AbstractJsonReference<WebResult<Boolean>>() {});
    }

    /**
     * 保存达到账号关联用户日志
     * @param logDTO
     * @return
     */
    @SentinelResource4Client("dealerpartner.saveB2bBusinessUsersLog")
    public WebResult<Boolean> saveB2bBusinessUsersLog(B2bBusinessUsersLogDTO logDTO, FallBackHandler handler){
        String requestUrl = API_HOST + "/dealerpartner/saveB2bBusinessUsersLog";
        return super.post(requestUrl,JsonUtil.toJson(logDTO), new JsonUtil.AbstractJsonReference<WebResult<Boolean>>() {});
    }

    /**
     * 查询达到账户信息列表
     * @param queryDTO
     * @return
     */
    @SentinelResource4Client("dealerpartner.getB2bBusinessList")
    public WebResult<PagelabVO<B2bBusinessUsersVO>> getB2bBusinessList(B2bBusinessQueryDTO queryDTO, FallBackHandler handler){
        String requestUrl = API_HOST + "/dealerpartner/getB2bBusinessList";
        // The token nests three generic levels, WebResult<PagelabVO<B2bBusinessUsersVO>>, and the
        // anonymous subclass keeps all of them available at runtime.
        return super.post(requestUrl,JsonUtil.toJson(queryDTO), new JsonUtil.AbstractJsonReference<WebResult<PagelabVO<B2bBusinessUsersVO>>>() {});
    }

    /**
     * 查询达到账户信息
     * @param businessId
     * @return
     */
    @SentinelResource4Client("dealerpartner.getB2bBusinessInfo")
    public WebResult<B2bBusinessUsersVO> getB2bBusinessInfo(String businessId, FallBackHandler handler){
        // Rejects null and empty ids, but a blank id such as a single space passes because only
        // isEmpty is tested. The id is then appended to the query without encoding.
        B2bAssertTool.isTrue(businessId != null && !businessId.isEmpty(), ERROR_MESSAGE);
        String requestUrl = API_HOST + "/dealerpartner/getB2bBusinessInfo?businessId="+businessId;
        return super.get(requestUrl, new JsonUtil.AbstractJsonReference<WebResult<B2bBusinessUsersVO>>() {});
    }

    /**
     * 更新达到账号信息
     * @param b2bBusinessUsersVO
     * @return
     */
    @SentinelResource4Client("dealerpartner.updateB2bBusinessInfo")
    public WebResult<Integer> updateB2bBusinessInfo(B2bBusinessUsersVO b2bBusinessUsersVO, FallBackHandler handler){
        String requestUrl = API_HOST + "/dealerpartner/updateB2bBusinessInfo";
        return super.post(requestUrl,JsonUtil.toJson(b2bBusinessUsersVO), new JsonUtil.AbstractJsonReference<WebResult<Integer>>() {});
    }

    /**
     * Calls the service only when the cleaned id collection is non-null and non-empty and both
     * bdId and bdName are set. Otherwise it returns WebResult.fail("500", ERROR_MESSAGE) without
     * sending a request.
     */
    @SentinelResource4Client("dealerpartner.updateB2bBdInfoBatch")
    public WebResult<Boolean> updateB2bBdInfoBatch(List<String> businessIds, Integer bdId, String bdName, FallBackHandler handler){
        // The check below tests the collection returned here, not businessIds, so it is the result
        // of delNullItem that must be non-empty.
        Collection<String> newBusinessIds = DealerPartnerCommonUtils.delNullItem(businessIds);
        WebResult<Boolean> webResult;
        if(null == newBusinessIds || newBusinessIds.isEmpty() || bdId == null || bdName == null){
            webResult=WebResult.fail("500", ERROR_MESSAGE);
        }else{
            // The initial capacity of 3 matches the three entries put below.
            HashMap<String,String> param=new HashMap<>(3);
            // The ids travel as the single string produced by join, so the map holds only String
            // values.
            param.put("businessIds", DealerPartnerCommonUtils.join(newBusinessIds));
            param.put("bdId", bdId.toString());
            param.put("bdName", bdName);
            String requestUrl = API_HOST + "/dealerpartner/updateB2bBdInfoBatch";
            // The success path returns here; webResult is assigned and returned only on the
            // failure branch.
            return super.post(requestUrl, param , new JsonUtil.AbstractJsonReference<WebResult<Boolean>>() {});
        }
        return webResult;
    }



    /**
     * 保存达到账号信息
     * @param b2bBusinessUsersVO
     * @return
     */
    @SentinelResource4Client("dealerpartner.saveB2bBusinessInfo")
    public WebResult<Integer> saveB2bBusinessInfo(B2bBusinessUsersVO b2bBusinessUsersVO, FallBackHandler handler){
        // The argument is checked through B2bAssertTool before the URL is built or the VO is
        // serialised.
        B2bAssertTool.isTrue(b2bBusinessUsersVO != null , ERROR_MESSAGE);
        String requestUrl = API_HOST + "/dealerpartner/saveB2bBusinessInfo";
        return super.post(requestUrl,JsonUtil.toJson(b2bBusinessUsersVO), new JsonUtil.AbstractJsonReference<WebResult<Integer>>() {});
    }


    /**
     * 获取鉴定师账号信息
     * @return
     */
    @SentinelResource4Client("dealerpartner.getB2bBdAccountInfo")
    public WebResult<B2bBusinessBdAccountVO> getB2bBdAccountInfo(FallBackHandler handler){
        // The request carries no id or query value, only the fixed path.
        String requestUrl = API_HOST + "/dealerpartner/getB2bBdAccountInfo";
        return super.get(requestUrl, new JsonUtil.AbstractJsonReference<WebResult<B2bBusinessBdAccountVO>>() {});
    }

    /**
     * 保存达到账号关联的鉴定师账号信息
     * @return
     */
    @SentinelResource4Client("dealerpartner.saveB2bAccountBdInfo")
    public WebResult<Integer> saveB2bAccountBdInfo(B2bBusinessBdAccountVO b2bBusinessBdAccountVO, FallBackHandler handler){
        B2bAssertTool.isTrue(b2bBusinessBdAccountVO != null , ERROR_MESSAGE);
        String requestUrl = API_HOST + "/dealerpartner/saveB2bAccountBdInfo";
        return super.post(requestUrl,JsonUtil.toJson(b2bBusinessBdAccountVO), new JsonUtil.AbstractJsonReference<WebResult<Integer>>() {});
    }

    /**
     * 根据拍卖id获取车商专属鉴定师信息
     * @return
     */
    @SentinelResource4Client("dealerpartner.getBDInfoByAuctionId")
    public WebResult<BossAccountInfoVO> getBDInfoByAuctionId(Integer auctionId, FallBackHandler handler){
        // Requires a positive id: null, 0 or -5 fail the check, while 1 passes.
        B2bAssertTool.isTrue(auctionId != null && auctionId > 0 , ERROR_MESSAGE);
        String requestUrl = API_HOST + "/dealerpartner/getBDInfoByAuctionId?auctionId="+auctionId;
        return super.get(requestUrl, new JsonUtil.AbstractJsonReference<WebResult<BossAccountInfoVO>>() {});
    }

    /**
     * 根据名称查询车商信息
     * @return
     */
    @SentinelResource4Client("dealerpartner.getB2bBusinessInfoByName")
    public WebResult<B2bBusinessUsersVO> getB2bBusinessInfoByName(String businessName, FallBackHandler handler) {
        // The name is not checked; it is encoded as a query value. A null becomes "null".
        String requestUrl = API_HOST + "/dealerpartner/getB2bBusinessInfoByName?businessName=" + DealerPartnerCommonUtils.encode(businessName);
        return super.get(requestUrl, new JsonUtil.AbstractJsonReference<WebResult<B2bBusinessUsersVO>>() {});
    }
}
