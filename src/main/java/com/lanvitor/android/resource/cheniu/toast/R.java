package com.lanvitor.android.resource.cheniu.toast;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static final int cheniu_cheniu_toast_icon_collect = 2131230917;
        public static final int cheniu_cheniu_toast_icon_complete = 2131230918;
        public static final int cheniu_cheniu_toast_icon_loading_bull = 2131230919;
        public static final int cheniu_cheniu_toast_icon_loading_circle = 2131230920;
        public static final int cheniu_toast_icon_collect = 2131230921;
        public static final int cheniu_toast_icon_complete = 2131230922;
        public static final int cheniu_toast_icon_loading_bull = 2131230923;
        public static final int cheniu_toast_icon_loading_circle = 2131230924;

        private drawable() {
        }
    }
}
