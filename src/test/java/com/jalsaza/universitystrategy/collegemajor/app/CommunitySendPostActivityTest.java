package com.jalsaza.universitystrategy.collegemajor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.chinark.apppickimagev3.ui.PhotoWallActivity;
import com.jalsaza.universitystrategy.collegemajor.ApiUrls;
import com.jalsaza.universitystrategy.collegemajor.AppTestCase;
import com.jalsaza.universitystrategy.collegemajor.R;
import com.jalsaza.universitystrategy.collegemajor.model.interfaceModel.CommunityHomeModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

/** Writing a new post: topic, pictures from the album, the content checks, the login gate. */
public class CommunitySendPostActivityTest extends AppTestCase {

    /** The device's photo album as MediaStore serves it to the picker. */
    public static class Album extends ContentProvider {
        final List<String> paths = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA});
            for (String path : paths) {
                cursor.addRow(new Object[] {path});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** An album of that many camera pictures (real JPEGs). */
    static void album(int count) throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Album album = Robolectric.setupContentProvider(Album.class, MediaStore.AUTHORITY);
        File dcim = new File(Environment.getExternalStorageDirectory(), "DCIM");
        dcim.mkdirs();
        for (int i = 0; i < count; i++) {
            File photo = new File(dcim, "IMG_" + i + ".jpg");
            ImageIO.write(new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB), "jpg", photo);
            album.paths.add(photo.getPath());
        }
    }

    @Test
    public void aPostWithATopicAndPicturesAppearsAtTheTopOfTheFeed() throws Exception {
        album(2);
        signIn("8590", "发帖的人");
        CommunityActivity feed = CommunityActivityTest.openFeed();
        feed.findViewById(R.id.community_add_post).performClick();
        CommunitySendPostActivity send = start(CommunitySendPostActivity.class, shadowOf(feed).getNextStartedActivity());
        EditText content = send.findViewById(R.id.etPostContent);

        // The topic, from the topic list.
        send.findViewById(R.id.imui_chat_input_constant_btn).performClick();
        IntentForResult topicPick = shadowOf(send).getNextStartedActivityForResult();
        CommunitySelectTopicActivity topics = start(CommunitySelectTopicActivity.class, topicPick.intent);
        waitFor("the topics", () -> topics.topicList.size() == 4);
        ListView topicList = topics.findViewById(R.id.lv_topic);
        shadowOf(topicList).performItemClick(3);
        shadowOf(send).receiveResult(topicPick.intent, Activity.RESULT_OK, shadowOf(topics).getResultIntent());
        assertEquals("#学习方法#", content.getText().toString());
        content.append("我的英语背诵计划，欢迎一起打卡");

        // Two pictures from the album.
        send.findViewById(R.id.imui_chat_input_action_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.select_header_album).performClick();
        IntentForResult albumPick = shadowOf(send).getNextStartedActivityForResult();
        PhotoWallActivity wall = start(PhotoWallActivity.class, albumPick.intent);
        GridView grid = wall.getWindow().getDecorView().findViewWithTag("photo_wall_grid");
        shadowOf(grid).performItemClick(0);
        shadowOf(grid).performItemClick(1);
        wall.getWindow().getDecorView().findViewWithTag("photo_wall_confirm").performClick();
        shadowOf(send).receiveResult(albumPick.intent, Activity.RESULT_OK, null);
        assertEquals(3, ((GridView) send.findViewById(R.id.gvSelectedPic)).getAdapter().getCount());

        send.findViewById(R.id.btSend).performClick();
        waitFor("the post", send::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());

        // The feed reloads on the event and shows the post first, with its topic and pictures.
        waitFor("the new post in the feed", () -> "我的英语背诵计划，欢迎一起打卡".equals(feed.communityList.get(0).content));
        CommunityHomeModel mine = feed.communityList.get(0);
        assertEquals("学习方法", mine.subject_info.get(0).title);
        assertEquals(2, mine.img.size());
        assertTrue(mine.img.get(0).contains("/thumb/"));
        byte[] picture = fetchBytes(ApiUrls.ossImageBaseUrl + mine.img.get(1).replace("/thumb/", "/"));
        assertTrue(ImageIO.read(new ByteArrayInputStream(picture)).getWidth() > 0);
    }

    @Test
    public void anEmptyOrTooLongPostIsNotSent() {
        signIn("8591", "写太多的人");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommunitySendPostActivity.class);
        intent.putExtra("topicId", "1");
        intent.putExtra("topicName", "高考加油站");
        CommunitySendPostActivity send = start(CommunitySendPostActivity.class, intent);
        EditText content = send.findViewById(R.id.etPostContent);
        assertEquals("#高考加油站#", content.getText().toString());

        send.findViewById(R.id.btSend).performClick();
        assertEquals("请输入内容！", ShadowToast.getTextOfLatestToast());

        // A topic picked later replaces the one the screen was opened with.
        send.findViewById(R.id.imui_chat_input_constant_btn).performClick();
        IntentForResult topicPick = shadowOf(send).getNextStartedActivityForResult();
        CommunitySelectTopicActivity topics = start(CommunitySelectTopicActivity.class, topicPick.intent);
        waitFor("the topics", () -> topics.topicList.size() == 4);
        shadowOf((ListView) topics.findViewById(R.id.lv_topic)).performItemClick(3);
        shadowOf(send).receiveResult(topicPick.intent, Activity.RESULT_OK, shadowOf(topics).getResultIntent());
        assertEquals("#学习方法#", content.getText().toString());

        content.append("加".repeat(301));
        send.findViewById(R.id.btSend).performClick();
        assertEquals("最多300个字符", ShadowToast.getTextOfLatestToast());
        assertFalse(send.isFinishing());
        assertFalse(send.getStatusTip().isShowing());
    }

    @Test
    public void theDeleteKeyTakesAnEmojiCodeWholeAndALoneBracketAlone() {
        signIn("8592", "删字的人");
        CommunitySendPostActivity send = start(CommunitySendPostActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CommunitySendPostActivity.class));
        EditText content = send.findViewById(R.id.etPostContent);
        content.setText("好[微笑]");
        content.setSelection(content.length());
        send.onInputViewClick(0, 0, "");
        assertEquals("好", content.getText().toString());

        content.setText("好]");
        content.setSelection(2);
        send.onInputViewClick(0, 0, "");
        assertEquals("好", content.getText().toString());
    }

    @Test
    public void sendingWhileLoggedOutAsksToLogIn() {
        CommunityActivity feed = CommunityActivityTest.openFeed();
        feed.findViewById(R.id.community_add_post).performClick();

        PopupWindow login = shadowOf(feed.getApplication()).getLatestPopupWindow();
        assertTrue(login.isShowing());
        assertTrue(login.getContentView().findViewById(R.id.base_login_button) != null);
        assertNull(shadowOf(feed).getNextStartedActivity());
    }
}
