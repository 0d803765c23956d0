/*
 * One counter row of the statistic table: an id, a type code and a count, qtd.
 */
package com.fennorex.droid.smstoolpro.c;

public class Statistic {
	private Integer id;
	private Integer type;
	private Integer qtd;



	/**
	 * Returns 0 when qtd was never set, so callers can add to it without a null check. The other
	 * getters can return null.
	 */
	public Integer getQtd() {
		return qtd == null ? 0 : qtd;
	}
	public void setQtd(Integer qtd) {
		this.qtd = qtd;
	}
	public Integer getType() {
		return this.type;
	}
	public void setType(Integer type) {
		this.type = type;
	}
	public Integer getId() {
		return this.id;
	}
	public void setId(Integer id) {
		this.id = id;
	}
}
