/*
 * Callback that receives an integer progress value through onProgress.
 */
package analytics5;

public interface ProgressListener {
    void onProgress(int i);
}
