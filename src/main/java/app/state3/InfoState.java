/*
 * MessageState that adds nothing to the inherited title and subtitle.
 */
package app.state3;

public final class InfoState extends MessageState {
    public InfoState(String title, String subtitle) {
        super(title, subtitle);
    }

}
