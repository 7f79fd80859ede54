/*
 * On a long press of a TextView, opens a full-screen copy dialog that shows that view's text.
 */
package com.jalsaza.universitystrategy.collegemajor.util;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.jalsaza.universitystrategy.collegemajor.R;
import com.jalsaza.universitystrategy.collegemajor.widget.CopyDialog;

public class TextCopyLongClickListener implements View.OnLongClickListener {
    private Context context;

    public TextCopyLongClickListener(Context context) {
        this.context = context;
    }

    @Override
    public boolean onLongClick(View v) {
        // Set this listener only on a TextView, because any other view makes this cast throw.
        CharSequence s = ((TextView) v).getText();

        CopyDialog dialog = new CopyDialog(context, R.style.Dialog_Fullscreen);

        dialog.setText(s);
        dialog.show();

        // Returning false leaves the long click unconsumed, so the view's other long-press
        // handling can still run.
        return false;
    }
}
