/*
 * Gives the three message actions fixed integer codes: SEND_SMS 1, FORWARD_SMS 2, SCHEDULE_SMS 3.
 */
package com.fennorex.droid.smstoolpro.c;

public enum SmsAction {
	SEND_SMS(1), FORWARD_SMS(2), SCHEDULE_SMS(3);
	
	private int value;
	
	SmsAction (int value) {
		this.value = value;
	}
	
	public int getValue () {
		return this.value;
	}
}
