package com.jalsaza.universitystrategy.collegemajor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;

import com.jalsaza.universitystrategy.collegemajor.AppTestCase;
import com.jalsaza.universitystrategy.collegemajor.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Face tags: photo, crop, upload to changeFaceTagUrl, tags read off the photo, result page. */
public class UserBrushFaceActivityTest extends AppTestCase {

    @Test
    public void theCroppedPhotoGetsTagsFromItsColours() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        signIn("20003", "刷脸同学");
        UserBrushFaceActivity face = start(UserBrushFaceActivity.class);
        ShadowActivity shadow = shadowOf(face);

        face.findViewById(R.id.tvBrushFace).performClick();
        ShadowActivity.IntentForResult camera = shadow.getNextStartedActivityForResult();
        assertEquals(CameraActivity.class.getName(), camera.intent.getComponent().getClassName());
        // The camera screen's answer: result 140 and the saved photo.
        File photo = new File(face.getCacheDir(), "shot.png");
        Bitmap orange = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
        orange.eraseColor(Color.rgb(255, 180, 60));
        try (FileOutputStream out = new FileOutputStream(photo)) {
            orange.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadow.receiveResult(camera.intent, 140, new Intent().putExtra("imgPath", photo.getPath()));

        // The system crop hands back the 300x300 square.
        ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        shadow.receiveResult(crop.intent, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(orange, 0, 0, 300, 300)));

        shadowOf(face.getApplication()).clearNextStartedActivities();
        waitFor("the result page", () -> shadow.peekNextStartedActivity() != null);
        Intent result = shadow.getNextStartedActivity();
        assertEquals(UserBrushFaceResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("刷脸图片上传成功！", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("阳光", "热情", "活力", "温柔"), result.getStringArrayListExtra("myface_tags"));
        assertTrue(face.isFinishing());

        UserBrushFaceResultActivity page = start(UserBrushFaceResultActivity.class, result);
        assertTrue(text(page, R.id.tvDesc).contains("阳光又热情"));
        page.findViewById(R.id.idBrushFaceAgain).performClick();
        assertEquals(CommunityUserCenterActivity.class.getName(), nextStarted());
    }
}
