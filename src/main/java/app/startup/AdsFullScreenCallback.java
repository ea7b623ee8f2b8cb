/*
 * Reacts to each stage of a full-screen ad's lifecycle and logs it under the "AdsModule" tag. Both
 * dismissal and a failure to show end in a call to onFinished, so the caller's flow resumes
 * whichever way the ad ends. A failure also shows a short toast through the launcher's context.
 * Showing the ad does not call onFinished, because the caller has to wait until the ad is
 * dismissed.
 */
package app.startup;

import android.util.Log;
import android.widget.Toast;

import kotlin.jvm.functions.Function0;

import com.raldevex.gs1barcodescanner.modules.InterstitialAdLauncher;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public final class AdsFullScreenCallback extends FullScreenContentCallback {
    public final Function0<?> onFinished;
    public final InterstitialAdLauncher adLauncher;
    public AdsFullScreenCallback(InterstitialAdLauncher interstitialAdLauncher, Function0<?> onFinished) {
        super();
        this.onFinished = onFinished;
        this.adLauncher = interstitialAdLauncher;
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        Log.d("AdsModule", "The ad was dismissed.");
        onFinished.invoke();
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError error) {
        Log.d("AdsModule", "The ad failed to show.");
        Toast.makeText(adLauncher.context, "Failed to load Ad", Toast.LENGTH_SHORT).show();
        onFinished.invoke();
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        Log.d("AdsModule", "The ad was shown.");
    }

}
