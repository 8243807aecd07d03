/*
 * Static FN ids, copied into FNConfig by the adapter, plus the base payment notify URL.
 */
package com.lanvelor.fnsdk.platform;

public class FNConfigAnFeng {
	
	public static String fn_gameId = "YOUR_FN_GAME_ID";
	public static String fn_platformId = "382";
	public static String fn_platformTag = "anfan";

	public static String notifyUrl = "http://fnsdk.example/zzsj2017/anfan/pay.php";
}
