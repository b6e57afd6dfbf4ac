/*
 * Stand-in for the platform SDK (sign-in, billing, dialogs), which is not to be had here. It keeps the
 * listeners it is handed so that the platform's part (a test) can fire them, answers init, login and change
 * account with success, answers pay unpaid unless a test's own call sets it paid, and logs what it receives.
 */
package com.sqwan.msdk;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;

import com.sqwan.msdk.api.SQAppConfig;
import com.sqwan.msdk.api.SQResultListener;
import com.sqwan.msdk.api.tool.IScreenshotListener;

import java.util.HashMap;
import java.util.UUID;

public class SQwanCore {
	private static final String TAG = "SQwanCore";
	private static final SQwanCore INSTANCE = new SQwanCore();

	private final SQAppConfig config = new SQAppConfig("1000", "1", "stand_in");
	private int failCode;
	private String failMsg;
	private boolean paid;

	/** The listeners the app handed in, for the platform's part to fire. */
	public SQResultListener switchAccountListener;
	public SQResultListener backToGameLoginListener;
	public IScreenshotListener screenshotListener;
	public final HashMap<String, SQResultListener> featureListeners = new HashMap<String, SQResultListener>();

	public static SQwanCore getInstance() {
		return INSTANCE;
	}

	/** A test's own call: the next answer is a failure. */
	public void failNext(int code, String msg) {
		failCode = code;
		failMsg = msg;
	}

	/** A test's own call: pay answers paid or unpaid. */
	public void setPaid(boolean paid) {
		this.paid = paid;
	}

	private void answer(SQResultListener listener, Bundle bundle) {
		if (failMsg != null) {
			String msg = failMsg;
			failMsg = null;
			listener.onFailture(failCode, msg);
		} else {
			listener.onSuccess(bundle);
		}
	}

	private Bundle account() {
		Bundle bundle = new Bundle();
		bundle.putString("token", UUID.randomUUID().toString());
		bundle.putString("gid", config.getGameid());
		bundle.putString("pid", config.getPartner());
		return bundle;
	}

	public static void sendLog(String msg) {
		Log.i(TAG, "sendLog " + msg);
	}

	public void init(Context context, String appkey, SQResultListener listener) {
		answer(listener, new Bundle());
	}

	public void login(Context context, SQResultListener listener) {
		answer(listener, account());
	}

	public void changeAccount(Context context, SQResultListener listener) {
		answer(listener, account());
	}

	public void pay(Context context, String orderNo, String goodsName, String productId, String zoneId, String zoneName,
			String cpInfo, String roleId, String roleName, int roleLevel, int amount, int rate, SQResultListener listener) {
		Log.i(TAG, "pay " + orderNo + " " + goodsName + " " + productId + " " + zoneId + " " + zoneName + " " + cpInfo
				+ " " + roleId + " " + roleName + " " + roleLevel + " " + amount + " " + rate);
		if (paid) {
			answer(listener, new Bundle());
		} else {
			listener.onFailture(-1, "未支付：测试环境无支付服务");
		}
	}

	public void performFeature(Context context, String key, Object data, SQResultListener listener) {
		Log.i(TAG, "performFeature " + key);
		featureListeners.put(key, listener);
		if ("age_appropriate_icon".equals(key) && listener != null) {
			Bundle bundle = new Bundle();
			bundle.putString(key, "适龄提示：12+");
			answer(listener, bundle);
		}
	}

	public void showExitDailog(Context context, final SQResultListener listener) {
		new AlertDialog.Builder(context).setMessage("确定退出游戏？")
				.setPositiveButton("退出", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						listener.onSuccess(new Bundle());
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						listener.onFailture(0, "cancel");
					}
				}).show();
	}

	public SQAppConfig getAppConfig() {
		return config;
	}

	public void setSwitchAccountListener(SQResultListener listener) {
		switchAccountListener = listener;
	}

	public void setBackToGameLoginListener(SQResultListener listener) {
		backToGameLoginListener = listener;
	}

	public void setScreenshotListener(IScreenshotListener listener) {
		screenshotListener = listener;
	}

	public void creatRoleInfo(HashMap<String, String> roleData) {
		Log.i(TAG, "creatRoleInfo " + roleData);
	}

	public void submitRoleInfo(HashMap<String, String> roleData) {
		Log.i(TAG, "submitRoleInfo " + roleData);
	}

	public void upgradeRoleInfo(HashMap<String, String> roleData) {
		Log.i(TAG, "upgradeRoleInfo " + roleData);
	}

	public void showSQWebDialog(String url) {
		Log.i(TAG, "showSQWebDialog " + url);
	}

	public void showSQPersonalDialog(Context context) {
		Log.i(TAG, "showSQPersonalDialog");
	}

	public void showUAgreement(Context context) {
		Log.i(TAG, "showUAgreement");
	}

	public void performFeatureVPlayer() {
		Log.i(TAG, "performFeatureVPlayer");
	}

	public Resources getResources(Resources resources) {
		return resources;
	}

	public ClassLoader getClassLoader(ClassLoader classLoader) {
		return classLoader;
	}

	public void onStart() {
	}

	public void onRestart() {
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onStop() {
	}

	public void onDestroy() {
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	public void onWindowFocusChanged(boolean hasFocus) {
	}

	public void onNewIntent(Intent intent) {
	}

	public void onConfigurationChanged(Configuration newConfig) {
	}

	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
	}

	public void startActivity(Intent intent) {
	}

	public void startActivityForResult(Intent intent, int requestCode) {
	}
}
