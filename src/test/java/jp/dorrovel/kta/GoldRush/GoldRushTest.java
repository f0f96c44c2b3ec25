/*
 * Robolectric tests of GoldRush's lifecycle, plus two helpers the other test classes share: idle
 * drains the main looper, and trackerLogs reads back what the EasyTracker stub logs. Analytics
 * calls are therefore checked as messages of the form "activityStart " or "activityStop " plus the
 * class name. An ActivityController drives the activity, so each lifecycle step can be run and
 * checked on its own.
 */
package jp.dorrovel.kta.GoldRush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.media.AudioManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Launch, analytics, child focus and shut down, through GoldRush as Robolectric launches it. */
@RunWith(RobolectricTestRunner.class)
public class GoldRushTest {

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Messages come back in logged order, and the log keeps growing until ShadowLog.clear, so
	 * tests that expect an exact list clear it first.
	 */
	static List<String> trackerLogs() {
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("EasyTracker")) {
			messages.add(item.msg);
		}
		return messages;
	}

	@Test
	public void launch() {
		ActivityController<GoldRush> controller = Robolectric.buildActivity(GoldRush.class).setup();
		GoldRush activity = controller.get();
		assertEquals(activity.getFilesDir().toString(), activity.mFileRoot);
		assertEquals(AudioManager.STREAM_MUSIC, activity.getVolumeControlStream());
		assertNotNull(activity.mAdfurikunView);
		assertNotNull(activity.mAdfurikunFooterView);
		// Setup runs onCreate, onStart and onResume, so one start report is expected among the
		// lines.
		assertTrue(trackerLogs().contains("activityStart " + GoldRush.class.getName()));
	}

	@Test
	public void analyticsReportStartAndStop() {
		ActivityController<GoldRush> controller = Robolectric.buildActivity(GoldRush.class).setup();
		String start = "activityStart " + GoldRush.class.getName();
		String stop = "activityStop " + GoldRush.class.getName();
		ShadowLog.clear();
		// Pausing must report nothing: the exact list holds only the stop.
		controller.pause().stop();
		assertEquals(Arrays.asList(stop), trackerLogs());
		ShadowLog.clear();
		// A restart reports one start, from the onStart that follows onRestart.
		controller.restart();
		assertEquals(Arrays.asList(start), trackerLogs());
		ShadowLog.clear();
		// Calling these two directly logs the same start and stop lines, in this order, as the
		// lifecycle does.
		controller.get().onStartEvent();
		controller.get().onStopEvent();
		assertEquals(Arrays.asList(start, stop), trackerLogs());
	}

	@Test
	public void childFocusIsZero() {
		assertEquals(0, Robolectric.setupActivity(GoldRush.class).isChildFocus());
	}

	@Test
	public void shutDownDestroysAdsAndInterstitials() {
		ActivityController<GoldRush> controller = Robolectric.buildActivity(GoldRush.class).setup();
		GoldRush activity = controller.get();
		activity.showAdPopup();
		activity.showAdPopupDown();
		// No network is set here, so this relies on Robolectric's default active network counting
		// as online; AdTest shows that with no network no dialog appears.
		activity.showInterstAd();
		idle();
		AlertDialog interstitial = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(interstitial.isShowing());
		// These checks match what the stubs do once teardown reaches them: AdfurikunLayout.destroy
		// removes every child, and adfurikunIntersAdFinalizeAll dismisses every dialog it showed.
		controller.destroy();
		assertEquals(0, activity.mAdfurikunView.getChildCount());
		assertEquals(0, activity.mAdfurikunFooterView.getChildCount());
		assertFalse(interstitial.isShowing());
	}
}
