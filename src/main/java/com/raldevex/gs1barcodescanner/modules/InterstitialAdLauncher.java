/*
 * Runs a caller's action behind an interstitial ad in free mode: it requests an ad and hands the
 * action to the load callback, while any other mode runs the action immediately.
 */
package com.raldevex.gs1barcodescanner.modules;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import app.startup.InterstitialLoadCallback;
import kotlin.jvm.functions.Function0;

public final class InterstitialAdLauncher {
    public final Context context;
    public final MonetizationModule monetizationModule;
    public Activity activity;
    public InterstitialAdLauncher(Application context, MonetizationModule monetizationModule){
        this.context = context;
        this.monetizationModule = monetizationModule;
    }
    public final void showAd(Function0<?> adAction){
        if(monetizationModule.getApplicationMode() == MonetizationModule.ApplicationMode.Free){
            // In free mode an interstitial ad is loaded; the load callback receives the action.
            AdRequest adRequest = new AdRequest.Builder().build();
            // The callback receives both this launcher and the action, so running the action after
            // the ad loads is left to it.
            InterstitialLoadCallback adCallback = new InterstitialLoadCallback(this, adAction);
            InterstitialAd.load(context, "ca-app-pub-0000000000000000/0000000000", adRequest, adCallback);

        }
        else{
            adAction.invoke();
        }
    }
}
