/*
 * Gives the two send states fixed integer codes: TO_SEND is 1, SENT is 2.
 */
package com.fennorex.droid.smstoolpro.c;

public enum SendStatus {
	
	TO_SEND(1), SENT(2);
	
	private int value;
	
	SendStatus(int value) {
		this.value = value;
	}
	
	public int getValue () {
		return this.value;
	}
}
