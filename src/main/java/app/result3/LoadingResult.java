/*
 * Data-free Closeables case used through its shared INSTANCE singleton.
 */
package app.result3;

import app.states.Closeables;

public final class LoadingResult extends Closeables {
    public static final LoadingResult INSTANCE = new LoadingResult();
}
