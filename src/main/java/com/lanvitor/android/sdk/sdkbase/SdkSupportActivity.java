package com.lanvitor.android.sdk.sdkbase;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base activity of the SDKs' own screens.
 */
public class SdkSupportActivity extends AppCompatActivity {
}
