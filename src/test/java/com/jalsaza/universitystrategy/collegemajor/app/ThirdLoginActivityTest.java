package com.jalsaza.universitystrategy.collegemajor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.jalsaza.universitystrategy.collegemajor.AppTestCase;
import com.jalsaza.universitystrategy.collegemajor.R;
import com.jalsaza.universitystrategy.collegemajor.model.usuallyModel.UserInfoModel;
import com.jalsaza.universitystrategy.collegemajor.util.AppUtils;
import com.jalsaza.universitystrategy.collegemajor.util.UserPreferences;

import cn.sharesdk.framework.ShareSDK;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class ThirdLoginActivityTest extends AppTestCase {

    Application app;
    ThirdLoginActivity login;

    /** Opened as the "Me" menu opens it. */
    static ThirdLoginActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ThirdLoginActivity.class);
        intent.putExtra(ThirdLoginActivity.ThiredLoginSource_Flag, ThirdLoginActivity.ThiredLoginSource_MyIndexLogin);
        return start(ThirdLoginActivity.class, intent);
    }

    static void logIn(ThirdLoginActivity login, String phone, String password) {
        type(login, R.id.user_login_et_account, phone);
        type(login, R.id.user_login_et_psw, password);
        login.findViewById(R.id.user_login_btn_login).performClick();
    }

    @Before
    public void openLogin() {
        app = RuntimeEnvironment.getApplication();
        login = open();
    }

    void logIn(String phone, String password) {
        logIn(login, phone, password);
    }

    UserInfoModel stored() {
        return new UserPreferences(app).getUserInfo();
    }

    @Test
    public void aPhoneAndPasswordLogIn() {
        // Logged out, the avatar of the "Me" menu opens this screen; the menu shows the user after.
        MyActivity me = MyActivityTest.openMenu();
        me.findViewById(R.id.iv_head).performClick();
        login = start(ThirdLoginActivity.class, shadowOf(app).getNextStartedActivity());
        logIn("13912345678", "xuexi888");
        waitFor("the login", login::isFinishing);

        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals("江苏文科生", text(me, R.id.user_nearby_nickname));
        assertEquals("10002", stored().user_id);
        assertEquals("江苏文科生", stored().nickname);
        assertEquals("13912345678", AppUtils.getLocalCount(app).account);
        // A complete profile needs no form.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void aWrongPasswordIsRefused() {
        logIn("13912345678", "xuexi999");
        waitFor("the refusal", () -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));

        assertFalse(login.isFinishing());
        assertEquals("", stored().user_id);
    }

    @Test
    public void thePhoneAndPasswordAreCheckedFirst() {
        logIn("", "xuexi888");
        assertEquals("手机号码不能为空！", ShadowToast.getTextOfLatestToast());
        logIn("12912345678", "xuexi888");
        assertEquals("手机号码不合法！", ShadowToast.getTextOfLatestToast());
        logIn("13912345678", "12345");
        assertEquals("密码只能是6-16位！", ShadowToast.getTextOfLatestToast());
        // A 17x number is valid: the password is checked next.
        logIn("17712345678", "12345");
        assertEquals("密码只能是6-16位！", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
    }

    @Test
    public void qqSignInOpensTheProfileFormOfANewUser() {
        ShareSDK.clientValid = true;
        ShareSDK.setNextUser("QQ5C0FFEE1234", "qq-token-1", "QQ新同学", "http://q.qlogo.example/u/7/40");
        login.findViewById(R.id.user_login_btn_qq).performClick();
        waitFor("the profile form", () -> shadowOf(login).peekNextStartedActivity() != null);

        Intent form = shadowOf(login).getNextStartedActivity();
        assertEquals(UserCompletePersonalInfoActivity.class.getName(), form.getComponent().getClassName());
        assertEquals("three", form.getStringExtra("flag"));
        UserInfoModel user = stored();
        assertEquals(user.user_id, form.getStringExtra("user_id"));
        assertEquals("QQ新同学", user.nickname);
        assertEquals("1", user.opentype);
        // The QQ picture is asked for in its 100px size.
        assertEquals("http://q.qlogo.example/u/7/100", user.openpic);
        assertTrue(login.isFinishing());
    }

    @Test
    public void qqSignInNeedsTheClient() {
        login.findViewById(R.id.user_login_btn_qq).performClick();

        assertEquals("请先安装腾讯QQ", ShadowToast.getTextOfLatestToast());
        assertEquals("", stored().user_id);
    }
}
