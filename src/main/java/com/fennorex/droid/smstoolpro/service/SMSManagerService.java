/*
 * Sends text messages for each start request: it reads the phone list and text from the intent
 * extras, sends the text to every number, and then, for scheduled sends, archives a sent copy of
 * the schedule item, advances it to its next occurrence and either re-arms an alarm or deletes it.
 * Scheduled and forwarded sends also bump a usage counter. The notification flag, subject and
 * function type are kept in fields by onStartCommand so that showFailureNotification and
 * updateCounter can read them later. Each send registers fresh broadcast receivers that report the
 * sent and delivered outcome.
 */
package com.fennorex.droid.smstoolpro.service;

import org.joda.time.DateTime;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.IBinder;
import android.telephony.SmsManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.fennorex.droid.smstoolpro.R;
import com.fennorex.droid.smstoolpro.activity.SMSToolActivity;
import com.fennorex.droid.smstoolpro.database.CounterDatabase;
import com.fennorex.droid.smstoolpro.database.MessageRepository;
import com.fennorex.droid.smstoolpro.c.SmsAction;
import com.fennorex.droid.smstoolpro.c.Occurrence;
import com.fennorex.droid.smstoolpro.c.ScheduleItem;
import com.fennorex.droid.smstoolpro.c.SendStatus;
import com.fennorex.droid.smstoolpro.c.Statistic;
import com.fennorex.droid.smstoolpro.c.StatisticType;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Random;

public class SMSManagerService extends Service {

	/**
	 * Set from each valid start request; null until the first one arrives.
	 */
	private Boolean addNotification;
	private String subjectNotification;
	private Integer functionType;

	String SENT_URI = "content://sms/sent";

    private MessageRepository scheduleDatabase;
	private CounterDatabase counterDatabase;

	/**
	 * Adds one to the stored statistic matching the current function type, SCHEDULE or FORWARD,
	 * and writes it back; any other type changes nothing. functionType must be non-null here,
	 * since the comparison unboxes it.
	 */
	private void updateCounter() {
		if(functionType == SmsAction.SCHEDULE_SMS.getValue()) {
			Statistic stat = getCounterDatabase().findByType(StatisticType.SCHEDULE);
			int qtd = stat.getQtd();
			stat.setQtd(qtd+1);
			getCounterDatabase().update(stat);
		} else if (functionType == SmsAction.FORWARD_SMS.getValue()) {
			Statistic stat = getCounterDatabase().findByType(StatisticType.FORWARD);
			int qtd = stat.getQtd();
			stat.setQtd(qtd+1);
			getCounterDatabase().update(stat);
		}
	}

