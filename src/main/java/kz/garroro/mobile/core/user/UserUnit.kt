package kz.garroro.mobile.core.user

/**
 * Юнит, хранящий в себе зависимости пользователей
 */
val userUnit: UserUnitInterface get() = __UserUnitImpl.unit
