package app.microphone

/**
 * A one-off effect of the permission screen, handled by its fragment: leave the screen
 * ([NavigateBack]), show the "permission needed" alert ([ShowAlert]), or ask the system for a
 * permission item ([RequestPermissionEffect]).
 */
interface PermissionEffect {

    object NavigateBack : PermissionEffect

    object ShowAlert : PermissionEffect
}
