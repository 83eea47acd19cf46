package app.util.compose

import androidx.navigation.Navigator

// Navigation's Navigator name lookup (the @Navigator.Name of a navigator class, cached in the provider's map), a copy of the library's internals moved out of ContextUtils: no project file calls it.

fun getNavigatorName(navigatorClass: Class<out Navigator<*>>): String {
    val map = androidx.navigation.M_2.b
    var name = map[navigatorClass] as String?
    if (name == null) {
        val annotation = navigatorClass.getAnnotation(Navigator.Name::class.java)
        name = annotation?.value
        if (name == null || name.length <= 0) {
            throw IllegalArgumentException(
                "No @Navigator.Name annotation found for " + navigatorClass.simpleName
            )
        }
        map[navigatorClass] = name
    }
    return name
}
