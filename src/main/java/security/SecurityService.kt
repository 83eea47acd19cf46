package security

/** The security component's manager, as ArrestedListener kind 15 hands it out (the QR unit's security service provider). */
interface SecurityService
