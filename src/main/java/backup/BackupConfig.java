/*
 * Creates one shared PreferenceCache when the class loads, bound to the application object taken
 * from ComponentHolder and to the backup preference name.
 */
package backup;

import app.di8.ComponentHolder;
import app.util.date.PreferenceCache;

import kz.garroro.mobile.GarroroKzApp;

public abstract class BackupConfig {

    public final static PreferenceCache backupManager = new PreferenceCache((GarroroKzApp) ComponentHolder.getComponent().application, "kz.garroro.mobile.backup");
}
