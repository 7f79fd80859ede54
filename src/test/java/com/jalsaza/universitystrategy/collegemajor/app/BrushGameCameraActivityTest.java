package com.jalsaza.universitystrategy.collegemajor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;

import com.jalsaza.universitystrategy.collegemajor.AppTestCase;
import com.jalsaza.universitystrategy.collegemajor.R;

import java.io.File;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

/** The face-scan game: hold to shoot, circle crop, OSS upload, shualianUrlFormat, result page. */
@Config(shadows = PhotoCamera.class)
public class BrushGameCameraActivityTest extends AppTestCase {

    @Test
    public void aLongHoldScansTheFaceAndOpensItsResultPage() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        PhotoCamera.install(PhotoCamera.jpeg(640, 480));
        BrushGameCameraActivity game = start(BrushGameCameraActivity.class);
        ShadowActivity shadow = shadowOf(game);
        View scan = game.findViewById(R.id.btn_game_brush_face);

        scan.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 20, 20, 0));
        scan.performLongClick();
        // The screen times the hold with the wall clock: more than two seconds.
        long down = System.currentTimeMillis();
        waitFor("a hold of two seconds", () -> System.currentTimeMillis() - down > 2000);
        scan.dispatchTouchEvent(MotionEvent.obtain(0, 2100, MotionEvent.ACTION_UP, 20, 20, 0));

        waitFor("the result page", () -> shadow.peekNextStartedActivity() != null);
        Intent page = shadow.getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), page.getComponent().getClassName());
        String url = page.getStringExtra("BROWSER_URL_INFO");
        assertTrue(url, url.contains("web/shualian?file="));
        String photo = page.getStringExtra("SHAREIMAGPATH");
        assertTrue(photo.endsWith("/gaokaobang/temp/brushHeader.jpg") && new File(photo).isFile());
        assertTrue(fetch(url).contains("颜值指数"));
    }
}
