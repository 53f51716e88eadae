/*
 * Stand-in for the app's backend: one method per endpoint the app calls, each answer computed from the request,
 * the data files (stubs/server/data/*.json) and what earlier requests left here (users, OTPs, payments).
 * A payment is never completed here: it stays pending (0) or fails.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

class Routes {
    /** An answer with a non-2xx HTTP status. */
    static final class Failure {
        final int code;
        final JsonObject body;

        Failure(int code, String message) {
            this.code = code;
            this.body = new JsonObject();
            body.addProperty("message", message);
        }
    }

    private static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private final StandInServer s;
    private final Random random = new Random();
    private final Map<String, String> otps = new HashMap<>();
    private final Set<String> verifiedPhones = new HashSet<>();
    private final List<JsonObject> users = new ArrayList<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final List<JsonObject> transactions = new ArrayList<>();
    private final Map<String, JsonElement> preferences = new HashMap<>();
    private int nextId = 1;

    Routes(StandInServer s) {
        this.s = s;
    }

    synchronized Object answer(String host, String endpoint, Map<String, String> p, String path) {
        switch (endpoint) {
            // content (translater_host)
            case "get-homepage-json-by-package-id": return home(host, p);
            case "get-subcategories-tree-v2":
            case "get-mapping-categories": return subcategoriesTree(host, p);
            case "get-category-data-by-id": return categoryById(host, p);
            case "get-sub-cats-titles-with-ids-v2": return subCatTitles(host, p);
            case "get-ncert-unique-title-by-cat-id": return mcqTitles(host, p);
            case "get-ncert-content-v4": return books(host, p);
            case "get-next-content-by-cat-id": return contents(host, p);
            case "get-content-by-id": return contentById(host, p);
            case "get-ncrt-daily-updates-v4": return dailyUpdates(host, p);
            case "get-ncrt-daily-updates-by-ids-array": return dailyUpdates(host, p).get("data");
            case "get-subcategories-by-cat-ids-array": return subcategoriesByIds(host, p);
            // results, preferences, statistics
            case "get-sub-categories-by-category-id": return boards(p);
            case "get-result-by-category-id": return result(host, p);
            case "save-user-preferences": return saveUserPreferences(p);
            case "save-statistics": return saveStatistics(p);
            // MCQ
            case "get-mcq-categories": return mcqCategories(host, p);
            case "get-mcq-mock-tests": return mcqTests(host, p);
            case "get-mcq-questions": return mcqQuestions(p);
            case "send-error": return sendError(p);
            // paid mock tests
            case "get-paid-mock-tests": return paidTests(p);
            case "get-paid-mock-test-questions": return paidQuestions(p);
            // login
            case "get-login-request-status": return loginRequestStatus(p);
            case "login-signup": return loginSignup(p);
            case "send-otp": return sendOtp(p);
            case "verify-otp": return verifyOtp(p);
            case "update-profile": return updateProfile(p);
            case "get-user-selection-data": return login("success", "", section("login", "selection"));
            case "get-exam-list": return examList(p);
            case "get-metadata-result-login": return resultLoginMetadata(host);
            case "login-signup-result": return loginSignupResult(p);
            case "add-user-data": return addUserData(p);
            case "delete-user":
            case "delete-user-v2": return deleteUser(p);
            case "get-prime-users": return primeUsers(host);
            case "ip-location": return ipLocation();
            // payment
            case "get-subscription-plans": return subscriptionPlans(host, p);
            case "get-payment-token": return paymentToken(p);
            case "create-payment": return createPayment(p);
            case "create-order": return createOrder(p);
            case "save-payment": return savePayment(p);
            case "get-payment-status": return paymentStatus(p);
            case "get-user-transactions": return userTransactions(p);
            default: return null;
        }
    }

    /*------------------------------------------- content -------------------------------------------*/

    /** The home JSON kept for the requested package id, its slider files turned into this server's URLs. */
    private Object home(String host, Map<String, String> p) {
        JsonElement json = s.data("home").getAsJsonObject().get(p.getOrDefault("package_id", ""));
        if (json == null) return new Failure(404, "No home page for package " + p.get("package_id"));
        JsonObject home = json.getAsJsonObject().deepCopy();
        if (home.has("slider")) {
            for (JsonElement e : home.getAsJsonObject("slider").getAsJsonArray("item_data")) {
                JsonObject item = e.getAsJsonObject();
                item.addProperty("image", url(host, str(item, "image")));
                item.addProperty("action", url(host, str(item, "action")));
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("status", true);
        o.addProperty("home_json", home.toString());
        return o;
    }

    private Object subcategoriesTree(String host, Map<String, String> p) {
        JsonArray out = new JsonArray();
        for (JsonElement e : where(rows("categories", "categories"), "parent_id", p.getOrDefault("id", "")))
            out.add(classModel(host, e.getAsJsonObject(), false));
        JsonObject o = ok(out);
        o.addProperty("image_path", files(host));
        return o;
    }

    /** The category itself; its children are its tabs. */
    private Object categoryById(String host, Map<String, String> p) {
        JsonObject c = byId(rows("categories", "categories"), p.get("category_id"));
        if (c == null) return new Failure(404, "No category " + p.get("category_id"));
        JsonObject o = classModel(host, c, true);
        JsonArray tabs = o.getAsJsonObject("property").getAsJsonArray("tabs_list");
        for (JsonElement e : where(rows("categories", "categories"), "parent_id", str(c, "id")))
            tabs.add(classModel(host, e.getAsJsonObject(), true));
        return o;
    }

    private Object subCatTitles(String host, Map<String, String> p) {
        JsonArray out = new JsonArray();
        for (JsonElement e : where(rows("categories", "categories"), "parent_id", p.getOrDefault("id", "")))
            out.add(categoryBean(host, e.getAsJsonObject()));
        return out;
    }

    /** Titles of the MCQ categories under id. */
    private Object mcqTitles(String host, Map<String, String> p) {
        JsonArray out = new JsonArray();
        for (JsonElement e : page(where(rows("mcq", "categories"), "parent_id", p.getOrDefault("id", "")), p))
            out.add(categoryBean(host, e.getAsJsonObject()));
        return out;
    }

    private Object books(String host, Map<String, String> p) {
        JsonArray rows = page(where(rows("books", "books"), "category_id", p.getOrDefault("id", "")), p);
        JsonObject o = ok(rows.deepCopy());
        o.addProperty("image_path", files(host));
        o.addProperty("pdf_path", files(host));
        o.addProperty("limit", parse(p.get("limit"), 100));
        return o;
    }

    private Object contents(String host, Map<String, String> p) {
        JsonArray out = new JsonArray();
        for (JsonElement e : page(where(rows("contents", "contents"), "category_id", p.getOrDefault("id", "")), p))
            out.add(content(host, e.getAsJsonObject()));
        return out;
    }

    /** A daily-update id answers {"data":[update]} (and counts a view); a content id answers [item]. */
    private Object contentById(String host, Map<String, String> p) {
        JsonObject update = byId(rows("daily_updates", "updates"), p.get("id"));
        if (update != null) {
            update.addProperty("view_count", update.get("view_count").getAsInt() + 1);
            if (p.containsKey("data_view_stats")) {
                JsonObject stats = new JsonObject();
                stats.addProperty("id", p.get("id"));
                stats.addProperty("data_view_stats", p.get("data_view_stats"));
                s.store("data_view_stats", stats);
            }
            JsonArray list = new JsonArray();
            list.add(dailyUpdate(host, update));
            return ok(list);
        }
        JsonObject item = byId(rows("contents", "contents"), p.get("id"));
        if (item == null) return new Failure(404, "No content " + p.get("id"));
        JsonArray list = new JsonArray();
        list.add(content(host, item));
        return list;
    }

    /** Updates of the category ids ("ids" or "ids_array"), newest first; max_content_id > 0 gives those older than it. */
    private JsonObject dailyUpdates(String host, Map<String, String> p) {
        Set<String> ids = ids(p.getOrDefault("ids", p.get("ids_array")));
        int max = parse(p.get("max_content_id"), 0);
        int limit = s.data("daily_updates").getAsJsonObject().get("limit_count").getAsInt();
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : rows("daily_updates", "updates")) {
            JsonObject u = e.getAsJsonObject();
            if (ids.contains(str(u, "category_id")) && (max <= 0 || u.get("id").getAsInt() < max)) found.add(u);
        }
        found.sort((a, b) -> b.get("id").getAsInt() - a.get("id").getAsInt());
        JsonArray out = new JsonArray();
        for (JsonObject u : found.subList(0, Math.min(limit, found.size()))) out.add(dailyUpdate(host, u));
        JsonObject o = ok(out);
        o.addProperty("limit_count", limit);
        o.addProperty("update_pre_url", s.baseUrl(host) + "updates/");
        return o;
    }

    private Object subcategoriesByIds(String host, Map<String, String> p) {
        Set<String> ids = ids(p.get("category_ids"));
        int max = parse(p.get("max_id"), 0);
        JsonArray out = new JsonArray();
        for (JsonElement e : rows("categories", "categories")) {
            JsonObject c = e.getAsJsonObject();
            if (ids.contains(str(c, "parent_id")) && c.get("id").getAsInt() > max) out.add(classModel(host, c, false));
        }
        JsonObject o = new JsonObject();
        o.add("mapping_sub_categories", out);
        o.addProperty("whiteboard_image_path", files(host));
        return o;
    }

    /*--------------------------------- results, preferences, stats ---------------------------------*/

    private Object boards(Map<String, String> p) {
        JsonArray out = new JsonArray();
        for (JsonElement e : where(rows("boards", "boards"), "parent_id", p.getOrDefault("parent_id", ""))) {
            JsonObject b = e.getAsJsonObject().deepCopy();
            b.remove("parent_id");
            out.add(b);
        }
        return out;
    }

    private Object result(String host, Map<String, String> p) {
        JsonArray found = where(rows("boards", "results"), "category_id", p.getOrDefault("category_id", ""));
        if (found.size() == 0) return new Failure(404, "No result for category " + p.get("category_id"));
        JsonObject r = found.get(0).getAsJsonObject().deepCopy();
        r.remove("category_id");
        r.addProperty("result_url", url(host, str(r, "result_url")));
        return r;
    }

    /** Keeps the chosen category ids per user; a missing user or a list that is not a JSON array of ids fails. */
    private Object saveUserPreferences(Map<String, String> p) {
        JsonObject o = new JsonObject();
        JsonElement ids = json(p.get("category_ids_json"));
        boolean valid = !p.getOrDefault("firebase_id", "").isEmpty() && ids != null && ids.isJsonArray();
        if (valid) preferences.put(p.get("firebase_id"), ids);
        o.addProperty("success", valid);
        return o;
    }

    private Object saveStatistics(Map<String, String> p) {
        JsonElement stats = json(p.get("stats_data"));
        if (stats == null || !(stats.isJsonObject() || stats.isJsonArray())) return new Failure(400, "stats_data is not JSON");
        JsonObject o = new JsonObject();
        o.addProperty("success", true);
        return o;
    }

    /*--------------------------------------------- MCQ ---------------------------------------------*/

    private Object mcqCategories(String host, Map<String, String> p) {
        JsonArray out = new JsonArray();
        for (JsonElement e : where(rows("mcq", "categories"), "parent_id", p.getOrDefault("cat_id", "")))
            out.add(categoryBean(host, e.getAsJsonObject()));
        return out;
    }

    /** Tests matching the cat_id / sub_cat_id query, newest first, with their question count and marks. */
    private Object mcqTests(String host, Map<String, String> p) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : matchQuery(rows("mcq", "tests"), p)) {
            JsonObject t = e.getAsJsonObject().deepCopy();
            int count = where(rows("mcq", "questions"), "mock_test_id", str(t, "id")).size();
            t.addProperty("question_count", count);
            t.addProperty("test_marks", count * t.get("quest_marks").getAsDouble());
            t.addProperty("url", str(t, "url").isEmpty() ? "" : url(host, str(t, "url")));
            found.add(t);
        }
        found.sort((a, b) -> b.get("id").getAsInt() - a.get("id").getAsInt());
        JsonArray out = new JsonArray();
        found.forEach(out::add);
        return out;
    }

    /** Questions matching the query; random=1 shuffles them; at most limit. */
    private Object mcqQuestions(Map<String, String> p) {
        List<JsonElement> found = new ArrayList<>();
        matchQuery(rows("mcq", "questions"), p).forEach(found::add);
        if ("1".equals(p.get("random"))) Collections.shuffle(found, random);
        JsonArray out = new JsonArray();
        for (JsonElement e : found.subList(0, Math.max(0, Math.min(parse(p.get("limit"), found.size()), found.size()))))
            out.add(e.deepCopy());
        return out;
    }

    /** Rows whose mock_test_id, cat_id or sub_cat_id (the one the request names) is in its comma list. */
    private static JsonArray matchQuery(JsonArray rows, Map<String, String> p) {
        for (String column : new String[]{"mock_test_id", "sub_cat_id", "cat_id"}) {
            if (p.containsKey(column)) {
                Set<String> ids = ids(p.get(column));
                JsonArray out = new JsonArray();
                for (JsonElement e : rows) {
                    JsonElement v = e.getAsJsonObject().get(column);
                    if (v != null && ids.contains(v.getAsString())) out.add(e);
                }
                return out;
            }
        }
        return new JsonArray();
    }

    private Object sendError(Map<String, String> p) {
        JsonObject row = StandInServer.GSON.toJsonTree(p).getAsJsonObject();
        s.store("send-error", row);
        JsonObject o = new JsonObject();
        o.addProperty("isinsert", p.getOrDefault("message", "").trim().isEmpty() ? "Error" : "Success");
        return o;
    }

    /*--------------------------------------- paid mock tests ---------------------------------------*/

    /** Tests of the exams in exam_ids (an id may also name a parent of exams); else of the exams under parent_id. */
    private Object paidTests(Map<String, String> p) {
        Set<String> examIds = ids(p.get("exam_ids"));
        String parent = String.valueOf(parse(p.get("parent_id"), 0));
        Map<String, String> names = new HashMap<>();
        Set<String> exams = new HashSet<>();
        for (JsonElement e : rows("paid", "exams")) {
            JsonObject x = e.getAsJsonObject();
            names.put(str(x, "id"), str(x, "name"));
            boolean wanted = examIds.isEmpty()
                    ? parent.equals("0") || str(x, "parent_id").equals(parent)
                    : examIds.contains(str(x, "id")) || examIds.contains(str(x, "parent_id"));
            if (wanted) exams.add(str(x, "id"));
        }
        JsonArray out = new JsonArray();
        for (JsonElement e : rows("paid", "tests")) {
            JsonObject t = e.getAsJsonObject();
            if (!exams.contains(str(t, "exam_id"))) continue;
            t = t.deepCopy();
            t.addProperty("exam_name", names.get(str(t, "exam_id")));
            t.addProperty("question_count", where(rows("paid", "questions"), "mock_id", str(t, "id")).size());
            out.add(t);
        }
        return out;
    }

    /** Questions of mock_id in the asked language (English where a question has no Hindi text). */
    private Object paidQuestions(Map<String, String> p) {
        String lang = "hindi".equalsIgnoreCase(p.get("lang")) ? "hindi" : "english";
        JsonArray out = new JsonArray();
        for (JsonElement e : where(rows("paid", "questions"), "mock_id", p.getOrDefault("mock_id", ""))) {
            JsonObject q = e.getAsJsonObject();
            JsonObject text = q.getAsJsonObject(q.has(lang) ? lang : "english");
            JsonObject o = new JsonObject();
            o.add("id", q.get("id"));
            o.add("question", text.get("question"));
            o.add("options", text.get("options").deepCopy());
            o.add("answer", q.get("answer"));
            out.add(o);
        }
        return out;
    }

    /*-------------------------------------------- login --------------------------------------------*/

    private Object loginRequestStatus(Map<String, String> p) {
        JsonObject status = section("login", "request_status").getAsJsonObject().deepCopy();
        JsonObject meta = status.getAsJsonObject("lib_login_profile_metadata");
        JsonObject user = user(p.get("user_uuid"));
        String[][] fields = {{"lib_login_metadata_data_class", "class_id"}, {"lib_login_metadata_data_stream", "stream_id"},
                {"lib_login_metadata_data_state", "state_id"}, {"lib_login_metadata_data_city", "city_id"},
                {"lib_login_metadata_data_board", "board_id"}};
        for (JsonElement e : meta.getAsJsonArray("user_fields")) {
            JsonObject f = e.getAsJsonObject();
            for (String[] kv : fields)
                if (kv[0].equals(str(f, "key"))) f.addProperty("is_filled", user != null && parse(str(user, kv[1]), 0) != 0);
        }
        meta.addProperty("url_location_ip_base", s.baseUrl("login_host") + "ip-location");
        meta.getAsJsonObject("user_field_def_mobile").addProperty("is_filled",
                user != null && user.get("is_mobile_verify").getAsInt() == 1);
        return login("success", "", status);
    }

    /** The IP location service's answer for this machine's address (a fixed place in the login data). */
    private Object ipLocation() {
        return section("login", "ip_location");
    }

    /** Finds the user by uid, else email, else verified phone (mobile OTP login), or makes one. */
    private Object loginSignup(Map<String, String> p) {
        String uid = p.getOrDefault("uid", ""), email = p.getOrDefault("email", ""), phone = p.getOrDefault("phone", "");
        boolean mobileLogin = "mobile_otp".equals(p.get("login_provider"));
        if (uid.isEmpty() && !mobileLogin && email.isEmpty()) return login("failure", "Please sign in again", null);
        if (mobileLogin && uid.isEmpty() && !verifiedPhones.contains(phone))
            return login("failure", "Please verify your mobile number", null);
        JsonObject user = uid.isEmpty() ? null : user(uid);
        if (user == null && !email.isEmpty()) user = find("email", email);
        if (user == null && mobileLogin) user = find("phone", phone);
        if (user == null) user = newUser(uid.isEmpty() ? "local-" + Long.toHexString(random.nextLong() & 0xffffffffffL) : uid);
        for (String k : new String[]{"name", "email", "photo_url", "login_provider", "device_id"})
            if (!p.getOrDefault(k, "").isEmpty()) user.addProperty(k, p.get(k));
        if (verifiedPhones.contains(phone)) {
            user.addProperty("phone", phone);
            user.addProperty("is_mobile_verify", 1);
        }
        return login("success", "Login successful", userJson(user));
    }

    private Object sendOtp(Map<String, String> p) {
        String mobile = p.getOrDefault("mobile", "");
        if (!mobile.matches("\\d{10}")) return login("failure", "Please enter a valid mobile number", null);
        otps.put(mobile, String.format("%06d", random.nextInt(1_000_000)));
        return login("success", "OTP sent to " + mobile, null);
    }

    private Object verifyOtp(Map<String, String> p) {
        String mobile = p.getOrDefault("mobile", "");
        String otp = otps.get(mobile);
        if (otp == null || !otp.equals(p.get("otp"))) return login("failure", "Invalid OTP", null);
        otps.remove(mobile);
        verifiedPhones.add(mobile);
        JsonObject user = user(p.get("user_uuid"));
        if (user != null) {
            user.addProperty("phone", mobile);
            user.addProperty("is_mobile_verify", 1);
        }
        return login("success", "Mobile number verified", null);
    }

    private Object updateProfile(Map<String, String> p) {
        JsonObject user = user(p.get("user_uuid"));
        if (user == null) return login("failure", "User not found, please login again", null);
        for (String k : new String[]{"name", "email", "dob", "gender", "class_id", "stream_id", "state_id", "city_id",
                "board_id", "image", "roll_no", "roll_code", "exam", "user_state"})
            if (p.containsKey(k)) user.addProperty(k, p.get(k));
        String phone = p.getOrDefault("phone", "");
        if (!phone.isEmpty() && !phone.equals(str(user, "phone"))) {
            user.addProperty("phone", phone);
            user.addProperty("is_mobile_verify", verifiedPhones.contains(phone) ? 1 : 0);
        }
        return login("success", "Profile updated", userJson(user));
    }

    private Object examList(Map<String, String> p) {
        JsonElement list = section("login", "exam_lists").getAsJsonObject().get(p.getOrDefault("type", ""));
        return list == null ? login("failure", "Unknown list " + p.get("type"), null) : login("success", "", list);
    }

    private Object resultLoginMetadata(String host) {
        JsonObject meta = section("login", "result_login").getAsJsonObject().deepCopy();
        JsonObject ui = meta.getAsJsonObject("ui_data");
        ui.addProperty("policy_url", url(host, str(ui, "policy_url")));
        return login("success", "", meta);
    }

    private Object loginSignupResult(Map<String, String> p) {
        String uid = p.getOrDefault("uid", ""), email = p.getOrDefault("email", "");
        JsonObject user = uid.isEmpty() ? null : user(uid);
        if (user == null && !email.isEmpty()) user = find("email", email);
        if (user == null) user = newUser(uid.isEmpty() ? "result-" + Long.toHexString(random.nextLong() & 0xffffffffffL) : uid);
        for (String k : new String[]{"name", "email", "photo_url", "login_provider", "device_id", "provider_id", "device_token"})
            if (!p.getOrDefault(k, "").isEmpty()) user.addProperty(k, p.get(k));
        if (!p.getOrDefault("phone", "").isEmpty()) user.addProperty("phone", p.get("phone"));
        return login("success", "Login successful", appUser(user));
    }

    /** The result-login form: data is Base64 of the form's JSON, keyed by the fields' server_key. */
    private Object addUserData(Map<String, String> p) {
        JsonObject user = user(p.get("user_uuid"));
        if (user == null) return login("failure", "User not found, please login again", null);
        JsonElement form;
        try {
            form = json(new String(Base64.getDecoder().decode(p.getOrDefault("data", "")), StandardCharsets.UTF_8));
        } catch (IllegalArgumentException e) {
            form = null;
        }
        if (form == null || !form.isJsonObject()) return login("failure", "Please fill the form again", null);
        user.add("result_form", form);
        return login("success", "Details saved", appUser(user));
    }

    private Object deleteUser(Map<String, String> p) {
        JsonObject user = user(p.get("user_uuid"));
        boolean deleted = user != null && str(user, "auto_id").equals(p.get("auto_id")) && users.remove(user);
        JsonObject o = new JsonObject();
        o.addProperty("is_user_deleted", deleted);
        return login("success", deleted ? "Account deleted" : "No such account", o);
    }

    /** Users with an active (completed, unexpired) subscription. */
    private Object primeUsers(String host) {
        JsonArray members = new JsonArray();
        for (JsonObject u : users) {
            if (activeTransaction(str(u, "uid")) == null) continue;
            JsonObject m = new JsonObject();
            m.addProperty("name", str(u, "name"));
            m.addProperty("photo_url", str(u, "photo_url"));
            m.addProperty("created_at", str(u, "created_at"));
            members.add(m);
        }
        JsonObject o = new JsonObject();
        o.addProperty("user_image_path", files(host));
        o.add("member_list", members);
        return login("success", "", o);
    }

    private JsonObject newUser(String uid) {
        JsonObject u = new JsonObject();
        u.addProperty("auto_id", String.valueOf(nextId++));
        u.addProperty("uid", uid);
        for (String k : new String[]{"name", "email", "photo_url", "phone", "login_provider", "dob", "exam"}) u.addProperty(k, "");
        for (String k : new String[]{"class_id", "stream_id", "state_id", "city_id", "board_id", "is_mobile_verify"}) u.addProperty(k, 0);
        u.addProperty("gender", 1);
        u.addProperty("created_at", LocalDateTime.now().format(DATE_TIME));
        users.add(u);
        return u;
    }

    private JsonObject userJson(JsonObject u) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"auto_id", "uid", "name", "email", "photo_url", "phone", "login_provider", "dob", "exam"})
            o.addProperty(k, str(u, k));
        for (String k : new String[]{"class_id", "state_id", "city_id", "board_id", "gender", "is_mobile_verify"})
            o.addProperty(k, parse(str(u, k), 0));
        o.addProperty("is_prime", activeTransaction(str(u, "uid")) != null ? 1 : 0);
        return o;
    }

    private static JsonObject appUser(JsonObject u) {
        JsonObject app = new JsonObject();
        app.addProperty("uid", str(u, "uid"));
        JsonObject form = u.has("result_form") ? u.getAsJsonObject("result_form") : u;
        app.add("student_roll_number", form.has("roll_no") ? form.get("roll_no") : JsonNull.INSTANCE);
        JsonObject o = new JsonObject();
        o.add("app_user", app);
        return o;
    }

    private JsonObject user(String uid) {
        return uid == null || uid.isEmpty() ? null : find("uid", uid);
    }

    private JsonObject find(String field, String value) {
        for (JsonObject u : users) if (!value.isEmpty() && value.equals(str(u, field))) return u;
        return null;
    }

    private static JsonObject login(String status, String message, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("message", message);
        if (data != null) o.add("data", data);
        return o;
    }

    /** The OTP last sent to the number and not yet used. */
    synchronized String lastOtp(String mobile) {
        return otps.get(mobile);
    }

    /*------------------------------------------- payment -------------------------------------------*/

    private Object subscriptionPlans(String host, Map<String, String> p) {
        JsonObject plans = s.data("plans").getAsJsonObject();
        JsonObject active = activeTransaction(p.getOrDefault("user_uuid", ""));
        JsonObject o = new JsonObject();
        o.addProperty("user_subscribed", active != null);
        o.add("line1", plans.get("line1"));
        o.add("line2", plans.get("line2"));
        o.add("user_images", plans.get("user_images").deepCopy());
        o.addProperty("user_image_path", files(host));
        o.add("subscribe_plans", plans.get("plans").deepCopy());
        if (active != null) {
            JsonObject renewal = new JsonObject();
            LocalDate end = LocalDate.parse(str(active, "end_date"));
            renewal.addProperty("is_show_renewal_pop_up", !end.isAfter(LocalDate.now().plusDays(7)));
            renewal.addProperty("subscription_end_date", str(active, "end_date"));
            o.add("subscription_renewal", renewal);
        }
        o.add("meta_data", plans.get("meta_data").deepCopy());
        return o;
    }

    private Object paymentToken(Map<String, String> p) {
        String uid = p.getOrDefault("user_uuid", "");
        if (uid.isEmpty()) return new Failure(401, "Please login to continue");
        String token = "tok-" + Long.toHexString(random.nextLong());
        tokens.put(token, uid);
        JsonObject o = new JsonObject();
        o.addProperty("access_token", token);
        return o;
    }

    /** Records a payment request (status 0, created) for a valid token, plan, amount and phone. */
    private Object createPayment(Map<String, String> p) {
        String uid = p.getOrDefault("user_uuid", "");
        if (uid.isEmpty() || !uid.equals(tokens.get(p.get("access_token")))) return message("Session expired, please try again");
        JsonObject plan = byId(s.data("plans").getAsJsonObject().getAsJsonArray("plans"), p.get("plan_id"));
        if (plan == null) return message("Please select a plan");
        if (!str(plan, "price_total").equals(p.get("amount"))) return message("The amount does not match the plan");
        if (!p.getOrDefault("phone", "").matches("\\d{10}")) return message("phone@@Please enter a valid mobile number");
        JsonObject t = new JsonObject();
        t.addProperty("payment_req_id", "PR" + (1000 + nextId++));
        t.addProperty("user_uuid", uid);
        t.addProperty("plan_id", str(plan, "id"));
        t.addProperty("plan_title", str(plan, "title"));
        t.addProperty("validity_days", plan.get("validity_days").getAsInt());
        t.addProperty("amount", str(plan, "price_total"));
        for (String k : new String[]{"purpose", "buyer_name", "email", "phone"}) t.addProperty(k, p.getOrDefault(k, ""));
        t.addProperty("transaction_status", 0);
        t.addProperty("payment_id", "");
        t.addProperty("end_date", "");
        t.addProperty("created_at", LocalDateTime.now().format(DATE_TIME));
        transactions.add(t);
        JsonObject o = new JsonObject();
        o.addProperty("id", str(t, "payment_req_id"));
        o.addProperty("amount", str(t, "amount"));
        o.addProperty("status", "Pending");
        return o;
    }

    private Object createOrder(Map<String, String> p) {
        String uid = p.getOrDefault("user_uuid", "");
        if (uid.isEmpty() || !uid.equals(tokens.get(p.get("access_token")))) return message("Session expired, please try again");
        JsonObject t = transaction(uid, p.get("payment_req_id"), null);
        if (t == null) return message("No such payment request");
        if (!t.has("order_id")) t.addProperty("order_id", "order_" + str(t, "payment_req_id"));
        JsonObject o = new JsonObject();
        o.addProperty("order_id", str(t, "order_id"));
        return o;
    }

    /** Marks the request initiated (status 1) before the gateway opens; it is never completed here. */
    private Object savePayment(Map<String, String> p) {
        JsonObject t = transaction(p.getOrDefault("user_uuid", ""), p.get("payment_req_id"), null);
        JsonObject o = new JsonObject();
        if (t == null || !str(t, "plan_id").equals(p.get("plan_id"))) {
            o.addProperty("status", "Failure");
            o.addProperty("message", "No such payment request");
            return o;
        }
        if (t.get("transaction_status").getAsInt() < 1) t.addProperty("transaction_status", 1);
        for (String k : new String[]{"source", "medium"}) t.addProperty(k, p.getOrDefault(k, ""));
        o.addProperty("status", "Success");
        o.addProperty("message", "Payment saved");
        return o;
    }

    private Object paymentStatus(Map<String, String> p) {
        JsonObject t = transaction(p.getOrDefault("user_uuid", ""), p.get("payment_req_id"), p.get("payment_id"));
        if (t == null) return new Failure(404, "No such payment");
        JsonObject o = new JsonObject();
        o.add("transaction_status", t.get("transaction_status"));
        o.addProperty("payment_id", str(t, "payment_id"));
        o.addProperty("end_date", str(t, "end_date"));
        return o;
    }

    private Object userTransactions(Map<String, String> p) {
        String uid = p.getOrDefault("user_uuid", "");
        JsonArray out = new JsonArray();
        for (int i = transactions.size() - 1; i >= 0; i--) {
            JsonObject t = transactions.get(i);
            if (uid.isEmpty() || !uid.equals(str(t, "user_uuid"))) continue;
            JsonObject o = new JsonObject();
            for (String k : new String[]{"plan_title", "amount", "payment_id", "created_at", "end_date"}) o.addProperty(k, str(t, k));
            o.add("transaction_status", t.get("transaction_status"));
            o.addProperty("is_expired", !str(t, "end_date").isEmpty() && LocalDate.parse(str(t, "end_date")).isBefore(LocalDate.now()));
            out.add(o);
        }
        return out;
    }

    /** The transaction with that request id or payment id (and of that user, when uid is not null). */
    JsonObject transaction(String uid, String paymentReqId, String paymentId) {
        for (JsonObject t : transactions) {
            if (uid != null && !uid.equals(str(t, "user_uuid"))) continue;
            if (paymentId != null && !paymentId.isEmpty() ? paymentId.equals(str(t, "payment_id"))
                    : paymentReqId != null && paymentReqId.equals(str(t, "payment_req_id"))) return t;
        }
        return null;
    }

    /** The user's completed transaction that has not expired, or null (always null for an empty uid). */
    private JsonObject activeTransaction(String uid) {
        for (JsonObject t : transactions) {
            if (!uid.isEmpty() && uid.equals(str(t, "user_uuid")) && t.get("transaction_status").getAsInt() == 3
                    && !LocalDate.parse(str(t, "end_date")).isBefore(LocalDate.now())) return t;
        }
        return null;
    }

    private static JsonObject message(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("message", message);
        return o;
    }

    /*------------------------------------------- shapes --------------------------------------------*/

    /** A category as the app's ClassModel; fullImage gives the image as a URL, else as a name for image_path. */
    private JsonObject classModel(String host, JsonObject c, boolean fullImage) {
        JsonObject o = c.deepCopy();
        o.addProperty("is_active", 1);
        if (fullImage) o.addProperty("image", url(host, str(c, "image")));
        JsonObject property = new JsonObject();
        property.addProperty("host", host);
        property.addProperty("is_pdf_content", c.get("is_content").getAsInt() == 1);
        property.addProperty("is_subject_content", false);
        property.add("tabs_list", new JsonArray());
        o.add("property", property);
        return o;
    }

    private JsonObject categoryBean(String host, JsonObject c) {
        JsonObject o = new JsonObject();
        o.add("id", c.get("id"));
        o.add("title", c.get("title"));
        o.addProperty("image", url(host, str(c, "image")));
        o.add("parent_id", c.get("parent_id"));
        return o;
    }

    private JsonObject content(String host, JsonObject c) {
        JsonObject o = c.deepCopy();
        o.addProperty("image", url(host, str(c, "image")));
        o.addProperty("description", str(c, "description").replace("{files}", files(host)));
        return o;
    }

    private JsonObject dailyUpdate(String host, JsonObject u) {
        JsonObject o = content(host, u);
        int views = u.get("view_count").getAsInt();
        o.addProperty("view_count_formatted", views >= 1000 ? String.format("%.1fK", views / 1000.0) : String.valueOf(views));
        return o;
    }

    /*------------------------------------------- helpers -------------------------------------------*/

    /** A file of data/files as a URL of this server under the host; "" stays "", full URLs stay. */
    private String url(String host, String name) {
        return name.isEmpty() || name.startsWith("http") ? name : files(host) + name;
    }

    /** The base of this server's files under the host (image_path, pdf_path). */
    private String files(String host) {
        return s.baseUrl(host) + "files/";
    }

    private JsonArray rows(String file, String key) {
        return s.data(file).getAsJsonObject().getAsJsonArray(key);
    }

    private JsonElement section(String file, String key) {
        return s.data(file).getAsJsonObject().get(key);
    }

    static JsonObject ok(JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("status", true);
        o.add("data", data);
        return o;
    }

    static String str(JsonObject o, String field) {
        JsonElement v = o.get(field);
        return v == null || v.isJsonNull() ? "" : v.getAsString();
    }

    static JsonObject byId(JsonArray rows, String id) {
        JsonArray found = where(rows, "id", id == null ? "" : id.trim());
        return found.size() == 0 ? null : found.get(0).getAsJsonObject();
    }

    static Set<String> ids(String csv) {
        Set<String> out = new LinkedHashSet<>();
        if (csv == null) return out;
        for (String id : Arrays.asList(csv.replaceAll("[\\[\\] ]", "").split(","))) if (!id.isEmpty()) out.add(id);
        return out;
    }

    static JsonElement json(String text) {
        try {
            return text == null || text.isEmpty() ? null : JsonParser.parseString(text);
        } catch (RuntimeException e) {
            return null;
        }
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
