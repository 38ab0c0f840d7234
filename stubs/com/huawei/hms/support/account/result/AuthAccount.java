// Stand-in for a signed-in Huawei account.
package com.huawei.hms.support.account.result;

public class AuthAccount {
    private final String authorizationCode;

    public AuthAccount(String authorizationCode) {
        this.authorizationCode = authorizationCode;
    }

    public String getAuthorizationCode() {
        return authorizationCode;
    }
}
