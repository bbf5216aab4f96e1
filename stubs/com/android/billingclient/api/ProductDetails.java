// Stand-in for com.android.billingclient.api.ProductDetails of the Google Play Billing Library
// (not on the class path): a store product, known here only by its id.
package com.android.billingclient.api;

public final class ProductDetails {
    private final String productId;

    ProductDetails(String productId) {
        this.productId = productId;
    }

    public String getProductId() {
        return productId;
    }
}
