/*
 * Handles a web page's file input by opening a system chooser that offers picking an image from a
 * content provider and, when a camera app exists, taking a photo into a temporary file; the chosen
 * Uri is then passed back to the WebView. openFileChooser and onShowFileChooser store the pending
 * callback and start the chooser through the fragment, each with its own request code. The host
 * fragment must forward its onActivityResult to operateActivityResult, which answers the stored
 * callback with a Uri or null and then clears it. mImageUri is shared state: getChooseIntent sets
 * it to the temp file, and the result handling reads it when the camera was used.
 */
package com.lanvitor.android.jarvis.webview.core.widget.webview;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.lanvitor.android.jarvis.webview.core.widget.webview.listener.ChooseFileListener;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 默认的h5 &lt;input type=&quot;file&quot; accept=&quot;image/*&quot;&gt;处理类
 */
public class FileDefaultChooseManager implements ChooseFileListener {

    private final static String INTENT_CONTENT_INTENT_TYPE = "image/*";
    private final static String INTENT_CHOOSE_INTENT_TITLE = "选择操作";

    /**
     * Request code for the single-Uri callback used by openFileChooser; operateActivityResult uses
     * it to pick which stored callback to answer.
     */
    private final static int FILE_CHOOSER_RESULT_CODE = 10087;

    /** 5.0及以上系统 */
    private final static int FILE_CHOOSER_RESULT_CODE_FOR_ANDROID_L = 10088;

    /**
     * Points at the freshly emptied temp photo file; set by getChooseIntent only when the camera
     * option is offered, and cleared once a taken photo is delivered on the array-callback path.
     */
    private Uri mImageUri = null;
    private ValueCallback<Uri> mUploadCallBack;
    private ValueCallback<Uri[]> mUploadCallBackL;

    private Fragment mFragment;

    public FileDefaultChooseManager(Fragment fragment) {
        mFragment = fragment;
    }

