/*
 * Adds a lowest price and its status to the auction fields; equals and hashCode also compare the
 * parent's id and status.
 */
package com.evmedor.microservice.dealerpartner.core.model;

import lombok.Data;
import lombok.EqualsAndHashCode;

import java.math.BigDecimal;

@Data
@EqualsAndHashCode(callSuper = true)
public class B2bAuctionLowestPriceDto extends B2bAuctionDto {
    private BigDecimal lowestPrice;
    private Integer lowestPriceStatus;
}
