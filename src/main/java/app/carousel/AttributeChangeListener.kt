package app.carousel

/**
 * A home widget whose content the settings feature refreshes when the profile changes: the
 * settings header (kz.garroro.core_ui...settings.SettingsWidget) is one. The feature dispatcher
 * checks a row's view for this type (as app.widgets.UpdatableView) and then works on the
 * SettingsWidget itself, so the type has no members of its own.
 */
interface AttributeChangeListener
