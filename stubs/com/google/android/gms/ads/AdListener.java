/** Stand-in for Google Mobile Ads (an ad service, which is not rebuilt here): ad event callbacks. */
package com.google.android.gms.ads;

public class AdListener {
    public void onAdOpened() {
    }

    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLeftApplication() {
    }
}
