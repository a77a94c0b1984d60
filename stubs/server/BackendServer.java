/*
 * Stand-in for the app's backend (business API /civet/, IM-HTTP /im/, activity API /activity/,
 * /activity-api/ and the analytics collect path). Plain Java on com.sun.net.httpserver.
 * It keeps what the app posts in memory and answers from what it holds, seeded from data.json.
 * Every path answers the app's envelope {respCode, message, data}; "0000" is success.
 * Run: java -cp <classes>:<fastjson.jar> server.BackendServer <port> [data.json]
 */
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public class BackendServer {

    public static final String OK = "0000";
    public static final String NOT_LOGIN = "BSC10005";
    public static final String ACCOUNT_EXIST = "USR19005";
    public static final String WRONG_PASSWORD = "USR19010";
    /** A wrong login password (a plain failure); the codes the failed tries call for after it. */
    public static final String LOGIN_FAILED = "USR19001";
    public static final String LAST_CHANCE = "USR19057";
    public static final String LOGIN_LOCKED = "USR19009";
    /** The login of the number must be confirmed by an SMS code (get_sms_status). */
    public static final String SMS_NEEDED = "USR19012";
    public static final String BAD_INPUT = "SYS9999";
    public static final String KICKED = "BSC20001";
    public static final String MAINTENANCE = "SYS10000";
    public static final String NO_BALANCE = "TRD10003";

    /** Path prefixes of the app's hosts; the last path part names the endpoint. */
    private static final String[] PREFIXES = {"civet", "im", "activity", "activity-api", "collect"};

    private static HttpServer server;
    private static JSONObject routes;
    /** tables: users, bids, banners, notices, ... plus what the app posts (saved by "save" routes). */
    private static final Map<String, JSONArray> tables = new ConcurrentHashMap<>();
    private static final Map<String, String> tokens = new ConcurrentHashMap<>();
    private static final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    /** Tokens replaced by a later login of the same user (the user logged in on another device). */
    private static final Map<String, String> kickedTokens = new ConcurrentHashMap<>();
    private static volatile String maintenance;
    /** Every request body received, per endpoint, in order (analytics uploads among them). */
    private static final Map<String, List<String>> received = new ConcurrentHashMap<>();
    private static final SecureRandom random = new SecureRandom();
    /** The request being answered ("$in.field" in an answer). */
    private static final ThreadLocal<JSONObject> request = new ThreadLocal<>();

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
        start(port, args.length > 1 ? args[1] : null);
        System.out.println("backend stand-in on http://127.0.0.1:" + port + "/");
    }

    public static synchronized int start(int port) throws IOException {
        return start(port, null);
    }

    /** Starts on the port (0 = a free one) and returns the port it listens on. */
    public static synchronized int start(int port, String dataFile) throws IOException {
        stop();
        load(dataFile);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", BackendServer::handle);
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.start();
        return server.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** While set, every request is answered with the maintenance code and this message. */
    public static void setMaintenance(String message) {
        maintenance = message;
    }

    /** Sets a value of the settings row (e.g. imHost, imPort: where the IM login config sends the app). */
    public static void setting(String key, Object value) {
        if (table("settings").isEmpty()) {
            table("settings").add(new JSONObject());
        }
        table("settings").getJSONObject(0).put(key, value);
    }

    /** The last SMS code issued for a mobile number (what the user would read on the phone). */
    public static String smsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    /** Bodies received for an endpoint, oldest first. */
    public static List<String> received(String endpoint) {
        List<String> list = received.get(endpoint);
        return list == null ? new ArrayList<String>() : list;
    }

    /** The nickname of a user it holds (a user, or a bid's borrower, as im_userinfo_detail finds them); null for none. */
    public static String nickName(String userId) {
        JSONObject row = find(table("users"), "userId", userId);
        if (row == null) row = find(table("bids"), "userId", userId);
        return row == null ? null : row.getString("nickName");
    }

    /** Whether a later login of the same user replaced this login token. */
    public static boolean replaced(String token) {
        return kickedTokens.containsKey(token);
    }

    public static JSONArray table(String name) {
        return tables.computeIfAbsent(name, k -> new JSONArray());
    }

    private static void load(String dataFile) throws IOException {
        File file = new File(dataFile != null ? dataFile : "stubs/server/data.json");
        String text;
        if (file.exists()) {
            text = new String(Files.readAllBytes(file.toPath()), "UTF-8");
        } else {
            InputStream in = BackendServer.class.getResourceAsStream("data.json");
            if (in == null) {
                throw new IOException("data file not found: " + file.getAbsolutePath());
            }
            text = new String(readAll(in), "UTF-8");
        }
        JSONObject data = JSON.parseObject(text);
        routes = data.getJSONObject("routes");
        tables.clear();
        tokens.clear();
        kickedTokens.clear();
        maintenance = null;
        smsCodes.clear();
        received.clear();
        JSONObject seed = data.getJSONObject("tables");
        for (String name : seed.keySet()) {
            tables.put(name, seed.getJSONArray(name));
        }
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String endpoint = endpoint(exchange.getRequestURI().getRawPath());
        String body = new String(readAll(exchange.getRequestBody()), "UTF-8");
        received.computeIfAbsent(endpoint, k -> java.util.Collections.synchronizedList(new ArrayList<String>())).add(body);
        JSONObject params = params(body, exchange.getRequestURI().getRawQuery());
        String token = exchange.getRequestHeaders().getFirst("token");
        String cookies = exchange.getRequestHeaders().getFirst("Cookie");
        if (token == null && cookies != null) {
            // the IM-HTTP requests carry the login token as the im_token cookie
            for (String cookie : cookies.split(";")) {
                if (cookie.trim().startsWith("im_token=")) {
                    token = cookie.trim().substring(9);
                }
            }
        }
        // the old API (ApiClient) posts a form with a jsonString field and the login token as
        // userToken, and reads {Result, Message, Data}
        boolean oldApi = params.containsKey("jsonString");
        if (token == null && oldApi) {
            token = params.getString("userToken");
        }
        JSONObject fileRoute = routes.getJSONObject(endpoint);
        if (fileRoute != null && fileRoute.containsKey("upload")) {
            // "upload": "imFiles": the file posted (base64, "file") into the table's row that the
            // address's fileId names (a chat picture or voice note), as a plain file
            JSONObject held = find(table(fileRoute.getString("upload")), "fileId", params.getString("fileId"));
            byte[] file = held == null ? new byte[0] : java.util.Base64.getMimeDecoder().decode(held.getString("file"));
            exchange.sendResponseHeaders(held == null ? 404 : 200, held == null ? -1 : file.length);
            OutputStream os = exchange.getResponseBody();
            os.write(file);
            os.close();
            return;
        }
        if (fileRoute != null && fileRoute.containsKey("file")) {
            // "file": "appVersions": the bytes of the "apk" field of the table's first row (the
            // package the app's update downloads), as a plain file
            JSONArray rows = table(fileRoute.getString("file"));
            byte[] file = (rows.isEmpty() ? "" : rows.getJSONObject(0).getString("apk")).getBytes("UTF-8");
            exchange.getResponseHeaders().add("Content-Type", "application/vnd.android.package-archive");
            exchange.sendResponseHeaders(200, file.length);
            OutputStream os = exchange.getResponseBody();
            os.write(file);
            os.close();
            return;
        }
        // (or by its whole path: the platform's own h5 pages, "html5/project/recharge/"; a path of the
        // "pages" table is the "page" route's: the platform's plain pages, each its row)
        JSONObject page = routes.getJSONObject(routes.containsKey(endpoint) ? endpoint
                : find(table("pages"), "path", endpoint) != null ? "page" : endpoint.substring(endpoint.lastIndexOf('/') + 1));
        // "htmlUnless": "payPassword": the page answers only a post without that field (the custody
        // bank's form, whose own post with it the route answers)
        if (page != null && page.containsKey("html") && !params.containsKey(page.getString("htmlUnless"))) {
            // "html": a page of an outside service that the app shows in a web view, named by the
            // path's last part (the e-signing authorisation page, whose path names the user)
            String text = page.getString("html");
            StringBuilder posted = new StringBuilder();
            for (String key : params.keySet()) {
                // "{posted}": what the app posted, as the form's hidden fields (a custody bank's form,
                // which posts it back with what the user types: the pay password)
                posted.append("<input type=\"hidden\" name=\"").append(key).append("\" value=\"").append(params.get(key)).append("\">");
            }
            text = text.replace("{posted}", posted);
            JSONObject spec = page.getJSONObject("row");
            // "param" and "also" as for a route's "row" (the loan that a loan's page names, running or ended)
            String named = spec == null ? null : params.getString(spec.containsKey("param") ? spec.getString("param") : spec.getString("key"));
            // an address that names no row names it by its path ("page": the pages table's row of that path)
            named = named == null ? endpoint : named;
            JSONObject held = spec == null ? null : find(table(spec.getString("table")), spec.getString("key"), named);
            JSONObject also = spec == null ? null : spec.getJSONObject("also");
            held = held == null && also != null ? find(table(also.getString("table")), also.getString("key"), named) : held;
            if (held != null) {
                // "row": {"table": "notices", "key": "noticeId"}: the fields of the row the address names too (a notice's page)
                params.putAll(held);
                // "fields": {"paid": "$count..."}: more fields, templates over that row (a loan's periods paid and left)
                params.putAll(page.containsKey("fields") ? (JSONObject) fill(page.get("fields"), null, held) : new JSONObject());
            }
            JSONObject each = page.getJSONObject("each");
            StringBuilder lines = new StringBuilder();
            for (Object o : each == null ? new JSONArray() : table(each.getString("table"))) {
                // "each": {"table": "speedLoanCities", "within": "citys", "item": "<li>{city}</li>"}: an item
                // per row of the table (per entry of the row's "within" list) at "{rows}" (the cities a loan is open to)
                for (Object entry : each.containsKey("within") ? ((JSONObject) o).getJSONArray(each.getString("within")) : java.util.Collections.singletonList(o)) {
                    JSONObject fields = new JSONObject();
                    fields.putAll((JSONObject) o);
                    fields.putAll((JSONObject) entry);
                    String item = each.getString("item");
                    for (String key : fields.keySet()) {
                        item = item.replace("{" + key + "}", fields.getString(key));
                    }
                    lines.append(item);
                }
            }
            text = text.replace("{rows}", lines);
            for (String key : params.keySet()) {
                // "{amount}": a value the page's address carries (the terms a protocol page shows)
                text = text.replace("{" + key + "}", String.valueOf(params.get(key)));
            }
            byte[] html = text.getBytes("UTF-8");
            exchange.getResponseHeaders().add("Content-Type", "text/html;charset=UTF-8");
            exchange.sendResponseHeaders(200, html.length);
            OutputStream os = exchange.getResponseBody();
            os.write(html);
            os.close();
            return;
        }
        JSONObject reply;
        try {
            request.set(params);
            // one request at a time: the answers read and change the data that the stand-in holds
            synchronized (BackendServer.class) {
                reply = answer(endpoint, params, token);
            }
        } catch (RuntimeException e) {
            reply = envelope(BAD_INPUT, String.valueOf(e.getMessage()), null);
        }
        JSONObject route = routes.getJSONObject(endpoint);
        JSONObject byParam = route == null ? null : route.getJSONObject("byParam");
        for (String param : byParam == null ? new java.util.HashSet<String>() : byParam.keySet()) {
            // a request that a "byParam" route answers is wrapped as that route says (a user's IM details asked by business id)
            route = params.containsKey(param) ? routes.getJSONObject(byParam.getString(param)) : route;
        }
        if (route != null && "im".equals(route.getString("envelope"))) {
            // the IM-HTTP services answer {code, msg, data}, code 0 on success
            JSONObject im = new JSONObject(true);
            im.put("code", OK.equals(reply.getString("respCode")) ? 0 : 1);
            im.put("msg", reply.getString("message"));
            im.put("data", reply.get("data"));
            reply = im;
        }
        if (oldApi || route != null && "old".equals(route.getString("envelope"))) {
            // the old API's picture uploads answer {Result, Message, Data}, Result 1 on success
            JSONObject old = new JSONObject(true);
            old.put("Result", OK.equals(reply.getString("respCode")) ? 1 : 0);
            old.put("Message", reply.getString("message"));
            old.put("Data", reply.get("data"));
            reply = old;
        }
        byte[] out = reply.toJSONString().getBytes("UTF-8");
        exchange.getResponseHeaders().add("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(200, out.length);
        OutputStream os = exchange.getResponseBody();
        os.write(out);
        os.close();
    }

    /** "/im/user_login" -> "user_login"; "/civet/pointing_data&eventType=PageTrace" -> "pointing_data". */
    static String endpoint(String rawPath) {
        String path = rawPath.startsWith("/") ? rawPath.substring(1) : rawPath;
        for (String prefix : PREFIXES) {
            if (path.startsWith(prefix + "/")) {
                path = path.substring(prefix.length() + 1);
                break;
            }
        }
        int cut = path.indexOf('&');
        return cut >= 0 ? path.substring(0, cut) : path;
    }

    private static JSONObject params(String body, String query) throws IOException {
        JSONObject params = new JSONObject();
        String text = body.trim();
        if (text.startsWith("{")) {
            params.putAll(JSON.parseObject(text));
        } else if (text.startsWith("[")) {
            params.put("list", JSON.parseArray(text));
        } else {
            addForm(params, text);
        }
        addForm(params, query);
        return params;
    }

    private static void addForm(JSONObject params, String form) throws IOException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
    }

    private static JSONObject answer(String endpoint, JSONObject params, String token) {
        JSONObject route = routes.getJSONObject(endpoint);
        if (route == null) {
            // a path with no route of its own: refused, and named on stderr so that it can be given one
            System.err.println("[catch-all] " + endpoint);
            route = routes.getJSONObject("*");
        }
        // "byParam": {"pageNumber": "day_stat_by_page"}: a request that posts that param is answered
        // by the named route (one path whose clients expect different shapes)
        JSONObject byParam = route.getJSONObject("byParam");
        for (String param : byParam == null ? new java.util.HashSet<String>() : byParam.keySet()) {
            if (params.containsKey(param)) {
                route = routes.getJSONObject(byParam.getString(param));
            }
        }
        if (route.containsKey("like")) {
            // "like": "anoloan_repay": that route's keys, with this route's laid over them (the same job asked another way)
            JSONObject like = routes.getJSONObject(route.getString("like")).clone();
            like.remove("byParam");
            like.putAll(route);
            route = like;
        }
        if (maintenance != null) {
            return envelope(MAINTENANCE, maintenance, null);
        }
        if (route.containsKey("error")) {
            // "error": [code, message]: the path is refused with the app's code
            return envelope(route.getJSONArray("error").getString(0), route.getJSONArray("error").getString(1), null);
        }
        JSONObject user = token == null ? null : find(table("users"), "userId", tokens.get(token));
        if (user == null && route.getBooleanValue("bankForm")) {
            // a custody bank page posted back: the bank acts for the platform user its form names
            user = find(table("users"), "userId", params.getString("userId"));
        }
        if (route.getBooleanValue("login") && user == null && token != null && kickedTokens.containsKey(token)) {
            return envelope(KICKED, "您的账号已在其他设备登录", null);
        }
        if (route.getBooleanValue("login") && user == null) {
            return envelope(NOT_LOGIN, "请先登录", null);
        }
        JSONObject unless = route.getJSONObject("unlessUser");
        for (String field : unless == null || user == null ? new java.util.HashSet<String>() : unless.keySet()) {
            // "unlessUser": {"nonePwdInvest": "invest_confirm_form"}: a user without that setting on
            // is answered by the named route (an investment made on the custody bank's form)
            if (user.getIntValue(field) != 1) {
                route = routes.getJSONObject(unless.getString(field));
            }
        }
        for (Object field : route.getJSONArray("required") == null ? new JSONArray() : route.getJSONArray("required")) {
            if (params.getString((String) field) == null || params.getString((String) field).isEmpty()) {
                return envelope(BAD_INPUT, "缺少参数:" + field, null);
            }
        }
        JSONObject patterns = route.getJSONObject("patterns");
        for (String field : patterns == null ? new java.util.HashSet<String>() : patterns.keySet()) {
            // {"idCard": ["^\\d{17}[\\dXx]$", "USR19030", "身份证号码格式不正确"]}: the app's code on a bad value
            JSONArray rule = patterns.getJSONArray(field);
            if (params.getString(field) == null || !params.getString(field).matches(rule.getString(0))) {
                return envelope(rule.getString(1), rule.getString(2), null);
            }
        }
        // "row": {"table": "bids", "key": "projectId"}: the row the request names, "$row" in the answer
        JSONObject row = null;
        if (route.containsKey("row")) {
            // "param" names the request field when it differs from the column ("ProjectId" -> projectId)
            JSONObject spec = route.getJSONObject("row");
            String param = spec.containsKey("param") ? spec.getString("param") : spec.getString("key");
            // "where": {"status": 1}: the first of the rows with those values (a loan's first period not yet paid)
            row = find(where(table(spec.getString("table")), spec.getJSONObject("where")), spec.getString("key"), params.getString(param));
            if (row == null && spec.containsKey("also")) {
                // "also": where else the named row may stand (a smart package asked for by its id as a project)
                JSONObject also = spec.getJSONObject("also");
                row = find(table(also.getString("table")), also.getString("key"), params.getString(param));
            }
            if (row == null && params.getString(param) != null && !spec.getBooleanValue("optional")) {
                return envelope(BAD_INPUT, "记录不存在", null);
            }
        }
        // "same": {"IdentityCard": ["$last.identities.idCard", "USR19031", "..."]}: refused unless the
        // posted value equals what the stand-in holds (the user's ID number, their pay password)
        JSONObject sameRules = route.getJSONObject("same");
        for (String field : sameRules == null ? new java.util.HashSet<String>() : sameRules.keySet()) {
            JSONArray rule = sameRules.getJSONArray(field);
            if (!String.valueOf(fill(rule.getString(0), user, row)).equals(params.getString(field))) {
                return envelope(rule.getString(1), rule.getString(2), null);
            }
        }
        JSONArray refuse = route.getJSONArray("refuse");
        if (refuse != null && row != null && row.get(refuse.getString(0)) != null) {
            // ["invitationId", code, message, data]: the named row with that column set is refused
            // (a grab of an order whose company invites the user first)
            return envelope(refuse.getString(1), refuse.getString(2), fill(refuse.get(3), user, row));
        }
        String op = route.getString("op");
        if ("sms".equals(op)) {
            String mobile = first(params, "loginMobileNo", "mobileNo", "mobile", "phone", "Phone");
            if (mobile == null && user != null) {
                mobile = user.getString("mobileNo");
            }
            if (mobile == null || !mobile.matches("1\\d{10}")) {
                return envelope(BAD_INPUT, "手机号码格式不正确", null);
            }
            String code = String.valueOf(100000 + random.nextInt(900000));
            // "digits": {"2": 7}: the code's length for the posted bizType (the login screens take 7 digits)
            JSONObject digits = route.getJSONObject("digits");
            for (int i = 6; digits != null && i < digits.getIntValue(String.valueOf(params.get("bizType"))); i++) {
                code += random.nextInt(10);
            }
            if (route.containsKey("unknownUserData") && find(table("users"), "mobileNo", mobile) == null) {
                return envelope(OK, "", route.get("unknownUserData"));
            }
            smsCodes.put(mobile, code);
            System.out.println("[sms] " + mobile + " -> " + code);
            return envelope(OK, "", fill(route.get("data"), user, row));
        } else if ("checkSms".equals(op) || "reset".equals(op)) {
            String mobile = first(params, "loginMobileNo", "mobileNo", "mobile", "phone", "Phone");
            if (mobile == null && user != null) {
                mobile = user.getString("mobileNo");
            }
            String code = first(params, "smsCode", "checkCode", "code", "MsgCode", "msgCode");
            if (mobile == null || code == null || !code.equals(smsCodes.get(mobile))) {
                if (route.containsKey("wrongData")) {
                    return envelope(OK, "", route.get("wrongData"));
                }
                return envelope(BAD_INPUT, "验证码错误", null);
            }
            JSONObject found = find(table("users"), "mobileNo", mobile);
            if (route.getBooleanValue("bind")) {
                // "bind": the number's account takes the third-party sign-in posted (third_bind_open_id):
                // a number with no account, a locked one and one bound on that platform already are
                // refused; the binding goes into the table, shaped by "entry", and the account is logged in
                if (found == null) {
                    return envelope(BAD_INPUT, "账号不存在", null);
                }
                if (found.getIntValue("failedLogins") >= 5) {
                    return envelope(LOGIN_LOCKED, "账号已锁定，请通过忘记密码解锁", null);
                }
                JSONObject entry = (JSONObject) fill(route.get("entry"), found, params);
                for (Object o : (JSONArray) fill("$mine." + route.getString("table"), found, null)) {
                    if (String.valueOf(entry.get("platformId")).equals(((JSONObject) o).getString("platformId"))) {
                        return envelope("USR19067", "该账号已绑定过该平台的账号", null); // the app's code for it
                    }
                }
                if (entry.get("openId") != null) {
                    table(route.getString("table")).add(entry);
                }
                smsCodes.remove(mobile);
                return envelope(OK, "", login(found));
            }
            if ("reset".equals(op)) {
                if (found == null) {
                    return envelope(BAD_INPUT, "账号不存在", null);
                }
                found.put("password", params.getString("password"));
                found.remove("failedLogins"); // a reset password unlocks the account
                found.remove("smsLogin"); // and the next login needs no SMS code
                smsCodes.remove(mobile);
            }
            if (route.containsKey("sets") && user != null) {
                user.putAll((JSONObject) fill(route.getJSONObject("sets"), user, row));
            }
            if (route.containsKey("entry")) {
                // what the code confirms goes into the table, shaped by "entry" from the request
                // (the card a custody bank binds)
                table(route.getString("table")).add((JSONObject) fill(route.get("entry"), user, params));
            }
            return envelope(OK, "", fill(route.get("data"), user, row));
        } else if ("register".equals(op)) {
            // the older registration (login_register_server) posts Phone, PassWord and MsgCode
            String mobile = first(params, "loginMobileNo", "Phone");
            String sms = first(params, "smsCode", "MsgCode");
            if (find(table("users"), "mobileNo", mobile) != null) {
                return envelope(ACCOUNT_EXIST, "账号已存在", null);
            }
            if (mobile == null || sms == null || !sms.equals(smsCodes.get(mobile))) {
                return envelope(BAD_INPUT, "验证码错误", null);
            }
            JSONObject fresh = (JSONObject) fill(route.getJSONObject("template"), null, null);
            int id = 100000 + table("users").size();
            // an id that any table's row already names (a seeded borrower, friend or guarantor) is skipped
            while (JSON.toJSONString(tables).contains("\"" + id + "\"")) {
                id++;
            }
            fresh.put("userId", String.valueOf(id));
            fresh.put("mobileNo", mobile);
            fresh.put("password", first(params, "password", "PassWord"));
            table("users").add(fresh);
            JSONObject data = login(fresh);
            if (route.getBooleanValue("wrap")) {
                // the older registration reads the user and its token apart: {user, userToken}
                JSONObject wrapped = new JSONObject();
                wrapped.put("userToken", data.remove("token"));
                wrapped.put("user", data);
                data = wrapped;
            }
            return envelope(OK, "", data);
        } else if ("thirdLogin".equals(op)) {
            // an open id bound to a user logs that user in (bindType 1); an unbound one is sent to
            // bind a phone (bindType 2)
            JSONObject bind = find(table("thirdBinds"), "openId", params.getString("openId"));
            if (bind == null || !bind.getString("platformId").equals(params.getString("platformId"))) {
                JSONObject unbound = new JSONObject();
                unbound.put("bindType", 2);
                return envelope(OK, "", unbound);
            }
            JSONObject data = login(find(table("users"), "userId", bind.getString("userId")));
            data.put("bindType", 1);
            return envelope(OK, "", data);
        } else if ("login".equals(op)) {
            // the login posts {loginMobileNo, password}, with smsCode once one is asked for
            String mobile = first(params, "loginMobileNo", "phone");
            String sms = first(params, "smsCode", "msgCode");
            JSONObject found = find(table("users"), "mobileNo", mobile);
            boolean bySms = sms != null && sms.equals(smsCodes.get(mobile));
            if (found != null && found.getIntValue("failedLogins") >= 5) {
                return envelope(LOGIN_LOCKED, "账号已锁定，请通过忘记密码解锁", null);
            }
            if (found != null && found.get("smsLogin") != null && !bySms) {
                // an account that must confirm this login by SMS (get_sms_status refused it); no code asks for one
                return sms == null || sms.isEmpty() ? envelope(WRONG_PASSWORD, "为了您的账户安全，请输入短信验证码", null)
                        : envelope(BAD_INPUT, "验证码错误", null);
            }
            // a posted password must match; an SMS code alone logs in where no password is posted
            if (found == null || !(params.getString("password") == null ? bySms : found.getString("password").equals(params.getString("password")))) {
                // the third wrong try asks for an SMS code from then on, the fourth is the last chance, the fifth locks
                int failed = found == null ? 0 : found.getIntValue("failedLogins") + 1;
                if (failed >= 3) {
                    found.put("failedLogins", failed);
                    found.put("smsLogin", 1);
                    return failed == 3 ? envelope(WRONG_PASSWORD, "为了您的账户安全，请输入短信验证码", null)
                            : failed == 4 ? envelope(LAST_CHANCE, "密码错误，您还有1次机会", null) : envelope(LOGIN_LOCKED, "账号已锁定，请通过忘记密码解锁", null);
                }
                if (found != null) {
                    found.put("failedLogins", failed);
                }
                return envelope(LOGIN_FAILED, "账号或密码错误", null);
            }
            found.remove("smsLogin");
            found.remove("failedLogins");
            return envelope(OK, "", login(found));
        } else if ("loginState".equals(op)) {
            // the number's state (the row) as the login counts its wrong passwords: locked after the
            // fifth, one try left after the fourth, an SMS code asked for from the third (or when set)
            int failed = row == null ? 0 : row.getIntValue("failedLogins");
            if (failed >= 4) {
                return failed == 4 ? envelope(LAST_CHANCE, "密码错误，您还有1次机会", null) : envelope(LOGIN_LOCKED, "账号已锁定，请通过忘记密码解锁", null);
            }
            if (row != null && row.get("smsLogin") != null) {
                return envelope(SMS_NEEDED, "为了您的账户安全，请输入短信验证码", null);
            }
            return envelope(OK, "", null);
        } else if ("save".equals(op)) {
            JSONObject saved = new JSONObject(params);
            // a field checked by "same" is not kept (the pay password a bank's form asks for, beside a card)
            saved.keySet().removeAll(sameRules == null ? new java.util.HashSet<String>() : sameRules.keySet());
            if (user != null) {
                saved.put("userId", user.getString("userId"));
            }
            if (route.containsKey("stamp")) {
                // what the server settles on what it accepts (e.g. the name/ID check passed)
                saved.putAll((JSONObject) fill(route.getJSONObject("stamp"), user, saved));
            }
            JSONObject lookup = route.getJSONObject("lookup");
            for (String field : lookup == null ? new java.util.HashSet<String>() : lookup.keySet()) {
                // {"bankType": ["banks", "bankTypeId"]}: the row of that table the posted key names
                // (the bank of a submitted card)
                String key = lookup.getJSONArray(field).getString(1);
                saved.put(field, find(table(lookup.getJSONArray(field).getString(0)), key, params.getString(key)));
            }
            if (route.containsKey("id")) {
                // a new record (a loan, a post): its id and the time it was kept, "$row.<id>" in the answer
                saved.put(route.getString("id"), nextId());
                saved.put("time", System.currentTimeMillis());
            }
            JSONArray grade = route.getJSONArray("grade");
            if (grade != null) {
                // ["score", "level", 40, 70]: the band the posted value falls in (1 up to 40, 2 up to 70, else 3)
                int band = 1;
                for (int i = 2; i < grade.size() && params.getIntValue(grade.getString(0)) > grade.getIntValue(i); i++) {
                    band++;
                }
                saved.put(grade.getString(1), band);
            }
            table(route.getString("table")).add(saved);
            if (route.containsKey("alsoTable")) {
                // "alsoTable": "anoSpreads": the record is kept there too (a loan lent on is a spread of the user's as well)
                table(route.getString("alsoTable")).add(saved);
            }
            if (route.containsKey("notify")) {
                // "notify": "friend_imid": the IM stand-in hands the request on to the user that field names
                notifyIm(user, saved.getString(route.getString("notify")), saved.getString("friend_request"), 1);
            }
            if (route.containsKey("sets") && user != null) {
                user.putAll((JSONObject) fill(route.getJSONObject("sets"), user, saved));
            }
            if (row != null && route.containsKey("rowSets")) {
                // what the save settles on the named row (a published report ends its investigation);
                // "every": on each row of its table with the named row's key (each custody account of the user)
                JSONObject spec = route.getJSONObject("row");
                JSONObject sets = (JSONObject) fill(route.getJSONObject("rowSets"), user, row);
                for (Object o : spec.getBooleanValue("every") ? where(table(spec.getString("table")), new JSONObject().fluentPut(spec.getString("key"), row.get(spec.getString("key")))) : java.util.Collections.singletonList(row)) {
                    ((JSONObject) o).putAll(sets);
                }
            }
            return envelope(OK, "", fill(route.get("data"), user, row != null ? row : saved));
        } else if ("password".equals(op)) {
            // {"check": "oldPassword", "set": "newPassword"}: the user's password is replaced
            if (!user.getString("password").equals(params.getString(route.getString("check")))) {
                return envelope(WRONG_PASSWORD, "原密码错误", null);
            }
            user.put("password", params.getString(route.getString("set")));
            return envelope(OK, "", fill(route.get("data"), user, row));
        } else if ("debit".equals(op)) {
            // the amount comes off the user's balance and off the named row's "rowField"
            // (a bid's remaining amount); above either it is refused; the order is kept
            // "amountParam" names the request field when it is not "amount" (the old API's "Amount")
            // "amountRowField" takes the amount from the named row instead (what is due on it)
            java.math.BigDecimal amount = route.containsKey("amountRowField") && row != null ? row.getBigDecimal(route.getString("amountRowField"))
                    : new java.math.BigDecimal(params.getString(route.containsKey("amountParam") ? route.getString("amountParam") : "amount"));
            String rowField = route.getString("rowField");
            if (amount.signum() <= 0) {
                return envelope(BAD_INPUT, "金额不正确", null);
            }
            if (row != null && rowField != null && amount.compareTo(row.getBigDecimal(rowField)) > 0) {
                return envelope(BAD_INPUT, "超出可投金额", null);
            }
            // "prize": {"table", "param", "key", "value", "used"}: the user's unused coupon that the
            // request names is used up, and its cash value pays that part of the amount
            JSONObject prize = null;
            java.math.BigDecimal charge = amount;
            if (route.containsKey("prize")) {
                JSONObject spec = route.getJSONObject("prize");
                prize = find(table(spec.getString("table")), spec.getString("key"), params.getString(spec.getString("param")));
                if (prize != null && (prize.getIntValue(spec.getString("used")) == 1 || !user.getString("userId").equals(prize.getString("userId")))) {
                    return envelope(BAD_INPUT, "红包不可用", null);
                }
                if (prize != null) {
                    charge = amount.subtract(prize.getBigDecimal(spec.getString("value"))).max(java.math.BigDecimal.ZERO);
                    prize.put(spec.getString("used"), 1);
                }
            }
            java.math.BigDecimal prizePaid = amount.subtract(charge);
            // "accounts": {"2": "balance", "3": "loanBalance"}: the posted accountRole names the field of
            // the account it comes off (a withdrawal from the borrowing account); none posted, the investing one
            String account = route.containsKey("accounts") && params.containsKey("accountRole") ? route.getJSONObject("accounts").getString(params.getString("accountRole")) : "balance";
            if (account == null) {
                return envelope(BAD_INPUT, "账户不存在", null);
            }
            java.math.BigDecimal balance = user.getBigDecimal(account) == null ? java.math.BigDecimal.ZERO : user.getBigDecimal(account);
            if (route.containsKey("fee") && params.getString(route.getString("fee")) != null) {
                // "fee": "fee": the posted fee comes off the balance too, kept on the order (a withdrawal's);
                // when the balance can't pay it beside the amount, it is taken out of the amount
                java.math.BigDecimal withFee = charge.add(params.getBigDecimal(route.getString("fee")));
                charge = withFee.compareTo(balance) > 0 ? charge : withFee;
            }
            if (charge.compareTo(balance) > 0) {
                if (prize != null) {
                    prize.put(route.getJSONObject("prize").getString("used"), 0);
                }
                return envelope(NO_BALANCE, "余额不足", null);
            }
            user.put(account, balance.subtract(charge));
            if (row != null && rowField != null) {
                row.put(rowField, row.getBigDecimal(rowField).subtract(amount));
            }
            if (row != null && route.containsKey("rowOwes")) {
                // "rowOwes": "RepaymentAmount": what the row's owner owes grows by the amount (a loan lent on)
                String owes = route.getString("rowOwes");
                row.put(owes, (row.getBigDecimal(owes) == null ? java.math.BigDecimal.ZERO : row.getBigDecimal(owes)).add(amount));
                // and the amount goes into the owner's balance (the money lent reaches the borrower)
                JSONObject owner = find(table("users"), "userId", row.getString("userId"));
                if (owner != null) {
                    owner.put("balance", (owner.getBigDecimal("balance") == null ? java.math.BigDecimal.ZERO : owner.getBigDecimal("balance")).add(amount));
                }
            }
            if (row != null && route.containsKey("rowSets")) {
                // what the purchase settles on the named row (a debt sold once is gone; a loan repaid in full ends)
                row.putAll((JSONObject) fill(route.getJSONObject("rowSets"), user, row));
            }
            JSONObject order = new JSONObject(params);
            order.put("amount", amount);
            order.put("charged", charge); // what left the balance, a fee with it or taken out of it (a withdrawal's bill)
            order.put("userId", user.getString("userId"));
            // "keep": {"borrowRate": "yearInterestRate"}: fields of the named row kept on the order
            // (what was bought); "stamp": fields the order starts with (its state)
            JSONObject keep = route.getJSONObject("keep");
            for (String key : keep == null || row == null ? new java.util.HashSet<String>() : keep.keySet()) {
                // "loanUsage|Title": the first of them that the row holds (a bid's field, or a project's under investigation)
                Object kept = null;
                for (String field : keep.getString(key).split("\\|")) {
                    kept = kept != null ? kept : row.get(field);
                }
                order.put(key, kept);
            }
            if (route.containsKey("stamp")) {
                // as for "save": templates over the order (e.g. "$row.Amount")
                order.putAll((JSONObject) fill(route.getJSONObject("stamp"), user, order));
            }
            order.put(route.getString("id"), nextId());
            order.put("time", System.currentTimeMillis());
            if (row != null && rowField != null) {
                order.put(rowField, row.get(rowField));
            }
            table(route.getString("table")).add(order);
            if (route.containsKey("alsoTable")) {
                // "alsoTable": "guaranteeOrders": the order is kept there too (a report's guarantee is a guarantee as well)
                table(route.getString("alsoTable")).add(order);
            }
            if (row != null && route.containsKey("spread")) {
                // "spread": {"table", "key", "field", "keep", "stamp", "count"}: the amount goes into the rows of
                // that table whose key holds the named row's (a package's bids), each in turn taking what its field has
                // room for (what no row has room for stays unplaced); each share is an order of its own in the route's
                // table, its fields kept from that row and stamped as for "keep" and "stamp", the order's id under
                // "partOf" (a part is counted in its order, not again among the user's own); the order keeps their number under "count"
                JSONObject spec = route.getJSONObject("spread");
                String field = spec.getString("field");
                java.math.BigDecimal left = amount;
                int parts = 0;
                for (Object o : where(table(spec.getString("table")), new JSONObject().fluentPut(spec.getString("key"), row.get(spec.getString("key"))))) {
                    JSONObject into = (JSONObject) o;
                    java.math.BigDecimal share = left.min(into.getBigDecimal(field));
                    if (share.signum() <= 0) {
                        continue;
                    }
                    into.put(field, into.getBigDecimal(field).subtract(share));
                    left = left.subtract(share);
                    JSONObject part = new JSONObject();
                    part.put("userId", user.getString("userId"));
                    part.put("amount", share);
                    for (String key : spec.getJSONObject("keep").keySet()) {
                        part.put(key, into.get(spec.getJSONObject("keep").getString(key)));
                    }
                    part.putAll((JSONObject) fill(spec.getJSONObject("stamp"), user, part));
                    part.put("partOf", order.get(route.getString("id")));
                    part.put(route.getString("id"), nextId());
                    part.put("time", order.get("time"));
                    table(route.getString("table")).add(part);
                    parts++;
                }
                order.put(spec.getString("count"), parts);
            }
            bill(route, user, order);
            if (row != null && route.containsKey("payOut")) {
                // the amount reaches the named row's lenders (a repayment of an anonymous loan)
                payOut(route.getJSONObject("payOut"), row, amount);
            }
            JSONObject owner = route.containsKey("ownerBill") && row != null ? find(table("users"), "userId", row.getString("userId")) : null;
            if (owner != null) {
                // "ownerBill": {"bill", "billMonth"}: the row's owner's bill of the amount that reached him (a loan's 借款)
                bill(route.getJSONObject("ownerBill"), owner, order);
            }
            if (prize != null && route.containsKey("prizeBill")) {
                // "prizeBill": {"bill", "billMonth"}: what the coupon paid, as a bill of its own (红包奖励),
                // so that the bills add up to what left the balance
                JSONObject paid = order.clone();
                paid.put("amount", prizePaid);
                bill(route.getJSONObject("prizeBill"), user, paid);
            }
            return envelope(OK, "", fill(route.get("data"), user, order));
        } else if ("credit".equals(op)) {
            // the amount goes onto the user's balance (a recharge the custody bank confirms); the order is kept
            java.math.BigDecimal amount = new java.math.BigDecimal(params.getString("amount"));
            if (amount.signum() <= 0) {
                return envelope(BAD_INPUT, "金额不正确", null);
            }
            user.put("balance", user.getBigDecimal("balance").add(amount));
            JSONObject order = new JSONObject(params);
            order.put(route.getString("id"), nextId());
            order.put("time", System.currentTimeMillis());
            table(route.getString("table")).add(order);
            bill(route, user, order);
            return envelope(OK, "", fill(route.get("data"), user, order));
        } else if ("transfer".equals(op)) {
            // the amount moves between the user's own accounts: "accounts" {"2": "balance", "3":
            // "loanBalance"} names the field that holds each account role's balance
            JSONObject accounts = route.getJSONObject("accounts");
            String from = accounts.getString(params.getString("payAccountUserRole"));
            String to = accounts.getString(params.getString("receiveAccountUserRole"));
            java.math.BigDecimal amount = new java.math.BigDecimal(params.getString("amount"));
            if (from == null || to == null || from.equals(to) || amount.signum() <= 0) {
                return envelope(BAD_INPUT, "金额不正确", null);
            }
            java.math.BigDecimal paying = user.getBigDecimal(from) == null ? java.math.BigDecimal.ZERO : user.getBigDecimal(from);
            java.math.BigDecimal receiving = user.getBigDecimal(to) == null ? java.math.BigDecimal.ZERO : user.getBigDecimal(to);
            if (amount.compareTo(paying) > 0) {
                return envelope(NO_BALANCE, "余额不足", null);
            }
            user.put(from, paying.subtract(amount));
            user.put(to, receiving.add(amount));
            JSONObject moved = new JSONObject(true);
            moved.put("transferSuccess", true);
            moved.put("payAccountBalance", user.get(from));
            moved.put("receiveAccountBalance", user.get(to));
            return envelope(OK, "", moved);
        } else if ("schedule".equals(op)) {
            // a plan for loanAmount over loanTerm months at the route's yearly rate, as the loan
            // screens show it before applying, by the posted repaymentTypeId: 2 每月付息到期还本 (the
            // interest monthly, the principal with the last), 1 到期还本息 (one row at the end),
            // else 5 每月等额本息 (equal instalments of principal and interest)
            // "params": ["totalAmount", "deadline", "investRate"]: the request's amount, term and
            // yearly rate in % (a posted project) in place of loanAmount, loanTerm and the route's rate
            // "of": {"loanAmount": "$row.contractAmount", ...}: those fields taken from the row the
            // request names (a bid's own plan)
            if (route.containsKey("of")) {
                params.putAll((JSONObject) fill(route.get("of"), user, row));
            }
            JSONArray names = route.getJSONArray("params");
            java.math.BigDecimal amount = new java.math.BigDecimal(params.getString(names == null ? "loanAmount" : names.getString(0)));
            int term = params.getIntValue(names == null ? "loanTerm" : names.getString(1));
            // "yearRate": 0.096, or "$termRate" the rate of the product and term the user chose
            Object yearRate = names == null ? fill(route.get("yearRate"), user, row) : params.getDoubleValue(names.getString(2)) / 100;
            if (amount.signum() <= 0 || term <= 0 || yearRate == null) {
                return envelope(BAD_INPUT, "借款金额或期限不正确", null);
            }
            double monthRate = Double.parseDouble(String.valueOf(yearRate)) / 12;
            double instalment = monthRate == 0 ? amount.doubleValue() / term
                    : amount.doubleValue() * monthRate * Math.pow(1 + monthRate, term) / (Math.pow(1 + monthRate, term) - 1);
            // each row's amount, interest and principal in cents (principal = amount - interest);
            // the last row's principal is what is left of the loan, so the principals add up to it
            java.math.BigDecimal left = round(amount.doubleValue());
            java.util.Calendar due = java.util.Calendar.getInstance();
            JSONArray plan = new JSONArray();
            int way = params.getIntValue("repaymentTypeId");
            for (int period = way == 1 ? term : 1; period <= term; period++) {
                java.math.BigDecimal interest = round(left.doubleValue() * monthRate * (way == 1 ? term : 1));
                java.math.BigDecimal principal = period == term ? left : way == 2 ? java.math.BigDecimal.ZERO : round(instalment).subtract(interest);
                left = left.subtract(principal);
                due.add(java.util.Calendar.MONTH, way == 1 ? term : 1);
                JSONObject item = new JSONObject(true);
                item.put("currentPeriod", way == 1 ? 1 : period);
                item.put("totalPeriod", way == 1 ? 1 : term);
                item.put("planType", 1);
                item.put("principal", principal);
                item.put("interest", interest);
                item.put("principalInterest", principal.add(interest));
                item.put("platformManageFee", 0);
                item.put("guaranteeServiceFee", 0);
                item.put("repaymentTotalAmount", principal.add(interest));
                item.put("refundDate", new java.text.SimpleDateFormat("yyyy-MM-dd").format(due.getTime()));
                plan.add(item);
            }
            if (route.getBooleanValue("costs")) {
                // the costs of a posted project (the fast loan's confirm page): its plan and totals
                double total = 0;
                for (Object o : plan) {
                    total += ((JSONObject) o).getDoubleValue("repaymentTotalAmount");
                }
                JSONObject cost = new JSONObject(true);
                cost.put("RepaymentTypeId", params.getIntValue("repaymentTypeId"));
                cost.put("Deadline", term);
                cost.put("BorrowerRate", params.getIntValue(names.getString(2)));
                cost.put("ContractAmount", amount);
                cost.put("FinalAmount", amount);
                cost.put("TotalInterest", round(total - amount.doubleValue()));
                // the guarantee fee: the posted guaranteeRate in % of the amount, for the whole term
                cost.put("GuaranteeRate", params.getIntValue("guaranteeRate"));
                cost.put("GuaranteeServiceFee", round(amount.doubleValue() * params.getDoubleValue("guaranteeRate") / 100));
                cost.put("LoanTotalServiceFee", cost.get("GuaranteeServiceFee"));
                cost.put("mRepaymentPlans", plan);
                return envelope(OK, "", cost);
            }
            if (route.getBooleanValue("summary")) {
                // the costs of the loan before it is submitted (the confirm page): the sum of the plan
                double total = 0;
                for (Object o : plan) {
                    total += ((JSONObject) o).getDoubleValue("repaymentTotalAmount");
                }
                JSONObject fee = new JSONObject(true);
                fee.put("contractAmount", amount);
                fee.put("handAmount", amount);
                fee.put("loanTerm", term);
                fee.put("loanUsage", params.getString("loanUsage"));
                fee.put("borrowerRate", new java.math.BigDecimal(String.valueOf(yearRate)).movePointRight(2));
                fee.put("loanInterest", round(total - amount.doubleValue()));
                fee.put("repaymentTotalAmount", round(total));
                fee.put("repaymentWay", 2);
                fee.put("bankCard", fill("$last.bankCards", user, null));
                return envelope(OK, "", fee);
            }
            if (route.getBooleanValue("remit")) {
                // a bid's plan as its investors see it (回款计划), were they to lend all of it from
                // today: each period's amount and interest, what has come back by then, the totals
                JSONArray records = new JSONArray();
                java.math.BigDecimal back = java.math.BigDecimal.ZERO;
                for (Object o : plan) {
                    back = back.add(((JSONObject) o).getBigDecimal("repaymentTotalAmount"));
                    JSONObject record = new JSONObject(true);
                    record.put("receiveDate", ((JSONObject) o).get("refundDate"));
                    record.put("receivableAmount", ((JSONObject) o).get("repaymentTotalAmount"));
                    record.put("receivableRate", ((JSONObject) o).get("interest"));
                    record.put("totalAmount", back);
                    records.add(record);
                }
                JSONObject remit = new JSONObject(true);
                remit.put("isInvest", 0);
                remit.put("projectState", 0);
                remit.put("investAmount", amount);
                remit.put("interestTotal", back.subtract(amount));
                remit.put("fullSuccessTime", new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()));
                remit.put("receivableRecords", records);
                return envelope(OK, "", remit);
            }
            return envelope(OK, "", plan);
        } else if ("settle".equals(op)) {
            // the user's unpaid rows of the table (a loan's plan) named by the request are paid
            // from the balance; the refund order is kept. refundType 2 (提前结清) pays every unpaid
            // period: their principal, and the interest of the current one only
            boolean full = "2".equals(String.valueOf(params.get("refundType")));
            java.math.BigDecimal due = java.math.BigDecimal.ZERO;
            java.math.BigDecimal principal = java.math.BigDecimal.ZERO;
            List<JSONObject> unpaid = new ArrayList<>();
            for (Object o : table(route.getString("plans"))) {
                JSONObject plan = (JSONObject) o;
                boolean current = plan.getIntValue("canRefund") == 1;
                if (plan.getString("userId").equals(user.getString("userId")) && (current || full && plan.getIntValue("status") == 1)
                        && String.valueOf(params.get("projectId")).equals(plan.getString("projectId"))) {
                    unpaid.add(plan);
                    due = due.add(current ? plan.getBigDecimal("amount") : plan.getBigDecimal("principal"));
                    principal = principal.add(plan.getBigDecimal("principal"));
                }
            }
            if (unpaid.isEmpty()) {
                return envelope(BAD_INPUT, "没有待还款项", null);
            }
            if (due.compareTo(user.getBigDecimal("balance")) > 0) {
                return envelope(NO_BALANCE, "余额不足", null);
            }
            user.put("balance", user.getBigDecimal("balance").subtract(due));
            for (JSONObject plan : unpaid) {
                plan.put("canRefund", 0);
                plan.put("status", 2); // paid
            }
            // the plan's next period becomes repayable; "loans": the loan's record moves on to it
            JSONObject loan = route.containsKey("loans") ? find(table(route.getString("loans")), "projectId", String.valueOf(params.get("projectId"))) : null;
            JSONObject paid = unpaid.get(unpaid.size() - 1);
            boolean over = true;
            for (Object o : table(route.getString("plans"))) {
                JSONObject next = (JSONObject) o;
                if (paid.getString("projectId").equals(next.getString("projectId")) && next.getIntValue("currentPeriod") == paid.getIntValue("currentPeriod") + 1) {
                    next.put("canRefund", 1);
                    if (loan != null) {
                        loan.put("currentPeriod", next.get("currentPeriod"));
                        loan.put("refundDate", next.get("refundDate"));
                    }
                }
                over &= !(paid.getString("projectId").equals(next.getString("projectId")) && next.getIntValue("status") == 1);
            }
            // no period left unpaid: the loan's record leaves "loans" for "ended", paid off in all its periods
            if (over && loan != null && route.containsKey("ended")) {
                table(route.getString("loans")).remove(loan);
                loan.put("status", 4);
                loan.put("statusDesc", "已还清");
                loan.put("paid", loan.get("totalPeriod"));
                loan.put("left", 0);
                table(route.getString("ended")).add(loan);
            }
            JSONObject order = new JSONObject(params);
            order.put("userId", user.getString("userId"));
            order.put("amount", due);
            // the rows' principal and interest (amount - principal), as the month bill books them apart
            order.put("principal", principal);
            order.put("interest", due.subtract(principal));
            order.put(route.getString("id"), nextId());
            // the period paid last and the plan's length, as the repayment's result reads them
            order.put("currentPeriod", unpaid.get(unpaid.size() - 1).get("currentPeriod"));
            order.put("totalPeriod", unpaid.get(unpaid.size() - 1).get("totalPeriod"));
            table(route.getString("table")).add(order);
            bill(route, user, order);
            return envelope(OK, "", fill(route.get("data"), user, order));
        } else if ("latest".equals(op)) {
            // the last row saved to the table whose "match" fields equal the request's
            // (e.g. one investigation item of one project), or the route's data when none is
            JSONArray rows = table(route.getString("table"));
            for (int i = rows.size() - 1; i >= 0; i--) {
                JSONObject saved = rows.getJSONObject(i);
                boolean same = !route.getBooleanValue("mine") || (user != null && user.getString("userId").equals(saved.getString("userId")));
                for (Object key : route.getJSONArray("match") == null ? new JSONArray() : route.getJSONArray("match")) {
                    same &= String.valueOf(params.get(key)).equals(String.valueOf(saved.get(key)));
                }
                if (same) {
                    if (route.containsKey("field")) {
                        return envelope(OK, "", saved.get(route.getString("field")));
                    }
                    // the route's data gives the fields nothing saved yet (seeing the row the
                    // request names, when the route names one: a company beside the user's setting for it)
                    Object base = fill(route.get("data"), user, row != null ? row : saved);
                    if (base instanceof JSONObject) {
                        over((JSONObject) base, saved);
                        return envelope(OK, "", base);
                    }
                    return envelope(OK, "", saved);
                }
            }
            return envelope(OK, "", fill(route.get("data"), user, row));
        } else if ("list".equals(op)) {
            // the rows of the table that the request picks: "match" {param: column} (a param not
            // posted picks all), "any" {param: [columns]} (one column equals a posted param),
            // "mine" (the user's); each shaped by "item" ($row the row, $user its owner); a page
            // of them when "page" names the index and size params. The answer sees $row.items,
            // $row.count, $row.pageIndex and $row.totalPages
            JSONObject match = route.getJSONObject("match");
            JSONObject any = route.getJSONObject("any");
            JSONArray items = new JSONArray();
            JSONArray taken = new JSONArray();
            // "where": {"canRefund": 1}: only the rows with these values (what is still due)
            List<Object> rows = new ArrayList<Object>(where(table(route.getString("table")), route.getJSONObject("where")));
            JSONObject sorts = route.getJSONObject("sort");
            // "sortParam": the posted param that holds the sort index ("sort" when not named)
            String sortBy = params.getString(route.containsKey("sortParam") ? route.getString("sortParam") : "sort");
            if (sorts != null && sorts.containsKey(sortBy)) {
                // "sort": {"1": "yearInterestRate"}: ordered by the column the posted sort index
                // names, highest first unless sortType is "asc"
                String column = sorts.getString(sortBy);
                rows.sort((a, b) -> ((JSONObject) a).getBigDecimal(column).compareTo(((JSONObject) b).getBigDecimal(column)));
                if (!"asc".equals(params.getString("sortType"))) {
                    java.util.Collections.reverse(rows);
                }
            }
            if (route.getBooleanValue("newest")) {
                // "newest": the rows kept last first (a project's latest bill, the project traded last first)
                java.util.Collections.reverse(rows);
            }
            for (Object o : rows) {
                JSONObject held = (JSONObject) o;
                // "mineBy": "borrowerId": the user's rows by that column in place of userId (the lendings on his loans)
                String owner = route.containsKey("mineBy") ? route.getString("mineBy") : "userId";
                boolean take = !route.getBooleanValue("mine") || (user != null && user.getString("userId").equals(held.getString(owner)) && !held.containsKey("partOf"));
                take &= !route.containsKey("publishedTo") || publishedTo(held, route.getString("publishedTo"), user);
                JSONObject in = route.getJSONObject("in");
                for (String key : in == null ? new java.util.HashSet<String>() : in.keySet()) {
                    // "in": {"projectIdList": "projectId"}: the rows whose column is one of the posted list
                    take &= params.getJSONArray(key) != null && params.getJSONArray(key).toJavaList(String.class).contains(held.getString(in.getString(key)));
                }
                JSONObject between = route.getJSONObject("between");
                for (String column : between == null ? new java.util.HashSet<String>() : between.keySet()) {
                    // "between": {"time": ["startTime", "endTime"]}: the rows whose column lies within the
                    // posted bounds (a bound not posted, or 0, leaves that side open)
                    long from = params.getLongValue(between.getJSONArray(column).getString(0));
                    long to = params.getLongValue(between.getJSONArray(column).getString(1));
                    take &= (from == 0 || held.getLongValue(column) >= from) && (to == 0 || held.getLongValue(column) <= to);
                }
                JSONObject among = route.getJSONObject("among");
                for (String key : among == null ? new java.util.HashSet<String>() : among.keySet()) {
                    // "among": {"orderStatus": ["status", {"1": [1, 2, 3]}]}: the rows whose column holds one
                    // of the values the posted one stands for (orders in progress: raising, repaying, overdue);
                    // a third entry "any": a value it does not name, or none posted, takes every row
                    JSONArray values = among.getJSONArray(key).getJSONObject(1).getJSONArray(params.getString(key));
                    take &= values == null ? among.getJSONArray(key).size() > 2
                            : values.toJavaList(String.class).contains(held.getString(among.getJSONArray(key).getString(0)));
                }
                for (String key : match == null ? new java.util.HashSet<String>() : match.keySet()) {
                    // "all": the posted value that stands for "any" (the app's 0 for no filter)
                    take &= params.get(key) == null || String.valueOf(params.get(key)).equals(route.getString("all"))
                            || String.valueOf(params.get(key)).equals(held.getString(match.getString(key)));
                }
                if (any != null) {
                    boolean hit = false;
                    boolean asked = false;
                    for (String key : any.keySet()) {
                        for (Object column : any.getJSONArray(key)) {
                            String wanted = params.getString(key);
                            asked |= wanted != null && !wanted.isEmpty();
                            hit |= wanted != null && !wanted.isEmpty() && wanted.equals(held.getString((String) column));
                        }
                    }
                    // "blankAll": a request that names none of them takes every row (a list
                    // without a search key)
                    take &= hit || (!asked && route.getBooleanValue("blankAll"));
                }
                if (take) {
                    taken.add(held);
                    items.add(route.containsKey("item") ? fill(route.get("item"), find(table("users"), "userId", held.getString("userId")), held) : held);
                }
                if (take && route.containsKey("with")) {
                    // "with": {"serviceDate": "$now"}: more fields beside the row's own (the server's
                    // time, that a coupon's dates are checked against); $user in them is the user who asks
                    // (whether they liked a post), not the row's owner
                    JSONObject both = new JSONObject();
                    both.putAll((JSONObject) items.remove(items.size() - 1));
                    both.putAll((JSONObject) fill(route.get("with"), user, held));
                    items.add(both);
                }
            }
            JSONObject plus = route.getJSONObject("plus");
            for (Object o : plus == null ? new JSONArray() : table(plus.getString("table"))) {
                // "plus": {"table", "item"}: every row of a second table after them, shaped by its own item
                // (the smart packages beside the bids)
                items.add(fill(plus.get("item"), user, (JSONObject) o));
            }
            if (route.containsKey("bySort")) {
                // "bySort": "DateRange": the items by that field as text, the latest first, the earliest
                // first when the posted sort is 1 (a list the app turns around by its 起止日期)
                String field = route.getString("bySort");
                int way = "1".equals(params.getString("sort")) ? 1 : -1;
                items.sort((a, b) -> way * ((JSONObject) a).getString(field).compareTo(((JSONObject) b).getString(field)));
            }
            if (route.containsKey("sumBy")) {
                items = sumBy(items, route.getJSONArray("sumBy").toJavaList(String.class));
            }
            JSONObject page = new JSONObject();
            page.put("count", items.size());
            page.put("rows", taken); // $row.rows: the rows taken, as held, before a page is cut (what a list's heads add up)
            int index = 1;
            int pages = 1;
            if (route.containsKey("page")) {
                index = Math.max(1, params.getIntValue(route.getJSONArray("page").getString(0)));
                int size = params.getIntValue(route.getJSONArray("page").getString(1));
                if (size > 0) {
                    pages = Math.max(1, (items.size() + size - 1) / size);
                    items = new JSONArray(new ArrayList<Object>(items.subList(Math.min(items.size(), (index - 1) * size), Math.min(items.size(), index * size))));
                }
            }
            if (route.containsKey("group")) {
                // ["yearMonth", "billDatas"]: the rows of one month together under that month
                JSONArray groups = new JSONArray();
                String by = route.getJSONArray("group").getString(0);
                for (Object o : items) {
                    JSONObject last = groups.isEmpty() ? null : groups.getJSONObject(groups.size() - 1);
                    if (last == null || !String.valueOf(last.get(by)).equals(String.valueOf(((JSONObject) o).get(by)))) {
                        last = new JSONObject(true);
                        last.put(by, ((JSONObject) o).get(by));
                        last.put(route.getJSONArray("group").getString(1), new JSONArray());
                        groups.add(last);
                    }
                    last.getJSONArray(route.getJSONArray("group").getString(1)).add(o);
                }
                items = groups;
            }
            page.put("items", items);
            page.put("pageIndex", index);
            page.put("totalPages", pages);
            return envelope(OK, "", fill(route.get("data"), user, page));
        } else if ("merge".equals(op) || "delete".equals(op)) {
            // merge: the user's row of the table with the request's "match" fields takes what is
            // posted (one section of their assets, their contacts of one identity), a new row when
            // none is; delete: those rows are dropped
            JSONArray rows = table(route.getString("table"));
            JSONObject held = null;
            for (int i = rows.size() - 1; i >= 0; i--) {
                boolean same = user.getString("userId").equals(rows.getJSONObject(i).getString("userId"));
                for (Object key : route.getJSONArray("match")) {
                    // "FileId=FileID": the request's field and the column it matches, when they differ
                    String[] names = String.valueOf(key).split("=");
                    same &= String.valueOf(params.get(names[0])).equals(String.valueOf(rows.getJSONObject(i).get(names[names.length - 1])));
                }
                JSONObject in = route.getJSONObject("in");
                for (String key : in == null ? new java.util.HashSet<String>() : in.keySet()) {
                    // "in": {"userLetterIdList": "id"}: the rows whose column is one of the posted list
                    same &= params.getJSONArray(key) != null && params.getJSONArray(key).toJavaList(String.class).contains(rows.getJSONObject(i).getString(in.getString(key)));
                }
                if (same && "delete".equals(op)) {
                    rows.remove(i);
                } else if (same && held == null) {
                    held = rows.getJSONObject(i);
                }
            }
            if ("merge".equals(op)) {
                if (held == null) {
                    held = new JSONObject();
                    held.put("userId", user.getString("userId"));
                    rows.add(held);
                }
                held.putAll(params);
                // a field checked by "same" is not kept, as for "save" (the pay password a bank's form asks for)
                held.keySet().removeAll(sameRules == null ? new java.util.HashSet<String>() : sameRules.keySet());
                if (route.containsKey("stamp")) {
                    // what the server settles on what it keeps (the posted fields under the names its answers read)
                    held.putAll((JSONObject) fill(route.getJSONObject("stamp"), user, held));
                }
            }
            return envelope(OK, "", fill(route.get("data"), user, held));
        } else if ("append".equals(op)) {
            // an entry shaped by "entry" goes onto the list "field" of the row the request names
            // (a comment on a post)
            JSONObject entry = (JSONObject) fill(route.get("entry"), user, row);
            if (row.getJSONArray(route.getString("field")) == null) {
                row.put(route.getString("field"), new JSONArray());
            }
            if (route.containsKey("undo") && "0".equals(params.getString(route.getString("undo")))) {
                // "undo": "is_thumb_up": posted 0, the user's entry is taken off instead (a like withdrawn)
                Object me = user.get("userId");
                row.getJSONArray(route.getString("field")).removeIf(e -> me.equals(((JSONObject) e).get("author_imid")));
                return envelope(OK, "", null);
            }
            row.getJSONArray(route.getString("field")).add(entry);
            return envelope(OK, "", fill(route.get("data"), user, entry));
        } else if ("befriend".equals(op)) {
            // the friend request the posted user sent this user is answered; accepted, both are friends
            JSONObject asked = null;
            for (Object o : table("friendRequests")) {
                JSONObject held = (JSONObject) o;
                if (params.getString("friend_imid").equals(held.getString("userId")) && user.getString("userId").equals(held.getString("friend_imid"))) {
                    asked = held;
                }
            }
            if (asked == null) {
                return envelope(BAD_INPUT, "好友请求不存在", null);
            }
            table("friendRequests").remove(asked);
            if (params.getIntValue("friend_accept") == 1) {
                for (String[] pair : new String[][]{{user.getString("userId"), asked.getString("userId")}, {asked.getString("userId"), user.getString("userId")}}) {
                    JSONObject friend = new JSONObject();
                    friend.put("userId", pair[0]);
                    friend.put("friendId", pair[1]);
                    table("friends").add(friend);
                }
                // the requester learns of it through the IM server (relation accepted, 0x400; with 0x40,
                // an address-book friend, as the reply's isMobileFriends, when this user's phone is bound)
                notifyIm(user, asked.getString("userId"), "", 0x400 | (user.getBooleanValue("isValidateMobile") ? 0x40 : 0));
            }
            return envelope(OK, "", fill(route.get("data"), user, asked));
        } else if ("update".equals(op)) {
            for (String key : params.keySet()) {
                user.put(key, params.get(key));
            }
            return envelope(OK, "", null);
        }
        if (row != null && route.containsKey("payOut")) {
            // with no op, the payOut's "amount" (a template over the named row) leaves the user's balance and is
            // paid out, "$row.part" in the user's own bill (what was lent on a loan, given back by its borrower);
            // above the balance it is refused
            java.math.BigDecimal amount = new java.math.BigDecimal(String.valueOf(fill(route.getJSONObject("payOut").get("amount"), user, row)));
            java.math.BigDecimal balance = user.getBigDecimal("balance") == null ? java.math.BigDecimal.ZERO : user.getBigDecimal("balance");
            if (amount.compareTo(balance) > 0) {
                return envelope(NO_BALANCE, "余额不足", null);
            }
            if (amount.signum() > 0) {
                user.put("balance", balance.subtract(amount));
                payOut(route.getJSONObject("payOut"), row, amount);
                JSONObject given = row.clone();
                given.put("part", amount);
                bill(route, user, given);
            }
        }
        if (row != null && route.containsKey("rowSets")) {
            // what the request settles on the named row (a loan its owner cancels, "$in.Status" a posted state)
            row.putAll((JSONObject) fill(route.getJSONObject("rowSets"), user, row));
        }
        if (route.containsKey("sets") && user != null) {
            // what the request settles for the user (a contract signed, "$in.PayPwd" a new pay password)
            user.putAll((JSONObject) fill(route.getJSONObject("sets"), user, row));
        }
        Object data = fill(route.get("data"), user, row);
        if (route.containsKey("with") && data instanceof JSONObject) {
            // "with": more fields beside "$row" (the same detail read by an older screen under other names)
            JSONObject both = new JSONObject();
            both.putAll((JSONObject) data);
            both.putAll((JSONObject) fill(route.get("with"), user, row));
            data = both;
        }
        return envelope(OK, "", data);
    }

    /**
     * "bill": {...}: the user's bill of a move of their balance (a recharge, an investment, a
     * repayment), shaped from the order as the bill lists read it, dated now.
     */
    private static void bill(JSONObject route, JSONObject user, JSONObject order) {
        if (route.containsKey("bill")) {
            JSONObject bill = (JSONObject) fill(route.get("bill"), user, order);
            bill.put("userId", user.getString("userId"));
            bill.put("billId", nextId());
            bill.put("billTime", System.currentTimeMillis());
            bill.put("yearMonth", new java.text.SimpleDateFormat("yyyy-MM").format(new java.util.Date()));
            table("bills").add(bill);
        }
        if (route.containsKey("billMonth")) {
            // "billMonth": "rechargeAmount": the month bill's total the move adds to (月账单); or
            // {"refundPrincipalAmount": "principal", ...}: each total with that field of the order
            String month = new java.text.SimpleDateFormat("yyyyMM").format(new java.util.Date());
            JSONObject sums = find(where(table("billMonths"), new JSONObject().fluentPut("userId", user.getString("userId"))), "billMonth", month);
            if (sums == null) {
                sums = new JSONObject();
                sums.put("userId", user.getString("userId"));
                sums.put("billMonth", month);
                table("billMonths").add(sums);
            }
            JSONObject fields = route.get("billMonth") instanceof JSONObject ? route.getJSONObject("billMonth")
                    : new JSONObject().fluentPut(route.getString("billMonth"), "amount");
            for (String field : fields.keySet()) {
                sums.put(field, (sums.getBigDecimal(field) == null ? java.math.BigDecimal.ZERO : sums.getBigDecimal(field)).add(order.getBigDecimal(fields.getString(field))));
            }
            if (route.containsKey("billCount")) {
                // "billCount": "investCount": the month's count of such moves (投资笔数)
                sums.put(route.getString("billCount"), sums.getIntValue(route.getString("billCount")) + 1);
            }
        }
    }

    /**
     * "payOut": {"table", "key", "share", "paid", "bill", "sets"}: the amount goes to the rows of that table whose key
     * holds the named row's (a loan's lendings), to each a part in proportion to its "share" field (what each lent), to
     * the cent, the last what is left: the part goes into the row's owner's balance and, when named, into the row's
     * "paid" field (his 已收), "$row.part" in his bill; "sets" gives each row those values (a lending refunded).
     */
    private static void payOut(JSONObject spec, JSONObject row, java.math.BigDecimal amount) {
        JSONArray rows = where(table(spec.getString("table")), new JSONObject().fluentPut(spec.getString("key"), row.get(spec.getString("key"))));
        java.math.BigDecimal all = java.math.BigDecimal.ZERO;
        for (Object o : rows) {
            all = all.add(((JSONObject) o).getBigDecimal(spec.getString("share")));
        }
        java.math.BigDecimal left = amount;
        for (int i = 0; i < rows.size() && all.signum() > 0; i++) {
            JSONObject paid = rows.getJSONObject(i);
            java.math.BigDecimal part = i == rows.size() - 1 ? left
                    : amount.multiply(paid.getBigDecimal(spec.getString("share"))).divide(all, 2, java.math.RoundingMode.HALF_UP);
            left = left.subtract(part);
            JSONObject owner = find(table("users"), "userId", paid.getString("userId"));
            if (owner == null) {
                continue;
            }
            owner.put("balance", (owner.getBigDecimal("balance") == null ? java.math.BigDecimal.ZERO : owner.getBigDecimal("balance")).add(part));
            if (spec.containsKey("paid")) {
                String field = spec.getString("paid");
                paid.put(field, (paid.getBigDecimal(field) == null ? java.math.BigDecimal.ZERO : paid.getBigDecimal(field)).add(part));
            }
            JSONObject order = paid.clone();
            order.put("part", part);
            bill(spec, owner, order);
            if (spec.containsKey("sets")) {
                paid.putAll(spec.getJSONObject("sets"));
            }
        }
    }

    /**
     * "sumBy": ["yearMonth", "totalCapital", "totalInterest"]: the items of one month (or day) as one, wherever
     * they stand, the other named fields added up (a month's dues); "amountTotalDetails>codeDesc>amount":
     * a list field, the lists joined and their entries summed by their own key (a project's bills by
     * kind); an item with no key (0 or none: a bill of no project) is left out.
     */
    private static JSONArray sumBy(JSONArray items, List<String> spec) {
        Map<String, JSONObject> sums = new java.util.LinkedHashMap<>();
        for (Object o : items) {
            String key = String.valueOf(((JSONObject) o).get(spec.get(0)));
            if (key.equals("null") || key.equals("0") || key.isEmpty()) {
                continue;
            }
            JSONObject held = sums.get(key);
            if (held == null) {
                sums.put(key, (JSONObject) o);
                continue;
            }
            for (String field : spec.subList(1, spec.size())) {
                String[] list = field.split(">", 2);
                if (list.length > 1) {
                    held.getJSONArray(list[0]).addAll(((JSONObject) o).getJSONArray(list[0]));
                    held.put(list[0], sumBy(held.getJSONArray(list[0]), java.util.Arrays.asList(list[1].split(">"))));
                } else {
                    held.put(field, held.getBigDecimal(field).add(((JSONObject) o).getBigDecimal(field)));
                }
            }
        }
        return new JSONArray(new ArrayList<Object>(sums.values()));
    }

    /**
     * Hands a friend request (relation 1) or its acceptance (0x400, 0x40 too for an address-book friend) on to the IM stand-in (settings
     * imHost, imPort), as the platform's servers do: a frame of the IM framing with cmd 2003 and the
     * body "from\tto\tnickName\trelation\tmessage".
     */
    private static void notifyIm(JSONObject from, String to, String text, int relation) {
        JSONObject settings = table("settings").isEmpty() ? new JSONObject() : table("settings").getJSONObject(0);
        try (java.net.Socket socket = new java.net.Socket(settings.getString("imHost"), settings.getIntValue("imPort"))) {
            String nickName = from.getString("nickName");
            byte[] body = (from.getString("userId") + "\t" + to + "\t" + (nickName == null ? "" : nickName) + "\t"
                    + relation + "\t" + (text == null ? "" : text)).getBytes("UTF-8");
            java.io.DataOutputStream out = new java.io.DataOutputStream(socket.getOutputStream());
            out.writeShort(0); // version, encryption
            out.writeShort(2003);
            out.writeShort(0); // checksum
            out.writeInt(body.length);
            out.writeInt(0); // seq
            out.write(body);
            out.flush();
        } catch (IOException e) {
            System.out.println("[im] friend request not handed on: " + e);
        }
    }

    /**
     * The saved fields over the route's data; an object that both hold takes the saved fields over
     * the route's (an item's saved values beside the borrower's details the route gives).
     */
    private static void over(JSONObject base, JSONObject saved) {
        for (String key : saved.keySet()) {
            Object given = base.get(key);
            if (given instanceof JSONObject && saved.get(key) instanceof JSONObject) {
                JSONObject both = new JSONObject(true);
                both.putAll((JSONObject) given);
                both.putAll(saved.getJSONObject(key));
                base.put(key, both);
            } else {
                base.put(key, saved.get(key));
            }
        }
    }

    private static java.math.BigDecimal round(double value) {
        return java.math.BigDecimal.valueOf(value).setScale(2, java.math.RoundingMode.HALF_UP);
    }

    private static long lastId;

    /** A new record's id: the time in seconds, or one above the last id handed out, so none repeats and each fits the app's int ids. */
    private static synchronized String nextId() {
        lastId = Math.max(lastId + 1, System.currentTimeMillis() / 1000);
        return String.valueOf(lastId);
    }

    private static JSONObject login(JSONObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        for (Map.Entry<String, String> old : new ArrayList<>(tokens.entrySet())) {
            if (old.getValue().equals(user.getString("userId"))) {
                tokens.remove(old.getKey());
                kickedTokens.put(old.getKey(), old.getValue());
            }
        }
        tokens.put(token, user.getString("userId"));
        JSONObject data = new JSONObject();
        data.put("token", token);
        data.put("userId", user.getString("userId"));
        data.put("mobileNo", user.getString("mobileNo"));
        data.put("nickName", user.getString("nickName"));
        data.put("identity", user.get("identity"));
        data.put("bigLawOpenState", user.getBooleanValue("bigLawOpenState"));
        data.put("isValidateMobile", user.getBooleanValue("isValidateMobile"));
        data.put("IsValidateFadadaAutoSign", user.getBooleanValue("IsValidateFadadaAutoSign"));
        return data;
    }

    /**
     * The lines a report shows for saved values, worded as the item pages word them: each field that
     * the "reportWords" table names ("Field" at the top, "Parent.Field" inside an object or a list),
     * in the table's order, its code in words by "Values"; an object's fields in its place, a list's
     * entries numbered (成员1); fields the table doesn't name (flags, pictures) and empty ones left out.
     */
    private static void reportLines(String parent, JSONObject values, JSONArray lines) {
        for (Object o : table("reportWords")) {
            JSONObject word = (JSONObject) o;
            String key = word.getString("Key");
            String field = parent == null ? key : key.startsWith(parent + ".") ? key.substring(parent.length() + 1) : null;
            if (field == null || field.contains(".") || !values.containsKey(field)) {
                continue;
            }
            Object value = values.get(field);
            if (value instanceof JSONObject) {
                reportLines(field, (JSONObject) value, lines);
            } else if (value instanceof JSONArray) {
                for (int i = 0; i < ((JSONArray) value).size(); i++) {
                    Object entry = ((JSONArray) value).get(i);
                    JSONArray entryLines = new JSONArray();
                    if (entry instanceof JSONObject) {
                        reportLines(field, (JSONObject) entry, entryLines);
                    } else {
                        reportLine(word, entry, entryLines);
                    }
                    if (entryLines.size() == 1) {
                        // one value: numbered in its own line (资格证书1 会计从业资格证)
                        entryLines.getJSONObject(0).put("Label", word.getString("Label") + (i + 1));
                    } else if (!entryLines.isEmpty()) {
                        JSONObject head = new JSONObject(true);
                        head.put("Label", word.getString("Label") + (i + 1));
                        head.put("Value", "");
                        head.put("LabelLevel", 1);
                        lines.add(head);
                    }
                    lines.addAll(entryLines);
                }
            } else {
                reportLine(word, value, lines);
            }
        }
    }

    private static void reportLine(JSONObject word, Object value, JSONArray lines) {
        String text = value == null ? "" : String.valueOf(value);
        JSONObject codes = word.getJSONObject("Values");
        if (codes != null && codes.containsKey(text)) {
            text = codes.getString(text);
        }
        if (!text.isEmpty()) {
            JSONObject line = new JSONObject(true);
            line.put("Label", word.getString("Label"));
            line.put("Value", text);
            lines.add(line);
        }
    }

    /**
     * Resolves the route's data: "$name" is the table of that name, "$user" the logged-in user,
     * "$user.field" one of their fields, "$row" / "$row.field" the row the request names (or the
     * order just kept), "$mine.name" the user's rows of a table, "$last.name[.field]" the latest of
     * them, "$due.name" what is still payable on them, "$first.name" / "$count.name" the first row
     * and the size of a table ("$count.name.field=rowField" of its rows that match the row), "$id" a fresh id, "$now" the time in milliseconds, "$distance" metres from the posted position
     * to the row's, "$in.field" a field of
     * the request, "$has.name" 1 when the user has a row in the table (else 0), "$none.name" the reverse, "$fen.ref" an
     * amount in yuan as fen, "$base/path" a page of this stand-in, "$today" the date (yyyy-MM-dd);
     * objects and arrays are resolved member by member.
     */
    private static Object fill(Object template, JSONObject user, JSONObject row) {
        if (template instanceof String && ((String) template).startsWith("$")) {
            String ref = ((String) template).substring(1);
            if (ref.equals("user")) {
                return user;
            }
            if (ref.startsWith("user.")) {
                return user == null ? null : user.get(ref.substring(5));
            }
            if (ref.equals("row")) {
                return row;
            }
            if (ref.startsWith("row.")) {
                // "$row.Project.Title": a field of a row that a save looked up and kept in the row
                Object value = row;
                for (String key : ref.substring(4).split("\\.")) {
                    value = value instanceof JSONObject ? ((JSONObject) value).get(key) : null;
                }
                return value;
            }
            if (ref.startsWith("done.")) {
                // "$done.BorrowedAmount.RemainingAmount": the share of the row's total no longer left,
                // in % (how far a loan is lent)
                String[] fields = ref.substring(5).split("\\.");
                java.math.BigDecimal total = row == null ? null : row.getBigDecimal(fields[0]);
                java.math.BigDecimal left = row == null ? null : row.getBigDecimal(fields[1]);
                return total == null || left == null || total.signum() == 0 ? null
                        : round(100 * (1 - left.doubleValue() / total.doubleValue()));
            }
            if (ref.startsWith("termEnd.")) {
                // "$termEnd.row.deadline": the date a term from today ends ("2w" weeks, "3" months)
                // ("$termEnd.1": a term of that many months, a month from today)
                String term = ref.substring(8).matches("\\d+") ? ref.substring(8) : String.valueOf(fill("$" + ref.substring(8), user, row));
                java.util.Calendar end = java.util.Calendar.getInstance();
                if (!term.matches("\\d+w?")) {
                    return null; // no term chosen (a loan lent on keeps the original's)
                } else if (term.endsWith("w")) {
                    end.add(java.util.Calendar.WEEK_OF_YEAR, Integer.parseInt(term.substring(0, term.length() - 1)));
                } else {
                    end.add(java.util.Calendar.MONTH, Integer.parseInt(term));
                }
                return new java.text.SimpleDateFormat("yyyy-MM-dd").format(end.getTime());
            }
            if (ref.equals("id")) {
                return nextId();
            }
            if (ref.startsWith("bankOf.")) {
                // "$bankOf.row.bankAccountNo": the bank whose card numbers start with one of its "bins"
                String card = String.valueOf(fill("$" + ref.substring(7), user, row));
                for (Object o : table("banks")) {
                    for (Object bin : ((JSONObject) o).getJSONArray("bins") == null ? new JSONArray() : ((JSONObject) o).getJSONArray("bins")) {
                        if (card.startsWith(String.valueOf(bin))) {
                            return o;
                        }
                    }
                }
                return null;
            }
            if (ref.startsWith("millis.")) {
                // "$millis.termEnd.row.deadline": a date as text (yyyy-MM-dd) in milliseconds, as an order's dates are read
                Object date = fill("$" + ref.substring(7), user, row);
                return date == null ? null : java.time.LocalDate.parse(String.valueOf(date)).atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli();
            }
            if (ref.startsWith("sec.")) {
                // "$sec.row.time": a time in milliseconds as seconds (what the circle reads)
                Object millis = fill("$" + ref.substring(4), user, row);
                return millis == null ? null : Long.parseLong(String.valueOf(millis)) / 1000;
            }
            if (ref.startsWith("date.")) {
                // "$date.row.time": a time in milliseconds as the date (yyyy-MM-dd) a screen shows as it comes
                Object millis = fill("$" + ref.substring(5), user, row);
                return millis == null ? null : new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(Long.parseLong(String.valueOf(millis))));
            }
            if (ref.startsWith("month.")) {
                // "$month.row.receiveDate": a time in milliseconds as its month (yyyyMM), as the monthly plan reads it
                Object millis = fill("$" + ref.substring(6), user, row);
                return millis == null ? null : new java.text.SimpleDateFormat("yyyyMM").format(new java.util.Date(Long.parseLong(String.valueOf(millis))));
            }
            if (ref.startsWith("dayOf.")) {
                // "$dayOf.user.registerTime": which day since a time in milliseconds today is (1 on its own date)
                Object millis = fill("$" + ref.substring(6), user, row);
                return millis == null ? null : java.time.temporal.ChronoUnit.DAYS.between(java.time.Instant.ofEpochMilli(Long.parseLong(String.valueOf(millis)))
                        .atZone(java.time.ZoneId.systemDefault()).toLocalDate(), java.time.LocalDate.now()) + 1;
            }
            if (ref.startsWith("liked.")) {
                // "$liked.row.thumb_up": true when the user's own like is among the row's likes
                Object likes = fill("$" + ref.substring(6), user, row);
                return likes instanceof JSONArray && user != null && ((JSONArray) likes).stream()
                        .anyMatch(e -> user.get("userId").equals(((JSONObject) e).get("author_imid")));
            }
            if (ref.startsWith("sum.")) {
                // "$sum.withdrawals.amount": the total of a field over the user's rows of a table; "$sum.row.rows.amount":
                // over the rows a list took (its heads)
                String of = ref.substring(4, ref.lastIndexOf('.'));
                java.math.BigDecimal sum = java.math.BigDecimal.ZERO;
                for (Object o : (JSONArray) fill((of.startsWith("row.") ? "$" : "$mine.") + of, user, row)) {
                    java.math.BigDecimal value = ((JSONObject) o).getBigDecimal(ref.substring(ref.lastIndexOf('.') + 1));
                    sum = value == null ? sum : sum.add(value); // a row without the field (an order still raising money) adds nothing
                }
                return sum;
            }
            if (ref.startsWith("total.")) {
                // "$total.investOrders.amount": the total of a field over all users' rows (what the platform holds);
                // "$total.anoInvestments.amount.userId=userId": over the rows whose column equals the row's field (what a borrower lent);
                // "...borrowerId=user.userId": the user's field (the lendings on his loans); "$total.anoInvestments:Refunded:0...": of the rows with that value
                String[] by = ref.substring(6).split("[.=]");
                Object wanted = by.length > 4 ? fill("$" + by[3] + "." + by[4], user, row) : by.length > 3 && row != null ? row.get(by[3]) : null;
                java.math.BigDecimal total = java.math.BigDecimal.ZERO;
                for (Object o : only(by[0])) {
                    java.math.BigDecimal value = ((JSONObject) o).getBigDecimal(by[1]);
                    boolean take = !((JSONObject) o).containsKey("partOf") && (by.length < 4 || wanted != null && String.valueOf(((JSONObject) o).get(by[2])).equals(String.valueOf(wanted)));
                    total = value == null || !take ? total : total.add(value);
                }
                return total;
            }
            if (ref.startsWith("text.")) {
                // "$text.出借 {title}": words with the row's fields at their names (a bill naming the project)
                String text = ref.substring(5);
                for (String key : row == null ? new java.util.HashSet<String>() : row.keySet()) {
                    text = text.replace("{" + key + "}", String.valueOf(row.get(key)));
                }
                return text;
            }
            if (ref.startsWith("yearCount.")) {
                return yearCount(ref.substring(10), user, row);
            }
            if (ref.startsWith("min.")) {
                // "$min.investOrders.time": the least of a field over the user's rows (0 for none)
                long least = 0;
                for (Object o : (JSONArray) fill("$mine." + ref.substring(4, ref.lastIndexOf('.')), user, row)) {
                    long value = ((JSONObject) o).getLongValue(ref.substring(ref.lastIndexOf('.') + 1));
                    least = least == 0 ? value : Math.min(least, value);
                }
                return least;
            }
            if (ref.equals("distance") || ref.startsWith("distance.")) {
                // metres from the position the request posts (Latitude, Longitude) to the row's;
                // "$distance.latitude.longitude" where both name them so (an anonymous loan's)
                String[] names = ref.equals("distance") ? new String[]{"", "Latitude", "Longitude"} : ref.split("\\.");
                JSONObject in = request.get();
                double lat1 = Math.toRadians(in.getDoubleValue(names[1]));
                double lat2 = Math.toRadians(row.getDoubleValue(names[1]));
                double dLon = Math.toRadians(row.getDoubleValue(names[2]) - in.getDoubleValue(names[2]));
                double cos = Math.sin(lat1) * Math.sin(lat2) + Math.cos(lat1) * Math.cos(lat2) * Math.cos(dLon);
                return Math.round(6371000 * Math.acos(Math.max(-1, Math.min(1, cos))));
            }
            if (ref.startsWith("base/")) {
                // "$base/h5/auth/operator": a page of this stand-in (the authorisation pages it hands out);
                // "{fileId}" or "{authId}" in it is that field of the row (an uploaded file's address, the
                // record the page completes)
                String path = ref.substring(4);
                for (String key : row == null || !path.contains("{") ? new java.util.HashSet<String>() : row.keySet()) {
                    path = path.replace("{" + key + "}", String.valueOf(row.get(key)));
                }
                return server == null ? null : "http://127.0.0.1:" + server.getAddress().getPort() + path;
            }
            if (ref.equals("now")) {
                return System.currentTimeMillis();
            }
            if (ref.equals("today")) {
                return new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
            }
            if (ref.startsWith("in.")) {
                return request.get() == null ? null : request.get().get(ref.substring(3));
            }
            if (ref.startsWith("has.")) {
                // "$has.salaryUsers,studentUsers": a row in either table; "$has.pbankImages:6": 6 instead of 1
                String[] spec = ref.substring(4).split(":");
                for (String key : row == null || !spec[0].contains("{") ? new java.util.HashSet<String>() : row.keySet()) {
                    // "$has.{authTable}.done=1": the table that the row's field names (a 提额 item's authorisation)
                    spec[0] = spec[0].replace("{" + key + "}", String.valueOf(row.get(key)));
                }
                for (String table : spec[0].split(",")) {
                    if (!((JSONArray) fill("$mine." + table, user, row)).isEmpty()) {
                        return spec.length > 1 ? Integer.parseInt(spec[1]) : 1;
                    }
                }
                return 0;
            }
            if (ref.startsWith("report.")) {
                // "$report.investigateItems": the user's saved items of the named project as a report
                // shows them: the item's name in the project, and a label and value per sub-item (in words);
                // an item saved again (a later round) is shown as last saved, in its first place
                Map<String, Object> items = new java.util.LinkedHashMap<>();
                for (Object o : (JSONArray) fill("$mine." + ref.substring(7), user, row)) {
                    JSONObject saved = (JSONObject) o;
                    if (row == null || !String.valueOf(row.get("ProjectId")).equals(saved.getString("projectId"))) {
                        continue;
                    }
                    JSONObject item = new JSONObject(true);
                    item.put("ItemName", saved.getString("itemKey"));
                    for (Object named : row.getJSONArray("Items") == null ? new JSONArray() : row.getJSONArray("Items")) {
                        if (saved.getString("itemKey").equals(((JSONObject) named).getString("ItemKey"))) {
                            item.put("ItemName", ((JSONObject) named).getString("ItemName"));
                        }
                    }
                    JSONArray lines = new JSONArray();
                    JSONObject sub = saved.getJSONObject("SubItems");
                    reportLines(null, sub == null ? new JSONObject() : sub, lines);
                    // the note typed under the item (its Description), a line of the item last
                    JSONObject note = new JSONObject();
                    note.put("Key", "Description");
                    note.put("Label", "备注");
                    reportLine(note, saved.get("Description"), lines);
                    item.put("Items", lines);
                    items.put(saved.getString("itemKey"), item);
                }
                return new JSONArray(new ArrayList<Object>(items.values()));
            }
            if (ref.startsWith("same.")) {
                // "$same.in.Answer1=last.securityQuestionSets.Answer1": 1 when both refs hold the same value, else 0
                String[] refs = ref.substring(5).split("=");
                Object a = fill("$" + refs[0], user, row);
                return a != null && a.toString().equals(String.valueOf(fill("$" + refs[1], user, row))) ? 1 : 0;
            }
            if (ref.startsWith("lookup.")) {
                // "$lookup.securityQuestions.SortCode.SortName=last.securityQuestionSets.SortCode1": the
                // field of the table's row whose key column holds the ref's value (a question's name)
                String[] parts = ref.substring(7).split("=");
                String[] spec = parts[0].split("\\.");
                // ("$lookup.bids.userId.borrowerInfo.Age=row.BorrowerUserId": a field inside it;
                // "$lookup.refundPlans:status:1.projectId...": of the table's rows with that value only)
                String[] from = spec[0].split(":");
                JSONObject only = new JSONObject();
                if (from.length == 3) {
                    only.put(from[1], from[2]);
                }
                Object found = find(where(table(from[0]), only), spec[1], String.valueOf(fill("$" + parts[1], user, row)));
                for (int k = 2; k < spec.length && found instanceof JSONObject; k++) {
                    found = ((JSONObject) found).get(spec[k]);
                }
                return found;
            }
            if (ref.startsWith("either.")) {
                // "$either.last.identities.name|last.depositAccounts.name": the first ref that holds a value
                // (the user's real name, given at the real-name check or at the custody bank)
                String[] refs = ref.substring(7).split("\\|", 2);
                Object a = fill("$" + refs[0], user, row);
                return a != null && !String.valueOf(a).isEmpty() ? a : fill("$" + refs[1], user, row);
            }
            if (ref.startsWith("plus.") || ref.startsWith("or.")) {
                // "$plus.user.balance|sum.investOrders.dueAmount": the sum of two refs; "$or.a|b" their
                // bits together (the account roles a user holds)
                String[] refs = ref.substring(ref.indexOf('.') + 1).split("\\|", 2);
                Object a = fill("$" + refs[0], user, row);
                Object b = fill("$" + refs[1], user, row);
                java.math.BigDecimal x = a == null ? java.math.BigDecimal.ZERO : new java.math.BigDecimal(String.valueOf(a));
                java.math.BigDecimal y = b == null ? java.math.BigDecimal.ZERO : new java.math.BigDecimal(String.valueOf(b));
                return ref.startsWith("or.") ? (Object) (x.intValue() | y.intValue()) : x.add(y);
            }
            if (ref.startsWith("if.")) {
                // "$if.set.user.payPassword|2|1": the first number when the ref holds a value (not false, 0, 0.0 or empty), else the second;
                // "$if.row.canRefund|row.principal|0": either may be a ref (a period's principal while it is still due)
                String[] parts = ref.substring(3).split("\\|");
                String held = String.valueOf(fill("$" + parts[0], user, row));
                String pick = held.equals("null") || held.equals("false") || held.matches("0(\\.0+)?") || held.isEmpty() ? parts[2] : parts[1];
                return pick.matches("-?\\d+") ? (Object) Integer.parseInt(pick) : fill("$" + pick, user, row);
            }
            if (ref.equals("interest") || ref.startsWith("interest.")) {
                // the interest the row (an order) earns over its term: amount, yearly rate as a fraction,
                // deadline in months (deadlineUnit 1) or days; equal instalments for repaymentType 5;
                // "$interest.remainingDeadlineMonth": over the months that field holds (what is left of a debt);
                // "$interest.deadline.creditorPrincipal": on the amount that field holds (a bought debt's principal)
                String[] of = ref.contains(".") ? ref.substring(9).split("\\.") : new String[]{"deadline"};
                double amount = row.getDoubleValue(of.length > 1 ? of[1] : "amount");
                double rate = row.getDoubleValue("borrowRate");
                int term = row.getIntValue(of[0]);
                boolean months = ref.contains(".") || row.getIntValue("deadlineUnit") == 1;
                double interest = !months ? amount * rate / 365 * term : amount * rate / 12 * term;
                if (months && row.getIntValue("repaymentType") == 5 && rate > 0 && term > 0) {
                    double r = rate / 12;
                    double payment = amount * r * Math.pow(1 + r, term) / (Math.pow(1 + r, term) - 1);
                    interest = payment * term - amount;
                }
                return round(interest);
            }
            if (ref.startsWith("instalment.")) {
                // "$instalment.deadline.creditorPrincipal": the first return of what "$interest" reckons over
                // that term on that amount: one equal instalment for repaymentType 5, all at the end for 1, else a month's interest
                String[] of = ref.substring(11).split("\\.");
                double amount = row.getDoubleValue(of.length > 1 ? of[1] : "amount");
                double total = amount + ((Number) fill("$interest." + ref.substring(11), user, row)).doubleValue();
                int way = row.getIntValue("repaymentType");
                return round(way == 5 ? total / row.getIntValue(of[0]) : way == 1 || row.getIntValue(of[0]) == 1 ? total : amount * row.getDoubleValue("borrowRate") / 12);
            }
            if (ref.equals("anoInterest") || ref.startsWith("anoInterest.")) {
                // the interest of the row (an anonymous loan) as its borrow page reckons it: InterestRate %
                // a year of 360 days on BorrowedAmount (on amount where the row holds none: a lending, what one lent on
                // the loan), for the days from CreateTime to RefundDate;
                // "$anoInterest.lookup.anoLoans.projectId=row.projectId": of the loan the ref names (a spread's original)
                row = ref.contains(".") ? (JSONObject) fill("$" + ref.substring(12), user, row) : row;
                if (row == null || row.getString("CreateTime") == null || row.getString("RefundDate") == null) {
                    return null;
                }
                long days = java.time.temporal.ChronoUnit.DAYS.between(java.time.LocalDate.parse(row.getString("CreateTime")), java.time.LocalDate.parse(row.getString("RefundDate")));
                return round(row.getDoubleValue("InterestRate") / 100 * row.getDoubleValue(row.containsKey("BorrowedAmount") ? "BorrowedAmount" : "amount") * days / 360);
            }
            if (ref.startsWith("avgOf.")) {
                // "$avgOf.row.rows.Income": that $sum per row, to the cent (0 for none)
                int n = ((JSONArray) fill("$" + ref.substring(6, ref.lastIndexOf('.')), user, row)).size();
                return n == 0 ? java.math.BigDecimal.ZERO : ((java.math.BigDecimal) fill("$sum." + ref.substring(6), user, row))
                        .divide(java.math.BigDecimal.valueOf(n), 2, java.math.RoundingMode.HALF_UP);
            }
            if (ref.startsWith("anoRate.")) {
                // "$anoRate.row.rows": the rows' InterestRate weighted by amount × days from CreateTime to RefundDate
                // (lendings: the average rate of what was lent), to two decimals, 0 for none
                double weights = 0;
                double rates = 0;
                for (Object o : (JSONArray) fill("$" + ref.substring(8), user, row)) {
                    JSONObject held = (JSONObject) o;
                    double weight = held.getDoubleValue("amount") * java.time.temporal.ChronoUnit.DAYS.between(
                            java.time.LocalDate.parse(held.getString("CreateTime")), java.time.LocalDate.parse(held.getString("RefundDate")));
                    weights += weight;
                    rates += weight * held.getDoubleValue("InterestRate");
                }
                return weights == 0 ? java.math.BigDecimal.ZERO : round(rates / weights);
            }
            if (ref.startsWith("itemsDone.")) {
                // "$itemsDone.row.Items": a 尽调 project's items, each IsComplete 1 once the user saved it (his investigateItems
                // row of the project's ProjectId and the item's ItemKey), so a reopened item list shows what he did
                JSONArray items = new JSONArray();
                for (Object o : (JSONArray) fill("$" + ref.substring(10), user, row)) {
                    JSONObject item = ((JSONObject) o).clone();
                    for (Object saved : (JSONArray) fill("$mine.investigateItems.itemKey=" + item.getString("ItemKey"), user, row)) {
                        item.put("IsComplete", row.getString("ProjectId").equals(((JSONObject) saved).getString("projectId")) ? 1 : item.get("IsComplete"));
                    }
                    items.add(item);
                }
                return items;
            }
            if (ref.startsWith("none.")) {
                // "$none.investOrders": 1 when the user has no row in the table (a new user), else 0
                return ((JSONArray) fill("$mine." + ref.substring(5), user, row)).isEmpty() ? 1 : 0;
            }
            if (ref.startsWith("set.")) {
                // "$set.user.payPassword": true when that field holds a value (a password the user has set)
                Object held = fill("$" + ref.substring(4), user, row);
                return held != null && !String.valueOf(held).isEmpty();
            }
            if (ref.startsWith("shareOf.")) {
                // "$shareOf.row.guarantorMinShare": that many shares of the row's projectIncrementalAmount
                // in percent of its contractAmount (the least and most of a loan its guarantor takes)
                Object shares = fill("$" + ref.substring(8), user, row);
                return shares == null || row.getDoubleValue("contractAmount") == 0 ? null
                        : round(Double.parseDouble(String.valueOf(shares)) * row.getDoubleValue("projectIncrementalAmount") * 100 / row.getDoubleValue("contractAmount"));
            }
            if (ref.startsWith("pct.")) {
                // "$pct.row.yearInterestRate": a rate held as a fraction (0.096) in percent (9.6), as the old API gives rates
                Object rate = fill("$" + ref.substring(4), user, row);
                return rate == null ? null : new java.math.BigDecimal(String.valueOf(rate)).movePointRight(2);
            }
            if (ref.startsWith("frac.")) {
                // "$frac.row.borrowerRate": a rate posted in percent (13) as a fraction (0.13), as the loan lists read rates
                Object rate = fill("$" + ref.substring(5), user, row);
                return rate == null ? null : new java.math.BigDecimal(String.valueOf(rate)).movePointLeft(2);
            }
            if (ref.startsWith("times.")) {
                // "$times.row.amount|frac.row.guaranteeRate": the product of two refs, to the cent (what a guarantee earns)
                String[] refs = ref.substring(6).split("\\|", 2);
                Object a = fill("$" + refs[0], user, row);
                Object b = fill("$" + refs[1], user, row);
                return a == null || b == null ? null : new java.math.BigDecimal(String.valueOf(a)).multiply(new java.math.BigDecimal(String.valueOf(b))).setScale(2, java.math.RoundingMode.HALF_UP);
            }
            if (ref.equals("withdrawFee")) {
                // the fee the withdraw page shows for the posted amount: withdraw_index's cheaper rate for
                // the posted withdrawType (2 fast), to the cent, at most its cap; less the coupon the
                // request names (the row), not below 0
                JSONObject index = routes.getJSONObject("withdraw_index").getJSONObject("data");
                JSONObject in = request.get();
                boolean fast = in.getIntValue("withdrawType") == 2;
                java.math.BigDecimal rate = index.getBigDecimal(fast ? "fastWithdrawFeeRate" : "withdrawFeeRate")
                        .min(index.getBigDecimal(fast ? "activityFastWithdrawFeeRate" : "activityWithdrawFeeRate"));
                java.math.BigDecimal fee = rate.multiply(in.getBigDecimal("amount")).setScale(2, java.math.RoundingMode.HALF_UP)
                        .min(index.getBigDecimal("maxWithdrawFeeAmount"));
                return row == null ? fee : fee.subtract(row.getBigDecimal("PrizeValue")).max(java.math.BigDecimal.ZERO);
            }
            if (ref.startsWith("termRate")) {
                // "$termRate" ("$termRate.8": of loan type 8): the yearly rate, as a fraction, that the
                // posted loanType's config (loanConfigs, the apply page's) gives the posted loanTerm
                JSONObject in = request.get();
                JSONObject config = find(table("loanConfigs"), "loanType", ref.contains(".") ? ref.substring(9) : in.getString("loanType"));
                for (Object o : config == null ? new JSONArray() : config.getJSONArray("loanRateList")) {
                    if (((JSONObject) o).getIntValue("deadline") == in.getIntValue("loanTerm")) {
                        return ((JSONObject) o).getBigDecimal("borrowInterestRate").movePointLeft(2);
                    }
                }
                return null;
            }
            if (ref.startsWith("picked.")) {
                // "$picked.in.friendIds": whom a loan goes to, as the app words it (the friends picked, or all)
                Object picked = fill("$" + ref.substring(7), user, row);
                return picked instanceof JSONArray && !((JSONArray) picked).isEmpty() ? "已选" + ((JSONArray) picked).size() + "位好友" : "全部好友";
            }
            if (ref.startsWith("todayAs.")) {
                // "$todayAs.yyyy/MM/dd": today in that pattern
                return new java.text.SimpleDateFormat(ref.substring(8)).format(new java.util.Date());
            }
            if (ref.startsWith("neg.")) {
                // "$neg.row.amount": an amount that leaves the balance, as the bills show it (-1000)
                Object amount = fill("$" + ref.substring(4), user, row);
                return amount == null ? null : new java.math.BigDecimal(String.valueOf(amount)).negate();
            }
            if (ref.startsWith("days.")) {
                // "$days.row.refundDate": whole days from today to a date in milliseconds (negative once past),
                // or to a date as text (yyyy-MM-dd, an anonymous loan's RefundDate)
                Object millis = fill("$" + ref.substring(5), user, row);
                millis = millis == null || !String.valueOf(millis).matches("\\d{4}-\\d{2}-\\d{2}") ? millis
                        : java.time.LocalDate.parse(String.valueOf(millis)).atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli();
                return millis == null ? null : -Math.floorDiv(System.currentTimeMillis() - Long.parseLong(String.valueOf(millis)), 86400000L);
            }
            if (ref.startsWith("money.")) {
                // "$money.row.amount": an amount as text with two decimals (1048.50), as a bill's amount rows show it
                Object amount = fill("$" + ref.substring(6), user, row);
                return amount == null ? null : new java.math.BigDecimal(String.valueOf(amount)).setScale(2, java.math.RoundingMode.HALF_UP).toPlainString();
            }
            if (ref.startsWith("grouped.")) {
                // "$grouped.sum.returnPlans.unreceivedAmount": an amount as text with thousands separators (1,694.56), as the My tab shows its figures
                Object amount = fill("$" + ref.substring(8), user, row);
                return amount == null ? null : new java.text.DecimalFormat("#,##0.00").format(new java.math.BigDecimal(String.valueOf(amount)));
            }
            if (ref.startsWith("fen.")) {
                Object yuan = fill("$" + ref.substring(4), user, row);
                return yuan == null ? null : new java.math.BigDecimal(String.valueOf(yuan)).movePointRight(2);
            }
            if (ref.startsWith("first.")) {
                // "$first.bids.projectId": a field of the table's first row
                String[] path = ref.substring(6).split("\\.");
                JSONArray rows = table(path[0]);
                Object found = rows.isEmpty() ? null : rows.get(0);
                for (int k = 1; k < path.length && found instanceof JSONObject; k++) {
                    found = ((JSONObject) found).get(path[k]);
                }
                return found;
            }
            if (ref.startsWith("count.")) {
                // "$count.name.field=rowField": only the rows whose field equals the row's (a bid's guarantees)
                String[] by = ref.substring(6).split("[.=]");
                // "$count.refundPlans:status:2.projectId=projectId": of the table's rows with that value only (a loan's periods paid)
                String[] from = by[0].split(":");
                if (by.length == 3) {
                    int n = 0;
                    for (Object o : where(table(from[0]), from.length == 3 ? new JSONObject().fluentPut(from[1], from[2]) : null)) {
                        n += row != null && String.valueOf(((JSONObject) o).get(by[1])).equals(String.valueOf(row.get(by[2]))) ? 1 : 0;
                    }
                    return n;
                }
                return table(ref.substring(6)).size();
            }
            if (ref.startsWith("last.")) {
                // the user's latest row of a table (e.g. the personal info they saved),
                // "$last.bankCards.bankType.bankName" a field of it
                String[] path = ref.substring(5).split("\\.");
                JSONArray rows = table(path[0]);
                for (int i = rows.size() - 1; i >= 0; i--) {
                    if (user != null && user.getString("userId").equals(rows.getJSONObject(i).getString("userId"))) {
                        Object value = rows.getJSONObject(i);
                        for (int k = 1; k < path.length && value instanceof JSONObject; k++) {
                            value = ((JSONObject) value).get(path[k]);
                        }
                        return value;
                    }
                }
                return null;
            }
            if (ref.startsWith("due.")) {
                // what the user still owes on a table of plans: the amounts of rows still payable
                // ("$due.returnPlans.principal": that field of them instead of the amount)
                String[] spec = ref.substring(4).split("\\.");
                java.math.BigDecimal due = java.math.BigDecimal.ZERO;
                for (Object o : (JSONArray) fill("$mine." + spec[0], user, row)) {
                    if (((JSONObject) o).getIntValue("canRefund") == 1) {
                        due = due.add(((JSONObject) o).getBigDecimal(spec.length > 1 ? spec[1] : "amount"));
                    }
                }
                return due;
            }
            if (ref.startsWith("mine.")) {
                // "$mine.table" or "$mine.table.field=value": the user's rows (those with that value);
                // "$mine.refundPlans:status:1...": of the table's rows with that value only
                String[] spec = ref.substring(5).split("[.=]");
                // "$mine.friends.friendId=row.userId": the value is the named row's field (a friend row for the user shown)
                String value = spec.length > 3 ? String.valueOf(fill("$" + spec[2] + "." + spec[3], user, row)) : spec.length > 2 ? spec[2] : null;
                JSONArray mine = new JSONArray();
                for (Object o : only(spec[0])) {
                    if (user != null && user.getString("userId").equals(((JSONObject) o).getString("userId")) && !((JSONObject) o).containsKey("partOf")
                            && (spec.length < 3 || value.equals(((JSONObject) o).getString(spec[1])))) {
                        mine.add(o);
                    }
                }
                return mine;
            }
            int dot = ref.indexOf('.');
            if (dot > 0) {
                // "$settings.imPort": a field of the first row of a table
                JSONArray rows = table(ref.substring(0, dot));
                return rows.isEmpty() ? null : rows.getJSONObject(0).get(ref.substring(dot + 1));
            }
            return fill(table(ref), user, row); // its rows' "$base/..." addresses resolved (the notices' pages)
        } else if (template instanceof JSONObject && ((JSONObject) template).containsKey("$rows")) {
            // {"$rows": "anoInvestments.projectId=projectId", "item": {...}}: the table's rows whose field
            // equals the row's, each shaped by "item" ($row the row, $user its owner: who lent on a loan)
            String[] by = ((JSONObject) template).getString("$rows").split("[.=]");
            JSONArray out = new JSONArray();
            for (Object o : table(by[0])) {
                if (row != null && String.valueOf(((JSONObject) o).get(by[1])).equals(String.valueOf(row.get(by[2])))) {
                    out.add(fill(((JSONObject) template).get("item"), find(table("users"), "userId", ((JSONObject) o).getString("userId")), (JSONObject) o));
                }
            }
            return out;
        } else if (template instanceof JSONObject) {
            JSONObject out = new JSONObject(true);
            for (Map.Entry<String, Object> e : ((JSONObject) template).entrySet()) {
                out.put(e.getKey(), fill(e.getValue(), user, row));
            }
            return out;
        } else if (template instanceof JSONArray) {
            JSONArray out = new JSONArray();
            for (Object o : (JSONArray) template) {
                out.add(fill(o, user, row));
            }
            return out;
        }
        return template;
    }

    /**
     * "publishedTo": "friendIds": whether the user may see the row (a loan published to friends): its
     * owner may, a user its list names may, and, the list empty, each friend of its owner ("friends").
     */
    private static boolean publishedTo(JSONObject held, String list, JSONObject user) {
        String me = user == null ? null : user.getString("userId");
        JSONArray picked = held.getJSONArray(list);
        if (me == null || me.equals(held.getString("userId"))) {
            return me != null;
        }
        if (picked != null && !picked.isEmpty()) {
            return picked.toJavaList(String.class).contains(me);
        }
        return !where(table("friends"), new JSONObject().fluentPut("userId", held.getString("userId")).fluentPut("friendId", me)).isEmpty();
    }

    /** "$yearCount.evaluations.time": how many of the user's rows of the table that field (ms) dates this year (the tests taken this year). */
    private static int yearCount(String spec, JSONObject user, JSONObject row) {
        int n = 0;
        for (Object o : (JSONArray) fill("$mine." + spec.substring(0, spec.lastIndexOf('.')), user, row)) {
            long millis = ((JSONObject) o).getLongValue(spec.substring(spec.lastIndexOf('.') + 1));
            n += java.time.Instant.ofEpochMilli(millis).atZone(java.time.ZoneId.systemDefault()).getYear() == java.time.LocalDate.now().getYear() ? 1 : 0;
        }
        return n;
    }

    private static JSONObject find(JSONArray rows, String key, String value) {
        if (value == null) {
            return null;
        }
        for (Object row : rows) {
            if (value.equals(((JSONObject) row).getString(key))) {
                return (JSONObject) row;
            }
        }
        return null;
    }

    /** "refundPlans:status:1": the table's rows with that value only (a loan's periods not yet paid); a plain name, all its rows. */
    private static JSONArray only(String spec) {
        String[] from = spec.split(":");
        return where(table(from[0]), from.length == 3 ? new JSONObject().fluentPut(from[1], from[2]) : null);
    }

    /** The rows with the values that "where" names ({"status": 1}); all of them without it. */
    private static JSONArray where(JSONArray rows, JSONObject where) {
        if (where == null || where.isEmpty()) {
            return rows;
        }
        JSONArray out = new JSONArray();
        for (Object o : rows) {
            boolean take = true;
            for (String column : where.keySet()) {
                take &= String.valueOf(where.get(column)).equals(((JSONObject) o).getString(column));
            }
            if (take) {
                out.add(o);
            }
        }
        return out;
    }

    private static String first(JSONObject params, String... keys) {
        for (String key : keys) {
            if (params.getString(key) != null) {
                return params.getString(key);
            }
        }
        return null;
    }

    private static JSONObject envelope(String code, String message, Object data) {
        JSONObject reply = new JSONObject(true);
        reply.put("respCode", code);
        reply.put("message", message);
        reply.put("data", data);
        return reply;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
