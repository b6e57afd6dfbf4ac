/*
 * Hosts an HTML5 game in a full-screen GameWebView and bridges its JavaScript to the SQwanCore SDK
 * for init, login, account switching, payment, role reporting and age-related features. Page calls
 * arrive on JsInterface, registered as "ExternalInterface"; most post numbered messages to
 * mHandler so the SDK call runs on the main thread, and results go back to the page through
 * callExternalInterface. onCreate shows a loading layout, starts SDK init and TimeThread, and
 * builds the web view 2000 ms later. Login proceeds only after both SDK init success and a page
 * login request have arrived; the first login removes the loading view and stops TimeThread.
 */
package org.egret.launcher.hycq;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Picture;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sqwan.msdk.SQwanCore;
import com.sqwan.msdk.api.SQAppConfig;
import com.sqwan.msdk.api.SQResultListener;
import com.sqwan.msdk.api.tool.IScreenshotListener;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.Date;
import java.util.HashMap;

import org.egret.launcher.hycq.view.GameWebView;
import org.json.JSONException;
import org.json.JSONObject;

import ren.yale.android.cachewebviewlib.WebViewCacheInterceptor;
import ren.yale.android.cachewebviewlib.WebViewCacheInterceptorInst;

public class MainActivity extends Activity {

	private Activity mActivity = null;

	/**
	 * Game page address; its host decides which links stay inside the web view, and initGameView
	 * appends a query before loading it.
	 */
	private static final String mHomeUrl = "https://client.game.example/fhgc/sdk/37wan/yz_android/index.php";

	/**
	 * Key handed to SQwanCore init in init37Sdk.
	 */
	private String appkey = "YOUR_APP_KEY";

	/**
	 * Two-sided handshake: whichever of SDK init success or the page's login request (message 1)
	 * comes first only sets this true, and the second one triggers login. It is never reset, so
	 * every later message 1 goes straight to login or changeAccount.
	 */
	private boolean initFlag = false;
	/**
	 * Set by message 2; the next message 1 runs changeAccount instead of login and clears it.
	 */
	private Boolean changeAccountFlag = false;

	private SQAppConfig config;

	/**
	 * True from onCreate until the first login removes the loading view, so removeViewAt(0) runs
	 * once and never strips a second child.
	 */
	private boolean hadLoadFlag = false;

	private GameWebView mGameWebView;
	/**
	 * Written by the runnable posted in captureGameScreen and read by createScreenshot once mLock
	 * is notified.
	 */
	private Bitmap mScreenCaptureBitmap;

	/**
	 * Built with the no-argument constructor during activity construction, so messages run on the
	 * main looper. Codes: 1 login handshake, 2 account switch, 3 pay with JSON in obj, 4 build web
	 * view, 5 SDK web dialog with URL in obj, 6 video player, 7 and 9 page notifications, 8
	 * loading-text tick, 10 anti-addiction screen.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				if (initFlag) {
					if (changeAccountFlag) {
						changeAccount();
						changeAccountFlag = false;
					} else {
						login();
					}
				} else {
					initFlag = true;
				}
				break;
			case 2:
				changeAccountFlag = true;
				changeAccount();
				break;
			case 3:
				pay(msg.obj.toString());
				break;
			case 4:
				initGameView();
				break;
			case 5:
				showSQWeb(msg.obj.toString());
				break;
			case 6:
				showPerformFeatureVPlayer();
				break;
			case 7:
				// The params text ends up inside single quotes, so the page receives the string
				// {errcode:1}, not an object.
				callExternalInterface("cancelLoginSucc", "{errcode:1}");
				break;
			case 8:
				changeLoadText();
				break;
			case 9:
				callExternalInterface("LogoutSucc", "{errcode:1}");
				break;
			case 10:
				performFeature();
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		};
	};

	/**
	 * Keeps same-host pages in the game view, opens other http links outside, and serves resource
	 * loads through the shared cache interceptor.
	 */
	private WebViewClient client = new WebViewClient() {
		// 游戏站内网页留在本 webview，防止调起系统浏览器；其他站点交给系统浏览器，不带 js 接口
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// On API 21+, a URL whose host equals mHomeUrl's host returns false so the view loads
			// it itself; other http(s) URLs go to an ACTION_VIEW intent, and non-http schemes are
			// dropped by returning true. Below 21 every URL is loaded into the same view by hand.
			if (Build.VERSION.SDK_INT >= 21) {
				if (url.startsWith("http")) {
					Uri uri = Uri.parse(url);
					if (Uri.parse(mHomeUrl).getHost().equals(uri.getHost())) {
						RED_DIRECT = true;
						return false;
					}
					startActivity(new Intent(Intent.ACTION_VIEW, uri));
				}
			} else {
				view.loadUrl(url);
			}
			return true;
		}

