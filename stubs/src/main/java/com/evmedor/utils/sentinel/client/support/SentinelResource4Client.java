// Stand-in: a small replacement of the maker's utils class, written from its callers in this project.
// The maker's Sentinel flow control is not rebuilt: this only names the resource of a client method.
package com.evmedor.utils.sentinel.client.support;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface SentinelResource4Client {
    String value();
}
