/*
 * Mutable holder for one scheduled message, whose fields match the columns of the schedule table
 * that DatabaseHelper creates. The Integer fields can stay null, as the nullable columns can. The
 * long date fields are primitives, so when unset they read 0 rather than null. generateIdentifier
 * builds a random tag string that can be stored in identifierToCancelSchedule.
 */
package com.fennorex.droid.smstoolpro.c;

import java.util.Random;

public class ScheduleItem {
	private Integer scheduleId;
	private String name;
	/**
	 * Primitive long, so it is 0 until set; the matching column is integer not null.
	 */
	private long dateScheduled;
	private String phonesTo;
	private String message;
	/**
	 * Integer code for repetition; Occurrence maps 0 through 6 and its fromValue returns null for
	 * any other code.
	 */
	private Integer occurrence;
	private Integer occurrenceNumber;
	/**
	 * Unlike the nullable dateEndSchedule column this cannot hold null, so "no end date" reads as
	 * 0 here.
	 */
	private long dateEndSchedule;
	private Integer occurrenceEndSchedule;
	private Integer status;
	private String preview;
	private long nextSchedule;
	private String identifierToCancelSchedule;
	private Integer notification;



	/**
	 * nextInt(200000) yields 0 to 199999, so the number part runs from 100000 to 299999; for
	 * example a draw of 42 gives "START_SCHEDULE_TOOL;100042". The Random is seeded with the
	 * current millisecond, so two calls within the same millisecond return the same identifier.
	 */
	public static String generateIdentifier() {
		return "START_SCHEDULE_TOOL;".concat(String.valueOf(100000 + new Random(System.currentTimeMillis()).nextInt(200000)));
	}
	public void setDateScheduled(long dateScheduled) {
		this.dateScheduled = dateScheduled;
	}
	public void setScheduleId(Integer scheduleId) {
		this.scheduleId = scheduleId;
	}
	public void setName(String name) {
		this.name = name;
	}
	public Integer getScheduleId() {
		return this.scheduleId;
	}
	public void setDateEndSchedule(long dateEndSchedule) {
		this.dateEndSchedule = dateEndSchedule;
	}
	public void setStatus(Integer status) {
		this.status = status;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public String getName() {
		return this.name;
	}
	public void setNextSchedule(long nextSchedule) {
		this.nextSchedule = nextSchedule;
	}
	public void setOccurrence(Integer occurrence) {
		this.occurrence = occurrence;
	}
	public void setPhonesTo(String phonesTo) {
		this.phonesTo = phonesTo;
	}
	public long getDateScheduled() {
		return this.dateScheduled;
	}
	public void setOccurrenceNumber(Integer occurrenceNumber) {
		this.occurrenceNumber = occurrenceNumber;
	}
	public void setPreview(String preview) {
		this.preview = preview;
	}
	public String getMessage() {
		return this.message;
	}
	public void setOccurrenceEndSchedule(Integer occurrenceEndSchedule) {
		this.occurrenceEndSchedule = occurrenceEndSchedule;
	}
	public void setIdentifierToCancelSchedule(String identifierToCancelSchedule) {
		this.identifierToCancelSchedule = identifierToCancelSchedule;
	}
	public String getPhonesTo() {
		return this.phonesTo;
	}
	public void setNotification(Integer notification) {
		this.notification = notification;
	}
	public Integer getStatus() {
		return this.status;
	}
	public Integer getOccurrence() {
		return this.occurrence;
	}
	public Integer getOccurrenceNumber() {
		return this.occurrenceNumber;
	}
	public long getDateEndSchedule() {
		return this.dateEndSchedule;
	}
	public Integer getOccurrenceEndSchedule() {
		return this.occurrenceEndSchedule;
	}
	public String getPreview() {
		return this.preview;
	}
	public long getNextSchedule() {
		return this.nextSchedule;
	}
	public String getIdentifierToCancelSchedule() {
		return this.identifierToCancelSchedule;
	}
	public Integer getNotification() {
		return this.notification;
	}
}
