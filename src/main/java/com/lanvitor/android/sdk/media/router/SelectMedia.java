/*
 * Forwards the `selectMedia` route to `VideoUploader.capturePic` with the same request code and
 * options, passing null for the options this route does not take.
 */
package com.lanvitor.android.sdk.media.router;

import android.content.Context;

/**
 * Route selectMedia: captureMedia without the template titles, original flag and cancel option;
 * same result ({medias, count}).
 */
public class SelectMedia {

    public static void selectMedia(Context context, int requestCode, Integer maxPicCount, Integer startNum, Integer maxVideoNum,
                                   Integer startVideoNum, String type, String pickerType, Integer needEdit, Integer supportVideo,
                                   Integer supportPhoto, Long videoMaxDuration, Long videoMinDuration, String waterMark,
                                   Integer templateType, String[] templateArrayVAndroid, String[] templateArrayHAndroid,
                                   String waterMarkImage, Boolean saveAlbum, String takePicProtocol, String albumProtocol) {
        // `capturePic` takes its arguments by position, and their order differs from this
        // signature. For example, `supportPhoto` and `videoMinDuration` sit near the end. Moving
        // any argument would silently feed one option into another's slot.
        VideoUploader.capturePic(context, requestCode, maxPicCount, null, startNum, maxVideoNum, startVideoNum, type,
                pickerType, needEdit, supportVideo, videoMaxDuration, waterMark, templateType, null,
                templateArrayVAndroid, templateArrayHAndroid, waterMarkImage, saveAlbum, takePicProtocol, albumProtocol,
                supportPhoto, null, videoMinDuration, null);
    }
}
