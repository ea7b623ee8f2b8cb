/*
 * Handles the result of loading an interstitial ad. On success it shows the ad on the launcher's
 * activity and attaches an AdsFullScreenCallback with the same onFinished, so the flow continues
 * when the ad closes. On failure it logs the error, shows a short toast and calls onFinished at
 * once.
 */
package app.startup;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import kotlin.jvm.functions.Function0;

import com.raldevex.gs1barcodescanner.modules.InterstitialAdLauncher;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public final class InterstitialLoadCallback extends InterstitialAdLoadCallback {
    public final Function0<?> onFinished;
    public final InterstitialAdLauncher adLauncher;
    public InterstitialLoadCallback(InterstitialAdLauncher interstitialAdLauncher, Function0<?> onFinished) {
        super();
        this.adLauncher = interstitialAdLauncher;
        this.onFinished = onFinished;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        Log.d("AdsModule", loadAdError.getMessage());
        Toast.makeText(adLauncher.context, "Failed to load Ad", Toast.LENGTH_SHORT).show();
        onFinished.invoke();
    }

    @Override
    public final void onAdLoaded(InterstitialAd interstitialAd) {
        Log.d("AdsModule", "onAdLoaded");
        Activity activity = adLauncher.activity;
        // activity is a late-initialised property; if it was never set, the Kotlin
        // uninitialised-property exception is thrown, no ad is shown and onFinished is not called.
        if(activity == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("activity");
            throw null;
        }
        interstitialAd.show(activity);
        interstitialAd.setFullScreenContentCallback(new AdsFullScreenCallback(adLauncher, onFinished));
    }

}
