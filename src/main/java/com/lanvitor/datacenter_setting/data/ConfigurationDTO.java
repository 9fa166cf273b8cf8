/*
 * Holds the settings reply as parsed from JSON and converts it into a Configuration. transform
 * fills missing sections and lists in place on this object, turns off each enable flag whose list
 * is absent, and trims every present list through processAnnotation. The Configuration receives
 * the same html and heatMapCfg objects rather than copies, so a later change on either side shows
 * on both.
 */
package com.lanvitor.datacenter_setting.data;

import com.lanvitor.datacenter_setting.data.vo.Configuration;

import java.util.ArrayList;
import java.util.List;

import retrofit2.ext.Transformable;

public final class ConfigurationDTO implements Transformable<Configuration> {

    public boolean isOpenSpm;

    public boolean heatmap;

    public HTMLConfiguration html;
    public HeatMapConfiguration heatMapCfg;

    public static final class HTMLConfiguration {
        public List<String> white;
        public List<String> black;
    }

    public static final class HeatMapConfiguration {

        public boolean enableEnterPoint = false;

        public boolean enableWriteListA = false;

        public boolean enableWriteListF = false;

        public boolean enableWriteListM = false;

        public List<String> enterPoints;

        public List<String> writeListA;

        public List<String> writeListF;

        public List<String> writeListFv4;

        public List<String> writeListM;

        public List<String> blackListM;

        public List<String> blackListL;

        public List<String> blackListV;

        public List<String> blackListA;

        public List<String> blackListF;

        public List<String> blackListFv4;
    }

    @Override
    public Configuration transform() {
        Configuration configuration = new Configuration();
        configuration.heatmap = heatmap;
        configuration.isOpenSpm = isOpenSpm;
        // Missing parts are filled on this object itself, so a second transform call finds them
        // present; trimmed entries hold no '@', so repeating transform yields the same contents.
        if (html == null) {
            html = new HTMLConfiguration();
        }
        if (html.white == null) {
            html.white = new ArrayList<>();
        }
        if (html.black == null) {
            html.black = new ArrayList<>();
        }
        configuration.html = html;

        if (heatMapCfg == null) {
            heatMapCfg = new HeatMapConfiguration();
        }

        // A missing list gets an empty one and forces its flag off, so a flag sent as true without
        // its list ends up false.
        if (heatMapCfg.enterPoints == null) {
            heatMapCfg.enableEnterPoint = false;
            heatMapCfg.enterPoints = new ArrayList<>();
        } else {
            processAnnotation(heatMapCfg.enterPoints);
        }

        if (heatMapCfg.writeListA == null) {
            heatMapCfg.enableWriteListA = false;
            heatMapCfg.writeListA = new ArrayList<>();
        } else {
            processAnnotation(heatMapCfg.writeListA);
        }

        // The F flag keeps its sent value if either writeListF or writeListFv4 is present; neither
        // list is replaced with an empty one, so both can stay null.
        if (heatMapCfg.writeListF == null &&
                heatMapCfg.writeListFv4 == null) {
            heatMapCfg.enableWriteListF = false;
        }

        if (heatMapCfg.writeListF != null) {
            processAnnotation(heatMapCfg.writeListF);
        }

        if (heatMapCfg.writeListFv4 != null) {
            processAnnotation(heatMapCfg.writeListFv4);
        }

        if (heatMapCfg.writeListM == null) {
            heatMapCfg.enableWriteListM = false;
            heatMapCfg.writeListM = new ArrayList<>();
        } else {
            processAnnotation(heatMapCfg.writeListM);
        }

        // Unlike the other black lists, blackListM stays null when absent.
        if (heatMapCfg.blackListM != null) {
            processAnnotation(heatMapCfg.blackListM);
        }

        if (heatMapCfg.blackListL == null) {
            heatMapCfg.blackListL = new ArrayList<>();
        } else {
            processAnnotation(heatMapCfg.blackListL);
        }

        if (heatMapCfg.blackListV == null) {
            heatMapCfg.blackListV = new ArrayList<>();
        } else {
            processAnnotation(heatMapCfg.blackListV);
        }

        if (heatMapCfg.blackListA == null) {
            heatMapCfg.blackListA = new ArrayList<>();
        } else {
            processAnnotation(heatMapCfg.blackListA);
        }

        if (heatMapCfg.blackListF == null) {
            heatMapCfg.blackListF = new ArrayList<>();
        } else {
            processAnnotation(heatMapCfg.blackListF);
        }

        if (heatMapCfg.blackListFv4 == null) {
            heatMapCfg.blackListFv4 = new ArrayList<>();
        } else {
            processAnnotation(heatMapCfg.blackListFv4);
        }

        configuration.heatMapCfg = heatMapCfg;

        return configuration;
    }

    // Strips everything from the first '@' on in each entry
    private void processAnnotation(List<String> clsList) {
        if (clsList == null || clsList.isEmpty()) {
            return;
        }
        // The result is built in a separate list and copied back, so the caller keeps the same
        // list object and the list is not changed while the loop iterates it. Example: ["a.B@x",
        // "c.D"] becomes ["a.B", "c.D"], and "@x" becomes an empty string. The list must be
        // mutable, and a null entry throws NullPointerException at indexOf.
        List<String> newList = new ArrayList<>();
        for (String item : clsList) {
            int i = item.indexOf("@");
            if (i != -1) {
                item = item.substring(0, i);
            }
            newList.add(item);
        }
        clsList.clear();
        clsList.addAll(newList);
    }
}
