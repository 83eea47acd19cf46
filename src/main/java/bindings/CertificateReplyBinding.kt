package bindings

import kz.garroro.mobile.GarroroKzApp

/**
 * The QR scan unit's dependency container (this name is R8-merged; other roles are view
 * bindings): the application and the providers QrDependencyInitializer builds it from, each a
 * function that yields its dependency when called (AlertConfig kinds 12-16: the auth state, the
 * main components, the user repository, the security service and the profile provider;
 * SwitchCallable kind 14: the PCM v2 environment built from the QR deps). Kept as
 * LazyValues.cachedPrefs.
 */
class CertificateReplyBinding(
    val application: GarroroKzApp,
    val authStateProvider: () -> Any?,
    val mainComponentsProvider: () -> Any?,
    val userRepositoryProvider: () -> Any?,
    val securityServiceProvider: () -> Any?,
    val profileProvider: () -> Any?,
    val pcmV2EnvironmentProvider: () -> Any?,
)
