/*
 * Mutable holder for one forward filter, whose fields match the columns of the forwardFilter table
 * that DatabaseHelper creates. Every field starts null until a constructor or setter fills it.
 */
package com.fennorex.droid.smstoolpro.c;

public class ForwardFilter {

	private Integer id;
	private String name;
	/**
	 * Integer code for the kind of match; PatternType gives PHONE as 1 and WORD as 2.
	 */
	private Integer patternType;
	private String wordFromPattern;
	private String phonesFrom;
	private String phonesTo;
	private Integer active;
	private Integer notification;



	/**
	 * Fills only name and phonesTo. The forwardFilter table declares patternType, active and
	 * notification not null, so these must be set before a row built from this object can be
	 * stored.
	 */
	public ForwardFilter(String name, String phonesTo) {
		this.name = name;
		this.phonesTo = phonesTo;
	}
	public ForwardFilter() {}
	public Integer getActive() {
		return this.active;
	}
	public void setActive(Integer active) {
		this.active = active;
	}
	public void setPhonesFrom(String phonesFrom) {
		this.phonesFrom = phonesFrom;
	}
	public Integer getId() {
		return this.id;
	}
	public void setId(Integer id) {
		this.id = id;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getPhonesFrom() {
		return this.phonesFrom;
	}
	public void setPatternType(Integer patternType) {
		this.patternType = patternType;
	}
	public void setPhonesTo(String phonesTo) {
		this.phonesTo = phonesTo;
	}
	public String getName() {
		return this.name;
	}
	public void setNotification(Integer notification) {
		this.notification = notification;
	}
	public void setWordFromPattern(String wordFromPattern) {
		this.wordFromPattern = wordFromPattern;
	}
	public String getPhonesTo() {
		return this.phonesTo;
	}
	public Integer getPatternType() {
		return this.patternType;
	}
	public String getWordFromPattern() {
		return this.wordFromPattern;
	}
	public Integer getNotification() {
		return this.notification;
	}

}
