// Stand-in for obfuscated Universal Image Loader com.b.a.a.a.b.c = disc.naming.Md5FileNameGenerator.
package com.b.a.a.a.b;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;

public class c extends Md5FileNameGenerator {
}
