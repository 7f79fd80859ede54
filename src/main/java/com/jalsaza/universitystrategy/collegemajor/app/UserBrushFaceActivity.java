/*
 * Runs the face-scan flow: a tap starts CameraActivity, the returned image is sent to the system
 * crop action as a 300x300 square, and the cropped bitmap is saved to the cache as header.jpg and
 * uploaded. onActivityResult routes each step by request code, and it is the only caller of
 * startPhotoZoom and brushFace. The isLoading flag is shared between brushFace and its upload
 * callback, and it blocks a new upload while an earlier one is still waiting for its callback. On
 * a good reply, the tags and description go to UserBrushFaceResultActivity and this screen
 * finishes.
 */
package com.jalsaza.universitystrategy.collegemajor.app;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jalsaza.universitystrategy.collegemajor.ApiUrls;
import com.jalsaza.universitystrategy.collegemajor.R;
import com.jalsaza.universitystrategy.collegemajor.BaseInfo.HttpUtil;
import com.jalsaza.universitystrategy.collegemajor.BaseInfo.mBaseActivity;
import com.jalsaza.universitystrategy.collegemajor.model.MyInterface.StringResulCallback;
import com.jalsaza.universitystrategy.collegemajor.model.MyInterface.UserBrushFaceResponsModel;
import com.jalsaza.universitystrategy.collegemajor.model.interfaceModel.InterfaceResponseBase;
import com.jalsaza.universitystrategy.collegemajor.util.AppUtils;
import com.jalsaza.universitystrategy.collegemajor.util.ImageUploader;
import com.jalsaza.universitystrategy.collegemajor.widget.HeaderSelectDialog;
import com.jalsaza.universitystrategy.collegemajor.widget.OnSelectPicListener;
import com.jalsaza.universitystrategy.collegemajor.widget.ToastUtil;

import java.io.File;
import java.util.ArrayList;

/**
 * 刷脸：拍照或选图，裁剪后上传并获取脸部标签
 */
public class UserBrushFaceActivity extends mBaseActivity implements View.OnClickListener, OnSelectPicListener {

    private HeaderSelectDialog mSelectHeader;

    /**
     * Holds the cropped image taken from the most recent FLAG_CUT result, before it is written to
     * the cache file.
     */
    private Bitmap             bitmap;
    /**
     * Path of a picked image. The album branch sets it, and the FLAG_CAMERA branch reads it and
     * returns early when it is empty.
     */
    private String             headerFilePath;

    /**
     * Each request code must be distinct, because onActivityResult uses the code alone to tell
     * which step has come back.
     */
    private final int          FLAG_CAMERA      = 110;
    private final int          FLAG_ALBUM       = 120;
    private final int          FLAG_CUT         = 130;
    private final int          FLAG_CAMERA_EDIT = 140;

    /**
     * Set just before an upload is sent and cleared first thing in its callback, so brushFace
     * ignores calls in between.
     */
    boolean                    isLoading        = false;

