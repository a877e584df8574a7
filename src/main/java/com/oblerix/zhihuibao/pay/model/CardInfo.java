/*
 * A card's id, display name and detail text; it is Serializable so it can travel as an intent
 * extra.
 */
package com.oblerix.zhihuibao.pay.model;

import java.io.Serializable;

public class CardInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	public String id;
	public String name;
	public String detail;

	public CardInfo(String id, String name, String detail) {
		this.id = id;
		this.name = name;
		this.detail = detail;
	}
}
