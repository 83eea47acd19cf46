package app.parcel13;

import app.core2.FetchRepository;
import app.startup.StartupTasks;

public abstract class SharedConfig {

    public static final StartupTasks retryPolicy = new StartupTasks(23);
    /**
     * This is a mutable static with no default, so it is null until some code assigns it.
     */
    public static FetchRepository imageLoader;
}
