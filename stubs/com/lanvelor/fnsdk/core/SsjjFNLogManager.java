// Stand-in for the FNSDK core that loads this adapter: called members only.
// Each report to the FN data service is one log line naming the event and its values.
package com.lanvelor.fnsdk.core;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.lanvelor.fnsdk.core.listener.SsjjFNOrderListener;

import java.util.UUID;

public class SsjjFNLogManager {

	private static final SsjjFNLogManager INSTANCE = new SsjjFNLogManager();

	public static SsjjFNLogManager getInstance() {
		return INSTANCE;
	}

	public void logAppOpen(Activity activity) {
		LogUtil.i("FN logAppOpen");
	}

	public void logBeforeLogin() {
		LogUtil.i("FN logBeforeLogin");
	}

	public void logLoginFinish(String uid) {
		LogUtil.i("FN logLoginFinish uid=" + uid);
	}

	public void logSelectServer(String roleLevel, String uid, String userName, String serverId) {
		LogUtil.i("FN logSelectServer level=" + roleLevel + " uid=" + uid + " name=" + userName + " server=" + serverId);
	}

	public void logCreateRole(String roleName, String uid, String serverId) {
		LogUtil.i("FN logCreateRole name=" + roleName + " uid=" + uid + " server=" + serverId);
	}

	public void logRoleLevel(String roleLevel, String uid, String serverId) {
		LogUtil.i("FN logRoleLevel level=" + roleLevel + " uid=" + uid + " server=" + serverId);
	}

	/**
	 * Asks for a new order id, without "_". The answer comes later on the main thread, as a
	 * network reply would; an order without a uid is refused.
	 */
	public void getOrderId(final String uid, final String serverId, final String price, String callbackInfo, final SsjjFNOrderListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {

			@Override
			public void run() {
				if (uid == null || uid.isEmpty()) {
					listener.onException(new SsjjFNException("no uid"));
					return;
				}
				String orderId = UUID.randomUUID().toString().replace("-", "");
				LogUtil.i("FN getOrderId " + orderId + " uid=" + uid + " server=" + serverId + " price=" + price);
				Bundle order = new Bundle();
				order.putString("orderId", orderId);
				listener.onCompleted(order);
			}
		});
	}
}
