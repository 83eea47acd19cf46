package app.barcode

/**
 * What a pay launch hands back: the payment details to show ([PayDetailsItem]) or a list of
 * services to choose from ([ServiceSection]).
 */
abstract class OptionalFlag

/** The name the launch result's readers use for [OptionalFlag]. */
typealias PayLaunchResult = OptionalFlag
