package com.evmedor.microservice.dealerpartner.core.util;

/**
 * Checks of a client's input, made before any request is sent.
 */
public class B2bAssertTool {

    private B2bAssertTool() {
    }

    public static void isTrue(boolean expression, String message) {
        if (!expression) {
            throw new IllegalArgumentException(message);
        }
    }
}
