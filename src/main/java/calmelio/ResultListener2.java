/*
 * Callback that receives a TreeNode2 result.
 */
package calmelio;

public interface ResultListener2 {
    void onResult(TreeNode2 item);
}
