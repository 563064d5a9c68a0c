/*
 * Turns the update server's JSON reply into an immutable value; parse is the only way to build
 * one, since the constructor is private.
 */
package com.obbevel.common.ads;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The update server's reply: {"update": true|false, "store": "...", "product": "..."}.
 */
public class StoreInfo {
    private final boolean updateAvailable;
    private final String store;
    private final String productId;

    private StoreInfo(boolean updateAvailable, String store, String productId) {
        this.updateAvailable = updateAvailable;
        this.store = store;
        this.productId = productId;
    }

    /**
     * @return null when the reply is not such an object
     */
    public static StoreInfo parse(String reply) {
        try {
            JSONObject json = new JSONObject(reply);
            // getBoolean throws when "update" is missing or not a boolean, so such a reply yields
            // null; optString gives "" for a missing store or product.
            return new StoreInfo(json.getBoolean("update"), json.optString("store"), json.optString("product"));
        } catch (JSONException e) {
            return null;
        }
    }

    public boolean isUpdateAvailable() {
        return updateAvailable;
    }

    public String getStore() {
        return store;
    }

    public String getProductId() {
        return productId;
    }

    @Override
    public String toString() {
        return "StoreInfo[update=" + updateAvailable + ", store=" + store + ", product=" + productId + "]";
    }
}
