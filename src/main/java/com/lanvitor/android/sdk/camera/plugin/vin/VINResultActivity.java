/*
 * Shows a recognized VIN and its captured image so the user can confirm or edit it, then returns
 * the result through the router callback. onCreate first unpacks the intent extras into a map and
 * takes the VIN and image path from its nested "data" map, then fills the views and wires the
 * confirm button. On confirm, the edited VIN is written back into that nested map, and the whole
 * extras map is passed to Router.invokeCallback under the id given at launch. VINResultRoute
 * starts the activity with that id and the data as extras.
 */
package com.lanvitor.android.sdk.camera.plugin.vin;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.camera.plugin.utils.BundleUtils;
import com.lanvitor.android.sdk.fcprompt.toast.FCToast;
import com.lanvitor.fengche.lib.baseview.FCBaseViewActivtiy;

import java.util.Map;

public class VINResultActivity extends FCBaseViewActivtiy implements View.OnClickListener {
    private Button vinConfirmBtn;
    private EditText vinConfirmEt;
    private ImageView vinConfirmIv;
    private LinearLayout vinConfirmRootLl;

    private String vinCode;
    private String bmpPath;
    private int requestCode;

    private Map<String, String> mDataMap;
    private Map<String, Object> mExtraMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vin_result);
        // Must run before assignView, which reads vinCode and bmpPath set here.
        getIntentData();
        assignView();
        setClickListener();
    }

    private void assignView() {
        enableNormalTitle();
        vinConfirmRootLl = (LinearLayout) findViewById(R.id.lib_scanguy_vin_confirm_root_ll);
        vinConfirmEt = (EditText) findViewById(R.id.lib_scanguy_vin_confirm_et);
        vinConfirmBtn = (Button) findViewById(R.id.lib_scanguy_vin_confirm_btn);
        vinConfirmIv = (ImageView) findViewById(R.id.lib_scanguy_vin_confirm_iv);

        // Shows the VIN uppercased with a space after each character, for example "ab1" becomes "A
        // B 1 ".
        vinConfirmEt.setText(addBlankSpace(vinCode));
        mSimpleLayout.setBackgroundColor(getResources().getColor(R.color.base_fc_c11));
        // decodeFile returns null when the file cannot be decoded, and the image view is then left
        // unchanged.
        Bitmap bitmap = BitmapFactory.decodeFile(bmpPath);
        if (bitmap != null && !bitmap.isRecycled()) {
            vinConfirmIv.setImageBitmap(bitmap);
        }
        mTitleBack.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_back_vim, 0, 0, 0);
        mTitleBack.setVisibility(View.VISIBLE);
    }

    private void getIntentData() {
        Intent intent = getIntent();
        mExtraMap = BundleUtils.bundle2Map(intent.getExtras());
        // The router id is removed so it is not sent back in the callback payload; it is still
        // read from the intent itself below.
        mExtraMap.remove("__RouterId__");
        // This is the same map object stored under "data" in mExtraMap, so later changes to it
        // appear in the callback payload.
        mDataMap = (Map<String, String>) mExtraMap.get("data");
        vinCode = mDataMap.get("VINResult");
        // Removing the image path keeps it out of the payload returned on confirm.
        bmpPath = mDataMap.remove("imagePath");
        requestCode = intent.getIntExtra("__RouterId__", 0);
    }

    private void setClickListener() {
        vinConfirmBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.lib_scanguy_vin_confirm_btn) {
            vinCode = vinConfirmEt.getText().toString();
            if (!TextUtils.isEmpty(vinCode)) {
                // Strips the spaces added by addBlankSpace before the length check.
                vinCode = vinCode.replaceAll(" ", "");
                // For example, 16 characters after stripping shows a toast and keeps the screen
                // open, while 18 characters are cut to the first 17.
                if (vinCode.length() < 17) {
                    FCToast.toast(this, "未满17位,请对照检查", 0, 0);
                    return;
                }
                String newVinCode = vinCode.substring(0, 17);
                vinCode = newVinCode;
            }
            // Empty input skips the length check and stores an empty string as the result.
            mDataMap.put("VINResult", vinCode);
            Router.invokeCallback(requestCode, mExtraMap);
            VINResultActivity.this.finish();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only touches that no child view consumes reach here; they close the keyboard.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            hideSoftInput();
        }
        return super.onTouchEvent(event);
    }

    private void hideSoftInput() {
        InputMethodManager im = ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE));
        im.hideSoftInputFromWindow(vinConfirmRootLl.getWindowToken(), 0);
    }

    private String addBlankSpace(String vinCode) {
        if (TextUtils.isEmpty(vinCode)) return "";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < vinCode.length(); i++) {
            sb.append(String.valueOf(vinCode.charAt(i)).toUpperCase()).append(" ");
        }
        return sb.toString();
    }

    public static class VINResultRoute {
        public static void open(Context context, int id, Map<String, Object> data) {
            Intent intent = new Intent(context, VINResultActivity.class);
            intent.putExtra("__RouterId__", id);
            intent.putExtras(BundleUtils.map2Bundle(data));
            context.startActivity(intent);
        }
    }
}
