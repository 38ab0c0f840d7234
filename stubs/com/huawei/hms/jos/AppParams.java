// Stand-in for Huawei game services' init parameters. The stand-in init reads none of them.
package com.huawei.hms.jos;

import com.huawei.hms.support.account.request.AccountAuthParams;

public class AppParams {
    public AppParams(AccountAuthParams authParams, AntiAddictionCallback antiAddictionCallback) {
    }
}
