/*
 * Holds one static, mutable CallbackHolder shared by all callers; it is null until assigned.
 */
package app.chat.sync;

import app.ui.actions.CallbackHolder;

public abstract class ConfigHolder {

    public static CallbackHolder config;

}
