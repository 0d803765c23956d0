package com.fennorex.droid.smstoolpro.c;

public enum PatternType {
	
	/**
	 * The numbers are stored in the patternType column, so changing them breaks existing rows.
	 */
	PHONE(1), WORD(2);
	
	private int value;
	
	PatternType(int value) {
		this.value = value;
	}
	
	public int getValue() {
		return value;
	}
	

}
