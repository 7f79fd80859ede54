// Stand-in for obfuscated Universal Image Loader com.b.a.b.j = ImageLoaderConfiguration.Builder; hands on to the
// real one.
package com.b.a.b;

import android.content.Context;

import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

public class j {
    private final ImageLoaderConfiguration.Builder builder;

    public j(Context context) {
        builder = new ImageLoaderConfiguration.Builder(context);
    }

    /** threadPoolSize */
    public j a(int size) {
        builder.threadPoolSize(size);
        return this;
    }

    /** threadPriority */
    public j b(int priority) {
        builder.threadPriority(priority);
        return this;
    }

    /** denyCacheImageMultipleSizesInMemory */
    public j a() {
        builder.denyCacheImageMultipleSizesInMemory();
        return this;
    }

    /** discCacheFileNameGenerator (com.b.a.a.a.b.b and .c are ones) */
    public j a(FileNameGenerator generator) {
        builder.diskCacheFileNameGenerator(generator);
        return this;
    }

    /** tasksProcessingOrder */
    public j a(com.b.a.b.a.h order) {
        builder.tasksProcessingOrder(QueueProcessingType.valueOf(order.name()));
        return this;
    }

    /** memoryCache (com.b.a.a.b.a.c is one) */
    public j a(MemoryCache cache) {
        builder.memoryCache(cache);
        return this;
    }

    /** memoryCacheSize */
    public j c(int bytes) {
        builder.memoryCacheSize(bytes);
        return this;
    }

    /** memoryCacheSizePercentage */
    public j d(int percent) {
        builder.memoryCacheSizePercentage(percent);
        return this;
    }

    /** discCacheSize */
    public j e(int bytes) {
        builder.diskCacheSize(bytes);
        return this;
    }

    /** discCacheFileCount */
    public j f(int count) {
        builder.diskCacheFileCount(count);
        return this;
    }

    /** defaultDisplayImageOptions */
    public j a(d_2 options) {
        builder.defaultDisplayImageOptions(options.options);
        return this;
    }

    /** writeDebugLogs */
    public j b() {
        builder.writeDebugLogs();
        return this;
    }

    /** build */
    public h c() {
        return new h(builder.build());
    }
}
