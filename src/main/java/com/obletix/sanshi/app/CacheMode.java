/*
 * Enumerates cache strategies, each paired with a fixed int code returned by getValue.
 */
package com.obletix.sanshi.app;

public enum CacheMode {

	NONE(0),
	LIFO(11),
	LRU(12),
	DATABASE(21),
	FILE(31);

	CacheMode(int value) {
		this.value = value;
	}

	private final int value;

	public int getValue() {
		return value;
	}
}
