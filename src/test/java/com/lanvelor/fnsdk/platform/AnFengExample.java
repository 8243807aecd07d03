/*
 * Drives one whole session through FNAdapterAnFeng under Robolectric and prints each step instead
 * of asserting anything: start-up, login, the five role reports, a purchase, the user centre,
 * logout, the exit dialog and exit. The test object itself is every listener the adapter takes, so
 * each callback prints a "game:" line. Setting ShadowLog.stream echoes every later Android log
 * line, so adapter and AnFengSDK lines appear interleaved with the game lines in call order.
 * Dialogs are answered with press, which drains the main looper around each click.
 */
package com.lanvelor.fnsdk.platform;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.widget.EditText;

import com.lanvelor.fnsdk.core.entity.SsjjFNProduct;
import com.lanvelor.fnsdk.core.entity.SsjjFNUser;
import com.lanvelor.fnsdk.core.listener.SsjjFNExitDialogListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNExitListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNInitListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNPayListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNUserListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * Plays the game and the FNSDK core that hosts this adapter: run with `mvn -q test -Dtest=AnFengExample`.
 * Every callback is printed, and so is what the stand-ins logged.
 */
@RunWith(RobolectricTestRunner.class)
public class AnFengExample implements SsjjFNInitListener, SsjjFNUserListener, SsjjFNPayListener, SsjjFNExitDialogListener, SsjjFNExitListener {

	public void onSucceed() { System.out.println("game: onSucceed"); }
	public void onFailed(String msg) { System.out.println("game: onFailed " + msg); }
	public void onCancel() { System.out.println("game: onCancel"); }
	public void onLoginSucceed(SsjjFNUser user) { System.out.println("game: onLoginSucceed uid=" + user.uid + " ext=" + user.ext); }
	public void onLoginFailed(String msg) { System.out.println("game: onLoginFailed " + msg); }
	public void onLoginCancel() { System.out.println("game: onLoginCancel"); }
	public void onLogout() { System.out.println("game: onLogout"); }
	public void onExit() { System.out.println("game: onExit"); }
	public void onCompleted() { System.out.println("game: onCompleted"); }

	/**
	 * Drains the main looper, clicks the given button on the newest dialog, then drains again. The
	 * first idle lets posted work finish, such as the order id reply that opens the pay dialog.
	 * The second idle runs the click itself, which AlertDialog delivers as a Handler message
	 * rather than at once.
	 */
	private static void press(int button) {
		shadowOf(Looper.getMainLooper()).idle();
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void run() {
		// Nothing in the test body has run yet, so this first AnFengSDK line can only come from
		// application start-up, and get(0) throws if none was logged. It is read directly because
		// the echo set next only covers lines logged after it.
		System.out.println("app: " + ShadowLog.getLogsForTag("AnFengSDK").get(0).msg);
		ShadowLog.stream = System.out;
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		FNAdapterAnFeng adapter = new FNAdapterAnFeng();
		// onSucceed and onFailed serve both the init listener and the pay listener here, so init
		// and payment results print the same game lines.
		adapter.init(activity, this);

		// Set before login, so the answer from the login dialog reaches onLoginSucceed on this
		// object.
		adapter.setUserListener(this);
		adapter.login(activity);
		((EditText) ShadowAlertDialog.getLatestAlertDialog().findViewById(android.R.id.edit)).setText("player1");
		// AnFengSDK trims the typed account, and an empty result would give onLoginFailed instead
		// of a user.
		press(AlertDialog.BUTTON_POSITIVE);

		adapter.logLoginFinish("");
		adapter.logSelectServer("1", "Ann", "s7");
		adapter.logCreateRole("r1", "Ann", "s7", "East");
		adapter.logRoleLevel("12", "s7");
		adapter.logEnterGame("r1", "Ann", "12", "s7", "East");

		SsjjFNProduct product = new SsjjFNProduct();
		product.uid = "u1";
		product.serverId = "s7";
		product.price = "6";
		product.callbackInfo = "role=r1&note=first buy";
		product.productName = "Gems";
		product.productDesc = "60 gems";
		adapter.pay(activity, product, this);
		// Which callback follows depends on AnFengSDK.paid, which this test never sets; while it
		// is false the game hears onFailed.
		press(AlertDialog.BUTTON_POSITIVE);

		adapter.showUserCenter(activity);
		System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
		adapter.logout(activity);
		adapter.showPlatformExitDialog(this);
		// FNAdapterAnFengTest expects onExit from this button and no callback from the negative
		// one.
		press(AlertDialog.BUTTON_POSITIVE);
		adapter.exit(this);
		// Prints true for logout and false for switchUser, matching the supported names that
		// FNAdapterAnFengTest checks.
		System.out.println("isSurportFunc logout=" + adapter.isSurportFunc("logout") + " switchUser=" + adapter.isSurportFunc("switchUser"));
	}
}
