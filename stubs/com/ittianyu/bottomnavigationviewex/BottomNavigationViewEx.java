// Stand-in for ittianyu BottomNavigationViewEx and the material BottomNavigationView it extends (neither served):
// a bottom bar with one item (icon over title) per entry of the menu named by app:menu. getChildAt(0) is the row
// of items, each item view has its menu item's id. A tap, or setCurrentItem, tells the listener; when it
// returns true the item becomes the checked one (text in the checked colour).
package com.ittianyu.bottomnavigationviewex;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.view.menu.MenuBuilder;

public class BottomNavigationViewEx extends FrameLayout {
    private static final int[] CHECKED = {android.R.attr.state_checked};
    private static final int[] UNCHECKED = {};

    private final MenuBuilder menu;
    private final LinearLayout menuView;
    private ColorStateList itemTextColor;
    private float textSize = 12f;
    private int checkedIndex;
    private OnNavigationItemSelectedListener listener;

    public BottomNavigationViewEx(Context context) {
        this(context, null);
    }

    public BottomNavigationViewEx(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomNavigationViewEx(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        menu = new MenuBuilder(context);
        menuView = new LinearLayout(context);
        menuView.setOrientation(LinearLayout.HORIZONTAL);
        addView(menuView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Only app:menu is read; the material bar also reads attributes such as itemTextColor and
        // itemIconTint.
        int menuRes = attrs == null ? 0 : menuAttribute(attrs);
        if (menuRes != 0) {
            new MenuInflater(context).inflate(menuRes, menu);
        }
        // Any number of items is accepted; the material bar throws for more than five.
        for (int i = 0; i < menu.size(); i++) {
            addItemView(menu.getItem(i), i);
        }
        updateItems();
    }

    /** app:menu, found by name (its namespace is the app's). */
    private static int menuAttribute(AttributeSet attrs) {
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if ("menu".equals(attrs.getAttributeName(i))) {
                return attrs.getAttributeResourceValue(i, 0);
            }
        }
        return 0;
    }

    private void addItemView(MenuItem item, final int index) {
        Context context = getContext();
        LinearLayout itemView = new LinearLayout(context);
        itemView.setId(item.getItemId());
        itemView.setOrientation(LinearLayout.VERTICAL);
        itemView.setGravity(Gravity.CENTER);
        int padding = Math.round(6 * getResources().getDisplayMetrics().density);
        itemView.setPadding(0, padding, 0, padding);
        ImageView icon = new ImageView(context);
        icon.setImageDrawable(item.getIcon());
        itemView.addView(icon);
        TextView title = new TextView(context);
        title.setText(item.getTitle());
        title.setGravity(Gravity.CENTER);
        itemView.addView(title);
        itemView.setOnClickListener(v -> select(index));
        menuView.addView(itemView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
    }

    private void select(int index) {
        MenuItem item = menu.getItem(index);
        if (listener == null || listener.onNavigationItemSelected(item)) {
            checkedIndex = index;
            updateItems();
        }
    }

    private void updateItems() {
        for (int i = 0; i < menuView.getChildCount(); i++) {
            boolean checked = i == checkedIndex;
            menu.getItem(i).setCheckable(true).setChecked(checked);
            ViewGroup itemView = (ViewGroup) menuView.getChildAt(i);
            itemView.setSelected(checked);
            TextView title = (TextView) itemView.getChildAt(1);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            // With no colour set, titles keep the TextView default, where the material bar uses
            // theme colours.
            if (itemTextColor != null) {
                title.setTextColor(itemTextColor.getColorForState(checked ? CHECKED : UNCHECKED,
                        itemTextColor.getDefaultColor()));
            }
        }
    }

    @NonNull
    public Menu getMenu() {
        return menu;
    }

    /** Selects the item at index as a tap would. */
    public void setCurrentItem(int index) {
        select(index);
    }

    public void setOnNavigationItemSelectedListener(OnNavigationItemSelectedListener listener) {
        this.listener = listener;
    }

    public void setItemTextColor(ColorStateList textColor) {
        itemTextColor = textColor;
        updateItems();
    }

    /** Title text size in sp. */
    public void setTextSize(float sp) {
        textSize = sp;
        updateItems();
    }

    public float getTextSize() {
        return textSize;
    }

    /** The item animation of the material bar; this bar does not animate. */
    public BottomNavigationViewEx enableAnimation(boolean enable) {
        return this;
    }

    /** Shifting mode of the material bar (items change width); this bar keeps equal widths. */
    public BottomNavigationViewEx enableShiftingMode(boolean enable) {
        return this;
    }

    public BottomNavigationViewEx enableItemShiftingMode(boolean enable) {
        return this;
    }

    public interface OnNavigationItemSelectedListener {
        boolean onNavigationItemSelected(@NonNull MenuItem item);
    }
}
