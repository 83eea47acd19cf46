package navbar

import kz.garroro.core.ui.design_system.core_components.navbar.view.DsNavBar2

/**
 * Sets up a screen's design-system nav bar: [title] as its centre content and [onBack] on its left
 * content (the back icon), as AlipayFragment sets up its own.
 */
fun DsNavBar2.setup(title: NavBarTitle, onBack: () -> Any?) {
    centerContent = title
    onLeftContentClickListener = { onBack() }
}
