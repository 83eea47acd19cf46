/*
 * Wraps a PermissionModulePrefs instance as the permission module's configuration.
 */
package permission.module

class PermissionModuleConfig(val permissionModulePrefs: PermissionModulePrefs)
