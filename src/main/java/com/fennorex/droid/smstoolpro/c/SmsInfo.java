/*
 * Holds a number, a prefix and a text. toString joins only the number and the prefix, and the text
 * is read through getText.
 */
package com.fennorex.droid.smstoolpro.c;

public class SmsInfo {
	private Integer number;
	private String prefix;
	private String text;



	public String getText() {
		return this.text;
	}
	public void setNumber(Integer number) {
		this.number = number;
	}
	public void setPrefix(String prefix) {
		this.prefix = prefix;
	}
	public void setText(String text) {
		this.text = text;
	}
	

	/**
	 * String concatenation: number 3 with prefix "x" gives "3x", and an unset field prints as
	 * "null", for example "nullx".
	 */
	public String toString(){
		return number + prefix;
	}
}
