/*
 * Gives the two counter kinds fixed codes, FORWARD 1 and SCHEDULE 2. DatabaseHelper uses each code
 * as both row id and type.
 */
package com.fennorex.droid.smstoolpro.c;

public enum StatisticType {
	FORWARD(1), SCHEDULE(2);
	
	private int value;
	
	StatisticType(int value) {
		this.value = value;
	}
	
	public int getValue() {
		return value;
	}
}
