/*
 * Robolectric tests of GoldRush's local notifications. addNotification(id, seconds, message) sets
 * an RTC_WAKEUP alarm whose PendingIntent targets NotificationReciver, with the id as the intent's
 * type and the text as the "message" extra. Firing that alarm posts a notification under the same
 * id, and tapping it opens GoldRush. The alarm list is read from the shadow AlarmManager.
 */
package jp.dorrovel.kta.GoldRush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.List;

/** Local notifications: schedule, show, open the game, cancel. */
@RunWith(RobolectricTestRunner.class)
public class NotificationTest {
	GoldRush mGame;
	AlarmManager mAlarms;

	@Before
	public void launch() {
		mGame = Robolectric.setupActivity(GoldRush.class);
		mAlarms = (AlarmManager) mGame.getSystemService(Context.ALARM_SERVICE);
	}

	List<ShadowAlarmManager.ScheduledAlarm> alarms() {
		return shadowOf(mAlarms).getScheduledAlarms();
	}

	@Test
	public void addNotificationSchedulesOneAlarmPerId() {
		mGame.addNotification(7, 60, "first");
		mGame.addNotification(7, 90, "second");
		// A second call with the same id replaces the first alarm rather than adding one, and its
		// 90 seconds show up as 90000 ms.
		assertEquals(1, alarms().size());
		ShadowAlarmManager.ScheduledAlarm alarm = alarms().get(0);
		assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
		assertEquals(90000L, alarm.getTriggerAtMs());
		Intent intent = shadowOf(alarm.operation).getSavedIntent();
		assertEquals(NotificationReciver.class.getName(), intent.getComponent().getClassName());
		// The id sits in the type, so intents with different ids make distinct PendingIntents:
		// intent matching compares the type but not the extras.
		assertEquals("7", intent.getType());
		assertEquals("second", intent.getStringExtra("message"));
	}

	@Test
	public void firedAlarmPostsNotificationThatOpensTheGame() throws Exception {
		mGame.addNotification(7, 60, "come back");
		// send delivers the broadcast; idle lets the receiver run before the notification is
		// looked up.
		alarms().get(0).operation.send();
		GoldRushTest.idle();
		NotificationManager manager = (NotificationManager) mGame.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = shadowOf(manager).getNotification(7);
		assertEquals("GoldRush", notification.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("come back", notification.extras.getString(Notification.EXTRA_TEXT));
		assertEquals(R.drawable.ic_launcher, notification.getSmallIcon().getResId());
		Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(GoldRush.class.getName(), tap.getComponent().getClassName());
	}

	@Test
	public void badBroadcastPostsNothing() {
		NotificationReciver receiver = new NotificationReciver();
		// A missing type and a non-numeric one must both be ignored without throwing.
		receiver.onReceive(mGame, new Intent());
		receiver.onReceive(mGame, new Intent().setType("seven").putExtra("message", "hi"));
		NotificationManager manager = (NotificationManager) mGame.getSystemService(Context.NOTIFICATION_SERVICE);
		assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
	}

	@Test
	public void cancelNotificationCancelsIdsBelowHundred() {
		mGame.addNotification(0, 60, "a");
		mGame.addNotification(99, 60, "b");
		mGame.addNotification(100, 60, "c");
		// Ids 0 and 99 are cancelled and 100 survives, so the cancelled range is 0 to 99
		// inclusive.
		mGame.cancelNotification();
		assertEquals(1, alarms().size());
		assertEquals("100", shadowOf(alarms().get(0).operation).getSavedIntent().getType());
	}
}
