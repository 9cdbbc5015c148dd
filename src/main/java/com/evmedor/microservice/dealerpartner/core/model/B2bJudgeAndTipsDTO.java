/*
 * Holds a yes or no judgement with a tip text, as the BD entry checks return it.
 */
package com.evmedor.microservice.dealerpartner.core.model;

import lombok.Data;

@Data
public class B2bJudgeAndTipsDTO {
    private Boolean judge;
    private String tips;
}
