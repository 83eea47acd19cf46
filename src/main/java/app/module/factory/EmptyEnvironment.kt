package app.module.factory

import app.miniapp.domain.DomainEnvironment

/** The environment of a domain that has no environment of its own: it offers nothing. */
class EmptyEnvironment : DomainEnvironment
