// Stand-in for Huawei account sign-in parameters' builder.
package com.huawei.hms.support.account.request;

public class AccountAuthParamsHelper {
    public AccountAuthParamsHelper(AccountAuthParams base) {
    }

    public AccountAuthParamsHelper setAuthorizationCode() {
        return this;
    }

    /**
     * Drops the base and all settings, unlike Huawei's builder.
     */
    public AccountAuthParams createParams() {
        return new AccountAuthParams();
    }
}
