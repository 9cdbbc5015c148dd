/*
 * Pairs an auction id with an address string, with Lombok-generated accessors.
 */
package com.evmedor.microservice.dealerpartner.core.model;

import lombok.Data;

@Data
public class DealerHistoryAddressDto {
    private Integer auctionId;
    private String address;
}
