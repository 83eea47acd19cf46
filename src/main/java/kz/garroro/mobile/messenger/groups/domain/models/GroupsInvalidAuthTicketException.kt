/*
 * Exception with the fixed message "Invalid Auth Ticket" that carries a GroupListData payload.
 */
package kz.garroro.mobile.messenger.groups.domain.models

import app.group.GroupListData

class GroupsInvalidAuthTicketException(val data: GroupListData) : Exception("Invalid Auth Ticket")
