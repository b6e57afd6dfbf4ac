/*
 * Presents an X5 web resource request as the platform's WebResourceRequest by forwarding every
 * getter unchanged to the request wrapped at construction.
 */
package org.egret.launcher.hycq;

import android.net.Uri;
import android.webkit.WebResourceRequest;

import java.util.Map;

/** 把X5的WebResourceRequest转成系统的WebResourceRequest，供缓存库使用 */
public class WebResourceRequestAdapter implements WebResourceRequest {

	private final com.tencent.smtt.export.external.interfaces.WebResourceRequest mRequest;

	private WebResourceRequestAdapter(com.tencent.smtt.export.external.interfaces.WebResourceRequest request) {
		mRequest = request;
	}

	/**
	 * The only way to build one; null maps to null, so a caller can pass a null X5 request
	 * straight through.
	 */
	public static WebResourceRequest adapter(com.tencent.smtt.export.external.interfaces.WebResourceRequest request) {
		return request == null ? null : new WebResourceRequestAdapter(request);
	}

	@Override
	public Uri getUrl() {
		return mRequest.getUrl();
	}

	@Override
	public boolean isForMainFrame() {
		return mRequest.isForMainFrame();
	}

	@Override
	public boolean isRedirect() {
		return mRequest.isRedirect();
	}

	@Override
	public boolean hasGesture() {
		return mRequest.hasGesture();
	}

	@Override
	public String getMethod() {
		return mRequest.getMethod();
	}

	@Override
	public Map<String, String> getRequestHeaders() {
		// The X5 request's own map is returned; no copy is made here.
		return mRequest.getRequestHeaders();
	}
}
