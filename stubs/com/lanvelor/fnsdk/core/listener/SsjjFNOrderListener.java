// Stand-in for the FNSDK core that loads this adapter: called members only.
package com.lanvelor.fnsdk.core.listener;

import android.os.Bundle;

import com.lanvelor.fnsdk.core.SsjjFNException;

public interface SsjjFNOrderListener {

	void onException(SsjjFNException error);

	void onCompleted(Bundle orderInfo);
}
