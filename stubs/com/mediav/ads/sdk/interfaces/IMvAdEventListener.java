/* Stand-in for the 360 (Mediav) ad SDK's event listener; ad SDKs are not rebuilt. */
package com.mediav.ads.sdk.interfaces;

public interface IMvAdEventListener {
	void onAdviewGotAdSucceed();

	void onAdviewGotAdFail();

	void onAdviewIntoLandpage();

	void onAdviewDismissedLandpage();

	void onAdviewClicked();

	void onAdviewClosed();

	void onAdviewDestroyed();
}
