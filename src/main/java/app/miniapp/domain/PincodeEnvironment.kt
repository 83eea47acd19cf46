package app.miniapp.domain

/**
 * The set-pin-code mini app's environment (its "Bank Card Pincode Services" endpoints).
 */
interface PincodeEnvironment : DomainEnvironment
