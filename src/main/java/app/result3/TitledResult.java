/*
 * Closeables case pairing a title string with a boolean flag, both fixed at construction.
 */
package app.result3;

import app.states.Closeables;

public final class TitledResult extends Closeables {
    public final boolean flag;
    public final String title;

    public TitledResult(String title, boolean flag) {
        this.flag = flag;
        this.title = title;
    }
}
