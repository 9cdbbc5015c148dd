/*
 * Maps the dealer-partner service name to one base URL, which is read from a system property.
 * Builds all five clients on that route and prints the reply of one call per client. Every call
 * passes null as its last argument.
 */
package com.evmedor.microservice.dealerpartner.client;

import com.evmedor.microservice.dealerpartner.core.model.B2bSignUp;
import com.evmedor.utils.microservice.EurekaTemplate;
import com.evmedor.utils.net.WebResult;
import com.evmedor.utils.serialize.JsonUtil;

import java.util.Collections;

/**
 * One call of each client against the dealer-partner service at the system property
 * dealerpartner.url (default http://localhost:8089, where the README's stand-in runs).
 */
public class DealerPartnerClientExample {

    public static void main(String[] args) {
        String url = System.getProperty("dealerpartner.url", "http://localhost:8089");
        // The key must equal the service name in the clients' URLs; EurekaTemplate throws
        // IOException for any name that is not in this map.
        EurekaTemplate routeTemplate = new EurekaTemplate(Collections.singletonMap("EVMEDOR-MS-DEALER-PARTNER", url));
        print("DealerPartnerBDClient.getBDSuperbSources", new DealerPartnerBDClient(routeTemplate).getBDSuperbSources(1001, null));
        print("DealerPartnerMsClient.updatePriceBeforePai", new DealerPartnerMsClient(routeTemplate).updatePriceBeforePai(2001, null));
        // The space and the non-ASCII characters in this name exercise query encoding.
        print("DealerPartnerBusinessUsersClient.getB2bBusinessInfoByName",
                new DealerPartnerBusinessUsersClient(routeTemplate).getB2bBusinessInfoByName("华东 车商", null));
        print("DealerPartnerCommonClient.getCheckAddress", new DealerPartnerCommonClient(routeTemplate).getCheckAddress(3001, null));
        B2bSignUp sign = new B2bSignUp();
        sign.setAuctionId(4001);
        sign.setAccountId(42);
        print("DealerPartnerSignUpClient.signUp", new DealerPartnerSignUpClient(routeTemplate).signUp(sign, null));
    }

    /**
     * Null data prints as null, because Jackson writes a null value that way.
     */
    private static void print(String call, WebResult<?> result) {
        System.out.println(call + ": code " + result.getCode() + ", msg " + result.getMsg() + ", data " + JsonUtil.toJson(result.getData()));
    }
}
