/*
 * Static helpers that set a view's listener or property from a bound value: a click action,
 * password masking, a checkbox listener and a layout width.
 */
package com.renrarix.saas.data.bindadapter;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import kotlin.jvm.functions.Function0;

/**
 * Binding adapters the layouts use.
 */
public class CustomBindAdapter {

    public static void setOnClick(View view, Function0<?> action) {
        // Each click calls the Kotlin lambda, and its return value is ignored.
        view.setOnClickListener(v -> action.invoke());
    }

    /**
     * Shows the password as plain text when showPwd, as dots otherwise; the cursor stays at the end.
     */
    public static void showPwd(EditText view, boolean showPwd) {
        view.setTransformationMethod(showPwd ? HideReturnsTransformationMethod.getInstance()
                : PasswordTransformationMethod.getInstance());
        view.setSelection(view.getText().length());
    }

    public static void checkChange(CheckBox checkbox, CompoundButton.OnCheckedChangeListener listener) {
        checkbox.setOnCheckedChangeListener(listener);
    }

    public static void setLayoutWidth(View view, int width) {
        // The width is in pixels. The view must already have layout params, for example from its
        // layout XML.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = width;
        view.setLayoutParams(params);
    }
}
