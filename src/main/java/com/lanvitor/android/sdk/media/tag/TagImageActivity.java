/*
 * Shows a bitmap passed in the intent with one checkbox per label from the `ImageTagConfig`
 * singleton. The outcome goes to a listener that the config hands over only once. Confirm saves
 * the bitmap, collects the checked labels and calls the complete callback with the saved file path
 * and a base64 form. Reset calls the restart callback. Every outcome ends with `finish()`. Because
 * the config forgets its listener after the first read, the activity passes the listener on to its
 * own next instance across configuration changes.
 */
package com.lanvitor.android.sdk.media.tag;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvitor.android.sdk.media.R;
import com.lanvitor.android.sdk.media.util.BitmapUtils;
import com.lanvitor.android.sdk.media.util.ImageUtils;
import com.lanvitor.android.sdk.media.util.UriUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a picture with the tags of ImageTagConfig to choose from. The confirm button saves the
 * picture and reports path, base64 and the chosen tags; the reset button reports a restart.
 */
public class TagImageActivity extends Activity {
    private static final String EXTRA_BITMAP = "tag_bitmap";
    private static final String EXTRA_TITLE = "tag_title";

    private Bitmap bitmap;
    private TagImageListener listener;
    private final List<CheckBox> tagViews = new ArrayList<>();

    /**
     * The bitmap travels as a parcelable extra; a null title is shown as empty text.
     */
    public static Intent createIntent(Context context, Bitmap bitmap, String title) {
        Intent intent = new Intent(context, TagImageActivity.class);
        intent.putExtra(EXTRA_BITMAP, bitmap);
        intent.putExtra(EXTRA_TITLE, title);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.phoenix_activity_tag);
        ImageTagConfig config = ImageTagConfig.getInstance();
        // After a configuration change the config's listener has already been taken, so the object
        // returned by `onRetainNonConfigurationInstance` is used. On a first launch that object is
        // null and the config supplies the listener.
        Object retained = getLastNonConfigurationInstance();
        listener = retained instanceof TagImageListener
                ? (TagImageListener) retained : config.takeListener();
        bitmap = getIntent().getParcelableExtra(EXTRA_BITMAP);
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        ((TextView) findViewById(R.id.phoenix_tag_title)).setText(title == null ? "" : title);
        if (bitmap != null) {
            ((ImageView) findViewById(R.id.phoenix_tag_image)).setImageBitmap(bitmap);
        }
        LinearLayout tags = findViewById(R.id.phoenix_tag_list);
        final boolean maxOne = config.isMaxOne();
        for (String label : config.getLabels()) {
            final CheckBox box = new CheckBox(this);
            box.setText(label);
            // With `maxOne`, checking a box unchecks every other box; unchecking leaves the rest
            // alone, so choosing no tag is allowed. Example: A is checked and B is tapped, so the
            // loop sets A to `false` and B to `true`.
            box.setOnClickListener(v -> {
                if (maxOne && box.isChecked()) {
                    for (CheckBox other : tagViews) {
                        other.setChecked(other == box);
                    }
                }
            });
            tagViews.add(box);
            tags.addView(box);
        }
        Button option = findViewById(R.id.phoenix_tag_option);
        // A null or empty name keeps the button's text from the layout.
        if (!TextUtils.isEmpty(config.getOptionBtnName())) {
            option.setText(config.getOptionBtnName());
        }
        option.setOnClickListener(v -> complete());
        findViewById(R.id.phoenix_tag_reset).setOnClickListener(v -> {
            // Reset notifies only when a listener exists but always closes the screen.
            if (listener != null) {
                listener.onTagImageRestListener();
            }
            finish();
        });
    }

    @Override
    public Object onRetainNonConfigurationInstance() {
        // Passes the listener to the next instance; see `onCreate`.
        return listener;
    }

    /**
     * Without a listener the screen just closes. Error code 1 is reported when there is no bitmap,
     * and code 2 when saving returned no URI. On success the chosen labels keep the order of the
     * config's label list.
     */
    private void complete() {
        if (listener == null) {
            finish();
            return;
        }
        if (bitmap == null) {
            listener.onTagImageErrorListener(1, "没有图片");
            finish();
            return;
        }
        android.net.Uri uri = ImageUtils.savePicture(this, bitmap, false);
        if (uri == null) {
            listener.onTagImageErrorListener(2, "图片保存失败");
            finish();
            return;
        }
        List<String> chosen = new ArrayList<>();
        for (CheckBox box : tagViews) {
            if (box.isChecked()) {
                chosen.add(box.getText().toString());
            }
        }
        // The path is resolved from the URI of the saved copy, and the base64 data comes from the
        // in-memory bitmap.
        listener.onTagImageCompleteListener(UriUtils.getRealPathFromUri_AboveApi19(this, uri),
                BitmapUtils.bitmapToBase64(bitmap), chosen);
        finish();
    }
}
