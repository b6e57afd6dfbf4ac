/*
 * Plays the page's side of MainActivity's JavaScript bridge under Robolectric: each test calls
 * bridge methods, runs the main looper with GameHost.idle, then reads what the app loaded as a
 * javascript: URL (page) or called on SQwanCore, which logs each call (sdkLog). SQwanCore is one
 * shared instance, so failNext and the listeners the app handed it let a test play the platform's
 * side.
 */
package org.egret.launcher.hycq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.sqwan.msdk.SQwanCore;

import java.util.concurrent.FutureTask;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BridgeTest {
	/**
	 * Role data in the unquoted-key form the page sends; lvlUpTime is the key the reports turn
	 * into roleLevelMTime.
	 */
	private static final String ROLE = "{svrid:1,svrname:'s1',roleid:'r9',rolename:'hero',rolelvl:3,gold:50,family:'f',vip:2,"
			+ "createroletime:100,servertime:200,lvlUpTime:300}";
	/**
	 * The login answer: a 36-character token of hex digits and dashes, with gid 1000 and pid 1
	 * taken from SQwanCore's app config.
	 */
	private static final String ACCOUNT = "\\{\"token\":\"[-0-9a-f]{36}\",\"gid\":\"1000\",\"pid\":\"1\"\\}";
	private final SQwanCore sdk = SQwanCore.getInstance();

	@After
	public void stopTickers() throws InterruptedException {
		GameHost.stopTickers();
	}

	/** What the page's function fun was last called with. */
	private static String page(GameHost host, String fun) {
		// The bridge answers by loading javascript:if (window['f']) {window['f']('arg');}; for fun
		// loginSuccess this keeps only arg, and the assert fails when the last call went to
		// another function.
		String prefix = "javascript:if (window['" + fun + "']) {window['" + fun + "']('";
		String js = host.lastJs();
		assertTrue(js, js.startsWith(prefix));
		return js.substring(prefix.length(), js.indexOf("');}"));
	}

	/**
	 * One line per message SQwanCore logged under its tag, for substring checks of which calls
	 * were made and with what.
	 */
	private static String sdkLog() {
		StringBuilder log = new StringBuilder();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("SQwanCore")) {
			log.append(item.msg).append('\n');
		}
		return log.toString();
	}

	@Test
	public void loginAfterInitRemovesOverlayOnceAndAnswersFailureAndRealNameCheck() {
		GameHost host = new GameHost();
		ViewGroup root = host.activity.findViewById(R.id.activity_main_yz);
		host.bridge().login("");
		GameHost.idle(0);
		String login = page(host, "loginSuccess");
		assertTrue(login, login.matches(ACCOUNT));
		// The root's overlay child is gone after the first login.
		assertEquals(1, root.getChildCount());
		assertTrue(sdkLog().contains("sendLog 1.0"));

		// The next SQwanCore answer fails with code 5; the page still sees errcode 1.
		sdk.failNext(5, "no");
		host.bridge().login("");
		GameHost.idle(0);
		assertEquals("{errcode:1}", page(host, "cancelLoginSucc"));
		assertEquals(1, root.getChildCount());

		sdk.featureListeners.get("authResultCheck").onFailture(1, "unverified");
		assertEquals("fail", page(host, "authResultCheckFail"));
		host.bridge().login("");
		GameHost.idle(0);
		// The token matches the first answer although each SQwanCore login makes a new UUID, so
		// this checks that the app repeats the account it kept.
		assertEquals(login, page(host, "loginSuccess"));
	}

	@Test
	public void initFailureShowsToast() {
		// The launch's init call takes this failure, and the app reports it in a toast.
		sdk.failNext(1, "down");
		new GameHost();
		assertEquals("初始化失败", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void changeAccountAndSwitchAccountAndBackToLogin() {
		GameHost host = new GameHost();
		host.bridge().changeAccount("");
		GameHost.idle(0);
		assertTrue(page(host, "changeAccountSuccess").matches(ACCOUNT));
		sdk.failNext(2, "no");
		host.bridge().changeAccount("");
		GameHost.idle(0);
		assertEquals("{errcode:1}", page(host, "cancelLoginSucc"));

		Bundle account = new Bundle();
		account.putString("token", "t1");
		account.putString("gid", "g");
		account.putString("pid", "p");
		// The platform's own account switch: its bundle reaches changeAccountSuccess as JSON keyed
		// token, gid, pid, checked without idling, so within onSuccess.
		sdk.switchAccountListener.onSuccess(account);
		assertEquals("{\"token\":\"t1\",\"gid\":\"g\",\"pid\":\"p\"}", page(host, "changeAccountSuccess"));
		sdk.backToGameLoginListener.onSuccess(new Bundle());
		GameHost.idle(0);
		assertEquals("{errcode:1}", page(host, "LogoutSucc"));
		// A failed switch shows its message in a toast, and the page then gets a fresh SQwanCore
		// account on changeAccountSuccess.
		sdk.switchAccountListener.onFailture(3, "boom");
		GameHost.idle(0);
		assertTrue(ShadowToast.getTextOfLatestToast().contains("msg=boom"));
		assertTrue(page(host, "changeAccountSuccess").matches(ACCOUNT));
	}

	@Test
	public void payIsAnsweredUnpaidAndIncompleteJsonSendsNothing() {
		GameHost host = new GameHost();
		// This order lacks goodnName, so no pay call reaches SQwanCore.
		host.bridge().pay("{orderid:'o1',currencyname:'gem',svrid:1,svrname:'s1',extra:'x',roleid:'r9',rolename:'hero',rolelvl:3,rmb:6,rate:10}");
		GameHost.idle(0);
		assertFalse(sdkLog().contains("pay "));
		host.bridge().pay("{orderid:'o1',goodnName:'60 gems',currencyname:'gem',svrid:1,svrname:'s1',extra:'x',roleid:'r9',"
				+ "rolename:'hero',rolelvl:3,rmb:6,rate:10}");
		GameHost.idle(0);
		// Shows how the JSON fills pay's arguments in order: orderid, goodnName, currencyname as
		// productId, svrid as zoneId, svrname, extra as cpInfo, roleid, rolename, rolelvl, rmb as
		// amount, rate.
		assertTrue(sdkLog().contains("pay o1 60 gems gem 1 s1 x r9 hero 3 6 10"));
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("未支付"));
	}

	@Test
	public void roleReportsMapTheirKeysAndIncompleteJsonSendsNothing() {
		GameHost host = new GameHost();
		host.bridge().creatRole(ROLE);
		host.bridge().submitData(ROLE);
		host.bridge().upgradeData(ROLE);
		host.bridge().submitData("{svrid:1}");
		String log = sdkLog();
		for (String report : new String[] { "creatRoleInfo", "submitRoleInfo", "upgradeRoleInfo" }) {
			assertTrue(log, log.contains(report + " {"));
		}
		// split with limit -1 keeps trailing empty pieces, so pieces minus one counts matches
		// exactly: three reports naming hero give four pieces.
		assertEquals(3, log.split("roleName=hero", -1).length - 1);
		for (String entry : new String[] { "serverId=1", "serverName=s1", "roleId=r9", "roleLevel=3", "balance=50",
				"partyName=f", "vipLevel=2", "roleCTime=100", "serverTime=200", "roleLevelMTime=300", "roleLevelMTime=-1" }) {
			assertTrue(entry, log.contains(entry));
		}
	}

	@Test
	public void appConfigScreensAgeIconAndHello() throws Exception {
		GameHost host = new GameHost();
		FutureTask<Void> fromPage = new FutureTask<>(() -> host.bridge().getappconfig(""), null);
		new Thread(fromPage).start(); // the page's calls come on the bridge's own thread
		fromPage.get();
		GameHost.idle(0);
		assertEquals("gid:1000 \npid:1\nrefer:stand_in", ShadowToast.getTextOfLatestToast());
		host.bridge().showSQWeb("https://help.example/");
		host.bridge().showPersonal("");
		host.bridge().showUAgreement("");
		host.bridge().performFeatureVPlayer();
		host.bridge().performFeature("");
		GameHost.idle(0);
		for (String call : new String[] { "showSQWebDialog https://help.example/", "showSQPersonalDialog", "showUAgreement",
				"performFeatureVPlayer", "performFeature showAgeAppropriate" }) {
			// The trailing newline ties each name to the end of a log line, so a longer message
			// does not count as a match.
			assertTrue(call, sdkLog().contains(call + "\n"));
		}
		host.bridge().performFeatureIcon("");
		assertEquals("适龄提示：12+", page(host, "performFeatureIconBack"));
		host.bridge().hello("");
		host.bridge().hello2("");
		assertEquals("hello2", page(host, "callJS"));
	}

	@Test
	public void backKeyAndShowExitOpenTheExitDialog() {
		GameHost host = new GameHost();
		assertTrue(host.activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		GameHost.idle(0);
		assertFalse(dialog.isShowing());
		host.bridge().showExit("");
		assertTrue(ShadowAlertDialog.getLatestAlertDialog() != dialog && ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}
}
