// Stand-in for the FNSDK core that loads this adapter: called members only.
package com.lanvelor.fnsdk.core;

import android.app.Activity;

import com.lanvelor.fnsdk.core.entity.SsjjFNProduct;
import com.lanvelor.fnsdk.core.listener.SsjjFNExitDialogListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNExitListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNInitListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNPayListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNUserListener;

import java.util.Arrays;

public abstract class SsjjFNAdapter {

	protected boolean isIn(String name, String... names) {
		return Arrays.asList(names).contains(name);
	}

	public abstract boolean isSurportFunc(String funcName);

	public abstract void init(Activity activity, SsjjFNInitListener initListener);

	public abstract void setUserListener(SsjjFNUserListener listener);

	public abstract void login(Activity activity);

	public abstract void switchUser(Activity activity);

	public abstract void pay(Activity activity, SsjjFNProduct productInfo, SsjjFNPayListener listener);

	public abstract void logLoginFinish(String uid);

	public abstract void logSelectServer(String roleLevel, String userName, String serverId);

	public abstract void logCreateRole(String roleId, String roleName, String serverId, String serverName);

	public abstract void logRoleLevel(String roleLevel, String serverId);

	public abstract void logEnterGame(String roleId, String roleName, String roleLevel, String serverId, String serverName);

	public abstract void logout(Activity activity);

	public abstract void exit(SsjjFNExitListener listener);

	public abstract void showPlatformExitDialog(SsjjFNExitDialogListener listener);

	public abstract void showUserCenter(Activity activity);
}
