package app.startup;

import android.util.Log;
import android.widget.Toast;

import com.raldevex.gs1barcodescanner.modules.InterstitialAdLauncher;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Calls onFinished when the ad is dismissed or fails to show, but not when it is shown. The flow
 * therefore resumes only after the ad is gone.
 */
public final class AdsFullScreenCallback extends FullScreenContentCallback {
    public final Q2.a onFinished;
    public final InterstitialAdLauncher module;
    public AdsFullScreenCallback(InterstitialAdLauncher interstitialAdLauncher, Q2.a aVar) {
        super();
        this.onFinished = aVar;
        this.module = interstitialAdLauncher;
    }

    @Override
    public final void a() {
        Log.d("AdsModule", "The ad was dismissed.");
        onFinished.invoke();
    }

    @Override
    public final void b(AdError error) {
        Log.d("AdsModule", "The ad failed to show.");
        Toast.makeText(module.context, "Failed to load Ad", 0).show();
        onFinished.invoke();
    }

    @Override
    public final void c() {
        Log.d("AdsModule", "The ad was shown.");
    }

}