		@TargetApi(Build.VERSION_CODES.LOLLIPOP)
		@Override
		public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
			// Converts between the cache library's response type and the com.tencent.smtt type
			// through WebResourceResponseAdapter; the interceptor is initialised in onCreate.
			return WebResourceResponseAdapter.adapter(WebViewCacheInterceptorInst.getInstance().interceptRequest(url));
		}

		@TargetApi(Build.VERSION_CODES.LOLLIPOP)
		@Override
		public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
			return WebResourceResponseAdapter
					.adapter(WebViewCacheInterceptorInst.getInstance().interceptRequest(WebResourceRequestAdapter.adapter(request)));
		}
	};

	/**
	 * Set to true only by shouldOverrideUrlLoading when a same-host link is kept in the view.
	 */
	public static boolean RED_DIRECT = false;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		hadLoadFlag = true;
		// 游戏中保持亮屏
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		mActivity = this;
		// Must be initialised before initGameView asks the interceptor to load the page.
		WebViewCacheInterceptorInst.getInstance().init(new WebViewCacheInterceptor.Builder(this));

		// Hides status and navigation bars; the listener below reapplies this each time the system
		// UI visibility changes.
		setHideVirtualKey(getWindow());
		setContentView(getResourceId("activity_main_yz", "layout"));

		startLoading();

		// Builds the web view 2000 ms later on the main thread; onDestroy removes a still-pending
		// message 4.
		mHandler.sendEmptyMessageDelayed(4, 2000);

		getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
			@Override
			public void onSystemUiVisibilityChange(int visibility) {
				setHideVirtualKey(getWindow());
			}
		});

		AndroidBug5497Workaround.assistActivity(mActivity);
		init37Sdk();

		// Posts message 8 every second to animate the loading text until login or onDestroy
		// interrupts it.
		timeThread = new TimeThread();
		timeThread.start();

		ImageView imageView = (ImageView) findViewById(getResourceId("loadEff", "id"));

		// A linear interpolator gives the loading spinner constant rotation speed.
		Animation rotateAnim = AnimationUtils.loadAnimation(this, R.anim.rotate_eff);
		rotateAnim.setInterpolator(new LinearInterpolator());

		imageView.startAnimation(rotateAnim);
		initScreenListner();
	}

	/** 初始化SDK **/
	private void init37Sdk() {
		// Init success is the SDK's half of the initFlag handshake; if the page already asked to
		// log in, message 1 now runs login.
		SQResultListener listener = new SQResultListener() {
			@Override
			public void onSuccess(Bundle data) {
				// 初始化成功
				if (initFlag) {
					Message msg = new Message();
					msg.what = 1;
					mHandler.sendMessage(msg);
				} else {
					initFlag = true;
				}
			}

			@Override
			public void onFailture(int code, String msg) {
				// 初始化失败
				Toast.makeText(MainActivity.this, "初始化失败", Toast.LENGTH_SHORT).show();
			}
		};
		SQwanCore.getInstance().init(this, appkey, listener);
		// 获取版本号
		try {
			// The app's versionName is sent to the SDK log; a lookup failure is only printed.
			String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
			SQwanCore.sendLog(versionName);
		} catch (PackageManager.NameNotFoundException e1) {
			e1.printStackTrace();
		}

		// Account switches started from the SDK floating window: success hands token, gid and pid
		// to the page's changeAccountSuccess; failure shows a toast and posts message 2, which
		// starts changeAccount.
		SQwanCore.getInstance().setSwitchAccountListener(new SQResultListener() {
			@Override
			public void onSuccess(Bundle bundle) {
				JSONObject obj = new JSONObject();

				try {
					// org.json removes a key when put gets null, so a missing bundle value leaves
					// that key out of the JSON rather than failing.
					obj.put("token", bundle.getString("token"));
					obj.put("gid", bundle.getString("gid"));
					obj.put("pid", bundle.getString("pid"));
				} catch (JSONException e) {

				}
				callExternalInterface("changeAccountSuccess", obj.toString());
			}

			@Override
			public void onFailture(int code, String msg) {
				Toast.makeText(MainActivity.this, "悬浮窗切换账号失败:\n msg=" + msg, Toast.LENGTH_LONG).show();
				Message message = new Message();
				message.what = 2;

				mHandler.sendMessage(message);
			}
		});

		// Returning to the game login screen reaches the page as LogoutSucc through message 9.
		SQwanCore.getInstance().setBackToGameLoginListener(new SQResultListener() {
			@Override
			public void onSuccess(Bundle bundle) {
				Message msg = new Message();
				msg.what = 9;
				mHandler.sendMessage(msg);
			}

			@Override
			public void onFailture(int i, String s) {

			}
		});

		// 聊天截图回调
		SQwanCore.getInstance().setScreenshotListener(new IScreenshotListener() {
			@Override
			public Bitmap createScreenshot() {
				// Blocks the SDK's calling thread on mLock until the runnable from
				// captureGameScreen draws the bitmap and calls notifyAll. That runnable runs on
				// the main looper, so the wait can only end when the caller is another thread; on
				// interrupt the field's previous value is returned.
				synchronized (mLock) {
					captureGameScreen();
					try {
						mLock.wait();
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				return mScreenCaptureBitmap;
			}
		});

		_setAuthResultListener();
	}

	// IScreenshotListener中需要跟接收图片的对象做同步，建议使用wait, notify来实现
	private Object mLock = new Object();

	/**
	 * Waits 200 ms, then renders the game view's Picture into an ARGB_8888 bitmap at full size,
	 * for example 1080 x 1920 x 4 bytes = 8,294,400 bytes. If capturePicture gives null it falls
	 * back to ScreenCaptureUtils, then wakes the waiting screenshot callback.
	 */
	private void captureGameScreen() {
		// 延迟200ms截图后唤醒等待的截图回调
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// webview截图
				Picture snapShot = mGameWebView.capturePicture();
				if (snapShot != null) {
					mScreenCaptureBitmap = Bitmap.createBitmap(snapShot.getWidth(), snapShot.getHeight(), Bitmap.Config.ARGB_8888);
					Canvas canvas = new Canvas(mScreenCaptureBitmap);
					snapShot.draw(canvas);
				} else {
					// 自动截屏
					mScreenCaptureBitmap = ScreenCaptureUtils.captureScreen(mGameWebView);
				}
				synchronized (mLock) {
					mLock.notifyAll();
				}

			}
		}, 200);
	}

	// 根据资源名获取id
	private int getResourceId(String name, String type) {
		// Looks names up through the overridden getResources, so SDK-wrapped resources are
		// searched too; getIdentifier returns 0 when nothing matches.
		return getResources().getIdentifier(name, type, getPackageName());
	}

	/** 内置浏览器 **/
	@SuppressLint("SetJavaScriptEnabled")
	private void initGameView() {
		// Runs only from message 4; until then mGameWebView is null, which callers such as
		// callExternalInterface depend on.
		mGameWebView = (GameWebView) findViewById(getResourceId("wb_main_game", "id"));
		mGameWebView.setWebViewClient(client);
		WebSettings webSettings = mGameWebView.getSettings();
		webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
		// 设置Javascript可用
		webSettings.setJavaScriptEnabled(true);
		webSettings.setDomStorageEnabled(true);
		webSettings.setDatabaseEnabled(true);
		webSettings.setAppCachePath(this.getDir("appcache", Context.MODE_PRIVATE).getPath());
		webSettings.setDatabasePath(this.getDir("databases", Context.MODE_PRIVATE).getPath());
		webSettings.setGeolocationDatabasePath(this.getDir("geolocation", Context.MODE_PRIVATE).getPath());
		webSettings.setAllowFileAccess(true);
		webSettings.setAppCacheEnabled(true);
		webSettings.setSupportZoom(true);
		webSettings.setBuiltInZoomControls(true);
		// This later call replaces LOAD_DEFAULT set above, so cached resources are used whenever
		// present, even if expired, and the network only on a miss.
		webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		webSettings.setAppCacheMaxSize(Long.MAX_VALUE);

		// 设置js交互接口
		setExternalInterfaces();

		// The JS interface is registered before loadUrl so the page finds ExternalInterface on its
		// first load.
		mGameWebView.setWebChromeClient(new WebChromeClient() {
		});
		// 拼接时间戳参数
		final String url = mHomeUrl + "?" + new Date().getTime();
		// The URL ends in "?" plus the current millisecond count, so each launch asks for a URL
		// never cached before, while other resources may still come from cache.
		mGameWebView.loadUrl(url);

		if (Build.VERSION.SDK_INT >= 21) {
			// On API 21+ the same URL and the device's own user agent go to the cache interceptor,
			// then cookies are synced.
			WebViewCacheInterceptorInst.getInstance().loadUrl(url, mGameWebView.getSettings().getUserAgentString()); // 需将UA传递，使用手机原来的。否则会有问题
			CookieSyncManager.createInstance(this);
			CookieSyncManager.getInstance().sync();
		}

	}

	/**
	 * Takes a View so it can serve as a layout click handler; clears the interceptor's cache only.
	 */
	public void cleanCache(View view) {

		WebViewCacheInterceptorInst.getInstance().clearCache();
	}

	/* 监听熄屏和解锁键 */
	private ScreenListener screenListener;

	private TimeThread timeThread;

	/**
	 * Pauses the web view when the screen turns off and resumes it only once the user unlocks, not
	 * at screen-on; null checks cover events before message 4 has built the view.
	 */
	private void initScreenListner() {
		screenListener = new ScreenListener(this);
		screenListener.begin(new ScreenListener.ScreenStateListener() {

			@Override
			public void onUserPresent() {
				// 开启web
				if (null != mGameWebView) {
					mGameWebView.onResume();
				}
			}

			@Override
			public void onScreenOn() {

			}

			@Override
			public void onScreenOff() {
				// 暂停web
				if (null != mGameWebView) {
					mGameWebView.onPause();
				}
			}
		});
	}

	/** h5方法执行 */
	public void callExternalInterface(String fun, String params) {
		// Example: fun "loginSuccess" with params {"token":"t"} gives javascript:if
		// (window['loginSuccess']) {window['loginSuccess']('{"token":"t"}');} else
		// {console.error(...)}, so a page without that function only logs an error.
		final String callJS = "javascript:if (window['" + fun + "']) {window['" + fun + "']('" + params + "');} else {console.error('window[\"" + fun + "\"] is undefined!');}";
		// loadUrl must run on the main thread; bridge and SDK callbacks may arrive on other
		// threads, so those are posted to the view.
		if (Looper.getMainLooper() == Looper.myLooper()) {
			mGameWebView.loadUrl(callJS);
		} else {
			mGameWebView.post(new Runnable() {
				@Override
				public void run() {
					mGameWebView.loadUrl(callJS);
				}
			});
		}
	}

	/**
	 * Back never closes the activity directly; it always opens the SDK exit dialog and consumes
	 * the key.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			showExit();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * IMMERSIVE_STICKY lets the bars show briefly after an edge swipe and hide again without a new
	 * call.
	 */
	@SuppressLint("NewApi")
	public void setHideVirtualKey(Window window) {
		// Activity全屏显示,且状态栏被隐藏覆盖掉
		// 隐藏底部虚拟按键
		window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
				| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
				| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
	}

	/**
	 * Each lifecycle, result and configuration callback from here down is passed on to SQwanCore
	 * after the framework's own handling.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		SQwanCore.getInstance().onStart();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		SQwanCore.getInstance().onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		SQwanCore.getInstance().onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		SQwanCore.getInstance().onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		SQwanCore.getInstance().onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		SQwanCore.getInstance().onDestroy();
		// Drops a pending web-view build, ends TimeThread's loop, unregisters the screen receiver
		// and frees the web view.
		mHandler.removeMessages(4);
		timeThread.interrupt();
		screenListener.end();
		if (mGameWebView != null) {
			mGameWebView.destroy();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		SQwanCore.getInstance().onActivityResult(requestCode, resultCode, data);
	}

	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		SQwanCore.getInstance().onWindowFocusChanged(hasFocus);
	};

    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SQwanCore.getInstance().onNewIntent(intent);
    }

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		SQwanCore.getInstance().onConfigurationChanged(newConfig);
	}

	/**
	 * Resources and class loader come from SQwanCore wrapping the activity's own, so SDK resources
	 * resolve through this activity.
	 */
	@Override
	public Resources getResources() {
		return SQwanCore.getInstance().getResources(super.getResources());
	}

	@Override
	public ClassLoader getClassLoader() {
		return SQwanCore.getInstance().getClassLoader(super.getClassLoader());
	}

	@Override
	public void startActivity(Intent intent) {
		// The SDK sees every intent, including links opened from shouldOverrideUrlLoading, before
		// the activity is started.
		SQwanCore.getInstance().startActivity(intent);
		super.startActivity(intent);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		SQwanCore.getInstance().startActivityForResult(intent, requestCode);
		super.startActivityForResult(intent, requestCode);
	}
	
	/**
	 * Set when the real-name check fails; the next login replays _cacheLoginData, the last
	 * successful login result, instead of calling the SDK, then clears the flag.
	 */
	private boolean authResultCheck = false;
	private JSONObject _cacheLoginData;


	private void login() {

		// Replay needs both the flag and a cached result; otherwise a fresh SDK login starts whose
		// failure posts message 7, telling the page cancelLoginSucc.
		if(authResultCheck && _cacheLoginData != null){
			callExternalInterface("loginSuccess", _cacheLoginData.toString());
			mGameWebView.bringToFront();
			authResultCheck = false;
			return;
		}else{
			SQResultListener listener = new SQResultListener() {
			@Override
			public void onSuccess(Bundle data) {
				JSONObject obj = new JSONObject();

				try {
					obj.put("token", data.getString("token"));
					obj.put("gid", data.getString("gid"));
					obj.put("pid", data.getString("pid"));
				} catch (JSONException e) {

				}
				_cacheLoginData = obj;
				callExternalInterface("loginSuccess", obj.toString());
				mGameWebView.bringToFront();
			}

			@Override
			public void onFailture(int code, String msg) {
				Log.w("player Login", "登录失败");
				Message message = new Message();
				message.what = 7;
				mHandler.sendMessage(message);
			}
			};

			SQwanCore.getInstance().login(this, listener);
		}
		// The replay branch returns early, so only the SDK-login branch reaches this cleanup of
		// TimeThread and the loading view.
		if (timeThread.isAlive()) {
			timeThread.interrupt();
		}
		// Assumes the loading view is child 0 of the root activity_main_yz layout.
		if(hadLoadFlag){
		    RelativeLayout layout = (RelativeLayout) findViewById(getResourceId("activity_main_yz", "id"));
		    layout.removeViewAt(0);
			hadLoadFlag = false;
		}
	}

	/**
	 * 切换账号
	 */
	private void changeAccount() {
		// Same token, gid and pid JSON as login, sent to changeAccountSuccess; it is not stored in
		// _cacheLoginData, and failure posts message 7.
		SQResultListener listener = new SQResultListener() {
			@Override
			public void onSuccess(Bundle data) {
				JSONObject obj = new JSONObject();
                try {
                    obj.put("token", data.getString("token"));
                    obj.put("gid", data.getString("gid"));
                    obj.put("pid", data.getString("pid"));
				} catch (JSONException e) {

				}
				callExternalInterface("changeAccountSuccess", obj.toString());
			}

			@Override
			public void onFailture(int code, String msg) {
				Message message = new Message();
				message.what = 7;
				mHandler.sendMessage(message);
			}
		};
		SQwanCore.getInstance().changeAccount(this, listener);
	}

	/**
	 * Any missing key, or non-numeric rolelvl, rmb or rate, throws JSONException and shows a toast
	 * without calling the SDK. getInt also accepts numeric strings, so "rmb":"6" gives amount 6.
	 */
	private void pay(String json) {
		try {
			JSONObject obj = new JSONObject(json);
			String orderNo = obj.getString("orderid");
			String goodsName = obj.getString("goodnName");
			String productId = obj.getString("currencyname");
			String zoneId = obj.getString("svrid");
			String zoneName = obj.getString("svrname");
			String cpInfo = obj.getString("extra");
			String roleId = obj.getString("roleid");
			String roleName = obj.getString("rolename");
			int roleLevel = obj.getInt("rolelvl");

			int amount = obj.getInt("rmb");
			int rate = obj.getInt("rate");

			SQwanCore.getInstance().pay(this, orderNo, goodsName, productId, zoneId, zoneName, cpInfo, roleId, roleName, roleLevel, amount, rate,
					new SQResultListener() {
						@Override
						public void onSuccess(Bundle bundle) {

						}

						@Override
						public void onFailture(int i, String s) {
							Toast.makeText(MainActivity.this, s, Toast.LENGTH_LONG).show();
						}
					});

		} catch (JSONException e) {
			Toast.makeText(MainActivity.this, "支付失败:\n msg=" + e.getMessage(), Toast.LENGTH_LONG).show();
		}
	}

	private void showExit() {
		// On confirm, System.exit ends the process at once, so onDestroy's cleanup is not run.
		SQwanCore.getInstance().showExitDailog(this, new SQResultListener() {
			@Override
			public void onSuccess(Bundle bundle) {
				// 退出游戏
				System.exit(0);
			}

			@Override
			public void onFailture(int i, String s) {

			}
		});
	}

	/**
	 * 创建角色
	 */
	private void creatRole(String json) {
		// Runs on the bridge thread, not through mHandler. All values are read with getString, so
		// numbers become their text, and a missing key abandons the report silently.
		// roleLevelMTime is fixed at "-1".
		try {
			JSONObject obj = new JSONObject(json);

			String zoneId = obj.getString("svrid");
			String zoneName = obj.getString("svrname");
			String roleId = obj.getString("roleid");
			String roleName = obj.getString("rolename");
			String roleLevel = obj.getString("rolelvl");

			String balance = obj.getString("gold");
			String partyName = obj.getString("family");
			String vipLevel = obj.getString("vip");
			String roleCTime = obj.getString("createroletime");
			String roleLMT = "-1"; // 如不存在等级变化信息，层级时间默认给-1;
			HashMap<String, String> roleData = new HashMap<String, String>();

			roleData.put("serverId", zoneId);
			roleData.put("serverName", zoneName);
			roleData.put("roleId", roleId);
			roleData.put("roleName", roleName);
			roleData.put("roleLevel", roleLevel);

			roleData.put("balance", balance);
			roleData.put("partyName", partyName);
			roleData.put("vipLevel", vipLevel);
			roleData.put("roleCTime", roleCTime);
			roleData.put("roleLevelMTime", roleLMT);

			SQwanCore.getInstance().creatRoleInfo(roleData);

		} catch (JSONException e) {

		}
	}

	// 角色登录回见上传游戏角色信息
	private void submitData(String json) {
		// Same fields as creatRole plus servertime; roleLevelMTime is again "-1".
		try {
			JSONObject obj = new JSONObject(json);

			String zoneId = obj.getString("svrid");
			String zoneName = obj.getString("svrname");
			String roleId = obj.getString("roleid");
			String roleName = obj.getString("rolename");
			String roleLevel = obj.getString("rolelvl");

			String balance = obj.getString("gold");
			String partyName = obj.getString("family");
			String vipLevel = obj.getString("vip");
			String serverTime = obj.getString("servertime");
			String roleCTime = obj.getString("createroletime");
			String roleLMT = "-1"; // 如不存在等级变化信息，层级时间默认给-1;

			HashMap<String, String> roleData = new HashMap<String, String>();

			roleData.put("serverId", zoneId);
			roleData.put("serverName", zoneName);
			roleData.put("roleId", roleId);
			roleData.put("roleName", roleName);
			roleData.put("roleLevel", roleLevel);

			roleData.put("balance", balance);
			roleData.put("partyName", partyName);
			roleData.put("vipLevel", vipLevel);
			roleData.put("serverTime", serverTime);
			roleData.put("roleCTime", roleCTime);
			roleData.put("roleLevelMTime", roleLMT);

			SQwanCore.getInstance().submitRoleInfo(roleData);

		} catch (JSONException e) {

		}
	}

	// 角色升级上传游戏角色信息
	private void upgradeData(String json) {
		// Unlike the other role reports, roleLevelMTime comes from the page's lvlUpTime.
		try {
			JSONObject obj = new JSONObject(json);
			String zoneId = obj.getString("svrid");
			String zoneName = obj.getString("svrname");
			String roleId = obj.getString("roleid");
			String roleName = obj.getString("rolename");
			String roleLevel = obj.getString("rolelvl");

			String balance = obj.getString("gold");
			String partyName = obj.getString("family");
			String vipLevel = obj.getString("vip");
			String roleCTime = obj.getString("createroletime");
			String roleLMT = obj.getString("lvlUpTime");

			HashMap<String, String> roleData = new HashMap<String, String>();

			roleData.put("serverId", zoneId);
			roleData.put("serverName", zoneName);
			roleData.put("roleId", roleId);
			roleData.put("roleName", roleName);
			roleData.put("roleLevel", roleLevel);

			roleData.put("balance", balance);
			roleData.put("partyName", partyName);
			roleData.put("vipLevel", vipLevel);
			roleData.put("roleCTime", roleCTime);
			roleData.put("roleLevelMTime", roleLMT);

			SQwanCore.getInstance().upgradeRoleInfo(roleData);

		} catch (JSONException e) {

		}
	}

	// 获取当前游戏配置信息
	private void getappconfig() {

		// Stores the SDK config in the field, then shows gid, pid and refer in a toast posted to
		// the UI thread.
		config = SQwanCore.getInstance().getAppConfig();
		// 由 js 接口线程调用，Toast 须在主线程弹出
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(MainActivity.this, "gid:" + config.getGameid() + " \npid:" + config.getPartner() + "\nrefer:" + config.getRefer(),
						Toast.LENGTH_LONG).show();
			}
		});

	}

	private void showSQWeb(String url) {
		SQwanCore.getInstance().showSQWebDialog(url);
	}

	private void showPerformFeatureVPlayer() {
		SQwanCore.getInstance().performFeatureVPlayer();
	}

	private void showPersonal() {
		SQwanCore.getInstance().showSQPersonalDialog(this);
	}

	// 显示联运平台用户协议界面
	private void showUAgreement() {
		SQwanCore.getInstance().showUAgreement(this);
	}

	/**获取适龄标志，返回内容非空则传给页面展示
	 * key为 age_appropriate_icon*/
	private void performFeatureIcon(){
		// The age icon text reaches the page's performFeatureIconBack only when it is non-empty;
		// failures are ignored.
		SQwanCore.getInstance().performFeature(this, "age_appropriate_icon", null, new SQResultListener() {
			@Override
			public void onSuccess(Bundle bundle) {
				// 获取信息
				String processMsg = bundle.getString("age_appropriate_icon");
				if (!TextUtils.isEmpty(processMsg)) {
					// 对processMsg进行处理，展示UI
					callExternalInterface("performFeatureIconBack", processMsg);
				}
			}
			@Override
			public void onFailture(int code, String msg) {
				
			}
		});
	}
	
	/** 展示防沉迷
	 * key为 showAgeAppropriate*/
	public void performFeature(){
		// Passes no listener, so the result of the anti-addiction screen is not observed here.
		SQwanCore.getInstance().performFeature(this, "showAgeAppropriate", null,null);
	}

	//实名认证检查，失败时通知页面
	public void _setAuthResultListener(){
		// Registered once at the end of init37Sdk; a failed check sets authResultCheck and tells
		// the page through authResultCheckFail.
		SQwanCore.getInstance().performFeature(this, "authResultCheck", null,new SQResultListener() {
			@Override
			public void onSuccess(Bundle bundle) {

			}
			@Override
			public void onFailture(int code, String s) {
				authResultCheck = true;
				callExternalInterface("authResultCheckFail", "fail");
			}
		});
	}
	/**
	 * Page-facing bridge. login, changeAccount, pay, showSQWeb, performFeatureVPlayer and
	 * performFeature go through mHandler to reach the main thread; the rest call the activity
	 * directly on the bridge thread. Only pay and showSQWeb use their data argument.
	 */
	public class JsInterface {
		@JavascriptInterface
		public void login(String data) {
			Message msg = new Message();
			msg.what = 1;
			mHandler.sendMessage(msg);
		}

		@JavascriptInterface
		public void changeAccount(String data) {

			Message msg = new Message();
			msg.what = 2;
			mHandler.sendMessage(msg);

		}

		@JavascriptInterface
		public void pay(String data) {
			Message msg = new Message();
			msg.what = 3;
			msg.obj = data;
			mHandler.sendMessage(msg);
		}

		@JavascriptInterface
		public void showExit(String data) {
			MainActivity.this.showExit();
		}

		@JavascriptInterface
		public void creatRole(String data) {
			MainActivity.this.creatRole(data);
		}

		@JavascriptInterface
		public void submitData(String data) {
			MainActivity.this.submitData(data);
		}

		@JavascriptInterface
		public void upgradeData(String data) {
			MainActivity.this.upgradeData(data);
		}

		@JavascriptInterface
		public void getappconfig(String data) {

			MainActivity.this.getappconfig();
		}

		@JavascriptInterface
		public void showSQWeb(String data) {
			Message msg = new Message();
			msg.what = 5;
			msg.obj = data;
			mHandler.sendMessage(msg);
		}

		@JavascriptInterface
		public void performFeatureVPlayer() {
			Message msg = new Message();
			msg.what = 6;
			mHandler.sendMessage(msg);
		}

		@JavascriptInterface
		public void showPersonal(String data) {
			MainActivity.this.showPersonal();
		}

		@JavascriptInterface
		public void showUAgreement(String data) {
			MainActivity.this.showUAgreement();
		}

		@JavascriptInterface
		public void performFeatureIcon(String data) {
			MainActivity.this.performFeatureIcon();
		}
		@JavascriptInterface
		public void performFeature(String data) {
			Message msg = new Message();
			msg.what = 10;
			mHandler.sendMessage(msg);
		}
		@JavascriptInterface
		public void hello(String data) {

		}
		@JavascriptInterface
		public void hello2(String data) {

			// Echo test: calls window.callJS('hello2'), posted to the view because the bridge
			// thread is not the main one.
			callExternalInterface("callJS", "hello2");
		}

	}

	private void startLoading() {

	}

	/**
	 * Cycles 1, 2, 3, 0: the value is incremented and reset to 0 after passing 3, giving one to
	 * three trailing dots, then none.
	 */
	private int _loadState = 0;

	private void changeLoadText() {
		String showText = "正在前往龙城";
		_loadState++;
		if (_loadState > 3) {
			_loadState = 0;
		}
		for (int i = 0; i < _loadState; i++) {
			showText += ".";
		}
		// The text view is optional; once login has removed the loading view this lookup can
		// return null and the tick does nothing.
		TextView text = (TextView) findViewById(getResourceId("text_account1", "id"));
		if (text != null) {
			text.setText(showText);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returns true without inflating anything, so the options menu has no items.
		return true;
	}

	private void setExternalInterfaces() {
		mGameWebView.addJavascriptInterface(new JsInterface(), "ExternalInterface");
	}

	/**
	 * Sends message 8 every 1000 ms. An interrupt during sleep ends the loop; one arriving between
	 * sleeps keeps the thread's interrupt flag set, so the next sleep throws at once.
	 */
	public class TimeThread extends Thread {
		@Override
		public void run() {
			super.run();
			while (true) {
				try {
					Thread.sleep(1000);
					Message msg = new Message();
					msg.what = 8;
					mHandler.sendMessage(msg);
				} catch (InterruptedException e) {
					e.printStackTrace();
					// 被中断后停止刷新加载文字
					return;
				}

			}
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Permission results also reach the SDK after the framework's handling.
		SQwanCore.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
	}
}
