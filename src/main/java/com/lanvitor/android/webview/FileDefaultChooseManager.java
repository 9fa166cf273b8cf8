/*
 * Serves WebView file-input requests through a system chooser that combines a document picker with
 * a camera or video-recorder entry. The open methods store the WebView's callback and start the
 * chooser from the fragment with a distinct request code. getChooseIntent also prepares an empty
 * temporary file and keeps its Uri in mMediaUri as the capture target. The fragment's result must
 * then go through operateActivityResult. It returns an Intent carrying either the picked Uri or
 * mMediaUri once something has been written there. The stored upload callbacks are never invoked
 * in this class.
 */
package com.lanvitor.android.webview;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 网页 input type=file 的默认文件选择实现：提供拍照/录像或选择文件的入口，并处理选择结果。
 */
public class FileDefaultChooseManager {
    private static final String INTENT_CONTENT_IMAGE_TYPE = "image/*";
    private static final String INTENT_CONTENT_VIDEO_TYPE = "video/*";
    private static final String INTENT_CHOOSE_INTENT_TITLE = "选择操作";
    private static final String FILE_PROVIDER_PACKAGE_SUFFIX = ".tower.webview.provider";
    private static final String FILE_PROVIDER_TMP_TAKE_PHOTO_IMG = "tmp_take_photo_file_provider.jpg";
    private static final String FILE_PROVIDER_TMP_VIDEO_RECORD = "tmp_video_record_file_provider.mp4";
    private static final String FILE_CHOOSE_PATHNAME_SUFFIX =
            File.separator + "activity" + File.separator + "filechoose";
    /**
     * The two request codes tell operateActivityResult which open method started the chooser, and
     * the two paths handle results differently.
     */
    public static final int FILE_CHOOSER_RESULT_CODE = 10087;
    public static final int FILE_CHOOSER_RESULT_CODE_FOR_ANDROID_L = 10088;
    private static final int PERMISSION_CAMERA_REQUEST = 10090;
    private ValueCallback<Uri> mUploadCallBack;
    private ValueCallback<Uri[]> mUploadCallBackL;
    /**
     * Set by getChooseIntent when a capture entry is offered. It is cleared only after the Android
     * L result path hands it out.
     */
    private Uri mMediaUri = null;
    private Fragment mFragment;

    public FileDefaultChooseManager(Fragment fragment) {
        this.mFragment = fragment;
    }

