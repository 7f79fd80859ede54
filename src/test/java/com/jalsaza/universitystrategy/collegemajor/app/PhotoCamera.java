package com.jalsaza.universitystrategy.collegemajor.app;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;

import java.io.ByteArrayOutputStream;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;

/**
 * The device's camera for the tests: Robolectric's camera (cameras added with
 * ShadowCamera.addCameraInfo), whose shot is a real JPEG of what the lens sees (frame) instead of
 * Robolectric's empty picture.
 */
@Implements(Camera.class)
public class PhotoCamera extends ShadowCamera {

    /** The JPEG the next shot delivers. */
    public static byte[] frame;

    @RealObject
    private Camera camera;

    @Override
    @Implementation
    protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw,
            Camera.PictureCallback jpeg) {
        if (shutter != null) {
            shutter.onShutter();
        }
        if (jpeg != null) {
            jpeg.onPictureTaken(frame, camera);
        }
    }

    /** A w x h JPEG, as the sensor sees it. */
    public static byte[] jpeg(int w, int h) {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.rgb(230, 190, 160));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        b.compress(Bitmap.CompressFormat.JPEG, 95, out);
        return out.toByteArray();
    }

    static Camera.CameraInfo info(int facing, int orientation) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = facing;
        info.orientation = orientation;
        return info;
    }

    /** A phone with a front camera (index 0, mounted at 270) and a back camera (index 1, at 90). */
    public static void install(byte[] shot) {
        ShadowCamera.clearCameraInfo();
        ShadowCamera.addCameraInfo(0, info(Camera.CameraInfo.CAMERA_FACING_FRONT, 270));
        ShadowCamera.addCameraInfo(1, info(Camera.CameraInfo.CAMERA_FACING_BACK, 90));
        frame = shot;
    }
}
