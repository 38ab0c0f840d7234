// Stand-in for the Huawei Ads SDK's listener for a native ad the user dismisses.
package com.huawei.hms.ads.nativead;

public interface DislikeAdListener {
    void onAdDisliked();
}
