/*
 * Shows banner and interstitial ads from three providers, picked by an integer type. Types 1 and 3
 * load a provider class from a jar through MyLoaderUtil and build it by reflection, and type 2
 * calls the Mvad SDK directly. Every entry point first checks for a connected network and does
 * nothing without one; types outside 1 to 3 are ignored. Banners are placed in layout, and
 * imageLayout is either handed to the provider or resized so the content leaves room for the
 * banner. Loaded classes and interstitial instances are kept in fields, so loadChaPing can reuse
 * an instance and only call its load method.
 */
package com.zenvalin.beautyjjjneihantu.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;
import android.widget.RelativeLayout;

import com.mediav.ads.sdk.adcore.Mvad;
import com.mediav.ads.sdk.interfaces.IMvAdEventListener;
import com.mediav.ads.sdk.interfaces.IMvBannerAd;
import com.mediav.ads.sdk.interfaces.IMvInterstitialAd;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

@SuppressWarnings("rawtypes")
public class AdFactory {

	private Activity activity;
	/**
	 * These classes and instances are filled in lazily by the show methods; a null class means
	 * loading has not succeeded yet.
	 */
	private Class gdtHengFuClass;
	private Class gdtChaPingClass;
	private Object gdtChaping;
	private Class mobChaPingClass;
	private Class mobHengFuClass;
	private Object mobChaPing;
	/**
	 * imageLayout is the content area that the 360 banner callbacks shrink or restore; layout is
	 * the parent that banners are added to.
	 */
	private RelativeLayout imageLayout;
	private RelativeLayout layout;
	private IMvInterstitialAd interstitialAd;
	private IMvBannerAd bannerad;
	
	public AdFactory(Activity activity, RelativeLayout layout, RelativeLayout imageLayout){
		this.activity = activity;
		this.layout = layout;
		this.imageLayout = imageLayout;
	}
	
