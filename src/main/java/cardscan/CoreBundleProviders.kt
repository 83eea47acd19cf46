package cardscan

import app.analytics2.AnalyticsTracker
import app.core.SessionStateBinding
import aws.AwsManager
import kz.garroro.mobile.GarroroKzApp

// The core common unit's dependency bundle (SessionStateBinding variant 5, app.di8.ComponentHolder's
// component) under the names the card scan request reads it by: the constructor keeps the analytics
// wrapper's provider in scope, the AWS manager's provider in state and the app context in application.

/** The analytics wrapper's provider; each call asks the bundle's provider again. */
@Suppress("UNCHECKED_CAST")
internal val SessionStateBinding.analyticsWrapperProvider: () -> AnalyticsTracker
    get() = { (scope as () -> Any?).invoke() as AnalyticsTracker }

/** The AWS manager's provider; each call asks the bundle's provider again. */
@Suppress("UNCHECKED_CAST")
internal val SessionStateBinding.awsManagerProvider: () -> AwsManager
    get() = { (state as () -> Any?).invoke() as AwsManager }

/** The app context, as the app class (its strings, the NFC check). */
internal val SessionStateBinding.garroroApp: GarroroKzApp
    get() = application as GarroroKzApp
