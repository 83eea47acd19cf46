/*
 * Renders the groups screen for the GroupsEvent currently held in stateHolder. A SetGroupsEvent
 * shows a placeholder and an EmptyGroupsEvent shows the empty view. An error event shows either a
 * full error screen or the captured group list, and any other event shows the list. The groups,
 * showHeader, pageState and onRetry captured at construction feed every list and error-screen
 * call. onError receives every error except GroupsInvalidAuthTicketException and AsyncException
 * errors that carry one of three listed codes. Each branch opens its own replace group under a
 * distinct constant key, and every start must be matched by an end on every path, including the
 * early return.
 */
package app.groups.ui;

import androidx.compose.runtime.State;
import androidx.compose.runtime.Composer;

import app.core2.ViewFinderComposables;
import app.group.GroupListData;
import app.groups.state.EmptyGroupsEvent;
import groups.contract.GroupsEvent;
import groups.contract.SetGroupsEvent;
import groups.contract.ShowErrorEvent;
import app.placeholder.PlaceholderAnimation;
import mvi.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kz.garroro.core_domain.models.async.AsyncException;
import kz.garroro.mobile.messenger.groups.domain.models.GroupsInvalidAuthTicketException;

import permission.banner.BaseItem;

public final class GroupsStateContent implements Function2 {
    public final Function1 onRetry;
    public final Function1 onError;
    public final ArrayList groups;
    public final boolean showHeader;
    public final BaseItem pageState;
    public final State stateHolder;

    public GroupsStateContent(Function1 onRetry, Function1 onError, ArrayList groups, boolean showHeader, BaseItem pageState, State stateHolder) {
        this.onRetry = onRetry;
        this.onError = onError;
        this.groups = groups;
        this.showHeader = showHeader;
        this.pageState = pageState;
        this.stateHolder = stateHolder;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // Skip recomposition when nothing changed
        if ((((Number) obj2).intValue() & 3) != 2 || !composer.getSkipping()) {
            // The state is read during composition, so a new value in stateHolder recomposes this
            // lambda and re-picks the branch.
            GroupsEvent groupsEvent = (GroupsEvent) this.stateHolder.getValue();
            if (groupsEvent instanceof SetGroupsEvent) {
                composer.startReplaceGroup(-1327715330);
                PlaceholderAnimation.renderPlaceholder(composer, 0);
                composer.endReplaceGroup();
            } else if (groupsEvent instanceof ShowErrorEvent) {
                composer.startReplaceGroup(1790569218);
                ShowErrorEvent showErrorEvent = (ShowErrorEvent) groupsEvent;
                Throwable error = showErrorEvent.getError();
                // An invalid auth ticket always gets the full error screen with onRetry, and
                // onError is not called for it.
                if (error instanceof GroupsInvalidAuthTicketException) {
                    composer.startReplaceGroup(-1327710736);
                    ViewFinderComposables.ErrorScreen((Exception) error, this.onRetry, composer, 0);
                    composer.endReplaceGroup();
                } else {
                    if (error instanceof AsyncException) {
                        composer.startReplaceGroup(1790706393);
                        // A null code skips the code match below and falls through to the list
                        // branch.
                        String code = ((AsyncException) error).getError().getCode();
                        if (code != null) {
                            int iHashCode = code.hashCode();
                            // The hash only narrows the candidates, and equals confirms the match.
                            // Codes UPDATE_REQUIRED, INVALID_AUTH_TICKET and ACTION_UNAVAILABLE
                            // lead to the error screen; any other code continues to the list.
                            if (iHashCode != -1987808683 ? iHashCode != 828844827 ? iHashCode == 1004575655 && code.equals("ACTION_UNAVAILABLE") : code.equals("INVALID_AUTH_TICKET") : code.equals("UPDATE_REQUIRED")) {
                                composer.startReplaceGroup(-1327705392);
                                ViewFinderComposables.ErrorScreen((Exception) error, this.onRetry, composer, 0);
                                // This end closes the code group. The next two close the
                                // AsyncException and ShowErrorEvent groups, which the early return
                                // would otherwise leave open and unbalance the composer's group
                                // stack.
                                composer.endReplaceGroup();
                                composer.endReplaceGroup();
                                composer.endReplaceGroup();
                                return Unit.INSTANCE;
                            }
                        }
                        // For an unlisted or null code, the error is reported and the current list
                        // stays on screen.
                        composer.startReplaceGroup(1790855131);
                        this.onError.invoke(error);
                        ArrayList listItems = this.groups;
                        boolean showHeader = this.showHeader;
                        BaseItem pageState = this.pageState;
                        Function1 retry = this.onRetry;
                        BitmapUtils.renderGroups(listItems, showHeader, pageState, retry, composer, 0);
                        composer.endReplaceGroup();
                        // Closes the AsyncException group; the ShowErrorEvent group is closed
                        // after the outer else.
                        composer.endReplaceGroup();
                    } else {
                        composer.startReplaceGroup(1790997638);
                        // Any other error type is reported first, whichever view is then chosen.
                        this.onError.invoke(error);
                        GroupListData data = showErrorEvent.getGroupsData();
                        List listItems2;
                        // The error screen appears only when the event carries group data whose
                        // item list exists and is empty. Null data, null items or a non-empty list
                        // keep the list view. That view renders this.groups, not the event's own
                        // items.
                        if (data != null && (listItems2 = data.getItems()) != null && listItems2.isEmpty()) {
                            composer.startReplaceGroup(1791078145);
                            ViewFinderComposables.ErrorScreen((Exception) error, this.onRetry, composer, 0);
                            composer.endReplaceGroup();
                        } else {
                            composer.startReplaceGroup(1791132922);
                            ArrayList listItems3 = this.groups;
                            boolean showHeader2 = this.showHeader;
                            BaseItem pageState2 = this.pageState;
                            Function1 retry2 = this.onRetry;
                            BitmapUtils.renderGroups(listItems3, showHeader2, pageState2, retry2, composer, 0);
                            composer.endReplaceGroup();
                        }
                        composer.endReplaceGroup();
                    }
                    // Closes the ShowErrorEvent group for both the AsyncException branch and the
                    // other-error branch.
                    composer.endReplaceGroup();
                }
            } else if (groupsEvent instanceof EmptyGroupsEvent) {
                composer.startReplaceGroup(-1327690553);
                android.support.v4.media.session.b_2.d(composer, 0);
                composer.endReplaceGroup();
            } else {
                // Any other event, including a null value, renders the captured group list.
                composer.startReplaceGroup(-1327689353);
                ArrayList listItems4 = this.groups;
                boolean showHeader3 = this.showHeader;
                BaseItem baseItem = this.pageState;
                Function1 retry3 = this.onRetry;
                BitmapUtils.renderGroups(listItems4, showHeader3, baseItem, retry3, composer, 0);
                composer.endReplaceGroup();
            }
        } else {
            // Reached only when the low two bits of the changed mask equal 2 and the composer
            // allows skipping; the previous output is kept.
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
