package app.detail.commands

/**
 * A command for the SMP screen, emitted on SmpViewModel.commands (StateHandler kind 11).
 */
interface SmpCommand
