package app.launch

/**
 * The entrance component's target source (MiniAppAuthBinding, entrance constructor: its targetProvider
 * slot). Nothing reads a member of it, so it is only the type the passed object fills the slot as.
 */
interface TargetSource
