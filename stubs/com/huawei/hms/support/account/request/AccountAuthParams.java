// Stand-in for Huawei account sign-in parameters. The stand-in sign-in reads none of them.
package com.huawei.hms.support.account.request;

public class AccountAuthParams {
    public static final AccountAuthParams DEFAULT_AUTH_REQUEST_PARAM_GAME = new AccountAuthParams();
}
