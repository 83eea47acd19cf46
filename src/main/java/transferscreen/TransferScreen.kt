package transferscreen

/**
 * The regions' service interface under the name the merged providers give it: ActionType kind 20
 * hands this class to ClientFactoryImpl.createService, whose Retrofit instance DependencyFactory 11
 * casts to RegionsApi.
 */
typealias TransferScreen = app.regions.RegionsApi
