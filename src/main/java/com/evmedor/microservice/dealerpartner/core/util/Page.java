package com.evmedor.microservice.dealerpartner.core.util;

import lombok.Data;

import java.util.List;

/**
 * One page of a list reply: the BD auction list reads its data as this.
 */
@Data
public class Page {
    private Integer pageNo;
    private Integer pageSize;
    private Long total;
    private List<Object> list;
}
