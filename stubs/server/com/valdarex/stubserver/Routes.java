/*
 * Maps request paths to handlers that read and change one shared Store, and wraps every handler
 * result in a JSON envelope. The constructor registers the routes. For each request, handle first
 * answers log uploads, image files and HTML pages itself. It then looks up a handler and looks up
 * the caller's record from the token, refusing the call unless the path was registered as open.
 * Next it runs the handler and turns its result or a Store.Fail into code, message and data, which
 * become error_code and error_msg under /data/. Handlers and helpers reach the store through the
 * field s, which handle sets at the start of each call.
 */
package com.valdarex.stubserver;

// Server stand-in: the router. One method per endpoint group registers its paths; each handler answers from the Store.

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

class Routes {
    /**
     * The answer to one request: HTTP status, Content-Type and body bytes, all fixed when handle
     * builds it.
     */
    static final class Reply {
        final int status;
        final String type;
        final byte[] body;

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    /**
     * One endpoint. me is the caller's student record, or null when an open route is called
     * without a known token. The returned object becomes data of the envelope, and a Top adds keys
     * beside it. A Store.Fail becomes its code and message, and any other exception leaves handle.
     */
    interface Handler {
        Object run(Req r, JsonObject me) throws Exception;
    }

    private static final Gson GSON = new Gson();
    private final StubServer server;
    /**
     * Exact path to handler, filled only while the constructor runs. A path registered twice keeps
     * the later handler.
     */
    private final Map<String, Handler> routes = new HashMap<>();
    /**
     * Paths that run even when the token matches no student.
     */
    private final Set<String> open = new HashSet<>();
    /**
     * The store of the request in progress. handle sets it before any handler runs, so handlers
     * and helpers may read it only during a call of handle.
     */
    private Store s;

    Routes(StubServer server) {
        this.server = server;
        account();
        home();
        notebook();
        exam();
        homework();
        holiday();
        practice();
        plans();
        // legacy copies the handlers that exam registered for getKnowledgeMaster and
        // getAllAchieves, so it must run after exam. Otherwise those two /data paths would be
        // registered with null handlers.
        legacy();
        crafts();
    }

    /**
     * Registers a route that needs a caller whose token maps to a student; the handler may then
     * rely on me being non-null.
     */
    private void on(String path, Handler h) {
        routes.put(path, h);
    }

    /**
     * Registers a route that also runs without a valid token. Its handler gets me as null in that
     * case and must not read it unless it checks first, as loginByToken does.
     */
    private void openOn(String path, Handler h) {
        routes.put(path, h);
        open.add(path);
    }

