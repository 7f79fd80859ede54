package com.jalsaza.universitystrategy.collegemajor.app;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.jalsaza.universitystrategy.collegemajor.AppTestCase;
import com.jalsaza.universitystrategy.collegemajor.R;

import org.junit.Test;

/** The schools I follow. */
public class MySchoolListActivityTest extends AppTestCase {

    @Test
    public void listsTheFollowedSchoolsAndUnfollowsInEditMode() {
        signIn("u4003", "小陈");
        SchoolInfoActivity profile = SchoolInfoActivityTest.open("109");
        TextView follow = profile.findViewById(R.id.tv_is_guanzhu);
        follow.performClick();
        waitFor("the follow", () -> "已关注".equals(follow.getText().toString()));

        MySchoolListActivity mine = start(MySchoolListActivity.class);
        GridView grid = mine.findViewById(R.id.gv_list);
        waitFor("my schools", () -> grid.getAdapter() != null && !mine.isLoading);
        // The school and the "添加更多" cell.
        assertEquals(2, grid.getAdapter().getCount());
        View school = grid.getAdapter().getView(0, null, grid);
        assertEquals("中山大学", text(school, R.id.tv_name));
        grid.getAdapter().getView(1, null, grid).performClick();
        assertEquals(SearchSchool.class.getName(), nextStarted());

        mine.findViewById(R.id.app_title_right_button).performClick();
        View editing = grid.getAdapter().getView(0, null, grid);
        editing.findViewById(R.id.iv_delete).performClick();
        waitFor("the unfollow", () -> mine.findViewById(R.id.rl_empty).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, grid.getVisibility());
    }
}
