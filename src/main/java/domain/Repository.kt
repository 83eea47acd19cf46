package domain

/**
 * The permission module's repository (FactoryDefinition kind 2): the analytics result callback,
 * [analytics4.ResultCallback], that the permission event logger gets from this Koin.
 */
typealias Repository = analytics4.ResultCallback
