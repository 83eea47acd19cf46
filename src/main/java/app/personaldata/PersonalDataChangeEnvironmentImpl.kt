/*
 * Holds the URL resolver that this personal data change environment provides.
 */
package app.personaldata

import app.personaldata.PersonalDataChangeEnvironment
import app.url.UrlResolver

data class PersonalDataChangeEnvironmentImpl(val urlProvider: UrlResolver) : PersonalDataChangeEnvironment
