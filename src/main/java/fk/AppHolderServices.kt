package fk

import di.AppComponents

/**
 * The app component as the messenger and chat flows reach it through the shared helpers
 * (`AppHolder.serviceLocator()`): the newer layer's [AppComponents], whose session, sign-in state,
 * main page url, link router and analytics they read.
 */
fun AppHolder.serviceLocator(): AppComponents = AppComponents.get()
