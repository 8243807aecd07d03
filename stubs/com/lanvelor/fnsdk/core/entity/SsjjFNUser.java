// Stand-in for the FNSDK core that loads this adapter: called members only.
package com.lanvelor.fnsdk.core.entity;

public class SsjjFNUser {

	public String uid;
	public String name;
	public String ext;
}
