// Stand-in for the AnFeng login and billing SDK (a sign-in and billing service, not rebuilt): called members only.
package com.anfeng.pay.inter;

public interface AnFengSDKListener {

	void onInitSuccess();

	void onInitFailure(String errorMsg);

	void onLoginSuccess(String openId, String token);

	void onLoginFailure(String errorMsg);

	void onLoginCancel();

	void onChangeUser();

	void onLogout();

	void onPaySuccess(String msg);

	void onPayFailure(String errorMsg);

	void onPayCancel();

	void onPayUnderway(String msg);

	void onPreventWallowQuery(String msg);

	void onRealNameRegister(String name);
}
