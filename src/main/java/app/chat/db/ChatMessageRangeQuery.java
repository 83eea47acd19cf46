/*
 * Fetches one chat group's non-deleted messages whose created value lies in a closed range, oldest
 * first, and maps each row to a MessageDb the same way as the single-bound queries. invoke takes
 * an open SQLiteConnection, binds groupId, from and to, reads every row into a list, and closes
 * the statement in a finally block whether or not the mapping throws.
 */
package app.chat.db;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import kotlin.jvm.functions.Function1;

import app.log3.MiscUtils;
import chat.db.MessageDb;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

public final class ChatMessageRangeQuery implements Function1 {
    /**
     * A null group is bound as SQL NULL, which equals nothing, so it yields an empty list.
     */
    public final String groupId;
    public final long to;
    public final long from;

    /**
     * Both bounds are inclusive. If from is greater than to, no row can satisfy both conditions
     * and the result is empty.
     */
    public ChatMessageRangeQuery(ChatQueries queries, String groupId, long from, long to) {
        this.groupId = groupId;
        this.from = from;
        this.to = to;
    }

    @Override
    public final Object invoke(final Object o) {
        final long from = this.from;
        final long to = this.to;
        // Range example: with from=1000, to=2000 and messages at 900, 1000, 1500 and 2500, the
        // rows returned are 1000 then 1500.
        final SQLiteStatement o2 = ((SQLiteConnection)o).prepare("SELECT * FROM chat_messenger WHERE groupId=? AND created>=? AND created<=? AND isDeleted=0 ORDER BY created ASC");
        try {
            List<MessageDb> list;
            if (this.groupId == null) {
                o2.bindNull(1);
            }
            else {
                o2.bindText(1, this.groupId);
            }
            // Parameter 2 feeds created>= and parameter 3 feeds created<=.
            o2.bindLong(2, from);
            o2.bindLong(3, to);
            // Columns are located by name once, so the column order of SELECT * does not matter. A
            // missing column throws before the loop runs.
            final int i = SQLiteStatementUtil.getColumnIndexOrThrow(o2, "id");
            final int j = SQLiteStatementUtil.getColumnIndexOrThrow(o2, "groupId");
            final int j2 = SQLiteStatementUtil.getColumnIndexOrThrow(o2, "groupName");
            final int j3 = SQLiteStatementUtil.getColumnIndexOrThrow(o2, "created");
            final int j4 = SQLiteStatementUtil.getColumnIndexOrThrow(o2, "updated");
            final int j5 = SQLiteStatementUtil.getColumnIndexOrThrow(o2, "isDeleted");
            final int j6 = SQLiteStatementUtil.getColumnIndexOrThrow(o2, "status");
            final int j7 = SQLiteStatementUtil.getColumnIndexOrThrow(o2, "sender");
            final int j8 = SQLiteStatementUtil.getColumnIndexOrThrow(o2, "senderData");
            final int j9 = SQLiteStatementUtil.getColumnIndexOrThrow(o2, "text");
            final int j10 = SQLiteStatementUtil.getColumnIndexOrThrow(o2, "extType");
            final int j11 = SQLiteStatementUtil.getColumnIndexOrThrow(o2, "ext");
            final int j12 = SQLiteStatementUtil.getColumnIndexOrThrow(o2, "analytics");
            final int j13 = SQLiteStatementUtil.getColumnIndexOrThrow(o2, "actions");
            final int j14 = SQLiteStatementUtil.getColumnIndexOrThrow(o2, "isViewed");
            final ArrayList list2 = new ArrayList();
            // Each step yields one row; zero matches leave the list empty, never null.
            while (o2.step()) {
                String s2;
                // Text columns become null on SQL NULL.
                if (o2.isNull(i)) {
                    s2 = null;
                }
                else {
                    s2 = o2.getText(i);
                }
                String s3;
                if (o2.isNull(j)) {
                    s3 = null;
                }
                else {
                    s3 = o2.getText(j);
                }
                String s4;
                if (o2.isNull(j2)) {
                    s4 = null;
                }
                else {
                    s4 = o2.getText(j2);
                }
                // created and updated are read with getLong and have no null branch.
                final long v = o2.getLong(j3);
                final long v2 = o2.getLong(j4);
                Integer n;
                // isDeleted maps NULL to null, 0 to false and any other value to true.
                if (o2.isNull(j5)) {
                    n = null;
                }
                else {
                    n = (int)o2.getLong(j5);
                }
                Boolean value;
                if (n == null) {
                    value = null;
                }
                else {
                    value = Boolean.valueOf(n != 0);
                }
                String s5;
                if (o2.isNull(j6)) {
                    s5 = null;
                }
                else {
                    s5 = o2.getText(j6);
                }
                String s6;
                if (o2.isNull(j7)) {
                    s6 = null;
                }
                else {
                    s6 = o2.getText(j7);
                }
                String s7;
                if (o2.isNull(j8)) {
                    s7 = null;
                }
                else {
                    s7 = o2.getText(j8);
                }
                String s8;
                if (o2.isNull(j9)) {
                    s8 = null;
                }
                else {
                    s8 = o2.getText(j9);
                }
                String s9;
                if (o2.isNull(j10)) {
                    s9 = null;
                }
                else {
                    s9 = o2.getText(j10);
                }
                String s10;
                if (o2.isNull(j11)) {
                    s10 = null;
                }
                else {
                    s10 = o2.getText(j11);
                }
                String s11;
                if (o2.isNull(j12)) {
                    s11 = null;
                }
                else {
                    s11 = o2.getText(j12);
                }
                // The analytics text, possibly null, is parsed by MiscUtils.parseMap, and the map
                // is stored instead of the text.
                final LinkedHashMap map = MiscUtils.parseMap(s11);
                String s12;
                if (o2.isNull(j13)) {
                    s12 = null;
                }
                else {
                    s12 = o2.getText(j13);
                }
                boolean b;
                // isViewed has no null check: its long value is narrowed to int, and nonzero means
                // viewed.
                if (((int)o2.getLong(j14)) != 0) {
                    b = true;
                }
                else {
                    b = false;
                }
                // The argument order must match MessageDb's constructor, as in ChatMessageQuery.
                list2.add(new MessageDb(s2, s3, s4, v, v2, value, s5, s6, s7, s8, s9, s10, map, s12, b));
            }
            list = list2;
            return list;
        }
        finally {
            // Runs on both return and exception, releasing the prepared statement.
            o2.close();
        }
    }
}
