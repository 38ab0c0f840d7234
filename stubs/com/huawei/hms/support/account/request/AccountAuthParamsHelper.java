// Stand-in for Huawei account sign-in parameters' builder.
package com.huawei.hms.support.account.request;

public class AccountAuthParamsHelper {
    private boolean authorizationCode = false;

    public AccountAuthParamsHelper(AccountAuthParams base) {
    }

    public AccountAuthParamsHelper setAuthorizationCode() {
        authorizationCode = true;
        return this;
    }

    public AccountAuthParams createParams() {
        return new AccountAuthParams(authorizationCode);
    }
}
