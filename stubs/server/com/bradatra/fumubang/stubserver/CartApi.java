/*
 * Stand-in for the app's own servers: the shopping cart (BuyCartActivity / BuyCartFragment) and
 * checking out several cart lines at once (CartCreateOrderStep2Activity).
 */
package com.bradatra.fumubang.stubserver;

final class CartApi {

    private CartApi() {
    }

    static void register(Routes r) {
    }
}
