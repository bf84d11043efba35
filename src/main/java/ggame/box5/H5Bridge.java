/*
 * Singleton that the page's JavaScript reaches under the name an activity registers it with, and
 * that calls back into that page. init wires the ad manager's interstitial so that, once ready,
 * two further ad slots load one after the other. Either slot's click or close dismisses the
 * interstitial. showRewardVideo shows a reward ad and, on reward, runs globalData.videoSuccess()
 * through evaluateJs. evaluateJs targets whichever WebView was handed over with setTencentWebView
 * or setWebView, so init and one setter must run before the page calls in.
 */
package ggame.box5;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.tencent.smtt.sdk.WebView;

import app.videofloat.AdItem;
import app.videofloat.AdListener;
import app.videofloat.AdManager;
import app.videofloat.ad.AdSdk;
import app.videofloat.ad.listener.AdLoadListener;
import app.videofloat.ad.listener.RewardListener;

public class H5Bridge {
    private static H5Bridge instance;
	private static long lastAdTime;
	private Activity activity;
	private WebView tencentWebView;
	private android.webkit.WebView webView;
	private final String videoSuccessScript = "globalData.videoSuccess();";
	private final String emptyScript = "";

	private H5Bridge() {
	}

	/**
	 * Lazy creation is unsynchronized; both activities first call this from onCreate on the main
	 * thread.
	 */
	public static H5Bridge getInstance() {
		if (instance == null) {
			instance = new H5Bridge();
		}
		return instance;
	}

	@JavascriptInterface
	public String getLogoName() {
		return "logo/4.png";
	}

	@JavascriptInterface
	public void exitGame() {
		System.out.println("JS调Java退出");
	}

	public void init(Activity activity) {
		this.activity = activity;

		AdManager.getInstance().setVolumes(0, 0.7f);
		// 插屏广告就绪时自行依次加载两个广告位，点击或关闭时关闭插屏
		AdManager.getInstance().loadInterstitial(activity, false, new AdListener() {
			@Override
			public boolean onAdReady(final AdItem item) {
				Log.e("App", "自己显示interAd");
				AdSdk.getInstance().loadAd("517814", 1, new AdLoadListener(){
					@Override
					public void onLoaded(String oaid) {
						AdSdk.getInstance().loadAd("517815", 1, new AdLoadListener(){
							@Override
							public void onLoaded(String oaid) {
							}

							@Override
							public void onError(String msg) {
							}

							@Override
							public void onClick() {
								if(null != item) {
									item.dismiss();
								}
							}

							@Override
							public void onClose() {
								if(null != item) {
									item.dismiss();
								}
							}
						});
					}

					@Override
					public void onClick() {
						if(null != item) {
							item.dismiss();
						}
					}

					@Override
					public void onClose() {
						if(null != item) {
							item.dismiss();
						}
					}

					@Override
					public void onError(String msg) {
					}

				});
				return true;
			}

			@Override
			public boolean shouldSkipAd() {
				return false;
			}
		});
	}

	public void setWebView(android.webkit.WebView webView) {
		this.webView = webView;
	}

	public void setTencentWebView(com.tencent.smtt.sdk.WebView webView) {
		this.tencentWebView = webView;
	}

	@JavascriptInterface
	public void showRewardVideo() {
		System.out.println("JS调Java视频广告");
		// JavaScript interface calls arrive off the UI thread, so the ad is shown through
		// runOnUiThread; activity must already have been set by init.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {

				AdSdk.getInstance().showRewardAd(activity, "517817", new RewardListener() {
					@Override
					public void onClosed(String msg) {
						// emptyScript is empty, so this guard skips evaluation; giving it a script
						// would make closing and failure notify the page too.
						if (!TextUtils.isEmpty(emptyScript)) {
							evaluateJs(emptyScript);
						}

					}

					@Override
					public void onReward(Object... objects) {
						evaluateJs(videoSuccessScript);
					}

					@Override
					public void onFailed(String msg) {
						Toast.makeText(activity, "暂无广告...", Toast.LENGTH_SHORT).show();
						Log.e("oppoAdutil", "视频广告失败" + msg);
						if (!TextUtils.isEmpty(emptyScript)) {
							evaluateJs(emptyScript);
						}
					}
				});
			}
		});
	}

	private void evaluateJs(final String script) {
		// The x5 view wins when both are set, and with neither set the script is dropped silently;
		// each evaluation is posted to the UI thread because ad callbacks may arrive on other
		// threads.
		if (tencentWebView != null) {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					tencentWebView.evaluateJavascript(script, new com.tencent.smtt.sdk.ValueCallback<String>() {
						@Override
						public void onReceiveValue(String value) {
						}
					});
				}
			});
		} else if (webView != null) {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					webView.evaluateJavascript(script, new android.webkit.ValueCallback<String>() {
						@Override
						public void onReceiveValue(String value) {
						}
					});
				}
			});
		}
	}
}
