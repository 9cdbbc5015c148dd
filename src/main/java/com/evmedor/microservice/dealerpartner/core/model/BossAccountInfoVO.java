/*
 * Holds one account's id, name and mobile number, with Lombok-generated accessors.
 */
package com.evmedor.microservice.dealerpartner.core.model;

import lombok.Data;

@Data
public class BossAccountInfoVO {
    private Integer accountId;
    private String accountName;
    private String mobile;
}
