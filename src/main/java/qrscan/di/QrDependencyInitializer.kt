/*
 * Builds the QR scanning dependencies from QrDeps and from app-wide component holders, then
 * publishes them in two static places. It first creates a ChatScreenBinding from the settings, the
 * HTTP client, several managers and two environments built by the module factory, and stores it in
 * AppUtils.appComponent. It then creates a CertificateReplyBinding with the app context, and
 * stores it in LazyValues.cachedPrefs. initialize must run before code that reads either static
 * field.
 */
package qrscan.di

import app.alert.config.AlertConfig
import app.analytics2.ChatScreenBinding
import di.AppComponents as ChatScreenBindingProvider
import bindings.CertificateReplyBinding
import app.document.tasks.ComponentHolder as DocumentsComponentHolder
import app.dispatch6.SwitchCallable
import app.miniapp.domain.AppDomain
import app.settings5.LazyValues
import app.sheets2.AppUtils
import auth.AuthComponent
import app.user.session.ServiceLocator
import network.HttpClientProvider
import di.AppComponents as ActionExecutor
import environment.AppDomainEnvironment
import qrpay.env.QrPayEnvironmentImpl

/**
 * Initializes dependencies for QR scanning
 */
object QrDependencyInitializer {
    /**
     * deps must be a QrDeps, and a null or a value of another type throws at this cast. Each
     * environment is made by the factory for its AppDomain and cast to its own type, which throws
     * if the factory returns something else.
     */
    fun initialize(deps: Any?) {
        val qrDeps = deps as QrDeps

        // Create the QR component from app-wide dependencies
        val applicationEnvironment = ChatScreenBinding(
            qrDeps.appSettings,
            qrDeps.defaultAppSettings,
            HttpClientProvider.httpClient(),
            ServiceLocator.component().userController,
            DocumentsComponentHolder.component().documentManager,
            ChatScreenBindingProvider.component().analyticsManager,
            AuthComponent.get().navigationManager,
            ChatScreenBindingProvider.component().awsManager,
            ChatScreenBindingProvider.component().analyticsWrapper,
            ActionExecutor.getInstance().dependencyProvider,
            qrDeps.environmentFactory.create(AppDomain.AppDomain, qrDeps.apiConfProvider) as AppDomainEnvironment,
            qrDeps.environmentFactory.create(AppDomain.QrPayServices, qrDeps.apiConfProvider) as QrPayEnvironmentImpl
        )

        // Set static reference
        AppUtils.appComponent = applicationEnvironment

        // Create dependency container with remaining dependencies
        val dependencyContainer = CertificateReplyBinding(
            qrDeps.context,
            AlertConfig(12),
            AlertConfig(13),
            AlertConfig(14),
            AlertConfig(15),
            AlertConfig(16),
            SwitchCallable(qrDeps, 14)
        )

        // This is assigned last, so it is set only if every earlier step completed without
        // throwing.
        LazyValues.cachedPrefs = dependencyContainer
    }
}
