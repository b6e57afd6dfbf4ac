/*
 * Copies a system web view response, status code, reason phrase, headers and body stream included,
 * into the X5 response type; null stays null.
 */
package org.egret.launcher.hycq;

import com.tencent.smtt.export.external.interfaces.WebResourceResponse;

/** 把系统的WebResourceResponse转成X5的WebResourceResponse */
public class WebResourceResponseAdapter {

	public static WebResourceResponse adapter(android.webkit.WebResourceResponse response) {
		if (response == null) {
			return null;
		}
		return new WebResourceResponse(response.getMimeType(), response.getEncoding(), response.getStatusCode(),
				response.getReasonPhrase(), response.getResponseHeaders(), response.getData());
	}
}
