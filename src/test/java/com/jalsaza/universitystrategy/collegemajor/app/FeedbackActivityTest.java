package com.jalsaza.universitystrategy.collegemajor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.jalsaza.universitystrategy.collegemajor.AppTestCase;
import com.jalsaza.universitystrategy.collegemajor.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Send feedback (from the settings page). */
public class FeedbackActivityTest extends AppTestCase {

    @Test
    public void sendFeedback() {
        FeedbackActivity feedback = start(FeedbackActivity.class);
        type(feedback, R.id.et_content, "希望能增加按位次查学校的功能");
        feedback.findViewById(R.id.tv_send).performClick();
        waitFor("the answer", feedback::isFinishing);

        assertEquals("反馈成功，感谢您的建议", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyFeedbackIsNotSent() {
        FeedbackActivity feedback = start(FeedbackActivity.class);
        type(feedback, R.id.et_content, "   ");
        feedback.findViewById(R.id.tv_send).performClick();

        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(feedback.isFinishing());
    }
}
