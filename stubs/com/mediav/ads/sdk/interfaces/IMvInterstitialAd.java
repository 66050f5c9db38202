/* Stand-in for the 360 (Mediav) ad SDK's interstitial; ad SDKs are not rebuilt. */
package com.mediav.ads.sdk.interfaces;

public interface IMvInterstitialAd {
	void closeAds();
}
