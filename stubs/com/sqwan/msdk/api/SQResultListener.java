/* Stand-in for the platform SDK's result callback (the real SDK is not to be had here). */
package com.sqwan.msdk.api;

import android.os.Bundle;

public interface SQResultListener {
	void onSuccess(Bundle bundle);

	void onFailture(int code, String msg);
}
