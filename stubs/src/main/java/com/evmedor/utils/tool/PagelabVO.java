// Stand-in: a small replacement of the maker's utils class, written from its callers in this project.
package com.evmedor.utils.tool;

import lombok.Data;

import java.util.List;

@Data
public class PagelabVO<T> {
    private Long total;
    private List<T> list;
}
