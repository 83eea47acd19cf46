/*
 * Exception for an invalid auth ticket that carries the related GroupListData.
 */
package kz.garroro.mobile.messenger.groups.impl.domain.models

import app.group.GroupListData

class GroupsInvalidAuthTicketException(val data: GroupListData) : Exception("Invalid Auth Ticket")
