package com.jalsaza.universitystrategy.collegemajor.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Environment;
import android.widget.TextView;

import com.jalsaza.universitystrategy.collegemajor.AppTestCase;
import com.jalsaza.universitystrategy.collegemajor.R;
import com.jalsaza.universitystrategy.collegemajor.widget.ForceUpdateDialog;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The update check of the home page: an app older than the server's minimum must download the new APK. */
public class ForceUpdateDialogTest extends AppTestCase {

    Application app = RuntimeEnvironment.getApplication();
    File apk = new File(Environment.getExternalStorageDirectory() + "/temp/gaokao.apk");
    Signature ours = new Signature("3082019a30820103a0030201");

    /** The installed app is version 0 (below the server's minimum 1), signed with ours. */
    @Before
    public void olderApp() {
        PackageInfo installed = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        installed.versionCode = 0;
        installed.signatures = new Signature[] {ours};
    }

    /** What the package manager reads from the downloaded file. */
    void downloadSignedWith(Signature signature) {
        PackageInfo archive = new PackageInfo();
        archive.packageName = app.getPackageName();
        archive.signatures = new Signature[] {signature};
        shadowOf(app.getPackageManager()).setPackageArchiveInfo(apk.getAbsolutePath(), archive);
    }

    /** Starts the app's shell; the home page asks for updates and shows the forced-update dialog. */
    Dialog updateDialog() {
        start(MainActivity.class);
        waitFor("the update dialog", () -> ShadowDialog.getLatestDialog() instanceof ForceUpdateDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(shadowOf(dialog).isCancelable());
        return dialog;
    }

    String progress(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.progress)).getText().toString();
    }

    @Test
    public void theNewApkIsDownloadedAndHandedToTheInstaller() throws Exception {
        downloadSignedWith(ours);
        Dialog dialog = updateDialog();
        assertTrue(((TextView) dialog.findViewById(R.id.message)).getText().toString().contains("新增院校排行榜"));
        shadowOf(app).clearNextStartedActivities();

        dialog.findViewById(R.id.download).performClick();
        waitFor("the installer", () -> shadowOf(app).peekNextStartedActivity() != null);

        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(Uri.fromFile(apk), install.getData());
        assertEquals("application/vnd.android.package-archive", install.getType());
        byte[] served = fetchBytes(System.getProperty("gk.api.base") + "download/gaokao.apk");
        assertArrayEquals(served, Files.readAllBytes(apk.toPath()));
        assertTrue(dialog.isShowing());
    }

    @Test
    public void anApkSignedByOthersIsDeletedNotInstalled() {
        downloadSignedWith(new Signature("3082019a30820103a0030202"));
        Dialog dialog = updateDialog();
        shadowOf(app).clearNextStartedActivities();

        dialog.findViewById(R.id.download).performClick();
        waitFor("the download", () -> progress(dialog).equals("下载失败，请重试！"));

        assertFalse(apk.exists());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