    @Override
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        mUploadCallBack = uploadMsg;
        // The result reaches the fragment's onActivityResult, not this class, so the fragment must
        // call operateActivityResult with the same codes.
        mFragment.startActivityForResult(getChooseIntent(), FILE_CHOOSER_RESULT_CODE);
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        mUploadCallBackL = valueCallback;
        mFragment.startActivityForResult(getChooseIntent(), FILE_CHOOSER_RESULT_CODE_FOR_ANDROID_L);
        // Returning true tells the WebView the app will call valueCallback itself, which
        // operateActivityResult always does for this request code, with a value or with null.
        return true;
    }

    /**
     * 处理页面跳转结果回调
     * @param requestCode 请求码
     * @param resultCode 结果码
     * @param data 结果数据
     * @return 是否已经处理了，未处理的再由外部自行处理
     */
    public boolean operateActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles only the two codes started here; any other code returns false so the caller can
        // handle it.
        switch (requestCode) {
            case FILE_CHOOSER_RESULT_CODE_FOR_ANDROID_L:
                // -1 is Activity.RESULT_OK; a cancelled or failed chooser skips every branch and
                // falls through to the null delivery below.
                if (resultCode == -1) {
                    // The temp file is recreated empty before each chooser, so a non-zero size
                    // means the camera wrote the photo through EXTRA_OUTPUT, and that file's Uri
                    // takes priority over any intent data.
                    if (this.getTmpTakePhotoImgFileSize() > 0) {
                        if (this.mUploadCallBackL != null) {
                            this.mUploadCallBackL.onReceiveValue(new Uri[]{this.mImageUri});
                            this.mUploadCallBackL = null;
                        }

                        this.mImageUri = null;
                        return true;
                    }

                    // Picking from a content provider returns the item Uri in getData.
                    if (data != null) { // 选择了某照片
                        Uri resultUri = data.getData();
                        if (resultUri != null) {
                            if (this.mUploadCallBackL != null) {
                                this.mUploadCallBackL.onReceiveValue(new Uri[]{resultUri});
                                this.mUploadCallBackL = null;
                            }
                        }

                        // Some camera apps return only a thumbnail Bitmap under the "data" extra;
                        // it is written into the temp file and that Uri is delivered, unless a Uri
                        // was already delivered above and the callback was cleared.
                        Bundle resultBundle = data.getExtras();
                        if (resultBundle != null) {
                            Object resultObj = resultBundle.get("data");
                            if (resultObj instanceof Bitmap) {
                                boolean success = this.saveTmpTakePhotoImgFile((Bitmap) resultObj);
                                if (success) {
                                    if (this.mUploadCallBackL != null) {
                                        this.mUploadCallBackL.onReceiveValue(new Uri[]{this.mImageUri});
                                        this.mUploadCallBackL = null;
                                    }
                                }
                            }
                        }
                    }
                }
                // Any path that delivered nothing still answers the page with null, so its pending
                // file request is never left open.
                if (this.mUploadCallBackL != null) {
                    this.mUploadCallBackL.onReceiveValue(null);
                    this.mUploadCallBackL = null;
                }
                return true;
            case FILE_CHOOSER_RESULT_CODE:
                // Same flow for the single-Uri callback, but without the temp-file size check; a
                // camera result here is only picked up through the Bitmap extra.
                if (data != null && resultCode == -1) {
                    Uri resultUri = data.getData();
                    if (resultUri != null) {
                        if (mUploadCallBack != null) {
                            mUploadCallBack.onReceiveValue(resultUri);
                            mUploadCallBack = null;
                        }
                    }

                    Bundle resultBundle = data.getExtras();
                    if (resultBundle != null) {
                        Object resultObj = resultBundle.get("data");
                        if (resultObj instanceof Bitmap) {
                            boolean success = this.saveTmpTakePhotoImgFile((Bitmap) resultObj);
                            if (success) {
                                if (this.mUploadCallBack != null) {
                                    this.mUploadCallBack.onReceiveValue(this.mImageUri);
                                    this.mUploadCallBack = null;
                                }
                            }
                        }
                    }
                }
                if (mUploadCallBack != null) {
                    mUploadCallBack.onReceiveValue(null);
                    mUploadCallBack = null;
                }
                return true;
            default:
                return false;
        }
    }

    /**
     * The authority is the app package name plus this suffix; it must match a FileProvider
     * declared for the app or getUriForFile will throw.
     */
    private static final String FILE_PROVIDER_PACKAGE_SUFFIX = ".jarvis.webview.provider";
    private static final String FILE_PROVIDER_TMP_TAKE_PHOTO_IMG = "tmp_take_photo_file_provider.jpg";
    private static final String FILE_CHOOSE_PATHNAME_SUFFIX = File.separator + "activity" + File.separator + "filechoose";

    /**
     * Builds an ACTION_CHOOSER whose main target is an image GET_CONTENT request, with the camera
     * added as an extra choice. As a side effect it recreates the empty temp file and sets
     * mImageUri whenever a camera app resolves.
     */
    private Intent getChooseIntent() {
        Intent takePhotoIntent = null;
        Activity context = getActivity();
        Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera is offered only if some activity can handle ACTION_IMAGE_CAPTURE and the temp
        // file could be prepared.
        if (captureIntent.resolveActivity(context.getPackageManager()) != null) {
            File tmpTakePhotoImgFile = this.getTmpTakePhotoImgFile();
            if (tmpTakePhotoImgFile != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    String authority = context.getPackageName() + FILE_PROVIDER_PACKAGE_SUFFIX;
                    mImageUri = FileProvider.getUriForFile(context, authority, tmpTakePhotoImgFile);
                    captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, mImageUri);
                } else {
                    mImageUri = Uri.fromFile(tmpTakePhotoImgFile);
                }
                takePhotoIntent = captureIntent;
            }
        }

        Intent contentIntent = new Intent(Intent.ACTION_GET_CONTENT);
        contentIntent.addCategory(Intent.CATEGORY_OPENABLE);
        contentIntent.setType(INTENT_CONTENT_INTENT_TYPE);

        Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
        chooserIntent.putExtra(Intent.EXTRA_INTENT, contentIntent);
        if (takePhotoIntent != null) {
            //仅支持拍照
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{takePhotoIntent});
        }

        chooserIntent.putExtra(Intent.EXTRA_TITLE, INTENT_CHOOSE_INTENT_TITLE);
        return chooserIntent;
    }

    /**
     * 获取存在的临时文件的数据量
     */
    private int getTmpTakePhotoImgFileSize() {
        // Size is taken from available() on a ContentResolver stream, which works for both file
        // and content Uris; it stays 0 when mImageUri is null or opening fails.
        int size = 0;
        if (mImageUri != null) {
            InputStream inputStream = null;
            try {
                inputStream = getActivity().getContentResolver().openInputStream(mImageUri);
                if (inputStream != null) {
                    size = inputStream.available();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return size;
    }

    /**
     * 获取本地临时文件
     */
    private File getTmpTakePhotoImgFile() {
        // Prepares files/activity/filechoose under the app's private files dir, deletes any
        // previous photo and creates a new empty file. Any failed step returns null, which drops
        // the camera option.
        String path = getActivity().getFilesDir().getAbsolutePath() + FILE_CHOOSE_PATHNAME_SUFFIX;
        File chooseFile = new File(path);
        if (!chooseFile.exists()) {
            boolean success = chooseFile.mkdirs();
            if (!success) {
                return null;
            }
        }

        File saveFile = new File(path, FILE_PROVIDER_TMP_TAKE_PHOTO_IMG);
        if (saveFile.exists()) {
            boolean success = saveFile.delete();
            if (!success) {
                return null;
            }
        }
        try {
            boolean success = saveFile.createNewFile();
            if (!success) {
                return null;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }

        return saveFile;
    }

    /**
     * 将拍照的bitmap保存到临时文件
     *
     * @param bitmap 要保存的本地文件
     * @return 返回true表示保存成功，其他表示失败
     */
    private boolean saveTmpTakePhotoImgFile(Bitmap bitmap) {
        // The bitmap is JPEG-compressed at quality 100 into the stream opened for mImageUri;
        // success is true only if no exception was thrown. When mImageUri is null nothing is
        // written and true is returned.
        boolean success = false;
        if (mImageUri != null) {
            OutputStream outputStream = null;
            try {
                outputStream = getActivity().getContentResolver().openOutputStream(this.mImageUri);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                success = true;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (outputStream != null) {
                    try {
                        outputStream.flush();
                        outputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            success = true;
        }
        return success;
    }

    private Activity getActivity() {
        // Throws once the fragment is detached, so chooser intents and result handling must run
        // while the fragment is attached.
        FragmentActivity fragmentActivity = mFragment.getActivity();
        if (fragmentActivity == null) {
            throw new IllegalStateException("activity never be null");
        }

        return fragmentActivity;
    }

}
