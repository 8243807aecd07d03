// Stand-in for the FNSDK core that loads this adapter: called members only.
package com.lanvelor.fnsdk.core.entity;

public class SsjjFNProduct {

	public String uid;
	public String serverId;
	public String price;
	public String callbackInfo;
	public String productName;
	public String productDesc;
}
