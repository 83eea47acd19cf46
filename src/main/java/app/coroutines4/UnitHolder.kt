/*
 * Holds one process-wide UnitComponent; getUnit throws UninitializedPropertyAccessException until
 * _unit is assigned.
 */
package app.coroutines4

import app.startup.StartupTasks

internal abstract class UnitHolder {

    companion object {
        lateinit var _unit: UnitComponent

        fun getUnit(): UnitComponent {
            return _unit
        }

        val lock = StartupTasks(12)
    }

}
