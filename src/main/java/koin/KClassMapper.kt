package koin

import kotlin.reflect.KClass
import reflection.cache.DefinitionResolver

/** Maps a class to the value resolved for it by [DefinitionResolver]. */
val KClassMapper : (KClass<*>) -> Any? = {
	DefinitionResolver.getClassName(it)
}
