// Stand-in for Huawei's account entry point.
package com.huawei.hms.support.account;

import android.app.Activity;

import com.huawei.hms.support.account.request.AccountAuthParams;

public class AccountAuthManager {
    /**
     * params is ignored in this stub, unlike Huawei's, which signs in with what they request.
     */
    public static AccountAuthService getService(Activity activity, AccountAuthParams params) {
        return new AccountAuthService(activity);
    }
}
