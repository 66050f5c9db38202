/* Stand-in for the 360 (Mediav) ad SDK's banner; ad SDKs are not rebuilt. */
package com.mediav.ads.sdk.interfaces;

public interface IMvBannerAd {
	void setAdEventListener(IMvAdEventListener listener);
}
