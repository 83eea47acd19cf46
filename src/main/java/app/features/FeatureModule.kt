package app.features

/**
 * The entrance component's feature module (MiniAppAuthBinding, entrance constructor, nullable, stored in
 * the paymentRegionStore slot). Nothing reads a member of it; it is only the slot's type.
 */
interface FeatureModule
