// Stand-in for Huawei account sign-in parameters.
package com.huawei.hms.support.account.request;

public class AccountAuthParams {
    public static final AccountAuthParams DEFAULT_AUTH_REQUEST_PARAM_GAME = new AccountAuthParams(false);

    private final boolean authorizationCode;

    AccountAuthParams(boolean authorizationCode) {
        this.authorizationCode = authorizationCode;
    }
}
