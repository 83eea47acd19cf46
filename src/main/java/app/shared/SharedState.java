/*
 * Static holders: a StartupTasks DEFAULT built once with 1, and a settable SessionServices that
 * starts null.
 */
package app.shared;

import app.analytics.db.EventDao;
import app.startup.StartupTasks;

public abstract class SharedState {

    public static final StartupTasks DEFAULT;

    public static SessionServices current;

    static {
        DEFAULT = new StartupTasks(1);
    }
}
