/*
 * Serializable so it can travel as an Intent extra; id is the key's row identity in the store.
 */
package com.oblerix.zhihuibao.key.model;

import java.io.Serializable;

public class KeyItem implements Serializable {

	/**
	 * Fixed at 1, so the serialized form stays readable as long as the fields don't change.
	 */
	private static final long serialVersionUID = 1L;

	public String id;
	public String name;
	/**
	 * yyyyMMdd, or empty for a key that never expires.
	 */
	public String expireDate;
	/**
	 * Stored as 1 or 0 in the keys table.
	 */
	public boolean enabled;

	public KeyItem(String id, String name, String expireDate, boolean enabled) {
		this.id = id;
		this.name = name;
		this.expireDate = expireDate;
		this.enabled = enabled;
	}
}
