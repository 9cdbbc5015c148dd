// Stand-in: a small replacement of the maker's utils class, written from its callers in this project.
// The maker's Sentinel flow control around the clients is not rebuilt: this is a plain base.
package com.evmedor.utils.sentinel.client.out;

public abstract class AbstractMsClient {
}
