/*
 * Holds a StartupTasks factory and a lateinit HostFragment that must be set before it is read.
 */
package docsign

import app.repository.HostFragment
import app.startup.StartupTasks

object DocSignComponentLocator {

    val componentFactory: StartupTasks = StartupTasks(19)

    lateinit var component: HostFragment
}
