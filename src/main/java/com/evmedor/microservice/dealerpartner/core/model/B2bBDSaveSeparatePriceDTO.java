/*
 * Holds an auction, a separate price and its operator; the separate-price save and the re-auction
 * confirm post it as JSON.
 */
package com.evmedor.microservice.dealerpartner.core.model;

import lombok.Data;

import java.math.BigDecimal;

@Data
public class B2bBDSaveSeparatePriceDTO {
    private Integer auctionId;
    private BigDecimal separatePrice;
    private Integer operatorId;
    private String operatorName;
}
