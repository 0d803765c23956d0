package com.fennorex.droid.smstoolpro.c;

public enum Occurrence {
	
	/**
	 * ONCE is 0, so a stored 0 means a single run; values 0..6 are persisted.
	 */
	ONCE(0), MINUTE(1), HOUR(2), DAILY(3), WEEKLY(4), MONTHLY(5), YEARLY(6);
	
	private int value;
	
	Occurrence (int value) {
		this.value = value;
	}
	
	/**
	 * Returns null for any value outside 0..6, so callers must check before use.
	 */
	public static Occurrence fromValue(int value){
		for (Occurrence o : Occurrence.values()) {
			if (value == o.getValue()) {
				return o;
			}
		}
		return null;
	}

	public int getValue () {
		return value;
	}

}
