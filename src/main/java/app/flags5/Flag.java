/*
 * Mutable holder for one boolean that is false until assigned.
 */
package app.flags5;

public final class Flag {
    public boolean enabled;
}
