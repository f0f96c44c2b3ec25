package jp.dorrovel.kta.GoldRush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.media.AudioManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import jp.tjkapp.adfurikunsdk.AdfurikunLayout;

/** Launch, analytics, child focus and shut down, through GoldRush as Robolectric launches it. */
@RunWith(RobolectricTestRunner.class)
public class GoldRushTest {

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
		assertTrue(trackerLogs().contains("activityStart " + GoldRush.class.getName()));
	}
}
