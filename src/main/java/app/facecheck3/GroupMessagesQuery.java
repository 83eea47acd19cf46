/*
 * Loads every message of a group and organization created at or after a given time from the
 * messenger table, oldest first, as a function invoked with an open SQLiteConnection. The
 * constructor fixes the filters. invoke prepares the statement, binds the values, looks up each
 * column's index once by name, then steps through the rows, building one MessageDb per row into an
 * ArrayList that it returns. The analytics and attachments columns hold JSON text, which is parsed
 * into a string map and a string list. The statement is closed on both the normal and the failing
 * path, and any failure is rethrown unchanged.
 */
package app.facecheck3;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import kotlin.jvm.functions.Function1;

import app.json.JSObject;
import app.message.db.MessageDb;
import app.sheet.ErrorLabelFactory;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

public final class GroupMessagesQuery implements Function1 {
    public final String groupId;
    /**
     * Inclusive lower bound for the created column, so a message created exactly at this value is
     * returned.
     */
    public final long createdAfter;
    public final String organizationId;

    public GroupMessagesQuery(MessageDao dao, String groupId, long createdAfter, String organizationId) {
        this.groupId = groupId;
        this.createdAfter = createdAfter;
        this.organizationId = organizationId;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        try {
            long createdAfter = this.createdAfter;
            SQLiteConnection scope = (SQLiteConnection) obj;
            // The query has no LIMIT, so every matching row is read. Placeholders are numbered
            // from 1 in the order groupId, created, organizationId. With createdAfter 100 and rows
            // created at 90, 100 and 150, the result holds the rows at 100 and 150, in that order.
            SQLiteStatement statement = scope.prepare("SELECT * FROM messenger WHERE groupId=? AND created>=? AND organizationId=? ORDER BY created ASC");
            ArrayList arrayList;
            try {
                String groupId = this.groupId;
                // A null id is bound as SQL NULL, and because NULL never equals anything under the
                // = comparison, a null groupId or organizationId yields an empty list.
                if (groupId == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindText(1, groupId);
                }
                statement.bindLong(2, createdAfter);
                String organizationId = this.organizationId;
                if (organizationId == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindText(3, organizationId);
                }
                // Column positions are resolved by name once, before the loop, so each row reuses
                // them and the mapping does not depend on the column order that SELECT * produces.
                int columnIndexOfCursor = ErrorLabelFactory.columnIndex(statement, "id");
                int columnIndexOfCursor2 = ErrorLabelFactory.columnIndex(statement, "groupId");
                int columnIndexOfCursor3 = ErrorLabelFactory.columnIndex(statement, "groupName");
                int columnIndexOfCursor4 = ErrorLabelFactory.columnIndex(statement, "organizationId");
                int columnIndexOfCursor5 = ErrorLabelFactory.columnIndex(statement, "created");
                int columnIndexOfCursor6 = ErrorLabelFactory.columnIndex(statement, "updated");
                int columnIndexOfCursor7 = ErrorLabelFactory.columnIndex(statement, "iconUrl");
                int columnIndexOfCursor8 = ErrorLabelFactory.columnIndex(statement, "sender");
                int columnIndexOfCursor9 = ErrorLabelFactory.columnIndex(statement, "text");
                int columnIndexOfCursor10 = ErrorLabelFactory.columnIndex(statement, "style");
                int columnIndexOfCursor11 = ErrorLabelFactory.columnIndex(statement, "extType");
                int columnIndexOfCursor12 = ErrorLabelFactory.columnIndex(statement, "ext");
                int columnIndexOfCursor13 = ErrorLabelFactory.columnIndex(statement, "forDevice");
                int columnIndexOfCursor14 = ErrorLabelFactory.columnIndex(statement, "analytics");
                int columnIndexOfCursor15 = ErrorLabelFactory.columnIndex(statement, "viewed");
                int columnIndexOfCursor16 = ErrorLabelFactory.columnIndex(statement, "attachments");
                arrayList = new ArrayList();
                // step returns false once the rows run out, so when nothing matches the result is
                // an empty, non-null list.
                while (statement.step()) {
                    String id = statement.isNull(columnIndexOfCursor) ? null : statement.getText(columnIndexOfCursor);
                    String groupId2 = statement.isNull(columnIndexOfCursor2) ? null : statement.getText(columnIndexOfCursor2);
                    String groupName = statement.isNull(columnIndexOfCursor3) ? null : statement.getText(columnIndexOfCursor3);
                    String organizationId2 = statement.isNull(columnIndexOfCursor4) ? null : statement.getText(columnIndexOfCursor4);
                    long created = statement.getLong(columnIndexOfCursor5);
                    long updated = statement.getLong(columnIndexOfCursor6);
                    String iconUrl = statement.isNull(columnIndexOfCursor7) ? null : statement.getText(columnIndexOfCursor7);
                    String sender = statement.isNull(columnIndexOfCursor8) ? null : statement.getText(columnIndexOfCursor8);
                    String text = statement.isNull(columnIndexOfCursor9) ? null : statement.getText(columnIndexOfCursor9);
                    String style = statement.isNull(columnIndexOfCursor10) ? null : statement.getText(columnIndexOfCursor10);
                    String extType = statement.isNull(columnIndexOfCursor11) ? null : statement.getText(columnIndexOfCursor11);
                    String ext = statement.isNull(columnIndexOfCursor12) ? null : statement.getText(columnIndexOfCursor12);
                    // The integer column is read as a flag, so non-zero values such as 1 mean true
                    // and 0 means false.
                    boolean forDevice = ((int) statement.getLong(columnIndexOfCursor13)) != 0;
                    String analytics = statement.isNull(columnIndexOfCursor14) ? null : statement.getText(columnIndexOfCursor14);
                    // The analytics JSON text is parsed, and the string map under its "map" key
                    // becomes the message's analytics value.
                    JSObject state = new JSObject(analytics);
                    LinkedHashMap stringMapSafe = state.getStringMapSafe("map");
                    boolean viewed = ((int) statement.getLong(columnIndexOfCursor15)) != 0;
                    String attachments = statement.isNull(columnIndexOfCursor16) ? null : statement.getText(columnIndexOfCursor16);
                    // The attachments JSON text is parsed, and the string list under its
                    // "stringList" key becomes the attachments value.
                    JSObject state2 = new JSObject(attachments);
                    ArrayList stringArrayOpt = state2.getStringArrayOpt("stringList");
                    // Arguments must follow the MessageDb constructor's order exactly; many of
                    // them share the String type, so a swap would compile and silently mix up
                    // fields.
                    arrayList.add(new MessageDb(id, groupId2, groupName, organizationId2, created, updated, iconUrl, sender, text, style, extType, ext, forDevice, stringMapSafe, viewed, stringArrayOpt));
                }
            } catch (Throwable th) {
                // Closes the statement before rethrowing, so an error while binding or stepping
                // does not leave it open.
                statement.close();
                throw th;
            }
            statement.close();
            return arrayList;
        } catch (Throwable th) {
            // Passes the original throwable on without wrapping it.
            throw sneakyThrow(th);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased at runtime, so the throwable is thrown as it is and this method never
        // returns normally.
        throw (T) thrown;
    }
}
