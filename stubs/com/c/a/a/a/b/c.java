// Stands in for the disk cache file name generator the code calls as com.c.a.a.a.b.c: UIL 1.9.5's
// Md5FileNameGenerator.
package com.c.a.a.a.b;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;

public class c extends Md5FileNameGenerator {
}
