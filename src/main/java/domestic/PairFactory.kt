/*
 * Top-level factory lambdas for dependency definitions in the DomesticKind.DOMESTIC scope, all
 * ignoring their DefinitionScope argument. Most fetch a shared object from StateHolder and wrap it
 * in a new handler or tracker, while CardValidator and AnalyticsTracker are built without
 * dependencies. Every call creates a fresh wrapper around whatever instance StateHolder returns.
 */
package domestic

// Chosen: app.analytics.AnalyticsTracker stands nowhere; app.analytics9's is the no-arg tracker beside CardValidator/PreferencesHolder.
import app.analytics9.AnalyticsTracker
import app.analytics9.CardValidator
import app.analytics9.PreferencesHolder
import app.analytics.transfers.ClearAnalyticsHandler
import app.analytics.transfers.PauseAnalyticsHandler
import app.analytics.transfers.PendingAnalyticsHandler
import app.analytics.transfers.ReadyAnalyticsHandler
import app.analytics.transfers.ResetAnalyticsHandler
import app.analytics.transfers.ResumeAnalyticsHandler
import app.analytics.transfers.StartAnalyticsHandler
import app.analytics.transfers.TransferAccountSelectTracker
import app.analytics.transfers.ValidationErrorTracker
import app.callbacks2.PreferencesSource
import app.remote2.SmsRepository
import app.scope.ScopeMarker
import di.DefinitionScope
import app.analytics.gateway.AnalyticsGateway
import app.core.StateHolder
import sms.gateway.SmsGatewayHandler

// Dependencies are looked up by the hash code of their Kotlin class.
val domesticKindFactory: (DefinitionScope) -> SmsGatewayHandler = {
    val repo = StateHolder.sharedInstance(DomesticKind.DOMESTIC, SmsRepository::class.hashCode()) as SmsRepository
    SmsGatewayHandler(repo)
}
/**
 * The object stored under the PreferencesHolder key must be a PreferencesHolder, or the cast
 * throws ClassCastException.
 */
val domesticKindFactory0: (DefinitionScope) -> PreferencesSource = {
    val prefsHolder = StateHolder.sharedInstance(DomesticKind.DOMESTIC, PreferencesHolder::class.hashCode()) as PreferencesHolder
    PreferencesSource(prefsHolder)
}
/**
 * Internal, so it is visible only within this module.
 */
internal val domesticKindFactory1: (DefinitionScope) -> CardValidator = {
    CardValidator()
}
val domesticKindFactory2: (DefinitionScope) -> AnalyticsTracker = {
    AnalyticsTracker()
}
/**
 * The lookup key is ScopeMarker's class, but the result is cast to AnalyticsGateway. The object
 * stored under that key must therefore implement AnalyticsGateway, or this and the eight factories
 * below it throw ClassCastException.
 */
val domesticKindFactory3: (DefinitionScope) -> StartAnalyticsHandler = {
    val sm = StateHolder.sharedInstance(DomesticKind.DOMESTIC, ScopeMarker::class.hashCode()) as AnalyticsGateway
    StartAnalyticsHandler(sm)
}
val domesticKindFactory4: (DefinitionScope) -> ReadyAnalyticsHandler = {
    val sm = StateHolder.sharedInstance(DomesticKind.DOMESTIC, ScopeMarker::class.hashCode()) as AnalyticsGateway
    ReadyAnalyticsHandler(sm)
}
val domesticKindFactory5: (DefinitionScope) -> PendingAnalyticsHandler = {
    val sm = StateHolder.sharedInstance(DomesticKind.DOMESTIC, ScopeMarker::class.hashCode()) as AnalyticsGateway
    PendingAnalyticsHandler(sm)
}
val domesticKindFactory6: (DefinitionScope) -> ResumeAnalyticsHandler = {
    val sm = StateHolder.sharedInstance(DomesticKind.DOMESTIC, ScopeMarker::class.hashCode()) as AnalyticsGateway
    ResumeAnalyticsHandler(sm)
}
val domesticKindFactory7: (DefinitionScope) -> PauseAnalyticsHandler = {
    val sm = StateHolder.sharedInstance(DomesticKind.DOMESTIC, ScopeMarker::class.hashCode()) as AnalyticsGateway
    PauseAnalyticsHandler(sm)
}
val domesticKindFactory8: (DefinitionScope) -> ResetAnalyticsHandler = {
    val sm = StateHolder.sharedInstance(DomesticKind.DOMESTIC, ScopeMarker::class.hashCode()) as AnalyticsGateway
    ResetAnalyticsHandler(sm)
}
val domesticKindFactory9: (DefinitionScope) -> ClearAnalyticsHandler = {
    val sm = StateHolder.sharedInstance(DomesticKind.DOMESTIC, ScopeMarker::class.hashCode()) as AnalyticsGateway
    ClearAnalyticsHandler(sm)
}
/**
 * Uses the same gateway lookup as the handlers above and wraps it in a tracker.
 */
val domesticKindFactory10: (DefinitionScope) -> ValidationErrorTracker = {
    val sm = StateHolder.sharedInstance(DomesticKind.DOMESTIC, ScopeMarker::class.hashCode()) as AnalyticsGateway
    ValidationErrorTracker(sm)
}
val domesticKindFactory11: (DefinitionScope) -> TransferAccountSelectTracker = {
    val sm = StateHolder.sharedInstance(DomesticKind.DOMESTIC, ScopeMarker::class.hashCode()) as AnalyticsGateway
    TransferAccountSelectTracker(sm)
}
