/*
 * Callback receiving an integer and a string describing an error.
 */
package app.search.chips;

public interface ErrorListener {
    void onError(int i, String str);
}
