/*
 * Wraps each picture URL in an image `MediaEntity` that carries only its online path, then opens
 * the `SCPicker` browser on that list. When the picker reports success, the online paths of the
 * entities it returns go to the route caller under `"urls"`. They are sent through
 * `Router.invokeCallback` with the same request code.
 */
package com.lanvitor.android.sdk.media.router;

import android.content.Context;

import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.media.SCPicker;
import com.lanvitor.android.sdk.media.core.listener.OnPickerListener;
import com.lanvitor.android.sdk.media.core.model.MediaEntity;
import com.lanvitor.android.sdk.media.core.model.MimeType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Route browserPic: browses a list of picture URLs (deleting when enableDelete is 1) and returns
 * the URLs left as "urls".
 */
public class PhotoBrowser {

    public static void browsePhoto(Context context, final int requestCode, String[] pics, Integer index, Integer enableDelete) {
        List<MediaEntity> entities = new ArrayList<>();
        for (String pic : pics) {
            entities.add(MediaEntity.newBuilder().fileType(MimeType.ofImage()).onlinePath(pic).build());
        }
        SCPicker.with()
                .mediaList(entities)
                .currentIndex(index == null ? 0 : index)
                .enableDelete(enableDelete != null && enableDelete == 1)
                .enableIntroduce(false)
                .onPickerListener(new OnPickerListener() {
                    @Override
                    public void onPickSuccess(List<MediaEntity> pickedMedia) {
                        List<String> urls = new ArrayList<>();
                        // The returned URLs keep the order of `pickedMedia`.
                        for (MediaEntity entity : pickedMedia) {
                            urls.add(entity.getOnlinePath());
                        }
                        Map<String, Object> result = new HashMap<>();
                        result.put("urls", urls);
                        Router.invokeCallback(requestCode, result);
                    }

                    // A failure sends nothing through the router, so the caller gets no callback
                    // in that case.
                    @Override
                    public void onPickFailed(String info) {
                    }
                })
                .start(context, 3);
    }
}
