/*
 * Checks jobs the activity ties to screen events: screen-off and unlock broadcasts pausing and
 * resuming the system web view under the game view, the SDK's screenshot listener returning a
 * bitmap sized like the game view, and the content view following the visible frame.
 */
package org.egret.launcher.hycq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import com.sqwan.msdk.SQwanCore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDisplay;

@RunWith(RobolectricTestRunner.class)
public class ScreenJobsTest {

	@After
	public void stopTickers() throws InterruptedException {
		GameHost.stopTickers();
	}

	@Test
	public void screenOffPausesTheGameAndUnlockResumesIt() {
		GameHost host = new GameHost();
		host.activity.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		GameHost.idle(0);
		assertTrue(shadowOf(host.page).wasOnPauseCalled());
		// Screen off pauses only; resume waits for the user-present broadcast sent on unlock.
		assertFalse(shadowOf(host.page).wasOnResumeCalled());
		host.activity.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
		GameHost.idle(0);
		assertTrue(shadowOf(host.page).wasOnResumeCalled());
	}

	@Test
	public void platformScreenshotIsABitmapOfTheGameView() throws InterruptedException {
		GameHost host = new GameHost();
		// One-slot array, so the lambda can hand its bitmap out.
		final Bitmap[] shot = new Bitmap[1];
		Thread platform = new Thread(() -> shot[0] = SQwanCore.getInstance().screenshotListener.createScreenshot());
		platform.start();
		// The main looper here runs only when idle is called, so if the listener needs the main
		// thread a plain join would never end; this pumps it in 50 ms steps for up to 100 rounds.
		for (int i = 0; i < 100 && platform.isAlive(); i++) {
			GameHost.idle(50);
			platform.join(20);
		}
		assertTrue(host.game.getWidth() > 0);
		assertEquals(host.game.getWidth(), shot[0].getWidth());
		assertEquals(host.game.getHeight(), shot[0].getHeight());
	}

	@Test
	public void contentFollowsTheVisibleFrameWhenTheKeyboardShowsAndHides() {
		GameHost host = new GameHost();
		View decor = host.activity.getWindow().getDecorView();
		View content = ((ViewGroup) host.activity.findViewById(android.R.id.content)).getChildAt(0);
		Rect frame = new Rect();
		decor.getWindowVisibleDisplayFrame(frame);
		int full = frame.height();
		assertEquals(full, content.getLayoutParams().height);

		// Robolectric's visible frame is the display's size: the soft keyboard shows by shrinking it.
		shadowOf(ShadowDisplay.getDefaultDisplay()).setHeight(full - full / 3);
		// With the display shrunk, e.g. full 1920 gives 1920 - 640 = 1280, a layout pass makes the
		// global-layout callback read the smaller frame.
		decor.requestLayout();
		GameHost.idle(100);
		assertEquals(full - full / 3, content.getLayoutParams().height);

		shadowOf(ShadowDisplay.getDefaultDisplay()).setHeight(full);
		decor.requestLayout();
		GameHost.idle(100);
		assertEquals(full, content.getLayoutParams().height);
		// getHeight checks the view was laid out again, not only given new params.
		assertEquals(full, content.getHeight());
	}
}
