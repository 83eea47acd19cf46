/*
 * Static shared state: a StartupTasks created with argument 2 when the class loads, and an
 * assignable AccountTypeLookup.
 */
package app.holder;

import app.startup.StartupTasks;

import app.core.init.AccountTypeLookup;

public abstract class ServiceHolder {
   public static final StartupTasks mapper = new StartupTasks(2);
   public static AccountTypeLookup cacheStore;
}
