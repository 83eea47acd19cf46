package credentialsresult

import app.security2.SettingsData

/** The credentials being changed (login, password, pincode, credentials key), all nullable. */
typealias CredentialsData = SettingsData
