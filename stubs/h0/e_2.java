// Stand-in for the Huawei SDK's obfuscated success listener of a task (h0.e_2).
package h0;

public interface e_2<T> {
    void onSuccess(T result);
}
