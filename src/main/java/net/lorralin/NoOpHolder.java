/*
 * Class with no fields or methods beyond one shared static instance.
 */
package net.lorralin;

public final class NoOpHolder {
    public static final NoOpHolder instance = new NoOpHolder();
}
