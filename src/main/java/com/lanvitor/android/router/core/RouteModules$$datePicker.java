/*
 * Registers the "open" route method for DatePicker. Its invoke passes the context under the null
 * key, the route id and twelve keyed values to DatePicker.showDatePicker.
 */
package com.lanvitor.android.router.core;

import android.content.Context;

import com.lanvitor.android.router.core.MethodInfo.ParamInfo;
import com.lanvitor.android.sdk.widget.router.DatePicker;

import java.util.List;
import java.util.Map;

/**
 * auto generated router interface class
 */
class RouteModules$$datePicker extends BaseModule {

    @Override
    protected void onAddMethods(List<MethodInfo> methods) {
        // Every setting, including dates, colors and sizes, is declared as a String, and
        // "dateLabels" is the only array. Nothing is parsed here, so a size must already be a
        // string such as "16"; a number 16 fails the String cast.
        methods.add(new MethodInfo(this, DatePicker.class, false,
                void.class, "open", new ParamInfo[] {
                new ParamInfo("__RouterId__", int.class, false),
                new ParamInfo("format", String.class, true),
                new ParamInfo("title", String.class, true),
                new ParamInfo("value", String.class, true),
                new ParamInfo("minDate", String.class, true),
                new ParamInfo("maxDate", String.class, true),
                new ParamInfo("rightText", String.class, true),
                new ParamInfo("rightColor", String.class, true),
                new ParamInfo("rightSize", String.class, true),
                new ParamInfo("leftText", String.class, true),
                new ParamInfo("leftColor", String.class, true),
                new ParamInfo("leftSize", String.class, true),
                new ParamInfo("dateLabels", String[].class, true)
        }) {
            @Override
            public Object invoke(Map<String, Object> params) {
                // Arguments follow the array above: format, title, value, the min and max dates,
                // the three right-side strings, the three left-side strings, then the labels.
                // Swapping two String keys here would still compile and quietly pass values to the
                // wrong parameters.
                DatePicker.showDatePicker(
                        (Context)params.get(null),
                        (int)params.get("__RouterId__"),
                        (String)params.get("format"),
                        (String)params.get("title"),
                        (String)params.get("value"),
                        (String)params.get("minDate"),
                        (String)params.get("maxDate"),
                        (String)params.get("rightText"),
                        (String)params.get("rightColor"),
                        (String)params.get("rightSize"),
                        (String)params.get("leftText"),
                        (String)params.get("leftColor"),
                        (String)params.get("leftSize"),
                        (String[])params.get("dateLabels")
                );
                return void.class;
            }
        });
    }
}
