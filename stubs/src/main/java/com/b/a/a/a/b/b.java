// Stand-in for obfuscated Universal Image Loader com.b.a.a.a.b.b = disc.naming.HashCodeFileNameGenerator.
package com.b.a.a.a.b;

import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;

public class b extends HashCodeFileNameGenerator {
}
