/*
 * Base for a configuration migration that upgrades stored settings from one version to another.
 */
package kz.garroro.mobile.core

abstract class ConfigsMigration(val startVersion: Int, val endVersion: Int) {

    abstract fun migrate()
}
