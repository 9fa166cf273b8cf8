/*
 * A single-share bridge also names its share type; implementors supply nameOfShareType.
 */
package com.lanvitor.fengche.android.sdk.basicwebview.bridge.share;

import com.lanvitor.fengche.android.sdk.basicwebview.bridge.InterceptBridge;

public interface H5SingleShareBridge extends InterceptBridge {

    String nameOfShareType();

    /**
     * Joins both names with an underscore; for example, a link share gives
     * "H5SingleShareBridge_shareLink".
     */
    default String realNameOfBridge() {
        return nameOfBridge() + "_" + nameOfShareType();
    }

    @Override
    default String nameOfBridge() {
        return "H5SingleShareBridge";
    }
}
