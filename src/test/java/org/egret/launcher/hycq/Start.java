package org.egret.launcher.hycq;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app's start under Robolectric, its host: launches MainActivity and prints what the screen holds. */
@RunWith(RobolectricTestRunner.class)
public class Start {

	/**
	 * This test asserts nothing; it fails only if the launch itself throws.
	 */
	@Test
	public void start() throws InterruptedException {
		GameHost host = new GameHost();
		Thread.sleep(1100); // the loading text ticks each second of real time
		// This runs what the ticker posted during the sleep, so the printed text is current.
		GameHost.idle(0);
		TextView text = host.activity.findViewById(R.id.text_account1);
		System.out.println("loading text: " + text.getText());
		System.out.println("game page: " + host.lastJs());
	}
}
