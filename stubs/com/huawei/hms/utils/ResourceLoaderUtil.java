// Stand-in for Huawei's resource loader, which the SDK's own pages use. There are none here.
package com.huawei.hms.utils;

import android.content.Context;

public class ResourceLoaderUtil {
    public static void setmContext(Context context) {
    }
}
