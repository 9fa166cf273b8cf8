/*
 * Parses a JSON list of image and video items, turns each item into a MediaEntity and opens the
 * picker's browse screen with the caller's display options. Null option arguments are replaced
 * with defaults before they reach the picker builder. When the browser reports success, the
 * returned entities are flattened into a map of URLs and per-item details and sent to the router
 * callback for requestCode. A null jsonString, or JSON that parses to null, ends the call after
 * logging, before any screen opens.
 */
package com.lanvitor.android.sdk.media.router;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.media.SCPicker;
import com.lanvitor.android.sdk.media.core.listener.OnPickerListener;
import com.lanvitor.android.sdk.media.core.model.MediaEntity;
import com.lanvitor.android.sdk.media.core.model.MimeType;
import com.lanvitor.android.sdk.sdkbase.HostInfo;
import com.lanvitor.android.sdk.sdkbase.Sdk;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoBrowser {

    private static final String TAG = "VideoBrowser";

    /**
     * browsePhoto 浏览图片视频
     *
     * @param context
     * @param jsonString 需要浏览的数据
     */
    public static void browsePhoto(Context context,final int requestCode,String jsonString, Integer currentIndex, Boolean enableDelete, Boolean enableDownload,Integer enableIntroduce,Boolean brOrientation,String introduceHint, Integer introduceLimit) {

        if (jsonString == null) {
            Log.e(TAG, "mediaEntities is null");
            return;
        }

        // Defaults for absent options: start at index 0, delete off, unlocked orientation,
        // download on, introduce off, introduce limit 0.
        if(currentIndex==null) {
            currentIndex = 0;
        }

        if(enableDelete==null){
            enableDelete=false;
        }


        if(brOrientation==null){
            brOrientation = false;
        }

        // brOrientation true locks the browser to landscape. Otherwise the orientation is left
        // unspecified for the system to choose.
        int browseOrientation =  ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
        if(brOrientation){
            browseOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        }

        if(enableDownload==null){
            enableDownload=true;
        }

        if(enableIntroduce==null){
            enableIntroduce=0;
        }

        if(introduceHint==null){
            introduceHint=null;
        }

        if(introduceLimit==null){
            introduceLimit=0;
        }

        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the generic List<ImageAndVideo> type, so Gson
        // builds ImageAndVideo objects rather than maps.
        Type listType = new TypeToken<List<ImageAndVideo>>() {
        }.getType();
        // A JSON literal of null or an empty string makes fromJson return null, handled like a null jsonString.
        List<ImageAndVideo> imageAndVideos = gson.fromJson(jsonString,listType);
        if (imageAndVideos == null) {
            Log.e(TAG, "mediaEntities is null");
            return;
        }
        List<MediaEntity> mediaEntities = new ArrayList<>();
        for (int i = 0; i < imageAndVideos.size(); i++) {
            // Only the exact string "image" yields an image type. Any other media type, null
            // included, becomes a video.
            MediaEntity mediaEntity = MediaEntity.newBuilder().fileType(TextUtils.equals(imageAndVideos.get(i).getMediaType(),"image")?MimeType.ofImage():MimeType.ofVideo())
                    .onlinePath(imageAndVideos.get(i).getMediaUrl()).onlineThumbnailPath(imageAndVideos.get(i).getCover())
                    .duration(imageAndVideos.get(i).getDuration()).introduce(imageAndVideos.get(i).getIntroduce()).time(imageAndVideos.get(i).getTime())
                    .width(imageAndVideos.get(i).getWidth()).height(imageAndVideos.get(i).getHeight()).build();
            mediaEntities.add(mediaEntity);
        }

        HostInfo hostInfo = Sdk.getHostInfo();
        String appName = null;
        if (hostInfo != null) {
            appName = hostInfo.getAppName();
        }

        // A fixed theme name is used when host info is missing or its app name is empty.
        if (TextUtils.isEmpty(appName)) {
            appName = "dafengche";
        }

        final int requestCodeInOld = requestCode;



        SCPicker.with().theme(appName)
                .enableDelete(enableDelete)
                .currentIndex(currentIndex)
                .mediaList(mediaEntities)
                .enableDownload(enableDownload)
                .browseOrientation(browseOrientation)
                .enableIntroduce(enableIntroduce.intValue()==1? true:false)
                .introduceHint(introduceHint)
                .introduceLimit(introduceLimit)
                .onPickerListener(new OnPickerListener() {
                    @Override
                    public void onPickSuccess(List<MediaEntity> mediaEntities) {
                        //选择完成的结果集
                        Map<String,Object> values = new HashMap<>();
                        // medias and urls are filled in the order the browser returns its
                        // entities, one entry per entity in each.
                        List<Map<String,Object>> medias =  new ArrayList<>();
                        List<String> urls =  new ArrayList<>();
                        for (int i = 0; i < mediaEntities.size(); i++) {
                            Map<String,Object> value = new HashMap<>();
                            MediaEntity mediaEntity = mediaEntities.get(i);
                            String url = mediaEntity.getOnlinePath();
                            urls.add(url);
                            value.put("mediaType",mediaEntity.getFileType()==MimeType.ofImage()? "image":"video");
                            // For images, mediaUrl is the online path. For videos it is the
                            // thumbnail path, while urls still gets each item's online path. For
                            // example, a single video yields urls holding the video address and a
                            // mediaUrl holding its cover.
                            value.put("mediaUrl",mediaEntity.getFileType()==MimeType.ofImage()? mediaEntity.getOnlinePath():mediaEntity.getOnlineThumbnailPath());
                            value.put("introduce",mediaEntity.getIntroduce());
                            medias.add(value);
                        }
                        values.put("urls",urls);
                        values.put("medias",medias);
                        // The callback map has two keys: urls and medias. Each medias entry holds
                        // mediaType, mediaUrl and introduce.
                        Router.invokeCallback(requestCodeInOld, values);
                    }

                    @Override
                    public void onPickFailed(String s) {

                    }
                }).start(context, 3);
    }
}
