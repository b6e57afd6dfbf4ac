/*
 * Adds only the context-and-attributes constructor that inflating the view from XML calls.
 */
package org.egret.launcher.hycq.view;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;

/** 游戏页面所用的X5 WebView，可在布局中使用 */
public class GameWebView extends WebView {

	public GameWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
