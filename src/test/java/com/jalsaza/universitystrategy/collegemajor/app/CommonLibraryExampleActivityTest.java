package com.jalsaza.universitystrategy.collegemajor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.ToggleButton;

import com.jalsaza.universitystrategy.collegemajor.AppTestCase;
import com.jalsaza.universitystrategy.collegemajor.R;
import com.pelrimex.common.ui.ParagraphTextView;

import org.junit.Test;

/** The common library's example: the tab module switches two embedded screens. */
public class CommonLibraryExampleActivityTest extends AppTestCase {

    @Test
    public void theTabsSwitchBetweenTheLabelsAndTheParagraph() {
        CommonLibraryExampleActivity example = start(CommonLibraryExampleActivity.class);
        ViewGroup buttons = example.findViewById(R.id.commontab_TabButtonContainer);
        ToggleButton labels = (ToggleButton) buttons.getChildAt(0);
        ToggleButton paragraph = (ToggleButton) buttons.getChildAt(1);
        ViewGroup content = example.findViewById(R.id.commontab_TabViewContainer);

        assertTrue(labels.isChecked());
        assertTrue(example.getLocalActivityManager().getCurrentActivity() instanceof CommonLibraryExampleActivity.LabelsScreen);
        assertEquals(1, content.getChildCount());

        paragraph.performClick();
        assertTrue(paragraph.isChecked());
        assertFalse(labels.isChecked());
        CommonLibraryExampleActivity.ParagraphScreen screen =
                (CommonLibraryExampleActivity.ParagraphScreen) example.getLocalActivityManager().getCurrentActivity();
        assertEquals(1, content.getChildCount());
        assertEquals(screen.getWindow().getDecorView(), content.getChildAt(0));
        ParagraphTextView text = (ParagraphTextView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("    " + example.getString(R.string.common_example_paragraph), text.getText().toString());
    }
}
