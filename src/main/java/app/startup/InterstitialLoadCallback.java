package app.startup;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import app.inventory.ui.BindingFactory;

import com.raldevex.gs1barcodescanner.modules.InterstitialAdLauncher;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * On a load failure it shows a toast and calls onFinished at once. On success it shows the ad and
 * leaves onFinished to AdsFullScreenCallback.
 */
public final class InterstitialLoadCallback extends InterstitialAdLoadCallback {
    public final Q2.a onFinished;
    public final InterstitialAdLauncher module;
    public InterstitialLoadCallback(InterstitialAdLauncher interstitialAdLauncher, BindingFactory bindingFactory) {
        super();
        this.module = interstitialAdLauncher;
        this.onFinished = bindingFactory;
    }

    @Override
    public final void a(LoadAdError loadAdError) {
        Log.d("AdsModule", loadAdError.b);
        Toast.makeText(module.context, "Failed to load Ad", 0).show();
        onFinished.invoke();
    }

    @Override
    public final void b(Object interstitialAd) {
        Log.d("AdsModule", "onAdLoaded");
        InterstitialAdLauncher interstitialAdLauncher = module;
        Activity activity = interstitialAdLauncher.activity;
        // The launcher's activity must be set before loading finishes; otherwise this throws.
        if(activity == null) {
            z2.b_2.d0("activity");
            throw null;
        }
        ((InterstitialAd) interstitialAd).e(activity);
        ((InterstitialAd) interstitialAd).c(new AdsFullScreenCallback(interstitialAdLauncher, onFinished));
    }

}
