/*
 * Outcome callback: a result string on success, or an integer code and message on error.
 */
package com.zenvenor.huaweisdk;

public interface AdRequestCallback {
    void onSuccess(String result);
    void onError(int code, String message);
}
