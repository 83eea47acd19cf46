/*
 * MessageState holding just the inherited title and subtitle.
 */
package app.state3;

public final class HintState extends MessageState {

    public HintState(String title, String subtitle) {
        super(title, subtitle);
    }

}
