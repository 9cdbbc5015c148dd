/*
 * Holds the auction and account that are posted as JSON to save a dealer's price check.
 */
package com.evmedor.microservice.dealerpartner.core.model;

import lombok.Data;

@Data
public class B2bSaveDealerCheckPriceDTO {
    private Integer auctionId;
    private Integer accountId;
}
