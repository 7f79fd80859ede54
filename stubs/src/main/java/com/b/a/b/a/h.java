// Stand-in for obfuscated Universal Image Loader com.b.a.b.a.h = assist.QueueProcessingType (same constant names).
package com.b.a.b.a;

public enum h {
    FIFO, LIFO
}
