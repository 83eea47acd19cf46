/*
 * Final BaseSocketAdapter subclass that only forwards its Class argument to the base constructor
 * and exposes a FLAGS constant of 0.
 */
package net.ralmero;

public final class ClassSocketAdapter extends BaseSocketAdapter {

    public static final int FLAGS;

    static {
        FLAGS = 0;
    }

    public ClassSocketAdapter(Class type) {
        super(type);
    }
}
