package toggles

/** The disabled pattern row tap under the name the pattern adapter's click imports (app.callbacks.ClickHandler). */
typealias ToggleOff = app.international.account.ToggleOff
