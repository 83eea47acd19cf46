/*
 * Groups skeleton containers with the full-screen mode and nav bar configs for one screen.
 */
package app.skeleton

import navbar.NavBarConfig
import skeleton.SkeletonFullScreenModeConfig

data class SkeletonScreenUiModel(
    val containers: List<SkeletonContainerUiModel>,
    val fullScreenModeConfig: SkeletonFullScreenModeConfig,
    val navBarConfig: NavBarConfig
)
