// Stand-in for the FNSDK core that loads this adapter: called members only.
package com.lanvelor.fnsdk.core;

public class SsjjFNException extends Exception {

	public SsjjFNException(String message) {
		super(message);
	}
}
