// Stand-in: a small replacement of the maker's utils class, written from its callers in this project.
package com.evmedor.utils.net;

import lombok.Data;

/**
 * A service's reply: code "200" on success, else the failure's code and message.
 */
@Data
public class WebResult<T> {
    private String code;
    private String msg;
    private T data;

    public static <T> WebResult<T> fail(String code, String msg) {
        WebResult<T> result = new WebResult<>();
        result.setCode(code);
        result.setMsg(msg);
        return result;
    }
}
