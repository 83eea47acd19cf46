package app.host

/**
 * A host that app.di13.ProviderFactory can be built from. That constructor ignores it and always
 * builds the kind-13 factory, so it reads no member and none is declared.
 */
interface ProviderHost
