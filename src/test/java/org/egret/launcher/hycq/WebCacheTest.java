/*
 * Checks the request path of the web view client MainActivity sets: a local HTTP server counts
 * fetches of one script while requests are fed to shouldInterceptRequest as the system web view
 * would, and shouldOverrideUrlLoading is checked for which links stay in the app.
 */
package org.egret.launcher.hycq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebCacheTest {
	private static final byte[] SCRIPT = "var game = 1;".getBytes();
	private HttpServer server;
	/**
	 * Requests the server received, and the Referer header of the latest one.
	 */
	private int hits;
	private String referer;

	private void serve(int port) throws IOException {
		// Port 0 takes a free port; serve(port) reopens on the same one so the cached URL stays
		// the same.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", exchange -> {
			hits++;
			referer = exchange.getRequestHeaders().getFirst("Referer");
			exchange.sendResponseHeaders(200, SCRIPT.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(SCRIPT);
			}
		});
		server.start();
	}

	@After
	public void stop() throws InterruptedException {
		server.stop(0);
		GameHost.stopTickers();
	}

	/** The request as the system web view hands it to the client MainActivity set on the game web view. */
	private static WebResourceResponse request(GameHost host, final String url) {
		// A GET with no headers, so any Referer the server sees comes from the app.
		return shadowOf(host.page).getWebViewClient().shouldInterceptRequest(host.page, new WebResourceRequest() {
			public Uri getUrl() {
				return Uri.parse(url);
			}

			public boolean isForMainFrame() {
				return false;
			}

			public boolean isRedirect() {
				return false;
			}

			public boolean hasGesture() {
				return false;
			}

			public String getMethod() {
				return "GET";
			}

			public Map<String, String> getRequestHeaders() {
				return new HashMap<String, String>();
			}
		});
	}

	private static void assertScript(WebResourceResponse response) throws IOException {
		assertEquals("application/javascript", response.getMimeType());
		try (InputStream in = response.getData()) {
			assertEquals(new String(SCRIPT), new String(in.readAllBytes()));
		}
	}

	@Test
	public void scriptIsFetchedOnceServedFromStoreAndFetchedAgainAfterCleanCache() throws IOException {
		serve(0);
		int port = server.getAddress().getPort();
		GameHost host = new GameHost();
		String url = "http://127.0.0.1:" + port + "/res/main.js?v=2";
		assertScript(request(host, url));
		// The first request went to the server once and named the game page, the last URL the web
		// view loaded, as Referer.
		assertEquals(1, hits);
		assertEquals(host.lastJs(), referer);

		// With the server down, the same URL can only come from the store.
		server.stop(0);
		assertScript(request(host, url));

		serve(port);
		ViewGroup overlay = (ViewGroup) ((ViewGroup) host.activity.findViewById(R.id.activity_main_yz)).getChildAt(0);
		// The overlay's third child clears the cache; performClick is true only when a click
		// listener ran.
		assertTrue(overlay.getChildAt(2).performClick());
		assertScript(request(host, url));
		// Cleared, so the script is fetched again.
		assertEquals(2, hits);
	}

	@Test
	public void pagesAndOtherSchemesAreLeftToTheWebViewAndOnlyTheGamesLinksStayInTheApp() throws IOException {
		serve(0);
		GameHost host = new GameHost();
		assertNull(request(host, "http://127.0.0.1:" + server.getAddress().getPort() + "/index.html"));
		assertNull(request(host, "file:///android_asset/main.js"));
		// A page and a non-HTTP URL return null, left to the web view, and cause no fetch.
		assertEquals(0, hits);
		assertFalse(shadowOf(host.page).getWebViewClient().shouldOverrideUrlLoading(host.page, "https://client.game.example/next"));
		assertTrue(shadowOf(host.page).getWebViewClient().shouldOverrideUrlLoading(host.page, "https://other.example/"));
		// A foreign link is claimed and opened by starting an activity on its URI.
		assertEquals(Uri.parse("https://other.example/"), shadowOf(host.activity).getNextStartedActivity().getData());
	}
}
