package com.jalsaza.universitystrategy.collegemajor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.jalsaza.universitystrategy.collegemajor.AppTestCase;
import com.jalsaza.universitystrategy.collegemajor.R;
import com.jalsaza.universitystrategy.collegemajor.model.usuallyModel.UserInfoModel;
import com.jalsaza.universitystrategy.collegemajor.util.UserPreferences;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import apiserver.SmsGateway;

/** Register from the login screen, with the SMS auth code. */
public class UserRegisterActivityTest extends AppTestCase {

    /** The code of the last SMS the stand-in's gateway sent to the phone, as the user reads it. */
    static String smsCode(String phone) {
        String sms = SmsGateway.lastTo(phone);
        Matcher m = Pattern.compile("\\d{6}").matcher(sms == null ? "" : sms);
        return m.find() ? m.group() : null;
    }

    /** Asks for a code on the screen and reads it once the screen has been told it was sent. */
    static String askCode(Activity screen, String phone) {
        type(screen, R.id.et_phone, phone);
        screen.findViewById(R.id.tv_get_authcode).performClick();
        waitFor("the code sent", () -> !screen.findViewById(R.id.tv_get_authcode).isEnabled());
        return smsCode(phone);
    }

    /** The register screen as the login screen's register link opens it. */
    UserRegisterActivity open() {
        ThirdLoginActivity login = start(ThirdLoginActivity.class);
        login.findViewById(R.id.user_login_btn_register).performClick();
        Intent intent = shadowOf(login).getNextStartedActivity();
        return start(UserRegisterActivity.class, intent);
    }

    @Test
    public void registerANewPhone() {
        UserRegisterActivity register = open();
        type(register, R.id.et_authcode, askCode(register, "13700002222"));
        type(register, R.id.et_password, "wode2025");
        register.findViewById(R.id.btn_commit).performClick();
        waitFor("the registration", register::isFinishing);

        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        UserInfoModel user = new UserPreferences(RuntimeEnvironment.getApplication()).getUserInfo();
        assertEquals("13700002222", user.mobile);
        Intent form = shadowOf(register).getNextStartedActivity();
        assertEquals(UserCompletePersonalInfoActivity.class.getName(), form.getComponent().getClassName());
        assertEquals("create", form.getStringExtra("flag"));
        assertEquals(user.user_id, form.getStringExtra("user_id"));
    }

    @Test
    public void aRegisteredPhoneGetsNoCode() {
        UserRegisterActivity register = open();
        type(register, R.id.et_phone, "13800138000");
        register.findViewById(R.id.tv_get_authcode).performClick();
        waitFor("the refusal", () -> "该手机号已注册，请直接登录".equals(ShadowToast.getTextOfLatestToast()));

        assertNull(SmsGateway.lastTo("13800138000"));
        assertTrue(register.findViewById(R.id.tv_get_authcode).isEnabled());
    }

    @Test
    public void aWrongAuthCodeIsRefused() {
        UserRegisterActivity register = open();
        String code = askCode(register, "13700004444");
        type(register, R.id.et_authcode, code.equals("000000") ? "111111" : "000000");
        type(register, R.id.et_password, "wode2025");
        register.findViewById(R.id.btn_commit).performClick();
        waitFor("the refusal", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));

        assertFalse(register.isFinishing());
        assertEquals("", new UserPreferences(RuntimeEnvironment.getApplication()).getUserInfo().user_id);
    }
}
