/*
 * Reads one chat group's non-deleted messages from the chat_messenger table around a single time
 * bound and maps each row to a MessageDb. invoke receives an open SQLite connection, prepares one
 * of two queries chosen by variant, binds groupId and created, and walks the result rows into a
 * list. Variant 0 returns messages created at or before the bound, newest first; any other variant
 * returns those at or after it, oldest first. The statement is closed in a finally block, so it is
 * released whether the mapping finishes or throws.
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

public final class ChatMessageQuery implements Function1 {
    /**
     * Chooses the query direction. It is fixed at construction, so one instance always runs the
     * same query.
     */
    public final int variant;
    /**
     * Bound as the first parameter. A null value is bound as SQL NULL, and since groupId=NULL is
     * never true in SQL, a null group matches no rows.
     */
    public final String groupId;
    /**
     * Inclusive bound compared against the created column, in the same units as the stored created
     * values.
     */
    public final long created;

    public ChatMessageQuery(ChatQueries queries, String groupId, long created, int variant) {
        this.variant = variant;
        this.groupId = groupId;
        this.created = created;
    }

    @Override
    public final Object invoke(Object o) {
        switch (this.variant) {
            // Every variant other than 0 runs this ascending query; there is no separate case for
            // 1.
            default: {
                // Ascending example: with created=1000 and stored messages at 900, 1000 and 1200,
                // the rows come back as 1000 then 1200.
                o = ((SQLiteConnection)o).prepare("SELECT * FROM chat_messenger WHERE groupId=? AND created>=? AND isDeleted=0 ORDER BY created ASC");
                try {
                    List<MessageDb> list2;
                    // Parameter indexes start at 1: index 1 is groupId and index 2 is the created
                    // bound.
                    if (this.groupId == null) {
                        ((SQLiteStatement)o).bindNull(1);
                    }
                    else {
                        ((SQLiteStatement)o).bindText(1, this.groupId);
                    }
                    ((SQLiteStatement)o).bindLong(2, this.created);
                    // Column positions are looked up by name once before the loop, so the mapping
                    // does not depend on the column order of SELECT *. A missing column throws
                    // here, before any row is read, and the finally block still closes the
                    // statement.
                    int j = SQLiteStatementUtil.getColumnIndexOrThrow((SQLiteStatement)o, "id");
                    final int j2 = SQLiteStatementUtil.getColumnIndexOrThrow((SQLiteStatement)o, "groupId");
                    final int j3 = SQLiteStatementUtil.getColumnIndexOrThrow((SQLiteStatement)o, "groupName");
                    final int j4 = SQLiteStatementUtil.getColumnIndexOrThrow((SQLiteStatement)o, "created");
                    final int j5 = SQLiteStatementUtil.getColumnIndexOrThrow((SQLiteStatement)o, "updated");
                    final int j6 = SQLiteStatementUtil.getColumnIndexOrThrow((SQLiteStatement)o, "isDeleted");
                    final int j7 = SQLiteStatementUtil.getColumnIndexOrThrow((SQLiteStatement)o, "status");
                    final int j8 = SQLiteStatementUtil.getColumnIndexOrThrow((SQLiteStatement)o, "sender");
                    final int j9 = SQLiteStatementUtil.getColumnIndexOrThrow((SQLiteStatement)o, "senderData");
                    final int j10 = SQLiteStatementUtil.getColumnIndexOrThrow((SQLiteStatement)o, "text");
                    final int j11 = SQLiteStatementUtil.getColumnIndexOrThrow((SQLiteStatement)o, "extType");
                    final int j12 = SQLiteStatementUtil.getColumnIndexOrThrow((SQLiteStatement)o, "ext");
                    final int j13 = SQLiteStatementUtil.getColumnIndexOrThrow((SQLiteStatement)o, "analytics");
                    final int j14 = SQLiteStatementUtil.getColumnIndexOrThrow((SQLiteStatement)o, "actions");
                    final int j15 = SQLiteStatementUtil.getColumnIndexOrThrow((SQLiteStatement)o, "isViewed");
                    // Rows are collected in query order, so the returned list keeps the ORDER BY
                    // direction.
                    final ArrayList list = new ArrayList();
                    // step advances one row per call and returns false after the last one, so an
                    // empty result yields an empty list rather than null.
                    while (((SQLiteStatement)o).step()) {
                        String s2;
                        // Each text column is read as null when it holds SQL NULL, and as its text
                        // otherwise.
                        if (((SQLiteStatement)o).isNull(j)) {
                            s2 = null;
                        }
                        else {
                            s2 = ((SQLiteStatement)o).getText(j);
                        }
                        String s3;
                        if (((SQLiteStatement)o).isNull(j2)) {
                            s3 = null;
                        }
                        else {
                            s3 = ((SQLiteStatement)o).getText(j2);
                        }
                        String s4;
                        if (((SQLiteStatement)o).isNull(j3)) {
                            s4 = null;
                        }
                        else {
                            s4 = ((SQLiteStatement)o).getText(j3);
                        }
                        // created and updated are read with getLong and have no null branch.
                        final long v = ((SQLiteStatement)o).getLong(j4);
                        final long v2 = ((SQLiteStatement)o).getLong(j5);
                        Integer n2;
                        // isDeleted maps to a three-state Boolean: NULL gives null, 0 gives false,
                        // and any other value gives true.
                        if (((SQLiteStatement)o).isNull(j6)) {
                            n2 = null;
                        }
                        else {
                            n2 = (int)((SQLiteStatement)o).getLong(j6);
                        }
                        Boolean value;
                        if (n2 == null) {
                            value = null;
                        }
                        else {
                            value = Boolean.valueOf(n2 != 0);
                        }
                        String s5;
                        if (((SQLiteStatement)o).isNull(j7)) {
                            s5 = null;
                        }
                        else {
                            s5 = ((SQLiteStatement)o).getText(j7);
                        }
                        String s6;
                        if (((SQLiteStatement)o).isNull(j8)) {
                            s6 = null;
                        }
                        else {
                            s6 = ((SQLiteStatement)o).getText(j8);
                        }
                        String s7;
                        if (((SQLiteStatement)o).isNull(j9)) {
                            s7 = null;
                        }
                        else {
                            s7 = ((SQLiteStatement)o).getText(j9);
                        }
                        String s8;
                        if (((SQLiteStatement)o).isNull(j10)) {
                            s8 = null;
                        }
                        else {
                            s8 = ((SQLiteStatement)o).getText(j10);
                        }
                        String s9;
                        if (((SQLiteStatement)o).isNull(j11)) {
                            s9 = null;
                        }
                        else {
                            s9 = ((SQLiteStatement)o).getText(j11);
                        }
                        String s10;
                        if (((SQLiteStatement)o).isNull(j12)) {
                            s10 = null;
                        }
                        else {
                            s10 = ((SQLiteStatement)o).getText(j12);
                        }
                        String s11;
                        if (((SQLiteStatement)o).isNull(j13)) {
                            s11 = null;
                        }
                        else {
                            s11 = ((SQLiteStatement)o).getText(j13);
                        }
                        // The analytics text, possibly null, is passed to MiscUtils.parseMap, and
                        // the resulting map, not the raw text, is stored on the message.
                        final LinkedHashMap map = MiscUtils.parseMap(s11);
                        String s12;
                        if (((SQLiteStatement)o).isNull(j14)) {
                            s12 = null;
                        }
                        else {
                            s12 = ((SQLiteStatement)o).getText(j14);
                        }
                        boolean b2;
                        // isViewed has no null branch: its long value is narrowed to int, and any
                        // nonzero result means true.
                        if (((int)((SQLiteStatement)o).getLong(j15)) != 0) {
                            b2 = true;
                        }
                        else {
                            b2 = false;
                        }
                        // Values are passed in the order the columns were read, with the parsed
                        // analytics map in place of its text. This order must stay aligned with
                        // MessageDb's constructor parameters.
                        list.add(new MessageDb(s2, s3, s4, v, v2, value, s5, s6, s7, s8, s9, s10, map, s12, b2));
                    }
                    list2 = list;
                    // Returning inside try still runs finally, so the statement is closed before
                    // the caller receives the list.
                    return list2;
                }
                finally {
                    ((SQLiteStatement)o).close();
                }
            }
            // Variant 0 mirrors the default branch with the opposite bound and sort order. The
            // binding and row mapping are otherwise identical, so a change to one branch must be
            // repeated in the other.
            case 0: {
                // Descending example: with created=1000 and messages at 900, 1000 and 1200, the
                // rows come back as 1000 then 900, so the newest message at or before the bound
                // comes first.
                o = ((SQLiteConnection)o).prepare("SELECT * FROM chat_messenger WHERE groupId=? AND created<=? AND isDeleted=0 ORDER BY created DESC");
                try {
                    List<MessageDb> list2;
                    // groupId is bound to parameter 1 as text or as SQL NULL. NULL never equals
                    // anything in SQL, so a null group returns an empty list.
                    if (this.groupId == null) {
                        ((SQLiteStatement)o).bindNull(1);
                    }
                    else {
                        ((SQLiteStatement)o).bindText(1, this.groupId);
                    }
                    ((SQLiteStatement)o).bindLong(2, this.created);
                    // Same by-name column lookup as the ascending branch; a missing column throws
                    // before any row is read.
                    int i = SQLiteStatementUtil.getColumnIndexOrThrow((SQLiteStatement)o, "id");
                    final int j16 = SQLiteStatementUtil.getColumnIndexOrThrow((SQLiteStatement)o, "groupId");
                    final int j17 = SQLiteStatementUtil.getColumnIndexOrThrow((SQLiteStatement)o, "groupName");
                    final int j18 = SQLiteStatementUtil.getColumnIndexOrThrow((SQLiteStatement)o, "created");
                    final int j19 = SQLiteStatementUtil.getColumnIndexOrThrow((SQLiteStatement)o, "updated");
                    final int j20 = SQLiteStatementUtil.getColumnIndexOrThrow((SQLiteStatement)o, "isDeleted");
                    final int j21 = SQLiteStatementUtil.getColumnIndexOrThrow((SQLiteStatement)o, "status");
                    final int j22 = SQLiteStatementUtil.getColumnIndexOrThrow((SQLiteStatement)o, "sender");
                    final int j23 = SQLiteStatementUtil.getColumnIndexOrThrow((SQLiteStatement)o, "senderData");
                    final int j24 = SQLiteStatementUtil.getColumnIndexOrThrow((SQLiteStatement)o, "text");
                    final int j25 = SQLiteStatementUtil.getColumnIndexOrThrow((SQLiteStatement)o, "extType");
                    final int j26 = SQLiteStatementUtil.getColumnIndexOrThrow((SQLiteStatement)o, "ext");
                    final int j27 = SQLiteStatementUtil.getColumnIndexOrThrow((SQLiteStatement)o, "analytics");
                    final int j28 = SQLiteStatementUtil.getColumnIndexOrThrow((SQLiteStatement)o, "actions");
                    final int j29 = SQLiteStatementUtil.getColumnIndexOrThrow((SQLiteStatement)o, "isViewed");
                    // Filled newest first, following the DESC order.
                    final ArrayList list3 = new ArrayList();
                    // One MessageDb is built per step. With no matching rows the loop never runs
                    // and an empty list is returned.
                    while (((SQLiteStatement)o).step()) {
                        String s13;
                        // NULL text columns become null fields, as in the ascending branch.
                        if (((SQLiteStatement)o).isNull(i)) {
                            s13 = null;
                        }
                        else {
                            s13 = ((SQLiteStatement)o).getText(i);
                        }
                        String s14;
                        if (((SQLiteStatement)o).isNull(j16)) {
                            s14 = null;
                        }
                        else {
                            s14 = ((SQLiteStatement)o).getText(j16);
                        }
                        String s15;
                        if (((SQLiteStatement)o).isNull(j17)) {
                            s15 = null;
                        }
                        else {
                            s15 = ((SQLiteStatement)o).getText(j17);
                        }
                        // created and updated again use getLong with no null branch.
                        final long v3 = ((SQLiteStatement)o).getLong(j18);
                        final long v4 = ((SQLiteStatement)o).getLong(j19);
                        Integer n3;
                        if (((SQLiteStatement)o).isNull(j20)) {
                            n3 = null;
                        }
                        else {
                            n3 = (int)((SQLiteStatement)o).getLong(j20);
                        }
                        // Same three-state mapping of isDeleted: NULL to null, zero to false,
                        // anything else to true.
                        Boolean value2;
                        if (n3 == null) {
                            value2 = null;
                        }
                        else {
                            value2 = Boolean.valueOf(n3 != 0);
                        }
                        String s16;
                        if (((SQLiteStatement)o).isNull(j21)) {
                            s16 = null;
                        }
                        else {
                            s16 = ((SQLiteStatement)o).getText(j21);
                        }
                        String s17;
                        if (((SQLiteStatement)o).isNull(j22)) {
                            s17 = null;
                        }
                        else {
                            s17 = ((SQLiteStatement)o).getText(j22);
                        }
                        String s18;
                        if (((SQLiteStatement)o).isNull(j23)) {
                            s18 = null;
                        }
                        else {
                            s18 = ((SQLiteStatement)o).getText(j23);
                        }
                        String s19;
                        if (((SQLiteStatement)o).isNull(j24)) {
                            s19 = null;
                        }
                        else {
                            s19 = ((SQLiteStatement)o).getText(j24);
                        }
                        String s20;
                        if (((SQLiteStatement)o).isNull(j25)) {
                            s20 = null;
                        }
                        else {
                            s20 = ((SQLiteStatement)o).getText(j25);
                        }
                        String s21;
                        if (((SQLiteStatement)o).isNull(j26)) {
                            s21 = null;
                        }
                        else {
                            s21 = ((SQLiteStatement)o).getText(j26);
                        }
                        String s22;
                        if (((SQLiteStatement)o).isNull(j27)) {
                            s22 = null;
                        }
                        else {
                            s22 = ((SQLiteStatement)o).getText(j27);
                        }
                        // The analytics text is parsed into a map before storing, as above.
                        final LinkedHashMap map2 = MiscUtils.parseMap(s22);
                        String s23;
                        if (((SQLiteStatement)o).isNull(j28)) {
                            s23 = null;
                        }
                        else {
                            s23 = ((SQLiteStatement)o).getText(j28);
                        }
                        boolean b4;
                        // isViewed is read without a null check, and any nonzero value counts as
                        // viewed.
                        if (((int)((SQLiteStatement)o).getLong(j29)) != 0) {
                            b4 = true;
                        }
                        else {
                            b4 = false;
                        }
                        list3.add(new MessageDb(s13, s14, s15, v3, v4, value2, s16, s17, s18, s19, s20, s21, map2, s23, b4));
                    }
                    list2 = list3;
                    // Returned from inside try, so the finally block closes the statement after
                    // the list is built.
                    return list2;
                }
                finally {
                    ((SQLiteStatement)o).close();
                }
            }
        }
    }
}
