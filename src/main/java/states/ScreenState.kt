package states

/**
 * Where the catalog list stands: hidden ([sections.HiddenSection]) or scrolled to an item
 * ([sections.ScrollSection]); tasks2.TaskRunnable's last kind knows only these two.
 */
abstract class ScreenState
