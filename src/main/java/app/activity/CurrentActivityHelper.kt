package app.activity

/**
 * The app-wide helper for the activity in front, one of the objects the core dependency bundle
 * (SessionStateBinding, variant 5) is built from. The bundle does not keep it and nothing reads a
 * member of it, so it holds nothing yet.
 */
class CurrentActivityHelper
