/*
 * Exposes a SessionItem holder and a label string; declares nothing else.
 */
package app.session;

public interface SessionProvider {
    public abstract SessionItem getHolder();

    public abstract String getLabel();

}
