// Stand-in for the FNSDK core that loads this adapter: called members only.
package com.lanvelor.fnsdk.core.entity;

public class SsjjFNTag {

	public static final String FUNC_logout = "logout";
	public static final String FUNC_showPlatformExitDialog = "showPlatformExitDialog";
	public static final String FUNC_showUserCenter = "showUserCenter";
}
