/*
 * Provides one shared Stopped instance, an AppHelpers subtype with no fields.
 */
package app.ui.events;

import app.util3.AppHelpers;

public final class Stopped extends AppHelpers {
    public static final Stopped INSTANCE = new Stopped();
}
