/*
 * MessageState that carries a JSObject of details alongside its title and subtitle.
 */
package app.state3;

import app.json.JSObject;

public final class DetailedState extends MessageState {

    public final JSObject details;

    public DetailedState(JSObject details, String title, String subtitle) {
        super(title, subtitle);
        this.details = details;
    }

}
