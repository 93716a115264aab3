/*
 * Stand-in for the Bazaar app's billing service, which can't be had here. It answers from what it
 * is asked: details for each asked SKU, and a buy intent for the asked SKU that starts Bazaar's
 * purchase screen. It never reports a purchase: a paid result comes only from a test's own call.
 */
package com.android.vending.billing;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

public class BazaarBillingService extends IInAppBillingService.Stub {

    public static final String ACTION_PURCHASE = "com.farsitel.bazaar.PURCHASE";

    private final Context context;

    public BazaarBillingService(Context context) {
        this.context = context;
    }

    @Override
    public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
        ArrayList<String> details = new ArrayList<String>();
        for (String sku : skusBundle.getStringArrayList("ITEM_ID_LIST")) {
            try {
                details.add(new JSONObject().put("productId", sku).put("type", type).toString());
            } catch (JSONException e) {
                throw new IllegalArgumentException(e);
            }
        }
        Bundle result = new Bundle();
        result.putInt("RESPONSE_CODE", 0);
        result.putStringArrayList("DETAILS_LIST", details);
        return result;
    }

    @Override
    public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type,
            String developerPayload) {
        Intent purchase = new Intent(ACTION_PURCHASE)
                .setPackage("com.farsitel.bazaar")
                .putExtra("packageName", packageName)
                .putExtra("sku", sku)
                .putExtra("type", type)
                .putExtra("developerPayload", developerPayload);
        Bundle result = new Bundle();
        result.putInt("RESPONSE_CODE", 0);
        result.putParcelable("BUY_INTENT", PendingIntent.getActivity(context, 0, purchase, 0));
        return result;
    }
}
