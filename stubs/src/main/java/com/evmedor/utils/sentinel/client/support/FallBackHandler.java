// Stand-in: a small replacement of the maker's utils class, written from its callers in this project.
// The maker's Sentinel fallback is not rebuilt: the clients take this argument and leave it unused.
package com.evmedor.utils.sentinel.client.support;

public interface FallBackHandler {
}
