/*
 * Holds an auction's lowest price and its operator; the BD save and reset calls reply with it.
 */
package com.evmedor.microservice.dealerpartner.core.model;

import lombok.Data;

import java.math.BigDecimal;

@Data
public class B2bBDLowestPriceDTO {
    private Integer auctionId;
    private BigDecimal lowestPrice;
    private Integer operatorId;
    private String operatorName;
}
