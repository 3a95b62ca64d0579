// Stand-in for RxHttp's cache modes (not served; the package is spelled "cahce" as in the library).
package rxhttp.wrapper.cahce;

/**
 * RxHttp also has ONLY_NETWORK, ONLY_CACHE and other modes; only this one exists here.
 */
public enum CacheMode {
    /** Ask the network; if that fails, answer from the cache. */
    REQUEST_NETWORK_FAILED_READ_CACHE
}