    /**
     * Synchronized, so requests are handled one at a time. This also means the s field is not
     * replaced while a handler is still reading it.
     */
    synchronized Reply handle(Req r, Store store) throws Exception {
        s = store;
        String p = r.path;
        // Paths under /data/ belong to the older API. They get the error_code/error_msg envelope
        // for success, for the login-expired reply and for Store.Fail alike.
        boolean legacy = p.startsWith("/data/");
        // Log and point-data uploads are appended to the store's log as the raw body, or as the
        // parameter map in JSON when the body is empty. They succeed without a token check and
        // answer code 0 with null data.
        if (p.startsWith("/logs/") || p.endsWith("/uploadPointData") || p.endsWith("/recordByMsgs") || p.endsWith("/uploadLogFile")) {
            s.addLog(r.body.isEmpty() ? GSON.toJson(r.params) : r.body);
            return envelope(legacy, 0, "", null);
        }
        // Image paths skip the token check. PUT and POST store the raw request bytes under the
        // full path and answer an empty text body. Any other method returns the stored bytes, or
        // the built-in PNG when nothing was stored under that path, always with an image/png type.
        if (p.startsWith("/img/")) {
            if (r.method.equals("PUT") || r.method.equals("POST")) {
                s.putFile(p, r.raw);
                return new Reply(200, "text/plain", new byte[0]);
            }
            byte[] f = s.file(p);
            return new Reply(200, "image/png", f == null ? PNG : f);
        }
        // /h5/ and /parent/ paths return a small HTML page. For /h5/question/<id> or
        // /h5/analysis/<id>, optionally ending in .html, the page shows the stored question's
        // title or analysis. For any other such path, or an unknown id, it shows the path itself.
        // For example, /h5/analysis/7.html reads question 7 and shows its analysis field.
        if (p.startsWith("/h5/") || p.startsWith("/parent/")) {
            String text = p;
            JsonObject q = p.matches("/h5/(question|analysis)/\\d+(\\.html)?") ? s.question(Long.parseLong(p.replaceAll("^/h5/\\w+/(\\d+).*$", "$1"))) : null;
            if (q != null) text = q.get(p.startsWith("/h5/question/") ? "title" : "analysis").getAsString();
            String html = "<html><head><meta charset=\"utf-8\"><title>" + p + "</title></head><body><p>" + text + "</p></body></html>";
            return new Reply(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        }
        Handler h = routes.get(p);
        // When the exact path is unknown, the part after the first segment is tried against every
        // route. For example, /other/getCurrentTime becomes /getCurrentTime and is served by
        // /ud-family/getCurrentTime. p is replaced by the matched route, so the open-route check
        // below uses the matched path.
        if (h == null && p.indexOf('/', 1) > 0) {
            // a path the app sends under another host prefix than expected (e.g. switchservice.URL hosts)
            String rest = p.substring(p.indexOf('/', 1));
            for (Map.Entry<String, Handler> e : routes.entrySet()) {
                // The index test makes the suffix start right after the route's first segment. So
                // /x/time matches no route, because /ud-api-student/api/v1/system/time has its
                // first slash after the root at index 15, not at 29. The first match in HashMap
                // order wins.
                if (e.getKey().endsWith(rest) && e.getKey().indexOf('/', 1) == e.getKey().length() - rest.length()) {
                    System.err.println("stub server: " + p + " served as " + e.getKey());
                    p = e.getKey();
                    h = e.getValue();
                    break;
                }
            }
        }
        // An unknown path answers HTTP 404 with new-style code and message keys, even under
        // /data/. Every other reply built in handle uses HTTP 200.
        if (h == null) {
            System.err.println("stub server: no route for " + r.method + " " + p + " " + r.params);
            return new Reply(404, "application/json; charset=utf-8",
                    "{\"code\":404,\"message\":\"not found\"}".getBytes(StandardCharsets.UTF_8));
        }
        // The caller's record is looked up from the token, whatever the route. A non-open route
        // without a record ends with the login-expired envelope: code 20001 under /data/, 4
        // elsewhere, and HTTP status 200.
        JsonObject me = s.byToken(r.token);
        if (me == null && !open.contains(p)) {
            return legacy ? envelope(true, 20001, "登录已过期，请重新登录", null) : envelope(false, 4, "登录已过期，请重新登录", null);
        }
        // Only Store.Fail becomes an error envelope. Any other exception propagates out of handle,
        // for example a NullPointerException from a missing JSON field or a NumberFormatException
        // from a non-numeric id.
        try {
            return envelope(legacy, 0, "", h.run(r, me));
        } catch (Store.Fail f) {
            return envelope(legacy, f.code, f.getMessage(), null);
        }
    }

    /** A reply whose body carries fields beside code, message and data (e.g. url, total). */
    static final class Top {
        /**
         * Keys that envelope copies to the top level before code, message and data. The
         * constructor sets exactly one.
         */
        final JsonObject fields = new JsonObject();
        final Object data;

        /**
         * The value goes through Gson, so a String becomes a JSON string and an int a number. For
         * example, new Top(list, "total", 3) becomes
         * {"total":3,"code":0,"message":"","data":[...]}.
         */
        Top(Object data, String key, Object value) {
            this.data = data;
            fields.add(key, GSON.toJsonTree(value));
        }
    }

    /**
     * Builds {code, message, data}, or {error_code, error_msg, data} when legacy. A Top first
     * contributes its extra keys and then its inner data. A JsonElement is used as it is, and any
     * other object goes through Gson. A null data still appears as a JSON null.
     */
    private Reply envelope(boolean legacy, int code, String message, Object data) {
        JsonObject o = new JsonObject();
        if (data instanceof Top) {
            for (Map.Entry<String, JsonElement> e : ((Top) data).fields.entrySet()) o.add(e.getKey(), e.getValue());
            data = ((Top) data).data;
        }
        o.addProperty(legacy ? "error_code" : "code", code);
        o.addProperty(legacy ? "error_msg" : "message", message);
        // Handlers return JsonObject, JsonArray, Strings, numbers and booleans alike. Gson turns
        // the plain ones into JSON primitives, so a handler returning true gives data:true.
        o.add("data", data == null ? null : data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
        return new Reply(200, "application/json; charset=utf-8", o.toString().getBytes(StandardCharsets.UTF_8));
    }

    // ---- account, login, profile, time ----

    private void account() {
        String af = "/pf-account-family", acc = "/eop-account", stu = "/ud-api-student";
        // Both logins are open. The token string from the store is wrapped by token(), and a
        // refused login has to come from the store as a Store.Fail to reach the app as an error
        // code.
        openOn(af + "/old_login", (r, me) -> token(s.login(r.get("loginName"), r.get("password"))));
        openOn(af + "/qq_oauth", (r, me) -> token(s.loginByQQ(r.get("openId"))));
        on(af + "/info_all", (r, me) -> userInfo(me));
        on(stu + "/getMember", (r, me) -> member(me));
        // One handler serves both time paths and answers the server clock in milliseconds as data.
        Handler time = (r, me) -> System.currentTimeMillis();
        openOn(stu + "/api/v1/system/time", time);
        openOn("/ud-family/getCurrentTime", time);
        // With a captcha parameter, the call only verifies it for the phone through the store and
        // answers a success text. Without one, the phone must be 1 followed by ten digits, or the
        // call fails with 14008; the store is then asked to send a code.
        Handler captcha = (r, me) -> {
            if (r.get("captcha") != null) {
                s.checkCaptcha(r.get("phone"), r.get("captcha"));
                return "验证通过";
            }
            if (r.get("phone") == null || !r.get("phone").matches("1\\d{10}")) throw new Store.Fail(14008, "手机号格式不正确");
            s.sendCaptcha(r.get("phone"));
            return "验证码已发送";
        };
        openOn(acc + "/mobile_captcha", captcha);
        openOn(acc + "/mobile_captcha_v2", captcha);
        // Open lookup of a student by jikeCode, used before login. It returns the userInfo view
        // plus studentName and a studentOrgVO built from the school, grade and class names. An
        // unknown or empty code fails with 14003.
        openOn(stu + "/account_students", (r, me) -> {
            JsonObject st = s.student(r.get("jikeCode", ""));
            if (st == null) throw new Store.Fail(14003, "极课号不存在，请核对后再输入");
            JsonObject u = userInfo(st), org = new JsonObject();
            u.addProperty("studentName", st.get("realName").getAsString());
            org.add("schoolName", u.get("schoolName"));
            org.add("gradeName", u.get("gradeName"));
            org.add("clzssName", u.get("className"));
            u.add("studentOrgVO", org);
            return u;
        });
        // Activation changes the student record in place. It stores the phone after the captcha
        // check, and also the password when one is given. It then logs in without a password, so
        // later phone or password logins see the new values.
        openOn(af + "/student_active", (r, me) -> {
            JsonObject st = s.student(r.get("jkCode", ""));
            if (st == null) throw new Store.Fail(14003, "极课号不存在，请核对后再输入");
            s.checkCaptcha(r.get("phone"), r.get("captcha"));
            st.addProperty("phone", r.get("phone"));
            if (r.get("password") != null) st.addProperty("password", r.get("password"));
            return token(s.loginWithoutPassword(st.get("account").getAsString()));
        });
        // The student is found by phone before the captcha is checked, so an unbound phone fails
        // with 14009 whatever code is sent.
        openOn(af + "/password_reset", (r, me) -> {
            JsonObject st = s.studentByPhone(r.get("phone"));
            if (st == null) throw new Store.Fail(14009, "该手机号未绑定账号");
            s.checkCaptcha(r.get("phone"), r.get("captcha"));
            st.addProperty("password", r.get("password"));
            return true;
        });
        // Logging in again through the store with the given password serves as the old-password
        // check. If that call throws, newPassword is never stored.
        on(af + "/password_change", (r, me) -> {
            s.login(me.get("account").getAsString(), r.get("password"));
            me.addProperty("password", r.get("newPassword"));
            return true;
        });
        on(af + "/phone_binding", (r, me) -> {
            s.checkCaptcha(r.get("phone"), r.get("captcha"));
            me.addProperty("phone", r.get("phone"));
            return true;
        });
        // Only hands out a fresh file name of the account id and the current milliseconds, with
        // its /img/ path and full URL. The bytes are stored once a PUT or POST reaches that path
        // (see handle), and set_avatar then records filePath on the student.
        on(acc + "/avatar_url", (r, me) -> {
            String name = "avatar" + me.get("id").getAsString() + "_" + System.currentTimeMillis() + ".png";
            JsonObject o = new JsonObject();
            o.addProperty("fileName", name);
            o.addProperty("filePath", "/img/" + name);
            o.addProperty("signUrl", server.url() + "/img/" + name);
            return o;
        });
        on(af + "/set_avatar", (r, me) -> {
            me.addProperty("avatar", r.get("filePath", ""));
            return true;
        });
        // Only the listed fields that are present and non-empty are copied onto the record; the
        // others keep their old values.
        on(af + "/updateAccountBase", (r, me) -> {
            for (String k : new String[]{"nickname", "gender", "birthday", "email", "address"}) {
                if (r.get(k) != null) me.addProperty(k, r.get(k));
            }
            return true;
        });
        // An absent deviceToken stores an empty string, just as clear-device-info does.
        on(af + "/updateDeviceToken", (r, me) -> {
            me.addProperty("deviceToken", r.get("deviceToken", ""));
            return true;
        });
        on(stu + "/api/v1/index/clear-device-info", (r, me) -> {
            me.addProperty("deviceToken", "");
            return true;
        });
        // Refuses an openId already set on another student. The caller's own record is skipped by
        // object identity, so re-binding the same openId passes. Every stored student needs an
        // openIdQQ string here.
        on(af + "/qq_oauth_bind", (r, me) -> {
            for (JsonObject o : s.all("students")) {
                if (o != me && r.get("openId", "").equals(o.get("openIdQQ").getAsString())) throw new Store.Fail(14011, "该QQ已绑定其他账号");
            }
            me.addProperty("openIdQQ", r.get("openId", ""));
            return true;
        });
        // Each notice is copied and gets the field names the app reads: refId from id, summary
        // from the raw content, noticeCategory from type, and isRead true when readFlag is 1.
        // content and noticeImg go through abs, so a value starting with / gains the server base.
        on(acc + "/getNotices", (r, me) -> {
            JsonArray out = new JsonArray();
            for (JsonObject n : s.all("notices")) {
                JsonObject o = n.deepCopy();
                o.addProperty("refId", n.get("id").getAsLong());
                o.addProperty("summary", n.get("content").getAsString());
                o.addProperty("noticeCategory", n.get("type").getAsInt());
                o.addProperty("isRead", n.get("readFlag").getAsInt() == 1);
                o.addProperty("content", abs(n.get("content").getAsString()));
                o.addProperty("noticeImg", n.has("noticeImg") ? abs("/img/" + n.get("noticeImg").getAsString()) : "");
                o.addProperty("titleImg", "");
                out.add(o);
            }
            return out;
        });
        // Feedback is only appended to the store's log, prefixed with the account, just like the
        // log uploads in handle.
        on(acc + "/feedbackInterface", (r, me) -> {
            s.addLog("feedback " + me.get("account").getAsString() + ": " + r.get("message"));
            return "感谢反馈";
        });
    }

    /**
     * The same string serves as access and refresh token. expiresIn is 7 × 24 × 3600 = 604800
     * seconds.
     */
    private JsonObject token(String token) {
        JsonObject o = new JsonObject();
        o.addProperty("accessToken", token);
        o.addProperty("refreshToken", token);
        o.addProperty("tokenType", "Bearer");
        o.addProperty("expiresIn", 7 * 24 * 3600);
        return o;
    }

    /**
     * Builds the profile view from a student record and the single school and class in store data.
     * bo carries school-side ids, with id set to schoolStudentId. u starts as a copy of bo and
     * then gets id and accountId set to the account id. The account name is repeated under four
     * keys. realName, avatar and phone must be present on the record, because getAsString on a
     * missing field throws.
     */
    JsonObject userInfo(JsonObject st) {
        JsonObject school = s.data.getAsJsonObject("school"), c = s.data.getAsJsonObject("clzss");
        JsonObject bo = new JsonObject();
        bo.addProperty("id", st.get("schoolStudentId").getAsLong());
        bo.addProperty("schoolStudentId", st.get("schoolStudentId").getAsLong());
        bo.addProperty("realName", st.get("realName").getAsString());
        bo.addProperty("schoolId", school.get("id").getAsLong());
        bo.addProperty("schoolName", school.get("name").getAsString());
        bo.addProperty("schoolYear", school.get("year").getAsString());
        bo.addProperty("gradeId", c.get("gradeId").getAsLong());
        bo.addProperty("gradeName", c.get("gradeName").getAsString());
        bo.addProperty("baseGradeId", c.get("baseGradeId").getAsLong());
        bo.addProperty("classId", c.get("id").getAsLong());
        bo.addProperty("clzssId", c.get("id").getAsLong());
        bo.addProperty("className", c.get("name").getAsString());
        // A deep copy, so the id overrides below leave schoolStudentInfoBO with the school student
        // id.
        JsonObject u = bo.deepCopy();
        u.addProperty("id", st.get("id").getAsLong());
        u.addProperty("accountId", st.get("id").getAsLong());
        // Optional fields are copied only when present, and keep their JSON type.
        for (String k : new String[]{"nickname", "phone", "openIdQQ", "avatar", "gender", "deviceToken"}) {
            if (st.has(k)) u.add(k, st.get(k));
        }
        String account = st.get("account").getAsString();
        u.addProperty("loginName", account);
        u.addProperty("jkCode", account);
        u.addProperty("JKCode", account);
        u.addProperty("jikeNum", account);
        u.addProperty("name", st.get("realName").getAsString());
        u.addProperty("headimgurl", st.get("avatar").getAsString());
        u.addProperty("loginPhone", st.get("phone").getAsString());
        u.add("schoolStudentInfoBO", bo);
        return u;
    }

    private JsonObject member(JsonObject me) {
        // 3: never bought, 1: a member until its last day, 2: expired
        LocalDate end = s.memberEnd(me);
        // Whole days from today to the end date, never negative. An end date 10 days ahead gives
        // 10, and an expired one gives 0.
        int days = end == null ? 0 : Math.max(0, (int) ChronoUnit.DAYS.between(LocalDate.now(), end));
        JsonObject m = new JsonObject();
        // memberFlag is 3 when the store has no end date; otherwise it follows isPaid, not days.
        // The reminder below is true once 7 or fewer days remain, expired ones included.
        m.addProperty("memberFlag", end == null ? 3 : s.isPaid(me) ? 1 : 2);
        m.addProperty("name", me.get("realName").getAsString());
        m.addProperty("hasAllRefund", 0);
        m.addProperty("isBindParent", me.get("parentBound").getAsBoolean());
        m.addProperty("isSchoolBindAgency", false);
        m.addProperty("isTZSchool", s.data.getAsJsonObject("school").get("isTZSchool").getAsBoolean());
        m.addProperty("studentId", me.get("schoolStudentId").getAsLong());
        m.addProperty("schoolStudentId", me.get("schoolStudentId").getAsLong());
        m.addProperty("id", me.get("id").getAsLong());
        m.addProperty("schoolId", s.data.getAsJsonObject("school").get("id").getAsLong());
        JsonObject sc = new JsonObject();
        sc.addProperty("schoolId", s.data.getAsJsonObject("school").get("id").getAsLong());
        sc.addProperty("studentId", me.get("schoolStudentId").getAsLong());
        JsonArray ids = new JsonArray();
        for (JsonObject sub : s.all("subjects")) ids.add(sub.get("id").getAsLong());
        sc.add("subjectIds", ids);
        m.add("subjectConfig", sc);
        JsonObject reminder = new JsonObject();
        reminder.addProperty("membershipExpiry", end != null && days <= 7); // a week or less left, or expired
        m.add("msgReminderConfig", reminder);
        JsonObject hw = s.data.getAsJsonObject("holidayWork");
        m.addProperty("hasHolidayWork", true);
        m.addProperty("holidayWorkId", hw.get("id").getAsLong());
        m.add("menuConfig", s.data.getAsJsonObject("menuConfig"));
        // The begin date is not stored; it is derived as one year before the end date. With no end
        // date, both times are empty strings.
        m.addProperty("memberBeginTime", end == null ? "" : end.minusYears(1).toString());
        m.addProperty("memberEndTime", end == null ? "" : end.toString());
        m.addProperty("memberExpireDays", days);
        m.addProperty("isArea", false);
        return m;
    }

    // ---- home feed, banners, daily sentences, dictionary (ud-biz-platform) ----

    private void home() {
        String biz = "/ud-biz-platform", stu = "/ud-api-student";
        // Returns the banners whose seatId equals the bannerSeatId parameter, compared as text,
        // each copied with url made absolute from adHref. A missing parameter matches only banners
        // whose seatId is empty.
        Handler banner = (r, me) -> {
            JsonArray list = new JsonArray();
            for (JsonObject b : s.all("banners")) {
                if (!b.get("seatId").getAsString().equals(r.get("bannerSeatId", ""))) continue;
                JsonObject o = b.deepCopy();
                o.addProperty("url", abs(b.get("adHref").getAsString()));
                list.add(o);
            }
            JsonObject d = new JsonObject();
            d.add("banners", list);
            return d;
        };
        on(stu + "/api/v1/banner/seat", banner);
        // Pages the headlines ten at a time, starting at page 0, so page 2 covers indexes 20 to
        // 29. Only page 0 adds banners, the latest exam and the daily sentence.
        on(biz + "/api/getIndexData", (r, me) -> {
            int page = (int) r.num("page", 0), size = 10;
            List<JsonObject> heads = s.all("headlines");
            JsonArray items = new JsonArray();
            // The bound checks both the list size and the page end. A page past the end gives an
            // empty list with end 1.
            for (int i = page * size; i < heads.size() && i < (page + 1) * size; i++) {
                JsonObject h = heads.get(i), o = new JsonObject();
                o.addProperty("infoType", 1);
                o.addProperty("infoId", h.get("id").getAsInt());
                o.addProperty("infoTitle", h.get("title").getAsString());
                o.addProperty("infoUrl", abs(h.get("url").getAsString()));
                o.addProperty("infoImage", abs("/img/" + h.get("imgUrl").getAsString()));
                o.addProperty("readingVolume", h.get("readingVolume").getAsInt());
                items.add(o);
            }
            JsonObject d = new JsonObject(), info = new JsonObject();
            // end is 1 once this page reaches the last headline. With 25 headlines, page 1 (items
            // 10 to 19) gives 0 and page 2 gives 1.
            info.addProperty("end", (page + 1) * size >= heads.size() ? 1 : 0);
            info.add("infoList", items);
            d.add("infoData", info);
            // The ads reuse the banner store, selected by adLocationNo. Each ad is an HTML link
            // whose image and target go through abs.
            if (page == 0) {
                JsonArray ads = new JsonArray();
                for (JsonObject b : s.all("banners")) {
                    if (!b.get("seatId").getAsString().equals(r.get("adLocationNo", ""))) continue;
                    JsonObject a = new JsonObject();
                    a.addProperty("adTitle", b.get("title").getAsString());
                    a.addProperty("adContent", "<a href='" + abs(b.get("adHref").getAsString()) + "'><img src='"
                            + abs("/img/" + b.get("imgUrl").getAsString()) + "'/></a>");
                    ads.add(a);
                }
                JsonObject bl = new JsonObject(), bd = new JsonObject();
                bl.add("data", ads);
                bd.add("bannerList", bl);
                d.add("bannerData", bd);
                JsonObject exam = latestExam(me);
                if (exam != null) {
                    JsonObject ls = new JsonObject(), lsd = new JsonObject();
                    ls.add("data", exam);
                    lsd.add("learningSituation", ls);
                    d.add("learningSituationData", lsd);
                }
                // Takes the last stored sentence dated today or earlier. Both calls walk the same
                // list, so they pick the same one.
                JsonObject sentence = sentencesBefore(null, 1).isEmpty() ? null : sentencesBefore(null, 1).get(0);
                if (sentence != null) {
                    JsonObject ds = new JsonObject();
                    ds.addProperty("url", server.url() + "/img/");
                    ds.add("aDailySentence", sentence);
                    d.add("aDailySentenceData", ds);
                    // An entry with only infoType 5 is appended after this page's headlines
                    // whenever a sentence is present, so page 0 holds up to eleven items.
                    JsonObject slot = new JsonObject();
                    slot.addProperty("infoType", 5);
                    items.add(slot);
                }
            }
            return d;
        });
        // Increments the headline's reading volume while holding the store's monitor, the same
        // lock the other counters here take, and answers the new count. An unknown or missing
        // infoId (default -1) fails with 30003.
        on(biz + "/api/addInfoReadingVolume", (r, me) -> {
            JsonObject h = s.find("headlines", r.num("infoId", -1));
            if (h == null) throw new Store.Fail(30003, "资讯不存在");
            synchronized (s) {
                h.addProperty("readingVolume", h.get("readingVolume").getAsInt() + 1);
            }
            return h.get("readingVolume").getAsInt();
        });
        // Wrapped in Top so the image base URL goes beside data as url. The list holds up to five
        // sentences dated strictly before currentTime, or up to today when it is absent.
        on(biz + "/api/aDailySentenceList", (r, me) -> new Top(Store.array(sentencesBefore(r.get("currentTime"), 5)), "url", server.url() + "/img/"));
        on(biz + "/api/aDailySentenceDeta", (r, me) -> {
            List<JsonObject> l = sentencesBefore(null, 1);
            return new Top(l.isEmpty() ? null : l.get(0), "url", server.url() + "/img/");
        });
        // Prefix match of the trimmed, lower-cased query against each stored english word. Stored
        // words are compared as they are, so one with capitals never matches. An empty query
        // returns an empty list.
        on(biz + "/api/englishToChinese", (r, me) -> {
            JsonArray out = new JsonArray();
            String word = r.get("english", "").trim().toLowerCase();
            for (JsonObject w : s.all("words")) {
                if (word.isEmpty() || !w.get("english").getAsString().startsWith(word)) continue;
                JsonObject o = new JsonObject();
                o.addProperty("word", w.get("english").getAsString());
                o.addProperty("desc", w.get("chinese").getAsString());
                o.addProperty("sound", "[" + w.get("phonetic").getAsString() + "]");
                o.addProperty("example", "");
                out.add(o);
            }
            return out;
        });
    }

    /** Up to n daily sentences dated before the given time (up to today when empty), oldest first. */
    private List<JsonObject> sentencesBefore(String time, int n) {
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // DailySentenceActivity asks for the days before the oldest one it shows, as yyyyMMdd.
        if (time != null && time.matches("\\d{8}")) time = time.substring(0, 4) + "-" + time.substring(4, 6) + "-" + time.substring(6);
        // Only the first ten characters count, so a time with a clock part keeps just its date. A
        // value shorter than ten characters is treated as no limit, which means up to today.
        String limit = time == null || time.length() < 10 ? null : time.substring(0, 10);
        List<JsonObject> picked = new ArrayList<>();
        List<JsonObject> all = s.all("dailySentences");
        // Walks from the end of the stored list and inserts at the front, so the result keeps the
        // stored order. With a limit the bound is strict (before it); without one it includes
        // today. Dates compare as text, which orders yyyy-MM-dd correctly.
        for (int i = all.size() - 1; i >= 0 && picked.size() < n; i--) {
            String d = all.get(i).get("date").getAsString();
            if (limit == null ? d.compareTo(today) <= 0 : d.compareTo(limit) < 0) picked.add(0, sentence(all.get(i)));
        }
        return picked;
    }

    private JsonObject sentence(JsonObject d) {
        JsonObject o = new JsonObject();
        o.addProperty("id", d.get("id").getAsLong());
        o.addProperty("sentenceEnglish", d.get("english").getAsString());
        o.addProperty("sentenceChinese", d.get("chinese").getAsString());
        // The date is parsed as midnight in the server's default time zone. A date that does not
        // parse ends the request with IllegalStateException instead of a Store.Fail envelope.
        try {
            // The app reads the date as milliseconds (DateUtils2.formatDate).
            o.addProperty("sentenceDate", new SimpleDateFormat("yyyy-MM-dd").parse(d.get("date").getAsString()).getTime());
        } catch (java.text.ParseException e) {
            throw new IllegalStateException(e);
        }
        o.addProperty("image", d.get("imgUrl").getAsString());
        o.addProperty("pronunciation", d.get("sound").getAsString());
        o.addProperty("remarks", d.get("chinese").getAsString());
        return o;
    }

    /** The newest exam of the student with the score marked from the stored answers and the class rank. */
    private JsonObject latestExam(JsonObject me) {
        // Compares createTime as text, so the greatest string wins and a tie keeps the earlier
        // exam. All stored exams take part, whatever their subject.
        JsonObject latest = null;
        for (JsonObject e : s.all("exams")) {
            if (latest == null || e.get("createTime").getAsString().compareTo(latest.get("createTime").getAsString()) > 0) latest = e;
        }
        // With no exams, the home feed leaves out learningSituationData altogether.
        if (latest == null) return null;
        JsonObject o = examReport(me, latest);
        o.addProperty("schoolId", String.valueOf(s.data.getAsJsonObject("school").get("id").getAsLong()));
        o.addProperty("produceTime", latest.get("createTime").getAsString());
        o.addProperty("delayTime", latest.get("createTime").getAsString());
        return o;
    }

    /**
     * Scores the given exam for the student through the store, and ranks the score within the
     * class taken as all stored students. The exam record supplies the names, ids, full score and
     * stored class and grade averages.
     */
    JsonObject examReport(JsonObject me, JsonObject exam) {
        long id = exam.get("id").getAsLong();
        double score = s.examScore(me, id);
        int rank = 1;
        List<JsonObject> students = s.all("students");
        // Rank is one plus the number of students with a strictly higher score, so ties share a
        // rank: scores 90, 85, 85 and 70 give ranks 1, 2, 2 and 4. clzssCount is the number of
        // stored students.
        for (JsonObject other : students) if (s.examScore(other, id) > score) rank++;
        JsonObject c = s.data.getAsJsonObject("clzss");
        JsonObject o = new JsonObject();
        o.addProperty("examId", id);
        o.addProperty("examName", exam.get("name").getAsString());
        o.addProperty("subjectBaseId", exam.get("subjectBaseId").getAsInt());
        o.addProperty("paperId", exam.get("paperId").getAsLong());
        o.addProperty("examType", exam.get("examType").getAsInt());
        o.addProperty("clzssId", c.get("id").getAsLong());
        o.addProperty("gradeId", c.get("gradeId").getAsLong());
        o.addProperty("score", score);
        o.addProperty("examScore", exam.get("fullScore").getAsInt());
        o.addProperty("visibleScoreFlag", "A");
        o.addProperty("clzssCount", students.size());
        o.addProperty("clzssRank", rank);
        o.addProperty("clzssAvgScore", exam.get("classAvg").getAsDouble());
        o.addProperty("gradeAvgScore", exam.get("gradeAvg").getAsDouble());
        o.addProperty("createTime", exam.get("createTime").getAsString());
        return o;
    }

    // ---- wrong-question notebook (NoteBookParameters) ----

    private void notebook() {
        String stu = "/ud-api-student", fam = "/ud-family";
        // Counts a visit in the store and answers whatever visit returns.
        on(fam + "/api/notebook/visits", (r, me) -> s.visit());
        // Per subject, counts the student's wrong questions from exams and homework, and how many
        // are not yet revised. Subjects with none are left out. A question wrong both in an exam
        // and in homework counts twice, because entries lists one Entry per source.
        on(stu + "/api/v1/notebook/classify", (r, me) -> {
            JsonArray out = new JsonArray();
            for (JsonObject sub : s.all("subjects")) {
                long id = sub.get("id").getAsLong();
                int all = 0, open = 0;
                for (Entry e : entries(me, id)) {
                    all++;
                    if (reviseStatus(me, e.q) == 0) open++;
                }
                if (all == 0) continue;
                JsonObject o = new JsonObject();
                o.addProperty("subjectBaseId", id);
                o.addProperty("questionNum", all);
                o.addProperty("unReviseNum", open);
                o.addProperty("updated", open > 0);
                out.add(o);
            }
            return out;
        });
        // type has the form group,status, as in exam,unrevise. The first part picks the grouping
        // and the sources, and the second filters by revision. pageNum counts groups from 0, with
        // 20 per page by default.
        on(stu + "/api/v1/notebook/questions", (r, me) -> {
            String[] type = r.get("type", "exam,all").split(",");
            String status = type.length > 1 ? type[1] : "all";
            List<Entry> list = new ArrayList<>();
            for (Entry e : entries(me, r.num("subjectBaseId", 0))) {
                int st = reviseStatus(me, e.q);
                // unrevise drops revised questions and revise drops unrevised ones; any other
                // status keeps all of them.
                if (status.equals("unrevise") && st != 0 || status.equals("revise") && st == 0) continue;
                list.add(e);
            }
            // homework returns an object holding only homework-sourced entries under homework.
            // exam keeps only exam-sourced entries. Any other group, such as knowledge or tag,
            // keeps both sources and groups them by that key.
            if (type[0].equals("homework")) {
                JsonObject o = new JsonObject();
                List<Entry> hw = new ArrayList<>();
                for (Entry e : list) if (e.source == 2) hw.add(e);
                o.add("homework", papers(me, hw, "homework", (int) r.num("pageNum", 0), (int) r.num("pageSize", 20)));
                return o;
            }
            List<Entry> exams = new ArrayList<>();
            for (Entry e : list) if (e.source == 1 || !type[0].equals("exam")) exams.add(e);
            return papers(me, exams, type[0], (int) r.num("pageNum", 0), (int) r.num("pageSize", 20));
        });
        // Matches the keyword as a substring of one text made of the title, the source name, the
        // knowledge name and the student's tags. An empty keyword finds nothing. Hits are grouped
        // by source name, all in one page of up to 1000 groups.
        on(fam + "/api/notebook/search", (r, me) -> {
            String key = r.get("keyword", "").trim();
            List<Entry> hits = new ArrayList<>();
            for (Entry e : entries(me, r.num("subjectBaseId", 0))) {
                String text = e.q.get("title").getAsString() + " " + e.name + " " + knowledge(e.q).get("name").getAsString()
                        + " " + String.join(",", s.tags(me, e.q.get("id").getAsLong()));
                if (!key.isEmpty() && text.contains(key)) hits.add(e);
            }
            return papers(me, hits, "exam", 0, 1000);
        });
        // Ids from both parameters are merged, trimmed and deduplicated, and unknown ids are
        // skipped. For example, "5,6" and "6" give the details of 5 and 6 once each.
        on(stu + "/api/v1/notebook/detail", (r, me) -> {
            JsonArray out = new JsonArray();
            Set<String> seen = new HashSet<>();
            for (String id : (r.get("paperQuestionIds", "") + "," + r.get("jkQuestionIds", "")).split(",")) {
                if (id.trim().isEmpty() || !seen.add(id.trim())) continue;
                JsonObject q = s.question(Long.parseLong(id.trim()));
                if (q != null) out.add(detail(me, q));
            }
            return out;
        });
        // Stores the revision through the store. subjectBaseId is set on the object that revise
        // returned before it is copied, so it is also kept in the store whenever that object is
        // the stored record. reviseAnswerImgPath goes only into the copy sent back.
        Handler revise = (r, me) -> {
            JsonObject rev = s.revise(me, r.num("examQuestionId", -1), r.get("reviseAnswer"), r.get("reviseAnswerImg"),
                    r.get("reviseIsRight"), r.get("sourceType"));
            rev.addProperty("subjectBaseId", r.num("subjectBaseId", 0)); // the subject the notebook files it under
            JsonObject o = rev.deepCopy();
            o.addProperty("reviseAnswerImgPath", rev.get("reviseAnswerImg").getAsString());
            return o;
        };
        on(stu + "/api/v1/notebook/revise", revise);
        // Tags come from data.tags, keyed by the subject id as text (default 1). The reply is one
        // comma-joined string, empty when the subject has no list.
        on(stu + "/api/v1/question/suggest/tags", (r, me) -> {
            JsonArray t = s.data.getAsJsonObject("tags").getAsJsonArray(r.get("subjectBaseId", "1"));
            List<String> names = new ArrayList<>();
            if (t != null) for (JsonElement e : t) names.add(e.getAsString());
            return String.join(",", names);
        });
        // Any method but PUT passes true to collect, and PUT passes false. A missing questionId
        // reaches the store as -1.
        on(fam + "/api/question/collect", (r, me) -> {
            s.collect(me, r.num("questionId", -1), !r.method.equals("PUT"));
            return true;
        });
        // Groups the collected questions by subject, in ascending subject id order since the map
        // is a TreeMap. The Entry gets an empty name because the bean does not show it.
        on(fam + "/api/question/list_collect", (r, me) -> {
            Map<Long, JsonArray> bySubject = new java.util.TreeMap<>();
            for (JsonObject q : s.collectedQuestions(me)) {
                long sub = q.get("subjectBaseId").getAsLong();
                if (!bySubject.containsKey(sub)) bySubject.put(sub, new JsonArray());
                bySubject.get(sub).add(questionBean(me, new Entry(q, sourceOf(q), sourceId(q), "")));
            }
            JsonArray out = new JsonArray();
            for (Map.Entry<Long, JsonArray> e : bySubject.entrySet()) {
                JsonObject o = new JsonObject();
                o.addProperty("subjectBaseId", e.getKey());
                o.addProperty("subjectName", subjectName(e.getKey()));
                o.add("questions", e.getValue());
                out.add(o);
            }
            return out;
        });
        // tags of a question (ApiClient2.updateQuestionTags / FamilyApi.requestMaintQuestion)
        on(fam + "/maintQuestion", (r, me) -> {
            // maintJson carries the question id and tags. An absent parameter parses as {}, which
            // then has no jkQuestionId and fails with a NullPointerException.
            JsonObject m = new JsonParser().parse(r.get("maintJson", "{}")).getAsJsonObject();
            // examQuestionId wins when it is present, not null and not 0; otherwise jkQuestionId
            // must be there.
            long qid = m.has("examQuestionId") && !m.get("examQuestionId").isJsonNull() && m.get("examQuestionId").getAsLong() != 0
                    ? m.get("examQuestionId").getAsLong() : m.get("jkQuestionId").getAsLong();
            List<String> t = new ArrayList<>();
            JsonElement names = m.get("tagNames");
            if (names != null && names.isJsonArray()) for (JsonElement e : names.getAsJsonArray()) t.add(e.getAsString());
            else if (names != null && !names.isJsonNull()) for (String n : names.getAsString().split(",")) if (!n.trim().isEmpty()) t.add(n.trim());
            // tagNames may be a JSON array or a comma-separated string, and blank names are
            // dropped. The resulting list goes to setTags for that question, and its text is
            // echoed as maintTagIds.
            s.setTags(me, qid, t);
            JsonObject o = new JsonObject();
            o.addProperty("id", qid);
            o.addProperty("examQuestionId", qid);
            o.addProperty("maintTagIds", String.join(",", t));
            o.addProperty("studentId", me.get("schoolStudentId").getAsLong());
            return o;
        });
        // Groups the student's exam-sourced wrong questions by exam name, and again by each of
        // their tags, in first-seen order. A question with several tags appears in each of those
        // tag groups.
        Handler classified = (r, me) -> {
            Map<String, List<String>> exams = new java.util.LinkedHashMap<>(), tagged = new java.util.LinkedHashMap<>();
            Map<String, Long> examIds = new HashMap<>();
            String key = r.get("keyword", "");
            List<String> book = null; // a notebook of the student's own: only its questions
            // A notebookId that names one of the student's notebooks limits the result to its
            // comma-listed examQuestionIds. No match leaves book null, and then every question is
            // kept.
            for (JsonObject nb : s.notebooks(me)) if (nb.get("id").getAsLong() == r.num("notebookId", 0)) book = Arrays.asList(nb.get("examQuestionIds").getAsString().split(","));
            for (Entry e : entries(me, r.num("subjectBaseId", 0))) {
                if (e.source != 1) continue;
                String id = e.q.get("id").getAsString();
                if (book != null && !book.contains(id)) continue;
                List<String> t = s.tags(me, e.q.get("id").getAsLong());
                // A non-empty keyword must appear in the exam name, the joined tags or the title,
                // or the question is skipped.
                if (!key.isEmpty() && !(e.name.contains(key) || String.join(",", t).contains(key) || e.q.get("title").getAsString().contains(key))) continue;
                if (!exams.containsKey(e.name)) exams.put(e.name, new ArrayList<String>());
                exams.get(e.name).add(id);
                examIds.put(e.name, e.sourceId);
                for (String tag : t) {
                    if (!tagged.containsKey(tag)) tagged.put(tag, new ArrayList<String>());
                    tagged.get(tag).add(id);
                }
            }
            JsonObject o = new JsonObject();
            JsonArray ex = new JsonArray(), tg = new JsonArray();
            for (Map.Entry<String, List<String>> e : exams.entrySet()) ex.add(group(e.getKey(), e.getValue(), examIds.get(e.getKey()), r));
            for (Map.Entry<String, List<String>> e : tagged.entrySet()) tg.add(group(e.getKey(), e.getValue(), null, r));
            o.add("exams", ex);
            o.add("tags", tg);
            return o;
        };
        on(fam + "/getClassifiedNoteBookQuestions", classified);
        // The same handler is registered under /data as well, which only changes the envelope to
        // error_code and error_msg.
        on("/data/getClassifiedNoteBookQuestions", classified);
        // Sends each listed id to the dark room and answers how many non-blank ids were given,
        // repeats included.
        on(fam + "/addErrorQuestionToNoteBook", (r, me) -> {
            int n = 0;
            for (String id : (r.get("examQuestionIdsStr", "") + "," + r.get("jkQuestionIdsStr", "")).split(",")) {
                if (id.trim().isEmpty()) continue;
                s.darkRoom(me, Long.parseLong(id.trim()), true);
                n++;
            }
            return n;
        });
    }

    // ---- exams, score analysis, knowledge mastery, achievements, parent notice ----

    private void exam() {
        String stu = "/ud-api-student", fam = "/ud-family";
        on(stu + "/getStudentScoreRate", (r, me) -> {
            // subjectBaseId wins and examSubjectValue is the fallback; 0 means every subject.
            long sub = r.num("subjectBaseId", r.num("examSubjectValue", 0));
            JsonArray out = new JsonArray();
            for (JsonObject e : s.all("exams")) {
                if (sub != 0 && e.get("subjectBaseId").getAsLong() != sub) continue;
                // The examType filter compares the parameter and the stored value as text.
                if (r.get("examType") != null && !r.get("examType").equals(e.get("examType").getAsString())) continue;
                JsonObject o = examReport(me, e);
                // Replaces examReport's numeric full score with its text, and adds the class size,
                // a fixed source type, the time and the year taken from the first four characters
                // of createTime.
                o.addProperty("examScore", e.get("fullScore").getAsString());
                o.addProperty("clzssNumber", s.all("students").size());
                o.addProperty("sourceType", 1);
                o.addProperty("visibleExamTime", e.get("createTime").getAsString());
                o.addProperty("year", Integer.parseInt(e.get("createTime").getAsString().substring(0, 4)));
                out.add(o);
            }
            return out;
        });
        // For each knowledge point that has questions, counts how many the student got right in
        // the exam, and how many are right now, either in the exam or by a revision marked right.
        // Points without questions are left out of the list and the mean.
        on(fam + "/getKnowledgeMaster", (r, me) -> {
            long sub = r.num("subjectBaseId", 0);
            JsonArray weak = new JsonArray();
            double sum = 0;
            for (JsonObject k : s.all("knowledges")) {
                if (sub != 0 && k.get("subjectBaseId").getAsLong() != sub) continue;
                int total = 0, examRight = 0, nowRight = 0;
                for (JsonObject q : s.all("questions")) {
                    if (q.get("knowledgeId").getAsLong() != k.get("id").getAsLong()) continue;
                    total++;
                    boolean right = Store.correct(s.examAnswer(me, q.get("id").getAsLong()), q.get("answer").getAsString());
                    JsonObject rev = s.revision(me, q.get("id").getAsLong());
                    if (right) examRight++;
                    if (right || rev != null && rev.get("reviseIsRight").getAsInt() == 1) nowRight++;
                }
                if (total == 0) continue;
                JsonObject w = new JsonObject();
                w.addProperty("knowledgeId", k.get("id").getAsLong());
                w.addProperty("knowledgeName", k.get("name").getAsString());
                w.addProperty("subjectBaseId", k.get("subjectBaseId").getAsInt());
                // lastRate and curRate are fractions (0.5), while sum collects percentages (50).
                w.addProperty("lastRate", examRight / (float) total);
                w.addProperty("curRate", nowRight / (float) total);
                w.addProperty("totalCount", total);
                sum += nowRight * 100f / total;
                weak.add(w);
            }
            JsonObject cs = new JsonObject();
            cs.addProperty("subjectBaseId", sub);
            cs.add("ckwList", weak);
            JsonArray csList = new JsonArray();
            csList.add(cs);
            // The overall rate is the mean of the points' current percentages. Points at 50% and
            // 100% give 75, rateType B (A from 85, B from 60, else C) and totalRate 75%.
            float rate = weak.size() == 0 ? 0 : (float) (sum / weak.size());
            JsonObject o = new JsonObject();
            o.addProperty("rateVal", rate);
            o.addProperty("rateType", rate >= 85 ? "A" : rate >= 60 ? "B" : "C");
            o.add("csList", csList);
            o.addProperty("totalCount", weak.size());
            // %.0f rounds, so 74.6 becomes 75%.
            o.addProperty("totalRate", String.format("%.0f%%", rate));
            return o;
        });
        // Ids of the student's wrong questions whose examId is one of the comma-separated examIds.
        // An absent parameter gives a set holding only the empty string, which matches no exam.
        on(fam + "/getExamResult", (r, me) -> {
            Set<String> exams = new HashSet<>(Arrays.asList(r.get("examIds", "").split(",")));
            JsonArray ids = new JsonArray();
            for (JsonObject q : s.wrongQuestions(me, null)) {
                if (exams.contains(q.get("examId").getAsString())) ids.add(q.get("id").getAsLong());
            }
            JsonObject o = new JsonObject();
            o.add("wrongQuestionList", ids);
            o.addProperty("wrongQuestionCount", ids.size());
            return o;
        });
        on(fam + "/getQuestionDetailList", (r, me) -> {
            JsonArray out = new JsonArray();
            String ids = r.get("examQuestionIds", "") + "," + r.get("examAndErrorIds", "") + "," + r.get("jkQuestionIds", "");
            Set<String> seen = new HashSet<>();
            for (String id : ids.split(",")) {
                if (id.trim().isEmpty() || !seen.add(id.trim())) continue;
                // Deduplication uses the trimmed text, and the non-digits are stripped only
                // afterwards, so q12 is looked up as 12. As a result, 12 and q12 both appear.
                JsonObject q = s.question(Long.parseLong(id.trim().replaceAll("\\D", "")));
                if (q != null) out.add(question(me, q));
            }
            return out;
        });
        // Unlike getQuestionDetailList, ids are not deduplicated here, and a non-numeric id
        // throws.
        on(fam + "/getQuestionContentList", (r, me) -> {
            JsonArray out = new JsonArray();
            for (String id : r.get("jkQuestionIds", "").split(",")) {
                JsonObject q = id.trim().isEmpty() ? null : s.question(Long.parseLong(id.trim()));
                if (q != null) out.add(question(me, q));
            }
            return out;
        });
        // reviseSpendTime is only echoed in the reply and is not stored with the revision.
        on(fam + "/reviseQuestion", (r, me) -> {
            JsonObject rev = s.revise(me, r.num("examQuestionId", -1), r.get("reviseAnswer"), r.get("reviseAnswerImg"),
                    r.get("reviseIsRight"), r.get("sourceType"));
            JsonObject o = rev.deepCopy();
            o.addProperty("reviseSpendTime", r.num("reviseSpendTime", 0));
            return o;
        });
        // A question counts as right when the exam answer is correct or its revision is marked
        // right. Right revisions are also counted on their own.
        on(fam + "/getAllAchieves", (r, me) -> {
            int right = 0, revised = 0;
            for (JsonObject q : s.all("questions")) {
                long id = q.get("id").getAsLong();
                JsonObject rev = s.revision(me, id);
                if (rev != null && rev.get("reviseIsRight").getAsInt() == 1) revised++;
                if (Store.correct(s.examAnswer(me, id), q.get("answer").getAsString()) || rev != null && rev.get("reviseIsRight").getAsInt() == 1) right++;
            }
            // Each right question is worth 10 experience and each right revision another 5, and
            // each 50 points is a level. For example, 3 right of which 1 by revision gives exp 35,
            // level 1, maxExp 50, increaseNum 7 and increaseRate 0.7.
            int exp = right * 10 + revised * 5, level = exp / 50 + 1;
            JsonObject lv = new JsonObject();
            lv.addProperty("expTotal", exp);
            lv.addProperty("levelId", level);
            lv.addProperty("levelTitle", "Lv." + level);
            lv.addProperty("maxExp", level * 50);
            JsonArray achieves = new JsonArray();
            // Each row holds id, title, condition text and threshold. Achievement 2 needs one
            // right revision, and the others need the number of right questions in column four.
            String[][] defs = {{"1", "初出茅庐", "答对 1 道题", "1"}, {"2", "订正达人", "订正对 1 道错题", "0"}, {"3", "小有所成", "答对 10 道题", "10"}};
            for (String[] d : defs) {
                boolean got = d[0].equals("2") ? revised >= 1 : right >= Integer.parseInt(d[3]);
                if (!got) continue;
                JsonObject a = new JsonObject();
                a.addProperty("achieveId", Integer.parseInt(d[0]));
                a.addProperty("achieveTitle", d[1]);
                a.addProperty("condition", d[2]);
                a.addProperty("achieveNum", 10);
                a.addProperty("icon", server.url() + "/img/achieve" + d[0] + ".png");
                a.addProperty("sequence", Integer.parseInt(d[0]));
                achieves.add(a);
            }
            JsonObject o = new JsonObject();
            o.addProperty("increaseNum", exp % 50 / 5);
            o.addProperty("increaseRate", exp % 50 / 50f);
            o.add("accountLevel", lv);
            o.addProperty("rightQuestionsNum", right);
            o.add("accountAchieve", achieves);
            o.addProperty("knowledgeSize", s.all("knowledges").size());
            return o;
        });
        // Queues a parentNotice message in the store only when a parent is bound. The status
        // object is returned as JSON text, so data is a quoted string rather than an object.
        on(fam + "/slearnPlanChargeNotice", (r, me) -> {
            boolean bound = me.get("parentBound").getAsBoolean();
            if (bound) {
                JsonObject m = new JsonObject();
                m.addProperty("type", "parentNotice");
                m.addProperty("account", me.get("account").getAsString());
                m.addProperty("subjectBaseId", r.get("subjectBaseId", ""));
                m.addProperty("time", System.currentTimeMillis());
                s.addMessage(m);
            }
            JsonObject o = new JsonObject();
            o.addProperty("status", bound);
            return o.toString();
        });
        // Lists every stored subject. hasNewExam is true when any stored exam has that subject;
        // nothing records which exams were seen.
        on(stu + "/subject_info_flag", (r, me) -> {
            JsonArray out = new JsonArray();
            for (JsonObject sub : s.all("subjects")) {
                JsonObject o = new JsonObject();
                o.addProperty("id", sub.get("id").getAsInt());
                o.addProperty("examSubjectName", sub.get("name").getAsString());
                o.addProperty("examSubjectValue", sub.get("id").getAsInt());
                o.addProperty("schoolId", s.data.getAsJsonObject("school").get("id").getAsInt());
                o.addProperty("baseGradeValue", s.data.getAsJsonObject("clzss").get("baseGradeId").getAsInt());
                o.addProperty("status", 1);
                boolean newExam = false;
                for (JsonObject e : s.all("exams")) newExam |= e.get("subjectBaseId").getAsLong() == sub.get("id").getAsLong();
                o.addProperty("hasNewExam", newExam);
                out.add(o);
            }
            return out;
        });
    }

    // ---- homework (summer books on ud-family) and winter work (ud-api-student) ----

    private void homework() {
        String stu = "/ud-api-student", fam = "/ud-family";
        // Lists each distinct book of the summer list (optionally of one subject) in first-seen
        // order, with its items and counts.
        on(fam + "/api/homeworks", (r, me) -> {
            JsonArray out = new JsonArray();
            for (long book : books(me, "homeworks", r.num("subjectBaseId", 0))) out.add(book(me, "homeworks", book));
            return out;
        });
        // Uses bookId when it is given, otherwise the book of the homework named by homeworkId.
        // homeworkById also searches winterWorks, but the book itself is only searched in
        // homeworks, so a winter homework's book answers 40004.
        on(fam + "/api/homeworkbook/detail", (r, me) -> book(me, "homeworks", r.get("bookId") != null ? r.num("bookId", -1) : homeworkById(r.num("homeworkId", -1)).get("bookId").getAsLong()));
        Handler detail = (r, me) -> homeworkDetail(me, homeworkById(r.num("homeworkId", -1)));
        on(fam + "/api/homework/detail", detail);
        // Only the questions array of the homework detail.
        on(stu + "/api/v1/work/getWorkQuestion", (r, me) -> homeworkDetail(me, homeworkById(r.num("homeworkId", -1))).get("questions"));
        // Marks and stores the student's answers to one homework, then returns the fresh detail. A
        // second upload after a submitted one fails with 40010. A saved but unsubmitted upload can
        // be sent again.
        on(fam + "/api/homework/answer/upload", (r, me) -> {
            JsonObject hw = homeworkById(r.num("homeworkId", -1));
            JsonObject old = s.homeworkUpload(me, hw.get("id").getAsLong());
            if (old != null && old.get("submitted").getAsBoolean()) throw new Store.Fail(40010, "作业已提交，不能重复提交");
            Map<Long, JsonObject> answers = new HashMap<>();
            // answerJson is an array of objects keyed by questionId. Single quotes are turned into
            // double quotes before parsing, so the app may send it in either form.
            for (JsonElement e : new JsonParser().parse(r.get("answerJson", "[]").replace('\'', '"')).getAsJsonArray()) {
                answers.put(e.getAsJsonObject().get("questionId").getAsLong(), e.getAsJsonObject());
            }
            JsonArray marked = new JsonArray();
            for (JsonElement qid : hw.getAsJsonArray("questions")) {
                JsonObject q = s.question(qid.getAsLong()), a = answers.get(qid.getAsLong()), m = new JsonObject();
                String answer = a == null || !a.has("answer") || a.get("answer").isJsonNull() ? "" : a.get("answer").getAsString();
                JsonElement img = a == null ? null : a.get("answerImgPath");
                // answerImgPath may be a string or an array, and only the first path of an array
                // is kept.
                String imgPath = img == null || img.isJsonNull() ? "" : img.isJsonArray() ? (img.getAsJsonArray().size() == 0 ? "" : img.getAsJsonArray().get(0).getAsString()) : img.getAsString();
                // A typed answer is checked against the key: 1 right, 2 wrong. A photo alone keeps
                // a status of 1 or 2 sent by the app, and gets 3 (waiting) otherwise. No answer at
                // all gives 0.
                int status;
                if (!answer.isEmpty()) status = Store.correct(answer, q.get("answer").getAsString()) ? 1 : 2;
                else if (!imgPath.isEmpty()) status = a.has("status") && a.get("status").getAsInt() == 1 ? 1 : a.has("status") && a.get("status").getAsInt() == 2 ? 2 : 3;
                else status = 0;
                m.addProperty("questionId", qid.getAsLong());
                m.addProperty("answer", answer);
                m.addProperty("answerImgPath", imgPath);
                m.addProperty("status", status);
                // right is 1 for status 1, 0 for status 2, and 2 for anything else. entries treats
                // every value but 1 as a wrong question, so unanswered and waiting ones enter the
                // notebook as well.
                m.addProperty("right", status == 1 ? 1 : status == 2 ? 0 : 2);
                marked.add(m);
            }
            JsonObject up = new JsonObject();
            // uploadType 1 only saves. Any other value, or none, submits and locks the homework
            // against further uploads.
            up.addProperty("submitted", r.num("uploadType", 2) != 1);
            up.addProperty("submitTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            up.addProperty("resultComment", r.get("resultComment", ""));
            up.add("marked", marked);
            s.putHomeworkUpload(me, hw.get("id").getAsLong(), up);
            return homeworkDetail(me, hw);
        });
        on(fam + "/getHomeWorkAnalysisList", (r, me) -> {
            // the key and the analysis of each question of the summer homework the student has handed in, numbered on
            JsonArray out = new JsonArray();
            for (JsonObject hw : s.all("homeworks")) {
                JsonObject up = s.homeworkUpload(me, hw.get("id").getAsLong());
                if (up == null || !up.get("submitted").getAsBoolean()) continue;
                for (JsonElement qid : hw.getAsJsonArray("questions")) {
                    JsonObject o = new JsonObject();
                    o.addProperty("questionId", qid.getAsLong());
                    // questionNo counts on across homeworks, so the first question of the second
                    // handed-in homework follows the last one of the first. Uploads that were only
                    // saved are skipped.
                    o.addProperty("questionNo", String.valueOf(out.size() + 1));
                    o.addProperty("answer", s.question(qid.getAsLong()).get("answer").getAsString());
                    o.addProperty("analysisImg", server.url() + "/img/analysis" + qid.getAsLong() + ".png");
                    out.add(o);
                }
            }
            return out;
        });
        // For each knowledge point on which the student has marked homework answers, rate is their
        // right share in percent. clzssRate is the mean of the same rate over all stored students
        // who have answers there.
        on(stu + "/api/v1/knowledge/analysis", (r, me) -> {
            long sub = r.num("subjectBaseId", 0);
            JsonArray rates = new JsonArray();
            JsonObject groups = new JsonObject();
            for (int i = 1; i <= 6; i++) groups.add("Lv" + i, new JsonArray());
            for (JsonObject k : s.all("knowledges")) {
                if (sub != 0 && k.get("subjectBaseId").getAsLong() != sub) continue;
                // homeworkRate gives -1 when there are no marked answers on the point, so such
                // points are left out.
                float mine = homeworkRate(me, k), clzss = 0;
                if (mine < 0) continue;
                int n = 0;
                for (JsonObject o : s.all("students")) {
                    float x = homeworkRate(o, k);
                    if (x >= 0) {
                        clzss += x;
                        n++;
                    }
                }
                JsonObject o = new JsonObject();
                o.addProperty("knowledgeId", k.get("id").getAsInt());
                o.addProperty("knowledgeName", k.get("name").getAsString());
                o.addProperty("rate", mine);
                // n counts only the students with answers on the point, so those without answers
                // don't pull the class mean down.
                o.addProperty("clzssRate", clzss / n);
                rates.add(o);
                // The point's name is filed into Lv1 to Lv6 by 20-point bands of the missing
                // share: 100 and 85 go to Lv1, 79 to Lv2, 1 to Lv5 and 0 to Lv6.
                groups.getAsJsonArray("Lv" + Math.min(6, 1 + (int) ((100 - mine) / 20))).add(k.get("name").getAsString());
            }
            JsonObject d = new JsonObject();
            d.addProperty("schoolId", s.data.getAsJsonObject("school").get("id").getAsInt());
            d.addProperty("studentId", me.get("schoolStudentId").getAsInt());
            d.addProperty("clzssId", s.data.getAsJsonObject("clzss").get("id").getAsLong());
            d.add("groupMap", groups);
            d.add("rageScores", rates);
            // Top puts the number of rated knowledge points beside data as total.
            return new Top(d, "total", rates.size());
        });
        // Winter works use the same book view as the summer list, read from winterWorks.
        on(stu + "/api/v1/work/getWork", (r, me) -> {
            JsonArray out = new JsonArray();
            for (long book : books(me, "winterWorks", r.num("subjectBaseId", 0))) out.add(book(me, "winterWorks", book));
            return out;
        });
    }

    // ---- holiday work (快乐假期, ud-api-student; bought per student: unpaid answers 20023) ----

    private void holiday() {
        String hw = "/ud-api-student/api/v1/holiday-work";
        // Answers one entry for the single holiday work in store data. month comes from characters
        // 5 and 6 of beginTime, and isPaid tells the app whether the paid routes below will
        // answer.
        on(hw + "/history", (r, me) -> {
            JsonObject h = s.data.getAsJsonObject("holidayWork"), o = new JsonObject();
            o.addProperty("id", h.get("id").getAsLong());
            o.addProperty("holidayworkId", h.get("id").getAsLong());
            o.addProperty("holidayWorkId", h.get("id").getAsLong());
            o.addProperty("month", Integer.parseInt(h.get("beginTime").getAsString().substring(5, 7)));
            o.addProperty("name", h.get("name").getAsString());
            o.addProperty("year", h.get("year").getAsInt());
            o.addProperty("beginTime", h.get("beginTime").getAsString());
            o.addProperty("endTime", h.get("endTime").getAsString());
            o.addProperty("isPaid", s.isPaid(me));
            JsonArray a = new JsonArray();
            a.add(o);
            return a;
        });
        on(hw + "/index", (r, me) -> {
            // index, list, info, video and reportInfo all start with paid(), which fails with
            // 20023 for a student who has not paid. history, videoLog and feedback-check do not.
            paid(me);
            JsonObject h = s.data.getAsJsonObject("holidayWork");
            JsonArray days = new JsonArray();
            int finished = 0, total = 0;
            double points = 0;
            // A day counts as finished when every one of its questions has a revision. The totals
            // cover all days, even when month narrows the list.
            for (JsonObject d : s.all("holidayDays")) {
                total++;
                JsonObject v = dayView(me, d);
                if (v.get("isViewAnswer").getAsBoolean()) finished++;
                points += v.get("rightPoint").getAsDouble();
                if (r.get("month") == null || r.get("month").equals(d.get("month").getAsString())) days.add(v);
            }
            JsonObject o = new JsonObject();
            o.addProperty("holidayWorkId", h.get("id").getAsInt());
            o.addProperty("finishedDayNum", finished);
            o.addProperty("totalDayNum", total);
            // The average of the days' right shares: days at 1.0 and 0.5 give 0.75.
            o.addProperty("rightPointAvg", total == 0 ? 0 : points / total);
            // With no stored days, both counts are 0, so isFinished is true.
            o.addProperty("isFinished", finished == total);
            o.add("dayViewRspsList", days);
            return o;
        });
        on(hw + "/list", (r, me) -> {
            paid(me);
            // Without month, the first day with that dayNum in any month is used. An unknown day
            // fails with 30005.
            JsonObject day = holidayDay(r.get("month"), r.num("dayNum", -1));
            JsonArray out = new JsonArray();
            int no = 1;
            for (JsonElement qid : day.getAsJsonArray("questions")) {
                JsonObject q = s.question(qid.getAsLong()), o = new JsonObject();
                o.addProperty("questionId", qid.getAsLong());
                o.addProperty("holidayWorkQuestionId", qid.getAsLong());
                o.addProperty("holidayWorkId", s.data.getAsJsonObject("holidayWork").get("id").getAsInt());
                o.addProperty("dayNum", day.get("dayNum").getAsInt());
                o.addProperty("source", 1);
                // questionNo has the form month.day.n, with n counting from 1 in the day's order,
                // as in 7.3.2.
                o.addProperty("questionNo", day.get("month").getAsInt() + "." + day.get("dayNum").getAsInt() + "." + no++);
                o.addProperty("content", server.url() + "/h5/question/" + qid.getAsLong() + ".html");
                o.addProperty("status", holidayStatus(me, qid.getAsLong()));
                o.addProperty("ztVideoId", 0);
                o.addProperty("wkVideoId", day.get("videoId").getAsLong());
                o.addProperty("questionType", q.get("type").getAsInt());
                out.add(o);
            }
            return out;
        });
        // Shows one holiday question with the student's answer. A revision of the question is what
        // counts as having answered it.
        on(hw + "/info", (r, me) -> {
            paid(me);
            long id = r.num("questionId", -1);
            JsonObject q = s.question(id);
            if (q == null) throw new Store.Fail(30001, "试题不存在");
            JsonObject rev = s.revision(me, id), o = new JsonObject();
            int type = q.get("type").getAsInt();
            o.addProperty("questionId", id);
            o.addProperty("questionType", type);
            // optionCount is 4 for types 1 and 2, 2 for type 3 and 0 otherwise. homeworkDetail,
            // question and detail use the same rule.
            o.addProperty("optionCount", type == 1 || type == 2 ? 4 : type == 3 ? 2 : 0);
            o.addProperty("examType", 0);
            o.addProperty("contentImgPath", server.url() + "/img/question" + id + ".png");
            o.addProperty("contentHtmlPath", server.url() + "/h5/question/" + id);
            // the key and the analysis show only once the student has answered
            o.addProperty("answer", rev == null ? "" : q.get("answer").getAsString());
            o.addProperty("jkAnalysisImgPath", rev == null ? "" : server.url() + "/img/analysis" + id + ".png");
            o.addProperty("jkAnalysisHtmlPath", rev == null ? "" : server.url() + "/h5/analysis/" + id);
            o.addProperty("reviseAnswer", rev == null ? "" : rev.get("reviseAnswer").getAsString());
            o.addProperty("reviseAnswerImgPath", rev == null ? "" : rev.get("reviseAnswerImg").getAsString());
            if (rev != null) o.addProperty("reviseIsRight", rev.get("reviseIsRight").getAsInt());
            // isUpdate is true only while the question has no revision, so the app may still
            // answer it.
            o.addProperty("isUpdate", rev == null);
            o.addProperty("holidayworkId", s.data.getAsJsonObject("holidayWork").get("id").getAsLong());
            // Every day is searched. If a question is in several days, the last one found sets
            // dayNum, videoId and questionNo.
            for (JsonObject d : s.all("holidayDays")) {
                int no = 0;
                for (JsonElement e : d.getAsJsonArray("questions")) {
                    no++;
                    if (e.getAsLong() != id) continue;
                    o.addProperty("dayNum", d.get("dayNum").getAsInt());
                    o.addProperty("videoId", d.get("videoId").getAsLong());
                    o.addProperty("questionNo", d.get("month").getAsInt() + "." + d.get("dayNum").getAsInt() + "." + no);
                }
            }
            // knowledgeInfos is taken from the notebook detail view, so both screens show the same
            // knowledge entry.
            o.add("knowledgeInfos", detail(me, q).get("knowledgeInfos"));
            return o;
        });
        // Adds the first day that uses this video, with its first question numbered month.day.1. A
        // video no day uses gets no day fields.
        on(hw + "/video", (r, me) -> {
            paid(me);
            JsonObject v = s.find("videos", r.num("videoId", -1));
            if (v == null) throw new Store.Fail(30004, "视频不存在");
            JsonObject o = video(v);
            for (JsonObject d : s.all("holidayDays")) {
                if (d.get("videoId").getAsLong() != v.get("id").getAsLong()) continue;
                o.addProperty("dayNum", d.get("dayNum").getAsInt());
                o.addProperty("questionId", d.getAsJsonArray("questions").get(0).getAsLong());
                o.addProperty("questionNo", d.get("month").getAsInt() + "." + d.get("dayNum").getAsInt() + ".1");
                break;
            }
            return o;
        });
        // Every listed field is logged as text, empty when absent. dayView and video() count these
        // entries as views.
        on(hw + "/videoLog", (r, me) -> {
            JsonObject l = new JsonObject();
            l.addProperty("account", me.get("account").getAsString());
            for (String k : new String[]{"videoId", "questionId", "dayNum", "holidayworkId", "type"}) l.addProperty(k, r.get(k, ""));
            s.addVideoLog(l);
            return true;
        });
        on(hw + "/feedback-check", (r, me) -> {
            JsonObject o = new JsonObject();
            o.addProperty("downloadUrl", server.url() + "/h5/holiday/feedback");
            return o;
        });
        // Counts every holiday question by status: 1 as right, 3 as not done, 0 and 2 as wrong. It
        // also reports each day's right share, and each knowledge point's right count over total
        // with its wrong questions.
        on(hw + "/reportInfo", (r, me) -> {
            paid(me);
            int right = 0, wrong = 0, none = 0;
            JsonArray days = new JsonArray();
            Map<Long, int[]> byKnowledge = new java.util.LinkedHashMap<>();
            Map<Long, JsonArray> wrongByKnowledge = new HashMap<>();
            for (JsonObject d : s.all("holidayDays")) {
                int dr = 0, dt = 0, no = 1;
                for (JsonElement qid : d.getAsJsonArray("questions")) {
                    JsonObject q = s.question(qid.getAsLong());
                    int st = holidayStatus(me, qid.getAsLong());
                    long k = q.get("knowledgeId").getAsLong();
                    if (!byKnowledge.containsKey(k)) {
                        byKnowledge.put(k, new int[2]);
                        wrongByKnowledge.put(k, new JsonArray());
                    }
                    dt++;
                    byKnowledge.get(k)[1]++;
                    // Only status 0 is listed as a wrong question, so answers still waiting for a
                    // verdict (2) count as wrong but do not appear in the list.
                    if (st == 1) {
                        right++;
                        dr++;
                        byKnowledge.get(k)[0]++;
                    } else if (st == 3) none++;
                    else wrong++;
                    if (st == 0) {
                        JsonObject w = new JsonObject();
                        w.addProperty("questionId", qid.getAsLong());
                        w.addProperty("questionNo", d.get("month").getAsInt() + "." + d.get("dayNum").getAsInt() + "." + no);
                        w.addProperty("isVideo", d.get("videoId").getAsLong() > 0);
                        wrongByKnowledge.get(k).add(w);
                    }
                    no++;
                }
                JsonObject o = new JsonObject();
                o.addProperty("dayNum", d.get("dayNum").getAsInt());
                o.addProperty("month", d.get("month").getAsInt());
                o.addProperty("rightCount", dr);
                o.addProperty("totalCount", dt);
                o.addProperty("rate", dt == 0 ? 0 : dr / (double) dt);
                days.add(o);
            }
            JsonArray ks = new JsonArray();
            for (Map.Entry<Long, int[]> e : byKnowledge.entrySet()) {
                // A knowledge id missing from the store gets an empty name. The rate cannot divide
                // by zero, because a point only enters the map with its first question.
                JsonObject o = new JsonObject(), k = s.find("knowledges", e.getKey());
                o.addProperty("knowledgeId", e.getKey());
                o.addProperty("knowledgeName", k == null ? "" : k.get("name").getAsString());
                o.addProperty("rightCount", e.getValue()[0]);
                o.addProperty("totalCount", e.getValue()[1]);
                o.addProperty("rate", e.getValue()[0] / (double) e.getValue()[1]);
                o.add("wrongQuestion", wrongByKnowledge.get(e.getKey()));
                ks.add(o);
            }
            JsonObject o = new JsonObject();
            o.addProperty("rightCount", right);
            o.addProperty("wrongCount", wrong);
            o.addProperty("unAnswer", none);
            o.addProperty("rightRate", right + wrong + none == 0 ? 0 : right / (double) (right + wrong + none));
            o.add("holidayReport", days);
            o.add("knowledgePage", ks);
            return o;
        });
        // Registered here with its full path. It needs a login but not payment, and it shows the
        // key and analysis at once, unlike hw/info.
        on("/ud-api-student/api/v1/notebook/detail-simple", (r, me) -> {
            JsonObject q = s.question(r.num("questionId", -1));
            if (q == null) throw new Store.Fail(30001, "试题不存在");
            long id = q.get("id").getAsLong();
            JsonObject o = new JsonObject(), a = new JsonObject();
            o.addProperty("questionId", id);
            o.addProperty("htmlPath", server.url() + "/h5/question/" + id);
            o.addProperty("answer", q.get("answer").getAsString());
            a.addProperty("analysisContent", q.get("analysis").getAsString());
            a.addProperty("analysisCapture", server.url() + "/img/analysis" + id + ".png");
            JsonArray as = new JsonArray();
            as.add(a);
            o.add("examQuestionAnswers", as);
            return o;
        });
    }

    // ---- recommend, question pools, weike modules, Tai Weike, downloads ----

    private void practice() {
        String stu = "/ud-api-student", fam = "/ud-family";
        // Answers one version with one textbook from data.teachingMaterial, the chapters of the
        // subject (default 1) each holding one section, and every knowledge point of those
        // chapters as the hot list.
        on(stu + "/api/v1/teaching-material/init", (r, me) -> {
            long sub = r.num("subjectBaseId", 1);
            JsonObject tm = s.data.getAsJsonObject("teachingMaterial"), d = new JsonObject();
            JsonObject version = new JsonObject(), book = new JsonObject();
            book.addProperty("id", tm.get("id").getAsLong());
            book.addProperty("versionName", tm.get("name").getAsString());
            book.addProperty("isCheck", true);
            JsonArray books = new JsonArray();
            books.add(book);
            version.addProperty("id", tm.get("versionId").getAsLong());
            version.addProperty("versionName", tm.get("versionName").getAsString());
            version.add("child", books);
            JsonArray versions = new JsonArray();
            versions.add(version);
            d.add("teachingMaterialList", versions);
            d.addProperty("type", 1);
            JsonArray chapters = new JsonArray(), hot = new JsonArray();
            for (JsonObject c : s.all("chapters")) {
                if (c.get("subjectBaseId").getAsLong() != sub) continue;
                JsonObject o = new JsonObject();
                o.addProperty("id", c.get("id").getAsLong());
                o.addProperty("chapterName", c.get("name").getAsString());
                // type 1: each chapter holds one section of the same id (its name without "第X章 ")
                JsonObject section = new JsonObject();
                section.addProperty("id", c.get("id").getAsLong());
                // A chapter name without the leading numbered-chapter prefix is kept whole as the
                // section name.
                section.addProperty("chapterName", c.get("name").getAsString().replaceAll("^第\\S+章 ", ""));
                JsonArray child = new JsonArray();
                child.add(section);
                o.add("child", child);
                chapters.add(o);
                // Every id in knowledgeIds must be a stored knowledge point; a missing one throws
                // a NullPointerException on its name.
                for (JsonElement k : c.getAsJsonArray("knowledgeIds")) {
                    JsonObject kn = s.find("knowledges", k.getAsLong()), h = new JsonObject();
                    h.addProperty("knowledgeId", k.getAsLong());
                    h.addProperty("knowledgeName", kn.get("name").getAsString());
                    hot.add(h);
                }
            }
            d.add("chapterList", chapters);
            d.add("hotChapterKnowledgeList", hot);
            return d;
        });
        // For each knowledge point of the chapter, questionCount counts the pool questions that
        // belong to a pool, and doneQuestionCount those the student has a revision for.
        on(stu + "/api/v1/teaching-material/knowledge-list", (r, me) -> {
            JsonObject c = s.find("chapters", r.num("chapterId", -1));
            if (c == null) throw new Store.Fail(30006, "章节不存在");
            JsonArray out = new JsonArray();
            for (JsonElement k : c.getAsJsonArray("knowledgeIds")) {
                JsonObject kn = s.find("knowledges", k.getAsLong()), o = new JsonObject();
                int total = 0, done = 0;
                for (JsonObject q : s.all("poolQuestions")) {
                    if (q.get("knowledgeId").getAsLong() != k.getAsLong() || !q.has("poolId")) continue;
                    total++;
                    if (s.revision(me, q.get("id").getAsLong()) != null) done++;
                }
                o.addProperty("knowledgeId", k.getAsLong());
                o.addProperty("knowledgeName", kn.get("name").getAsString());
                o.addProperty("questionCount", total);
                o.addProperty("doneQuestionCount", done);
                out.add(o);
            }
            return out;
        });
        on(stu + "/api/v1/question-pool/detail", (r, me) -> {
            JsonObject pool = null;
            for (JsonObject p : s.all("pools")) {
                // A pool matches by poolId or by knowledgeId, and the last match in store order
                // wins. With neither parameter nothing matches, and the call fails with 30007.
                if (p.get("id").getAsLong() == r.num("poolId", -1) || p.get("knowledgeId").getAsLong() == r.num("knowledgeId", -1)) pool = p;
            }
            if (pool == null) throw new Store.Fail(30007, "题库不存在");
            return pool(me, pool);
        });
        // Both counters go through bump and answer the pool's new value for that field.
        on(fam + "/incrrealcount", (r, me) -> bump(r.num("poolId", -1), "realCount"));
        on(fam + "/addcount_question", (r, me) -> bump(r.num("poolId", -1), "viewCount"));
        // One list holding every video, then every pool, then every headline. Each is wrapped by
        // module, with sortNo running 0, 1, 2 and on across all three kinds.
        on(stu + "/api/v1/module/details", (r, me) -> {
            JsonArray out = new JsonArray();
            int sort = 0;
            for (JsonObject v : s.all("videos")) out.add(module("video", v.get("id").getAsInt(), sort++, video(v)));
            for (JsonObject p : s.all("pools")) out.add(module("question", p.get("id").getAsInt(), sort++, pool(me, p)));
            for (JsonObject h : s.all("headlines")) {
                JsonObject t = new JsonObject();
                t.addProperty("id", h.get("id").getAsLong());
                t.addProperty("title", h.get("title").getAsString());
                t.addProperty("subTitle", h.get("summary").getAsString());
                t.addProperty("iconUrl", abs("/img/" + h.get("imgUrl").getAsString()));
                t.addProperty("contentUrl", abs(h.get("url").getAsString()));
                t.addProperty("initCount", h.get("readingVolume").getAsInt());
                t.addProperty("countStr", h.get("readingVolume").getAsInt() + "次阅读");
                out.add(module("topic", h.get("id").getAsInt(), sort++, t));
            }
            return out;
        });
        // videoId wins and id is the fallback; an unknown video fails with 30004.
        Handler videoDetail = (r, me) -> {
            JsonObject v = s.find("videos", r.num("videoId", r.num("id", -1)));
            if (v == null) throw new Store.Fail(30004, "视频不存在");
            return video(v);
        };
        on(stu + "/api/v1/video/detail", videoDetail);
        // A view is only logged, with type view. It is not tied to a day, and video() counts it
        // among the viewers.
        on(stu + "/api/v1/video/view", (r, me) -> {
            JsonObject l = new JsonObject();
            l.addProperty("account", me.get("account").getAsString());
            l.addProperty("videoId", r.get("videoId", r.get("id", "")));
            l.addProperty("type", "view");
            s.addVideoLog(l);
            return true;
        });
        // Increments the reading volume just as addInfoReadingVolume does, but answers true
        // instead of the count.
        on(stu + "/api/v1/topic/view", (r, me) -> {
            JsonObject h = s.find("headlines", r.num("id", -1));
            if (h == null) throw new Store.Fail(30003, "资讯不存在");
            synchronized (s) {
                h.addProperty("readingVolume", h.get("readingVolume").getAsInt() + 1);
            }
            return true;
        });
        on(stu + "/api/v1/twk/index", (r, me) -> {
            JsonArray list = new JsonArray();
            Set<Long> weak = new java.util.LinkedHashSet<>();
            // The knowledge points of all the student's wrong questions, from exams and homework
            // alike, in first-seen order.
            for (Entry e : entries(me, 0)) weak.add(e.q.get("knowledgeId").getAsLong());
            List<String> names = new ArrayList<>();
            // knowNames lists the names of weak points in twk order, and repeats a name when
            // several videos share its point.
            for (JsonObject t : s.all("twk")) if (weak.contains(t.get("knowledgeId").getAsLong())) names.add(s.find("knowledges", t.get("knowledgeId").getAsLong()).get("name").getAsString());
            for (JsonObject t : s.all("twk")) {
                JsonObject o = new JsonObject();
                o.addProperty("id", t.get("id").getAsInt());
                o.addProperty("videoId", t.get("id").getAsInt());
                o.addProperty("knowledgeId", t.get("knowledgeId").getAsLong());
                o.addProperty("isWeek", weak.contains(t.get("knowledgeId").getAsLong()));
                o.addProperty("videoName", t.get("title").getAsString());
                o.addProperty("learnNum", t.get("viewCount").getAsInt());
                o.addProperty("cover", abs(t.get("cover").getAsString()));
                o.addProperty("subjectName", t.get("subjectName").getAsString());
                list.add(o);
            }
            JsonObject d = new JsonObject();
            d.add("twkVideoInfo", list);
            d.addProperty("knowNames", String.join(",", names));
            return d;
        });
        on(stu + "/api/v1/twk/videoInfo", (r, me) -> {
            JsonObject t = s.find("twk", r.num("id", -1));
            if (t == null) throw new Store.Fail(30004, "视频不存在");
            // Each call counts as a view and bumps viewCount under the store's monitor before
            // answering, so realCount already includes this call.
            synchronized (s) {
                t.addProperty("viewCount", t.get("viewCount").getAsInt() + 1);
            }
            JsonObject o = new JsonObject();
            o.addProperty("id", t.get("id").getAsInt());
            o.addProperty("name", t.get("title").getAsString());
            o.addProperty("courseName", t.get("title").getAsString());
            o.addProperty("knowledgeName", t.get("subjectName").getAsString());
            o.addProperty("knowledgeId", 0);
            o.addProperty("realCount", t.get("viewCount").getAsInt());
            o.addProperty("videoUrl", abs(t.get("url").getAsString()));
            o.addProperty("teacher", t.get("teacher").getAsString());
            return o;
        });
        // Records a download request as a message. Ids from both lists count, repeats included,
        // and there must be between 1 and 50. The student gets the download link back, and the
        // parents route gets a sent text.
        Handler download = (r, me) -> {
            List<String> ids = new ArrayList<>();
            for (String id : (r.get("examQuestionIds", "") + "," + r.get("jkQuestionIds", "")).split(",")) if (!id.trim().isEmpty()) ids.add(id.trim());
            if (ids.isEmpty()) throw new Store.Fail(30008, "请选择要下载的题目");
            if (ids.size() > 50) throw new Store.Fail(30009, "最多下载50道题");
            JsonObject m = new JsonObject();
            // The message id and the link number are both messages().size() + 1, taken before the
            // message is added, so the two always agree.
            m.addProperty("id", s.messages().size() + 1);
            m.addProperty("account", me.get("account").getAsString());
            m.addProperty("type", r.path.endsWith("ToParents") ? "toParents" : "toMine");
            m.addProperty("subjectId", r.num("subjectBaseId", 0));
            m.addProperty("sourceType", r.num("sourceType", 1));
            m.addProperty("questionNum", ids.size());
            m.addProperty("questionIds", String.join(",", ids));
            m.addProperty("options", r.get("options", ""));
            m.addProperty("pushTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
            m.addProperty("url", server.url() + "/h5/download/" + me.get("account").getAsString() + "/" + (s.messages().size() + 1) + ".pdf");
            // The parent check comes after the message is built but before it is stored, so a
            // refused request leaves nothing behind.
            if (r.path.endsWith("ToParents") && !me.get("parentBound").getAsBoolean()) throw new Store.Fail(30010, "还没有绑定家长");
            s.addMessage(m);
            // to the student: the download link, which the app shows for copying
            return r.path.endsWith("ToParents") ? "已发送" : m.get("url").getAsString();
        };
        on(stu + "/wrongDownloadToMine", download);
        on(fam + "/sendErrorQuestionToParents", download);
        // Only the caller's own toMine messages, copied with the shown type replaced by a display
        // text.
        on(stu + "/api/v1/index/message_down", (r, me) -> {
            JsonArray list = new JsonArray();
            for (JsonObject m : s.messages()) {
                if (!"toMine".equals(m.has("type") ? m.get("type").getAsString() : "") || !m.get("account").getAsString().equals(me.get("account").getAsString())) continue;
                JsonObject o = m.deepCopy();
                o.addProperty("type", "错题下载");
                list.add(o);
            }
            JsonObject d = new JsonObject();
            d.add("list", list);
            return d;
        });
        on(fam + "/answer_upload", (r, me) -> {
            JsonArray out = new JsonArray();
            String files = r.get("files", "");
            // files is a list written like JSON. Brackets and double quotes are stripped, and the
            // rest is split on commas, so ["a.png","b.png"] gives two names.
            for (String f : files.replaceAll("[\\[\\]\"]", "").split(",")) {
                if (f.trim().isEmpty()) continue;
                // Each file gets a folder of the account id and System.nanoTime, so the same name
                // sent twice gets two paths. Its bytes are then stored by handle's PUT or POST
                // branch for /img/.
                String name = "answer" + me.get("id").getAsString() + "_" + System.nanoTime() + "/" + f.trim();
                JsonObject o = new JsonObject();
                o.addProperty("fileName", name);
                o.addProperty("filePath", "/img/" + name);
                o.addProperty("signUrl", server.url() + "/img/" + name);
                out.add(o);
            }
            return out;
        });
        // Answers the given URL unchanged.
        on(fam + "/getShortUrl", (r, me) -> r.get("url", ""));
        // The same tag lists as suggest/tags, returned as the array text with brackets and quotes
        // removed.
        on(fam + "/getSuggestTags", (r, me) -> {
            JsonArray t = s.data.getAsJsonObject("tags").getAsJsonArray(r.get("subjectBaseId", "1"));
            return t == null ? "" : t.toString().replaceAll("[\\[\\]\"]", "");
        });
        // Answers a list with the question's knowledge point, or an empty list for an unknown
        // question.
        on(fam + "/getKnowledgesOfQuestionById", (r, me) -> {
            JsonObject q = s.question(r.num("questionId", -1));
            JsonArray out = new JsonArray();
            if (q != null) {
                JsonObject k = knowledge(q), o = new JsonObject();
                o.addProperty("id", k.get("id").getAsLong());
                o.addProperty("knowledgeId", k.get("id").getAsLong());
                o.addProperty("name", k.get("name").getAsString());
                o.addProperty("knowledgeName", k.get("name").getAsString());
                out.add(o);
            }
            return out;
        });
    }

    /**
     * Wraps one item for the module list; every item is marked FREE in the same package.
     */
    private JsonObject module(String type, int id, int sort, JsonObject data) {
        JsonObject o = new JsonObject();
        o.addProperty("dataType", type);
        o.addProperty("dataId", id);
        o.addProperty("sortNo", sort);
        o.addProperty("packageName", "weike");
        o.addProperty("scaleType", "FREE");
        o.add("data", data);
        return o;
    }

    /**
     * Increments a pool counter and answers its new value. A counter not yet set counts as 0, so
     * the first call answers 1. An unknown pool fails with 30007.
     */
    private int bump(long poolId, String field) {
        JsonObject p = s.find("pools", poolId);
        if (p == null) throw new Store.Fail(30007, "题库不存在");
        synchronized (s) {
            p.addProperty(field, (p.has(field) ? p.get(field).getAsInt() : 0) + 1);
            return p.get(field).getAsInt();
        }
    }

    /** A question pool (beans.QuestionPool) with its questions; degree 1 is free, 2 needs membership. */
    private JsonObject pool(JsonObject me, JsonObject p) {
        JsonObject o = new JsonObject();
        o.addProperty("id", p.get("id").getAsLong());
        o.addProperty("title", p.get("name").getAsString());
        o.addProperty("cover", server.url() + "/img/pool" + p.get("id").getAsLong() + ".png");
        o.addProperty("degree", p.get("degree").getAsInt());
        o.addProperty("source", 2);
        o.addProperty("poolType", 1);
        o.addProperty("initCount", 0);
        o.addProperty("realCount", p.has("realCount") ? p.get("realCount").getAsInt() : 0);
        o.addProperty("viewCount", p.has("viewCount") ? p.get("viewCount").getAsInt() : 0);
        // needVip follows degree: only degree 1 is free.
        o.addProperty("needVip", p.get("degree").getAsInt() != 1);
        JsonArray qs = new JsonArray();
        for (JsonObject q : s.all("poolQuestions")) {
            // Only pool questions that carry this poolId are included. Each gets the full detail
            // view plus poolId and examQuestionId.
            if (!q.has("poolId") || q.get("poolId").getAsLong() != p.get("id").getAsLong()) continue;
            JsonObject d = detail(me, q);
            d.addProperty("poolId", p.get("id").getAsLong());
            d.addProperty("examQuestionId", q.get("id").getAsLong());
            qs.add(d);
        }
        o.add("examQuestionPoolDetails", qs);
        return o;
    }

    /**
     * Every paid holiday route calls this first, so an unpaid student gets 20023 before any other
     * check.
     */
    private void paid(JsonObject me) {
        if (!s.isPaid(me)) throw new Store.Fail(20023, "开通快乐假期后即可使用");
    }

    /**
     * With month null, the first day of that number in any month matches.
     */
    private JsonObject holidayDay(String month, long dayNum) {
        for (JsonObject d : s.all("holidayDays")) {
            if (d.get("dayNum").getAsLong() == dayNum && (month == null || month.equals(d.get("month").getAsString()))) return d;
        }
        throw new Store.Fail(30005, "该天没有假期作业");
    }

    /** 0 answered wrong, 1 right, 2 submitted and waiting for a verdict, 3 not done. */
    private int holidayStatus(JsonObject me, long questionId) {
        JsonObject rev = s.revision(me, questionId);
        // The status is the stored revision's reviseIsRight, unchanged. A question without a
        // revision gives 3.
        return rev == null ? 3 : rev.get("reviseIsRight").getAsInt();
    }

    /**
     * Summarises one holiday day for the student: answered and right counts, the right share, and
     * how often the day's video was logged.
     */
    private JsonObject dayView(JsonObject me, JsonObject d) {
        int submitted = 0, right = 0, total = 0;
        for (JsonElement qid : d.getAsJsonArray("questions")) {
            int st = holidayStatus(me, qid.getAsLong());
            total++;
            if (st != 3) submitted++;
            if (st == 1) right++;
        }
        int views = 0;
        // Counts every log entry of the student for the day's video, so each logged call adds one.
        for (JsonObject l : s.videoLogs()) {
            if (l.get("account").getAsString().equals(me.get("account").getAsString()) && l.get("videoId").getAsString().equals(d.get("videoId").getAsString())) views++;
        }
        JsonObject o = new JsonObject();
        o.addProperty("dayNum", d.get("dayNum").getAsInt());
        o.addProperty("month", d.get("month").getAsInt());
        o.addProperty("submitCount", submitted);
        o.addProperty("totalCount", total);
        o.addProperty("rightPoint", total == 0 ? 0 : right / (double) total);
        // isViewAnswer becomes true once every question of the day has a revision. A day without
        // questions counts as answered.
        o.addProperty("isViewAnswer", submitted == total);
        o.addProperty("videoViewCount", views);
        return o;
    }

    JsonObject video(JsonObject v) {
        Set<String> viewers = new HashSet<>();
        // Counts distinct accounts in the video log, so repeated views by one student add one.
        // Both totalCount and realCount show this number.
        for (JsonObject l : s.videoLogs()) if (l.get("videoId").getAsString().equals(v.get("id").getAsString())) viewers.add(l.get("account").getAsString());
        JsonObject o = new JsonObject();
        o.addProperty("id", v.get("id").getAsLong());
        o.addProperty("videoId", v.get("id").getAsLong());
        o.addProperty("name", v.get("title").getAsString());
        o.addProperty("title", v.get("title").getAsString());
        o.addProperty("videoUrl", abs(v.get("url").getAsString()));
        o.addProperty("address", abs(v.get("url").getAsString()));
        o.addProperty("titlePic", abs(v.get("cover").getAsString()));
        o.addProperty("duration", v.get("duration").getAsInt());
        o.addProperty("knowledgeId", v.get("knowledgeId").getAsLong());
        o.addProperty("subjectName", subjectName(v.get("subjectBaseId").getAsLong()));
        o.addProperty("totalCount", viewers.size());
        o.addProperty("realCount", viewers.size());
        // Weike player page (beans.VideoDetailBean): source 1 plays the file inline.
        o.addProperty("courseSource", 1);
        o.addProperty("courseDesc", "<p>" + v.get("title").getAsString() + "</p>");
        // Whole minutes, truncated: 150 seconds show as 2 minutes.
        o.addProperty("durationDesc", v.get("duration").getAsInt() / 60 + "分钟");
        o.addProperty("countStr", viewers.size() + "次播放");
        o.addProperty("cateName", "微课");
        o.addProperty("gradeName", s.data.getAsJsonObject("clzss").get("gradeName").getAsString());
        return o;
    }

    // ---- legacy releaseServer (/data, form POST, {error_code, error_msg, data}, accessToken field) ----

    // ---- trial ground of the older screens: free practice (craftType 1) and PK (craftType 2) on one weak point ----

    private void crafts() {
        String d = "/data";
        // true when the knowledge point has at least one question.
        on(d + "/getQuesByKnowledgeId", (r, me) -> !craftQuestions(r.num("knowledgeId", -1)).isEmpty());
        // Starts a practice (craftType 1) or PK (2) on up to five questions of the point. Without
        // questions it fails with 30001.
        on(d + "/getCraft", (r, me) -> {
            List<JsonObject> qs = craftQuestions(r.num("knowledgeId", -1));
            if (qs.isEmpty()) throw new Store.Fail(30001, "该知识点暂无题目");
            boolean pk = r.num("craftType", 1) == 2;
            JsonObject opponent = null;
            if (pk && !"true".equals(r.get("useRobot"))) {
                // For PK without useRobot, the opponent is the last other student in store order.
                // With no other student, opponent stays null and the robot name is shown.
                for (JsonObject st : s.all("students")) if (st.get("id").getAsLong() != me.get("id").getAsLong()) opponent = st;
            }
            JsonObject craft = s.newCraft(me, r.num("knowledgeId", -1), r.get("knowledgeName", ""), pk ? 2 : 1, opponent);
            JsonObject o = new JsonObject();
            o.addProperty("craftId", craft.get("id").getAsLong());
            // 60 seconds per question, so 3 questions give 180.
            o.addProperty("craftTimeS", 60 * qs.size());
            o.addProperty("totalTime", 60 * qs.size());
            o.addProperty("accountName", opponent == null ? "机器人小极" : opponent.get("realName").getAsString());
            o.addProperty("schoolName", s.data.getAsJsonObject("school").get("name").getAsString());
            o.addProperty("accountHeadImgUrl", opponent == null ? "" : abs(opponent.get("avatar").getAsString()));
            JsonArray out = new JsonArray();
            for (JsonObject q : qs) out.add(question(me, q));
            o.add("craftQuestions", out);
            return o;
        });
        // Answers true when the craft exists for the student; no start time is stored.
        on(d + "/updateCraftStartTime", (r, me) -> s.craft(me, r.num("craftId", -1)) != null);
        on(d + "/submitCraft", (r, me) -> {
            JsonObject up = new JsonParser().parse(r.get("craftResultsJson", "{}")).getAsJsonObject();
            // a free practice hands in its answers without a craft id: it is recorded on submission
            boolean hasId = up.has("craftId") && !up.get("craftId").isJsonNull();
            // knowledgeId is required when there is no craft id. An unknown craft id fails with
            // 30002.
            JsonObject craft = hasId ? s.craft(me, up.get("craftId").getAsLong())
                    : s.newCraft(me, up.get("knowledgeId").getAsLong(), up.has("knowledgeName") && !up.get("knowledgeName").isJsonNull() ? up.get("knowledgeName").getAsString() : "", 1, null);
            if (craft == null) throw new Store.Fail(30002, "练习不存在");
            int right = 0, total = 0;
            long spend = 0;
            for (JsonElement e : up.getAsJsonArray("questionResultList")) {
                JsonObject a = e.getAsJsonObject();
                JsonObject q = s.question(a.get("questionId").getAsLong());
                total++;
                // Right answers are counted with Store.correct against the stored key. An unknown
                // question id still counts in total but never as right.
                if (q != null && a.has("answer") && !a.get("answer").isJsonNull() && Store.correct(a.get("answer").getAsString(), q.get("answer").getAsString())) right++;
                spend += a.has("spendTime") ? a.get("spendTime").getAsLong() : 0;
            }
            // The counts go to the store, which makes the craft count as handed in for
            // getCraftResult and getIncreaseInfoOfCraft.
            s.finishCraft(craft, total, right, spend);
            // The reply covers only the craft's knowledge point, and its subject must be stored.
            // curRate is right over total, so 3 of 5 gives 0.6, and 0 with no answers.
            JsonObject k = s.find("knowledges", craft.get("knowledgeId").getAsLong());
            JsonObject w = new JsonObject();
            w.addProperty("knowledgeId", k.get("id").getAsLong());
            w.addProperty("knowledgeName", k.get("name").getAsString());
            w.addProperty("subjectBaseId", k.get("subjectBaseId").getAsInt());
            w.addProperty("curRate", total == 0 ? 0f : right * 1f / total);
            JsonObject cs = new JsonObject();
            cs.addProperty("subjectBaseId", k.get("subjectBaseId").getAsInt());
            cs.addProperty("subjectName", s.find("subjects", k.get("subjectBaseId").getAsLong()).get("name").getAsString());
            JsonArray ckw = new JsonArray();
            ckw.add(w);
            cs.add("ckwList", ckw);
            JsonArray csList = new JsonArray();
            csList.add(cs);
            JsonObject o = new JsonObject();
            o.add("csList", csList);
            o.addProperty("rateVal", total == 0 ? 0f : right * 1f / total);
            o.addProperty("totalKnowledgeCount", 1);
            return o;
        });
        on(d + "/getCraftResult", (r, me) -> {
            JsonArray results = new JsonArray();
            for (String id : r.get("craftIdsStr", "").split(",")) {
                JsonObject craft = id.trim().isEmpty() ? null : s.craft(me, Long.parseLong(id.trim()));
                // Only handed-in crafts (those with a right field) are reported. Unknown ids and
                // unfinished crafts are skipped.
                if (craft != null && craft.has("right")) results.add(craftResult(me, craft));
            }
            return results;
        });
        on(d + "/getIncreaseInfoOfCraft", (r, me) -> {
            long sub = r.num("subjectBaseId", 0);
            int count = 0, questions = 0, right = 0;
            long spend = 0;
            String last = null;
            for (JsonObject c : s.crafts(me)) {
                // Sums over the student's handed-in crafts, optionally of one subject. lastTime is
                // the finishTime of the last such craft in store order.
                if (!c.has("right") || sub != 0 && s.find("knowledges", c.get("knowledgeId").getAsLong()).get("subjectBaseId").getAsLong() != sub) continue;
                count++;
                questions += c.get("total").getAsInt();
                right += c.get("right").getAsInt();
                spend += c.get("spendTime").getAsLong();
                last = c.get("finishTime").getAsString();
            }
            JsonObject o = new JsonObject();
            o.addProperty("craftCount", count);
            o.addProperty("questionCount", questions);
            o.addProperty("rightQuestionCount", right);
            o.addProperty("spendTime", spend);
            if (last != null) o.addProperty("lastTime", last);
            return o;
        });
        // Answers true without storing anything.
        on(d + "/getNoviciateAchieve", (r, me) -> true);
        // the print (download) cart of the older wrong-question book: added per subject, emptied once sent by QQ
        on(d + "/addMultiErrorQuestionToPrintCart", (r, me) -> {
            Set<Long> cart = s.printCart(me.get("account").getAsString(), r.num("subjectBaseId", 0));
            int before = cart.size(); // the app adds the reply to its count: the number newly added
            // The cart is a set, so ids already in it add nothing: adding 1 and 2 to a cart
            // holding 2 answers 1.
            for (String id : r.get("examQuestionIdsStr", "").split(",")) if (!id.trim().isEmpty()) cart.add(Long.parseLong(id.trim()));
            return (long) (cart.size() - before);
        });
        // Empties the cart of one subject for the student and answers true.
        on(d + "/clearPrintCartQuestionsBySubjectBaseId", (r, me) -> {
            s.printCart(me.get("account").getAsString(), r.num("subjectBaseId", 0)).clear();
            return true;
        });
    }

    /** The PK result of a handed-in craft; the opponent answers half of the questions right, ten seconds each. */
    private JsonObject craftResult(JsonObject me, JsonObject craft) {
        int total = craft.get("total").getAsInt();
        JsonObject self = new JsonObject(), other = new JsonObject();
        self.addProperty("questionCount", total);
        self.addProperty("rightQuestionCount", craft.get("right").getAsInt());
        self.addProperty("spendTime", craft.get("spendTime").getAsLong());
        other.addProperty("questionCount", total);
        // (total + 1) / 2 rounds up, so 5 questions give the opponent 3 right and 4 give 2.
        other.addProperty("rightQuestionCount", (total + 1) / 2);
        other.addProperty("spendTime", total * 10L);
        JsonObject o = new JsonObject();
        o.addProperty("craftId", craft.get("id").getAsLong());
        o.addProperty("knowledgeName", craft.get("knowledgeName").getAsString());
        JsonObject op = craft.has("opponent") ? craft.getAsJsonObject("opponent") : null;
        o.addProperty("opponentName", op == null ? "机器人小极" : op.get("realName").getAsString());
        o.addProperty("opponentHeadimgurl", op == null ? "" : abs(op.get("avatar").getAsString()));
        o.add("selfResult", self);
        o.add("opponentResult", other);
        JsonArray qs = new JsonArray();
        // The questions are read again from the knowledge point, so they are its first five now,
        // not a saved copy.
        for (JsonObject q : craftQuestions(craft.get("knowledgeId").getAsLong())) qs.add(question(me, q));
        o.add("craftQuestions", qs);
        return o;
    }

    private List<JsonObject> craftQuestions(long knowledgeId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject q : s.all("questions")) {
            // The first five stored questions of the point, in store order.
            if (q.get("knowledgeId").getAsLong() == knowledgeId && out.size() < 5) out.add(q);
        }
        return out;
    }

    private void legacy() {
        String d = "/data";
        // The older Student view, including the fresh token as accessToken.
        openOn(d + "/loginByStudent", (r, me) -> student(s.login(r.get("loginName"), r.get("password"))));
        // Open, so the handler checks me itself and fails with 20001 when the token is unknown. It
        // then returns the view for the request's own token.
        openOn(d + "/loginByToken", (r, me) -> {
            if (me == null) throw new Store.Fail(20001, "登录已过期，请重新登录");
            return student(r.token);
        });
        openOn(d + "/loginByQQ", (r, me) -> student(s.loginByQQ(r.get("openIdQQ"))));
        // Open lookup by loginName. The view carries no token.
        openOn(d + "/studentInfoByJikeNum", (r, me) -> {
            JsonObject st = s.student(r.get("loginName", ""));
            if (st == null) throw new Store.Fail(14003, "极课号不存在，请核对后再输入");
            return legacyStudent(st, null);
        });
        // The same phone check and send as mobile_captcha, without the verify branch.
        openOn(d + "/sendCode", (r, me) -> {
            if (r.get("phone") == null || !r.get("phone").matches("1\\d{10}")) throw new Store.Fail(14008, "手机号格式不正确");
            s.sendCaptcha(r.get("phone"));
            return "验证码已发送";
        });
        on(d + "/bindPhone", (r, me) -> {
            s.checkCaptcha(r.get("phone"), r.get("code"));
            me.addProperty("phone", r.get("phone"));
            return true;
        });
        // The older parameter names: validcode for the captcha and newpassword in lower case.
        openOn(d + "/resetPassword", (r, me) -> {
            JsonObject st = s.studentByPhone(r.get("phone"));
            if (st == null) throw new Store.Fail(14009, "该手机号未绑定账号");
            s.checkCaptcha(r.get("phone"), r.get("validcode"));
            st.addProperty("password", r.get("newpassword"));
            return "密码已重置";
        });
        // Checks the old password by logging in again through the store, then returns the student
        // view with the request's token.
        on(d + "/updatePassword", (r, me) -> {
            s.login(me.get("account").getAsString(), r.get("oldPassword"));
            me.addProperty("password", r.get("newPassword"));
            return legacyStudent(me, r.token);
        });
        // Each field is set only when present and non-empty; headimgurl is stored as avatar.
        on(d + "/updatePasswordExt", (r, me) -> {
            if (r.get("password") != null) me.addProperty("password", r.get("password"));
            if (r.get("openIdQQ") != null) me.addProperty("openIdQQ", r.get("openIdQQ"));
            if (r.get("headimgurl") != null) me.addProperty("avatar", r.get("headimgurl"));
            if (r.get("nickname") != null) me.addProperty("nickname", r.get("nickname"));
            return true;
        });
        on(d + "/updateHeadimgurl", (r, me) -> {
            me.addProperty("avatar", r.get("headimgurl", ""));
            return true;
        });
        on(d + "/updateNickName", (r, me) -> {
            me.addProperty("nickname", r.get("nickname", ""));
            return true;
        });
        on(d + "/updateDeviceToken", (r, me) -> {
            me.addProperty("deviceToken", r.get("deviceToken", ""));
            return true;
        });
        // This and myPrivate accept the call and store nothing.
        on(d + "/updateLocation", (r, me) -> true);
        on(d + "/myPrivate", (r, me) -> true);
        on(d + "/hasBindedParent", (r, me) -> me.get("parentBound").getAsBoolean());
        // Echoes the app's version number and never offers an update.
        openOn(d + "/checkVersion", (r, me) -> {
            JsonObject o = new JsonObject();
            o.addProperty("versionNo", r.num("versionNo", 0));
            o.addProperty("isUpdate", false);
            return o;
        });
        // One entry per exam that still has wrong questions for the student, optionally of one
        // subject given as subjectBaseId or subjectType. Exams left without ids are omitted. Four
        // paths share this reply.
        Handler exams = (r, me) -> {
            JsonArray out = new JsonArray();
            long sub = r.num("subjectBaseId", r.num("subjectType", 0));
            for (JsonObject e : s.all("exams")) {
                if (sub != 0 && e.get("subjectBaseId").getAsLong() != sub) continue;
                List<String> ids = new ArrayList<>();
                for (JsonObject q : s.wrongQuestions(me, null)) {
                    // With ifRevised=1, only revised questions count.
                    if (q.get("examId").getAsLong() == e.get("id").getAsLong() && (!"1".equals(r.get("ifRevised")) || reviseStatus(me, q) == 1)) ids.add(q.get("id").getAsString());
                }
                if (ids.isEmpty()) continue;
                JsonObject o = new JsonObject();
                o.addProperty("examId", e.get("id").getAsLong());
                o.addProperty("examName", e.get("name").getAsString());
                o.addProperty("examType", e.get("examType").getAsInt());
                o.addProperty("sourceType", 1);
                o.addProperty("questionCount", ids.size());
                o.addProperty("examQuestionIds", String.join(",", ids));
                o.addProperty("jkQuestionIds", "");
                o.addProperty("createTime", e.get("createTime").getAsString());
                o.addProperty("subjectBaseId", e.get("subjectBaseId").getAsInt());
                out.add(o);
            }
            return out;
        };
        on(d + "/getReviseTasks", exams);
        on(d + "/getWrongQuestions", exams);
        on(d + "/getSelfReviseCondition", exams);
        on(d + "/getReviseTaskForRookie", exams);
        // The source is the dark room when isDarkRoom is true, otherwise the wrong questions,
        // limited to a subject when subjectBaseId is given.
        Handler pager = (r, me) -> {
            List<JsonObject> qs = new ArrayList<>();
            String ids = r.get("examQuestionIdsStr", "");
            Set<String> examIds = new HashSet<>(Arrays.asList(r.get("examIds", "").split(",")));
            for (JsonObject q : "true".equals(r.get("isDarkRoom")) ? darkRoom(me, r.num("subjectBaseId", 0))
                    : s.wrongQuestions(me, r.get("subjectBaseId") == null ? null : r.num("subjectBaseId", 0))) {
                // An explicit examQuestionIdsStr picks by id. Otherwise examIds picks by exam, and
                // with neither parameter every question is kept.
                boolean pick = !ids.isEmpty() ? Arrays.asList(ids.split(",")).contains(q.get("id").getAsString())
                        : r.get("examIds") == null || examIds.contains(q.get("examId").getAsString());
                if (pick) qs.add(question(me, q));
            }
            // Pages count from 1, with 999 items per page by default. pageNo 2 with pageSize 10 on
            // 25 items gives items 10 to 19 and hasNextPage true; page 4 gives an empty list.
            int page = (int) Math.max(1, r.num("pageNo", 1)), size = (int) r.num("pageSize", 999);
            JsonObject o = new JsonObject();
            o.add("list", Store.array(qs.subList(Math.min(qs.size(), (page - 1) * size), Math.min(qs.size(), page * size))));
            o.addProperty("total", qs.size());
            o.addProperty("pageNum", page);
            o.addProperty("pageSize", size);
            o.addProperty("hasNextPage", page * size < qs.size());
            return o;
        };
        on(d + "/getQuestionDetailList", pager);
        on(d + "/getQuestionInfosOfReviseTask", pager);
        // The source type is fixed to legacy. The id must be a stored question, because the reply
        // shows it through question().
        on(d + "/reviseQuestion", (r, me) -> {
            long id = r.num("examQuestionId", -1);
            s.revise(me, id, r.get("reviseAnswer"), r.get("reviseAnswerImg"), r.get("reviseIsRight"), "legacy");
            return question(me, s.question(id));
        });
        on(d + "/getKnowledgeMaster", routes.get("/ud-family/getKnowledgeMaster"));
        on(d + "/getAllAchieves", routes.get("/ud-family/getAllAchieves"));
        // With subjectBaseId, the reply is a plain array of that subject's notebooks. Without it,
        // the reply is an object whose default and tag lists are always empty, and all of the
        // student's notebooks are listed as self-defined.
        on(d + "/getNoteBookList", (r, me) -> {
            JsonArray mine = new JsonArray();
            for (JsonObject nb : s.notebooks(me)) {
                if (r.get("subjectBaseId") == null || r.get("subjectBaseId").equals(nb.get("subjectBaseId").getAsString())) mine.add(nb);
            }
            if (r.get("subjectBaseId") != null) return mine;
            JsonObject o = new JsonObject();
            o.add("defaultNotebookList", new JsonArray());
            o.add("selfDefinedNotebookList", mine);
            o.add("tagList", new JsonArray());
            return o;
        });
        // Creation, including any check of the trimmed name, is left to the store.
        on(d + "/addNoteBook", (r, me) -> s.addNotebook(me, r.get("name", "").trim(), r.num("subjectBaseId", 0)));
        on(d + "/editNoteBook", (r, me) -> {
            JsonObject nb = s.notebook(me, r.num("id", -1));
            // A blank name fails with 30011; the trimmed name is stored.
            if (r.get("name", "").trim().isEmpty()) throw new Store.Fail(30011, "错题本名称不能为空");
            nb.addProperty("notebookName", r.get("name").trim());
            return nb;
        });
        on(d + "/delNoteBook", (r, me) -> {
            s.deleteNotebook(me, r.num("notebookId", -1));
            return "删除成功";
        });
        // Answers the number of non-blank ids, however many notebooks they go to.
        on(d + "/addErrorQuestionToNoteBook", (r, me) -> {
            int n = 0;
            for (String id : r.get("examQuestionIdsStr", "").split(",")) {
                if (id.trim().isEmpty()) continue;
                n++;
                // status 0 sends each id to the dark room instead of to notebooks. Otherwise each
                // id goes into every listed notebook.
                if ("0".equals(r.get("status"))) {
                    s.darkRoom(me, Long.parseLong(id.trim()), true);
                    continue;
                }
                for (String nbId : r.get("noteBookIdsStr", "").split(",")) {
                    if (!nbId.trim().isEmpty()) s.addToNotebook(me, Long.parseLong(nbId.trim()), Long.parseLong(id.trim()));
                }
            }
            return n;
        });
        on(d + "/deleteOrRegainQuestionsOfDarkRoom", (r, me) -> {
            // no ids: all of the subject's dark room; dealType 1 gives them back, 0 deletes them for good
            List<String> ids = new ArrayList<>(Arrays.asList(r.get("examQuestionIdsStr", "").split(",")));
            // An absent parameter splits into one empty string, which the loop skips, so only the
            // dark-room ids remain.
            if (r.get("examQuestionIdsStr") == null) for (JsonObject q : darkRoom(me, r.num("subjectBaseId", 0))) ids.add(q.get("id").getAsString());
            // Deletion is kept on the student record as deletedQuestions, which darkRoom filters
            // out. The store's dark-room mark stays as it was.
            if (!me.has("deletedQuestions")) me.add("deletedQuestions", new JsonArray());
            for (String id : ids) {
                if (id.trim().isEmpty()) continue;
                if ("1".equals(r.get("dealType"))) s.darkRoom(me, Long.parseLong(id.trim()), false);
                else me.getAsJsonArray("deletedQuestions").add(Long.parseLong(id.trim()));
            }
            return "操作成功";
        });
        on(d + "/getPrintQuestionsInfo", (r, me) -> {
            List<JsonObject> qs = new ArrayList<>();
            // In the order the cart set iterates. Each id must be a stored question. The paging is
            // the same as in the pager handler.
            for (long id : s.printCart(me.get("account").getAsString(), r.num("subjectBaseId", 0))) qs.add(question(me, s.question(id)));
            int page = (int) Math.max(1, r.num("pageNo", 1)), size = (int) r.num("pageSize", 999);
            JsonObject o = new JsonObject();
            o.add("list", Store.array(qs.subList(Math.min(qs.size(), (page - 1) * size), Math.min(qs.size(), page * size))));
            o.addProperty("total", qs.size());
            o.addProperty("hasNextPage", page * size < qs.size());
            return o;
        });
        on(d + "/getDefaultTagsBySubjectId", (r, me) -> {
            // cause labels of the exam's subject that contain the typed text
            JsonObject exam = s.find("exams", r.num("examId", -1));
            // An unknown examId gives an empty list.
            JsonArray out = new JsonArray(), tags = exam == null ? null : s.data.getAsJsonObject("tags").getAsJsonArray(exam.get("subjectBaseId").getAsString());
            if (tags != null) for (JsonElement t : tags) {
                // An absent keyword matches every label, because every string contains the empty
                // string.
                if (!t.getAsString().contains(r.get("keyword", ""))) continue;
                JsonObject o = new JsonObject();
                o.addProperty("tagName", t.getAsString());
                out.add(o);
            }
            return out;
        });
        on(d + "/getKnowledgeTreeOfQuestionById", (r, me) -> {
            // the question's subject as the top node, its knowledge points as the leaves
            JsonObject q = s.question(r.num("questionId", -1));
            JsonArray out = new JsonArray();
            if (q == null) return out;
            // The subject node uses the subject id as its own id, with parent 0. Each knowledge
            // point of that subject has the subject id as parent.
            long sub = q.get("subjectBaseId").getAsLong();
            out.add(knowledgeNode(q, sub, 0, subjectName(sub), 1));
            for (JsonObject k : s.all("knowledges")) {
                if (k.get("subjectBaseId").getAsLong() == sub) out.add(knowledgeNode(q, k.get("id").getAsLong(), sub, k.get("name").getAsString(), 2));
            }
            return out;
        });
        // Answers, as text, how many of the ids were actually in the cart and removed.
        on(d + "/delPrintCartErrorQuestion", (r, me) -> {
            int n = 0;
            for (String id : r.get("examQuestionIdsStr", "").split(",")) {
                if (!id.trim().isEmpty() && s.printCart(me.get("account").getAsString(), r.num("subjectBaseId", 0)).remove(Long.parseLong(id.trim()))) n++;
            }
            return String.valueOf(n);
        });
    }

    /** One node of the older screens' knowledge tree (beans.KnowLedge). */
    private JsonObject knowledgeNode(JsonObject q, long id, long parent, String name, int level) {
        JsonObject o = new JsonObject();
        o.addProperty("id", String.valueOf(id));
        o.addProperty("name", name);
        o.addProperty("questionId", q.get("id").getAsLong());
        o.addProperty("parentKnowledgeId", parent);
        // Only a node whose parent is 0 counts as top level and has children (hasNode 1).
        o.addProperty("isTopLevel", parent == 0);
        o.addProperty("childKnowledgeId", id);
        o.addProperty("childKnowledgeName", name);
        o.addProperty("hasNode", parent == 0 ? 1 : 0);
        o.addProperty("level", level);
        return o;
    }

    /** The student's wrong questions in the dark room (of one subject unless 0), without those deleted for good. */
    private List<JsonObject> darkRoom(JsonObject me, long subjectBaseId) {
        List<JsonObject> out = new ArrayList<>();
        JsonArray deleted = me.has("deletedQuestions") ? me.getAsJsonArray("deletedQuestions") : new JsonArray();
        for (JsonObject q : s.all("questions")) {
            // contains compares JsonPrimitive values by their numbers, so the long ids stored by
            // deleteOrRegainQuestionsOfDarkRoom match.
            if ((subjectBaseId == 0 || q.get("subjectBaseId").getAsLong() == subjectBaseId) && !deleted.contains(new com.google.gson.JsonPrimitive(q.get("id").getAsLong()))
                    && s.inDarkRoom(me.get("account").getAsString(), q.get("id").getAsLong())) out.add(q);
        }
        return out;
    }

    /**
     * Looks the record up again by token and builds the older view with that token.
     */
    private JsonObject student(String token) {
        return legacyStudent(s.byToken(token), token);
    }

    /** beans.Student of the older screens. */
    private JsonObject legacyStudent(JsonObject st, String token) {
        // Starts from userInfo and then swaps the ids: id becomes the school student id and
        // accountId the account id, the opposite of userInfo's top level.
        JsonObject u = userInfo(st), c = s.data.getAsJsonObject("clzss");
        u.addProperty("id", st.get("schoolStudentId").getAsLong());
        u.addProperty("accountId", st.get("id").getAsLong());
        if (token != null) u.addProperty("accessToken", token);
        u.addProperty("headImg", abs(st.get("avatar").getAsString()));
        u.addProperty("year", s.data.getAsJsonObject("school").get("year").getAsString());
        u.addProperty("joinLearnPlanTime", "");
        u.addProperty("classId", c.get("id").getAsLong());
        return u;
    }

    // ---- weekly study plans (kill wrong questions, tag causes, weak practice) ----

    private void plans() {
        String fam = "/ud-family";
        // One plan for this week in a one-element array. taskType defaults to 1 and subjectBaseId
        // 0 means all subjects.
        on(fam + "/queryPlan", (r, me) -> {
            long sub = r.num("subjectBaseId", 0);
            JsonArray out = new JsonArray();
            out.add(plan(me, sub, r.num("taskType", 1)));
            return out;
        });
        // Both paths answer the same ids and total from planQuestions.
        on(fam + "/getLearnPlanQuestion", (r, me) -> planQuestions(me, r));
        on(fam + "/getShortModeErrorQuestionNum", (r, me) -> planQuestions(me, r));
        // The number of results stored for this week's plan id and the task type.
        on(fam + "/getFinishLearnPlanCount", (r, me) -> {
            JsonObject o = new JsonObject();
            o.addProperty("finishCount", s.planResults(planId(), r.num("taskType", 1)).size());
            return o;
        });
        // Each element revises one question, with its optional fields (a JSON null reads as
        // absent) and taskType passed as the source type. The reply is how many elements were
        // stored.
        on(fam + "/saveQuestionContent", (r, me) -> {
            int n = 0;
            for (JsonElement e : new JsonParser().parse(r.get("reviseInfosJson", "[]")).getAsJsonArray()) {
                JsonObject a = e.getAsJsonObject();
                s.revise(me, a.get("questionId").getAsLong(), a.has("reviseAnswer") && !a.get("reviseAnswer").isJsonNull() ? a.get("reviseAnswer").getAsString() : null,
                        a.has("reviseAnswerImg") && !a.get("reviseAnswerImg").isJsonNull() ? a.get("reviseAnswerImg").getAsString() : null,
                        a.has("reviseIsRight") && !a.get("reviseIsRight").isJsonNull() ? a.get("reviseIsRight").getAsString() : null, r.get("taskType"));
                n++;
            }
            return n;
        });
        on(fam + "/statisPlan", (r, me) -> {
            JsonObject o = new JsonObject();
            o.addProperty("studentId", me.get("schoolStudentId").getAsLong());
            o.addProperty("studentName", me.get("realName").getAsString());
            o.addProperty("headImg", abs(me.get("avatar").getAsString()));
            for (String k : new String[]{"rightCount", "doneCount", "allQuesCount", "taskTime", "subjectBaseId"}) o.addProperty(k, r.num(k, 0));
            o.addProperty("praiseCount", 0);
            o.addProperty("gradeName", s.data.getAsJsonObject("clzss").get("gradeName").getAsString());
            // currectRate is right over all, so 8 of 10 gives 0.8, and 0 when no question was
            // counted.
            o.addProperty("currectRate", r.num("allQuesCount", 0) == 0 ? 0f : r.num("rightCount", 0) / (float) r.num("allQuesCount", 0));
            // Stored per week, task type and account id, using the counts as the app reports them.
            // A second report from the same student replaces the first in the store.
            s.putPlanResult(planId(), r.num("taskType", 1), me.get("id").getAsLong(), o);
            return true;
        });
        on(fam + "/getSLearnPlanHonorInfo", (r, me) -> {
            List<JsonObject> all = new ArrayList<>(s.planResults(planId(), r.num("taskType", 1)).values());
            // Sorted by rightCount, highest first, then by taskTime, lowest first, so equal scores
            // rank the faster student higher.
            all.sort((a, b) -> b.get("rightCount").getAsInt() != a.get("rightCount").getAsInt()
                    ? b.get("rightCount").getAsInt() - a.get("rightCount").getAsInt() : a.get("taskTime").getAsInt() - b.get("taskTime").getAsInt());
            JsonObject mine = null;
            int rank = 0;
            for (int i = 0; i < all.size(); i++) {
                // Ranks are written onto the result objects taken from planResults. myRank stays 0
                // and mySLearnPlanHonorInfo JSON null when the student has no result.
                all.get(i).addProperty("rank", i + 1);
                if (all.get(i).get("studentId").getAsLong() == me.get("schoolStudentId").getAsLong()) {
                    mine = all.get(i);
                    rank = i + 1;
                }
            }
            JsonObject o = new JsonObject();
            o.add("mySLearnPlanHonorInfo", mine);
            o.add("allSLearnPlanHonor", Store.array(all));
            o.addProperty("myRank", rank);
            o.addProperty("finishCount", all.size());
            return o;
        });
    }

    /**
     * 1000 plus the current Calendar week of the year, so week 7 gives 1007. Every plan route
     * derives its week from this, and the ids repeat each year.
     */
    private static long planId() {
        return 1000 + java.util.Calendar.getInstance().get(java.util.Calendar.WEEK_OF_YEAR);
    }

    /** This week's plan of a task type: per subject the unrevised wrong questions to kill, and the weak knowledge points to practise. */
    private JsonObject plan(JsonObject me, long subject, long taskType) {
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        java.util.Calendar c = java.util.Calendar.getInstance();
        // Moves to the Monday of the current Calendar week, which depends on the default locale's
        // first day of the week. end is six days later.
        c.set(java.util.Calendar.DAY_OF_WEEK, java.util.Calendar.MONDAY);
        String start = day.format(c.getTime());
        c.add(java.util.Calendar.DAY_OF_MONTH, 6);
        String end = day.format(c.getTime());
        JsonArray details = new JsonArray(), weak = new JsonArray();
        // one plan detail (SLearnPlanDetail): per subject NAMEIds and NAMECount "done/total/right"
        String[] names = {null, "math", "chinese", "english", "physics", "chemistry", "biology", "politics", "history", "geography", "information"};
        JsonObject detail = new JsonObject();
        detail.addProperty("planId", planId());
        detail.addProperty("taskType", taskType);
        detail.addProperty("weekOfYear", planId() - 1000);
        detail.addProperty("startDayOfWeek", start);
        detail.addProperty("endDayOfWeek", end);
        for (JsonObject sub : s.all("subjects")) {
            long id = sub.get("id").getAsLong();
            if (subject != 0 && id != subject) continue;
            // A set, so a question wrong both in an exam and in homework is listed and counted
            // once.
            Set<String> ids = new java.util.LinkedHashSet<>();
            int done = 0, right = 0;
            for (Entry e : entries(me, id)) {
                if (!ids.add(e.q.get("id").getAsString())) continue;
                JsonObject rev = s.revision(me, e.q.get("id").getAsLong());
                if (rev != null) done++;
                if (rev != null && rev.get("reviseIsRight").getAsInt() == 1) right++;
            }
            if (ids.isEmpty()) continue;
            // Keys come from names indexed by subject id, so subject 1 writes mathIds and
            // mathCount. Subject ids must lie between 1 and 10 here.
            detail.addProperty(names[(int) id] + "Ids", String.join(",", ids));
            // done/total/right: 2 revised of 5 with 1 marked right gives 2/5/1.
            detail.addProperty(names[(int) id] + "Count", done + "/" + ids.size() + "/" + right);
            for (JsonObject k : s.all("knowledges")) {
                if (k.get("subjectBaseId").getAsLong() != id) continue;
                List<String> practice = new ArrayList<>();
                for (JsonObject q : s.all("poolQuestions")) if (q.get("knowledgeId").getAsLong() == k.get("id").getAsLong()) practice.add(q.get("id").getAsString());
                boolean isWeak = false;
                for (Entry e : entries(me, id)) isWeak |= e.q.get("knowledgeId").getAsLong() == k.get("id").getAsLong();
                // A knowledge point of the subject joins sCraftExamList only when one of the
                // student's wrong questions is on it and pool questions exist for it.
                // includeQuestions lists every pool question of the point, in a pool or not.
                if (!isWeak || practice.isEmpty()) continue;
                JsonObject pk = new JsonObject();
                pk.addProperty("planId", planId());
                pk.addProperty("knowledgeId", k.get("id").getAsLong());
                pk.addProperty("knowledgeName", k.get("name").getAsString());
                pk.addProperty("subjectBaseId", id);
                pk.addProperty("includeQuestions", String.join(",", practice));
                weak.add(pk);
            }
        }
        details.add(detail);
        JsonObject p = new JsonObject();
        p.addProperty("planId", planId());
        p.addProperty("planName", "第" + (planId() - 1000) + "周学习计划");
        p.addProperty("startDayOfWeek", start);
        p.addProperty("endDayOfWeek", end);
        p.addProperty("finishedStatus", 0);
        p.add("detailList", details);
        p.add("sCraftExamList", weak);
        return p;
    }

    /** The plan's questions for a subject: all unrevised wrong questions (flag/mode 1 = quick mode: at most 5). */
    private JsonObject planQuestions(JsonObject me, Req r) {
        List<String> ids = new ArrayList<>();
        for (Entry e : entries(me, r.num("subjectBaseId", 0))) {
            if (reviseStatus(me, e.q) == 0 && !ids.contains(e.q.get("id").getAsString())) ids.add(e.q.get("id").getAsString());
        }
        int total = ids.size();
        // totalSumCount still reports the count before the cut: 8 open questions in quick mode
        // give 5 ids and a total of 8.
        if (r.num("flag", 0) == 1 && ids.size() > 5) ids = ids.subList(0, 5);
        JsonObject o = new JsonObject();
        o.addProperty("questionIds", String.join(",", ids));
        o.addProperty("totalSumCount", total);
        return o;
    }

    /**
     * The distinct bookIds of a list in first-seen order, optionally of one subject.
     */
    private List<Long> books(JsonObject me, String list, long subject) {
        List<Long> books = new ArrayList<>();
        for (JsonObject hw : s.all(list)) {
            if (subject != 0 && hw.get("subjectBaseId").getAsLong() != subject) continue;
            if (!books.contains(hw.get("bookId").getAsLong())) books.add(hw.get("bookId").getAsLong());
        }
        return books;
    }

    JsonObject homeworkById(long id) {
        JsonObject hw = s.find("homeworks", id);
        // The summer list is searched first, so an id present in both lists resolves to the summer
        // homework.
        if (hw == null) hw = s.find("winterWorks", id);
        if (hw == null) throw new Store.Fail(40004, "作业不存在");
        return hw;
    }

    /** A homework book with its items and the counts of finished, answering and open items of the student. */
    private JsonObject book(JsonObject me, String list, long bookId) {
        // Builds the book from every homework of the list with this bookId. Name and subject come
        // from the last item of the book. A book without items fails with 40004.
        JsonArray items = new JsonArray();
        int finished = 0, answering = 0, total = 0;
        String name = "";
        int subject = 0;
        for (JsonObject hw : s.all(list)) {
            if (hw.get("bookId").getAsLong() != bookId) continue;
            JsonObject item = homeworkItem(me, hw);
            total++;
            if (item.get("status").getAsInt() == 4) finished++;
            if (item.get("status").getAsInt() == 1) answering++;
            name = hw.get("bookName").getAsString();
            subject = hw.get("subjectBaseId").getAsInt();
            items.add(item);
        }
        if (total == 0) throw new Store.Fail(40004, "作业不存在");
        JsonObject b = new JsonObject();
        b.addProperty("id", bookId);
        b.addProperty("name", name);
        b.addProperty("subjectBaseId", subject);
        b.addProperty("gradeBaseId", s.data.getAsJsonObject("clzss").get("baseGradeId").getAsLong());
        b.addProperty("type", 1);
        b.addProperty("source", "1");
        b.addProperty("homeworkCnt", String.valueOf(total));
        b.addProperty("finishCnt", String.valueOf(finished));
        b.addProperty("answeringCnt", String.valueOf(answering));
        // noFinishCnt is the total minus submitted items, so items still being answered count
        // there too. All counts are sent as strings.
        b.addProperty("noFinishCnt", String.valueOf(total - finished));
        b.add("homeworks", items);
        return b;
    }

    /** One homework for the student: 1 answering (saved), 2 not started, 3 past the deadline, 4 submitted. */
    private JsonObject homeworkItem(JsonObject me, JsonObject hw) {
        JsonObject c = s.data.getAsJsonObject("clzss"), up = s.homeworkUpload(me, hw.get("id").getAsLong());
        JsonObject d = homeworkDetail(me, hw);
        JsonObject o = new JsonObject();
        o.addProperty("homeworkId", hw.get("id").getAsLong());
        o.addProperty("name", hw.get("name").getAsString());
        o.addProperty("bookId", hw.get("bookId").getAsLong());
        o.addProperty("schoolId", s.data.getAsJsonObject("school").get("id").getAsLong());
        o.addProperty("clzssId", c.get("id").getAsLong());
        o.addProperty("gradeId", c.get("gradeId").getAsLong());
        o.addProperty("gradeBaseId", c.get("baseGradeId").getAsLong());
        o.addProperty("studentId", me.get("schoolStudentId").getAsLong());
        o.addProperty("subjectBaseId", hw.get("subjectBaseId").getAsInt());
        o.addProperty("deadlineTime", hw.get("deadlineTime").getAsString());
        o.addProperty("submitTime", up == null ? "" : up.get("submitTime").getAsString());
        o.addProperty("resultComment", up == null ? "" : up.get("resultComment").getAsString());
        // The questions array as a comma list, with the brackets stripped from its text: [3,4]
        // becomes 3,4.
        o.addProperty("questions", hw.getAsJsonArray("questions").toString().replaceAll("[\\[\\]]", ""));
        o.addProperty("questionNum", hw.getAsJsonArray("questions").size());
        o.addProperty("rightNum", d.get("rightNum").getAsLong());
        o.addProperty("wrongNum", d.get("wrongNum").getAsLong());
        o.addProperty("noNum", d.get("noNum").getAsInt());
        // rate is right over all questions: 3 of 4 gives 0.75, and 0 for a homework without
        // questions.
        o.addProperty("rate", hw.getAsJsonArray("questions").size() == 0 ? 0 : d.get("rightNum").getAsFloat() / hw.getAsJsonArray("questions").size());
        o.addProperty("source", "1");
        o.addProperty("type", "1");
        o.addProperty("timeLimitFlag", false);
        boolean submitted = up != null && up.get("submitted").getAsBoolean();
        o.addProperty("submitFlag", submitted);
        // deadlineTime is compared as text with the current time in yyyy-MM-dd HH:mm:ss, so it
        // must be stored in that form. Submitted wins over late, and late wins over merely saved.
        boolean late = hw.get("deadlineTime").getAsString().compareTo(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())) < 0;
        o.addProperty("status", submitted ? 4 : late ? 3 : up != null ? 1 : 2);
        return o;
    }

    /** The homework's questions with the student's stored answers and their marks (status 0 none, 1 right, 2 wrong, 3 unmarked photo). */
    JsonObject homeworkDetail(JsonObject me, JsonObject hw) {
        JsonObject c = s.data.getAsJsonObject("clzss"), up = s.homeworkUpload(me, hw.get("id").getAsLong());
        Map<Long, JsonObject> marks = new HashMap<>();
        if (up != null) for (JsonElement e : up.getAsJsonArray("marked")) marks.put(e.getAsJsonObject().get("questionId").getAsLong(), e.getAsJsonObject());
        JsonArray qs = new JsonArray();
        int right = 0, wrong = 0, none = 0, no = 1;
        for (JsonElement qid : hw.getAsJsonArray("questions")) {
            JsonObject q = s.question(qid.getAsLong()), m = marks.get(qid.getAsLong()), o = new JsonObject();
            long id = qid.getAsLong();
            int status = m == null ? 0 : m.get("status").getAsInt(), type = q.get("type").getAsInt();
            // An unmarked photo (3) counts as wrong in the totals, while the question itself keeps
            // status 3.
            if (status == 1) right++;
            else if (status == 2 || status == 3) wrong++;
            else none++;
            o.addProperty("questionId", id);
            o.addProperty("questionType", type);
            o.addProperty("questionNo", no++);
            o.addProperty("optionCount", type == 1 || type == 2 ? 4 : type == 3 ? 2 : 0);
            o.addProperty("status", status);
            o.addProperty("standardAnswer", q.get("answer").getAsString());
            o.addProperty("answer", m == null ? "" : m.get("answer").getAsString());
            o.addProperty("answerImgPath", m == null ? "" : m.get("answerImgPath").getAsString());
            o.addProperty("contentHtmlPath", server.url() + "/h5/question/" + id);
            o.addProperty("contentImgPath", server.url() + "/img/question" + id + ".png");
            o.addProperty("jkAnalysisHtmlPath", server.url() + "/h5/analysis/" + id);
            o.addProperty("jkAnalysisImgPath", "");
            o.addProperty("studentAnalysisHtmlPath", "");
            o.addProperty("studentAnalysisImgPath", "");
            o.addProperty("teacherAnalysisHtmlPath", "");
            o.addProperty("teacherAnalysisImgPath", "");
            qs.add(o);
        }
        JsonObject d = new JsonObject();
        d.addProperty("homeworkId", hw.get("id").getAsLong());
        d.addProperty("name", hw.get("name").getAsString());
        d.addProperty("bookId", hw.get("bookId").getAsLong());
        d.addProperty("clzssId", c.get("id").getAsLong());
        d.addProperty("gradeId", c.get("gradeId").getAsLong());
        d.addProperty("gradeBaseId", c.get("baseGradeId").getAsLong());
        d.addProperty("deadlineTime", hw.get("deadlineTime").getAsString());
        d.addProperty("submitFlag", up != null && up.get("submitted").getAsBoolean());
        d.addProperty("timeLimitFlag", false);
        d.addProperty("questionNum", qs.size());
        d.addProperty("rightNum", right);
        d.addProperty("wrongNum", wrong);
        d.addProperty("noNum", none);
        d.add("questions", qs);
        return d;
    }

    /** Share (0-100) of the student's submitted homework answers on a knowledge point that are right; -1 when none. */
    private float homeworkRate(JsonObject student, JsonObject k) {
        int total = 0, right = 0;
        // Summer and winter homework both count, and so does every stored upload, whether
        // submitted or only saved.
        for (String list : new String[]{"homeworks", "winterWorks"}) {
            for (JsonObject hw : s.all(list)) {
                JsonObject up = s.homeworkUpload(student, hw.get("id").getAsLong());
                if (up == null) continue;
                for (JsonElement e : up.getAsJsonArray("marked")) {
                    JsonObject q = s.question(e.getAsJsonObject().get("questionId").getAsLong());
                    if (q.get("knowledgeId").getAsLong() != k.get("id").getAsLong()) continue;
                    total++;
                    if (e.getAsJsonObject().get("status").getAsInt() == 1) right++;
                }
            }
        }
        // Waiting photos count in total but not as right: 3 right of 4 marked gives 75.
        return total == 0 ? -1 : right * 100f / total;
    }

    /** A question as beans.Question (the exam screens' shape). */
    JsonObject question(JsonObject me, JsonObject q) {
        long id = q.get("id").getAsLong();
        JsonObject rev = s.revision(me, id), k = knowledge(q);
        // Exam fields are added only when the question has an examId. That exam must be stored,
        // since its fields are read without a check.
        JsonObject exam = q.has("examId") ? s.find("exams", q.get("examId").getAsLong()) : null;
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        if (exam != null) {
            o.addProperty("examId", exam.get("id").getAsLong());
            o.addProperty("paperId", exam.get("paperId").getAsLong());
            o.addProperty("examName", exam.get("name").getAsString());
            o.addProperty("examType", exam.get("examType").getAsInt());
            o.addProperty("createTime", exam.get("createTime").getAsString());
        }
        o.addProperty("contentImage", server.url() + "/img/question" + id + ".png");
        o.addProperty("questionTitle", q.get("title").getAsString());
        int type = q.get("type").getAsInt();
        o.addProperty("optionCount", type == 1 || type == 2 ? 4 : type == 3 ? 2 : 0);
        o.addProperty("questionType", type);
        o.addProperty("ifRelated", 0);
        // The revision fields are added only when a revision exists; otherwise the keys are absent
        // rather than empty.
        if (rev != null) {
            o.addProperty("reviseIsRight", rev.get("reviseIsRight").getAsInt());
            o.addProperty("reviseId", rev.get("id").getAsLong());
            o.addProperty("reviseAnswer", rev.get("reviseAnswer").getAsString());
            o.addProperty("reviseAnswerImg", rev.get("reviseAnswerImg").getAsString());
        }
        o.addProperty("answer", q.get("answer").getAsString());
        String a = s.examAnswer(me, id);
        o.addProperty("originalAnswer", a == null ? "" : a);
        o.addProperty("tagNames", String.join(",", s.tags(me, id)));
        JsonArray ks = new JsonArray();
        // knowledges is empty when the question's knowledge point is not stored.
        if (k.has("name")) ks.add(k.get("name").getAsString());
        o.add("knowledges", ks);
        o.addProperty("knowledgeId", q.get("knowledgeId").getAsLong());
        return o;
    }

    private JsonObject group(String name, List<String> ids, Long examId, Req r) {
        JsonObject o = new JsonObject();
        o.addProperty("name", name);
        // With an examId, the group is an exam group with examId and examName; with null, it is a
        // tag group with tagName. The id list goes out under two keys.
        if (examId != null) {
            o.addProperty("examId", examId);
            o.addProperty("examName", name);
        } else o.addProperty("tagName", name);
        o.addProperty("questionNum", ids.size());
        o.addProperty("examQuestionIds", String.join(",", ids));
        o.addProperty("examQuestionIdsStr", String.join(",", ids));
        o.addProperty("subjectBaseId", r.num("subjectBaseId", 0));
        return o;
    }

    /** One wrong question in the notebook and where it came from (1 exam, 2 homework). */
    static final class Entry {
        /**
         * The question record. source and sourceId say whether it came from an exam or a homework,
         * and which one; name is that source's name.
         */
        final JsonObject q;
        final int source;
        final long sourceId;
        final String name;

        Entry(JsonObject q, int source, long sourceId, String name) {
            this.q = q;
            this.source = source;
            this.sourceId = sourceId;
            this.name = name;
        }
    }

    /** The student's wrong questions of a subject (0 = all): exam answers and submitted homework that differ from the key. */
    List<Entry> entries(JsonObject me, long subject) {
        List<Entry> out = new ArrayList<>();
        // Each wrong exam question must carry the examId of a stored exam, whose name becomes the
        // Entry name.
        for (JsonObject q : s.wrongQuestions(me, subject == 0 ? null : subject)) {
            JsonObject exam = s.find("exams", q.get("examId").getAsLong());
            out.add(new Entry(q, 1, exam.get("id").getAsLong(), exam.get("name").getAsString()));
        }
        for (String list : new String[]{"homeworks", "winterWorks"}) {
            for (JsonObject hw : s.all(list)) {
                JsonObject up = s.homeworkUpload(me, hw.get("id").getAsLong());
                if (up == null) continue;
                for (JsonElement a : up.getAsJsonArray("marked")) {
                    JsonObject m = a.getAsJsonObject();
                    // Every mark except right 1 enters the list: wrong answers, unanswered
                    // questions and unmarked photos alike.
                    if (m.get("right").getAsInt() == 1) continue;
                    JsonObject q = s.question(m.get("questionId").getAsLong());
                    if (q == null || subject != 0 && q.get("subjectBaseId").getAsLong() != subject) continue;
                    out.add(new Entry(q, 2, hw.get("id").getAsLong(), hw.get("name").getAsString()));
                }
            }
        }
        return out;
    }

    /** 0 not revised, 1 revised (re-answered with a verdict); a photo still waiting for a verdict (2) counts as not revised. */
    int reviseStatus(JsonObject me, JsonObject q) {
        JsonObject rev = s.revision(me, q.get("id").getAsLong());
        // A revision marked right (1) or wrong (0) both count as revised.
        return rev != null && rev.get("reviseIsRight").getAsInt() != 2 ? 1 : 0;
    }

    /** Groups questions into papers by exam/homework, knowledge point or cause tag, one page of papers. */
    private JsonArray papers(JsonObject me, List<Entry> list, String by, int page, int size) {
        Map<String, JsonArray> groups = new java.util.LinkedHashMap<>();
        for (Entry e : list) {
            List<String> keys = new ArrayList<>();
            if (by.equals("knowledge")) keys.add(knowledge(e.q).get("name").getAsString());
            else if (by.equals("tag")) {
                // A question with several tags goes into each tag group. An untagged one goes into
                // a fixed group name.
                keys.addAll(s.tags(me, e.q.get("id").getAsLong()));
                if (keys.isEmpty()) keys.add("未标记错因");
            } else keys.add(e.name);
            for (String k : keys) {
                if (!groups.containsKey(k)) groups.put(k, new JsonArray());
                groups.get(k).add(questionBean(me, e));
            }
        }
        JsonArray out = new JsonArray();
        int i = 0;
        for (Map.Entry<String, JsonArray> g : groups.entrySet()) {
            // Paging counts groups, not questions. page is counted from 0, so page 1 with size 20
            // skips the first 20 groups and keeps the next 20.
            if (i++ < page * size || out.size() >= size) continue;
            JsonObject p = new JsonObject();
            p.addProperty("name", g.getKey());
            p.addProperty("questionNum", g.getValue().size());
            p.add("questions", g.getValue());
            out.add(p);
        }
        return out;
    }

    JsonObject questionBean(JsonObject me, Entry e) {
        long id = e.q.get("id").getAsLong();
        JsonObject o = new JsonObject();
        o.addProperty("questionId", id);
        o.addProperty("questionIds", String.valueOf(id));
        // homeworkId is the source id only for homework entries, and 0 for exam entries.
        o.addProperty("homeworkId", e.source == 2 ? e.sourceId : 0);
        o.addProperty("rootId", id);
        o.addProperty("dmQuestSourceId", e.sourceId);
        o.addProperty("contentHtmlPath", server.url() + "/h5/question/" + id);
        o.addProperty("contentImgPath", server.url() + "/img/question" + id + ".png");
        o.addProperty("reviseStatus", reviseStatus(me, e.q));
        o.addProperty("source", e.source);
        o.addProperty("questionType", e.q.get("type").getAsInt());
        return o;
    }

    /** A question as the detail screens show it, with the student's answer, revision, tags and collect mark. */
    JsonObject detail(JsonObject me, JsonObject q) {
        long id = q.get("id").getAsLong();
        int type = q.get("type").getAsInt();
        JsonObject rev = s.revision(me, id);
        JsonObject o = new JsonObject();
        o.addProperty("reviseId", rev == null ? 0 : rev.get("id").getAsLong());
        o.addProperty("relatedType", 0);
        o.addProperty("questionId", id);
        o.addProperty("questionType", type);
        o.addProperty("source", sourceOf(q));
        // When examId is present, that exam must be stored; questions without one get examType 0.
        o.addProperty("examType", q.has("examId") ? s.find("exams", q.get("examId").getAsLong()).get("examType").getAsInt() : 0);
        if (rev != null) o.addProperty("reviseIsRight", rev.get("reviseIsRight").getAsInt());
        o.addProperty("questionNo", q.has("no") ? q.get("no").getAsString() : "1");
        o.addProperty("answer", q.get("answer").getAsString());
        o.addProperty("contentImgPath", server.url() + "/img/question" + id + ".png");
        o.addProperty("contentHtmlPath", server.url() + "/h5/question/" + id);
        o.addProperty("optionCount", type == 1 || type == 2 ? 4 : type == 3 ? 2 : 0);
        o.addProperty("reviseAnswer", rev == null ? "" : rev.get("reviseAnswer").getAsString());
        o.addProperty("reviseAnswerImgPath", rev == null ? "" : rev.get("reviseAnswerImg").getAsString());
        o.addProperty("jkAnalysisHtmlPath", server.url() + "/h5/analysis/" + id);
        o.addProperty("jkAnalysisImgPath", "");
        o.addProperty("teacherAnalysisHtmlPath", "");
        o.addProperty("teacherAnalysisImgPath", "");
        // subjectBaseId is sent as text here, while most other views send it as a number.
        o.addProperty("subjectBaseId", q.get("subjectBaseId").getAsString());
        String answer = s.examAnswer(me, id);
        o.addProperty("studentAnswer", answer == null ? "" : answer);
        o.addProperty("studentAnswerImgPath", "");
        o.addProperty("score", q.get("score").getAsString());
        // The full score when the stored exam answer is correct, otherwise 0. There is no partial
        // credit, and no exam answer gives 0.
        o.addProperty("studentScore", answer != null && Store.correct(answer, q.get("answer").getAsString()) ? q.get("score").getAsString() : "0");
        o.addProperty("tagNames", String.join(",", s.tags(me, id)));
        o.addProperty("reviseStatus", reviseStatus(me, q));
        JsonObject k = knowledge(q), ki = new JsonObject();
        ki.addProperty("jkKnowledgeId", k.get("id").getAsLong());
        ki.addProperty("jkKnowledgeName", k.get("name").getAsString());
        ki.addProperty("schoolKnowledgeId", k.get("id").getAsLong());
        ki.addProperty("schoolKnowledgeName", k.get("name").getAsString());
        JsonArray ks = new JsonArray();
        ks.add(ki);
        o.add("knowledgeInfos", ks);
        o.addProperty("dmQuestSourceId", sourceId(q));
        o.addProperty("isCollected", s.isCollected(me, id) ? 1 : 0);
        return o;
    }

    private int sourceOf(JsonObject q) {
        // 1 for questions taken from an exam and 3 for all others, such as pool questions.
        return q.has("examId") ? 1 : 3;
    }

    private long sourceId(JsonObject q) {
        // The exam id, otherwise the pool id, otherwise 0.
        return q.has("examId") ? q.get("examId").getAsLong() : q.has("poolId") ? q.get("poolId").getAsLong() : 0;
    }

    JsonObject knowledge(JsonObject q) {
        JsonObject k = s.find("knowledges", q.get("knowledgeId").getAsLong());
        // An empty object when the point is not stored. Callers that read name or id from it then
        // get null, and those that call getAsString or getAsLong on it throw.
        return k == null ? new JsonObject() : k;
    }

    String subjectName(long id) {
        JsonObject sub = s.find("subjects", id);
        // An empty string when the subject is not stored.
        return sub == null ? "" : sub.get("name").getAsString();
    }

    private String abs(String path) {
        // Only a path starting with / gets the server base; full URLs and bare names pass through
        // unchanged.
        return path.startsWith("/") ? server.url() + path : path;
    }

    // 1x1 PNG for image requests
    private static final byte[] PNG = java.util.Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");
}
