package viewext

import kz.garroro.core.ui.design_system.core_components.avatar.DsAvatarIcon

/**
 * Loads [icon] (a remote URL or a drawable resource id) into this avatar, showing [placeholderRes]
 * while it loads and when it fails, as [DsAvatarIcon.setAvatarIcon] does (toolbar items, transfer
 * group badges).
 */
fun DsAvatarIcon.setAvatarIcon(icon: Any?, placeholderRes: Int? = null) =
    DsAvatarIcon.setAvatarIcon(this, icon, placeholderRes)
