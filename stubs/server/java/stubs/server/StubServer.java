/*
 * Stand-in for the app's server, for local runs and tests. It serves the endpoints of
 * net/EchoApi.java (contract: ../shared/API.md) on a free loopback port, from its own data file
 * (stub-server-data.json) and the small files in files/, both on the classpath.
 */
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The app's backend played in-process. Each instance loads a fresh copy of the data, and reset()
 * loads it again, so tests do not see each other's answers, passwords or tokens. Every handler runs under the instance lock.
 */
public final class StubServer {
    /** Path prefix of every endpoint; baseUrl() ends with it. */
    public static final String PREFIX = "/echo_api_server/";
    private static final String DATA = "/stub-server-data.json";
    private static final long DAY = 24L * 3600 * 1000;
    private static final long CODE_TTL = 10L * 60 * 1000;
    /** Paths served without a token: logging in, the version check and the code flows. */
    private static final Set<String> OPEN = new HashSet<>(Arrays.asList("appVersion/check",
            "api/member/guardianLogin", "api/member/sendGuardianCode", "api/member/verifySend",
            "guardian/resetGuaDianPassword"));
    /** Paths that answer code -2 without a known token. */
    private static final Set<String> LOGGED_IN = new HashSet<>(Arrays.asList("guardian/setNewPwd",
            "guardian/changePassword", "student/subject/list",
            "api/answerByStudent/findByStudentPrepareListPage", "api/answerByStudent/findByStudentPrepare",
            "api/answerByStudent/getQuestionDetailByStudentList", "answer/updateAnswerByStudentOneQuestion",
            "answer/updateAnswerByStudentQuestion", "api/answerByStudent/getResourceDetailByStudentList",
            "answer/updateAnswerByStudentOneResource"));
    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?!s)");
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final HttpServer http;
    private final ExecutorService pool;
    private final SecureRandom random = new SecureRandom();
    /** Midnight of the day this server was made; lecture days count from it. */
    private long baseDay;
    private JsonObject db;
    private final Map<String, JsonObject> guardians = new LinkedHashMap<>();
    private final Map<String, JsonObject> students = new HashMap<>();
    private final Map<String, JsonObject> questions = new HashMap<>();
    private final Map<String, JsonObject> resources = new HashMap<>();
    private final Map<String, JsonObject> tasks = new LinkedHashMap<>();
    /** State the requests change. */
    private final Map<String, String> passwords = new HashMap<>();   // guardian id -> password
    private final Map<String, String> tokens = new HashMap<>();      // token -> guardian id
    private final Map<String, String> codes = new HashMap<>();       // phone -> last code
    private final Map<String, Long> codeTimes = new HashMap<>();     // phone -> when it was sent
    private final Map<String, int[]> answers = new HashMap<>();      // lectureId/questionId -> {index, seconds}
    private final Set<String> submitted = new HashSet<>();           // lectureIds
    private final Set<String> read = new HashSet<>();                // lectureId-resourceId

    private StubServer(int port) throws IOException {
        reset();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
    }

    /** Drops every change the requests made and loads the data file afresh. */
    public synchronized void reset() {
        for (Map<?, ?> m : Arrays.asList(guardians, students, questions, resources, tasks, passwords, tokens,
                codes, codeTimes, answers)) {
            m.clear();
        }
        submitted.clear();
        read.clear();
        db = JsonParser.parseReader(new InputStreamReader(open(DATA), StandardCharsets.UTF_8)).getAsJsonObject();
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        baseDay = c.getTimeInMillis();
        index("guardians", "id", guardians);
        index("students", "id", students);
        index("questions", "questionId", questions);
        index("resources", "resourceId", resources);
        index("tasks", "lectureId", tasks);
        for (JsonObject g : guardians.values()) {
            if (str(g, "password") != null) {
                passwords.put(str(g, "id"), str(g, "password"));
            }
        }
        for (JsonObject t : tasks.values()) {
            String lid = str(t, "lectureId");
            JsonObject given = t.has("answers") ? t.getAsJsonObject("answers") : new JsonObject();
            for (Map.Entry<String, JsonElement> e : given.entrySet()) {
                JsonArray a = e.getValue().getAsJsonArray();
                answers.put(lid + "/" + e.getKey(), new int[]{a.get(0).getAsInt(), a.get(1).getAsInt()});
            }
            if (t.has("submitted") && t.get("submitted").getAsBoolean()) {
                submitted.add(lid);
            }
            for (String r : list(t, "read")) {
                read.add(lid + "-" + r);
            }
        }
    }

    /** Starts a server on a free loopback port. */
    public static StubServer start() {
        return start(0);
    }

    /** Starts a server on the given loopback port (0 picks a free one). */
    public static StubServer start(int port) {
        try {
            StubServer s = new StubServer(port);
            // The dispatcher thread takes its daemon flag from the thread that starts it.
            Thread starter = new Thread(s.http::start, "stub-server-start");
            starter.setDaemon(true);
            starter.start();
            starter.join();
            return s;
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException("stub server failed to start", e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** e.g. http://127.0.0.1:PORT/echo_api_server/ - the value for the echo.api.base setting. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + PREFIX;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The last code "texted" to this phone (null if none), as the console shows it. */
    public synchronized String lastCode(String phone) {
        return codes.get(phone);
    }

    /** Runs standalone: optional argument is the port (default: a free one). */
    public static void main(String[] args) throws InterruptedException {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("Stand-in server for the guardian app: " + s.baseUrl());
        System.out.println("Run the app with -Decho.api.base=" + s.baseUrl());
        System.out.println("Demo accounts:");
        for (JsonObject g : s.guardians.values()) {
            String pwd = s.passwords.get(str(g, "id"));
            List<String> kids = new ArrayList<>();
            for (String sid : list(g, "students")) {
                kids.add(str(s.students.get(sid), "studentName"));
            }
            System.out.println("  " + str(g, "telephone") + "  " + str(g, "guardianName") + "  password: "
                    + (pwd != null ? pwd : "(none yet: log in by SMS code)") + "  children: " + kids);
        }
        System.out.println("SMS codes are printed here when the app asks for one.");
        new CountDownLatch(1).await();
    }

    // ---------------------------------------------------------------- dispatch

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String name = path.startsWith(PREFIX) ? path.substring(PREFIX.length()) : path;
            if (name.startsWith("files/")) {
                serveFile(ex, name.substring(6));
                return;
            }
            if (!OPEN.contains(name) && !LOGGED_IN.contains(name)) {
                send(ex, 404, fail(404, "接口不存在：" + path));
                return;
            }
            JsonElement in = "GET".equals(ex.getRequestMethod()) ? query(ex.getRequestURI().getRawQuery()) : body(ex);
            String host = ex.getRequestHeaders().getFirst("Host");
            JsonObject out;
            synchronized (this) {
                String gid = tokens.get(String.valueOf(ex.getRequestHeaders().getFirst("token")));
                if (LOGGED_IN.contains(name) && gid == null) {
                    out = fail(-2, "登录已失效，请重新登录");
                } else if (in == null) {
                    out = fail(1, "请求内容不是有效的 JSON");
                } else {
                    out = route(name, in, gid, "http://" + (host != null ? host : "127.0.0.1:" + port()) + PREFIX);
                }
            }
            send(ex, 200, out);
        } catch (RuntimeException e) {
            send(ex, 500, fail(500, "服务器错误：" + e));
        } finally {
            ex.close();
        }
    }

    private JsonObject route(String name, JsonElement in, String gid, String base) {
        JsonObject p = in.isJsonObject() ? in.getAsJsonObject() : new JsonObject();
        switch (name) {
            case "appVersion/check": return checkVersion(p, base);
            case "api/member/guardianLogin": return login(p, base);
            case "api/member/sendGuardianCode": return sendCode(p);
            case "api/member/verifySend":
                return codeMatches(str(p, "telephone"), str(p, "sendCode")) ? ok(null) : fail(1, "验证码错误或已失效");
            case "guardian/resetGuaDianPassword": return resetPassword(p);
            case "guardian/setNewPwd": return setFirstPassword(p, gid);
            case "guardian/changePassword": return changePassword(p, gid);
            case "student/subject/list": return subjects(p, gid);
            case "api/answerByStudent/findByStudentPrepareListPage": return homeworkPage(p, gid, base);
            case "api/answerByStudent/findByStudentPrepare": return homeworkDetail(p, gid, base);
            case "api/answerByStudent/getQuestionDetailByStudentList": return questionList(p, gid);
            case "answer/updateAnswerByStudentOneQuestion": return saveAnswers(wrap(p), gid, false);
            case "answer/updateAnswerByStudentQuestion":
                return saveAnswers(in.isJsonArray() ? in.getAsJsonArray() : new JsonArray(), gid, true);
            case "api/answerByStudent/getResourceDetailByStudentList": return resourceList(p, gid, base);
            case "answer/updateAnswerByStudentOneResource": return markRead(p, gid);
            default: throw new IllegalStateException(name);
        }
    }

    // ---------------------------------------------------------------- accounts

    private JsonObject checkVersion(JsonObject p, String base) {
        JsonObject newest = null;
        for (JsonElement e : db.getAsJsonArray("versions")) {
            if (newest == null || compareVersions(str(e.getAsJsonObject(), "versionCode"), str(newest, "versionCode")) > 0) {
                newest = e.getAsJsonObject();
            }
        }
        boolean newer = compareVersions(str(newest, "versionCode"), str(p, "versionCode")) > 0;
        JsonObject v = new JsonObject();
        v.addProperty("versionCode", str(newest, "versionCode"));
        v.addProperty("description", str(newest, "description"));
        v.addProperty("downloadUrl", str(newest, "file") != null ? base + "files/" + str(newest, "file") : null);
        v.addProperty("showFlag", newer);
        v.addProperty("upgradeFlag", newer && newest.get("force").getAsBoolean());
        return ok(v);
    }

    private JsonObject login(JsonObject p, String base) {
        JsonObject g = guardianByPhone(str(p, "telephone"));
        if (g == null) {
            return fail(1, "账号不存在");
        }
        String phone = str(g, "telephone");
        String secret = str(p, "password");
        if ("1".equals(str(p, "loginType"))) {
            String pwd = passwords.get(str(g, "id"));
            if (pwd == null) {
                return fail(1, "该账号尚未设置密码，请使用验证码登录");
            }
            if (!pwd.equals(secret)) {
                return fail(1, "密码错误");
            }
        } else if ("0".equals(str(p, "loginType"))) {
            if (!codeMatches(phone, secret)) {
                return fail(1, "验证码错误或已失效");
            }
            codes.remove(phone);
        } else {
            return fail(1, "登录方式不正确");
        }
        return ok(guardianInfo(g, newToken(str(g, "id")), base));
    }

    private JsonObject sendCode(JsonObject p) {
        JsonObject g = guardianByPhone(str(p, "telephone"));
        if (g == null) {
            return fail(1, "该手机号未注册");
        }
        String phone = str(g, "telephone");
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, code);
        codeTimes.put(phone, System.currentTimeMillis());
        // Stands for the text message: the user reads the code here.
        System.out.println("[stub-server] SMS to " + phone + ": 您的验证码是 " + code + "，10分钟内有效。");
        return ok(null);
    }

    private JsonObject resetPassword(JsonObject p) {
        String phone = str(p, "telephone");
        JsonObject g = guardianByPhone(phone);
        if (g == null || !codeMatches(phone, str(p, "sendCode"))) {
            return fail(1, "验证码错误或已失效");
        }
        String bad = checkNewPassword(str(p, "newPassword"));
        if (bad != null) {
            return fail(1, bad);
        }
        codes.remove(phone);
        passwords.put(str(g, "id"), str(p, "newPassword"));
        return ok(null);
    }

    private JsonObject setFirstPassword(JsonObject p, String gid) {
        JsonObject g = guardians.get(gid);
        if (!str(g, "telephone").equals(str(p, "telephone"))) {
            return fail(1, "只能为当前登录的账号设置密码");
        }
        if (passwords.containsKey(gid)) {
            return fail(1, "密码已设置，请在“我的”中修改密码");
        }
        String bad = checkNewPassword(str(p, "newPassword"));
        if (bad != null) {
            return fail(1, bad);
        }
        passwords.put(gid, str(p, "newPassword"));
        JsonObject d = new JsonObject();
        d.addProperty("token", newToken(gid));
        return ok(d);
    }

    private JsonObject changePassword(JsonObject p, String gid) {
        if (!gid.equals(str(p, "userId"))) {
            return fail(1, "只能修改当前登录账号的密码");
        }
        String pwd = passwords.get(gid);
        if (pwd == null || !pwd.equals(str(p, "oldPassword"))) {
            return fail(1, "原密码错误");
        }
        String bad = checkNewPassword(str(p, "newPassword"));
        if (bad != null) {
            return fail(1, bad);
        }
        passwords.put(gid, str(p, "newPassword"));
        return ok(null);
    }

    private JsonObject guardianInfo(JsonObject g, String token, String base) {
        String gid = str(g, "id");
        JsonObject o = new JsonObject();
        o.addProperty("id", gid);
        o.addProperty("guardianName", str(g, "guardianName"));
        o.addProperty("telephone", str(g, "telephone"));
        o.addProperty("token", token);
        o.addProperty("loginFirst", passwords.containsKey(gid) ? "1" : "0");
        o.add("students", g.get("students"));
        JsonArray vos = new JsonArray();
        for (String sid : list(g, "students")) {
            JsonObject s = students.get(sid).deepCopy();
            s.addProperty("photoUrl", base + "files/" + str(s, "photo"));
            s.remove("photo");
            vos.add(s);
        }
        o.add("studentVos", vos);
        return o;
    }

    private JsonObject guardianByPhone(String phone) {
        for (JsonObject g : guardians.values()) {
            if (str(g, "telephone").equals(phone)) {
                return g;
            }
        }
        return null;
    }

    private boolean codeMatches(String phone, String code) {
        Long sent = codeTimes.get(phone);
        return code != null && code.equals(codes.get(phone)) && System.currentTimeMillis() - sent < CODE_TTL;
    }

    private String newToken(String gid) {
        String t = UUID.randomUUID().toString().replace("-", "");
        tokens.put(t, gid);
        return t;
    }

    private static String checkNewPassword(String pwd) {
        return pwd == null || pwd.length() < 6 || pwd.length() > 10 ? "密码须为6-10位" : null;
    }

    // ---------------------------------------------------------------- homework

    private JsonObject subjects(JsonObject p, String gid) {
        String sid = str(p, "studentId");
        if (!owns(gid, sid)) {
            return fail(1, "无权查看该学生");
        }
        Map<Integer, String> found = new TreeMap<>();
        for (JsonObject t : tasks.values()) {
            if (sid.equals(str(t, "studentId")) && str(t, "lectureType").equals(str(p, "lectureType"))) {
                found.put(t.get("subjectId").getAsInt(), subjectName(t));
            }
        }
        JsonArray arr = new JsonArray();
        for (Map.Entry<Integer, String> e : found.entrySet()) {
            JsonObject s = new JsonObject();
            s.addProperty("subjectId", e.getKey());
            s.addProperty("subjectName", e.getValue());
            arr.add(s);
        }
        return ok(arr);
    }

    private JsonObject homeworkPage(JsonObject p, String gid, String base) {
        String sid = str(p, "studentId");
        if (!owns(gid, sid)) {
            return fail(1, "无权查看该学生");
        }
        String subject = str(p, "subjectId");
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject t : tasks.values()) {
            if (sid.equals(str(t, "studentId")) && str(t, "lectureType").equals(str(p, "lectureType"))
                    && (subject == null || subject.equals(str(t, "subjectId")))) {
                hits.add(t);
            }
        }
        // Newest lecture first.
        hits.sort((a, b) -> Long.compare(lectureStart(b), lectureStart(a)));
        int page = Math.max(1, intOf(p, "pageNumber", 1));
        int size = Math.max(1, intOf(p, "pageSize", 10));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(hits.size(), page * size); i++) {
            list.add(homework(hits.get(i), false, base));
        }
        JsonObject d = new JsonObject();
        d.add("list", list);
        return ok(d);
    }

    private JsonObject homeworkDetail(JsonObject p, String gid, String base) {
        String id = String.valueOf(str(p, "id"));
        JsonObject t = id.startsWith("abs-") ? tasks.get(id.substring(4)) : null;
        if (t == null || !owns(gid, str(t, "studentId"))) {
            return fail(1, "作业不存在");
        }
        return ok(homework(t, true, base));
    }

    /** One student's task with every count worked out from the answers and read marks held. */
    private JsonObject homework(JsonObject t, boolean detail, String base) {
        String lid = str(t, "lectureId");
        List<String> qs = list(t, "questions");
        int answered = 0;
        int right = 0;
        int seconds = 0;
        JsonArray details = new JsonArray();
        for (String q : qs) {
            int[] a = answers.get(lid + "/" + q);
            int score = a != null && a[0] == correctIndex(q) ? 100 : 0;
            answered += a != null ? 1 : 0;
            right += score == 100 ? 1 : 0;
            seconds += a != null ? a[1] : 0;
            JsonObject d = new JsonObject();
            d.addProperty("id", lid + "-" + q);
            d.addProperty("answerFlag", a != null ? 1 : 0);
            d.addProperty("score", score);
            details.add(d);
        }
        int readCount = 0;
        for (String r : list(t, "resources")) {
            readCount += read.contains(lid + "-" + r) ? 1 : 0;
        }
        boolean done = submitted.contains(lid);
        int status = status(t);
        int answeredStatus = done ? 2 : status == 2 ? 3 : answered + readCount > 0 ? 4 : 1;
        JsonObject h = new JsonObject();
        h.addProperty("answerByStudentId", "abs-" + lid);
        h.addProperty("lectureId", lid);
        h.addProperty("title", str(t, "title"));
        h.addProperty("content", str(t, "content"));
        h.addProperty("lectureStartTime", lectureStart(t));
        h.addProperty("lectureEndTime", lectureStart(t) + t.get("minutes").getAsLong() * 60000);
        h.addProperty("status", status);
        h.addProperty("answeredStatus", answeredStatus);
        h.addProperty("subjectId", t.get("subjectId").getAsInt());
        h.addProperty("subjectName", subjectName(t));
        h.addProperty("questionTotal", qs.size());
        h.addProperty("questionAnswerTotal", answered);
        h.addProperty("resourceTotal", list(t, "resources").size());
        h.addProperty("readResourceTotal", readCount);
        h.addProperty("answerSubmitFlag", done ? "1" : "0");
        h.addProperty("answerTimeAmount", seconds);
        h.addProperty("correct", done && !qs.isEmpty() ? percent(right, qs.size()) + "%" : null);
        if (detail) {
            JsonArray extras = new JsonArray();
            for (String f : list(t, "extras")) {
                JsonObject e = new JsonObject();
                e.addProperty("fileType", f.endsWith(".wav") ? "audio" : "image");
                e.addProperty("resourceName", f);
                e.addProperty("url", base + "files/" + f);
                e.addProperty("sourceIcon", base + "files/" + (f.endsWith(".wav") ? "picture.png" : f));
                extras.add(e);
            }
            h.add("otherResourceForDetailVos", extras);
            h.add("answerDetailsByStudentVos", details);
        }
        return h;
    }

    /** 0 not started, 1 in progress, 2 closed. Preview runs from two days before the lecture to its
     * start, after-class work from the lecture's end to the end of the second day after it. */
    private int status(JsonObject t) {
        long start = lectureStart(t);
        long day = baseDay + t.get("day").getAsLong() * DAY;
        long open = "1".equals(str(t, "lectureType")) ? day - 2 * DAY : start + t.get("minutes").getAsLong() * 60000;
        long due = "1".equals(str(t, "lectureType")) ? start : day + 3 * DAY;
        long now = System.currentTimeMillis();
        return now < open ? 0 : now < due ? 1 : 2;
    }

    private long lectureStart(JsonObject t) {
        String[] hm = str(t, "at").split(":");
        return baseDay + t.get("day").getAsLong() * DAY
                + (Integer.parseInt(hm[0]) * 60L + Integer.parseInt(hm[1])) * 60000;
    }

    // ---------------------------------------------------------------- questions and answers

    private JsonObject questionList(JsonObject p, String gid) {
        JsonObject t = taskOf(p, gid);
        if (t == null) {
            return fail(1, "作业不存在");
        }
        String lid = str(t, "lectureId");
        JsonArray arr = new JsonArray();
        for (String q : list(t, "questions")) {
            JsonObject src = questions.get(q);
            int[] a = answers.get(lid + "/" + q);
            JsonObject info = new JsonObject();
            info.addProperty("questionId", q);
            info.addProperty("stem", str(src, "stem"));
            info.add("options", src.get("options"));
            info.add("answer", strings(correctIndex(q)));
            info.addProperty("answerDes", str(src, "answerDes"));
            info.addProperty("analysis", str(src, "analysis"));
            info.addProperty("questionType", src.get("questionType").getAsInt());
            info.addProperty("questionTypeName", src.get("questionType").getAsInt() == 1 ? "单选题" : "判断题");
            info.addProperty("difficultyType", src.get("difficultyType").getAsInt());
            info.addProperty("difficultyTypeName", str(db.getAsJsonObject("difficulties"), str(src, "difficultyType")));
            info.addProperty("correctRate", correctRate(q));
            JsonObject d = new JsonObject();
            d.addProperty("id", lid + "-" + q);
            d.addProperty("lectureSourceId", lid);
            d.addProperty("lectureType", Integer.parseInt(str(t, "lectureType")));
            d.addProperty("studentId", str(t, "studentId"));
            d.addProperty("questionId", q);
            d.addProperty("subjectId", t.get("subjectId").getAsInt());
            d.addProperty("subjectName", subjectName(t));
            d.addProperty("answerFlag", a != null ? 1 : 0);
            d.addProperty("correctAnswer", String.valueOf(correctIndex(q)));
            d.add("answer", a != null ? strings(a[0]) : new JsonArray());
            d.addProperty("score", a != null && a[0] == correctIndex(q) ? 100 : 0);
            d.addProperty("elapsedTime", a != null ? a[1] : 0);
            d.add("questionListRespVO", info);
            arr.add(d);
        }
        return ok(arr);
    }

    /** Stores answers (index -1 clears one); with submit, the tasks named are marked submitted. */
    private JsonObject saveAnswers(JsonArray items, String gid, boolean submit) {
        if (items.size() == 0) {
            return fail(1, "没有要提交的答案");
        }
        Map<String, int[]> pending = new LinkedHashMap<>();
        Set<String> lids = new HashSet<>();
        for (JsonElement e : items) {
            JsonObject p = e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
            JsonObject t = taskOf(p, gid);
            String q = str(p, "questionId");
            if (t == null || !list(t, "questions").contains(q)) {
                return fail(1, "题目不存在");
            }
            String lid = str(t, "lectureId");
            if (submitted.contains(lid)) {
                return fail(1, "作业已提交，不能再修改答案");
            }
            JsonElement ans = p.get("answer");
            if (ans != null && ans.isJsonArray()) {
                ans = ans.getAsJsonArray().size() > 0 ? ans.getAsJsonArray().get(0) : null;
            }
            int idx;
            try {
                idx = ans == null || ans.isJsonNull() ? -1 : Integer.parseInt(ans.getAsString().trim());
            } catch (NumberFormatException ex) {
                return fail(1, "答案格式不正确");
            }
            if (idx < -1 || idx >= optionCount(q)) {
                return fail(1, "答案超出选项范围");
            }
            pending.put(lid + "/" + q, new int[]{idx, Math.max(0, intOf(p, "elapsedTime", 0))});
            lids.add(lid);
        }
        for (Map.Entry<String, int[]> e : pending.entrySet()) {
            if (e.getValue()[0] < 0) {
                answers.remove(e.getKey());
            } else {
                answers.put(e.getKey(), e.getValue());
            }
        }
        if (submit) {
            submitted.addAll(lids);
        }
        return ok(null);
    }

    private int correctIndex(String q) {
        return questions.get(q).get("answer").getAsInt();
    }

    /** Judgment questions have the two choices the app adds: 0 正确, 1 错误. */
    private int optionCount(String q) {
        JsonObject src = questions.get(q);
        return src.get("questionType").getAsInt() == 2 ? 2 : src.getAsJsonArray("options").size();
    }

    /** Share of right answers to this question over every task that holds one, in percent. */
    private double correctRate(String q) {
        int all = 0;
        int right = 0;
        for (Map.Entry<String, int[]> e : answers.entrySet()) {
            if (e.getKey().endsWith("/" + q)) {
                all++;
                right += e.getValue()[0] == correctIndex(q) ? 1 : 0;
            }
        }
        return all == 0 ? 0 : Math.round(right * 1000.0 / all) / 10.0;
    }

    // ---------------------------------------------------------------- resources and files

    private JsonObject resourceList(JsonObject p, String gid, String base) {
        JsonObject t = taskOf(p, gid);
        if (t == null) {
            return fail(1, "作业不存在");
        }
        String lid = str(t, "lectureId");
        JsonArray arr = new JsonArray();
        for (String r : list(t, "resources")) {
            JsonObject src = resources.get(r);
            String url = base + "files/" + str(src, "file");
            boolean doc = !"image".equals(str(src, "fileType"));
            JsonObject d = new JsonObject();
            d.addProperty("id", r);
            d.addProperty("resourceName", str(src, "resourceName"));
            d.addProperty("fileType", str(src, "fileType"));
            d.addProperty("savePath", url);
            d.addProperty("url", url);
            d.addProperty("pdfUrl", doc ? url : null);
            d.addProperty("pdfPageSize", doc ? pageCount(str(src, "file")) : 0);
            d.addProperty("sourceIcon", base + "files/" + str(src, "icon"));
            JsonObject o = new JsonObject();
            o.addProperty("id", lid + "-" + r);
            o.addProperty("lectureSourceId", lid);
            o.addProperty("resourceId", r);
            o.addProperty("studentId", str(t, "studentId"));
            o.addProperty("status", read.contains(lid + "-" + r) ? 1 : 0);
            o.add("resourceDetailReqVO", d);
            arr.add(o);
        }
        return ok(arr);
    }

    private JsonObject markRead(JsonObject p, String gid) {
        String id = String.valueOf(str(p, "id"));
        int cut = id.indexOf('-');
        JsonObject t = cut > 0 ? tasks.get(id.substring(0, cut)) : null;
        if (t == null || !list(t, "resources").contains(id.substring(cut + 1)) || !owns(gid, str(t, "studentId"))) {
            return fail(1, "资源不存在");
        }
        read.add(id);
        return ok(null);
    }

    /** Page count of a served PDF, counted from its page objects. */
    private static int pageCount(String file) {
        Matcher m = PAGE.matcher(new String(fileBytes(file), StandardCharsets.ISO_8859_1));
        int n = 0;
        while (m.find()) {
            n++;
        }
        return n;
    }

    private void serveFile(HttpExchange ex, String name) throws IOException {
        if (!name.matches("[A-Za-z0-9._-]+") || StubServer.class.getResource("/files/" + name) == null) {
            send(ex, 404, fail(404, "文件不存在"));
            return;
        }
        byte[] bytes = fileBytes(name);
        String type = name.endsWith(".png") ? "image/png" : name.endsWith(".pdf") ? "application/pdf"
                : name.endsWith(".wav") ? "audio/wav" : name.endsWith(".apk")
                ? "application/vnd.android.package-archive" : "application/octet-stream";
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private static byte[] fileBytes(String file) {
        try (InputStream in = open("/files/" + file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------- helpers

    /** The task named by lectureId, if it is that student's and the student is the guardian's. */
    private JsonObject taskOf(JsonObject p, String gid) {
        JsonObject t = tasks.get(String.valueOf(str(p, "lectureId")));
        return t != null && str(t, "studentId").equals(str(p, "studentId")) && owns(gid, str(t, "studentId")) ? t : null;
    }

    private boolean owns(String gid, String sid) {
        return sid != null && list(guardians.get(gid), "students").contains(sid);
    }

    private String subjectName(JsonObject t) {
        return str(db.getAsJsonObject("subjects"), str(t, "subjectId"));
    }

    private void index(String key, String idKey, Map<String, JsonObject> into) {
        for (JsonElement e : db.getAsJsonArray(key)) {
            into.put(str(e.getAsJsonObject(), idKey), e.getAsJsonObject());
        }
    }

    private static InputStream open(String resource) {
        InputStream in = StubServer.class.getResourceAsStream(resource);
        if (in == null) {
            throw new IllegalStateException("missing on the classpath: " + resource);
        }
        return in;
    }

    /** A member as text, or null when absent or JSON null. */
    private static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static int intOf(JsonObject o, String key, int fallback) {
        try {
            return str(o, key) == null ? fallback : Integer.parseInt(str(o, key).trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static List<String> list(JsonObject o, String key) {
        List<String> out = new ArrayList<>();
        if (o != null && o.has(key) && o.get(key).isJsonArray()) {
            for (JsonElement e : o.getAsJsonArray(key)) {
                out.add(e.getAsString());
            }
        }
        return out;
    }

    private static JsonArray strings(int index) {
        JsonArray a = new JsonArray();
        a.add(String.valueOf(index));
        return a;
    }

    private static JsonArray wrap(JsonObject o) {
        JsonArray a = new JsonArray();
        a.add(o);
        return a;
    }

    /** "75", "87.5", "66.7": one decimal at most. */
    private static String percent(int part, int whole) {
        double v = Math.round(part * 1000.0 / whole) / 10.0;
        return v == Math.floor(v) ? String.valueOf((long) v) : String.format(Locale.ROOT, "%.1f", v);
    }

    /** Compares dotted versions number by number; a blank or missing one is the oldest. */
    static int compareVersions(String a, String b) {
        String[] x = a == null ? new String[0] : a.trim().split("\\.");
        String[] y = b == null ? new String[0] : b.trim().split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(num(x, i), num(y, i));
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    private static int num(String[] parts, int i) {
        try {
            return i < parts.length ? Integer.parseInt(parts[i].replaceAll("\\D.*", "")) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static JsonObject query(String raw) throws IOException {
        JsonObject o = new JsonObject();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                o.addProperty(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return o;
    }

    private static JsonElement body(HttpExchange ex) throws IOException {
        try {
            return JsonParser.parseReader(new InputStreamReader(ex.getRequestBody(), StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static JsonObject ok(JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 0);
        o.addProperty("msg", "成功");
        o.add("data", data);
        return o;
    }

    private static JsonObject fail(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.add("data", null);
        return o;
    }

    private static void send(HttpExchange ex, int status, JsonObject body) throws IOException {
        byte[] bytes = GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }
}
