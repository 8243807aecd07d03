// Stand-in for the FNSDK core that loads this adapter: called members only.
package com.lanvelor.fnsdk.core;

import android.util.Log;

public class LogUtil {

	public static void i(String msg) {
		Log.i("FNSDK", msg);
	}
}
