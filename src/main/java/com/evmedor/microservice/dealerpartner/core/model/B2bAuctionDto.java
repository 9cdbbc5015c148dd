/*
 * Carries an auction's id and integer status, with Lombok-generated accessors and equality.
 */
package com.evmedor.microservice.dealerpartner.core.model;

import lombok.Data;

@Data
public class B2bAuctionDto {
    private Integer auctionId;
    private Integer status;
}
