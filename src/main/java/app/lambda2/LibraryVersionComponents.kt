@file:OptIn(androidx.compose.runtime.InternalComposeApi::class, androidx.compose.ui.ExperimentalComposeUiApi::class)

package app.lambda2

import android.content.Context
import components.ConstantFactory
import components.Dependency
import components.ServiceComponent
import platform.VersionEntry
import shared.ComponentFactory
import versions.VersionExtractor

// Firebase's library version components (a constant name and version, or one extracted from the Context), copies of the library's internals moved out of BadgeConverter: no project file calls them.

fun createComponent(name: String?, version: String?): ServiceComponent {
    val versionEntry = VersionEntry(name, version)
    val qualifiedClazz = ServiceComponent.builder(VersionEntry::class.java)
    qualifiedClazz.kind = 1
    qualifiedClazz.factory = ConstantFactory(versionEntry)
    return qualifiedClazz.build()
}

fun createComponentWithContext(
    name: String?,
    extractor: VersionExtractor?
): ServiceComponent {
    val qualifiedClazz = ServiceComponent.builder(VersionEntry::class.java)
    qualifiedClazz.kind = 1
    // The factory is given a Context dependency, so the component is only built where a Context is
    // available.
    qualifiedClazz.add(Dependency.required(Context::class.java))
    qualifiedClazz.factory = ComponentFactory(16, name, extractor)

    return qualifiedClazz.build()
}
