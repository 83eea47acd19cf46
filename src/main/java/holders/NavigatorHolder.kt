package holders

/**
 * What holds a navigator: DelegateHolder's configured-screen role reads [navigator] and casts it to
 * navigation.Navigator. No project file builds one yet; nothing tells where the navigator comes from.
 */
interface NavigatorHolder {
    val navigator: Any?
}
