package com.jalsaza.universitystrategy.collegemajor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.jalsaza.universitystrategy.collegemajor.AppTestCase;
import com.jalsaza.universitystrategy.collegemajor.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowEnvironment;

/** Taking a photo with CameraActivity and MyPictureCallback. */
@Config(shadows = PhotoCamera.class)
public class CameraActivityTest extends AppTestCase {

    @Before
    public void phone() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        PhotoCamera.install(PhotoCamera.jpeg(64, 48));
    }

    @Test
    public void theFrontShotIsSavedUprightAndReturnedWith140() {
        CameraActivity camera = start(CameraActivity.class);
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());

        camera.findViewById(R.id.iv_takephoto).performClick();

        ShadowActivity shadow = shadowOf(camera);
        assertEquals(140, shadow.getResultCode());
        assertTrue(camera.isFinishing());
        Bitmap saved = BitmapFactory.decodeFile(shadow.getResultIntent().getStringExtra("imgPath"));
        // The landscape sensor image is turned upright.
        assertEquals(48, saved.getWidth());
        assertEquals(64, saved.getHeight());
    }

    @Test
    public void switchingOpensTheBackCamera() {
        CameraActivity camera = start(CameraActivity.class);

        camera.findViewById(R.id.iv_change).performClick();

        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
    }
}
