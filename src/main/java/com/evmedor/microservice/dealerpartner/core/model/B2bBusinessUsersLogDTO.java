/*
 * Holds one log entry that links a user to a business, with the operator who made it.
 */
package com.evmedor.microservice.dealerpartner.core.model;

import lombok.Data;

@Data
public class B2bBusinessUsersLogDTO {
    private String businessId;
    private Integer userId;
    private Integer operatorId;
    private String operatorName;
}
