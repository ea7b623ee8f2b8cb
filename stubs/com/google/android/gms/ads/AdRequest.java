// Stand-in for Google Mobile Ads (AdMob, not served): only the members the app calls.
package com.google.android.gms.ads;

public class AdRequest {
    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
