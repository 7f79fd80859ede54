package com.jalsaza.universitystrategy.collegemajor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalsaza.chart.view.LineChartView;
import com.jalsaza.universitystrategy.collegemajor.ApiUrls;
import com.jalsaza.universitystrategy.collegemajor.AppTestCase;
import com.jalsaza.universitystrategy.collegemajor.R;
import com.jalsaza.universitystrategy.collegemajor.BaseInfo.HttpUtil;
import com.jalsaza.universitystrategy.collegemajor.model.interfaceModel.MyMajorModel;
import com.jalsaza.universitystrategy.collegemajor.model.interfaceModel.UserCenterMyMajorResponseModel;

import cn.sharesdk.framework.ShareSDK;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** A major's intro, schools and salary chart; following it (and the login gate); sharing it. */
public class MajorQueryInfoActivityTest extends AppTestCase {

    /** The majors the stand-in keeps as followed by the user signed in on this device. */
    static List<String> myMajors() {
        UserCenterMyMajorResponseModel m = HttpUtil.getGson().fromJson(request(ApiUrls.majorMyFocusUrl, null),
                UserCenterMyMajorResponseModel.class);
        List<String> ids = new ArrayList<>();
        for (MyMajorModel major : m.res.major_list) {
            ids.add(major.major_id);
        }
        return ids;
    }

    /** The detail as a hot tag or search hit opens it: MajorQueryActivity with major_id, the detail embedded. */
    static MajorQueryInfoActivity openDetail(String majorId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MajorQueryActivity.class).putExtra("major_id", majorId);
        MajorQueryActivity page = start(MajorQueryActivity.class, intent);
        MajorQueryInfoActivity info = (MajorQueryInfoActivity) page.manager.getActivity("MajorInfoActivity");
        waitFor("the detail", () -> info.responseDetail != null);
        return info;
    }

    /** The shown view with this id in the rows of the detail list. */
    static View inList(MajorQueryInfoActivity info, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = info.src_data.getRefreshableView();
        for (int i = 0; i < list.getChildCount(); i++) {
            View v = list.getChildAt(i).findViewById(id);
            if (v != null && v.isShown()) {
                return v;
            }
        }
        fail("no shown view " + info.getResources().getResourceEntryName(id));
        return null;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void introSchoolsAndSalaryCurve() {
        MajorQueryInfoActivity info = openDetail("080901");
        View head = info.getWindow().getDecorView();
        assertEquals("计算机科学与技术", text(head, R.id.majorInfo_Name));
        assertEquals("四年", text(head, R.id.majorInfo_StudyTime));
        assertTrue(text(head, R.id.expand_text_view).startsWith("培养掌握计算机软硬件基础理论"));
        waitFor("the job prospect", () -> info.responseEmploymentDirection != null);
        assertTrue(((TextView) inList(info, R.id.employment_direction)).getText().toString().contains("互联网企业"));

        // Schools offering it: a row under the tabs for each of the five, numbered; a row opens the school.
        inList(info, R.id.tab2).performClick();
        waitFor("the schools", () -> info.school_list.size() == 5);
        ListView list = info.src_data.getRefreshableView();
        assertEquals(6, info.openAcademyAdapter.getCount());
        View last = info.openAcademyAdapter.getView(5, null, list);
        assertEquals("华中科技大学", text(last, R.id.major_query_detail_academy_name));
        assertEquals("5", text(last, R.id.major_query_detail_academy_number));
        list.performItemClick(null, 3, 3);
        Intent school = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SchoolInfoActivity.class.getName(), school.getComponent().getClassName());
        assertEquals("102", school.getStringExtra(SchoolInfoActivity.UNI_ID_FLAG));

        // Salary: the average and the curve of pay by years of work, drawn for real.
        inList(info, R.id.tab3).performClick();
        View salary = inList(info, R.id.opensalary);
        assertEquals("￥14400", text(salary, R.id.salary_chart_average));
        LineChartView chart = (LineChartView) ((ViewGroup) salary.findViewById(R.id.ll_salary_chart)).getChildAt(0);
        chart.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        chart.layout(0, 0, 400, 200);
        Bitmap bitmap = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
        chart.draw(new Canvas(bitmap));
        // Pay rises with the years, so the line stands higher at the right than at the left.
        assertTrue(lineTop(bitmap, 30) > lineTop(bitmap, 370) + 100);
    }

    @Test
    public void followAndUnfollowAMajor() {
        signInAs("13912345678", "xuexi888");
        MajorQueryInfoActivity info = openDetail("020301");
        TextView follow = info.findViewById(R.id.tvMajorAttention);
        assertEquals("关注", follow.getText().toString());

        follow.performClick();
        waitFor("the follow", () -> "已关注".equals(follow.getText().toString()));
        assertTrue(myMajors().contains("020301"));

        follow.performClick();
        waitFor("the unfollow", () -> "关注".equals(follow.getText().toString()));
        assertFalse(myMajors().contains("020301"));
    }

    @Test
    public void followingWhileLoggedOutAsksToLogIn() {
        MajorQueryInfoActivity info = openDetail("020301");
        info.findViewById(R.id.tvMajorAttention).performClick();

        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        assertEquals("关注", text(info.getWindow().getDecorView(), R.id.tvMajorAttention));
        pop.getContentView().findViewById(R.id.base_login_button).performClick();
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ThirdLoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(ThirdLoginActivity.ThiredLoginSource_SchoolInfo,
                login.getIntExtra(ThirdLoginActivity.ThiredLoginSource_Flag, -1));
    }

    @Test
    public void shareAMajor() {
        ShareSDK.clientValid = true;
        MajorQueryInfoActivity info = openDetail("100201");
        info.findViewById(R.id.llShare).performClick();
        PopupWindow sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(sheet.isShowing());

        sheet.getContentView().findViewById(R.id.shareQQfriend).performClick();
        waitFor("the share result", () -> "分享成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("临床医学", ShareSDK.lastShare.values.get("text"));
        assertFalse(sheet.isShowing());
    }

    /** The topmost row of the line's colour in column x, or -1. */
    static int lineTop(Bitmap bitmap, int x) {
        for (int y = 0; y < bitmap.getHeight(); y++) {
            if (bitmap.getPixel(x, y) == Color.rgb(255, 149, 85)) {
                return y;
            }
        }
        return -1;
    }
}
