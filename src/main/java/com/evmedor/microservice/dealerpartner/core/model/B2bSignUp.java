/*
 * Holds the auction and account of a sign-up request, which is posted as JSON.
 */
package com.evmedor.microservice.dealerpartner.core.model;

import lombok.Data;

@Data
public class B2bSignUp {
    private Integer auctionId;
    private Integer accountId;
}
