/*
 * Gives a bitmap copy of what a view currently draws.
 */
package org.egret.launcher.hycq;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/** 截屏工具 */
public class ScreenCaptureUtils {

	/** 把view绘制到一张同样大小的图片上 */
	public static Bitmap captureScreen(View view) {
		// Throws while the view is unmeasured, as a zero width or height is rejected.
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}
}
