/*
 * Holds a business account's id and name with the id and name of its assigned BD.
 */
package com.evmedor.microservice.dealerpartner.core.model;

import lombok.Data;

@Data
public class B2bBusinessUsersVO {
    private String businessId;
    private String businessName;
    private Integer bdId;
    private String bdName;
}