	/**
	 * Posted to the UI thread because it adds views; type 1 uses gdt.jar, type 2 the Mvad SDK, and
	 * type 3 MyMsspDex.jar.
	 */
	public void showBanner(final int type){
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (isConnected()) {
					switch (type) {
					case 1: showBannerGDT();
					break;
					case 2: showBanner360();
					break;
					case 3: showBannerMob();
					default:
						break;
					}
				}
			}
		});
	}
	
	/**
	 * Unlike showBanner, this runs on the caller's thread; types 1 and 3 build a new provider
	 * object on each call without calling load.
	 */
	public void showChaPing(int type){
			if (isConnected()) {
				switch (type) {
				case 1: showChaPingGDT();
				break;
				case 2: showChaPing360();
				break;
				case 3: showChaPingMob();
				default:
					break;
			}
		}
	}
	
	/**
	 * Prepares an interstitial on the UI thread. The first call for a type builds and caches the
	 * provider object; later calls reuse it and only invoke its no-argument load method by
	 * reflection.
	 */
	public void loadChaPing(final int type){
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (isConnected()) {
					switch (type) {
					case 1: 
							// On the first call, build the object, then load it right away if
							// building succeeded.
							if (gdtChaPingClass == null) {
								showChaPingGDT();
								try {
									if (gdtChaPingClass != null) {
										if (gdtChaping != null) {
											Method load = gdtChaPingClass.getMethod("load");
											if (load != null) {
												load.invoke(gdtChaping);
											}
										}
									}
								} catch (NoSuchMethodException e) {
									System.out.println(e.toString());
								} catch (IllegalAccessException e) {
									System.out.println(e.toString());
								} catch (IllegalArgumentException e) {
									System.out.println(e.toString());
								} catch (InvocationTargetException e) {
									System.out.println(e.toString());
								}
							} else {
								// The object is already cached, so only load is invoked;
								// reflection errors are printed and swallowed.
								try {
									if (gdtChaPingClass != null && gdtChaping != null) {
										Method load = gdtChaPingClass.getMethod("load");
										if (load != null) {
											load.invoke(gdtChaping);
										}
									}
								} catch (NoSuchMethodException e) {
									System.out.println(e.toString());
								} catch (IllegalAccessException e) {
									System.out.println(e.toString());
								} catch (IllegalArgumentException e) {
									System.out.println(e.toString());
								} catch (InvocationTargetException e) {
									System.out.println(e.toString());
								}
							}
							break;
					case 2: 
						// Type 2 has no separate load step here; it goes straight to
						// showChaPing360.
						showChaPing360();
						break;
					case 3: 
						if (mobChaPingClass == null) {
							showChaPingMob();
							// retry only once the class is available, otherwise this would recurse forever
							if (mobChaPingClass != null) {
								// The retry posts a new runnable that takes the else branch and
								// calls load on the cached mobChaPing.
								loadChaPing(type);
							}
						} else {
							try {
								if (mobChaPingClass != null && mobChaPing != null) {
									Method load = mobChaPingClass.getMethod("load");
									if (load != null) {
										load.invoke(mobChaPing);
									}
								}
							} catch (NoSuchMethodException e) {
								System.out.println(e.toString());
							} catch (IllegalAccessException e) {
								System.out.println(e.toString());
							} catch (IllegalArgumentException e) {
								System.out.println(e.toString());
							} catch (InvocationTargetException e) {
								System.out.println(e.toString());
							}
						}
					default:
						break;
					}
				}
			}
		});
	}
	
	/**
	 * Reads the framework's internal status_bar_height dimension by reflection and converts it to
	 * pixels; if any step throws, it falls back to the top of the window's visible display frame.
	 */
	private int getStatusBarHeight() {
		int heightFromPackage = 0;
		try {
			Class<?> c = Class.forName("com.android.internal.R$dimen");
			Object obj = c.newInstance();
			Field field = c.getField("status_bar_height");
			// The field holds a resource id, read through its string form.
			int x = Integer.parseInt(field.get(obj).toString());
			heightFromPackage = activity.getResources().getDimensionPixelSize(x);
		} catch (Exception e) {
			e.printStackTrace();
			Rect rectangle = new Rect();
			activity.getWindow().getDecorView()
					.getWindowVisibleDisplayFrame(rectangle);
			heightFromPackage = rectangle.top;
		}
		return heightFromPackage;
	}
	
	private void showBanner360() {
		// A bare RelativeLayout holds the banner so it can be pinned to the bottom of layout.
		RelativeLayout bannerView = new RelativeLayout(activity);
		bannerad = Mvad.showBanner(bannerView, activity, "YOUR_360_BANNER_ID",false);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		layout.addView(bannerView, layoutParams);
		bannerad.setAdEventListener(new IMvAdEventListener() {
			@Override
			public void onAdviewIntoLandpage() {
			}
			@Override
			public void onAdviewGotAdSucceed() {
				final DisplayMetrics metrics = new DisplayMetrics();
				activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
				// Banner height is taken as the screen width divided by 8.1; for example, a width
				// of 1080 gives 133 px.
				final int height = (int) (metrics.widthPixels / 8.1f);
				// Shrinks imageLayout only while it still spans the full height below the status
				// bar; for example, a height of 1920 with a 60 px status bar and a width of 1080
				// sets it to 1920 - 133 - 60 = 1727.
				if (imageLayout.getHeight() == metrics.heightPixels - getStatusBarHeight()) {
					// Layout changes are posted to the UI thread, whatever thread the SDK calls
					// back on.
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							RelativeLayout.LayoutParams vLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, metrics.heightPixels - height - getStatusBarHeight());
							imageLayout.setLayoutParams(vLayoutParams);
						}
					});
				}
			}
			@Override
			public void onAdviewGotAdFail() {
				DisplayMetrics metrics = new DisplayMetrics();
				activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
				// On failure, restore imageLayout to MATCH_PARENT unless it already fills the
				// height below the status bar; the destroyed and closed callbacks below do the
				// same.
				if (imageLayout.getHeight() != metrics.heightPixels - getStatusBarHeight()) {
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							RelativeLayout.LayoutParams vLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
							imageLayout.setLayoutParams(vLayoutParams);
						}
					});
				}
			}
			@Override
			public void onAdviewDismissedLandpage() {
			}
			@Override
			public void onAdviewDestroyed() {
				DisplayMetrics metrics = new DisplayMetrics();
				activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
				if (imageLayout.getHeight() != metrics.heightPixels - getStatusBarHeight()) {
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							RelativeLayout.LayoutParams vLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
							imageLayout.setLayoutParams(vLayoutParams);
						}
					});
				}
			}
			@Override
			public void onAdviewClosed() {
				DisplayMetrics metrics = new DisplayMetrics();
				activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
				if (imageLayout.getHeight() != metrics.heightPixels - getStatusBarHeight()) {
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							RelativeLayout.LayoutParams vLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
							imageLayout.setLayoutParams(vLayoutParams);
						}
					});
				}
			}
			@Override
			public void onAdviewClicked() {
			}
		});

	}
	
	private void showChaPing360() {
		// Closes any previous interstitial so only the latest one is held.
		if (interstitialAd != null) {
			interstitialAd.closeAds();
		}
		interstitialAd = Mvad.showInterstitial(activity, "YOUR_360_INTERSTITIAL_ID",false);
	}

	private void showBannerMob(){
		try {
			// Loads through the application context; the built banner object is not kept, and
			// reflection errors are ignored silently.
			mobHengFuClass = MyLoaderUtil.Sigleton().loadClass(activity.getApplicationContext(), "com.mymssp.HengFu", "MyMsspDex.jar");
			if (mobHengFuClass != null) {
				Constructor constructor = mobHengFuClass.getConstructor(Activity.class, RelativeLayout.class, RelativeLayout.class, String.class, String.class);
				if (constructor != null) {
					constructor.newInstance(activity, layout, imageLayout, "YOUR_MOB_APP_ID", "YOUR_MOB_BANNER_ID");
				}
			}
		} catch (NoSuchMethodException e) {
		} catch (InstantiationException e) {
		} catch (IllegalAccessException e) {
		} catch (IllegalArgumentException e) {
		} catch (InvocationTargetException e) {
		}
	}
	
	private void showChaPingMob(){
		try {
			// The built object is kept in mobChaPing so loadChaPing can call load on it later; if
			// construction throws, mobChaPing keeps its previous value and the error is ignored.
			mobChaPingClass = MyLoaderUtil.Sigleton().loadClass(activity.getApplicationContext(), "com.mymssp.ChaPing", "MyMsspDex.jar");
			if (mobChaPingClass != null) {
				Constructor chapingConstructor = mobChaPingClass.getConstructor(Activity.class, String.class, String.class);
				if (chapingConstructor != null) {
					mobChaPing = chapingConstructor.newInstance(activity, "YOUR_MOB_APP_ID", "YOUR_MOB_INTERSTITIAL_ID");
				}
			}
		} catch (NoSuchMethodException e) {
		} catch (InstantiationException e) {
		} catch (IllegalAccessException e) {
		} catch (IllegalArgumentException e) {
		} catch (InvocationTargetException e) {
		}
	}
	
	private void showBannerGDT() {
			try {
				// Unlike the Mob variant, the activity itself is passed as the context for
				// loading.
				gdtHengFuClass = MyLoaderUtil.Sigleton().loadClass(activity, "com.magicaljjj.connotation.jar.GdtHengFu", "gdt.jar");
				if (gdtHengFuClass != null) {
					Constructor constructor = gdtHengFuClass.getConstructor(Activity.class, String.class, String.class, RelativeLayout.class, RelativeLayout.class);
					if (constructor != null) {
						constructor.newInstance(activity, "YOUR_GDT_APP_ID", "YOUR_GDT_BANNER_POS_ID", layout, imageLayout);
					}
				}
			} catch (NoSuchMethodException e) {
				System.out.println(e.toString());
			} catch (InstantiationException e) {
				System.out.println(e.toString());
			} catch (IllegalAccessException e) {
				System.out.println(e.toString());
			} catch (IllegalArgumentException e) {
				System.out.println(e.toString());
			} catch (InvocationTargetException e) {
				System.out.println(e.toString());
			}
	}
	
	private void showChaPingGDT(){
		try {
			// The instance is cached in gdtChaping for later load calls; errors are printed and
			// leave it unchanged.
			gdtChaPingClass = MyLoaderUtil.Sigleton().loadClass(activity, "com.magicaljjj.connotation.jar.GdtChaPing", "gdt.jar");
			if (gdtChaPingClass != null) {
					Constructor constructor = gdtChaPingClass.getConstructor(Activity.class, String.class, String.class);
					if (constructor != null) {
						gdtChaping = constructor.newInstance(activity, "YOUR_GDT_APP_ID", "YOUR_GDT_INTERSTITIAL_POS_ID");
					}
			}
		} catch (NoSuchMethodException e) {
			System.out.println(e.toString());
		} catch (InstantiationException e) {
			System.out.println(e.toString());
		} catch (IllegalAccessException e) {
			System.out.println(e.toString());
		} catch (IllegalArgumentException e) {
			System.out.println(e.toString());
		} catch (InvocationTargetException e) {
			System.out.println(e.toString());
		}
	}
	
	/**
	 * Returns true as soon as any network reports CONNECTED; a missing service or an empty list
	 * gives false.
	 */
	private boolean isConnected() {
		ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivityManager != null) {
			NetworkInfo[] info = connectivityManager.getAllNetworkInfo();

			if (info != null) {
				for (int i = 0; i < info.length; i++) {
					if (info[i].getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
				}
			}
		}
		return false;
	}
}
