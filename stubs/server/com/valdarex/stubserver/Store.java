package com.valdarex.stubserver;

// Server stand-in: the in-memory store, loaded from data.json, with the login and marking rules.

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

public class Store {
    /** A rule of the server said no: code and message go back in the envelope. */
    public static class Fail extends RuntimeException {
        public final int code;

        public Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    final JsonObject data;
    private final Map<String, String> tokens = new HashMap<>();          // token -> account
    private final Map<String, JsonObject> revisions = new LinkedHashMap<>(); // studentId:questionId -> revision
    private final Map<String, List<String>> tags = new HashMap<>();      // studentId:questionId -> cause tags
    private final Set<String> collected = new LinkedHashSet<>();          // studentId:questionId
    private final Set<String> darkRoom = new LinkedHashSet<>();           // studentId:questionId
    private final Map<String, JsonObject> homeworkUploads = new LinkedHashMap<>(); // studentId:homeworkId -> upload
    private final Map<String, LocalDate> memberEnds = new HashMap<>();    // account -> last day of its membership/holiday work
    private final Map<String, String> captchas = new HashMap<>();         // phone -> code sent
    private final List<JsonObject> messages = new ArrayList<>();          // download links / sent-to-parent records
    private final List<String> logs = new ArrayList<>();
    private final List<JsonObject> videoLogs = new ArrayList<>();
    private final Random random = new Random();
    private int visits;
    private final Map<String, Map<Long, JsonObject>> planResults = new HashMap<>(); // planId:taskType -> studentId -> result
    private final List<JsonObject> crafts = new ArrayList<>();            // free practices and PK battles
    private final Map<String, Set<Long>> printCarts = new HashMap<>();    // account:subjectBaseId -> question ids

    Store() {
        data = new JsonParser().parse(read()).getAsJsonObject();
    }

    private static String read() {
        try (InputStream in = Store.class.getResourceAsStream("data.json")) {
            if (in != null) return new String(readAll(in), StandardCharsets.UTF_8);
        } catch (Exception ignored) {
        }
        String rel = "stubs/server/com/valdarex/stubserver/data.json";
        for (File d = new File(System.getProperty("user.dir")).getAbsoluteFile(); d != null; d = d.getParentFile()) {
            File f = new File(d, rel);
            if (!f.exists()) f = new File(d, "main/" + rel);
            try {
                if (f.exists()) return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalStateException("data.json of the stub server not found from " + System.getProperty("user.dir"));
    }

    private static byte[] readAll(InputStream in) throws Exception {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] b = new byte[8192];
        for (int n; (n = in.read(b)) > 0; ) out.write(b, 0, n);
        return out.toByteArray();
    }

    // ---- students and tokens ----

    public synchronized JsonObject student(String account) {
        for (JsonElement e : data.getAsJsonArray("students")) {
            JsonObject s = e.getAsJsonObject();
            if (s.get("account").getAsString().equals(account)) return s;
        }
        return null;
    }

    synchronized JsonObject studentById(long id) {
        for (JsonElement e : data.getAsJsonArray("students")) {
            JsonObject s = e.getAsJsonObject();
            if (s.get("id").getAsLong() == id || s.get("schoolStudentId").getAsLong() == id) return s;
        }
        return null;
    }

    synchronized JsonObject byToken(String token) {
        String account = token == null ? null : tokens.get(token);
        return account == null ? null : student(account);
    }

    /** Checks account and password (plain or MD5 hex) and issues a new token. */
    public synchronized String login(String account, String password) {
        JsonObject s = student(account);
        if (s == null) throw new Fail(14003, "账号不存在");
        String pw = s.get("password").getAsString();
        if (password == null || !(password.equals(pw) || password.equalsIgnoreCase(md5(pw)))) {
            throw new Fail(14005, "账号或密码错误");
        }
        return issue(account);
    }

    synchronized String loginWithoutPassword(String account) {
        if (student(account) == null) throw new IllegalArgumentException("no student " + account);
        return issue(account);
    }

    synchronized String loginByQQ(String openId) {
        for (JsonElement e : data.getAsJsonArray("students")) {
            JsonObject s = e.getAsJsonObject();
            if (openId != null && openId.equals(s.get("openIdQQ").getAsString())) return issue(s.get("account").getAsString());
        }
        throw new Fail(14010, "该QQ未绑定极课账号");
    }

    private String issue(String account) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, account);
        return token;
    }

    public synchronized void logout(String token) {
        tokens.remove(token);
    }

    /** Sends a captcha to a phone: the code is kept for the check, and a test reads it here. */
    public synchronized String sendCaptcha(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        captchas.put(phone, code);
        return code;
    }

    public synchronized String captchaFor(String phone) {
        return captchas.get(phone);
    }

