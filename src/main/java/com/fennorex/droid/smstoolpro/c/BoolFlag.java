/*
 * Pairs each boolean constant with a fixed integer code, TRUE as 1 and FALSE as 0.
 */
package com.fennorex.droid.smstoolpro.c;

public enum BoolFlag {
	TRUE(1), FALSE(0);
	
	private int value;
	
	BoolFlag (int value) {
		this.value = value;
	}
	
	public int getValue () {
		return this.value;
	}
}
