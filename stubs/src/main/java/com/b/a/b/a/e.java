// Stand-in for obfuscated Universal Image Loader com.b.a.b.a.e = assist.ImageScaleType (same constant names).
package com.b.a.b.a;

public enum e {
    NONE, IN_SAMPLE_POWER_OF_2, IN_SAMPLE_INT, EXACTLY, EXACTLY_STRETCHED
}