    private TextView           tvBrushFace;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_brushface);
        init();
        initIntentData();
        initLayout();
        initListener();
        initData();
    }

    private void init() {
    }

    private void initIntentData() {
    }

    private void initData() {
    }

    private void initLayout() {
        tvBrushFace = (TextView) findViewById(R.id.tvBrushFace);
    }

    private void initListener() {
        findViewById(R.id.ivBack).setOnClickListener(this);
        tvBrushFace.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.tvBrushFace:
                // Without mounted external storage the screen closes instead of starting capture.
                // The rest of the flow reads and writes image files.
                if (!AppUtils.isSdCardMounted())
                {
                    finish();
                    break;
                }
                // CameraActivity answers under FLAG_CAMERA_EDIT, with the captured file path in
                // the "imgPath" extra.
                startActivityForResult(new Intent(UserBrushFaceActivity.this, CameraActivity.class), FLAG_CAMERA_EDIT);
                break;
        }
    }

    @Override
    public void OnSelectPicClick(int flag) {
        // Flag 0 opens the gallery picker and flag 1 opens the in-app camera. Any other value does
        // nothing.
        switch (flag) {
            case 0:
                String directory = Environment.getExternalStorageDirectory().getPath() + "/gaokao/temp/";
                Intent intent = new Intent(Intent.ACTION_PICK, null);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                File file = new File(directory, "/temp.jpg");
                // The gallery result is read from the picked URI in the FLAG_ALBUM branch, not
                // from this temp.jpg file.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
                startActivityForResult(intent, FLAG_ALBUM);
                break;
            case 1:
                startActivityForResult(new Intent(this, CameraActivity.class), FLAG_CAMERA_EDIT);
                break;
        }
    }

    @Override
    protected void onActivityResult(int arg0, int resulrCode, Intent data) {
        // A branch that ends in break falls through to super.onActivityResult, and one that ends
        // in return skips it. The result code is never consulted, so a cancelled step is caught by
        // the null-data and missing-file checks.
        switch (arg0) {
            case FLAG_CAMERA:
                if (!TextUtils.isEmpty(headerFilePath)) {
                    File photoFile = new File(headerFilePath);
                    if (photoFile.exists()) {
                        try {
                            startPhotoZoom(Uri.fromFile(photoFile));
                        } catch (OutOfMemoryError error) {
                            error.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Only reached when the file exists. An empty path or a missing file takes
                        // the return below.
                        break;
                    }
                }
                return;
            case FLAG_ALBUM:
                if (data != null) {
                    try {
                        Uri uri = data.getData();
                        String[] proj = { MediaStore.Images.Media.DATA };
                        // Resolves the content URI to a file path through the DATA column. A null
                        // cursor or an empty first row throws, and the catch below absorbs it.
                        Cursor cursor = managedQuery(uri, proj, null, null, null);
                        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                        cursor.moveToFirst();
                        headerFilePath = cursor.getString(column_index);
                        File photoFile = new File(headerFilePath);
                        if (photoFile.exists()) {
                            startPhotoZoom(Uri.fromFile(photoFile));
                        } else {
                            return;
                        }
                    } catch (OutOfMemoryError error) {
                        error.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                }
                return;
            // The crop step always breaks. The bitmap comes back in the "data" extra because
            // startPhotoZoom sets return-data.
            case FLAG_CUT:
                if (data != null) {
                    try {
                        Bundle extras = data.getExtras();
                        if (extras != null) {
                            bitmap = extras.getParcelable("data");
                            if (bitmap != null) {
                                // The bitmap is saved first, and then the path for the same name
                                // is built. The upload therefore reads back the file that was just
                                // written, and that file is also passed on as imgPath for the
                                // result screen.
                                AppUtils.saveBitmapToCache(getApplicationContext(), bitmap, "header.jpg");
                                String header_path = AppUtils.getExternalFilePath(getApplicationContext(), "header.jpg");
                                File img = new File(header_path);
                                brushFace(img, header_path);
                            }
                        }
                    } catch (OutOfMemoryError error) {
                        error.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case FLAG_CAMERA_EDIT:
                if (data != null) {
                    try {
                        // A missing extra gives a null path. new File then throws, and the catch
                        // below handles it.
                        String header_path = data.getStringExtra("imgPath");
                        File img = new File(header_path);
                        if (img.exists()) {
                            startPhotoZoom(Uri.fromFile(img));
                        } else {
                            return;
                        }
                    } catch (OutOfMemoryError error) {
                        error.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                }
                return;
        }
        super.onActivityResult(arg0, resulrCode, data);
    }

    public void startPhotoZoom(Uri uri) {
        // Asks the system crop action for a square (aspect 1:1) scaled to 300x300 pixels. The
        // cropped bitmap comes back under FLAG_CUT.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("scale", true);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, FLAG_CUT);
    }

    @Override
    protected void onDestroy() {
        HttpUtil.resetRequestQueue();
        super.onDestroy();
    }

    // 上传刷脸图片并获取脸部标签
    private void brushFace(File file, final String imgPath) {
        // A second call while an upload is pending returns at once, so a repeated crop result
        // cannot start a parallel request.
        if (isLoading) {
            return;
        }
        // If the file is missing, no request is sent and no loading tip is shown.
        if (file.exists()) {
            // The loading tip and the flag are set only here, after the file check, so a missing
            // file leaves both untouched.
            getStatusTip().showLoading();
            isLoading = true;
            String url = ApiUrls.changeFaceTagUrl;
            ImageUploader.uploadImage(this, mUserInfo.user_id, "1", file, url, new StringResulCallback() {

                @Override
                public void onStringResul(String result, boolean isSuccess) {
                    // Reset before any branching, so every outcome, including parse failures,
                    // allows the next upload.
                    isLoading = false;
                    getStatusTip().hideLoading();
                    if (isSuccess) {
                        InterfaceResponseBase base = null;
                        try {
                            // The reply is parsed in two stages. The base type is parsed first to
                            // check errcode and state, and the same string is parsed again into
                            // the full model only when both pass.
                            base = gson.fromJson(result, InterfaceResponseBase.class);
                        } catch (Exception e) {
                            ToastUtil.showResToastDuration(getApplicationContext(), R.string.error_json, 1000);
                            return;
                        }
                        if (base == null) {
                            ToastUtil.showResToastDuration(getApplicationContext(), R.string.error_json, 1000);
                            return;
                        }
                        if (!"0".equals(base.errcode)) {
                            ToastUtil.showText(getApplicationContext(), base.errmsg, 1000);
                        } else {
                            // An errcode of "0" is not enough on its own. The state must also be
                            // "1", or else the failure toast is shown.
                            if ("1".equals(base.state)) {
                                ToastUtil.showText(getApplicationContext(), "刷脸图片上传成功！", 1000);
                                UserBrushFaceResponsModel responseModel = null;
                                try {
                                    responseModel = gson.fromJson(result, UserBrushFaceResponsModel.class);
                                } catch (Exception e) {
                                    ToastUtil.showResToastDuration(getApplicationContext(), R.string.error_json, 1000);
                                    return;
                                }
                                // If res is null, the field reads below throw an exception. The
                                // callback has no catch for that.
                                if (!"0".equals(responseModel.errcode)) {
                                    ToastUtil.showText(getApplicationContext(), base.errmsg, 1000);
                                } else {
                                    // When the server sends no tags, this stays an empty list. The
                                    // result screen therefore still receives a non-null tag list.
                                    ArrayList<String> tags = new ArrayList<String>();
                                    if (responseModel.res.myface_tags != null) {
                                        for (String tag : responseModel.res.myface_tags) {
                                            tags.add(tag);
                                        }

                                        // The cached user tags are only refreshed when that list
                                        // already exists. A null list is left null.
                                        if (mUserInfo.myface_tags != null) {
                                            mUserInfo.myface_tags.clear();
                                            mUserInfo.myface_tags.addAll(responseModel.res.myface_tags);
                                        }
                                    }
                                    Intent intent = new Intent(UserBrushFaceActivity.this, UserBrushFaceResultActivity.class);
                                    intent.putExtra("myface_desc", responseModel.res.myface_desc);
                                    intent.putStringArrayListExtra("myface_tags", tags);
                                    intent.putExtra("imgPath", imgPath);
                                    startActivity(intent);
                                    // Finishing here means Back on the result screen does not
                                    // return to this capture screen.
                                    finish();
                                }
                            } else {
                                ToastUtil.showText(getApplicationContext(), "刷脸图片上传失败！", 1000);
                            }
                        }
                    } else {
                        ToastUtil.showText(getApplicationContext(), "刷脸图片上传失败！", 1000);
                    }
                }
            });
        }
    }

}
