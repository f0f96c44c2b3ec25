package jp.dorrovel.kta.GoldRush;

public final class R {
	public static final class attr {
		public static final int backgroundColor=0x7f010000;
		public static final int keywords=0x7f010003;
		public static final int primaryTextColor=0x7f010001;
		public static final int refreshInterval=0x7f010004;
		public static final int secondaryTextColor=0x7f010002;
	}
	public static final class bool {
		public static final int ga_autoActivityTracking=0x7f050000;
		public static final int ga_reportUncaughtExceptions=0x7f050001;
	}
	public static final class dimen {
		public static final int ad_height=0x7f060000;
		public static final int margin=0x7f060001;
	}
	public static final class drawable {
		public static final int ic_launcher=0x7f020000;
	}
	public static final class id {
		public static final int adfurikun=0x7f080000;
		public static final int inters_ad_default_info=0x7f080001;
	}
	public static final class integer {
		public static final int google_play_services_version=0x7f070000;
	}
	public static final class layout {
		public static final int main=0x7f030000;
	}
	public static final class string {
		public static final int app_id=0x7f040005;
		public static final int app_name=0x7f040006;
		public static final int ga_trackingId=0x7f040000;
		public static final int gamehelper_app_misconfigured=0x7f040002;
		public static final int gamehelper_license_failed=0x7f040003;
		public static final int gamehelper_sign_in_failed=0x7f040001;
		public static final int gamehelper_unknown_error=0x7f040004;
		public static final int inters_ad_custom=0x7f04000e;
		public static final int inters_ad_custom_info=0x7f040010;
		public static final int inters_ad_default=0x7f04000d;
		public static final int inters_ad_default_info=0x7f04000f;
		public static final int inters_ad_info=0x7f040011;
		public static final int inters_ad_maxend=0x7f040013;
		public static final int inters_ad_skip=0x7f040012;
		public static final int is_load_finished=0x7f040016;
		public static final int is_load_finished_result=0x7f040017;
		public static final int multi_ad1=0x7f040009;
		public static final int multi_ad2=0x7f04000a;
		public static final int next_ad=0x7f040008;
		public static final int next_ad_info=0x7f04000c;
		public static final int select_transition=0x7f04000b;
		public static final int toast_info=0x7f040015;
		public static final int visibility_change=0x7f040007;
		public static final int wall_ad=0x7f040014;
	}
	public static final class styleable {
		public static final int[] com_admob_android_ads_AdView={
			0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003, 
			0x7f010004
		};
		public static final int com_admob_android_ads_AdView_backgroundColor=0;
		public static final int com_admob_android_ads_AdView_keywords=3;
		public static final int com_admob_android_ads_AdView_primaryTextColor=1;
		public static final int com_admob_android_ads_AdView_refreshInterval=4;
		public static final int com_admob_android_ads_AdView_secondaryTextColor=2;
	}
}
