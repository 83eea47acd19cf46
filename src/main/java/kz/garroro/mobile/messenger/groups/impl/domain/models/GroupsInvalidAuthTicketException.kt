package kz.garroro.mobile.messenger.groups.impl.domain.models

import groupmodels.AuthTicket

/**
 * Carries the rejected ticket so callers can inspect it; the error widget treats this type as an
 * authorization error.
 */
class GroupsInvalidAuthTicketException(val data: AuthTicket) : Exception("Invalid Auth Ticket")
