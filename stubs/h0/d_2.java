// Stand-in for the Huawei SDK's obfuscated failure listener of a task (h0.d_2).
package h0;

public interface d_2 {
    void onFailure(Exception e);
}
