package app.providers

/**
 * A supplier of one value, read anew on each call: the type the entrance component's constructor
 * (MiniAppAuthBinding, second form) takes its isMobileServicesAvailable and locationGateway by. The
 * one reader of such a slot, the sign-in request (auth.credential.AuthRequest), casts it to the
 * merged supplier AlertConfig (a `() -> Any?`) and invokes it for the location repository.
 */
typealias ValueProvider = () -> Any?
