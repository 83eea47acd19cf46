/*
 * Provides one shared Destroyed instance, an AppHelpers subtype with no fields.
 */
package app.ui.events;

import app.util3.AppHelpers;

public final class Destroyed extends AppHelpers {
    public static final Destroyed INSTANCE = new Destroyed();
}
