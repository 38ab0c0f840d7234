// Stand-in for the Huawei Ads SDK's advertising id (OAID) client: the device's id is a random one
// made on first use and kept in the app's private preferences.
package com.huawei.hms.ads.identifier;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.IOException;
import java.util.UUID;

public class AdvertisingIdClient {
    public static class Info {
        private final String id;

        Info(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }

    public static Info getAdvertisingIdInfo(Context context) throws IOException {
        SharedPreferences prefs = context.getSharedPreferences("stand_in_oaid", Context.MODE_PRIVATE);
        String id = prefs.getString("oaid", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("oaid", id).commit();
        }
        return new Info(id);
    }
}
