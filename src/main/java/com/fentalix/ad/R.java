package com.fentalix.ad;

public final class R {

    public static final class array {
        private array() {
        }

        public static final int mobi_ao_author_tips = 2130903040;
        public static final int mobi_ao_welcome_tips = 2130903041;
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int mobi_ac_web_close = 2131230934;
        public static final int mobi_ao_ad_bg = 2131230935;
        public static final int mobi_ao_ad_fullscreen_card_is_bg = 2131230936;
        public static final int mobi_ao_false_plaque_banner_btn_close = 2131230937;
        public static final int mobi_ao_false_plaque_banner_tips_bg = 2131230938;
        public static final int mobi_ao_false_plaque_bg = 2131230939;
        public static final int mobi_ao_false_plaque_native_btn_close = 2131230940;
        public static final int mobi_ao_false_plaque_native_tips_bg = 2131230941;
        public static final int mobi_ao_false_plaque_title_bg = 2131230942;
        public static final int mobi_ao_label = 2131230943;
        public static final int mobi_icon_trans = 2131230944;
    }

    public static final class id {
        private id() {
        }

        public static final int ad_banner_close_btn = 2131296283;
        public static final int ad_native_container = 2131296284;
        public static final int ad_web = 2131296285;
        public static final int btn_web_close = 2131296302;
        public static final int fl_ad_container = 2131296382;
        public static final int fl_top = 2131296384;
        public static final int fragment_container = 2131296386;
        public static final int hm_ad_close_btn = 2131296394;
        public static final int hm_corner_ad_img = 2131296395;
        public static final int hmad_facebook_native_iv_ad = 2131296396;
        public static final int hmad_facebook_native_iv_icon = 2131296397;
        public static final int hmad_google_native_iv_ad = 2131296398;
        public static final int hmad_native_btn_action = 2131296399;
        public static final int hmad_native_fl_icon = 2131296400;
        public static final int hmad_native_iv_ad = 2131296401;
        public static final int hmad_native_iv_icon = 2131296402;
        public static final int hmad_native_media_ad = 2131296403;
        public static final int hmad_native_media_container = 2131296404;
        public static final int hmad_native_tv_body = 2131296405;
        public static final int hmad_native_tv_label = 2131296406;
        public static final int hmad_native_tv_title = 2131296407;
        public static final int iv_icon = 2131296437;
        public static final int mediaViewAd = 2131296484;
        public static final int msg_ad_close_activity = 2131296490;
        public static final int nativeAdView = 2131296497;
        public static final int rl_ad_info = 2131296536;
        public static final int root = 2131296547;
        public static final int tv_author = 2131296642;
        public static final int tv_tigs = 2131296673;
    }

    public static final class layout {
        private layout() {
        }

        public static final int mobi_ac_admob_icon_layout = 2131492962;
        public static final int mobi_ac_admob_media_layout = 2131492963;
        public static final int mobi_ac_admob_unified_native_ad = 2131492964;
        public static final int mobi_ac_duapps_img_layout = 2131492965;
        public static final int mobi_ac_fb_icon_layout = 2131492966;
        public static final int mobi_ac_fb_media_layout = 2131492967;
        public static final int mobi_ac_fb_native_ad_layout = 2131492968;
        public static final int mobi_ac_h5_activity_interstitial = 2131492969;
        public static final int mobi_ac_h5_activity_rewarded = 2131492970;
        public static final int mobi_ao_activity_main_ads = 2131492971;
        public static final int mobi_ao_fragment_banner = 2131492972;
        public static final int mobi_ao_fragment_base = 2131492973;
        public static final int mobi_ao_fragment_native = 2131492974;
        public static final int mobi_ao_include_top_tips = 2131492975;
        public static final int mobi_ao_layout_native_ad = 2131492976;
        public static final int mobi_ao_layout_native_video = 2131492977;
    }

    public static final class raw {
        private raw() {
        }

        public static final int nn = 2131623936;
    }

    public static final class style {
        private style() {
        }

        public static final int AppThemeNoTitle = 2131755015;
        public static final int mobi_ao_TranslucentTheme = 2131755536;
    }

    public static final class xml {
        private xml() {
        }

        public static final int network_security_config = 2131886081;
    }
}
