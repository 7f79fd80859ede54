package com.jalsaza.universitystrategy.collegemajor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.widget.ListView;

import com.baidu.mapapi.MKLocationManager;
import com.jalsaza.universitystrategy.collegemajor.AppTestCase;
import com.jalsaza.universitystrategy.collegemajor.BaseInfo.mBaseActivity;
import com.jalsaza.universitystrategy.collegemajor.R;
import com.jalsaza.universitystrategy.collegemajor.model.usuallyModel.UserInfoModel;
import com.jalsaza.universitystrategy.collegemajor.util.UserPreferences;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Complete a new profile (after login) and edit one (from the home page), with its popups. */
public class UserCompletePersonalInfoActivityTest extends AppTestCase {

    Application app = RuntimeEnvironment.getApplication();

    /** The form as the login screen (flag "create") or the home page (flag "edit") opens it. */
    static UserCompletePersonalInfoActivity open(String flag, String userId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserCompletePersonalInfoActivity.class);
        intent.putExtra("flag", flag);
        intent.putExtra("user_id", userId);
        intent.putExtra("type", "0");
        return start(UserCompletePersonalInfoActivity.class, intent);
    }

    void choose(UserCompletePersonalInfoActivity form, int row, int option) {
        form.findViewById(row).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(option).performClick();
    }

    UserInfoModel stored() {
        return new UserPreferences(app).getUserInfo();
    }

    @Test
    public void completeANewProfile() {
        MKLocationManager.resetForTests();
        signIn("10003", "");
        UserCompletePersonalInfoActivity form = open("create", "10003");
        // A new profile starts from an empty stored user once the server's data has come.
        waitFor("the form", () -> mBaseActivity.mUserInfo.user_id.isEmpty());
        Location shanghai = new Location("baidu");
        shanghai.setLatitude(31.24);
        shanghai.setLongitude(121.49);
        MKLocationManager.deliver(shanghai);
        waitFor("the province of the location", () -> text(form, R.id.tv_selectarea).equals("上海"));

        type(form, R.id.et_nickname, "沪上学子");
        choose(form, R.id.rl_subject, R.id.subject_li);
        choose(form, R.id.rl_gender, R.id.gender_female);
        choose(form, R.id.rl_grade, R.id.grade_three);
        form.findViewById(R.id.rl_birth).performClick();
        DatePickerDialog birthday = (DatePickerDialog) ShadowDialog.getLatestDialog();
        birthday.updateDate(2007, 2, 5);
        birthday.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the birthday", () -> text(form, R.id.tv_birth).equals("3月5日"));
        assertEquals("理科", text(form, R.id.tv_subject));
        assertEquals("女", text(form, R.id.tv_gender));
        assertEquals("高三", text(form, R.id.tv_grade));

        form.findViewById(R.id.tv_save).performClick();
        waitFor("the saved profile", form::isFinishing);

        assertEquals(150, shadowOf(form).getResultCode());
        UserInfoModel user = stored();
        assertEquals("10003", user.user_id);
        assertEquals("0", user.is_complete);
        assertEquals("沪上学子", user.nickname);
        assertEquals("上海", user.prov_name);
        assertEquals("0305", user.birth);
    }

    @Test
    public void anEmptyNicknameIsNotSavedAndBackIsRefused() {
        signIn("10003", "");
        UserCompletePersonalInfoActivity form = open("create", "10003");
        waitFor("the form", () -> mBaseActivity.mUserInfo.user_id.isEmpty());

        type(form, R.id.et_nickname, "  ");
        form.findViewById(R.id.tv_save).performClick();
        assertEquals("请完善个人资料后再保存", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        form.onBackPressed();
        assertEquals("请完善个人资料后再保存", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
    }

    @Test
    public void editTheProfileWithAPickedProvince() {
        signIn("10004", "广东学长阿杰");
        UserCompletePersonalInfoActivity form = open("edit", "10004");
        waitFor("the profile", () -> text(form, R.id.et_nickname).equals("广东学长阿杰"));
        assertEquals("广东", text(form, R.id.tv_selectarea));
        assertEquals("理科", text(form, R.id.tv_subject));
        assertEquals("其他", text(form, R.id.tv_grade));
        assertEquals("08月21日", text(form, R.id.tv_birth));

        form.findViewById(R.id.rl_selectaddress).performClick();
        SelectAreaActivity areas = start(SelectAreaActivity.class, shadowOf(form).getNextStartedActivity());
        ListView list = (ListView) areas.findViewById(R.id.lvList);
        list.performItemClick(null, 8, list.getAdapter().getItemId(8));
        assertEquals("上海", text(form, R.id.tv_selectarea));
        type(form, R.id.et_signature, "冲刺985！");

        form.findViewById(R.id.tv_save).performClick();
        waitFor("the saved profile", form::isFinishing);

        UserInfoModel user = stored();
        assertEquals("上海", user.prov_name);
        assertEquals("冲刺985！", URLDecoder.decode(user.signature, StandardCharsets.UTF_8));
    }
}
