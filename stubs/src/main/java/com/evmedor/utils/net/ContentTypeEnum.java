// Stand-in: a small replacement of the maker's utils class, written from its callers in this project.
package com.evmedor.utils.net;

public enum ContentTypeEnum {
    JSON("application/json;charset=UTF-8");

    private final String value;

    ContentTypeEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
