/*
 * Stand-in for the 360 (Mediav) ad SDK, which is not rebuilt: a placeholder banner in the
 * container given, reported to the listener as a received ad, and a placeholder interstitial
 * over the activity that closeAds, or a tap, removes. No ad is fetched.
 */
package com.mediav.ads.sdk.adcore;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mediav.ads.sdk.interfaces.IMvAdEventListener;
import com.mediav.ads.sdk.interfaces.IMvBannerAd;
import com.mediav.ads.sdk.interfaces.IMvInterstitialAd;

public class Mvad {

	private static TextView placeholder(Activity activity, String text) {
		TextView view = new TextView(activity);
		view.setText(text);
		view.setTextColor(Color.WHITE);
		view.setBackgroundColor(Color.parseColor("#FF9800"));
		view.setGravity(Gravity.CENTER);
		return view;
	}

	public static IMvBannerAd showBanner(ViewGroup container, Activity activity, String adSpaceId, boolean test) {
		container.addView(placeholder(activity, "AD " + adSpaceId), new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, activity.getResources().getDisplayMetrics().widthPixels * 10 / 81));
		return new IMvBannerAd() {
			@Override
			public void setAdEventListener(IMvAdEventListener listener) {
				listener.onAdviewGotAdSucceed();
			}
		};
	}

	public static IMvInterstitialAd showInterstitial(Activity activity, String adSpaceId, boolean test) {
		final TextView view = placeholder(activity, "AD " + adSpaceId);
		activity.addContentView(view, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		final IMvInterstitialAd interstitialAd = new IMvInterstitialAd() {
			@Override
			public void closeAds() {
				if (view.getParent() != null) {
					((ViewGroup) view.getParent()).removeView(view);
				}
			}
		};
		// A tap closes it, as a user closes an interstitial.
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				interstitialAd.closeAds();
			}
		});
		return interstitialAd;
	}
}
