/*
 * Launches MainActivity and checks both stages of its start: the loading screen, keep-screen-on
 * and system UI flags at once, then, after real and looper time pass, the ticking loading text and
 * the game page loaded with its bridge.
 */
package org.egret.launcher.hycq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	@After
	public void stopTickers() throws InterruptedException {
		GameHost.stopTickers();
	}

	@Test
	public void launchShowsLoadingScreenThenOpensGame() throws InterruptedException {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertNotNull(activity.findViewById(R.id.activity_main_yz));
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		assertEquals(5894, activity.getWindow().getDecorView().getSystemUiVisibility());
		assertNotNull(activity.findViewById(R.id.loadEff).getAnimation());
		WebView page = (WebView) activity.<org.egret.launcher.hycq.view.GameWebView>findViewById(R.id.wb_main_game).getView();
		// The loading text ticks on real time, so real time must pass; idle(2000) then moves the
		// looper past the start delay and runs what was posted.
		Thread.sleep(1500);
		GameHost.idle(2000);
		TextView text = activity.findViewById(R.id.text_account1);
		// Zero to three dots follow the text as it ticks.
		assertTrue(text.getText().toString(), text.getText().toString().matches("正在前往龙城\\.{0,3}"));
		assertTrue(shadowOf(page).getLastLoadedUrl(),
				shadowOf(page).getLastLoadedUrl().matches("https://client\\.game\\.example/.*/index\\.php\\?\\d{13}"));
		assertTrue(shadowOf(page).getJavascriptInterface("ExternalInterface") instanceof MainActivity.JsInterface);
		assertTrue(page.getSettings().getJavaScriptEnabled());
	}
}
