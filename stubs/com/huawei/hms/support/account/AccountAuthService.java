// Stand-in for Huawei's account service. Silent sign-in succeeds with an active network (the
// device's account has authorised the app) and fails with status 2002 without one; the sign-in
// page is asked for by an intent that nothing here answers. Sign-out answers its task once done.
package com.huawei.hms.support.account;

import android.content.Context;
import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.common.StandInNetwork;
import com.huawei.hms.support.account.result.AuthAccount;

import java.util.UUID;

public class AccountAuthService {
    public static final String SIGN_IN_ACTION = "com.huawei.hms.account.SIGN_IN";
    public static final int SIGN_IN_AUTH = 2002;
    private final Context context;

    AccountAuthService(Context context) {
        this.context = context;
    }

    public Task<AuthAccount> silentSignIn() {
        if (!StandInNetwork.isConnected(context)) {
            return Task.answer(null, new ApiException(SIGN_IN_AUTH, "sign-in needs the user"));
        }
        return Task.answer(new AuthAccount(UUID.randomUUID().toString()), null);
    }

    public Intent getSignInIntent() {
        return new Intent(SIGN_IN_ACTION);
    }

    public Task<Void> signOut() {
        return Task.answer(null, null);
    }
}
