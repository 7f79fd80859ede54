package com.jalsaza.universitystrategy.collegemajor.app;

import static com.jalsaza.universitystrategy.collegemajor.app.UserRegisterActivityTest.askCode;
import static com.jalsaza.universitystrategy.collegemajor.app.UserRegisterActivityTest.type;
import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.jalsaza.universitystrategy.collegemajor.AppTestCase;
import com.jalsaza.universitystrategy.collegemajor.R;
import com.jalsaza.universitystrategy.collegemajor.util.UserPreferences;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J74 bind a phone to an account signed in through QQ. */
public class UserBindPhoneActivityTest extends AppTestCase {

    @Test
    public void bindAPhone() {
        signIn("10004", "广东学长阿杰");
        UserBindPhoneActivity bind = Robolectric.buildActivity(UserBindPhoneActivity.class).setup().get();
        assertEquals("您还没有绑定手机", ((TextView) bind.findViewById(R.id.tv_current_phone)).getText().toString());

        type(bind, R.id.et_authcode, askCode(bind, "13700003333"));
        bind.findViewById(R.id.btn_commit).performClick();
        waitFor("the binding", bind::isFinishing);

        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        assertEquals("13700003333", new UserPreferences(RuntimeEnvironment.getApplication()).getUserInfo().mobile);
    }
}
