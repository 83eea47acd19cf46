package app.chat.db;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import kotlin.jvm.functions.Function1;

import app.log3.MiscUtils;
import chat.db.MessageDb;
import app.sheet.G_2;
import z4.a_2;
import z4.c_2;

public final class ChatMessageQuery implements Function1 {
    public final int variant;
    public final String groupId;
    public final long created;

    public ChatMessageQuery(ChatQueries queries, String groupId, long created, int variant) {
        this.variant = variant;
        this.groupId = groupId;
        this.created = created;
    }

    @Override
    public final Object invoke(Object o) {
        // Variant 0 pages backwards: messages at or before created, newest first. Every other
        // value pages forwards: messages at or after created, oldest first. Both bounds include
        // created, so the boundary message is returned again on the next page.
        switch (this.variant) {
            default: {
                // Rows with isDeleted set to a nonzero value are left out by the query itself.
                // Rows where isDeleted is NULL are also excluded, since NULL=0 is not true in SQL.
                o = ((a_2)o).o0("SELECT * FROM chat_messenger WHERE groupId=? AND created>=? AND isDeleted=0 ORDER BY created ASC");
                try {
                    List<MessageDb> list2;
                    // A null groupId is bound through e instead of x. In SQL, groupId=NULL matches
                    // no row, so the result is then an empty list.
                    if (this.groupId == null) {
                        ((c_2)o).e(1);
                    }
                    else {
                        ((c_2)o).x(1, this.groupId);
                    }
                    ((c_2)o).d(2, this.created);
                    // Column positions are looked up by name, so a change in the table's column
                    // order does not shift these reads.
                    int j = G_2.i((c_2)o, "id");
                    final int j2 = G_2.i((c_2)o, "groupId");
                    final int j3 = G_2.i((c_2)o, "groupName");
                    final int j4 = G_2.i((c_2)o, "created");
                    final int j5 = G_2.i((c_2)o, "updated");
                    final int j6 = G_2.i((c_2)o, "isDeleted");
                    final int j7 = G_2.i((c_2)o, "status");
                    final int j8 = G_2.i((c_2)o, "sender");
                    final int j9 = G_2.i((c_2)o, "senderData");
                    final int j10 = G_2.i((c_2)o, "text");
                    final int j11 = G_2.i((c_2)o, "extType");
                    final int j12 = G_2.i((c_2)o, "ext");
                    final int j13 = G_2.i((c_2)o, "analytics");
                    final int j14 = G_2.i((c_2)o, "actions");
                    final int j15 = G_2.i((c_2)o, "isViewed");
                    final ArrayList list = new ArrayList();
                    while (((c_2)o).j0()) {
                        String s2;
                        if (((c_2)o).D(j)) {
                            s2 = null;
                        }
                        else {
                            s2 = ((c_2)o).N(j);
                        }
                        String s3;
                        if (((c_2)o).D(j2)) {
                            s3 = null;
                        }
                        else {
                            s3 = ((c_2)o).N(j2);
                        }
                        String s4;
                        if (((c_2)o).D(j3)) {
                            s4 = null;
                        }
                        else {
                            s4 = ((c_2)o).N(j3);
                        }
                        // created and updated are read without a D check, unlike the text columns.
                        final long v = ((c_2)o).v(j4);
                        final long v2 = ((c_2)o).v(j5);
                        Integer n2;
                        if (((c_2)o).D(j6)) {
                            n2 = null;
                        }
                        else {
                            // isDeleted is kept as three states: null, false for 0, and true for
                            // any other number, e.g. 2 becomes true.
                            n2 = (int)((c_2)o).v(j6);
                        }
                        Boolean value;
                        if (n2 == null) {
                            value = null;
                        }
                        else {
                            value = Boolean.valueOf(n2 != 0);
                        }
                        String s5;
                        if (((c_2)o).D(j7)) {
                            s5 = null;
                        }
                        else {
                            s5 = ((c_2)o).N(j7);
                        }
                        String s6;
                        if (((c_2)o).D(j8)) {
                            s6 = null;
                        }
                        else {
                            s6 = ((c_2)o).N(j8);
                        }
                        String s7;
                        if (((c_2)o).D(j9)) {
                            s7 = null;
                        }
                        else {
                            s7 = ((c_2)o).N(j9);
                        }
                        String s8;
                        if (((c_2)o).D(j10)) {
                            s8 = null;
                        }
                        else {
                            s8 = ((c_2)o).N(j10);
                        }
                        String s9;
                        if (((c_2)o).D(j11)) {
                            s9 = null;
                        }
                        else {
                            s9 = ((c_2)o).N(j11);
                        }
                        String s10;
                        if (((c_2)o).D(j12)) {
                            s10 = null;
                        }
                        else {
                            s10 = ((c_2)o).N(j12);
                        }
                        String s11;
                        if (((c_2)o).D(j13)) {
                            s11 = null;
                        }
                        else {
                            s11 = ((c_2)o).N(j13);
                        }
                        // The analytics text is turned into a map here. What a null or malformed
                        // value gives depends on parseMap.
                        final LinkedHashMap map = MiscUtils.parseMap(s11);
                        String s12;
                        if (((c_2)o).D(j14)) {
                            s12 = null;
                        }
                        else {
                            s12 = ((c_2)o).N(j14);
                        }
                        boolean b2;
                        // isViewed is read without a D check and becomes true for any nonzero
                        // value.
                        if (((int)((c_2)o).v(j15)) != 0) {
                            b2 = true;
                        }
                        else {
                            b2 = false;
                        }
                        // The argument order must match the MessageDb constructor: id, groupId,
                        // groupName, created, updated, isDeleted, status, sender, senderData,
                        // text, extType, ext, the analytics map, actions, isViewed.
                        list.add(new MessageDb(s2, s3, s4, v, v2, value, s5, s6, s7, s8, s9, s10, map, s12, b2));
                    }
                    list2 = list;
                    return list2;
                }
                finally {
                    ((c_2)o).close();
                }
            }
            case 0: {
                // Descending order: the first element is the newest message at or before created.
                o = ((a_2)o).o0("SELECT * FROM chat_messenger WHERE groupId=? AND created<=? AND isDeleted=0 ORDER BY created DESC");
                try {
                    List<MessageDb> list2;
                    if (this.groupId == null) {
                        ((c_2)o).e(1);
                    }
                    else {
                        ((c_2)o).x(1, this.groupId);
                    }
                    ((c_2)o).d(2, this.created);
                    int i = G_2.i((c_2)o, "id");
                    final int j16 = G_2.i((c_2)o, "groupId");
                    final int j17 = G_2.i((c_2)o, "groupName");
                    final int j18 = G_2.i((c_2)o, "created");
                    final int j19 = G_2.i((c_2)o, "updated");
                    final int j20 = G_2.i((c_2)o, "isDeleted");
                    final int j21 = G_2.i((c_2)o, "status");
                    final int j22 = G_2.i((c_2)o, "sender");
                    final int j23 = G_2.i((c_2)o, "senderData");
                    final int j24 = G_2.i((c_2)o, "text");
                    final int j25 = G_2.i((c_2)o, "extType");
                    final int j26 = G_2.i((c_2)o, "ext");
                    final int j27 = G_2.i((c_2)o, "analytics");
                    final int j28 = G_2.i((c_2)o, "actions");
                    final int j29 = G_2.i((c_2)o, "isViewed");
                    final ArrayList list3 = new ArrayList();
                    while (((c_2)o).j0()) {
                        String s13;
                        if (((c_2)o).D(i)) {
                            s13 = null;
                        }
                        else {
                            s13 = ((c_2)o).N(i);
                        }
                        String s14;
                        if (((c_2)o).D(j16)) {
                            s14 = null;
                        }
                        else {
                            s14 = ((c_2)o).N(j16);
                        }
                        String s15;
                        if (((c_2)o).D(j17)) {
                            s15 = null;
                        }
                        else {
                            s15 = ((c_2)o).N(j17);
                        }
                        final long v3 = ((c_2)o).v(j18);
                        final long v4 = ((c_2)o).v(j19);
                        Integer n3;
                        if (((c_2)o).D(j20)) {
                            n3 = null;
                        }
                        else {
                            n3 = (int)((c_2)o).v(j20);
                        }
                        Boolean value2;
                        if (n3 == null) {
                            value2 = null;
                        }
                        else {
                            value2 = Boolean.valueOf(n3 != 0);
                        }
                        String s16;
                        if (((c_2)o).D(j21)) {
                            s16 = null;
                        }
                        else {
                            s16 = ((c_2)o).N(j21);
                        }
                        String s17;
                        if (((c_2)o).D(j22)) {
                            s17 = null;
                        }
                        else {
                            s17 = ((c_2)o).N(j22);
                        }
                        String s18;
                        if (((c_2)o).D(j23)) {
                            s18 = null;
                        }
                        else {
                            s18 = ((c_2)o).N(j23);
                        }
                        String s19;
                        if (((c_2)o).D(j24)) {
                            s19 = null;
                        }
                        else {
                            s19 = ((c_2)o).N(j24);
                        }
                        String s20;
                        if (((c_2)o).D(j25)) {
                            s20 = null;
                        }
                        else {
                            s20 = ((c_2)o).N(j25);
                        }
                        String s21;
                        if (((c_2)o).D(j26)) {
                            s21 = null;
                        }
                        else {
                            s21 = ((c_2)o).N(j26);
                        }
                        String s22;
                        if (((c_2)o).D(j27)) {
                            s22 = null;
                        }
                        else {
                            s22 = ((c_2)o).N(j27);
                        }
                        final LinkedHashMap map2 = MiscUtils.parseMap(s22);
                        String s23;
                        if (((c_2)o).D(j28)) {
                            s23 = null;
                        }
                        else {
                            s23 = ((c_2)o).N(j28);
                        }
                        boolean b4;
                        if (((int)((c_2)o).v(j29)) != 0) {
                            b4 = true;
                        }
                        else {
                            b4 = false;
                        }
                        list3.add(new MessageDb(s13, s14, s15, v3, v4, value2, s16, s17, s18, s19, s20, s21, map2, s23, b4));
                    }
                    list2 = list3;
                    return list2;
                }
                finally {
                    ((c_2)o).close();
                }
            }
        }
    }
}
