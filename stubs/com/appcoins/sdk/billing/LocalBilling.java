// Stand-in for the AppCoins billing SDK: a local, in-process billing service that answers "unpaid"
// (no owned items, no buy intent) unless a test adds an owned item.
package com.appcoins.sdk.billing;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;

import com.appcoins.billing.AppcoinsBilling;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class LocalBilling extends Binder implements AppcoinsBilling {
    public static final int RESULT_OK = 0;
    public static final int RESULT_USER_CANCELED = 1;
    public static final int RESULT_ITEM_NOT_OWNED = 8;

    private static final LocalBilling INSTANCE = new LocalBilling();
    private static final List<OwnedItem> OWNED = new ArrayList<>();
    private static int nextToken = 1;

    private static final class OwnedItem {
        final String productId;
        final String token;

        OwnedItem(String productId, String token) {
            this.productId = productId;
            this.token = token;
        }
    }

    private LocalBilling() {
    }

    /** The shared local billing binder handed to every connection. */
    public static LocalBilling getInstance() {
        return INSTANCE;
    }

    /** Only tests call this: marks productId as owned, with a generated purchase token. */
    public static synchronized void addOwnedItem(String productId) {
        OWNED.add(new OwnedItem(productId, "local-token-" + nextToken++));
    }

    /** Only tests call this: forgets all owned items (back to "unpaid"). */
    public static synchronized void reset() {
        OWNED.clear();
        nextToken = 1;
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
        ArrayList<String> skus = new ArrayList<>();
        ArrayList<String> data = new ArrayList<>();
        ArrayList<String> signatures = new ArrayList<>();
        synchronized (LocalBilling.class) {
            for (OwnedItem item : OWNED) {
                skus.add(item.productId);
                data.add(purchaseJson(packageName, item));
                signatures.add("local-signature-" + item.token);
            }
        }
        Bundle result = new Bundle();
        result.putInt("RESPONSE_CODE", RESULT_OK);
        result.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", skus);
        result.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
        result.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
        return result;
    }

    @Override
    public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
        synchronized (LocalBilling.class) {
            for (Iterator<OwnedItem> it = OWNED.iterator(); it.hasNext(); ) {
                if (it.next().token.equals(purchaseToken)) {
                    it.remove();
                    return RESULT_OK;
                }
            }
        }
        return RESULT_ITEM_NOT_OWNED;
    }

    /** Nothing can be paid for locally: the purchase is reported as cancelled, without a BUY_INTENT. */
    @Override
    public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
        Bundle result = new Bundle();
        result.putInt("RESPONSE_CODE", RESULT_USER_CANCELED);
        return result;
    }

    private static String purchaseJson(String packageName, OwnedItem item) {
        try {
            return new JSONObject()
                    .put("packageName", packageName)
                    .put("productId", item.productId)
                    .put("purchaseToken", item.token)
                    .toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
