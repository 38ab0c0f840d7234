// Stand-in for Huawei's resource loader: it keeps the context that the SDK's pages use.
package com.huawei.hms.utils;

import android.content.Context;

public class ResourceLoaderUtil {
    private static Context context;

    public static void setmContext(Context context) {
        ResourceLoaderUtil.context = context;
    }
}
