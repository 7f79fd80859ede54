package com.jalsaza.universitystrategy.collegemajor.app;

import static com.jalsaza.universitystrategy.collegemajor.app.UserRegisterActivityTest.askCode;
import static org.junit.Assert.assertEquals;

import com.jalsaza.universitystrategy.collegemajor.AppTestCase;
import com.jalsaza.universitystrategy.collegemajor.R;
import com.jalsaza.universitystrategy.collegemajor.util.UserPreferences;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Bind a phone to an account signed in through QQ. */
public class UserBindPhoneActivityTest extends AppTestCase {

    @Test
    public void bindAPhone() {
        signIn("10004", "广东学长阿杰");
        UserBindPhoneActivity bind = start(UserBindPhoneActivity.class);
        assertEquals("您还没有绑定手机", text(bind, R.id.tv_current_phone));

        type(bind, R.id.et_authcode, askCode(bind, "13700003333"));
        bind.findViewById(R.id.btn_commit).performClick();
        waitFor("the binding", bind::isFinishing);

        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        assertEquals("13700003333", new UserPreferences(RuntimeEnvironment.getApplication()).getUserInfo().mobile);
    }
}
