package app.di

/**
 * Hands out an instance on demand: [invoke] gives the instance it provides (ConfigSupplier reads the
 * app's remote config manager through one, TaggedHolder's experimentManagerProvider).
 */
fun interface InstanceProvider {
    operator fun invoke(): Any?
}
