package com.jalsaza.universitystrategy.collegemajor.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.EditText;

import com.jalsaza.universitystrategy.collegemajor.AppTestCase;
import com.jalsaza.universitystrategy.collegemajor.BaseInfo.HttpUtil;
import com.jalsaza.universitystrategy.collegemajor.R;
import com.jalsaza.universitystrategy.collegemajor.util.AppUtils;
import com.jalsaza.universitystrategy.collegemajor.widget.HeaderSelectDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** Changing the avatar on the profile form: camera, system crop, multipart upload to avatarUploadUrl. */
public class UserAvatarTest extends AppTestCase {

    Application app = RuntimeEnvironment.getApplication();

    static Bitmap picture(int w, int h) {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.rgb(90, 140, 200));
        return b;
    }

    @Test
    public void aCroppedCameraPhotoIsUploadedAndServedAsTheAvatar() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        HttpUtil.init(app);
        signIn("10001", "北京考生小林");
        // Opened for editing as the task list's "上传头像" does; the form fills from the server.
        UserCompletePersonalInfoActivity form = UserCompletePersonalInfoActivityTest.open("edit", "10001");
        ShadowActivity shadow = shadowOf(form);
        EditText nickname = form.findViewById(R.id.et_nickname);
        waitFor("the profile", () -> nickname.getText().length() > 0);

        form.findViewById(R.id.iv_header).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet instanceof HeaderSelectDialog && sheet.isShowing());
        sheet.findViewById(R.id.select_header_camera).performClick();

        // The camera app writes its photo where it was asked to.
        ShadowActivity.IntentForResult camera = shadow.getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (FileOutputStream out = new FileOutputStream(output.getPath())) {
            picture(640, 480).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadow.receiveResult(camera.intent, Activity.RESULT_OK, null);
        // The system crop hands back the 300x300 square.
        ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        assertEquals(300, crop.intent.getIntExtra("outputX", 0));
        shadow.receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", picture(300, 300)));

        form.findViewById(R.id.tv_save).performClick();

        // The avatar goes first, then the profile is saved and the form closes.
        waitFor("the profile saved", form::isFinishing);
        assertEquals(150, shadow.getResultCode());
        byte[] sent = Files.readAllBytes(Paths.get(AppUtils.getExternalFilePath(app, "header.jpg")));
        assertArrayEquals(sent, fetchBytes(System.getProperty("gk.api.base") + "img/upload/avatar/10001_1.jpg"));
    }

    @Test
    public void anAlbumPictureGoesToTheCrop() throws Exception {
        signIn("10001", "北京考生小林");
        UserCompletePersonalInfoActivity form = UserCompletePersonalInfoActivityTest.open("edit", "10001");
        ShadowActivity shadow = shadowOf(form);
        // The gallery's media store knows where its picture lies.
        File picked = new File(app.getCacheDir(), "album.jpg");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            picture(400, 300).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ContentProvider() {
            public boolean onCreate() {
                return true;
            }

            public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
                MatrixCursor rows = new MatrixCursor(columns);
                rows.addRow(new Object[] {picked.getPath()});
                return rows;
            }

            public String getType(Uri uri) {
                return "image/jpeg";
            }

            public Uri insert(Uri uri, ContentValues values) {
                return null;
            }

            public int delete(Uri uri, String where, String[] args) {
                return 0;
            }

            public int update(Uri uri, ContentValues values, String where, String[] args) {
                return 0;
            }
        });

        form.findViewById(R.id.iv_header).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.select_header_album).performClick();
        ShadowActivity.IntentForResult album = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, album.intent.getAction());
        shadow.receiveResult(album.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));

        ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        assertEquals(Uri.fromFile(picked), crop.intent.getData());
    }
}
