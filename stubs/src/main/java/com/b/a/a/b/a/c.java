// Stand-in for obfuscated Universal Image Loader com.b.a.a.b.a.c = memory.impl.WeakMemoryCache.
package com.b.a.a.b.a;

import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;

public class c extends WeakMemoryCache {
}
