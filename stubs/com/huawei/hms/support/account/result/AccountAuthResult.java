// Stand-in for the sign-in page's result, read from the JSON that the page returns under
// HUAWEIID_SIGNIN_RESULT: {"status":{"statusCode":N},"account":{"authorizationCode":"..."}}.
package com.huawei.hms.support.account.result;

import com.huawei.hms.support.api.client.Status;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountAuthResult {
    private Status status;
    private AuthAccount account;

    public AccountAuthResult fromJson(String json) throws JSONException {
        JSONObject object = new JSONObject(json);
        status = new Status(object.getJSONObject("status").getInt("statusCode"));
        JSONObject accountObject = object.optJSONObject("account");
        // Only the authorization code is kept, though Huawei's account also carries other fields.
        account = accountObject == null ? null : new AuthAccount(accountObject.optString("authorizationCode"));
        return this;
    }

    public Status getStatus() {
        return status;
    }

    public AuthAccount getAccount() {
        return account;
    }
}
