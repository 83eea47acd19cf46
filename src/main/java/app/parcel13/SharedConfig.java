package app.parcel13;

import app.core2.FetchRepository;
import app.startup.StartupTasks;
import mainpagedi.MainPageComponent;

public abstract class SharedConfig {

    public static final StartupTasks retryPolicy = new StartupTasks(23);
    /**
     * This is a mutable static with no default, so it is null until some code assigns it.
     */
    public static FetchRepository imageLoader;
    /**
     * The main page unit's component, read by the main page's view model and its factories; like
     * imageLoader, null until the code that builds the unit assigns it.
     */
    public static MainPageComponent component;
}
