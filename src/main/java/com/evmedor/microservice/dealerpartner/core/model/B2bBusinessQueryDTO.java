/*
 * Holds filters and paging for the business list; unset paging fields go out as JSON null.
 */
package com.evmedor.microservice.dealerpartner.core.model;

import lombok.Data;

@Data
public class B2bBusinessQueryDTO {
    private String businessName;
    private Integer bdId;
    private Integer pageNo;
    private Integer pageSize;
}
