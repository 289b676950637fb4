/*
 * Sets Glide's disk cache to a 250 MB least-recently-used cache in the IM/im_cache directory
 * supplied by StorageUtils.
 */
package com.alleno.ntsy_hospital.utils.ImageView;

import android.content.Context;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;
import com.bumptech.glide.module.AppGlideModule;
import com.alleno.txutils.util.StorageUtils;

public class GlideCacheModule extends AppGlideModule{

    private static final int DEFAULT_DISK_CACHE_SIZE = 250 * 1024 * 1024;  //250M

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        String downloadDirectoryPath = StorageUtils.getStorageDirectory("IM/im_cache").toString();
        // Once the files pass this size, the least recently used entries are evicted.
        builder.setDiskCache(new DiskLruCacheFactory(downloadDirectoryPath, DEFAULT_DISK_CACHE_SIZE));
    }
}
