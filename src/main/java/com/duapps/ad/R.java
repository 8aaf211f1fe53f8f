package com.duapps.ad;

public final class R {

    private R() {
    }

    public static final class layout {

        public static final int activity_nio;

        static {
            activity_nio = 0x7f0c0029;
        }

        private layout() {
        }
    }

    public static final class id {

        public static final int nio_webview;

        public static final int nio_webview_close;

        public static final int nio_webview_close_iv;

        static {
            nio_webview = 0x7f0900f5;
            nio_webview_close = 0x7f0900f6;
            nio_webview_close_iv = 0x7f0900f7;
        }

        private id() {
        }
    }

    public static final class drawable {

        public static final int banner_ad_close = 0x7f080063;

        public static final int icon_sci;

        static {
            icon_sci = 0x7f0800c7;
        }

        private drawable() {
        }
    }
}
