package com.valdarex.stubserver;

// Server stand-in for the app's backend (tests and the StartApp example): an HTTP server on 127.0.0.1.
//
// Usage in a test (package com.valdarex.stubserver, test source root stubs/server):
//   StubServer server = StubServer.start();   // once per JVM/sandbox; later calls return the same server
//   server.pointApp();                        // ServiceURL, ApiConfig, the *Parameters enums, api.BaseApi -> url()+prefix
//   server.reset();                           // optional: reload data.json, forget tokens and stored answers
//   String token = server.tokenFor("20240001"); // log a student in (for tests that start with a saved token)
//   server.store().setPaid("20240001", true);   // membership + holiday work bought for a year (default: unpaid)
//   server.store().setMemberEnd("20240001", LocalDate.now().plusDays(3)); // or another last day (past: expired)
//   server.store().revision(...), .collected(...), ...   // assertions on what the app stored
// Students (data.json): 20240001 / 123456 (phone and QQ bound), 20240002 / 654321 (nothing bound).
// Passwords are accepted plain or as MD5 hex. Hosts: url() + /eop-account, /pf-account-family, /ud-family,
// /ud-api-student, /ud-biz-platform, /data (legacy releaseServer), /logs, /h5 (web pages), /img.
// Every call but login, captcha and system time must carry the token (Authorization: Bearer / DEVICE-TOKEN /
// accessToken field), else code 4 (legacy /data: error_code 20001). Retrofit clients must send the Bearer header too.
// Paths for calls through client classes missing from the sources (write those clients against these):
//   ApiClient.getSystemTime           GET {ApiConfig.apiHost}/api/v1/system/time -> {code, data:<ms>}
//   ApiClient2.getQuestions/ByIds     GET /ud-family/getQuestionDetailList?examQuestionIds=1,2 -> List<beans.Question>
//   ApiClient2.getWrongQuestionsByExam GET /ud-family/getExamResult?examIds=  -> QuestionByExam
//   ApiClient2.requestExamReports     GET /ud-api-student/getStudentScoreRate?subjectBaseId= -> List<ReportExam>
//   ApiClient2.requestKnowledgeMaster GET /ud-family/getKnowledgeMaster?subjectBaseId= -> KnowledgeMasterBean
//   ApiClient2.getAllAchievement      GET /ud-family/getAllAchieves -> AllAchievement
//   ApiClient2.updateQuestionTags/request GET /ud-family/maintQuestion?maintJson={examQuestionId,tagNames} -> MaintQuestionResult
//   ApiClient2.reviseQuestion         GET /ud-family/reviseQuestion?examQuestionId=&reviseAnswer= -> ReviseQuestionResult
//   ApiClient2.sendParentNotice/sendMessage GET /ud-family/slearnPlanChargeNotice -> data "{\"status\":true}"
//   ApiClient2.getSlearnPlans/requestLearnPlans GET /ud-family/queryPlan?subjectBaseId= -> List<SlearnPlan>
//   ApiClient2.getHonorInfo / getQuestionCount / getQuestionsByMode: /ud-family/getSLearnPlanHonorInfo,
//     getShortModeErrorQuestionNum, getLearnPlanQuestion?flag=1(quick mode)
//   ApiClient2.loadQuestions          GET /ud-family/getQuestionContentList?jkQuestionIds= -> List<beans.Question>
//   ApiClient2.getExamsAndTags        GET /ud-family/getClassifiedNoteBookQuestions?subjectBaseId= -> {exams, tags}
//   ApiClient2.notifyPoolLoaded / requestPoolData: GET /ud-family/incrrealcount?poolId= / addcount_question?poolId=
//   QuestionPoolRepository.getRecommendPool(knowledgeId) / getPoolDetail(poolId):
//     GET /ud-api-student/api/v1/question-pool/detail?knowledgeId= | ?poolId= -> QuestionPool
//   QuestionPoolRepository.getModuleDetails GET /ud-api-student/api/v1/module/details -> List<ModuleDetailBean>
//   QuestionPoolRepository.getVideoDetail / requestVideoView / reportTopicView:
//     GET /ud-api-student/api/v1/video/detail?videoId= , /api/v1/video/view?videoId= , /api/v1/topic/view?id=
//   net.ApiClient.getCaptcha / checkCaptcha / loginByCaptcha / changePassword / updateUserInfo:
//     /eop-account/mobile_captcha?phone=&sceneId= , same with &captcha= , PUT /pf-account-family/student_active,
//     PUT /pf-account-family/password_change , PUT /pf-account-family/updateAccountBase
// A captcha sent to a phone is read with store().captchaFor(phone).
// Run alone: see README.md ("Server stand-in").

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.InetSocketAddress;
import java.net.URI;
import java.util.concurrent.Executors;

public class StubServer {
    private static StubServer instance;
    private final HttpServer http;
    private final Routes routes;
    private volatile Store store;

