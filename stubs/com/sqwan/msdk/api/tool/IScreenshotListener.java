/* Stand-in for the platform SDK's chat screenshot callback (the real SDK is not to be had here). */
package com.sqwan.msdk.api.tool;

import android.graphics.Bitmap;

public interface IScreenshotListener {
	Bitmap createScreenshot();
}
