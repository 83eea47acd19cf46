/*
 * Exposes the shared NotificationRelay instance through the static services field.
 */
package app.services2;

public abstract class AppServices {
    public static final NotificationRelay services = NotificationRelay.INSTANCE;
}
