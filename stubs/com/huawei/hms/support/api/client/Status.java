// Stand-in for Huawei's result status.
package com.huawei.hms.support.api.client;

public class Status {
    private final int statusCode;

    public Status(int statusCode) {
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
