/* Small working replacement for the web view cache library (not on Maven Central): the builder the app starts it with. */
package ren.yale.android.cachewebviewlib;

import android.content.Context;

public class WebViewCacheInterceptor {

	public static class Builder {
		final Context context;

		public Builder(Context context) {
			this.context = context.getApplicationContext();
		}
	}
}
