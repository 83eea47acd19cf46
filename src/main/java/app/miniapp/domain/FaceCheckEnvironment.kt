package app.miniapp.domain

/**
 * The face check mini app's environment (its "Face Check Services" endpoints).
 */
interface FaceCheckEnvironment : DomainEnvironment
