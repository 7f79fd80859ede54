package com.jalsaza.universitystrategy.collegemajor.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.jalsaza.universitystrategy.collegemajor.R;

import org.robolectric.Robolectric;

/** Steps the tool screens' tests share: opening a screen as the tools page does, picking a province. */
final class ToolScreens {

    private ToolScreens() {
    }

    /** Starts a tool screen the way ToolActivity does: a plain intent, no extras. */
    static <T extends Activity> T open(Class<T> screen) {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), screen);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Answers the province picker the screen has just started with the province of that name. */
    static void pickArea(Activity screen, String name) {
        Intent pick = shadowOf(screen).getNextStartedActivity();
        SelectAreaActivity area = Robolectric.buildActivity(SelectAreaActivity.class, pick).setup().get();
        String[] all = area.getResources().getStringArray(R.array.arrAreaList);
        for (int i = 0; i < all.length; i++) {
            if (all[i].endsWith("," + name)) {
                ((ListView) area.findViewById(R.id.lvList)).performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no province " + name);
    }
}
