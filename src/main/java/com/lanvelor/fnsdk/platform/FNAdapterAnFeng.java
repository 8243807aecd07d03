/*
 * Adapts the generic FN SDK adapter calls onto AnFengSDK. init registers one AnFengSDKListener,
 * and its callbacks forward to the user, pay and exit listeners held in fields. Payment first gets
 * an order id from SsjjFNLogManager, then builds a notify URL carrying the product data and calls
 * AnFengSDK.pay. The log methods cache role and server data for the platform. Later calls use the
 * stored mActivity, so init, login or pay must run first.
 */
package com.lanvelor.fnsdk.platform;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.anfeng.pay.AnFengSDK;
import com.anfeng.pay.entity.OrderInfo;
import com.anfeng.pay.inter.AnFengSDKListener;
import com.lanvelor.fnsdk.core.LogUtil;
import com.lanvelor.fnsdk.core.SsjjFNAdapter;
import com.lanvelor.fnsdk.core.SsjjFNException;
import com.lanvelor.fnsdk.core.SsjjFNLogManager;
import com.lanvelor.fnsdk.core.SsjjFNSplashManager;
import com.lanvelor.fnsdk.core.entity.SsjjFNProduct;
import com.lanvelor.fnsdk.core.entity.SsjjFNTag;
import com.lanvelor.fnsdk.core.entity.SsjjFNUser;
import com.lanvelor.fnsdk.core.listener.SsjjFNExitDialogListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNExitListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNInitListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNOrderListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNPayListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNUserListener;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DecimalFormat;

import org.json.JSONException;
import org.json.JSONObject;

public class FNAdapterAnFeng extends SsjjFNAdapter {

	/**
	 * Set by init, login or pay. startPay, the role log calls and showPlatformExitDialog read it,
	 * so it stays null until one of those has run.
	 */
	private Activity mActivity;
	private SsjjFNUserListener mUserListener;
	private SsjjFNPayListener mPayListener;
	private SsjjFNExitDialogListener mExitListener;
	/**
	 * Comes from the login openId in toUser, or from a non-blank logLoginFinish argument, and is
	 * passed into the log manager calls.
	 */
	private String mUid;
	private String mRoleId = "";
	private String mRoleName = "";
	private String mRoleLevel = "";
	private String mServerId = "";
	private String mServerName = "";
	private String mFNSDKOrderId = "";

	/**
	 * Copies the platform ids into FNConfig so that toUser can put them into the login extra data.
	 */
	FNAdapterAnFeng() {
		FNConfig.fn_gameId = FNConfigAnFeng.fn_gameId;
		FNConfig.fn_platformId = FNConfigAnFeng.fn_platformId;
		FNConfig.fn_platformTag = FNConfigAnFeng.fn_platformTag;
	}

	@Override
	public boolean isSurportFunc(String funcName) {
		// Only logout, the platform exit dialog and the user center are reported as supported.
		return isIn(funcName, SsjjFNTag.FUNC_logout, SsjjFNTag.FUNC_showPlatformExitDialog,SsjjFNTag.FUNC_showUserCenter);
	}

