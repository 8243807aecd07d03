// Stand-in for the FNSDK core that loads this adapter: called members only.
package com.lanvelor.fnsdk.core.listener;

public interface SsjjFNInitListener {

	void onSucceed();

	void onFailed(String msg);
}
