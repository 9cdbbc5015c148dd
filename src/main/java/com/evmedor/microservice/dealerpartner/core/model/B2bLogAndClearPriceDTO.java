/*
 * Holds the auction and operator that are posted as JSON to log and clear a price.
 */
package com.evmedor.microservice.dealerpartner.core.model;

import lombok.Data;

@Data
public class B2bLogAndClearPriceDTO {
    private Integer auctionId;
    private Integer operatorId;
    private String operatorName;
}