    synchronized void checkCaptcha(String phone, String code) {
        if (code == null || !code.equals(captchas.get(phone))) throw new Fail(14007, "验证码错误");
    }

    synchronized JsonObject studentByPhone(String phone) {
        for (JsonElement e : data.getAsJsonArray("students")) {
            JsonObject s = e.getAsJsonObject();
            if (phone != null && phone.equals(s.get("phone").getAsString())) return s;
        }
        return null;
    }

    /** Bought: a membership that ends a year from today; not bought: none. */
    public synchronized void setPaid(String account, boolean isPaid) {
        if (isPaid) memberEnds.put(account, LocalDate.now().plusYears(1));
        else memberEnds.remove(account);
    }

    /** The last day of the account's membership (a past day: expired). */
    public synchronized void setMemberEnd(String account, LocalDate end) {
        memberEnds.put(account, end);
    }

    /** The last day of the student's membership, or null when it never bought one. */
    synchronized LocalDate memberEnd(JsonObject student) {
        return memberEnds.get(student.get("account").getAsString());
    }

    /** A membership that lasts until its last day. */
    public synchronized boolean isPaid(JsonObject student) {
        LocalDate end = memberEnd(student);
        return end != null && !end.isBefore(LocalDate.now());
    }

    /** Counts a visit to the notebook and answers how many there were. */
    synchronized int visit() {
        return ++visits;
    }

    // ---- questions and marking ----

    synchronized JsonObject question(long id) {
        for (String list : new String[]{"questions", "poolQuestions"}) {
            for (JsonElement e : data.getAsJsonArray(list)) {
                if (e.getAsJsonObject().get("id").getAsLong() == id) return e.getAsJsonObject();
            }
        }
        return null;
    }

