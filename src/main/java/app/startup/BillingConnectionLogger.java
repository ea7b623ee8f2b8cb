/*
 * Logs each billing client connection result under the "MonetizationModule" tag, with the numeric
 * response code turned into readable text by fromCode.
 */
package app.startup;

import android.util.Log;

import com.raldevex.gs1barcodescanner.utils.monetization.MonetizationUtilsKt;
import com.limurse.iap.BillingClientConnectionListener;

public final class BillingConnectionLogger implements BillingClientConnectionListener {
    @Override
    public final void onConnected(boolean status, int responseCode) {
        Log.d("MonetizationModule", "Billing Connected status: " + MonetizationUtilsKt.fromCode(responseCode));
    }
}
