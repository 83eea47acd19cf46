package app.executors

import org.koin.core.qualifier.StringQualifier

/** Koin's string qualifier, as the module definitions build theirs (`QualifierUtils.named("activity")`). */
object QualifierUtils {
    @JvmStatic
    fun named(name: String): StringQualifier = org.koin.core.qualifier.named(name)
}
