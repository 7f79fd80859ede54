package com.jalsaza.universitystrategy.collegemajor.app;

import static com.jalsaza.universitystrategy.collegemajor.app.UserRegisterActivityTest.askCode;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.jalsaza.universitystrategy.collegemajor.AppTestCase;
import com.jalsaza.universitystrategy.collegemajor.R;
import com.jalsaza.universitystrategy.collegemajor.util.UserPreferences;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Forgotten password: the SMS code proves the phone, then a new password is set and works. */
public class UserForgetPswActivityTest extends AppTestCase {

    @Test
    public void forgotPasswordThenResetAndLogIn() {
        ThirdLoginActivity login = start(ThirdLoginActivity.class);
        login.findViewById(R.id.user_login_btn_forget).performClick();
        UserForgetPswActivity forget = start(UserForgetPswActivity.class, shadowOf(login).getNextStartedActivity());
        type(forget, R.id.et_authcode, askCode(forget, "15866668888"));
        forget.findViewById(R.id.btn_commit).performClick();
        waitFor("the reset screen", () -> shadowOf(forget).peekNextStartedActivity() != null);

        Intent resetIntent = shadowOf(forget).getNextStartedActivity();
        assertEquals("10003", resetIntent.getStringExtra("user_id"));
        UserResetPswActivity reset = start(UserResetPswActivity.class, resetIntent);
        type(reset, R.id.edit_password, "xinmima2025");
        type(reset, R.id.edit_repassword, "xinmima2026");
        reset.findViewById(R.id.btn_register_next).performClick();
        assertEquals("两次密码不相同，请检查！", ShadowToast.getTextOfLatestToast());
        type(reset, R.id.edit_repassword, "xinmima2025");
        reset.findViewById(R.id.btn_register_next).performClick();
        waitFor("the new password", reset::isFinishing);
        assertEquals("修改密码成功，请重新登录！", ShadowToast.getTextOfLatestToast());

        ThirdLoginActivity again = start(ThirdLoginActivity.class, shadowOf(reset).getNextStartedActivity());
        type(again, R.id.user_login_et_account, "15866668888");
        type(again, R.id.user_login_et_psw, "xinmima2025");
        again.findViewById(R.id.user_login_btn_login).performClick();
        waitFor("the login", again::isFinishing);
        assertEquals("10003", new UserPreferences(RuntimeEnvironment.getApplication()).getUserInfo().user_id);
    }
}
