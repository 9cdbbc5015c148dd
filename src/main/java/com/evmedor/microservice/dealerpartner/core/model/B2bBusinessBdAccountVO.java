/*
 * Holds a business id with its BD's id and name; an unset name is posted as JSON null.
 */
package com.evmedor.microservice.dealerpartner.core.model;

import lombok.Data;

@Data
public class B2bBusinessBdAccountVO {
    private String businessId;
    private Integer bdId;
    private String bdName;
}
