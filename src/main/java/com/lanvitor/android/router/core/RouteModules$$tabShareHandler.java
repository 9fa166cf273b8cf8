/*
 * Registers the "open" route method for TabShareOpenRouter. Its invoke reads the route id and
 * twenty-seven more keys from the parameter map and passes them, after the Activity stored under
 * the null key, to TabShareOpenRouter.openShareModule. The route id is the only entry declared
 * with false as its third ParamInfo argument; all the rest use true.
 */
package com.lanvitor.android.router.core;

import android.app.Activity;

import com.lanvitor.android.router.core.MethodInfo.ParamInfo;
import com.lanvitor.android.sdk.pureshare.open.TabShareOpenRouter;

import java.util.List;
import java.util.Map;

/**
 * auto generated router interface class
 */
class RouteModules$$tabShareHandler extends BaseModule {

    @Override
    protected void onAddMethods(List<MethodInfo> methods) {
        // Most values are Strings, including "minSalePrice" and "minInstallment", so a number such
        // as 9.9 sent under either key fails the String cast. Only "carNum" is an Integer,
        // "isTitleHidden" and "isSyncChannel" are Booleans, and "channels" and "operations" are
        // raw Lists.
        methods.add(new MethodInfo(this, TabShareOpenRouter.class, false,
                void.class, "open", new ParamInfo[] {
                new ParamInfo("__RouterId__", int.class, false),
                new ParamInfo("isTitleHidden", Boolean.class, true),
                new ParamInfo("channels", List.class, true),
                new ParamInfo("operations", List.class, true),
                new ParamInfo("title", String.class, true),
                new ParamInfo("content", String.class, true),
                new ParamInfo("desc", String.class, true),
                new ParamInfo("url", String.class, true),
                new ParamInfo("shareURLString", String.class, true),
                new ParamInfo("image", String.class, true),
                new ParamInfo("thumbURLString", String.class, true),
                new ParamInfo("shareImageURLString", String.class, true),
                new ParamInfo("carId", String.class, true),
                new ParamInfo("scene", String.class, true),
                new ParamInfo("carSeriseModel", String.class, true),
                new ParamInfo("carNum", Integer.class, true),
                new ParamInfo("platform", String.class, true),
                new ParamInfo("miniProgramProps", String.class, true),
                new ParamInfo("prefix", String.class, true),
                new ParamInfo("installmentParams", String.class, true),
                new ParamInfo("extraData", String.class, true),
                new ParamInfo("carType", String.class, true),
                new ParamInfo("minSalePrice", String.class, true),
                new ParamInfo("minInstallment", String.class, true),
                new ParamInfo("attr", String.class, true),
                new ParamInfo("isSyncChannel", Boolean.class, true),
                new ParamInfo("control", String.class, true),
                new ParamInfo("burySource", String.class, true)
        }) {
            // Any of the twenty-seven keys that is absent reaches openShareModule as null; only
            // the route id must be present for the (int) cast.
            @Override
            public Object invoke(Map<String, Object> params) {
                // The value under the null key is cast to Activity, so an application Context
                // throws ClassCastException before openShareModule runs. With so many adjacent
                // String arguments, a swapped pair here would compile and pass the wrong text, so
                // check this call against the array above when editing either.
                TabShareOpenRouter.openShareModule(
                        (Activity)params.get(null),
                        (int)params.get("__RouterId__"),
                        (Boolean)params.get("isTitleHidden"),
                        (List)params.get("channels"),
                        (List)params.get("operations"),
                        (String)params.get("title"),
                        (String)params.get("content"),
                        (String)params.get("desc"),
                        (String)params.get("url"),
                        (String)params.get("shareURLString"),
                        (String)params.get("image"),
                        (String)params.get("thumbURLString"),
                        (String)params.get("shareImageURLString"),
                        (String)params.get("carId"),
                        (String)params.get("scene"),
                        (String)params.get("carSeriseModel"),
                        (Integer)params.get("carNum"),
                        (String)params.get("platform"),
                        (String)params.get("miniProgramProps"),
                        (String)params.get("prefix"),
                        (String)params.get("installmentParams"),
                        (String)params.get("extraData"),
                        (String)params.get("carType"),
                        (String)params.get("minSalePrice"),
                        (String)params.get("minInstallment"),
                        (String)params.get("attr"),
                        (Boolean)params.get("isSyncChannel"),
                        (String)params.get("control"),
                        (String)params.get("burySource")
                );
                // void.class is the result regardless of what openShareModule does.
                return void.class;
            }
        });
    }
}
