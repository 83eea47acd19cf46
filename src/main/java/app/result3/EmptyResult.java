/*
 * Data-free Closeables case exposed through one shared INSTANCE.
 */
package app.result3;

import app.states.Closeables;

public final class EmptyResult extends Closeables {
    public static final EmptyResult INSTANCE = new EmptyResult();
}
