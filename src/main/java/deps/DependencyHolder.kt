package deps

/**
 * What a feature's definitions are built from: a [payload] kept with them, the source of the
 * module factory ([moduleFactorySource], a `() -> ModuleFactory`) and the source of the API config
 * ([apiConfSource], a `() -> ApiConfProvider`). The sources are kept untyped, as their readers
 * cast them.
 */
class DependencyHolder(
    @JvmField val payload: Any?,
    @JvmField val moduleFactorySource: Any?,
    @JvmField val apiConfSource: Any?,
)
