/*
 * A plain Gson model of the navigation bar config: a top-level enable flag and colours, plus one
 * nested object for each part of the bar, with lead and tail sharing SideMode. The field
 * initialisers give the values used when the JSON leaves a key out, since Gson builds the objects
 * through their no-argument constructors. So the nested modes are non-null unless the JSON sets
 * them to null.
 */
package com.lanvitor.android.jarvis.webview.navigation.parser.model;

import java.util.List;

/**
 * The navigation bar's config, read and written as JSON with the same names:
 * {enable, bgColor, primaryColor, centerMode, leadMode, tailMode, progressMode, bottomDividerMode,
 * invertMode}. Colours are "#RRGGBB" strings, sizes dp.
 */
public class NavigationConfig {
    /**
     * True when absent; there is no setter here, so only JSON or a merge changes it.
     */
    private boolean enable = true;
    /**
     * Not in the default JSON; false unless it is set through setUpdate or JSON.
     */
    private boolean update;
    /**
     * Colours stay null when absent; ConfigReader's defaults fill bgColor and primaryColor.
     */
    private String bgColor;
    private String primaryColor;
    /**
     * Initialised so that a config built in code, or parsed from JSON without these keys, still
     * has every mode object.
     */
    private CenterMode centerMode = new CenterMode();
    private LeadMode leadMode = new LeadMode();
    private TailMode tailMode = new TailMode();
    private ProgressMode progressMode = new ProgressMode();
    private BottomDividerMode bottomDividerMode = new BottomDividerMode();
    private InvertMode invertMode = new InvertMode();

    public boolean getEnable() {
        return enable;
    }

    public boolean isUpdate() {
        return update;
    }

    public void setUpdate(boolean update) {
        this.update = update;
    }

    public String getBgColor() {
        return bgColor;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public String getPrimaryColor() {
        return primaryColor;
    }

    public CenterMode getCenterMode() {
        return centerMode;
    }

    public void setCenterMode(CenterMode centerMode) {
        this.centerMode = centerMode;
    }

    public LeadMode getLeadMode() {
        return leadMode;
    }

    public void setLeadMode(LeadMode leadMode) {
        this.leadMode = leadMode;
    }

    public TailMode getTailMode() {
        return tailMode;
    }

    public void setTailMode(TailMode tailMode) {
        this.tailMode = tailMode;
    }

    public ProgressMode getProgressMode() {
        return progressMode;
    }

    public BottomDividerMode getBottomDividerMode() {
        return bottomDividerMode;
    }

    public InvertMode getInvertMode() {
        return invertMode;
    }

    /**
     * One bar button as parsed, with icon, text and a click value; only the icon has a setter.
     */
    public static class BtnBean {
        private String icon;
        private String text;
        private String click;

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getText() {
            return text;
        }

        public String getClick() {
            return click;
        }
    }

    /** A side of buttons: "#Back", "#Close", "#More" or an image URL as icon, else a text. */
    public static class SideMode {
        private boolean enable = true;
        /**
         * 0 when absent; the default JSON gives 15 for both sides.
         */
        private float size;
        private String color;
        /**
         * Null unless the JSON lists buttons; a merge replaces the whole list rather than joining
         * the two.
         */
        private List<BtnBean> btn;

        public boolean getEnable() {
            return enable;
        }

        public void setEnable(boolean enable) {
            this.enable = enable;
        }

        public float getSize() {
            return size;
        }

        public void setSize(float size) {
            this.size = size;
        }

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public List<BtnBean> getBtn() {
            return btn;
        }

        public void setBtn(List<BtnBean> btn) {
            this.btn = btn;
        }
    }

    public static class LeadMode extends SideMode {
    }

    public static class TailMode extends SideMode {
    }

    /** The centre: type "title", "search", "tab" or "select". */
    public static class CenterMode {
        /**
         * Defaults to true like most modes; only InvertMode's enable defaults to false.
         */
        private boolean enable = true;
        private String type;
        private String text;
        private float size;
        private String color;
        private String highlightColor;
        private String click;
        /**
         * Null when the JSON has no option array.
         */
        private List<Option> option;

        public boolean getEnable() {
            return enable;
        }

        public String getType() {
            return type;
        }

        public String getText() {
            return text;
        }

        public float getSize() {
            return size;
        }

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public String getHighlightColor() {
            return highlightColor;
        }

        public String getClick() {
            return click;
        }

        public List<Option> getOption() {
            return option;
        }

        /**
         * select is false when absent and has a setter; text has none.
         */
        public static class Option {
            private boolean select;
            private String text;

            public boolean getSelect() {
                return select;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }

            public String getText() {
                return text;
            }
        }
    }

    public static class ProgressMode {
        /**
         * The default JSON sets only enable here, so color stays null unless the app's asset gives
         * one.
         */
        private boolean enable = true;
        private String color;

        public boolean getEnable() {
            return enable;
        }

        public String getColor() {
            return color;
        }
    }

    public static class BottomDividerMode {
        private boolean enable = true;
        private String color;

        public boolean getEnable() {
            return enable;
        }

        public String getColor() {
            return color;
        }
    }

    public static class InvertMode {
        /**
         * No initialiser, so false when absent; the default JSON also sets it to false, with white
         * as the colour.
         */
        private boolean enable;
        private String color;

        public boolean getEnable() {
            return enable;
        }

        public String getColor() {
            return color;
        }
    }
}
