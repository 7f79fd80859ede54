// Stand-in for the emoji demo library's OnInputViewClickListener: the input bar reports its keys with a code
// (0 delete, 2 face, 3 send, 4 more, 5 topic), an index and the text concerned.
package com.huang.androidemojidemo;

import android.text.Editable;
import android.text.SpannableString;

public interface OnInputViewClickListener {
	void onInputViewClick(int which, int index, String s);

	void onInputViewClick(int which, int index, SpannableString s);

	void onInputViewClick(int which, int index, Editable s);
}
