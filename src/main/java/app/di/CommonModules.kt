/*
 * Holds a single shared Koin module that declares no definitions yet.
 */
package app.di

import org.koin.core.module.Module
import org.koin.dsl.module

object CommonModules {
    val commonModule: Module = module { }
}
