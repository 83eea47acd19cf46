/*
 * Implements FlowController2 by reaching each collaborator through AppComponents.component, so
 * that binding must be assigned before any method here runs. clear and retry start the second
 * dependency, then initialise the logger, then initialise the first dependency. Both pass the same
 * locale, user category and profile-image flag and differ only in where the install id comes from.
 * getResult, getError and getState null two client fields, then launch reset or clear actions on
 * fresh IO scopes and return them as Deferreds. pause cancels the shared app scope, and the other
 * lifecycle hooks do nothing.
 */
package app.analytics2

import app.analytics13.ClearAnalyticsAction
import app.analytics13.ClearUserPropertiesAction
import app.analytics13.AwsAnalytics
import app.analytics2.AppComponents.component
import app.payment.flow.FlowController2
import app.payments2.PaymentHelpers
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.Deferred as D_2
import java.util.Locale
import kotlinx.coroutines.Dispatchers

// Starts the analytics clients and clears their user data when the session changes.
internal class UserSessionController : FlowController2 {

    /**
     * Returns an already completed Deferred, so awaiting it resumes at once with Unit.
     */
    override fun getLoading(): D_2<Unit> {
            return CompletableDeferred(Unit)
        }

    override fun getResult(): D_2<Unit> {
            // The category is read before resetUserId and written back right after it, so the
            // reset is followed by the same user_category value.
            val userCategory = component.fourthDependency.userStorage.b().name

            component.firstDependency.resetUserId()
            component.firstDependency.setUserProperty("user_category", userCategory)
            // Nulls the two client fields that UserSessionEventHandler fills from an Opened
            // session.
            component.secondDependency.client.b().e = null
            component.secondDependency.client.b().f = null

            val dispatcher = Dispatchers.IO
            // The action runs on a new CoroutineScope with its own Job, not appScope, so pause
            // does not cancel it. A failed cast to AwsAnalytics happens inside the coroutine and
            // surfaces through the returned Deferred.
            val deferredResult = CoroutineScope(dispatcher).async { ClearUserPropertiesAction(this, component.secondDependency as AwsAnalytics)() }
            return deferredResult
        }

    override fun getError(): D_2<Unit> {
            component.secondDependency.client.b().f = null
            component.secondDependency.client.b().e = null

            val analyticsManager = component.firstDependency
            val dispatcher = Dispatchers.IO
            val analyticsResult = CoroutineScope(dispatcher).async { AnalyticsResetJob(analyticsManager as AnalyticsManager).run() }
            val clearResult = CoroutineScope(dispatcher).async { ClearUserPropertiesAction(this, component.secondDependency as AwsAnalytics)() }
            // All three jobs are started eagerly by async before awaitAll is called, so the
            // analytics reset, the user-property clear and the analytics clear run concurrently
            // and none waits on another to begin.
            return PaymentHelpers.awaitAll(
                analyticsResult,
                clearResult,
                CoroutineScope(dispatcher).async { ClearAnalyticsAction(this, component.secondDependency as AwsAnalytics)() }
            )
        }

    /**
     * Every value passed on is read before any start call, so all three initialisations see the
     * same locale, category and install id.
     */
    override fun clear() {
        val installId = component.eleventhDependency.label
        // Lowercasing uses the device's default locale, so "EN" becomes "en", but the result can
        // differ under locales with special casing rules such as Turkish.
        val locale = component.seventhDependency.readLocale().c.lowercase(Locale.getDefault())
        val userCategory = component.fourthDependency.userStorage.b().name
        val profileImageLoaded = component.fifthDependency.hasCachedProfileImage()

        val garroroApp = component.rootView
        // ipAddress is passed as a function reference, so the second dependency reads it whenever
        // it invokes it rather than receiving a value now.
        component.secondDependency.start(
            garroroApp,
            component.tenthDependency,
            component.sixthDependency,
            component.fourthDependency,
            component.ninthDependency::ipAddress
        )

        component.eighthDependency.initLogger(
            component.rootView,
            component.tenthDependency,
            component.sixthDependency,
            component.fourthDependency
        )

        component.firstDependency.initialize(
            component.rootView,
            component.tenthDependency,
            locale,
            installId,
            userCategory,
            profileImageLoaded
        )
    }

    /**
     * Mirrors clear apart from the install id, so a change to the start arguments or their order
     * needs to be made in both.
     */
    override fun retry() {
        // Install id comes from the holder here, unlike label in clear.
        val installId = component.eleventhDependency.holder.a().d
        val locale = component.seventhDependency.readLocale().c.lowercase(Locale.getDefault())
        val userCategory = component.fourthDependency.userStorage.b().name
        val profileImageLoaded = component.fifthDependency.hasCachedProfileImage()

        component.secondDependency.start(
            component.rootView,
            component.tenthDependency,
            component.sixthDependency,
            component.fourthDependency,
            component.ninthDependency::ipAddress
        )

        component.eighthDependency.initLogger(
            component.rootView,
            component.tenthDependency,
            component.sixthDependency,
            component.fourthDependency
        )

        component.firstDependency.initialize(
            component.rootView,
            component.tenthDependency,
            locale,
            installId,
            userCategory,
            profileImageLoaded
        )
    }

    override fun release() {}

    override fun resume() {}

    override fun start() {}

    /**
     * Works like getError without ClearUserPropertiesAction: the reset job and the analytics clear
     * are both launched before awaitAll combines them.
     */
    override fun getState(): D_2<Unit> {
            component.secondDependency.client.b().f = null
            component.secondDependency.client.b().e = null

            val analyticsManager = component.firstDependency
            val dispatcher = Dispatchers.IO
            val deferredState = CoroutineScope(dispatcher).async { AnalyticsResetJob(analyticsManager as AnalyticsManager).run() }
            return PaymentHelpers.awaitAll(
                deferredState,
                CoroutineScope(dispatcher).async { ClearAnalyticsAction(this, component.secondDependency as AwsAnalytics)() }
            )
        }

    /**
     * A cancelled scope stays cancelled, so coroutines later launched in appScope are cancelled at
     * once. The Deferreds from getResult, getError and getState keep running because they use
     * their own scopes.
     */
    override fun pause() {
        AppComponents.appScope.cancel(null)
    }

    override fun stop() {}
}
