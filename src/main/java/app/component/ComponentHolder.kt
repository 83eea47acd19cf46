/*
 * Process-wide holder of a HostFragment, which must be set before its first read, plus a fallback
 * StartupTasks.
 */
package app.component

import app.repository.HostFragment
import app.startup.StartupTasks

object ComponentHolder {

  lateinit var component: HostFragment

  val fallbackFactory = StartupTasks(3)
}
