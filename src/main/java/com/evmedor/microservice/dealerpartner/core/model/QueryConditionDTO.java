/*
 * Holds filters and paging for the BD auction list; the request must leave out the fields that are
 * null.
 */
package com.evmedor.microservice.dealerpartner.core.model;

import lombok.Data;

@Data
public class QueryConditionDTO {
    private Integer auctionId;
    private Integer accountId;
    private Integer pageNo;
    private Integer pageSize;
}
