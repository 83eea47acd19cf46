package api.config

/** Other names of [Service] (one mini app service of an apiConf) used by the environments. */
typealias Service2 = Service

typealias ServiceConfig = Service
