/*
 * Runs once at class load to seed and refresh remote configuration. It reads the key and value of
 * each <entry> element in an XML resource into a map, publishes that map as parameters through the
 * EventStore's publisher, starts the shared service and asks its fetcher with a four-hour value.
 * An XML parse or read error keeps the pairs gathered so far, and a JSON error is reported through
 * EventRepository.error. In every case, start and fetch still run. baseValue is always 0.
 */
package app.remoteconfig;

import app.events.EventRepository;

import app.configdata.ConfigValues;
import app.configdata.RemoteConfig;

import app.executors.Cancellable;

import app.store.EventStore;

import app.log.Companion;

import android.content.Context;
import android.content.res.Resources;

import java.io.IOException;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public abstract class RemoteConfigLoader {
    public static final int baseValue;

    static {
        baseValue = 0;
        Cancellable cancellable = Cancellable.INSTANCE;
        Companion companion = new Companion();
        // The store's context must be non-null, because getResources is called on it outside the
        // catch below.
        EventStore service = Companion.getInstance();
        Context context = service.context;
        // Values are stored as the raw strings read from text nodes; a repeated key keeps its last
        // value.
        HashMap<String, Object> map = new HashMap<>();
        try {
            Resources resources = context.getResources();
            if (resources != null) {
                // Collects the key/value pairs of every <entry> element in the defaults XML
                XmlPullParser parser = resources.getXml(2132148229);
                // currentTag is cleared at every end tag, so whitespace text between elements is
                // never taken as a key or value.
                String currentTag = null;
                String key = null;
                String value = null;
                int eventType = parser.getEventType();
                while (eventType != XmlPullParser.END_DOCUMENT) {
                    if (eventType == XmlPullParser.START_TAG) {
                        currentTag = parser.getName();
                    } else if (eventType == XmlPullParser.END_TAG) {
                        String endTag = parser.getName();
                        // Example: <entry><key>a</key><value>b</value></entry> adds a=b. An entry
                        // that lacks a key or a value adds nothing, and both are reset so
                        // leftovers do not carry into the next entry.
                        if (endTag.equals("entry")) {
                            if (key != null && value != null) {
                                map.put(key, value);
                            }
                            key = null;
                            value = null;
                        }
                        currentTag = null;
                    } else if (eventType == XmlPullParser.TEXT && currentTag != null) {
                        switch (currentTag) {
                            case "key":
                                key = parser.getText();
                                break;
                            case "value":
                                value = parser.getText();
                                break;
                            default:
                                break;
                        }
                    }
                    eventType = parser.next();
                }
            }
        } catch (XmlPullParserException | IOException ignored) {
        }
        // This step runs even after a parse error, publishing whatever pairs were collected before
        // it.
        try {
            RemoteConfig remoteConfig = ConfigValues.newBuilder();
            remoteConfig.parameters = new JSONObject(map);
            service.publisher.publish(remoteConfig.build()).then(cancellable, new ConfigCallback(23));
        } catch (JSONException e) {
            // On a JSON error nothing is published, and the error is reported with a null
            // argument.
            EventRepository.error(null);
        }

        Companion.getInstance().start();

        // TimeUnit converts 4 hours to 14400 seconds before the value is passed to fetch; callback
        // 24 and the companion-bound callback are attached to the result.
        Companion.getInstance().fetcher.fetch(TimeUnit.HOURS.toSeconds(4)).then(cancellable, new ConfigCallback(24))
                .whenDone(
                        new ConfigCallback(companion)
                );
    }
}
