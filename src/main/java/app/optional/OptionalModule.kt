package app.optional

/**
 * The entrance component's optional module (MiniAppAuthBinding, entrance constructor, nullable, stored in
 * the paymentsPreferences slot). Nothing reads a member of it; it is only the slot's type.
 */
interface OptionalModule
