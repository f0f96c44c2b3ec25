// Stand-in for the Adfurikun ad SDK's banner view, which is not served; it fetches no ads.
package jp.tjkapp.adfurikunsdk;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AdfurikunLayout extends LinearLayout {
	String mAppKey;

	public AdfurikunLayout(Context context) {
		super(context);
	}

	public void setAdfurikunAppKey(String appKey) {
		mAppKey = appKey;
	}

	/** Shows a plain placeholder banner: a solid bar with a readable word. */
	public void startRotateAd() {
		TextView banner = new TextView(getContext());
		banner.setText("AD");
		banner.setTextColor(Color.WHITE);
		banner.setBackgroundColor(Color.DKGRAY);
		banner.setGravity(Gravity.CENTER);
		addView(banner, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void onResume() {
	}

	public void destroy() {
		removeAllViews();
	}
}
