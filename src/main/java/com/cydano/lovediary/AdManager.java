package com.cydano.lovediary;

import android.app.Activity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Loads an interstitial ad for the given screen and shows it as soon as it has loaded.
 */
public class AdManager {
    Activity activity;

    public AdManager(Activity activity){
        this.activity=activity;
    }

    public void showInterstitialAds(){
        final InterstitialAd interstitialAd=new InterstitialAd(activity);
        interstitialAd.setAdUnitId(activity.getString(R.string.interstitial_ad_unit_id));
        interstitialAd.loadAd(new AdRequest.Builder().build());
        interstitialAd.setAdListener(new AdListener(){
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                interstitialAd.show();
            }
        });
    }
}
