package app.personaldata

import app.miniapp.domain.DomainEnvironment

/**
 * The personal data change mini app's environment.
 */
interface PersonalDataChangeEnvironment : DomainEnvironment
