/*
 * Native-code game activity base that adds banner and interstitial ads, a one-line text entry
 * popup, network checks, sharing, analytics and scheduled local notifications. onCreate builds
 * both ad views and registers the interstitial setting. showAdPopup and showAdPopupDown build the
 * header and footer popups on first use, on the UI thread, and the hide methods dismiss them. Text
 * entry is a handshake across calls: showEditText opens the popup, the Enter key stores the text
 * and sets mDismiss, isEditTextVisible then closes the popup and reports 0, and getEditText hands
 * over the text once. addNotification schedules broadcasts that NotificationReciver turns into
 * notifications, and cancelNotification clears ids 0 to 99.
 */
package jp.dorrovel.kta.GoldRush;

import android.app.AlarmManager;
import android.app.NativeActivity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.InputType;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gms.common.api.GoogleApiClient;

import jp.tjkapp.adfurikunsdk.AdfurikunIntersAd;
import jp.tjkapp.adfurikunsdk.AdfurikunLayout;
import jp.tjkapp.adfurikunsdk.OnAdfurikunIntersAdFinishListener;

/**
 * Abstract, so it runs only through a subclass such as GoldRush; it also receives the interstitial
 * callbacks handled at the end of the class.
 */
abstract class CommonActivity extends NativeActivity 
	implements OnAdfurikunIntersAdFinishListener {
	// 画像リソース保管ルート
	String mFileRoot;
	/**
	 * Set to this in onCreate; the inner runnables use it to reach the activity.
	 */
	CommonActivity mActivity;

	// AdFurikun
	//	バナーID
	public static final String ADFURIKUN_HEADER_APPID  = "YOUR_ADFURIKUN_HEADER_APP_KEY";
	public static final String ADFURIKUN_FOOTER_APPID  = "YOUR_ADFURIKUN_FOOTER_APP_KEY";
	//	インタースティシャルID
	public static final String ADFURIKUN_INTERS_APPID = "YOUR_ADFURIKUN_INTERS_APP_KEY";

	public static final String INTERSAD_TITLEBAR_TEXT = ""
			+ "お"
			+ "ス"
			+ "ス"
			+ "メ";
	// インタースティシャル（インタースティシャル数、間隔）
	public static final int INTERSAD_DEFAULT = 0;
	public static final int INTERSAD_DEFAULT_MAX = 0;		// 0：無限／1〜：インタースティシャル数
	public static final int INTERSAD_DEFAULT_FREQUENCY = 5;	// 0〜：表示間隔
	public static final String INTERSAD_BUTTON_NAME = "チェックする";
	public static final int INTERSAD_CUSTOM = 1;			// カスタマイズ
	public static final int INTERSAD_CUSTOM_MAX = 0;
	public static final int INTERSAD_CUSTOM_FREQUENCY = 1;
	public static final String INTERSAD_CUSTOM_BUTTON_NAME = "アプリ終了";
	
	// 広告
	LinearLayout mAdfurikunLayout;
	AdfurikunLayout mAdfurikunView;
	// 広告位置設定:広告
	PopupWindow mAdfurikunHeaderPopup;
	// 広告
	LinearLayout mAdfurikunFooterLayout;
	AdfurikunLayout mAdfurikunFooterView;
	// 広告位置設定:広告
	PopupWindow mAdfurikunFooterPopup;

	GoogleApiClient mGoogleApiClient = null;
	GoogleApiClient.Builder mGoogleApiClientBuilder = null;

	/**
	 * Text captured when Enter is pressed; null until then, and null again after getEditText reads
	 * it.
	 */
	String mEditString;
	/**
	 * Set by the Enter key in EditTextEx and cleared by isEditTextVisible when it closes the
	 * popup.
	 */
	boolean mDismiss;
	// 日本語入力用
	boolean mEditClosed = true;
	LinearLayout mEditLayout;
	EditText mEditText;
	PopupWindow mEditPopup;
	/**
	 * Created during construction, so it posts to the looper of the thread that builds the
	 * activity; it runs the keyboard and popup work queued by isEditTextVisible and
	 * onWindowFocusChanged.
	 */
	Handler mEditHandler = new Handler();

	CommonActivity(){
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = null;
		mFileRoot = null;
		mEditLayout = null;
		mActivity = this;
		// Absolute path of the app's private internal storage directory.
		mFileRoot = getFilesDir().toString();
		// 音量ボタンでアプリ側音量をコントロールできるようにします
		this.setVolumeControlStream(android.media.AudioManager.STREAM_MUSIC);
		// 広告設定
		//	ヘッダー
		mAdfurikunHeaderPopup = null;
		// Placeholder layout; showAdPopup replaces it with a new anchor layout the first time it
		// builds the header popup, as showAdPopupDown does for the footer.
		mAdfurikunLayout = new LinearLayout(this);
		mAdfurikunView = new AdfurikunLayout(this);
		mAdfurikunView.setAdfurikunAppKey(ADFURIKUN_HEADER_APPID);
		//	フッター
		mAdfurikunFooterPopup = null;
		mAdfurikunFooterLayout = new LinearLayout(this);
		mAdfurikunFooterView = new AdfurikunLayout(this);
		mAdfurikunFooterView.setAdfurikunAppKey(ADFURIKUN_FOOTER_APPID);
		//	インタースティシャル
		AdfurikunIntersAd.addIntersAdSetting(this, ADFURIKUN_INTERS_APPID, INTERSAD_TITLEBAR_TEXT,
			INTERSAD_DEFAULT_FREQUENCY, INTERSAD_DEFAULT_MAX, INTERSAD_BUTTON_NAME, "");
	}

	// ネットワークチェック
	public boolean netWorkCheck(){
		// Only a connected network of mobile type counts here; no active network returns false,
		// and Wi-Fi and other types also return false.
		ConnectivityManager cm = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo();
		if (ni != null && ni.getType() == ConnectivityManager.TYPE_MOBILE && ni.isConnected()) {
			return true;
		}
		return false;
	}

	// Wifiチェック
	public boolean isWifiConnected() {
		ConnectivityManager cm = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo();
		if (ni != null && ni.getType() == ConnectivityManager.TYPE_WIFI && ni.isConnected()) {
			return true;
		}
		return false;
	}

	// URL遷移
	public void toUrl(final String toUrl) {
		// There is no try/catch, so if no app handles the URI, the ActivityNotFoundException from
		// startActivity reaches the caller.
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(toUrl)));
	}

	// LINE連携
	public void sendMessageLINE(String _message){
		try{
			Intent intent = new Intent(Intent.ACTION_SEND);
			// Replaces the ACTION_SEND given to the constructor, so the LINE URI is opened as a
			// view intent. The message is appended to the URI as it is, and any failure, such as
			// no app for the line scheme, is ignored.
			intent.setAction(Intent.ACTION_VIEW);
			intent.setData(Uri.parse("line://msg/text/" + _message));
			startActivity(intent);
		} catch(Exception e){
		}
	}

	// Share連携
	public void shareMessage(String _message){
		try{
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_SEND);
			intent.setType("text/plain");
			intent.putExtra(Intent.EXTRA_TEXT, _message);
			// Wraps the intent in a chooser so the user picks the target app; any exception is
			// ignored.
			startActivity(Intent.createChooser(intent, "$1,000,000,000,000.00"));
		} catch(Exception e){
		}
	}

	// ローカルNotification
	public void addNotification(int _id, int _t, String _message){
		// アラーム時刻を設定
		long triggerTime = _t * 1000L;
		// _t is read as wall-clock seconds, because RTC_WAKEUP takes epoch milliseconds: for
		// example, _t = 1000 becomes 1,000,000 ms.
		Intent intent = new Intent(this, NotificationReciver.class);
		// The id is used as both the MIME type and the request code. With FLAG_UPDATE_CURRENT, a
		// second call with the same id reuses the PendingIntent with the new message, and set
		// replaces the earlier alarm.
		intent.setType(_id + "");
		intent.putExtra("message", _message);
		PendingIntent sender =
			PendingIntent.getBroadcast(this, _id, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
		am.set(AlarmManager.RTC_WAKEUP, triggerTime, sender);
	}

	public void cancelNotification(){
		// Rebuilds an equal intent for each id from 0 to 99, because an alarm is matched through
		// its PendingIntent and the type is part of that match. Alarms with ids outside this range
		// stay scheduled.
		for(int id = 0; id < 100; id++){
			Intent intent = new Intent(this, NotificationReciver.class);
			intent.setType(id + "");
			PendingIntent sender =
				PendingIntent.getBroadcast(this, id, intent,
			 		PendingIntent.FLAG_CANCEL_CURRENT);
			AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
			am.cancel(sender);
		}
	}

	//	バナー表示
	public void showAdPopup(){
		// Runs on the UI thread because it creates and shows windows, so it can be called from
		// other threads.
		mActivity.runOnUiThread (new Runnable() {
			@Override
			public void run() {
				// The first call builds the popup; later calls only show it again, so a popup
				// hidden by hideAdPopup returns with the same ad view.
				if(mAdfurikunHeaderPopup == null) {
					mAdfurikunHeaderPopup = new PopupWindow(mActivity);
					mAdfurikunHeaderPopup.setWindowLayoutMode(
							ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT);
					mAdfurikunHeaderPopup.setClippingEnabled(false);
					LinearLayout layout = new LinearLayout(mActivity);
					mAdfurikunLayout = new LinearLayout(mActivity);
					// サイズ
					int ad_height = getResources().getDimensionPixelSize(R.dimen.ad_height);
					ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(
							ViewGroup.LayoutParams.WRAP_CONTENT,
							ad_height);
					params.setMargins(0, 0, 0, 0);
					layout.setOrientation(LinearLayout.VERTICAL);
					// Adfurikun
					layout.addView(mAdfurikunView, params);
					mAdfurikunHeaderPopup.setContentView(layout);
					// Makes the empty anchor layout the activity content so that it is attached to
					// the window; showAtLocation below needs it for the window token.
					mActivity.setContentView(mAdfurikunLayout, params);
					// 広告開始
			        mAdfurikunView.startRotateAd();
				}
				mAdfurikunHeaderPopup.showAtLocation(mAdfurikunLayout, Gravity.TOP, 0, 0);
				mAdfurikunHeaderPopup.update();
			}
		});
	}
	// フッター
	public void showAdPopupDown(){
		// Same steps as showAdPopup, with its own popup, anchor layout and ad view, shown at the
		// bottom.
		mActivity.runOnUiThread (new Runnable() {
			@Override
			public void run() {
				if(mAdfurikunFooterPopup == null) {
					mAdfurikunFooterPopup = new PopupWindow(mActivity);
					mAdfurikunFooterPopup.setWindowLayoutMode(
							ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT);
					mAdfurikunFooterPopup.setClippingEnabled(false);
					LinearLayout layout = new LinearLayout(mActivity);
					mAdfurikunFooterLayout = new LinearLayout(mActivity);
					// サイズ
					int ad_height = getResources().getDimensionPixelSize(R.dimen.ad_height);
					ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT,
							ad_height);
					params.setMargins(0, 0, 0, 0);
					layout.setOrientation(LinearLayout.VERTICAL);
					// Adfurikun
					layout.addView(mAdfurikunFooterView, params);
					mAdfurikunFooterPopup.setContentView(layout);
					mActivity.setContentView(mAdfurikunFooterLayout, params);
					// 広告開始
			        mAdfurikunFooterView.startRotateAd();
				}
				mAdfurikunFooterPopup.showAtLocation(mAdfurikunFooterLayout, Gravity.BOTTOM, 0, 0);
				mAdfurikunFooterPopup.update();
			}
		});
	}
	//	インタースティシャル表示
	public void showInterstAd(){
		// Shown only on a connected mobile or Wi-Fi network; the last argument makes this activity
		// receive the close callbacks.
		if(netWorkCheck() || isWifiConnected()) {
	        AdfurikunIntersAd.showIntersAd(mActivity, INTERSAD_DEFAULT, mActivity);
		}
	}

	public void hideAdPopup() {
		// Does nothing before the first showAdPopup, because the popup is only created there;
		// dismiss runs on the UI thread.
		if (null != mAdfurikunHeaderPopup) {
			mActivity.runOnUiThread (new Runnable() {
				@Override
				public void run() {
					mAdfurikunHeaderPopup.dismiss();
				}
			});
		}
	}
	// フッター
	public void hideAdPopupDown() {
		if (null != mAdfurikunFooterPopup) {
			mActivity.runOnUiThread (new Runnable() {
				@Override
				public void run() {
					mAdfurikunFooterPopup.dismiss();
				}
			});
		}
	}

	// 文字入力ボックス表示
	public void showEditText(final int screenX, final int screenY, final int width, final String text) {
		// Clears text left from the previous entry before the popup opens, so getEditText returns
		// null until Enter is pressed.
		mEditString = null;
		mActivity.runOnUiThread (
			new TextEditThread(screenX, screenY, width, text) {
			@Override
			public void run() {
				// The popup, anchor layout and EditTextEx are built once and reused; each call
				// only refreshes the text, width and position.
				if(mEditPopup == null) {
					mEditPopup = new PopupWindow(mActivity);
					mEditPopup.setWidth(320);
					mEditPopup.setHeight(50);
					// Clickイベント比捕捉のため、Focusをとる
					mEditPopup.setFocusable(true);
					mEditPopup.setWindowLayoutMode(
							ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT);
					mEditPopup.setClippingEnabled(false);
					LinearLayout layout = new LinearLayout(mActivity);
					mEditLayout = new LinearLayout(mActivity);
					// サイズ
					ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
							ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT);
					params.setMargins(0, 0, 0, 0);
					layout.setOrientation(LinearLayout.VERTICAL);
					mEditText =
						new EditTextEx(mActivity);
					mEditText.setInputType(InputType.TYPE_CLASS_TEXT);
					// Entry is limited to 8 characters.
					InputFilter[] aFilters = {new InputFilter.LengthFilter(8)};
					mEditText.setFilters(aFilters);
					layout.addView(mEditText, params);
					mEditPopup.setContentView(layout);
					// Attaches the anchor layout as activity content so the popup has a window to
					// show over.
					mActivity.setContentView(mEditLayout, params);
				}
				mEditText.setText(mText);
				mEditText.setWidth(mWidth);
				mEditText.setVisibility(View.VISIBLE);
				// mX and mY are offsets from the top-left corner of the window.
				mEditPopup.showAtLocation(mEditLayout, Gravity.TOP | Gravity.LEFT, mX, mY);
				mEditPopup.setOutsideTouchable(false);
				mEditPopup.update();
				// Entry counts as open until isEditTextVisible sees Enter or a hidden EditText.
				mEditClosed = false;
			}
		});
	}

	/**
	 * Polled to learn whether entry is open: it returns 1 while open and 0 once closed. After
	 * Enter, it posts the keyboard hide and popup dismiss to mEditHandler and reports closed at
	 * once, before that work has run.
	 */
	public int isEditTextVisible() {
		if(mDismiss) {
			// IMM閉じる
			mDismiss = false;
			Message msg =
				Message.obtain(mEditHandler, new Runnable() {
				@Override
				public void run() {
			        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
			        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
					getWindow().getDecorView().requestFocus();
					mEditPopup.dismiss();
				}
			});
			mEditHandler.sendMessage(msg);
			mEditClosed = true;
		}
		// A popup closed by other means also counts as closed once its EditText is no longer
		// shown.
		if(mEditText != null && mEditText.isShown() == false) {
			mEditClosed = true;
		}
		return (mEditClosed)? 0 : 1;
	}

	/**
	 * Hands over the entered text once; a second call returns null until the next Enter.
	 */
	public String getEditText() {
		String sBuf = mEditString;
		mEditString = null;
		return sBuf;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	 	// IMM開く
		if(mEditText != null && mEditText.isFocusable()) {
			Message msg =
				Message.obtain(mEditHandler, new Runnable() {
				@Override
				public void run() {
		        	if(mEditText != null) {
				        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
				        imm.showSoftInput(mEditText, 0);
		        	}
				}
			});
			mEditHandler.sendMessage(msg);
		}
	}
	
	/**
	 * Not a thread: a Runnable that stores the arguments of showEditText in fields its anonymous
	 * subclass reads on the UI thread.
	 */
	abstract class TextEditThread implements Runnable {
		TextEditThread(final int screenX, final int screenY, final int width, final String text) {
			mX = screenX;
			mY = screenY;
			mWidth = width;
			mText = text;
		}
		int mX;
		int mY;
		int mWidth;
		String mText;
	}

	/**
	 * EditText that stores its text and requests closing when Enter is pressed; the key still goes
	 * on to the normal handling.
	 */
	private class EditTextEx extends EditText{

		public EditTextEx(Context context) {
			super(context);
		}

		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			if(keyCode == KeyEvent.KEYCODE_ENTER){
				mEditString = getText().toString();
				mDismiss = true;
			}
			return super.onKeyDown(keyCode, event);
		}

	}

	// GoogleAnalyticsスタート
	public void onStartEvent() {
		Log.d("DEBUG", "start");
		EasyTracker.getInstance( this ).activityStart( this );
	}

	// GoogleAnalyticsストップ
	public void onStopEvent() {
		EasyTracker.getInstance( this ).activityStop( this );
	}
	
	/**
	 * Returns the constant 0; nothing in this class changes it.
	 */
	public int isChildFocus() {
		return 0;
	}

	@Override
	protected void onStart() {
		super.onStart();
		// GoogleAnalyticsスタート
		EasyTracker.getInstance( this ).activityStart( this );
	}
	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	public void onStop() {
		super.onStop();
		// GoogleAnalyticsストップ
		EasyTracker.getInstance( this ).activityStop( this );
	}

	@Override
	public void onResume() {
		super.onResume();
		// Both ad views exist from onCreate, which the lifecycle runs before onResume.
		mAdfurikunView.onResume();
		mAdfurikunFooterView.onResume();
	}

	@Override
	public void onDestroy() {
    	if(mAdfurikunView != null ) {
			mAdfurikunView.destroy();
    	}
    	if(mAdfurikunFooterView != null) {
    		mAdfurikunFooterView.destroy();
    	}
    	super.onDestroy();
		// Releases every interstitial setting, including the one registered in onCreate, after the
		// ad views are destroyed.
		AdfurikunIntersAd.adfurikunIntersAdFinalizeAll();
	}

    // Ad全処理：IntersAd用
    @Override
	public void onAdfurikunIntersAdError(int transition, int errorCode) {
	}

    @Override
	public void onAdfurikunIntersAdClose(int transition) {
	}

	@Override
	public void onAdfurikunIntersAdSkip(int transition) {
	}

	@Override
	public void onAdfurikunIntersAdMaxEnd(int transition) {
	}

	@Override
	public void onAdfurikunIntersAdCustomClose(int transition) {
		// Closes the activity only for the custom transition (1); other transitions are ignored.
		if(transition == INTERSAD_CUSTOM) {
			finish();
		}
	}

}
