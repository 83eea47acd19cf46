/*
 * Static holder for a settable FetchRepository, initially null, and one shared StartupTasks
 * created at class load.
 */
package app.config5;

import app.core2.FetchRepository;
import app.startup.StartupTasks;

public abstract class AppConfig {
    public static FetchRepository handler = null;
    public static final StartupTasks defaults = new StartupTasks(14);
}
