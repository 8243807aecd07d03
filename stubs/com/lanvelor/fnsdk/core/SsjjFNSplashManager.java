// Stand-in for the FNSDK core that loads this adapter: called members only.
package com.lanvelor.fnsdk.core;

import android.app.Activity;

public class SsjjFNSplashManager {

	/** No splash art exists here: the call is only logged. */
	public static void showSplash(Activity activity) {
		LogUtil.i("FN showSplash");
	}
}
