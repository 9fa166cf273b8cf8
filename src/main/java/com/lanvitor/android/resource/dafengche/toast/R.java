package com.lanvitor.android.resource.dafengche.toast;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static final int dafengche_dafengche_dafengche_dafengche_toast_icon_complete = 2131230926;
        public static final int dafengche_dafengche_dafengche_dafengche_toast_icon_loading = 2131230927;
        public static final int dafengche_dafengche_dafengche_dafengche_toast_icon_loading_circle = 2131230928;
        public static final int dafengche_dafengche_dafengche_dafengche_toast_icon_loading_fengche = 2131230929;
        public static final int dafengche_dafengche_dafengche_toast_icon_complete = 2131230930;
        public static final int dafengche_dafengche_dafengche_toast_icon_loading = 2131230931;
        public static final int dafengche_dafengche_dafengche_toast_icon_loading_circle = 2131230932;
        public static final int dafengche_dafengche_dafengche_toast_icon_loading_fengche = 2131230933;
        public static final int dafengche_dafengche_toast_icon_complete = 2131230934;
        public static final int dafengche_dafengche_toast_icon_loading = 2131230935;
        public static final int dafengche_dafengche_toast_icon_loading_circle = 2131230936;
        public static final int dafengche_dafengche_toast_icon_loading_fengche = 2131230937;
        public static final int dafengche_toast_icon_complete = 2131230938;
        public static final int dafengche_toast_icon_loading = 2131230939;
        public static final int dafengche_toast_icon_loading_circle = 2131230940;
        public static final int dafengche_toast_icon_loading_fengche = 2131230941;

        private drawable() {
        }
    }
}
