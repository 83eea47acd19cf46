/*
 * Provides one shared DefaultState instance, a member-less subclass of BaseState.
 */
package app.barcode;

public final class DefaultState extends BaseState {

    public static final DefaultState INSTANCE = new DefaultState();
}
