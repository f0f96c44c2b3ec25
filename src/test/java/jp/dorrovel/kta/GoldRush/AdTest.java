/*
 * Robolectric tests of GoldRush's header and footer banners and its interstitial, each on a fresh
 * activity from the @Before hook. Both banner tests run the shared assertBanner cycle, which takes
 * the show and hide calls and a getter for the popup field. The interstitial tests set the
 * shadowed connectivity state and press the dialog the ad stub builds. Every UI call is followed
 * by GoldRushTest.idle, so any work the activity posts to the main looper has run before the
 * checks.
 */
package jp.dorrovel.kta.GoldRush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.PopupWindow;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.function.Supplier;

import jp.tjkapp.adfurikunsdk.AdfurikunLayout;

/** Header banner, footer banner and interstitial. */
@RunWith(RobolectricTestRunner.class)
public class AdTest {
	GoldRush mGame;

	@Before
	public void launch() {
		mGame = Robolectric.setupActivity(GoldRush.class);
	}

	/**
	 * The popup comes as a Supplier so the field is read afresh each time: it is null before the
	 * first show and must be the same object later, which a value captured up front could not
	 * show.
	 */
	static void assertBanner(Runnable show, Runnable hide, Supplier<PopupWindow> popup,
			AdfurikunLayout view, int gravity) {
		hide.run();
		GoldRushTest.idle();
		assertNull(popup.get());
		show.run();
		GoldRushTest.idle();
		PopupWindow first = popup.get();
		assertTrue(first.isShowing());
		assertSame(view.getParent(), first.getContentView());
		// The stub's startRotateAd adds one placeholder view per call, so one child here, and
		// again after the re-show, means the banner was started once.
		assertEquals(1, view.getChildCount());
		WindowManager.LayoutParams params =
			(WindowManager.LayoutParams) first.getContentView().getRootView().getLayoutParams();
		// Only the vertical bits are compared, so a horizontal part does not matter: TOP |
		// CENTER_HORIZONTAL is 0x31, and 0x31 & 0x70 gives 0x30, which is TOP.
		assertEquals(gravity, params.gravity & Gravity.VERTICAL_GRAVITY_MASK);
		hide.run();
		GoldRushTest.idle();
		assertFalse(first.isShowing());
		show.run();
		GoldRushTest.idle();
		assertSame(first, popup.get());
		assertTrue(first.isShowing());
		assertEquals(1, view.getChildCount());
	}

	@Test
	public void headerBanner() {
		assertBanner(mGame::showAdPopup, mGame::hideAdPopup, () -> mGame.mAdfurikunHeaderPopup,
			mGame.mAdfurikunView, Gravity.TOP);
	}

	@Test
	public void footerBanner() {
		assertBanner(mGame::showAdPopupDown, mGame::hideAdPopupDown, () -> mGame.mAdfurikunFooterPopup,
			mGame.mAdfurikunFooterView, Gravity.BOTTOM);
	}

	void setNetwork(NetworkInfo info) {
		ConnectivityManager cm = (ConnectivityManager) mGame.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(info);
	}

	@Test
	public void interstitialShowsOnlyOnline() {
		setNetwork(null);
		mGame.showInterstAd();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		setNetwork(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
			ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		mGame.showInterstAd();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals(CommonActivity.INTERSAD_TITLEBAR_TEXT, shadowOf(dialog).getTitle().toString());
		assertEquals(CommonActivity.INTERSAD_BUTTON_NAME,
			dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		// In the stub the positive button calls onAdfurikunIntersAdClose, so a plain close must
		// leave the game running.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		GoldRushTest.idle();
		assertFalse(dialog.isShowing());
		assertFalse(mGame.isFinishing());
	}

	@Test
	public void onlyCustomTransitionFinishes() {
		mGame.onAdfurikunIntersAdCustomClose(CommonActivity.INTERSAD_DEFAULT);
		assertFalse(mGame.isFinishing());
		mGame.onAdfurikunIntersAdCustomClose(CommonActivity.INTERSAD_CUSTOM);
		assertTrue(mGame.isFinishing());
	}
}
