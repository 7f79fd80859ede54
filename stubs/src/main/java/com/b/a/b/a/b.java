// Stand-in for obfuscated Universal Image Loader com.b.a.b.a.b = assist.FailReason; wraps the real one.
package com.b.a.b.a;

import com.nostra13.universalimageloader.core.assist.FailReason;

public class b {
    public final FailReason reason;

    public b(FailReason reason) {
        this.reason = reason;
    }
}
