package app.permission2

import permission.module.PermissionModuleConfig

/**
 * Permission prompter.
 */
class PermissionPrompter(
    val permissionPromptGateway: PermissionModuleConfig
)
