/*
 * A marker type that extends DomainEnvironment and declares no members of its own.
 */
package app.miniapp.domain

interface AnalyticsEnvironment : DomainEnvironment
