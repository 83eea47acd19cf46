/*
 * Holds one shared default ChangePasswordBinding, built from five maps that each come from
 * MapUtils.create().
 */
package app.config;

import app.common.ChangePasswordBinding;

import maps.MapUtils;

public abstract class ConfigDefaults {
    public static final ChangePasswordBinding defaults = new ChangePasswordBinding(
            MapUtils.create(),
            MapUtils.create(),
            MapUtils.create(),
            MapUtils.create(),
            MapUtils.create()
    );
}
