/*
 * Callback receiving an integer and a string for a message.
 */
package app.search.chips;

public interface MessageListener {
    void onMessage(int i, String str);
}
