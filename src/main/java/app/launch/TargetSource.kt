package app.launch

/**
 * The entrance component's deep-link router: the first parameter of the entrance constructor
 * (MiniAppAuthBinding), stored in the targetProvider slot where the payments constructor keeps its
 * TargetProvider, the NavigationManager. The entrance readers resolve their links through it
 * (`router.resolve(deepLink)?.open(..)`), as the payment screens do through that slot.
 */
typealias TargetSource = kz.garroro.mobile.core.navigation.NavigationManager