    synchronized List<JsonObject> all(String list) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray(list)) out.add(e.getAsJsonObject());
        return out;
    }

    synchronized JsonObject find(String list, long id) {
        for (JsonObject o : all(list)) if (o.get("id").getAsLong() == id) return o;
        return null;
    }

    /** True when an answer matches the key: case, spaces and the order of choice letters do not count. */
    static boolean correct(String answer, String key) {
        return answer != null && norm(answer).equals(norm(key));
    }

    private static String norm(String s) {
        String t = s.replaceAll("[\\s,，、]", "").toUpperCase();
        if (t.matches("[A-Z]+")) {
            char[] c = t.toCharArray();
            Arrays.sort(c);
            t = new String(c);
        }
        return t;
    }

    /** What the student wrote for the question in its exam (null when not in an exam). */
    synchronized String examAnswer(JsonObject student, long questionId) {
        JsonObject answers = data.getAsJsonObject("examAnswers").getAsJsonObject(student.get("id").getAsString());
        JsonElement a = answers == null ? null : answers.get(String.valueOf(questionId));
        return a == null ? null : a.getAsString();
    }

    /** The exam questions the student got wrong, still out of the dark room. */
    synchronized List<JsonObject> wrongQuestions(JsonObject student, Long subjectBaseId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject q : all("questions")) {
            String a = examAnswer(student, q.get("id").getAsLong());
            if (a == null || correct(a, q.get("answer").getAsString())) continue;
            if (subjectBaseId != null && q.get("subjectBaseId").getAsLong() != subjectBaseId) continue;
            if (darkRoom.contains(key(student, q.get("id").getAsLong()))) continue;
            out.add(q);
        }
        return out;
    }

    /** Exam score of the student, summed from the marked exam answers. */
    synchronized double examScore(JsonObject student, long examId) {
        double score = 0;
        for (JsonObject q : all("questions")) {
            if (q.get("examId").getAsLong() != examId) continue;
            if (correct(examAnswer(student, q.get("id").getAsLong()), q.get("answer").getAsString())) {
                score += q.get("score").getAsDouble();
            }
        }
        return score;
    }

    /**
     * Stores a revision (re-answer) of a question. A typed answer is marked against the key; a photo-only
     * answer keeps the verdict the app sent (0/1), else it waits for the teacher (2); a verdict sent with no
     * new answer marks the question's stored revision ("right" any, "wrong" a photo one); an unanswered one is wrong.
     */
    public synchronized JsonObject revise(JsonObject student, long questionId, String answer, String answerImg,
                                          String selfJudged, String sourceType) {
        JsonObject q = question(questionId);
        if (q == null) throw new Fail(30001, "试题不存在");
        String k = key(student, questionId);
        JsonObject r = revisions.containsKey(k) ? revisions.get(k) : new JsonObject();
        int right;
        if (answer != null && !answer.isEmpty()) {
            right = correct(answer, q.get("answer").getAsString()) ? 1 : 0;
        } else if (answerImg != null && !answerImg.isEmpty()) {
            right = "1".equals(selfJudged) ? 1 : "0".equals(selfJudged) ? 0 : 2;
        } else if (revisions.containsKey(k) && ("1".equals(selfJudged)
                || "0".equals(selfJudged) && !r.get("reviseAnswerImg").getAsString().isEmpty())) {
            r.addProperty("reviseIsRight", Integer.parseInt(selfJudged)); // the student's verdict on the stored answer
            return r;
        } else {
            right = 0; // left unanswered: stored as wrong
        }
        r.addProperty("id", revisions.containsKey(k) ? r.get("id").getAsLong() : 60000L + revisions.size() + 1);
        r.addProperty("examQuestionId", questionId);
        r.addProperty("studentId", student.get("schoolStudentId").getAsLong());
        r.addProperty("reviseAnswer", answer == null ? "" : answer);
        r.addProperty("reviseAnswerImg", answerImg == null ? "" : answerImg);
        r.addProperty("reviseIsRight", right);
        r.addProperty("reviseIsConfirm", answer != null && !answer.isEmpty() ? 1 : 0);
        r.addProperty("sourceType", sourceType == null ? "" : sourceType);
        r.addProperty("reviseTime", System.currentTimeMillis());
        revisions.put(k, r);
        return r;
    }

    public synchronized JsonObject revision(String account, long questionId) {
        return revisions.get(key(student(account), questionId));
    }

    synchronized JsonObject revision(JsonObject student, long questionId) {
        return revisions.get(key(student, questionId));
    }

    public synchronized boolean isCollected(String account, long questionId) {
        return collected.contains(key(student(account), questionId));
    }

    synchronized boolean isCollected(JsonObject student, long questionId) {
        return collected.contains(key(student, questionId));
    }

    synchronized void collect(JsonObject student, long questionId, boolean on) {
        if (question(questionId) == null) throw new Fail(30001, "试题不存在");
        if (on) collected.add(key(student, questionId));
        else collected.remove(key(student, questionId));
    }

    synchronized List<JsonObject> collectedQuestions(JsonObject student) {
        List<JsonObject> out = new ArrayList<>();
        for (String k : collected) {
            if (k.startsWith(student.get("id").getAsString() + ":")) out.add(question(Long.parseLong(k.split(":")[1])));
        }
        return out;
    }

    public synchronized List<String> tags(String account, long questionId) {
        return tags(student(account), questionId);
    }

    synchronized List<String> tags(JsonObject student, long questionId) {
        List<String> t = tags.get(key(student, questionId));
        return t == null ? new ArrayList<String>() : t;
    }

    synchronized void setTags(JsonObject student, long questionId, List<String> t) {
        if (question(questionId) == null) throw new Fail(30001, "试题不存在");
        tags.put(key(student, questionId), new ArrayList<>(t));
    }

    public synchronized boolean inDarkRoom(String account, long questionId) {
        return darkRoom.contains(key(student(account), questionId));
    }

    synchronized void darkRoom(JsonObject student, long questionId, boolean in) {
        if (in) darkRoom.add(key(student, questionId));
        else darkRoom.remove(key(student, questionId));
    }

    synchronized void putHomeworkUpload(JsonObject student, long homeworkId, JsonObject upload) {
        homeworkUploads.put(student.get("id").getAsString() + ":" + homeworkId, upload);
    }

    public synchronized JsonObject homeworkUpload(String account, long homeworkId) {
        return homeworkUpload(student(account), homeworkId);
    }

    synchronized JsonObject homeworkUpload(JsonObject student, long homeworkId) {
        return homeworkUploads.get(student.get("id").getAsString() + ":" + homeworkId);
    }

    synchronized void addMessage(JsonObject m) {
        messages.add(m);
    }

    public synchronized List<JsonObject> messages() {
        return new ArrayList<>(messages);
    }

    private final Map<String, byte[]> files = new HashMap<>(); // uploaded files (avatar, answer photos) by path

    synchronized void putFile(String path, byte[] bytes) {
        files.put(path, bytes);
    }

    /** An uploaded file (e.g. "/img/avatar1001_....png"), or null. */
    public synchronized byte[] file(String path) {
        return files.get(path);
    }

    synchronized void addLog(String body) {
        logs.add(body);
    }

    private final Map<String, List<JsonObject>> notebooks = new HashMap<>(); // studentId -> own notebooks

    public synchronized List<JsonObject> notebooks(JsonObject student) {
        String k = student.get("id").getAsString();
        if (!notebooks.containsKey(k)) notebooks.put(k, new ArrayList<JsonObject>());
        return notebooks.get(k);
    }

    synchronized JsonObject addNotebook(JsonObject student, String name, long subjectBaseId) {
        if (name.isEmpty()) throw new Fail(30011, "错题本名称不能为空");
        for (JsonObject nb : notebooks(student)) {
            if (nb.get("notebookName").getAsString().equals(name) && nb.get("subjectBaseId").getAsLong() == subjectBaseId) throw new Fail(30012, "错题本名称已存在");
        }
        JsonObject nb = new JsonObject();
        nb.addProperty("id", 70000L + notebooks.values().stream().mapToInt(List::size).sum() + 1);
        nb.addProperty("notebookName", name);
        nb.addProperty("subjectBaseId", subjectBaseId);
        nb.addProperty("questionCount", 0);
        nb.addProperty("examQuestionIds", "");
        nb.addProperty("jkQuestionIds", "");
        nb.addProperty("subjectIds", String.valueOf(subjectBaseId));
        notebooks(student).add(nb);
        return nb;
    }

    synchronized JsonObject notebook(JsonObject student, long id) {
        for (JsonObject nb : notebooks(student)) if (nb.get("id").getAsLong() == id) return nb;
        throw new Fail(30013, "错题本不存在");
    }

    synchronized void deleteNotebook(JsonObject student, long id) {
        notebooks(student).remove(notebook(student, id));
    }

    synchronized void addToNotebook(JsonObject student, long notebookId, long questionId) {
        JsonObject nb = notebook(student, notebookId);
        List<String> ids = new ArrayList<>();
        for (String i : nb.get("examQuestionIds").getAsString().split(",")) if (!i.isEmpty()) ids.add(i);
        if (!ids.contains(String.valueOf(questionId))) ids.add(String.valueOf(questionId));
        nb.addProperty("examQuestionIds", String.join(",", ids));
        nb.addProperty("questionCount", ids.size());
    }

    synchronized void putPlanResult(long planId, long taskType, long studentId, JsonObject result) {
        planResults(planId, taskType).put(studentId, result);
    }

    public synchronized Map<Long, JsonObject> planResults(long planId, long taskType) {
        String k = planId + ":" + taskType;
        if (!planResults.containsKey(k)) planResults.put(k, new LinkedHashMap<Long, JsonObject>());
        return planResults.get(k);
    }

    /** The wrong questions the account put in its print (download) cart for one subject. */
    public synchronized Set<Long> printCart(String account, long subjectBaseId) {
        String k = account + ":" + subjectBaseId;
        if (!printCarts.containsKey(k)) printCarts.put(k, new LinkedHashSet<Long>());
        return printCarts.get(k);
    }

    // ---- trial ground (free practice and PK) ----

    synchronized JsonObject newCraft(JsonObject student, long knowledgeId, String knowledgeName, int type, JsonObject opponent) {
        JsonObject c = new JsonObject();
        c.addProperty("id", 70000 + crafts.size() + 1);
        c.addProperty("studentId", student.get("id").getAsLong());
        c.addProperty("knowledgeId", knowledgeId);
        c.addProperty("knowledgeName", knowledgeName);
        c.addProperty("craftType", type);
        if (opponent != null) c.add("opponent", opponent);
        crafts.add(c);
        return c;
    }

    synchronized JsonObject craft(JsonObject student, long id) {
        for (JsonObject c : crafts(student)) if (c.get("id").getAsLong() == id) return c;
        return null;
    }

    synchronized List<JsonObject> crafts(JsonObject student) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : crafts) if (c.get("studentId").getAsLong() == student.get("id").getAsLong()) out.add(c);
        return out;
    }

    synchronized void finishCraft(JsonObject craft, int total, int right, long spendTime) {
        craft.addProperty("total", total);
        craft.addProperty("right", right);
        craft.addProperty("spendTime", spendTime);
        craft.addProperty("finishTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
    }

    /** Submitted crafts of a student (free practice and PK), for tests. */
    public synchronized List<JsonObject> finishedCrafts(String account) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : crafts(student(account))) if (c.has("right")) out.add(c);
        return out;
    }

    public synchronized List<String> logs() {
        return new ArrayList<>(logs);
    }

    synchronized void addVideoLog(JsonObject l) {
        videoLogs.add(l);
    }

    public synchronized List<JsonObject> videoLogs() {
        return new ArrayList<>(videoLogs);
    }

    private static String key(JsonObject student, long questionId) {
        return student.get("id").getAsString() + ":" + questionId;
    }

    static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static JsonArray array(Iterable<?> items) {
        JsonArray a = new JsonArray();
        for (Object o : items) {
            if (o instanceof JsonElement) a.add((JsonElement) o);
            else if (o instanceof Number) a.add((Number) o);
            else a.add(String.valueOf(o));
        }
        return a;
    }
}
