/*
 * Checks FNAdapterAnFeng against the AnFeng and FNSDK classes under stubs, using Robolectric. Each
 * test gets a fresh activity and adapter, initialised with a Game whose callbacks append to the
 * shared events list. Every expected list therefore starts with "succeed" from init, and Game
 * instances created later write to the same list. Results are read three ways: events in call
 * order, captured log lines under the FNSDK and AnFengSDK tags, and the latest dialog or toast.
 * Dialog answers and the asynchronous order id both run on the main looper, which press and
 * explicit idle calls drain.
 */
package com.lanvelor.fnsdk.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.widget.EditText;

import com.anfeng.pay.AnFengSDK;
import com.lanvelor.fnsdk.core.entity.SsjjFNProduct;
import com.lanvelor.fnsdk.core.entity.SsjjFNUser;
import com.lanvelor.fnsdk.core.listener.SsjjFNExitDialogListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNExitListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNInitListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNPayListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNUserListener;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FNAdapterAnFengTest {

	/**
	 * Every callback from any Game, kept in arrival order. Tests compare its toString, for example
	 * "[succeed, login <uid>]".
	 */
	private final List<String> events = new ArrayList<>();
	/**
	 * The user from the latest onLoginSucceed. A failed or cancelled login leaves it unchanged.
	 */
	private SsjjFNUser user;
	private Activity activity;
	private FNAdapterAnFeng adapter;

	/** The game's listeners: each callback is recorded in events. */
	private class Game implements SsjjFNInitListener, SsjjFNUserListener, SsjjFNPayListener, SsjjFNExitDialogListener, SsjjFNExitListener {
		public void onSucceed() { events.add("succeed"); }
		public void onFailed(String msg) { events.add("failed " + msg); }
		public void onCancel() { events.add("cancel"); }
		public void onLoginSucceed(SsjjFNUser u) { user = u; events.add("login " + u.uid); }
		public void onLoginFailed(String msg) { events.add("loginFailed " + msg); }
		public void onLoginCancel() { events.add("loginCancel"); }
		public void onLogout() { events.add("logout"); }
		public void onExit() { events.add("exit"); }
		public void onCompleted() { events.add("completed"); }
	}

	@Before
	public void start() {
		// paid is static in AnFengSDK, so a test that sets it true would make the next test's
		// payments succeed unless it is reset here.
		AnFengSDK.paid = false;
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		adapter = new FNAdapterAnFeng();
		Game game = new Game();
		adapter.init(activity, game);
		adapter.setUserListener(game);
	}

	/**
	 * Joins every message captured under the tag, one per line. Captured lines pile up over the
	 * whole test, so later calls include earlier output, and the no-uid check compares a before
	 * and an after snapshot.
	 */
	private static String logs(String tag) {
		StringBuilder sb = new StringBuilder();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			sb.append(item.msg).append('\n');
		}
		return sb.toString();
	}

	/**
	 * Idles so posted work such as the pay dialog is showing, clicks, then idles again so the
	 * click runs, since AlertDialog delivers it through a Handler message.
	 */
	private static void press(int button) {
		shadowOf(Looper.getMainLooper()).idle();
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * The AnFengSDK login dialog gives its EditText the id android.R.id.edit. That id is how the
	 * account field is found and filled before Login is pressed.
	 */
	private void login(String account) {
		adapter.login(activity);
		((EditText) ShadowAlertDialog.getLatestAlertDialog().findViewById(android.R.id.edit)).setText(account);
		press(AlertDialog.BUTTON_POSITIVE);
	}

	/**
	 * Pays with fixed product fields and the given price, and answers the pay dialog with button.
	 * It returns all AnFengSDK log text so far, not only this payment's.
	 */
	private String pay(String price, int button) {
		SsjjFNProduct product = new SsjjFNProduct();
		product.uid = "u1";
		product.serverId = "s7";
		product.price = price;
		product.callbackInfo = "a=1&b 2";
		product.productName = "Gems";
		product.productDesc = "60 gems";
		adapter.pay(activity, product, new Game());
		press(button);
		return logs("AnFengSDK");
	}

	@Test
	public void appStartsAndInitSucceeds() {
		assertTrue(RuntimeEnvironment.getApplication() instanceof FNApplication);
		assertEquals("[succeed]", events.toString());
		assertTrue(logs("FNSDK").contains("FN logAppOpen"));
	}

	@Test
	public void loginGivesUserWithExt() throws Exception {
		login("player1");
		assertTrue(logs("FNSDK").contains("FN logBeforeLogin"));
		JSONObject ext = new JSONObject(user.ext);
		// AnFengSDK derives openId from the account name with a name-based UUID, so the same
		// account gives the same uid every run.
		assertEquals(ext.getString("openId"), user.uid);
		assertEquals("", user.name);
		assertEquals("", ext.getString("name"));
		assertFalse(ext.getString("token").isEmpty());
		assertEquals("4.4.2", ext.getString("versionSDK"));
		assertEquals("382", ext.getString("fnpid"));
		assertEquals(FNConfigAnFeng.fn_gameId, ext.getString("fngid"));

		// A blank account trims to empty and gives loginFailed "account is empty". user keeps the
		// first login, so the later list still names that uid.
		login(" ");
		adapter.login(activity);
		press(AlertDialog.BUTTON_NEGATIVE);
		assertEquals("[succeed, login " + user.uid + ", loginFailed account is empty, loginCancel]", events.toString());
	}

	@Test
	public void paySendsOrderMoneyAndCallbackInfo() throws Exception {
		// A price of 6.5 must reach AnFeng as money 6.50, with two decimals.
		String log = pay("6.5", AlertDialog.BUTTON_POSITIVE);
		// The order id that SsjjFNLogManager logged must equal the one AnFeng is asked to charge,
		// which ties the getOrderId reply to the pay call.
		Matcher fn = Pattern.compile("FN getOrderId (\\S+)").matcher(logs("FNSDK"));
		assertTrue(fn.find());
		Matcher m = Pattern.compile("pay orderId=(\\S+) money=(\\S+) name=Gems desc=60 gems notifyUrl=(\\S+)\\?callback_info=(\\S+)").matcher(log);
		assertTrue(log, m.find());
		assertEquals(fn.group(1), m.group(1));
		assertEquals("6.50", m.group(2));
		assertEquals(FNConfigAnFeng.notifyUrl, m.group(3));
		// callback_info is URL-encoded. Decoded, it is the order id, then c__ with callbackInfo,
		// s__ with serverId and u__ with uid, for example <id>c__a=1&b 2s__s7u__u1.
		assertEquals(fn.group(1) + "c__a=1&b 2s__s7u__u1", URLDecoder.decode(m.group(4), "UTF-8"));
		// With paid false, AnFengSDK reports "unpaid", which reaches the game after the adapter's
		// fixed failure prefix.
		assertEquals("[succeed, failed 支付失败unpaid]", events.toString());

		// A price that is not a number is passed through unchanged, and Cancel gives the game
		// onCancel.
		assertTrue(pay("abc", AlertDialog.BUTTON_NEGATIVE).contains("money=abc "));
		AnFengSDK.paid = true;
		pay("6", AlertDialog.BUTTON_POSITIVE);
		assertEquals("[succeed, failed 支付失败unpaid, cancel, succeed]", events.toString());

		// SsjjFNLogManager refuses an order with an empty uid, and it does so on the main looper,
		// so the idle is needed before checking. AnFeng must not be called, so its log stays the
		// same, and the game hears the prefix followed by "no uid".
		String before = logs("AnFengSDK");
		SsjjFNProduct noUid = new SsjjFNProduct();
		noUid.uid = "";
		noUid.price = "6";
		adapter.pay(activity, noUid, new Game());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(before, logs("AnFengSDK"));
		assertEquals("[succeed, failed 支付失败unpaid, cancel, succeed, failed 支付失败no uid]", events.toString());
	}

	@Test
	public void roleReportsCarryUidAndLevel() {
		login("player1");
		// The uid in this report comes from the signed-in user, not from the method's arguments.
		adapter.logSelectServer("3", "Ann", "s7");
		assertTrue(logs("FNSDK").contains("FN logSelectServer level=3 uid=" + user.uid + " name=Ann server=s7"));
		// "u9" becomes the uid for later reports. The blank value is still forwarded, as uid=
		// followed by a space, but it does not replace u9, as the create-role and level lines
		// show.
		adapter.logLoginFinish("u9");
		adapter.logLoginFinish(" ");
		adapter.logCreateRole("r1", "Ann", "s7", "East");
		adapter.logRoleLevel("12", "s7");
		// A level that is not a number reaches roleUpgrade as 0 with the raw text kept, while "12"
		// parses to 12.
		adapter.logRoleLevel("abc", "s7");
		// Reaches AnFeng as setRoleData, with the level parsed to 13 and the other values passed
		// through.
		adapter.logEnterGame("r1", "Ann", "13", "s8", "West");
		String fn = logs("FNSDK");
		assertTrue(fn.contains("FN logLoginFinish uid= \n"));
		assertTrue(fn.contains("FN logCreateRole name=Ann uid=u9 server=s7"));
		assertTrue(fn.contains("FN logRoleLevel level=12 uid=u9 server=s7"));
		String af = logs("AnFengSDK");
		assertTrue(af.contains("roleUpgrade level=12 text=12\n"));
		assertTrue(af.contains("roleUpgrade level=0 text=abc\n"));
		assertTrue(af.contains("setRoleData roleId=r1 roleName=Ann level=13 serverId=s8 serverName=West"));
	}

	@Test
	public void userCenterLogoutAndExit() {
		login("player1");
		adapter.showUserCenter(activity);
		// The user-centre toast names the signed-in open id.
		assertTrue(ShadowToast.getTextOfLatestToast().contains(user.uid));
		adapter.logout(activity);
		adapter.showPlatformExitDialog(new Game());
		// Cancel on the exit dialog adds no event; only the positive press that follows gives
		// exit.
		press(AlertDialog.BUTTON_NEGATIVE);
		adapter.showPlatformExitDialog(new Game());
		press(AlertDialog.BUTTON_POSITIVE);
		adapter.exit(new Game());
		assertEquals("[succeed, login " + user.uid + ", logout, exit, completed]", events.toString());
		// In AnFengSDK only changeAccount clears the signed-in id, so the steps above must reach
		// it for the toast to show the signed-out text.
		adapter.showUserCenter(activity);
		assertTrue(ShadowToast.getTextOfLatestToast().contains("No one"));
	}

	@Test
	public void supportsOnlyItsThreeFunctions() {
		assertTrue(adapter.isSurportFunc("logout"));
		assertTrue(adapter.isSurportFunc("showPlatformExitDialog"));
		assertTrue(adapter.isSurportFunc("showUserCenter"));
		// switchUser is declared by SsjjFNAdapter but is not reported as supported.
		assertFalse(adapter.isSurportFunc("switchUser"));
	}
}
