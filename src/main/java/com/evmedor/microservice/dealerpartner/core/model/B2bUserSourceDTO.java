/*
 * Holds one source's id and name; the superb-sources lookup returns a list of these for each
 * account.
 */
package com.evmedor.microservice.dealerpartner.core.model;

import lombok.Data;

@Data
public class B2bUserSourceDTO {
    private Integer sourceId;
    private String sourceName;
}
