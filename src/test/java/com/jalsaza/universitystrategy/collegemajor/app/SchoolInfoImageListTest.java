package com.jalsaza.universitystrategy.collegemajor.app;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.jalsaza.universitystrategy.collegemajor.AppTestCase;
import com.jalsaza.universitystrategy.collegemajor.R;
import com.jalsaza.universitystrategy.collegemajor.widget.JazzyViewPager;

import org.junit.Test;

/** A school's photo gallery. */
public class SchoolInfoImageListTest extends AppTestCase {

    @Test
    public void theGalleryPagesThroughTheSchoolsPhotos() {
        Intent intent = new Intent()
                .putExtra(SchoolInfoImageList.UNI_ID_FLAG, "108")
                .putExtra(SchoolInfoImageList.UNI_NAME_FLAG, "武汉大学");
        SchoolInfoImageList gallery = start(SchoolInfoImageList.class, intent);
        JazzyViewPager pager = gallery.findViewById(R.id.jazzy_pager);
        waitFor("the photos", () -> pager.getAdapter() != null);
        TextView pages = gallery.findViewById(R.id.pages);

        assertEquals("武汉大学", text(gallery, R.id.app_title_name));
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("1 / 3", pages.getText().toString());
        pager.setCurrentItem(2);
        assertEquals("3 / 3", pages.getText().toString());
    }
}
