// Stand-in for the Adfurikun ad SDK's interstitial, which is not served: a plain dialog, no ads.
package jp.tjkapp.adfurikunsdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import java.util.ArrayList;

public class AdfurikunIntersAd {
	/** No setting was added under the requested index. */
	public static final int ERROR_NO_SETTING = -1;

	static final ArrayList<String[]> sSettings = new ArrayList<String[]>();
	static final ArrayList<AlertDialog> sShown = new ArrayList<AlertDialog>();

	/** Keeps the title and button names under the next index; the other values are not used here. */
	public static void addIntersAdSetting(Activity activity, String appKey, String titleText,
			int frequency, int max, String buttonName, String customButtonName) {
		sSettings.add(new String[] {titleText, buttonName, customButtonName});
	}

	public static void showIntersAd(Activity activity, final int index,
			final OnAdfurikunIntersAdFinishListener listener) {
		if (index < 0 || index >= sSettings.size()) {
			listener.onAdfurikunIntersAdError(index, ERROR_NO_SETTING);
			return;
		}
		String[] setting = sSettings.get(index);
		AlertDialog.Builder builder = new AlertDialog.Builder(activity)
			.setTitle(setting[0])
			.setPositiveButton(setting[1], new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					listener.onAdfurikunIntersAdClose(index);
				}
			});
		if (setting[2] != null && setting[2].length() > 0) {
			builder.setNegativeButton(setting[2], new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					listener.onAdfurikunIntersAdCustomClose(index);
				}
			});
		}
		sShown.add(builder.show());
	}

	public static void adfurikunIntersAdFinalizeAll() {
		for (AlertDialog dialog : sShown) {
			dialog.dismiss();
		}
		sShown.clear();
		sSettings.clear();
	}
}