	@Override
	public void init(final Activity activity, final SsjjFNInitListener initListener) {
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				mActivity = activity;
				SsjjFNLogManager.getInstance().logAppOpen(activity);
				
				SsjjFNSplashManager.showSplash(activity);
				
				// Every platform event goes through this one listener. Each callback reads the
				// listener field when it fires, so it reaches whichever listener is set at that
				// moment and is dropped while that field is null.
				AnFengSDK.sdkInit(activity, new AnFengSDKListener() {
					
					@Override
					public void onPayUnderway(String msg) {
						LogUtil.i("anFeng onPayUnderway");
					}
					
					@Override
					public void onPaySuccess(String msg) {
						if(mPayListener != null){
							mPayListener.onSucceed();
						}
					}
					
					@Override
					public void onPreventWallowQuery(String msg) {
						LogUtil.i("anFeng onPreventWallowQuery");
					}
					
					@Override
					public void onPayFailure(String errorMsg) {
						if(mPayListener != null){
							mPayListener.onFailed("支付失败"+errorMsg);
						}
					}
					
					@Override
					public void onPayCancel() {
						if(mPayListener != null){
							mPayListener.onCancel();
						}
					}
					
					// A platform logout is treated as the answer to showPlatformExitDialog and
					// goes to the exit listener.
					@Override
					public void onLogout() {
						LogUtil.i("anFeng onExit");
						if (null != mExitListener) {
							mExitListener.onExit();
						}
					}
					
					@Override
					public void onLoginSuccess(String openId, String token) {
						if(mUserListener != null){
							mUserListener.onLoginSucceed(toUser(openId, token));
						}
					}
					
					@Override
					public void onLoginFailure(String errorMsg) {
						if(mUserListener != null){
							mUserListener.onLoginFailed(errorMsg);
						}
					}
					
					@Override
					public void onInitSuccess() {
						if(initListener != null){
							initListener.onSucceed();
						}
					}
					
					@Override
					public void onInitFailure(String errorMsg) {
						if(initListener != null){
							initListener.onFailed(errorMsg);
						}
					}
					
					@Override
					public void onRealNameRegister(String name) {
						LogUtil.i("anFeng onRealNameRegister");
					}
					
					// An account change is reported to the game as a logout of the current user.
					@Override
					public void onChangeUser() {
						LogUtil.i("anFeng onChangeUser");
						if (null != mUserListener) {
							mUserListener.onLogout();
						}
					}
					
					@Override
					public void onLoginCancel() {
						if(mUserListener != null){
							mUserListener.onLoginCancel();
						}
					}
				});
				
			}
		});
	}

	@Override
	public void setUserListener(SsjjFNUserListener listener) {
		LogUtil.i("anFeng setUserListener");
		mUserListener = listener;
	}

	@Override
	public void login(Activity activity) {
		// The result of this call arrives later through onLoginSuccess, onLoginFailure or
		// onLoginCancel.
		activity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				SsjjFNLogManager.getInstance().logBeforeLogin(); 
				mActivity = activity;
				AnFengSDK.Login(activity);
			}
		});
	}
	
	/**
	 * The uid is the openId and the name is empty. ext is a JSON string carrying the openId, the
	 * token and the FN platform and game ids. The openId is also kept in mUid for the log calls.
	 */
	private SsjjFNUser toUser(String uid, String token) {
		JSONObject ext = new JSONObject();
		try {
			ext.put("name", "");
			ext.put("openId", uid);
			ext.put("token", token);
			ext.put("versionSDK", "4.4.2");
			ext.put("fnpid", FNConfig.fn_platformId);
			ext.put("fngid", FNConfig.fn_gameId);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		SsjjFNUser user = new SsjjFNUser();
		user.uid = uid;
		user.name = "";
		user.ext = ext.toString();

		mUid = uid;

		return user;
	}

	/**
	 * Does nothing; account changes reach the game only through the onChangeUser callback.
	 */
	@Override
	public void switchUser(Activity activity) {
		
	}

	@Override
	public void pay(final Activity activity, final SsjjFNProduct productInfo, SsjjFNPayListener listener) {
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				mActivity = activity;
				// Stored before the order request so that both the shared pay callbacks and the
				// order error path reach this call's listener.
				mPayListener = listener;
				SsjjFNLogManager.getInstance().getOrderId(productInfo.uid, productInfo.serverId, productInfo.price, productInfo.callbackInfo, new SsjjFNOrderListener() {

					@Override
					public void onException(SsjjFNException error) {
						Log.d("mFNSDKOrderId", error.getMessage());
						if(mPayListener != null){
							mPayListener.onFailed("支付失败"+error.getMessage());
						}
					}

					@Override
					public void onCompleted(Bundle orderInfo) {
						// The order id joined with the product uid: "123" and "u9" give "123_u9".
						// The next line keeps only the text before the first underscore, which is
						// "123".
						mFNSDKOrderId = orderInfo.getString("orderId") + "_" + productInfo.uid;
						
						String orderId = mFNSDKOrderId.split("_")[0];
						
						// callback_info: orderId, then callbackInfo, serverId and uid behind their markers
						String callbackInfo = orderId + "c__" + productInfo.callbackInfo + "s__" + productInfo.serverId + "u__" + productInfo.uid;
						// Encoding keeps the value as one query parameter. For example, orderId
						// "123", callbackInfo "cb", serverId "s1" and uid "u9" give
						// "123c__cbs__s1u__u9" before encoding.
						try {
							callbackInfo = URLEncoder.encode(callbackInfo, "UTF-8");
						} catch (UnsupportedEncodingException e) {
						}
						String notifyUrl = FNConfigAnFeng.notifyUrl + "?callback_info=" + callbackInfo;
						startPay(orderId, notifyUrl, productInfo);
					}
				});
			}

		});
	}
	
	
	/**
	 * Formats the price to two decimals, so "6" becomes "6.00". A price that does not parse as a
	 * number is sent unchanged.
	 */
	private void startPay(final String orderId, final String notifyUrl, final SsjjFNProduct productInfo) {
		String tradeMoney = productInfo.price;
		try {
			DecimalFormat df = new DecimalFormat("0.00");
			tradeMoney = df.format(Double.parseDouble(productInfo.price));
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		OrderInfo info = new OrderInfo(orderId, tradeMoney, productInfo.productName, productInfo.productDesc);
		AnFengSDK.pay(mActivity, info, notifyUrl);
	}
	
	@Override
	public void logLoginFinish(String uid) {
		// A null or blank uid leaves the mUid from login in place, but the log manager still gets
		// the argument as given.
		if (uid != null && uid.trim().length() > 0)
			mUid = uid;

		SsjjFNLogManager.getInstance().logLoginFinish(uid);
	}

	@Override
	public void logSelectServer(String roleLevel, String userName, String serverId) {
		mRoleLevel = roleLevel;
		mServerId = serverId;

		// Uses the cached mUid rather than a uid argument.
		SsjjFNLogManager.getInstance().logSelectServer(roleLevel, mUid, userName, serverId);
	}

	@Override
	public void logCreateRole(String roleId, String roleName, String serverId, String serverName) {
		mRoleId = roleId;
		mRoleName = roleName;
		mServerId = serverId;
		mServerName = serverName;

		SsjjFNLogManager.getInstance().logCreateRole(roleName, mUid, serverId);
	}

	@Override
	public void logRoleLevel(String roleLevel, String serverId) {
		mRoleLevel = roleLevel;
		mServerId = serverId;

		SsjjFNLogManager.getInstance().logRoleLevel(roleLevel, mUid, serverId);
		
		// A level that is not an integer, such as "abc", is sent as 0, and the raw string is
		// passed alongside it. "12" gives 12.
		int level = 0;
		try {
			level = Integer.valueOf(mRoleLevel);
		} catch (Exception e) {
		}
		
		AnFengSDK.roleUpgrade(mActivity, level, mRoleLevel);
	}

	@Override
	public void logEnterGame(String roleId, String roleName, String roleLevel, String serverId, String serverName) {
		mRoleId = roleId;
		mRoleName = roleName;
		mRoleLevel = roleLevel;
		mServerId = serverId;
		mServerName = serverName;

		// Uses the same parse as logRoleLevel, so a non-integer level becomes 0.
		int level = 0;
		try {
			level = Integer.valueOf(mRoleLevel);
		} catch (Exception e) {
		}
		
		
		// Only the platform is told here; no SsjjFNLogManager event is logged.
		AnFengSDK.setRoleData(mActivity, mRoleId, mRoleName, level, mServerId, mServerName);
	}
	
	@Override
	public void logout(final Activity activity) {
		activity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				// Logout is done by asking the platform to change account. Any resulting
				// onChangeUser callback reaches the game as a user logout.
				AnFengSDK.changeAccount(activity);
			}
		});
	}

	@Override
	public void exit(SsjjFNExitListener listener) {
		if (listener != null) {
			listener.onCompleted();
		}
	}

	@Override
	public void showPlatformExitDialog(SsjjFNExitDialogListener listener) {
		// The listener is kept so that the later onLogout callback can report the exit.
		mExitListener = listener;
		AnFengSDK.Logout(mActivity);
	}
	
	@Override
	public void showUserCenter(Activity activity) {
		AnFengSDK.viewUserInfo(activity);
	}
}
