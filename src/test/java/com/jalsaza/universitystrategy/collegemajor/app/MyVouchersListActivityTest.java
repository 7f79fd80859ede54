package com.jalsaza.universitystrategy.collegemajor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.event.EventBus;
import com.jalsaza.universitystrategy.collegemajor.ApiUrls;
import com.jalsaza.universitystrategy.collegemajor.AppTestCase;
import com.jalsaza.universitystrategy.collegemajor.BaseInfo.HttpUtil;
import com.jalsaza.universitystrategy.collegemajor.BaseInfo.RequestCallback;
import com.jalsaza.universitystrategy.collegemajor.R;
import com.jalsaza.universitystrategy.collegemajor.model.EventBusModel.onSlidingMenuEvent;
import com.jalsaza.universitystrategy.collegemajor.util.AppUtils;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** J73 vouchers: the signed voucher page from the Me menu, and the voucher list screen. */
public class MyVouchersListActivityTest extends AppTestCase {

    Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theMeEntryOpensTheSignedVoucherPage() throws Exception {
        signIn("10001", "北京考生小林");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        EventBus.getDefault().post(new onSlidingMenuEvent());
        MyActivity me = (MyActivity) main.manager.getActivity("F");
        shadowOf(app).clearNextStartedActivities();

        me.findViewById(R.id.btnvouchers).performClick();

        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), page.getComponent().getClassName());
        String url = page.getStringExtra("BROWSER_URL_INFO");
        assertEquals(String.format(ApiUrls.cashUrlFormat, "10001", AppUtils.md5Hex("10001SIGN_SALT_PLACEHOLDER")), url);
        try (InputStream in = new URL(url).openStream()) {
            String html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(html, html.contains("GK10-7Q2M-X8") && html.contains("（已使用）"));
        }
    }

    @Test
    public void theListShowsTheUnusedVouchersOfTheSignedInUser() {
        // Signed in on this device as the login screen does.
        HttpUtil.init(app);
        HashMap<String, String> login = new HashMap<>();
        login.put("username", "13800138000");
        login.put("password", "gaokao2024");
        final String[] answer = {null};
        HttpUtil.postWithParams(ApiUrls.selfLoginUrl, login, new RequestCallback() {
            public void onStart() {
            }

            public void onFinsh() {
            }

            public void onResponse(String response) {
                answer[0] = response;
            }

            public void onErrorResponse(VolleyError error) {
                answer[0] = "error";
            }
        });
        waitFor("the login", () -> answer[0] != null);
        signIn("10001", "北京考生小林");

        MyVouchersListActivity list = Robolectric.buildActivity(MyVouchersListActivity.class).setup().get();

        LinearLayout rows = list.findViewById(R.id.ll_list);
        waitFor("the vouchers", () -> rows.getChildCount() == 2);
        assertEquals("10", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_money)).getText().toString());
        assertEquals("兑换码：GK20-K3PD-5T", ((TextView) rows.getChildAt(1).findViewById(R.id.tv_key)).getText().toString());
    }
}
