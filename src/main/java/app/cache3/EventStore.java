/*
 * Persists serialized session events as files and lists the cached files and session folders kept
 * under the directories held by the controller. Events are written under a per-store counter name,
 * and the session folder is then trimmed to the event limit from the current settings. readFile
 * and writeFile are the UTF-8 helpers behind this, and listCachedFiles puts the report folders
 * into one ordered list.
 */
package app.cache3;

import app.timeline.SortComparator;

import helpers.Strings;

import app.util.AccountState;
import app.util.CalendarItem;

import app.sheets2.SessionEvent;

import app.location.ScreenBinding;

import serializers.EventSerializer;

import sessions.SessionLimits;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.NavigableSet;
import java.util.TreeSet;
import java.util.concurrent.atomic.AtomicInteger;

public final class EventStore {
    public static final int maxFiles = 15;
    public static final EventSerializer eventSerializer = new EventSerializer();
    public static final SortComparator newestFirst = new SortComparator(13);
    public static final AccountState filter = new AccountState(2);
    public static final Charset utf8 = Charset.forName("UTF-8");
    /**
     * Counter for event file names; it starts at 0 for each store instance and is shared by every
     * recordEvent call on that instance, with getAndIncrement giving each call its own number.
     */
    public final AtomicInteger sequence = new AtomicInteger(0);
    public final JsFunctionsController directories;
    public final CalendarItem config;
    public final ScreenBinding logger;

    public EventStore(JsFunctionsController jsFunctionsController, ScreenBinding screenBinding, CalendarItem calendarItem) {
        this.directories = jsFunctionsController;
        this.logger = screenBinding;
        this.config = calendarItem;
    }

    public static void deleteFiles(List list) {
        Iterator it = list.iterator();
        while (it.hasNext()) {
            ((File) it.next()).delete();
        }
    }

    /**
     * Reads the whole file into memory in 8192-byte chunks until read reports no more bytes, then
     * decodes the bytes as UTF-8; an empty file gives an empty string.
     */
    public static String readFile(File file) throws IOException {
        byte[] buffer = new byte[8192];
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        FileInputStream fileInputStream = new FileInputStream(file);
        try {
            while (true) {
                int read = fileInputStream.read(buffer);
                if (read <= 0) {
                    break;
                }
                byteArrayOutputStream.write(buffer, 0, read);
            }
            byte[] byteArray = byteArrayOutputStream.toByteArray();
            String text = new String(byteArray, utf8);
            fileInputStream.close();
            return text;
        } catch (Throwable error) {
            try {
                fileInputStream.close();
            } catch (Throwable closeError) {
                error.addSuppressed(closeError);
            }
            throw error;
        }
    }

    /**
     * Replaces any existing content of the file; try-with-resources closes the writer, which
     * flushes it, even when the write throws.
     */
    public static void writeFile(File file, String str) throws IOException {
        try (OutputStreamWriter outputStreamWriter = new OutputStreamWriter(new FileOutputStream(file), utf8)) {
            outputStreamWriter.write(str);
        }
    }

    public final ArrayList listCachedFiles() {
        JsFunctionsController jsFunctionsController = this.directories;
        ArrayList arrayList = new ArrayList();
        // Regular and urgent report files are merged and sorted together with newestFirst.
        arrayList.addAll(JsFunctionsController.toList(((File) jsFunctionsController.reportsDir).listFiles()));
        arrayList.addAll(JsFunctionsController.toList(((File) jsFunctionsController.urgentReportsDir).listFiles()));
        Collections.sort(arrayList, newestFirst);
        // Deferred files are sorted on their own and appended, so they always come after every
        // regular and urgent file, whatever their order under the comparator.
        List deferredFiles = JsFunctionsController.toList(((File) jsFunctionsController.deferredReportsDir).listFiles());
        Collections.sort(deferredFiles, newestFirst);
        arrayList.addAll(deferredFiles);
        return arrayList;
    }

    public final NavigableSet listDirectoryNames() {
        // Names are sorted in natural string order by the TreeSet and returned as a descending
        // view, so the lexically greatest name comes first.
        return new TreeSet(JsFunctionsController.toList(((File) this.directories.sessionsDir).list())).descendingSet();
    }

    // Stores the serialized event in the session directory and prunes the directory down to the configured event limit.
    public final void recordEvent(SessionEvent event, String sessionId, boolean withSuffix) {
        JsFunctionsController jsFunctionsController = this.directories;
        SessionLimits limits = this.logger.getSettings().sessionLimits;
        String json = EventSerializer.encoder.encode(event);
        // The counter is formatted as ten zero-padded digits, so 42 becomes 0000000042, and the
        // underscore is added only when withSuffix is set.
        String fileName = Strings.concat("event", String.format(Locale.US, "%010d", this.sequence.getAndIncrement()), withSuffix ? "_" : "");
        try {
            writeFile(jsFunctionsController.getSessionFile(sessionId, fileName), json);
        } catch (IOException e) {
            // the event is dropped if it cannot be written
        }
        AccountState eventFilter = new AccountState(3);
        File sessionDir = new File((File) jsFunctionsController.sessionsDir, sessionId);
        // Creates the session folder if needed so listFiles has a directory to read.
        sessionDir.mkdirs();
        List events = JsFunctionsController.toList(sessionDir.listFiles(eventFilter));
        Collections.sort(events, new SortComparator(14));
        int size = events.size();
        // Deletes files from the start of the sorted list until at most maxEvents remain; with 12
        // files and a limit of 10, the first two in SortComparator(14) order are removed.
        for (File eventFile : (List<File>) events) {
            if (size <= limits.maxEvents) {
                break;
            }
            JsFunctionsController.deleteFile(eventFile);
            size--;
        }
    }
}
