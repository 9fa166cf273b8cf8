/*
 * Activity that shows a plugin result passed in as intent extras: the picture at data.imagePath,
 * then the other data fields as key: value lines, and a confirm button. ResultProtocol.open packs
 * the request id and result map into the intent; onCreate unpacks them, and confirm sends the map
 * back through Router.invokeCallback under that id before finishing.
 */
package com.lanvitor.android.sdk.camera.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.camera.plugin.utils.BundleUtils;

import java.util.Map;

/**
 * Result page of a camera plugin (route kirinShowImage): shows the shot and the recognised
 * fields; confirm returns the plugin's result map to the caller.
 */
public class KiriResultRoute extends Activity {
    private Map<String, Object> extras;
    private int requestCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestCode = getIntent().getIntExtra("__RouterId__", 0);
        // bundle2Map turns nested bundles back into maps, which is what lets data pass the
        // instanceof Map check below.
        extras = BundleUtils.bundle2Map(getIntent().getExtras());
        // The id is removed so the map returned on confirm holds only the result fields.
        extras.remove("__RouterId__");
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        StringBuilder text = new StringBuilder();
        Object data = extras.get("data");
        if (data instanceof Map) {
            Map<String, Object> fields = (Map<String, Object>) data;
            // A missing imagePath becomes the string "null"; decoding then yields no bitmap and
            // the image is skipped.
            Bitmap bitmap = BitmapFactory.decodeFile(String.valueOf(fields.get("imagePath")));
            if (bitmap != null) {
                ImageView image = new ImageView(this);
                image.setImageBitmap(bitmap);
                // Height 0 with weight 1 lets the picture take the space left above the text and
                // button.
                root.addView(image, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
            }
            for (Map.Entry<String, Object> field : fields.entrySet()) {
                if (!"imagePath".equals(field.getKey())) {
                    text.append(field.getKey()).append(": ").append(field.getValue()).append('\n');
                }
            }
        }
        TextView fieldsView = new TextView(this);
        fieldsView.setText(text.toString().trim());
        root.addView(fieldsView);
        Button confirm = new Button(this);
        confirm.setText("确认");
        confirm.setOnClickListener(v -> {
            Router.invokeCallback(requestCode, extras);
            finish();
        });
        root.addView(confirm);
        setContentView(root);
    }

    public static class ResultProtocol {
        public static void open(Context context, int id, Map<String, Object> data) {
            Intent intent = new Intent(context, KiriResultRoute.class);
            intent.putExtra("__RouterId__", id);
            intent.putExtras(BundleUtils.map2Bundle(data));
            // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }
}
