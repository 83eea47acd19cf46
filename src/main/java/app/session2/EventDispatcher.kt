/*
 * Runs a full refresh: it tries to load the account, loads groups locally, prepares the permission
 * banner data, then syncs chats and permissions together. Each stage saves its result before the
 * next stage runs, and events go out between stages, ReloadGroupsEvent through emitEvent and
 * PermissionsUpdatedEvent through stateChannelFlow. A getOrThrow failure ends the run and skips
 * every later stage and event.
 */
package app.session2

import app.events.PermissionsUpdatedEvent
import app.events.ReloadGroupsEvent
import app.events.SetGroupsEvent
import app.events.ShowLoadingEvent

internal suspend fun GroupsViewModel.eventDispatcher() {
    // Результат загрузки аккаунта дальше не используется
    accountUseCase.let { useCase ->
        if (useCase.loadAccount().isFailure)
            // return@let leaves only this block, so the run continues after a failed account load.
            return@let
    }

    groupsLocalSource.let { useCase ->
        useCase.loadGroups(groupsData).getOrThrow().let {
            saveGroupsData(it)
        }
    }

    emitEvent(
        ReloadGroupsEvent(
            groupsData = groupsData,
        ),
    )

    permissionBannerData.let { useCase ->
        useCase.prepare(permissionsData).getOrThrow().let {
            savePermissionsData(it)
        }
    }

    val event = PermissionsUpdatedEvent(
        permissions = permissionsData,
    )

    stateChannelFlow.emit(event)

    chatsSyncRepository.let { useCase ->
        val (groupsData, userPermissionsData) = useCase.syncChats(
            groupsData = groupsData,
            permissionsData = permissionsData,
        ).getOrThrow()

        saveGroupsData(groupsData)

        savePermissionsData(userPermissionsData)
    }

    if (groupsData.items.isEmpty()) {
        val event = SetGroupsEvent(
            fromNavigationMenu = false,
            groupsData = groupsData,
        )

        emitEvent(event)
    } else {
        val event = ShowLoadingEvent(
            groupsData = groupsData,
        )

        emitEvent(event)
    }
}
