package miniapp

import app.miniapp.domain.DomainEnvironment

/**
 * The PCM v2 mini app's environment.
 */
interface PcmV2Environment : DomainEnvironment
