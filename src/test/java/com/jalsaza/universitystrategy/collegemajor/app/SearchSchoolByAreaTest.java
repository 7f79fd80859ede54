package com.jalsaza.universitystrategy.collegemajor.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalsaza.universitystrategy.collegemajor.AppTestCase;
import com.jalsaza.universitystrategy.collegemajor.R;
import com.jalsaza.universitystrategy.collegemajor.util.AppUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The schools of a province; the schools of a city. */
public class SearchSchoolByAreaTest extends AppTestCase {

    static void click(GridView grid, int position) {
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, 0);
    }

    static SearchSchoolByArea province(String id, String name) {
        Intent intent = new Intent()
                .putExtra(SearchSchoolByArea.SEARCHSCHOOLBYAREA_PROV_ID_FLAG, id)
                .putExtra(SearchSchoolByArea.SEARCHSCHOOLBYAREA_PROV_NAME_FLAG, name);
        SearchSchoolByArea area = start(SearchSchoolByArea.class, intent);
        GridView top = area.findViewById(R.id.gv_top_school_list);
        waitFor("the province's schools", () -> top.getAdapter() != null);
        return area;
    }

    @Test
    public void aProvinceShowsItsTopSchoolsAndCitiesAndOpensThem() {
        SearchSchoolByArea area = province("11", "北京");
        GridView top = area.findViewById(R.id.gv_top_school_list);
        ShadowActivity shadow = shadowOf(area);

        // Three schools and the "更多" cell.
        assertEquals(4, top.getAdapter().getCount());
        click(top, 0);
        assertEquals("102", shadow.getNextStartedActivity().getStringExtra(SchoolInfoActivity.UNI_ID_FLAG));
        click(top, 3);
        Intent more = shadow.getNextStartedActivity();
        assertEquals("1", more.getStringExtra(SchoolListByCityActivity.SCHOOL_CITY_ID));
        assertEquals("北京", more.getStringExtra(SchoolListByCityActivity.SCHOOL_CITY_NAME));

        GridView cities = area.findViewById(R.id.gv_city_school_info);
        View beijing = cities.getAdapter().getView(0, null, cities);
        assertEquals("3", text(beijing, R.id.tv_school_counts));
        GridView hot = area.findViewById(R.id.gv_hot_city_list);
        assertEquals(6, hot.getAdapter().getCount());
        click(hot, 1);
        assertEquals("上海", shadow.getNextStartedActivity().getStringExtra(SchoolListByCityActivity.SCHOOL_CITY_NAME));
    }

    @Test
    public void twoTopSchoolsAndTheMoreCellTakeTwoRows() {
        SearchSchoolByArea area = province("42", "湖北");
        GridView top = area.findViewById(R.id.gv_top_school_list);

        assertEquals(3, top.getAdapter().getCount());
        assertEquals(2 * AppUtils.dpToPx(110, area), top.getLayoutParams().height);
        // A province without a city of its name opens its own city's schools from "更多".
        click(top, 2);
        assertEquals("武汉", shadowOf(area).getNextStartedActivity().getStringExtra(SchoolListByCityActivity.SCHOOL_CITY_NAME));
    }

    static SchoolListByCityActivity city(String id, String name) {
        Intent intent = new Intent()
                .putExtra(SchoolListByCityActivity.SCHOOL_CITY_ID, id)
                .putExtra(SchoolListByCityActivity.SCHOOL_CITY_NAME, name);
        SchoolListByCityActivity city = start(SchoolListByCityActivity.class, intent);
        waitFor("the city's schools", () -> !city.isLoading);
        return city;
    }

    @Test
    public void aCityListsItsSchoolsAndSaysWhenAllAreLoaded() {
        SchoolListByCityActivity city = city("7", "武汉");
        PullToRefreshListView list = city.findViewById(R.id.src_data);
        ListView rows = list.getRefreshableView();
        // One header row comes before the schools.
        assertEquals(2, city.mSchool_list.size());
        View first = rows.getAdapter().getView(1, null, rows);
        assertEquals("武汉大学", text(first, R.id.tv_uni_name));
        first.performClick();
        assertEquals("108", shadowOf(city).getNextStartedActivity().getStringExtra(SchoolInfoActivity.UNI_ID_FLAG));

        list.simulatePull(false);
        waitFor("the next page", () -> !city.isLoading);
        assertEquals(2, city.mSchool_list.size());
        assertEquals("已经全部加载完了", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aCityWithoutSchoolsShowsTheEmptyView() {
        SchoolListByCityActivity city = city("5", "苏州");

        assertEquals(View.VISIBLE, city.findViewById(R.id.empty).getVisibility());
        assertEquals(View.GONE, city.findViewById(R.id.src_data).getVisibility());
    }
}
