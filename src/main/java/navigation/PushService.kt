package navigation

/**
 * The messenger's push subscription gateway under the name the permission banners take it by;
 * the groups container hands them the PushGroupSubscriber (ServiceFactory2 kind 9).
 */
typealias PushService = app.navigation3.PushGroupSubscriber