    /**
     * Arms an alarm that restarts this service at the item's next send time with the schedule id
     * and SCHEDULE_SMS type, which leads back to processSchedule. The item's cancel identifier is
     * the intent action, so items with different identifiers get separate PendingIntents, and
     * FLAG_UPDATE_CURRENT refreshes the extras of a matching one.
     */
    private void scheduleAlarm(ScheduleItem item) {
        AlarmManager am = (AlarmManager) getBaseContext().getSystemService(ALARM_SERVICE);
        Intent intent = new Intent(item.getIdentifierToCancelSchedule(), null, getBaseContext(),
                SMSManagerService.class);
        intent.putExtra("phoneNumber", item.getMessage());
        intent.putExtra("textMessage", item.getPhonesTo());
        intent.putExtra("addNotification", Boolean.TRUE);
        intent.putExtra("subjectNotification", getString(R.string.schedule_notification));
        intent.putExtra("idSchedule", item.getScheduleId());
        intent.putExtra("functionType", SmsAction.SCHEDULE_SMS.getValue());
        PendingIntent pendingIntent = PendingIntent.getService(getBaseContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        am.setRepeating(AlarmManager.RTC_WAKEUP, item.getNextSchedule(), 0, pendingIntent);

    }

    /**
     * Called after a scheduled send; does nothing if the id is not found.
     */
    private void processSchedule(Integer idSchedule) {

        ScheduleItem item = getScheduleDatabase().findById(idSchedule);
        if (item != null) {
            // The archive copy records this send: it keeps the item's fields, is marked SENT and
            // is stamped with the current time as its schedule time.
            ScheduleItem archiveItem = new ScheduleItem();
            archiveItem.setName(item.getName());
            archiveItem.setDateScheduled(item.getDateScheduled());
            archiveItem.setMessage(item.getMessage());
            archiveItem.setPhonesTo(item.getPhonesTo());
            archiveItem.setOccurrence(item.getOccurrence());
            archiveItem.setOccurrenceNumber(item.getOccurrenceNumber());
            archiveItem.setDateEndSchedule(item.getDateEndSchedule());
            archiveItem.setOccurrenceEndSchedule(item.getOccurrenceEndSchedule());
            archiveItem.setStatus(SendStatus.SENT.getValue());
            archiveItem.setIdentifierToCancelSchedule(item.getIdentifierToCancelSchedule());
            archiveItem.setNextSchedule(Calendar.getInstance().getTimeInMillis());
            archiveItem.setPreview(item.getPreview());
            archiveItem.setNotification(item.getNotification());

            // A next schedule of 0 marks the item as finished, so it is deleted below.
            if (item.getOccurrence() == Occurrence.ONCE.getValue()) {
                item.setNextSchedule(0l);
            } else {
                // The next time is counted from the previous scheduled time, not from now, so late
                // runs keep the original rhythm; for example, DAILY with number 2 from 9:00 on the
                // 1st gives 9:00 on the 3rd.
                DateTime oldDate = new DateTime(item.getNextSchedule());
                Occurrence occurrence = Occurrence.fromValue(item.getOccurrence());
                if (occurrence != null) {
                    switch (occurrence) {
                        case MINUTE:
                            oldDate = oldDate.plusMinutes(item.getOccurrenceNumber());
                            break;
                        case HOUR:
                            oldDate = oldDate.plusHours(item.getOccurrenceNumber());
                            break;
                        case DAILY:
                            oldDate = oldDate.plusDays(item.getOccurrenceNumber());
                            break;
                        case WEEKLY:
                            oldDate = oldDate.plusWeeks(item.getOccurrenceNumber());
                            break;
                        case MONTHLY:
                            oldDate = oldDate.plusMonths(item.getOccurrenceNumber());
                            break;
                        case YEARLY:
                            oldDate = oldDate.plusYears(item.getOccurrenceNumber());
                            break;
                    }
                }
                item.setNextSchedule(oldDate.toDate().getTime());

                // An end date of 0 means no end date; a next time past the end date finishes the
                // item.
                if (item.getDateEndSchedule() != 0l) {
                    DateTime dateEndSchedule = new DateTime(item.getDateEndSchedule());
                    if (oldDate.isAfter(dateEndSchedule)) {
                        item.setNextSchedule(0l);
                    }
                }

                // A null or zero remaining count means no count limit. Otherwise the count drops
                // by one per send and the archive copy records what is left.
                if (item.getOccurrenceEndSchedule() != null && item.getOccurrenceEndSchedule() != 0) {
                    item.setOccurrenceEndSchedule(item.getOccurrenceEndSchedule() - 1);
                    archiveItem.setOccurrenceEndSchedule(item.getOccurrenceEndSchedule());
                    // At zero the item is finished; otherwise the count in the preview text is
                    // rewritten, for example the phrase with 3 becomes the phrase with 2.
                    if (item.getOccurrenceEndSchedule() == 0) {
                        item.setNextSchedule(0l);
                    } else {
                        item.setPreview(item.getPreview().replace(getString(R.string.text_schedule_preview_3) + " " + (item.getOccurrenceEndSchedule() + 1) + " " + getString(R.string.text_schedule_preview_4), getString(R.string.text_schedule_preview_3) + " " + item.getOccurrenceEndSchedule() + " " + getString(R.string.text_schedule_preview_4)));
                    }
                }
            }

            //Archive Schedule Item
            getScheduleDatabase().insert(archiveItem);

            // A still-running item gets a new cancel identifier, so the next alarm uses a new
            // intent action, then it is saved and re-armed; a finished item is removed, while its
            // archive copy stays.
            if (item.getNextSchedule() != 0l) {
                item.setIdentifierToCancelSchedule(ScheduleItem.generateIdentifier());
                getScheduleDatabase().update(item);
                scheduleAlarm(item);
            } else {
                getScheduleDatabase().delete(item);
            }
        }
    }

    /**
     * TextUtils.isEmpty treats null as empty, so a missing extra fails validation.
     */
    private boolean validateInput(String textPhones, String textMessage) {
        return !TextUtils.isEmpty(textPhones) && !TextUtils.isEmpty(textMessage);
    }

    /**
     * Posts a notification when the current request asked for one; its text is the request's
     * subject, or the app name when none was given, and tapping it opens SMSToolActivity and
     * clears it.
     */
    final void showFailureNotification() {
        if (SENT_URI.compareTo("content://sms/failed") == 0 || (addNotification != null && addNotification)) {
            Intent intent = new Intent(this, SMSToolActivity.class);
            // Using the current time as the request code and notification id gives each notification
            // its own entry instead of replacing the previous one.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, (int) System.currentTimeMillis(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
            Notification.Builder builder = new Notification.Builder(this).setContentTitle(getString(R.string.app_name))
                    .setContentText(subjectNotification != null ? subjectNotification : getString(R.string.app_name))
                    .setSmallIcon(R.drawable.ic_sms_notification_temp).setContentIntent(pendingIntent).setAutoCancel(true);
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            @SuppressWarnings("deprecation") Notification notification = builder.getNotification();
            manager.notify((int) System.currentTimeMillis(), notification);
        }
    }



    /**
     * Registers one sent and one delivered receiver before the loop, so they are registered even
     * when no number survives the cleanup.
     */
    private void sendSms(String textPhones, String textMessage) {

        PendingIntent sentPendingIntent = createSentIntent();
        PendingIntent deliveredPendingIntent = createDeliveredIntent();

        // Each list holds a single intent. It is reused for every message, so one send registers
        // one sent and one delivered receiver, and each recipient's report reaches them.
        ArrayList<PendingIntent> sentPendingIntents = new ArrayList<>();
        ArrayList<PendingIntent> deliveredPendingIntents = new ArrayList<>();

        sentPendingIntents.add(sentPendingIntent);
        deliveredPendingIntents.add(deliveredPendingIntent);

        //Get the destination phone numbers in a string array
        SmsManager smsManager = SmsManager.getDefault();

        // Numbers are comma separated; for example, "+1 555, ,123" gives "+1555", an empty entry
        // that is skipped, and "123".
        String[] csvPhones = textPhones.split(",");

        for (String phone : csvPhones) {
            // Removes everything but digits and the plus sign. For example, "+1 (23) 456" becomes
            // "+123456". An entry with no digits has no address, so it is skipped.
            phone = phone.replaceAll("[^+\\d]","");
            if (phone.replace("+", "").isEmpty()) {
                continue;
            }
            // divideMessage splits the text into parts that each fit in one SMS, and
            // sendMultipartTextMessage sends them as one message to this number.
            ArrayList<String> message = smsManager.divideMessage(textMessage);
            smsManager.sendMultipartTextMessage(phone, null, message, sentPendingIntents, deliveredPendingIntents);
        }
    }

    /**
     * Registers a receiver for a unique action that the sent PendingIntent broadcasts. It is not
     * one-shot, so it fires once for each recipient.
     */
    private PendingIntent createSentIntent() {
        /*Create a random action so that every call gets its own receiver*/
        String random = "SMS_SENT_TOOL" + new Random(System.currentTimeMillis()).nextLong();
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, new Intent(random), 0);
        SmsSentReceiver smsSentReceiver = new SmsSentReceiver(this);
        registerReceiver(smsSentReceiver, new IntentFilter(random));
        return pendingIntent;
    }

