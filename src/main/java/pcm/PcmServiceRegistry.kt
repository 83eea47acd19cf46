package pcm

/**
 * The PCM mini app's services and paths: its environment, app.talrarel.PcmV2EnvironmentImpl (the
 * "pcmMiniapp" apiConf lookup with its UrlResolver), which the QR module registers in Koin.
 */
typealias PcmServiceRegistry = app.talrarel.PcmV2EnvironmentImpl
