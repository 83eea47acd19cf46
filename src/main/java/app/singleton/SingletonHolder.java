/*
 * Creates one SingletonHolder when the class initializes and exposes it as INSTANCE.
 */
package app.singleton;

public final class SingletonHolder {
    public static final SingletonHolder INSTANCE = new SingletonHolder();
}