    /**
     * Same as createSentIntent with its own prefix, so the delivered action never equals the sent
     * one even when both draw the same random number.
     */
    private PendingIntent createDeliveredIntent() {
        String random = "SMS_DELIVERED_TOOL" + new Random(System.currentTimeMillis()).nextLong();
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, new Intent(random), 0);
        SmsDeliveredReceiver smsDeliveredReceiver = new SmsDeliveredReceiver(this);
        registerReceiver(smsDeliveredReceiver, new IntentFilter(random));
        return pendingIntent;
    }

    /**
     * Created on first use and then reused for the life of this service instance.
     */
    private MessageRepository getScheduleDatabase() {
        if(scheduleDatabase == null) {
            scheduleDatabase = new MessageRepository(getBaseContext());
        }
        return scheduleDatabase;
    }

	private CounterDatabase getCounterDatabase() {
		if(counterDatabase == null) {
			counterDatabase = new CounterDatabase(getBaseContext());
		}
		return counterDatabase;
	}

	/**
	 * Returns null, so clients can only start this service, not bind to it.
	 */
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/**
	 * A null intent or missing extras are ignored. With valid input the send happens before
	 * schedule processing and counting; invalid input shows a toast and sends nothing.
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

        if (intent != null) {
		    Bundle bundle = intent.getExtras();
            if(bundle != null) {
                String textPhones = bundle.getString("phoneNumber");
                String textMessage = bundle.getString("textMessage");
                // getInt returns 0 when the extra is absent, so 0 means no schedule id and skips
                // processSchedule.
                Integer idSchedule = bundle.getInt("idSchedule");

                if (validateInput(textPhones, textMessage)) {

                    // These fields are only overwritten by valid requests, so after an invalid one
                    // they still hold the previous request's values.
                    addNotification = bundle.getBoolean("addNotification");
                    subjectNotification = bundle.getString("subjectNotification");
                    functionType = bundle.getInt("functionType");

                    sendSms(textPhones, textMessage);

                    // A missing function type reads as 0 and skips both the schedule processing
                    // and the counter.
                    if (functionType != null && functionType != 0) {
                        if (functionType == SmsAction.SCHEDULE_SMS.getValue()) {
                            if (idSchedule != 0) {
                                processSchedule(idSchedule);
                                updateCounter();
                            }
                        } else if (functionType == SmsAction.FORWARD_SMS.getValue()) {
                            updateCounter();
						}
                    }
                } else {
                    Toast.makeText(getBaseContext(), R.string.fill_all_blank_fields, Toast.LENGTH_SHORT).show();
                }
            }
        }

		return super.onStartCommand(intent, 1073741824, startId);
	}

}
