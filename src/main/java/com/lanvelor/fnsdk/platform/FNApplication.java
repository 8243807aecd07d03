/*
 * Initializes AnFengSDK with the application when the process starts, before any activity is
 * created.
 */
package com.lanvelor.fnsdk.platform;

import android.app.Application;

import com.anfeng.pay.AnFengSDK;

public class FNApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		
		AnFengSDK.init(this);
	}
}
