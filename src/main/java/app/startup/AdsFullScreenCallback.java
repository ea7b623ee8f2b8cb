package app.startup;

import android.util.Log;
import android.widget.Toast;

import kotlin.jvm.functions.Function0;

import com.raldevex.gs1barcodescanner.modules.InterstitialAdLauncher;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Calls onFinished when the ad is dismissed or fails to show, but not when it is shown. The flow
 * therefore resumes only after the ad is gone.
 */
public final class AdsFullScreenCallback extends FullScreenContentCallback {
    public final Function0<?> onFinished;
    public final InterstitialAdLauncher module;
    public AdsFullScreenCallback(InterstitialAdLauncher interstitialAdLauncher, Function0<?> aVar) {
        super();
        this.onFinished = aVar;
        this.module = interstitialAdLauncher;
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        Log.d("AdsModule", "The ad was dismissed.");
        onFinished.invoke();
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError error) {
        Log.d("AdsModule", "The ad failed to show.");
        Toast.makeText(module.context, "Failed to load Ad", 0).show();
        onFinished.invoke();
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        Log.d("AdsModule", "The ad was shown.");
    }

}
