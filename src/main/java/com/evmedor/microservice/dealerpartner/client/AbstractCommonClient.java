/*
 * Wraps an injected EurekaTemplate in three request helpers that subclasses call with a full URL
 * built on API_HOST. Each helper sends the request, hands the response text and the caller's type
 * token to JsonUtil.toObject, and returns the parsed WebResult. Any exception from sending or
 * parsing is caught and returned as WebResult.fail with code "500" and the exception message, so
 * callers get a result object instead of an exception.
 */
package com.evmedor.microservice.dealerpartner.client;

import com.evmedor.utils.microservice.EurekaTemplate;
import com.evmedor.utils.net.ContentTypeEnum;
import com.evmedor.utils.net.WebResult;
import com.evmedor.utils.sentinel.client.out.AbstractMsClient;
import com.evmedor.utils.serialize.JsonUtil;

import java.util.HashMap;

public abstract class AbstractCommonClient extends AbstractMsClient {
    protected static final String API_HOST = "http://EVMEDOR-MS-DEALER-PARTNER";
    private EurekaTemplate routeTemplate;

    AbstractCommonClient(EurekaTemplate routeTemplate) {
        this.routeTemplate = routeTemplate;
    }

    protected <T> WebResult<T> post(String msUrl, String jsonStr, JsonUtil.AbstractJsonReference<WebResult<T>> type) {
        try {
            String result = routeTemplate.post(msUrl, jsonStr, ContentTypeEnum.JSON);
            return JsonUtil.toObject(result, type);
        } catch (Exception e) {
            return WebResult.fail("500", e.getMessage());
        }
    }

    /**
     * Unlike the String overload, this one passes the map to routeTemplate.post without the
     * ContentTypeEnum.JSON argument.
     */
    protected <T> WebResult<T> post(String msUrl, HashMap map, JsonUtil.AbstractJsonReference<WebResult<T>> type) {
        try {
            String result = routeTemplate.post(msUrl, map);
            return JsonUtil.toObject(result, type);
        } catch (Exception e) {
            return WebResult.fail("500", e.getMessage());
        }
    }

    protected <T> WebResult<T> get(String msUrl, JsonUtil.AbstractJsonReference<WebResult<T>> type) {
        try {
            String result = routeTemplate.get(msUrl);
            return JsonUtil.toObject(result, type);
        } catch (Exception e) {
            return WebResult.fail("500", e.getMessage());
        }
    }
}
