package com.lanvitor.widgets.dimwindow;

public final class R {
    /**
     * RIDs
     */
    public static final class id {
        public static final int fl_btn_left = 2131296623;
        public static final int fl_btn_right = 2131296624;
        public static final int tv_left = 2131297318;
        public static final int tv_title = 2131297349;
        public static final int tv_right = 2131297336;
        public static final int tv_btn_cancel = 2131297282;
        public static final int tv_up = 2131297355;
        public static final int tv_bottom = 2131297281;

        private id() {
        }
    }

    /**
     * 字符串
     */
    public static final class string {
        public static final int app_name = 2131820580;
        public static final int dimpopupwindow_cancel = 2131820634;
        public static final int dimpopupwindow_confirm = 2131820635;

        private string() {
        }
    }

    /**
     * 尺寸
     */
    public static final class dimen {
        public static final int dimpopupwindow_titlebar_default_divider_size = 2131165383;
        public static final int dimpopupwindow_normal_btn_height = 2131165381;
        public static final int dimpopupwindow_standard_margin = 2131165382;

        private dimen() {
        }
    }

    /**
     * 颜色的定义
     */
    public static final class color {

        public static final int dimpopupwindow_segment_divider = 2131099823;
        public static final int dimpopupwindow_normal_text = 2131099822;

        private color() {
        }
    }

    /**
     * 动画资源
     */
    public static final class anim {
        public static final int dimpopupwindow_segment_slide_down = 2130772013;
        public static final int dimpopupwindow_segment_slide_up = 2130772014;

        private anim() {
        }
    }

    /**
     * 模版配置
     */
    public static final class layout {
        public static final int dimpopupwindow_segment_bottomsheet = 2131492985;
        public static final int dimpopupwindow_btn_sheet = 2131492984;

        private layout() {
        }
    }

    public static final class style {
        public static final int dimpopwindow_segment_anim_bottom_sheet = 2131886944;
        public static final int dimpopwindow_standard_divider_line = 2131886945;

        private style() {
        }
    }

    private R() {
    }
}
