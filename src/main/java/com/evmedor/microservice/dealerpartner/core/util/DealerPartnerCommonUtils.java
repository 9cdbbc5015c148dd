package com.evmedor.microservice.dealerpartner.core.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;

public class DealerPartnerCommonUtils {

    private DealerPartnerCommonUtils() {
    }

    /**
     * The items without their nulls; null for a null collection.
     */
    public static <T> List<T> delNullItem(Collection<T> items) {
        if (items == null) {
            return null;
        }
        List<T> result = new ArrayList<>(items);
        result.removeIf(Objects::isNull);
        return result;
    }

    /**
     * The items joined with ',', as one form field.
     */
    public static String join(Collection<String> items) {
        return String.join(",", items);
    }

    /**
     * The value encoded as UTF-8 for a URL query, so that '&', '=' or '+' in it stay part of it;
     * null as "null".
     */
    public static String encode(String value) {
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
