// Stand-in for the Adfurikun ad SDK's interstitial callbacks, which are not served.
package jp.tjkapp.adfurikunsdk;

public interface OnAdfurikunIntersAdFinishListener {
	void onAdfurikunIntersAdError(int transition, int errorCode);

	void onAdfurikunIntersAdClose(int transition);

	void onAdfurikunIntersAdSkip(int transition);

	void onAdfurikunIntersAdMaxEnd(int transition);

	void onAdfurikunIntersAdCustomClose(int transition);
}
