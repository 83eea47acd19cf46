package domain

/**
 * The permission module's repository (FactoryDefinition kind 2): the analytics result callback,
 * [analytics4.ResultCallback], that the permission event logger gets from this Koin.
 * Chosen by elimination: of the four types the second module gets and registers nowhere, the data
 * sources are the two app settings and the tracker is AwsManager (what the transfers loggers take).
 */
typealias Repository = analytics4.ResultCallback
