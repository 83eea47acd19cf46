/*
 * Abstract base that stores the title and subtitle shared by all message-style states.
 */
package app.state3;

public abstract class MessageState {
    public final String title;
    public final String subtitle;

    public MessageState(String title, String subtitle) {
        this.title = title;
        this.subtitle = subtitle;
    }

}
