package com.lanvitor.android.webview;

public final class R {
    private R() {
    }

    public static final class color {
        public static final int tower_divider = 2131100119;
        public static final int tower_ripple_color = 2131100120;
        public static final int tower_text_3 = 2131100121;

        private color() {
        }
    }

    public static final class dimen {
        public static final int tower_divider = 2131165739;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int btn_share = 2131230877;
        public static final int tower_ic_more = 2131231428;
        public static final int tower_ic_refresh = 2131231429;

        private drawable() {
        }
    }

    public static final class id {
        public static final int img = 2131296688;
        public static final int recy_down = 2131297055;
        public static final int recy_up = 2131297056;
        public static final int tv = 2131297274;
        public static final int tv_btn_cancel = 2131297282;
        public static final int x_fl_container = 2131297415;
        public static final int x_progress = 2131297416;
        public static final int x_titlebar = 2131297417;

        private id() {
        }
    }

    public static final class layout {
        public static final int tower_bottomsheet_more = 2131493229;
        public static final int tower_fragment_base = 2131493230;
        public static final int tower_item_more = 2131493231;

        private layout() {
        }
    }

    public static final class string {
        public static final int app_name = 2131820580;

        private string() {
        }
    }

    public static final class xml {
        public static final int tower_webview_provider_paths = 2132017162;

        private xml() {
        }
    }
}
