// Stand-in for the FNSDK core that loads this adapter: called members only.
package com.lanvelor.fnsdk.core.listener;

import com.lanvelor.fnsdk.core.entity.SsjjFNUser;

public interface SsjjFNUserListener {

	void onLoginSucceed(SsjjFNUser user);

	void onLoginFailed(String msg);

	void onLoginCancel();

	void onLogout();
}
