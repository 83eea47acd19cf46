/*
 * Receives an asynchronous outcome: a string on success or a throwable on failure.
 */
package app.callback;

public interface ResultCallback {

    void onValue(String result);

    void onError(Throwable t);
}
