/*
 * Single no-argument callback, onWillRetryLoadList; the interface declares nothing else.
 */
package app.list;

public interface RetryListener {
    void onWillRetryLoadList();
}
