// Stand-in for ShareSDK's m.framework.utils.Utils: density conversion.
package m.framework.utils;

import android.content.Context;

public class Utils {
    public static int dipToPx(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
