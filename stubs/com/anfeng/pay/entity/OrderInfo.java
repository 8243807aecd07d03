// Stand-in for the AnFeng login and billing SDK (a sign-in and billing service, not rebuilt): called members only.
package com.anfeng.pay.entity;

public class OrderInfo {

	public final String orderId;
	public final String money;
	public final String name;
	public final String desc;

	public OrderInfo(String orderId, String money, String name, String desc) {
		this.orderId = orderId;
		this.money = money;
		this.name = name;
		this.desc = desc;
	}
}
