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

public final class ChatMessageRangeQuery implements Function1 {
    public final String groupId;
    public final long to;
    public final long from;

    /**
     * Parameters come as from and then to, the reverse of the field order. Swapping them at a call
     * site yields an empty range.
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
        // Both bounds are inclusive. For example, from=100 and to=200 return rows created at 100
        // and at 200. If from is greater than to, no row matches.
        final c_2 o2 = ((a_2)o).o0("SELECT * FROM chat_messenger WHERE groupId=? AND created>=? AND created<=? AND isDeleted=0 ORDER BY created ASC");
        try {
            List<MessageDb> list;
            // A null groupId matches no row in SQL, so the result is then empty.
            if (this.groupId == null) {
                o2.e(1);
            }
            else {
                o2.x(1, this.groupId);
            }
            o2.d(2, from);
            o2.d(3, to);
            final int i = G_2.i(o2, "id");
            final int j = G_2.i(o2, "groupId");
            final int j2 = G_2.i(o2, "groupName");
            final int j3 = G_2.i(o2, "created");
            final int j4 = G_2.i(o2, "updated");
            final int j5 = G_2.i(o2, "isDeleted");
            final int j6 = G_2.i(o2, "status");
            final int j7 = G_2.i(o2, "sender");
            final int j8 = G_2.i(o2, "senderData");
            final int j9 = G_2.i(o2, "text");
            final int j10 = G_2.i(o2, "extType");
            final int j11 = G_2.i(o2, "ext");
            final int j12 = G_2.i(o2, "analytics");
            final int j13 = G_2.i(o2, "actions");
            final int j14 = G_2.i(o2, "isViewed");
            final ArrayList list2 = new ArrayList();
            while (o2.j0()) {
                String s2;
                if (o2.D(i)) {
                    s2 = null;
                }
                else {
                    s2 = o2.N(i);
                }
                String s3;
                if (o2.D(j)) {
                    s3 = null;
                }
                else {
                    s3 = o2.N(j);
                }
                String s4;
                if (o2.D(j2)) {
                    s4 = null;
                }
                else {
                    s4 = o2.N(j2);
                }
                final long v = o2.v(j3);
                final long v2 = o2.v(j4);
                Integer n;
                if (o2.D(j5)) {
                    n = null;
                }
                else {
                    // isDeleted keeps three states: null, false for 0, and true for any other
                    // number.
                    n = (int)o2.v(j5);
                }
                Boolean value;
                if (n == null) {
                    value = null;
                }
                else {
                    value = Boolean.valueOf(n != 0);
                }
                String s5;
                if (o2.D(j6)) {
                    s5 = null;
                }
                else {
                    s5 = o2.N(j6);
                }
                String s6;
                if (o2.D(j7)) {
                    s6 = null;
                }
                else {
                    s6 = o2.N(j7);
                }
                String s7;
                if (o2.D(j8)) {
                    s7 = null;
                }
                else {
                    s7 = o2.N(j8);
                }
                String s8;
                if (o2.D(j9)) {
                    s8 = null;
                }
                else {
                    s8 = o2.N(j9);
                }
                String s9;
                if (o2.D(j10)) {
                    s9 = null;
                }
                else {
                    s9 = o2.N(j10);
                }
                String s10;
                if (o2.D(j11)) {
                    s10 = null;
                }
                else {
                    s10 = o2.N(j11);
                }
                String s11;
                if (o2.D(j12)) {
                    s11 = null;
                }
                else {
                    s11 = o2.N(j12);
                }
                // Only analytics is parsed into a map; actions and ext stay raw text.
                final LinkedHashMap map = MiscUtils.parseMap(s11);
                String s12;
                if (o2.D(j13)) {
                    s12 = null;
                }
                else {
                    s12 = o2.N(j13);
                }
                boolean b;
                if (((int)o2.v(j14)) != 0) {
                    b = true;
                }
                else {
                    b = false;
                }
                list2.add(new MessageDb(s2, s3, s4, v, v2, value, s5, s6, s7, s8, s9, s10, map, s12, b));
            }
            list = list2;
            return list;
        }
        finally {
            // The statement is closed even when a read throws, so a failed mapping does not leave
            // it open.
            o2.close();
        }
    }
}
