package com.jalsaza.universitystrategy.collegemajor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.LinearLayout;

import com.jalsaza.universitystrategy.collegemajor.ApiUrls;
import com.jalsaza.universitystrategy.collegemajor.AppTestCase;
import com.jalsaza.universitystrategy.collegemajor.R;
import com.jalsaza.universitystrategy.collegemajor.util.AppUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Vouchers: the signed voucher page from the Me menu, and the voucher list screen. */
public class MyVouchersListActivityTest extends AppTestCase {

    Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theMeEntryOpensTheSignedVoucherPage() throws Exception {
        signIn("10001", "北京考生小林");
        MyActivity me = MyActivityTest.openMenu();
        shadowOf(app).clearNextStartedActivities();

        me.findViewById(R.id.btnvouchers).performClick();

        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), page.getComponent().getClassName());
        String url = page.getStringExtra("BROWSER_URL_INFO");
        assertEquals(String.format(ApiUrls.cashUrlFormat, "10001", AppUtils.md5Hex("10001SIGN_SALT_PLACEHOLDER")), url);
        String html = fetch(url);
        assertTrue(html, html.contains("GK10-7Q2M-X8") && html.contains("（已使用）"));
    }

    @Test
    public void theListShowsTheUnusedVouchersOfTheSignedInUser() {
        // Signed in on this device as the login screen does.
        signInAs("13800138000", "gaokao2024");

        MyVouchersListActivity list = start(MyVouchersListActivity.class);

        LinearLayout rows = list.findViewById(R.id.ll_list);
        waitFor("the vouchers", () -> rows.getChildCount() == 2);
        assertEquals("10", text(rows.getChildAt(0), R.id.tv_money));
        assertEquals("兑换码：GK20-K3PD-5T", text(rows.getChildAt(1), R.id.tv_key));
    }
}
