/*
 * Converts a list of per-app usage records to and from a JSON array string. Each app becomes an
 * object with packageName, name, duration, notCount and a nested sessions array of duration and
 * timestamp objects. toAppUsageList reads back exactly these keys, so the two methods must change
 * together. Null passes through as null, and any JSON error surfaces as IllegalArgumentException.
 */
package phosphorus.appusage.storage;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import phosphorus.appusage.storage.model.AppUsage;
import phosphorus.appusage.storage.model.Session;

/**
 * Room type converter for DailyUsage.apps, stored in a TEXT column as a JSON array.
 */
public class AppUsageConverter {

    public static String fromAppUsageList(List<AppUsage> apps) {
        if (apps == null) {
            return null;
        }
        try {
            final JSONArray array = new JSONArray();
            for (final AppUsage app : apps) {
                final JSONArray sessions = new JSONArray();
                for (final Session session : app.getSessions()) {
                    sessions.put(new JSONObject().put("duration", session.getDuration()).put("timestamp", session.getTimestamp()));
                }
                array.put(new JSONObject().put("packageName", app.getPackageName()).put("name", app.getName())
                        .put("duration", app.getDuration()).put("notCount", app.getNotCount()).put("sessions", sessions));
            }
            // An empty list gives "[]", which reads back as an empty list, not null.
            return array.toString();
        } catch (JSONException e) {
            // Rewrapped as unchecked because neither method declares a checked exception.
            throw new IllegalArgumentException(e);
        }
    }

    public static List<AppUsage> toAppUsageList(String value) {
        if (value == null) {
            return null;
        }
        try {
            final JSONArray array = new JSONArray(value);
            // Sized to the array length up front; a length of 0 yields an empty list.
            final List<AppUsage> apps = new ArrayList<>(array.length());
            for (int i = 0; i < array.length(); i++) {
                final JSONObject app = array.getJSONObject(i);
                // getJSONArray throws if "sessions" is missing, so every stored app must carry the
                // key, even as an empty array.
                final JSONArray sessionArray = app.getJSONArray("sessions");
                final List<Session> sessions = new ArrayList<>(sessionArray.length());
                for (int j = 0; j < sessionArray.length(); j++) {
                    final JSONObject session = sessionArray.getJSONObject(j);
                    sessions.add(new Session(session.getLong("duration"), session.getLong("timestamp")));
                }
                // A missing or non-numeric duration or notCount throws JSONException, which
                // reaches the caller as IllegalArgumentException.
                apps.add(new AppUsage(app.getString("packageName"), app.getString("name"),
                        app.getLong("duration"), app.getInt("notCount"), sessions));
            }
            return apps;
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
