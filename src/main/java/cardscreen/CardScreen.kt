package cardscreen

/**
 * The external card module's upload service interface under the name the merged providers give
 * it: ActionType kind 19 hands this class to ClientFactoryImpl.createService, whose Retrofit
 * instance DependencyFactory 6 (the module's UploadApi singleton) casts to UploadApi.
 */
typealias CardScreen = app.network.api2.UploadApi