    /**
     * openFileChooser  v < 5.0
     */
    public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
        mUploadCallBack = valueCallback;
        // The single accept type becomes a one-element array; capture is not used.
        Intent intent = getChooseIntent(new String[]{acceptType});
        mFragment.startActivityForResult(intent, FILE_CHOOSER_RESULT_CODE);
    }

    /**
     * onShowFileChooser v >= 5.0
     */
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        Log.d("FileChoose", "onShowFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture)");
        this.mUploadCallBackL = valueCallback;
        String[] acceptTypes = null;

        // getAcceptTypes needs API 21. Below that, acceptTypes stays null and the chooser falls
        // back to images.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            acceptTypes = fileChooserParams.getAcceptTypes();
        }

        Intent intent = getChooseIntent(acceptTypes);
        mFragment.startActivityForResult(intent, FILE_CHOOSER_RESULT_CODE_FOR_ANDROID_L);
        // Returning true tells the WebView that this chooser will handle the request.
        return true;
    }

    /**
     * 处理文件选择结果，返回携带所选文件Uri的Intent，无结果时返回null
     */
    public Intent operateActivityResult(int requestCode, int resultCode, Intent dataIntent) {
        if (requestCode == FILE_CHOOSER_RESULT_CODE) {
            if (dataIntent != null && resultCode == Activity.RESULT_OK) {
                Uri itemUri = dataIntent.getData();
                // A picked document arrives as the intent's data Uri and is returned unchanged.
                if (itemUri != null) {
                    return dataIntent;
                }

                Bundle extras = dataIntent.getExtras();
                if (extras != null) {
                    // A camera that returns only a "data" Bitmap extra has it saved as JPEG into
                    // mMediaUri, which then replaces the intent's data.
                    Object data = extras.get("data");
                    if (data instanceof Bitmap) {
                        boolean saveSuc = saveTmpTakePhotoImgFile((Bitmap) data);
                        if (saveSuc) {
                            dataIntent.setData(mMediaUri);
                            return dataIntent;
                        }
                    }
                }
            }
        } else if (requestCode == FILE_CHOOSER_RESULT_CODE_FOR_ANDROID_L) {
            if (resultCode == Activity.RESULT_OK) {
                // A non-empty temp file means the camera wrote its output there, so that result
                // wins over dataIntent. Clearing mMediaUri stops a later result from reusing it.
                if (getTmpMediaFileSize() > 0) {
                    Intent intent = new Intent();
                    intent.setData(mMediaUri);
                    mMediaUri = null;
                    return intent;
                } else {
                    if (dataIntent != null) {
                        Uri itemUri = dataIntent.getData();
                        if (itemUri != null) {
                            return dataIntent;
                        }

                        Bundle extras = dataIntent.getExtras();
                        if (extras != null) {
                            Object data = extras.get("data");
                            if (data instanceof Bitmap) {
                                boolean saveSuc = saveTmpTakePhotoImgFile((Bitmap) data);
                                if (saveSuc) {
                                    dataIntent.setData(mMediaUri);
                                    return dataIntent;
                                }
                            }
                        }
                    }
                }
            }
        }
        // Cancellation, an unknown request code or a result with nothing usable yields null.
        return null;
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSION_CAMERA_REQUEST) {
            // Only the first result is checked, and a denial just shows a toast; the chooser was
            // already built without waiting for it.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                Toast.makeText(getActivity(), "未授予相机权限，无法打开相机", Toast.LENGTH_SHORT).show();
            }
        }
    }

    public Intent getChooseIntent(String[] acceptTypes) {
        Activity activity = getActivity();
        boolean isCapture = false;
        if (acceptTypes != null && acceptTypes.length > 0) {
            for (String type : acceptTypes) {
                if (type.contains("video")) {
                    isCapture = true;
                    break;
                }
            }
        }
        Intent captureIntent = isCapture ?
                new Intent(android.provider.MediaStore.ACTION_VIDEO_CAPTURE)
                : new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);

        if (isCapture) {
            // The value 1 asks the recorder for high quality.
            captureIntent.putExtra(android.provider.MediaStore.EXTRA_VIDEO_QUALITY, 1);
        }

        // The permission request is asynchronous, and the chooser intent is built regardless of
        // its outcome.
        int checkSelfPermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA);
        if (checkSelfPermission != PackageManager.PERMISSION_GRANTED) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, PERMISSION_CAMERA_REQUEST);
            } else {
                Toast.makeText(getActivity(), "未授予相机权限，无法打开相机", Toast.LENGTH_SHORT).show();
            }
        }

        // The capture entry is offered only when some app handles the capture action and the temp
        // file could be created.
        if (captureIntent.resolveActivity(activity.getPackageManager()) != null) {
            File tmpMediaFile = getTmpMediaFile(isCapture);
            if (tmpMediaFile == null) {
                captureIntent = null;
            } else {
                // From N on, the file is shared as a content Uri whose authority is the package
                // name plus the suffix, for example "com.example.app.tower.webview.provider".
                // Below N, a file Uri is kept, but EXTRA_OUTPUT is not set.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    String authority = activity.getPackageName() + FILE_PROVIDER_PACKAGE_SUFFIX;
                    mMediaUri = TowerWebViewFileProvider.getUriForFile(activity, authority, tmpMediaFile);
                    captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, mMediaUri);
                } else {
                    mMediaUri = Uri.fromFile(tmpMediaFile);
                }
            }
        } else {
            captureIntent = null;
        }

        Intent fileIntent = new Intent(Intent.ACTION_GET_CONTENT);
        fileIntent.addCategory(Intent.CATEGORY_OPENABLE);
        fileIntent.setType(isCapture ? INTENT_CONTENT_VIDEO_TYPE : INTENT_CONTENT_IMAGE_TYPE);

        Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
        chooserIntent.putExtra(Intent.EXTRA_INTENT, fileIntent);
        if (captureIntent != null) {
            // The capture intent appears as an extra choice beside the document picker.
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{captureIntent});
        }
        chooserIntent.putExtra(Intent.EXTRA_TITLE, INTENT_CHOOSE_INTENT_TITLE);
        return chooserIntent;
    }

    /**
     * @return 临时拍照/录像文件的可读字节数，大于0说明结果已写入该文件
     */
    private int getTmpMediaFileSize() {
        int videoFileSize = 0;
        if (mMediaUri != null) {
            InputStream is = null;
            try {
                is = getActivity().getContentResolver().openInputStream(mMediaUri);
                if (is == null) {
                    return videoFileSize;
                }

                // available() is used as the byte count; an unreadable Uri, or one whose stream
                // opens as null, leaves 0.
                videoFileSize = is.available();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return videoFileSize;
    }

    /**
     * FileProvider 临时文件
     */
    private File getTmpMediaFile(boolean isVideo) {
        Activity activity = getActivity();
        // Resolves to the app files directory plus /activity/filechoose, which is created if
        // missing.
        String filesDirPathName = activity.getFilesDir().getAbsolutePath() + FILE_CHOOSE_PATHNAME_SUFFIX;
        File filePathDir = new File(filesDirPathName);
        if (!filePathDir.exists()) {
            if (!filePathDir.mkdirs()) {
                return null;
            }
        }

        File tmpMediaFile = new File(filesDirPathName, isVideo ? FILE_PROVIDER_TMP_VIDEO_RECORD : FILE_PROVIDER_TMP_TAKE_PHOTO_IMG);
        if (tmpMediaFile.exists()) {
            // Removing the old file and creating a new empty one keeps an earlier capture from
            // making getTmpMediaFileSize report a result.
            boolean delete = tmpMediaFile.delete();
            if (!delete) {
                return null;
            }
        }

        boolean newFile;
        try {
            newFile = tmpMediaFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        // Any failure returns null, which drops the capture entry from the chooser.
        return newFile ? tmpMediaFile : null;
    }

    /**
     * 保存照相的照片文件
     */
    private boolean saveTmpTakePhotoImgFile(Bitmap takePhotoBitmap) {
        // Starts true, so with a null mMediaUri this reports success without writing anything.
        boolean suc = true;
        if (mMediaUri != null) {
            OutputStream os = null;
            try {
                os = getActivity().getContentResolver().openOutputStream(mMediaUri);
                // Writes a full-quality JPEG into whatever mMediaUri points to, replacing the temp
                // file's empty content.
                takePhotoBitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
            } catch (Exception e) {
                suc = false;
                e.printStackTrace();
            } finally {
                if (os != null) {
                    try {
                        os.flush();
                        os.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return suc;
    }

    private Activity getActivity() {
        FragmentActivity activity = mFragment.getActivity();
        if (activity == null) {
            // Every path that needs a Context goes through here, so all public methods require the
            // fragment to be attached.
            throw new IllegalStateException("activity never be null");
        }
        return activity;
    }
}
