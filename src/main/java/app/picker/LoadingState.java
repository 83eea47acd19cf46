/*
 * Single shared XhrResult instance with no data, reached through INSTANCE.
 */
package app.picker;

public final class LoadingState extends XhrResult {

    public static final LoadingState INSTANCE = new LoadingState();

}
