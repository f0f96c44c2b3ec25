/*
 * Robolectric tests of GoldRush's text-entry popup, its network checks and the intents it starts.
 * The edit box runs as a cycle: showEditText opens a focusable popup, window focus brings up the
 * soft keyboard, and Enter closes both. Only after that does getEditText hand out the typed text,
 * once, returning null before and after. isEditTextVisible reports 1 or 0 for whether a box is
 * open. Started intents are read back from the shadow activity, one per getNextStartedActivity
 * call.
 */
package jp.dorrovel.kta.GoldRush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.PopupWindow;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Text input box, network checks, and the URL, LINE and share intents. */
@RunWith(RobolectricTestRunner.class)
public class InputTest {
	GoldRush mGame;

	@Before
	public void launch() {
		mGame = Robolectric.setupActivity(GoldRush.class);
	}

	@Test
	public void textBoxRecordsEnterAndClosesOnPoll() {
		InputMethodManager imm = (InputMethodManager) mGame.getSystemService(Context.INPUT_METHOD_SERVICE);
		mGame.showEditText(10, 20, 200, "abcdefghij");
		GoldRushTest.idle();
		PopupWindow popup = mGame.mEditPopup;
		assertTrue(popup.isShowing());
		assertTrue(popup.isFocusable());
		WindowManager.LayoutParams params =
			(WindowManager.LayoutParams) popup.getContentView().getRootView().getLayoutParams();
		assertEquals(10, params.x);
		assertEquals(20, params.y);
		// The ten-character text comes back as its first eight, so the box holds at most eight
		// characters here.
		assertEquals("abcdefgh", mGame.mEditText.getText().toString());
		assertEquals(1, mGame.isEditTextVisible());
		assertNull(mGame.getEditText());

		mGame.onWindowFocusChanged(true);
		GoldRushTest.idle();
		assertTrue(shadowOf(imm).isSoftInputVisible());

		// The flag drops to 0 as soon as Enter is handled, before the looper runs; the popup and
		// keyboard close only after idle.
		mGame.mEditText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		assertEquals(0, mGame.isEditTextVisible());
		GoldRushTest.idle();
		assertFalse(popup.isShowing());
		assertFalse(shadowOf(imm).isSoftInputVisible());
		assertEquals(0, mGame.isEditTextVisible());
		assertEquals("abcdefgh", mGame.getEditText());
		assertNull(mGame.getEditText());

		// Reopening reuses the same popup and replaces the old text.
		mGame.showEditText(10, 20, 200, "xyz");
		GoldRushTest.idle();
		assertSame(popup, mGame.mEditPopup);
		assertTrue(popup.isShowing());
		assertEquals("xyz", mGame.mEditText.getText().toString());
		assertEquals(1, mGame.isEditTextVisible());
	}

	@Test
	public void networkChecksMatchTheConnectedType() {
		ConnectivityManager cm = (ConnectivityManager) mGame.getSystemService(Context.CONNECTIVITY_SERVICE);
		int[] types = {ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI,
			ConnectivityManager.TYPE_ETHERNET};
		for (int type : types) {
			shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				type, 0, true, NetworkInfo.State.CONNECTED));
			// netWorkCheck is true only for a connected mobile network and isWifiConnected only
			// for a connected Wi-Fi one, so ethernet gives false for both.
			assertEquals(type == ConnectivityManager.TYPE_MOBILE, mGame.netWorkCheck());
			assertEquals(type == ConnectivityManager.TYPE_WIFI, mGame.isWifiConnected());
		}
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
			ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
		assertFalse(mGame.isWifiConnected());
		// No active network at all must give false, not an exception.
		shadowOf(cm).setActiveNetworkInfo(null);
		assertFalse(mGame.netWorkCheck());
		assertFalse(mGame.isWifiConnected());
	}

	@Test
	public void urlLineAndShareStartTheirIntents() {
		mGame.toUrl("https://example.com/");
		Intent url = shadowOf(mGame).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, url.getAction());
		assertEquals(Uri.parse("https://example.com/"), url.getData());

		mGame.sendMessageLINE("hello");
		Intent line = shadowOf(mGame).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, line.getAction());
		assertEquals(Uri.parse("line://msg/text/hello"), line.getData());

		mGame.shareMessage("score");
		Intent chooser = shadowOf(mGame).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertEquals("score", send.getStringExtra(Intent.EXTRA_TEXT));

		shadowOf(mGame.getApplication()).checkActivities(true);
		mGame.sendMessageLINE("nobody");
		assertNull(shadowOf(mGame).getNextStartedActivity());
	}
}
