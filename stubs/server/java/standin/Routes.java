/*
 * Stand-in server's answers: one method per endpoint the app calls, computed from the request and the data files.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.Map;

class Routes {
    private final StandInServer s;

    Routes(StandInServer s) {
        this.s = s;
    }

    Object answer(String host, String endpoint, Map<String, String> p, String path) {
        switch (endpoint) {
            case "get-homepage-json-by-package-id":
                return home(p);
            default:
                return null;
        }
    }

    /** The home JSON kept for the requested package id (the app's package name plus the home title). */
    private JsonObject home(Map<String, String> p) {
        JsonObject homes = s.data("home").getAsJsonObject();
        JsonElement json = homes.get(p.getOrDefault("package_id", ""));
        JsonObject o = new JsonObject();
        o.addProperty("status", json != null);
        o.addProperty("home_json", json == null ? "" : json.toString());
        return o;
    }

    static JsonObject ok(JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("status", true);
        o.add("data", data);
        return o;
    }

    /** Rows of a data array whose field equals the value. */
    static JsonArray where(JsonArray rows, String field, String value) {
        JsonArray out = new JsonArray();
        for (JsonElement e : rows) {
            JsonElement v = e.getAsJsonObject().get(field);
            if (v != null && !v.isJsonNull() && v.getAsString().equals(value)) out.add(e);
        }
        return out;
    }

    /** Rows with id above max_content_id ... ascending, at most limit of them. */
    static JsonArray page(JsonArray rows, Map<String, String> p) {
        int max = parse(p.get("max_content_id"), 0);
        int limit = parse(p.get("limit"), Integer.MAX_VALUE);
        JsonArray out = new JsonArray();
        for (JsonElement e : rows) {
            if (out.size() >= limit) break;
            if (e.getAsJsonObject().get("id").getAsInt() > max) out.add(e);
        }
        return out;
    }

    static int parse(String v, int def) {
        try {
            return v == null || v.isEmpty() ? def : Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }
}
