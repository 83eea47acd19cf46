package app.inject

/** The scope an app component is built for. */
class InjectionScope
