/*
 * Small working replacement for the web view cache library (not on Maven Central): a static resource is
 * fetched once over HTTP, kept on disk under the app's cache folder and served from there afterwards;
 * anything else is left to the web view (null).
 */
package ren.yale.android.cachewebviewlib;

import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class WebViewCacheInterceptorInst {
	private static final WebViewCacheInterceptorInst INSTANCE = new WebViewCacheInterceptorInst();
	private static final Map<String, String> MIME_TYPES = new HashMap<String, String>();

	static {
		String[] types = { "js", "application/javascript", "css", "text/css", "json", "application/json",
				"png", "image/png", "jpg", "image/jpeg", "jpeg", "image/jpeg", "gif", "image/gif", "webp", "image/webp",
				"svg", "image/svg+xml", "ico", "image/x-icon", "ttf", "font/ttf", "otf", "font/otf", "woff", "font/woff",
				"woff2", "font/woff2", "mp3", "audio/mpeg", "ogg", "audio/ogg", "wav", "audio/wav", "m4a", "audio/mp4",
				"mp4", "video/mp4", "fnt", "text/plain", "exml", "text/xml", "xml", "text/xml", "bin", "application/octet-stream" };
		for (int i = 0; i < types.length; i += 2) {
			MIME_TYPES.put(types[i], types[i + 1]);
		}
	}

	private File cacheDir;
	private String referer;
	private String userAgent;

	public static WebViewCacheInterceptorInst getInstance() {
		return INSTANCE;
	}

	public void init(WebViewCacheInterceptor.Builder builder) {
		cacheDir = new File(builder.context.getCacheDir(), "cache_webview");
	}

	/** The page the web view loads and its user agent, sent with each fetch. */
	public void loadUrl(String url, String userAgent) {
		this.referer = url;
		this.userAgent = userAgent;
	}

	public WebResourceResponse interceptRequest(WebResourceRequest request) {
		if (request == null || !"GET".equalsIgnoreCase(request.getMethod())) {
			return null;
		}
		return interceptRequest(request.getUrl().toString(), request.getRequestHeaders());
	}

	public WebResourceResponse interceptRequest(String url) {
		return interceptRequest(url, Collections.<String, String>emptyMap());
	}

	private WebResourceResponse interceptRequest(String url, Map<String, String> headers) {
		String mimeType = mimeType(url);
		if (cacheDir == null || mimeType == null) {
			return null;
		}
		try {
			File file = new File(cacheDir, md5(url));
			if (!file.exists() && !fetch(url, headers, file)) {
				return null;
			}
			return new WebResourceResponse(mimeType, "UTF-8", new FileInputStream(file));
		} catch (IOException e) {
			return null;
		}
	}

	private static String mimeType(String url) {
		if (!url.startsWith("http://") && !url.startsWith("https://")) {
			return null;
		}
		String path = Uri.parse(url).getPath();
		if (path == null || path.lastIndexOf('.') < 0) {
			return null;
		}
		return MIME_TYPES.get(path.substring(path.lastIndexOf('.') + 1).toLowerCase());
	}

	private boolean fetch(String url, Map<String, String> headers, File file) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			for (Map.Entry<String, String> header : headers.entrySet()) {
				connection.setRequestProperty(header.getKey(), header.getValue());
			}
			if (userAgent != null) {
				connection.setRequestProperty("User-Agent", userAgent);
			}
			if (referer != null) {
				connection.setRequestProperty("Referer", referer);
			}
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return false;
			}
			cacheDir.mkdirs();
			File part = new File(cacheDir, file.getName() + ".part");
			InputStream in = connection.getInputStream();
			OutputStream out = new FileOutputStream(part);
			try {
				byte[] buffer = new byte[8192];
				for (int n; (n = in.read(buffer)) > 0;) {
					out.write(buffer, 0, n);
				}
			} finally {
				out.close();
				in.close();
			}
			return part.renameTo(file);
		} finally {
			connection.disconnect();
		}
	}

	private static String md5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
			return String.format("%032x", new BigInteger(1, digest));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	public void clearCache() {
		File[] files = cacheDir == null ? null : cacheDir.listFiles();
		if (files != null) {
			for (File file : files) {
				file.delete();
			}
		}
	}
}
