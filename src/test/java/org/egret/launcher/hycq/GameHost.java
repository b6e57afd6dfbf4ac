package org.egret.launcher.hycq;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;

import java.time.Duration;

import org.egret.launcher.hycq.view.GameWebView;
import org.robolectric.Robolectric;

/** The host's part: launches MainActivity past its 2-second start and reaches the page's side of its game web view. */
class GameHost {
	/**
	 * Field initializers run before the constructor body, so the activity is launched before
	 * idle(2000).
	 */
	final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
	final GameWebView game;
	/** The system web view that the X5 game web view runs on here. */
	final WebView page;

	GameHost() {
		// The game web view is looked up only after the 2-second start has passed on the main
		// looper.
		idle(2000);
		game = activity.findViewById(R.id.wb_main_game);
		page = (WebView) game.getView();
	}

	static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/**
	 * Ends the launched activities' loading-text threads, which tick until login, and runs what they sent last,
	 * so that none ticks into a later test's start.
	 */
	static void stopTickers() throws InterruptedException {
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (thread instanceof MainActivity.TimeThread) {
				thread.interrupt();
				// join has no timeout, so a ticker that ignored the interrupt would hang the test
				// here.
				thread.join();
			}
		}
		idle(100);
	}

	MainActivity.JsInterface bridge() {
		// This must be the name MainActivity registers the bridge under.
		return (MainActivity.JsInterface) shadowOf(page).getJavascriptInterface("ExternalInterface");
	}

	String lastJs() {
		// Only the last loadUrl is kept, so each check must directly follow the call it checks.
		return shadowOf(page).getLastLoadedUrl();
	}
}
