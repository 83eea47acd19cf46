package toggles

/** The pattern row tap under the name the pattern adapter's click imports (app.callbacks.ClickHandler). */
typealias ToggleOn = app.international.account.ToggleOn
