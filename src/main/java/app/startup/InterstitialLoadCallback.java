package app.startup;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import kotlin.jvm.functions.Function0;

import com.raldevex.gs1barcodescanner.modules.InterstitialAdLauncher;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * On a load failure it shows a toast and calls onFinished at once. On success it shows the ad and
 * leaves onFinished to AdsFullScreenCallback.
 */
public final class InterstitialLoadCallback extends InterstitialAdLoadCallback {
    public final Function0<?> onFinished;
    public final InterstitialAdLauncher module;
    public InterstitialLoadCallback(InterstitialAdLauncher interstitialAdLauncher, Function0<?> bindingFactory) {
        super();
        this.module = interstitialAdLauncher;
        this.onFinished = bindingFactory;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        Log.d("AdsModule", loadAdError.getMessage());
        Toast.makeText(module.context, "Failed to load Ad", 0).show();
        onFinished.invoke();
    }

    @Override
    public final void onAdLoaded(InterstitialAd interstitialAd) {
        Log.d("AdsModule", "onAdLoaded");
        InterstitialAdLauncher interstitialAdLauncher = module;
        Activity activity = interstitialAdLauncher.activity;
        // The launcher's activity must be set before loading finishes; otherwise this throws.
        if(activity == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("activity");
            throw null;
        }
        ((InterstitialAd) interstitialAd).show(activity);
        ((InterstitialAd) interstitialAd).setFullScreenContentCallback(new AdsFullScreenCallback(interstitialAdLauncher, onFinished));
    }

}