    private StubServer() throws Exception {
        store = new Store();
        routes = new Routes(this);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        }));
        http.start();
    }

    public static synchronized StubServer start() {
        if (instance == null) {
            try {
                instance = new StubServer();
            } catch (Exception e) {
                throw new IllegalStateException("stub server did not start", e);
            }
        }
        return instance;
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public Store store() {
        return store;
    }

    /** Reloads the data file: the store is back to its starting state and every token is dropped. */
    public synchronized StubServer reset() {
        store = new Store();
        return this;
    }

    public String tokenFor(String account) {
        return store.loginWithoutPassword(account);
    }

    /** Points the app's host settings at this server, keeping each host's path prefix. */
    public StubServer pointApp() {
        String app = "com.valdarex.appstudentclient.";
        for (String c : new String[]{"net.ServiceURL", "net.switchservice.URL"}) {
            Class<?> k = load(app + c);
            if (k == null) continue;
            for (Field f : k.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) && f.getType() == String.class) {
                    String v = (String) get(f, null);
                    if (v != null && v.startsWith("http")) set(f, null, rebase(v, f.getName()));
                }
            }
        }
        Class<?> cfg = load(app + "net.ApiConfig");
        if (cfg != null) {
            String[][] hosts = {{"BASE_URL", "/ud-api-student"}, {"apiHost", "/ud-api-student"},
                    {"timeBaseUrl", "/ud-api-student"}, {"baseUrl", "/h5"}, {"logHost", "/logs"},
                    {"IMAGE_BASE_URL", "/img"}};
            for (String[] h : hosts) setStatic(cfg, h[0], url() + h[1]);
        }
        Class<?> legacy = load(app + "api.BaseApi");
        if (legacy != null) {
            setStatic(legacy, "dataServerAddress", url() + "/data");
            setStatic(legacy, "h5ServerAddress", url() + "/h5");
            setStatic(legacy, "imgServerAddress", url() + "/img");
            setStatic(legacy, "msgServerAddress", url() + "/logs");
        }
        // The *Parameters enums copy their host when first loaded; rebase the copies too.
        String[] enums = {"modules.wrong.parameters.NoteBookParameters", "modules.holiday.parameters.HolidayWorkParameters",
                "modules.winterhomework.parameters.WinterHomeworkParameters",
                "modules.oldhomework.winterhomework.parameters.WinterHomeworkParameters",
                "modules.oldhomework.homework.parameters.HomeworkParameters", "modules.homework.parameters.HomeworkParameters",
                "modules.recommend.parameters.RecommendParameters", "modules.main.parameters.HomeParameters",
                "modules.worldtool.parameters.WordToolParameters"};
        for (String e : enums) {
            Class<?> k = load(app + e);
            if (k == null || k.getEnumConstants() == null) continue;
            for (Object constant : k.getEnumConstants()) {
                for (Field f : k.getDeclaredFields()) {
                    if (!Modifier.isStatic(f.getModifiers()) && f.getType() == String.class) {
                        String v = (String) get(f, constant);
                        if (v != null && v.startsWith("http")) set(f, constant, rebase(v, f.getName()));
                    }
                }
            }
        }
        return this;
    }

    private String rebase(String host, String name) {
        String path = URI.create(host).getPath();
        if (path == null || path.isEmpty() || path.equals("/")) {
            String n = name.replaceFirst("^DOMAIN_", "").toLowerCase();
            path = n.equals("server") ? "/h5" : n.equals("log") ? "/logs" : "/" + n;
        }
        return url() + path;
    }

    private static Class<?> load(String name) {
        try {
            return Class.forName(name);
        } catch (Throwable e) {
            return null;
        }
    }

    private static void setStatic(Class<?> k, String field, String value) {
        try {
            set(k.getDeclaredField(field), null, value);
        } catch (NoSuchFieldException ignored) {
        }
    }

    private static Object get(Field f, Object o) {
        try {
            f.setAccessible(true);
            return f.get(o);
        } catch (Exception e) {
            return null;
        }
    }

    private static void set(Field f, Object o, Object v) {
        try {
            f.setAccessible(true);
            f.set(o, v);
        } catch (Exception e) {
            throw new IllegalStateException("cannot set " + f, e);
        }
    }

    private void serve(HttpExchange ex) {
        try {
            InputStream in = ex.getRequestBody();
            if ("gzip".equalsIgnoreCase(ex.getRequestHeaders().getFirst("Content-Encoding"))) {
                in = new java.util.zip.GZIPInputStream(in);
            }
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[8192];
            for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
            Routes.Reply reply = routes.handle(new Req(ex, buf.toByteArray()), store);
            ex.getResponseHeaders().set("Content-Type", reply.type);
            ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
            if (reply.body.length > 0) ex.getResponseBody().write(reply.body);
        } catch (Throwable e) {
            e.printStackTrace();
            try {
                ex.sendResponseHeaders(500, -1);
            } catch (Exception ignored) {
            }
        } finally {
            ex.close();
        }
    }

    /** Starts the server alone and prints its base URL; stop it with Ctrl-C. */
    public static void main(String[] args) throws Exception {
        StubServer s = start();
        System.out.println("stub server listening on " + s.url());
        Thread.currentThread().join();
    }
}
