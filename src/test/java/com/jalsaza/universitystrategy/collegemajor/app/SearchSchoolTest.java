package com.jalsaza.universitystrategy.collegemajor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.jalsaza.universitystrategy.collegemajor.AppTestCase;
import com.jalsaza.universitystrategy.collegemajor.R;
import com.jalsaza.universitystrategy.collegemajor.util.AppDatabaseHelper;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Search schools by name, local suggestions first, then the server. */
public class SearchSchoolTest extends AppTestCase {

    SearchSchool search;
    EditText box;
    ListView results;

    @Before
    public void open() {
        // The local index as MainActivity seeds it.
        Application app = RuntimeEnvironment.getApplication();
        AppDatabaseHelper.getInstance(app).saveSchoolInfo(app.getString(R.string.schoolinfo));
        // The helper is a singleton that outlives a test: no search history from an earlier one.
        AppDatabaseHelper.getInstance(app).clearSearchHots();
        search = start(SearchSchool.class);
        box = search.findViewById(R.id.etSearch);
        results = search.findViewById(R.id.lv_search_school_list);
    }

    String row(int i) {
        View v = results.getAdapter().getView(i, null, results);
        return text(v, R.id.tv_name);
    }

    @Test
    public void typingSuggestsLocalNamesThenTheSearchIconAsksTheServer() {
        box.setText("北京");
        assertEquals(2, results.getAdapter().getCount());
        assertEquals("北京大学", row(0));
        assertEquals("北京师范大学", row(1));

        results.getAdapter().getView(1, null, results).performClick();
        assertEquals("北京师范大学", box.getText().toString());

        search.findViewById(R.id.ivStartSearch).performClick();
        waitFor("the server's answer", () -> results.getAdapter() != null && results.getAdapter().getCount() == 1
                && results.getAdapter().getClass().getSimpleName().startsWith("Interface"));
        results.getAdapter().getView(0, null, results).performClick();
        Intent profile = shadowOf(search).getNextStartedActivity();
        assertEquals("111", profile.getStringExtra(SchoolInfoActivity.UNI_ID_FLAG));

        // The term is kept: the next search screen lists it.
        SearchSchool again = start(SearchSchool.class);
        assertEquals(View.VISIBLE, again.findViewById(R.id.ll_search_history).getVisibility());
        assertEquals(1, ((ListView) again.findViewById(R.id.lv_history_hots)).getAdapter().getCount());

        again.findViewById(R.id.tv_clear_history).performClick();
        assertEquals(0, AppDatabaseHelper.getInstance(again).getSearchHotNames().size());
        assertEquals(View.GONE, again.findViewById(R.id.ll_search_history).getVisibility());
    }

    @Test
    public void anEmptyKeywordSendsNothingAndKeepsNoHistory() {
        search.findViewById(R.id.ivStartSearch).performClick();

        assertNull(results.getAdapter());
        assertTrue(AppDatabaseHelper.getInstance(search).getSearchHotNames().isEmpty());
    }

    @Test
    public void aNameWithNoMatchShowsTheEmptyViewLocallyAndFromTheServer() {
        box.setText("蓝翔");
        assertEquals(View.VISIBLE, search.findViewById(R.id.ll_empty).getVisibility());

        box.setText("北京理工");
        assertEquals(View.VISIBLE, search.findViewById(R.id.ll_empty).getVisibility());
        search.findViewById(R.id.ivStartSearch).performClick();
        waitFor("the server's answer", () -> !search.isLoading);
        assertEquals(0, ShadowToast.shownToastCount());
        assertEquals(View.VISIBLE, search.findViewById(R.id.ll_empty).getVisibility());
        assertEquals(View.GONE, results.getVisibility());
    }
}
