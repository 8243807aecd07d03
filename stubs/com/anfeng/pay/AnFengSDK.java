// Stand-in for the AnFeng login and billing SDK (a sign-in and billing service, not rebuilt): called members only.
// Its login, pay and exit screens are plain dialogs; billing answers unpaid.
package com.anfeng.pay;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.util.Log;
import android.widget.EditText;
import android.widget.Toast;

import com.anfeng.pay.entity.OrderInfo;
import com.anfeng.pay.inter.AnFengSDKListener;

import java.util.UUID;

public class AnFengSDK {

	private static final String TAG = "AnFengSDK";

	/** Billing answers unpaid; only tests set this to true. */
	public static boolean paid;

	private static Application sApp;
	private static AnFengSDKListener sListener;
	private static String sOpenId;

	public static void init(Application app) {
		Log.i(TAG, "init " + app.getClass().getName());
		sApp = app;
	}

	public static void sdkInit(Activity activity, AnFengSDKListener listener) {
		sListener = listener;
		if (sApp == null) {
			listener.onInitFailure("AnFengSDK.init(Application) has not run");
		} else {
			listener.onInitSuccess();
		}
	}

	public static void Login(Activity activity) {
		final EditText account = new EditText(activity);
		account.setId(android.R.id.edit);
		account.setHint("account");
		new AlertDialog.Builder(activity).setTitle("AnFeng login").setView(account)
				.setPositiveButton("Login", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						String name = account.getText().toString().trim();
						if (name.isEmpty()) {
							sListener.onLoginFailure("account is empty");
							return;
						}
						sOpenId = UUID.nameUUIDFromBytes(name.getBytes()).toString().replace("-", "");
						sListener.onLoginSuccess(sOpenId, UUID.randomUUID().toString());
					}
				})
				.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						sListener.onLoginCancel();
					}
				}).show();
	}

	public static void pay(Activity activity, final OrderInfo info, String notifyUrl) {
		Log.i(TAG, "pay orderId=" + info.orderId + " money=" + info.money + " name=" + info.name + " desc=" + info.desc + " notifyUrl=" + notifyUrl);
		new AlertDialog.Builder(activity).setTitle("AnFeng pay")
				.setMessage("Order " + info.orderId + "\n" + info.money + " " + info.name + "\n" + info.desc + "\n" + notifyUrl)
				.setPositiveButton("Pay", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Only the flag and the button decide the result here, unlike a real
						// billing SDK, where the result comes from an actual payment.
						if (paid) {
							sListener.onPaySuccess(info.orderId);
						} else {
							sListener.onPayFailure("unpaid");
						}
					}
				})
				.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						sListener.onPayCancel();
					}
				}).show();
	}

	public static void roleUpgrade(Activity activity, int level, String levelText) {
		Log.i(TAG, "roleUpgrade level=" + level + " text=" + levelText);
	}

	public static void setRoleData(Activity activity, String roleId, String roleName, int level, String serverId, String serverName) {
		Log.i(TAG, "setRoleData roleId=" + roleId + " roleName=" + roleName + " level=" + level + " serverId=" + serverId + " serverName=" + serverName);
	}

	public static void changeAccount(Activity activity) {
		Log.i(TAG, "changeAccount");
		sOpenId = null;
		sListener.onChangeUser();
	}

	public static void Logout(Activity activity) {
		new AlertDialog.Builder(activity).setTitle("AnFeng").setMessage("Exit the game?")
				.setPositiveButton("Exit", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						sListener.onLogout();
					}
				})
				.setNegativeButton("Cancel", null).show();
	}

	public static void viewUserInfo(Activity activity) {
		String text = sOpenId == null ? "No one is signed in" : "AnFeng user " + sOpenId;
		Log.i(TAG, "viewUserInfo " + text);
		Toast.makeText(activity, text, Toast.LENGTH_LONG).show();
	}
}
