/*
 * Stand-in for the app's backend, which can't be had. It serves the app's endpoints on
 * 127.0.0.1:80 (http) and 127.0.0.1:443 (https, key and certificate in stubs/server.p12) for every
 * placeholder host in stubs/hosts (or on the address in the system property standin.ip), and
 * computes each answer from the request (the headers, query and body the app sends) and from its
 * data, which it loads into memory from stubs/data.json and stubs/data-*.json at start. This class
 * holds the account endpoints; the *Routes classes beside it hold the other areas'. Writes (PIN,
 * password, mobile number, orders, documents, new clients) change that data for the life of the
 * JVM; reset() loads it again.
 * The JVM that talks to it needs -Djdk.net.hosts.file=stubs/hosts
 * -Djavax.net.ssl.trustStore=stubs/trust.p12 -Djavax.net.ssl.trustStorePassword=changeit.
 * stubs/ is the working directory's stubs/ or the system property standin.dir. Mail goes to the folder
 * in the system property standin.outbox, else stubs/outbox/. The headers of the last request
 * to each path are kept for tests to see what the app sent (received()), and the paths asked over
 * plain http (inClear()).
 * Tests call start() (once per JVM); by hand: java -cp <classes>:<gson jar> standin.StandInServer
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StandInServer {

    interface Handler {
        JsonElement handle(HttpExchange ex) throws IOException;
    }

    static final String CLIENT = "Client Login";
    static final String DISTRIBUTOR = "Distributor Login";
    static final String OTP_SENT = "Please enter OTP code to verify.";
    static final char[] STORE_PASSWORD = "changeit".toCharArray();
    static final DateTimeFormatter DDMMYYYY = DateTimeFormatter.ofPattern("dd/MM/yyyy");

    static final Gson GSON = new GsonBuilder().serializeNulls().create();
    static final Random RANDOM = new SecureRandom();
    static final Map<String, Handler> ROUTES = new HashMap<>();
    // Last OTP sent per purpose and user ("password:" / "otp:" + login type + ":" + id).
    static final Map<String, String> OTPS = new HashMap<>();
    // The headers of the last request to each path (lower case) that a route answers.
    static final Map<String, Headers> RECEIVED = new HashMap<>();
    // The paths (lower case) that a route answered over plain http.
    static final Set<String> IN_CLEAR = new HashSet<>();
    static JsonObject data;
    static boolean started;

    static {
        ROUTES.put("/api/paymentrenewal/paymentrenewal", StandInServer::paymentRenewal);
        ROUTES.put("/api/login/getrelationshipid", StandInServer::relationshipId);
        ROUTES.put("/api/distributorlogin/login", StandInServer::login);
        ROUTES.put("/api/forgotpassword/sendotp", StandInServer::forgotPasswordOtp);
        ROUTES.put("/api/forgotpassword/updatepassword", StandInServer::updatePassword);
        ROUTES.put("/api/otp/otpgenerate", StandInServer::otpGenerate);
        ROUTES.put("/api/otp/verifyotp", StandInServer::verifyOtp);
        ROUTES.put("/api/otp/savepin", StandInServer::savePin);
        ROUTES.put("/api/totalamountinvestfund/gettotalamountinvestfund", StandInServer::totalAssets);
        ROUTES.put("/api/clientholdingreportgroupwise", StandInServer::holdingsGroupwise);
        ROUTES.put("/api/distributorlogin/distributorclientlistwithandwithoutucc", StandInServer::distributorClients);
        PortfolioRoutes.register();
        TransactionRoutes.register();
        FactsheetRoutes.register();
        OnboardingRoutes.register();
        DistributorRoutes.register();
    }

    public static synchronized void start() {
        if (started) {
            return;
        }
        try {
            File dir = new File(System.getProperty("standin.dir", "stubs"));
            reset();
            InetAddress local = InetAddress.getByName(System.getProperty("standin.ip", "127.0.0.1"));
            HttpHandler handler = StandInServer::dispatch;

            HttpServer http = HttpServer.create(new InetSocketAddress(local, 80), 0);
            http.createContext("/", handler);
            http.setExecutor(Executors.newCachedThreadPool());
            http.start();

            KeyStore keyStore = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(new File(dir, "server.p12"))) {
                keyStore.load(in, STORE_PASSWORD);
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keyStore, STORE_PASSWORD);
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(kmf.getKeyManagers(), null, null);
            HttpsServer https = HttpsServer.create(new InetSocketAddress(local, 443), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(ssl));
            https.createContext("/", handler);
            https.setExecutor(Executors.newCachedThreadPool());
            https.start();
        } catch (Exception e) {
            throw new IllegalStateException("stand-in server did not start", e);
        }
        started = true;
    }

    /**
     * (Re)loads the data: stubs/data.json, then each stubs/data-*.json, whose top-level lists are
     * appended to the lists of the same name and whose other keys are added.
     */
    public static synchronized void reset() {
        File dir = new File(System.getProperty("standin.dir", "stubs"));
        File[] parts = dir.listFiles((d, name) -> name.startsWith("data-") && name.endsWith(".json"));
        Arrays.sort(parts);
        data = readJson(new File(dir, "data.json"));
        for (File part : parts) {
            for (Map.Entry<String, JsonElement> entry : readJson(part).entrySet()) {
                if (data.has(entry.getKey()) && entry.getValue().isJsonArray()) {
                    data.getAsJsonArray(entry.getKey()).addAll(entry.getValue().getAsJsonArray());
                } else {
                    data.add(entry.getKey(), entry.getValue());
                }
            }
        }
        OTPS.clear();
        RECEIVED.clear();
        IN_CLEAR.clear();
    }

    /** The folder the backend's mail is written to, one text file a mail. */
    static File outbox() {
        File dir = new File(System.getProperty("standin.outbox", new File(System.getProperty("standin.dir", "stubs"), "outbox").getPath()));
        dir.mkdirs();
        return dir;
    }

    /** The headers of the last request to path (any case) that a route answered since reset(), or null. */
    public static synchronized Headers received(String path) {
        return RECEIVED.get(path.toLowerCase(Locale.ROOT));
    }

    /** The paths that a route answered over plain http since reset(). */
    public static synchronized Set<String> inClear() {
        return new HashSet<>(IN_CLEAR);
    }

    static JsonObject readJson(File file) {
        try (Reader in = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            return resolveDates(new JsonParser().parse(in)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + file, e);
        }
    }

    public static void main(String[] args) throws InterruptedException {
        start();
        System.out.println("stand-in server on 127.0.0.1:80 and 127.0.0.1:443");
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------- plumbing

    static void dispatch(HttpExchange ex) throws IOException {
        int status = 200;
        JsonElement out;
        try {
            String path = ex.getRequestURI().getPath().toLowerCase(Locale.ROOT);
            // A route ending in "/" serves every file in that folder (the E-Locker documents).
            Handler handler = ROUTES.getOrDefault(path, ROUTES.get(path.substring(0, path.lastIndexOf('/') + 1)));
            if (handler == null) {
                status = 404;
                out = message("No HTTP resource was found that matches the request URI.");
            } else {
                synchronized (StandInServer.class) {
                    RECEIVED.put(path, ex.getRequestHeaders());
                    if (!(ex instanceof HttpsExchange)) {
                        IN_CLEAR.add(path);
                    }
                    out = handler.handle(ex);
                }
                if (out == null) {
                    // The handler has sent its own answer (a page or a file).
                    return;
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            out = message("An error has occurred.");
        }
        System.out.println("standin: " + ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + status);
        byte[] bytes = GSON.toJson(out).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
        ex.close();
    }

    /** A request header, or "" when absent. */
    static String header(HttpExchange ex, String name) {
        String value = ex.getRequestHeaders().getFirst(name);
        return value == null ? "" : value.trim();
    }

    /** A query parameter, or "" when absent. */
    static String query(HttpExchange ex, String name) throws IOException {
        String raw = ex.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                if (key.equalsIgnoreCase(name)) {
                    return eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                }
            }
        }
        return "";
    }

    /** The JSON body, or JsonNull when empty. */
    static JsonElement body(HttpExchange ex) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        InputStream in = ex.getRequestBody();
        for (int n; (n = in.read(chunk)) > 0; ) {
            buf.write(chunk, 0, n);
        }
        String text = new String(buf.toByteArray(), StandardCharsets.UTF_8).trim();
        return text.isEmpty() ? JsonNull.INSTANCE : new JsonParser().parse(text);
    }

    static JsonObject message(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("Message", message);
        return o;
    }

    /** {"Message": message, "ArrayOfResponse": items}, the AssetsPojo shape. */
    static JsonObject assets(String message, JsonArray items) {
        JsonObject o = message(message);
        o.add("ArrayOfResponse", items);
        return o;
    }

    /** {"ResponseObject": [item]}, the shape of the OTP/PIN/password answers. */
    static JsonObject responseObject(JsonObject item) {
        JsonArray list = new JsonArray();
        list.add(item);
        JsonObject o = new JsonObject();
        o.add("ResponseObject", list);
        return o;
    }

    static final Pattern RELATIVE_DATE = Pattern.compile("today(?:([+-])(\\d+))?");

    /** Replaces every string "today", "today-N" or "today+N" with that date as yyyy-MM-dd. */
    static JsonElement resolveDates(JsonElement e) {
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            Matcher m = RELATIVE_DATE.matcher(e.getAsString());
            if (m.matches()) {
                long days = m.group(2) == null ? 0 : Long.parseLong(m.group(2)) * ("-".equals(m.group(1)) ? -1 : 1);
                return new JsonPrimitive(LocalDate.now().plusDays(days).toString());
            }
        } else if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) {
                a.set(i, resolveDates(a.get(i)));
            }
        } else if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : e.getAsJsonObject().entrySet()) {
                entry.setValue(resolveDates(entry.getValue()));
            }
        }
        return e;
    }

    // ---------------------------------------------------------------- data

    static List<JsonObject> list(String name) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray(name)) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    /** The first item of list name whose field equals value (compared as text), or null. */
    static JsonObject find(String name, String field, String value) {
        for (JsonObject o : list(name)) {
            if (value.equals(str(o, field))) {
                return o;
            }
        }
        return null;
    }

    static String str(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static double num(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e == null || e.isJsonNull() ? 0 : e.getAsDouble();
    }

    static String fmt(double value, int decimals) {
        return String.format(Locale.US, "%." + decimals + "f", value);
    }

    static boolean isDistributor(JsonObject user) {
        return user.has("employeeid");
    }

    static String id(JsonObject user) {
        return str(user, isDistributor(user) ? "employeeid" : "clientbasicinfoid");
    }

    static String loginType(JsonObject user) {
        return isDistributor(user) ? DISTRIBUTOR : CLIENT;
    }

    /** A client or distributor by user name (case-insensitive), or null. */
    static JsonObject userByName(String username) {
        for (String name : new String[]{"clients", "distributors"}) {
            for (JsonObject o : list(name)) {
                if (username.equalsIgnoreCase(str(o, "username"))) {
                    return o;
                }
            }
        }
        return null;
    }

    /** The user named by the headers ClientBasicInfoId and LoginType, or null. */
    static JsonObject userById(HttpExchange ex) {
        String id = header(ex, "ClientBasicInfoId");
        return header(ex, "LoginType").equals(DISTRIBUTOR)
                ? find("distributors", "employeeid", id) : find("clients", "clientbasicinfoid", id);
    }

    /** The user named by the headers UserID and Password when the password matches, or null. */
    static JsonObject authenticated(HttpExchange ex) {
        JsonObject user = userByName(header(ex, "UserID"));
        return user != null && header(ex, "Password").equals(str(user, "password")) ? user : null;
    }

    /** The client and the other members of its family, head first. */
    static List<JsonObject> family(JsonObject client) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : list("clients")) {
            if (str(o, "headId").equals(str(client, "headId"))) {
                out.add(num(o, "relationshipId") == 1 ? 0 : out.size(), o);
            }
        }
        return out;
    }

    /** The client's holdings, each with its folio and scheme under "_folio" and "_scheme". */
    static List<JsonObject> holdings(JsonObject client) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject h : list("holdings")) {
            JsonObject folio = find("folios", "folio", str(h, "folio"));
            if (folio != null && str(folio, "client").equals(str(client, "clientbasicinfoid"))) {
                JsonObject row = h.deepCopy();
                row.add("_folio", folio);
                row.add("_scheme", find("schemes", "code", str(h, "scheme")));
                out.add(row);
            }
        }
        return out;
    }

    static double currentValue(JsonObject holding) {
        return num(holding, "units") * num(holding.getAsJsonObject("_scheme"), "nav");
    }

    static int newOtp(String purpose, JsonObject user, String mobile) {
        int otp = 1000 + RANDOM.nextInt(9000);
        OTPS.put(purpose + ":" + loginType(user) + ":" + id(user), otp + " " + mobile);
        return otp;
    }

    /** The OTP on record for the mobile number (what its SMS would show), or null. */
    public static synchronized String otpSentTo(String mobile) {
        for (String sent : OTPS.values()) {
            if (sent.endsWith(" " + mobile)) {
                return sent.substring(0, sent.indexOf(' '));
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- endpoints

    /** The vendor's subscription check: always refused (an empty list, on which Splash stays). */
    static JsonElement paymentRenewal(HttpExchange ex) {
        JsonObject o = new JsonObject();
        o.add("ArrayOfResponse", new JsonArray());
        return o;
    }

    /** Flag "0" when user and password match, else "1"; the user's relationship when the user exists. */
    static JsonElement relationshipId(HttpExchange ex) {
        JsonObject user = userByName(header(ex, "UserID"));
        JsonArray items = new JsonArray();
        if (user != null) {
            JsonObject item = new JsonObject();
            item.addProperty("RelationshipId", isDistributor(user) ? "1" : str(user, "relationshipId"));
            items.add(item);
        }
        JsonObject o = new JsonObject();
        o.addProperty("Flag", authenticated(ex) != null ? "0" : "1");
        o.add("ArrayOfResponse", items);
        return o;
    }

    static JsonElement login(HttpExchange ex) {
        JsonObject user = authenticated(ex);
        JsonArray items = new JsonArray();
        if (user == null) {
            return assets("Login Failed.", items);
        }
        String pin = str(user, "pin");
        JsonObject item = new JsonObject();
        item.addProperty("LoginType", loginType(user));
        item.addProperty(isDistributor(user) ? "employeeid" : "clientbasicinfoid", id(user));
        item.addProperty("username", str(user, "username"));
        item.addProperty("Name", str(user, "name"));
        item.addProperty("MobileNo", str(user, "mobile"));
        item.addProperty("PIN", pin == null ? "" : pin);
        item.addProperty("FlagPIN", pin == null ? "N" : "Y");
        item.addProperty("smssendername", str(data, "smsSenderName"));
        item.addProperty("PreviousVersion", str(data, "appVersion"));
        item.addProperty("NewVersion", str(data, "appVersion"));
        if (isDistributor(user)) {
            item.addProperty("ARNNO", str(user, "arn"));
        } else {
            item.addProperty("ClientCanREDEEM", str(user, "canRedeem"));
            item.addProperty("ClientCanSWITCH", str(user, "canSwitch"));
            item.addProperty("UccCode", str(user, "ucc"));
        }
        items.add(item);
        return assets("Login Successful.", items);
    }

    /** Forgot password, step 1: an OTP to the user's registered mobile, returned in ID. */
    static JsonElement forgotPasswordOtp(HttpExchange ex) {
        JsonObject user = userByName(header(ex, "UserName"));
        JsonObject item = new JsonObject();
        if (user == null) {
            item.addProperty("Message", "Invalid username.");
        } else if (str(user, "mobile") == null) {
            item.addProperty("Message", "Mobile number not registered.");
        } else {
            item.addProperty("Message", OTP_SENT);
            item.addProperty("ID", newOtp("password", user, str(user, "mobile")));
            item.addProperty("LoginType", loginType(user));
            item.addProperty("ClientBasicinfoId", id(user));
        }
        return responseObject(item);
    }

    /** Forgot password, step 2: the new password, for a user who was sent an OTP. */
    static JsonElement updatePassword(HttpExchange ex) {
        JsonObject user = userById(ex);
        String password = header(ex, "Password");
        boolean ok = user != null && !password.isEmpty()
                && OTPS.remove("password:" + loginType(user) + ":" + id(user)) != null;
        if (ok) {
            user.addProperty("password", password);
        }
        return responseObject(message(ok ? "Password changed successfully." : "Password updation failed."));
    }

    /**
     * An OTP to MobileNo, returned in ID: to the registered number (PIN reset), or to a new
     * 10-digit number when the user has none yet (mobile registration, finished by VerifyOTP).
     */
    static JsonElement otpGenerate(HttpExchange ex) {
        JsonObject user = userById(ex);
        String mobile = header(ex, "MobileNo");
        String registered = user == null ? null : str(user, "mobile");
        JsonObject item = new JsonObject();
        if (user != null && (registered != null ? registered.equals(mobile) : mobile.matches("\\d{10}"))) {
            item.addProperty("Message", OTP_SENT);
            item.addProperty("ID", newOtp("otp", user, mobile));
        } else {
            item.addProperty("Message", "OTP Generation Failed.");
        }
        return responseObject(item);
    }

    /** Registers MobileNo for the user when OTP is the one OTPGenerate sent to that number. */
    static JsonElement verifyOtp(HttpExchange ex) {
        JsonObject user = userById(ex);
        String mobile = header(ex, "MobileNo");
        boolean ok = user != null
                && (header(ex, "OTP") + " " + mobile).equals(OTPS.get("otp:" + loginType(user) + ":" + id(user)));
        JsonObject item = message(ok ? "Mobile number registered successfully." : "Invalid OTP.");
        if (ok) {
            OTPS.remove("otp:" + loginType(user) + ":" + id(user));
            user.addProperty("mobile", mobile);
            item.addProperty("MobileNo", mobile);
        }
        return responseObject(item);
    }

    static JsonElement savePin(HttpExchange ex) {
        JsonObject user = userById(ex);
        String pin = header(ex, "PIN");
        boolean ok = user != null && pin.matches("\\d{4}");
        if (ok) {
            user.addProperty("pin", pin);
        }
        return responseObject(message(ok ? "Information save successfully." : "Information not saved."));
    }

    /** One item per family member of the client: the asset totals (numeric strings). */
    static JsonElement totalAssets(HttpExchange ex) {
        JsonObject client = find("clients", "clientbasicinfoid", header(ex, "ClientBasicInfoId"));
        JsonArray items = new JsonArray();
        String[] parts = {"RealEstate", "Commodities", "MutualFund", "Stock", "SavingSchemes", "BankDeposites", "LiquidAssets", "PPF"};
        String[] insurance = {"GISumAssured", "GIPrimium", "LISumAssured", "LIPrimium"};
        for (JsonObject member : client == null ? new ArrayList<JsonObject>() : family(client)) {
            JsonObject other = member.has("otherAssets") ? member.getAsJsonObject("otherAssets") : new JsonObject();
            double mutualFund = 0;
            for (JsonObject h : holdings(member)) {
                mutualFund += currentValue(h);
            }
            JsonObject item = new JsonObject();
            item.addProperty("ClientBasicInfoId", member.get("clientbasicinfoid").getAsInt());
            item.addProperty("ClientName", str(member, "name"));
            item.addProperty("RelationshipId", member.get("relationshipId").getAsInt());
            item.addProperty("Relationship", str(member, "relationship"));
            double total = 0;
            for (String part : parts) {
                double value = part.equals("MutualFund") ? mutualFund : num(other, part);
                total += value;
                item.addProperty("Total" + part, fmt(value, 2));
            }
            for (String part : insurance) {
                item.addProperty("Total" + part, fmt(num(other, part), 2));
            }
            item.addProperty("TotalCREtoCPPF", fmt(total, 2));
            item.addProperty("UccCode", str(member, "ucc"));
            items.add(item);
        }
        JsonObject o = new JsonObject();
        o.add("ResponseObject", items);
        return o;
    }

    /** Every holding of the client's family, valued at the scheme's NAV. */
    static JsonElement holdingsGroupwise(HttpExchange ex) {
        JsonObject client = find("clients", "clientbasicinfoid", header(ex, "ClientBasicInfoId"));
        JsonArray items = new JsonArray();
        for (JsonObject member : client == null ? new ArrayList<JsonObject>() : family(client)) {
            for (JsonObject h : holdings(member)) {
                items.add(holdingRow(member, h));
            }
        }
        return assets(items.size() > 0 ? "Record Exists" : "Record Not Exists", items);
    }

    /** One holding of the member (from holdings()) as a holding row of the app, valued at the scheme's NAV. */
    static JsonObject holdingRow(JsonObject member, JsonObject h) {
        LocalDate today = LocalDate.now();
        JsonObject scheme = h.getAsJsonObject("_scheme");
        JsonObject amc = find("amcs", "code", str(scheme, "amc"));
        LocalDate since = LocalDate.parse(str(h, "since"));
        long days = Math.max(1, ChronoUnit.DAYS.between(since, today));
        double units = num(h, "units");
        double cost = num(h, "cost");
        double value = currentValue(h);
        double absReturn = (value - cost) / cost * 100;
        double cagr = days < 365 ? absReturn : (Math.pow(value / cost, 365.0 / days) - 1) * 100;

        JsonObject item = new JsonObject();
        item.addProperty("Message", "Record Exists");
        item.addProperty("ClientBasicInfoId", str(member, "clientbasicinfoid"));
        item.addProperty("Name", str(member, "name"));
        item.addProperty("AmcCode", str(amc, "code"));
        item.addProperty("AMC", str(amc, "name"));
        item.addProperty("SchemeCode", str(scheme, "code"));
        item.addProperty("SchemeName", str(scheme, "name"));
        item.addProperty("FromDate", since.format(DDMMYYYY));
        item.addProperty("To_Date", today.format(DDMMYYYY));
        item.addProperty("BankName", str(h.getAsJsonObject("_folio"), "bank"));
        item.addProperty("FolioNo", str(h, "folio"));
        item.addProperty("MutualFundType", str(scheme, "assetClass"));
        item.addProperty("PurchaseUnits", fmt(units, 3));
        item.addProperty("PurPrice", fmt(cost / units, 4));
        item.addProperty("PurchaseAmount", fmt(cost, 2));
        item.addProperty("NAV", fmt(num(scheme, "nav"), 4));
        item.addProperty("CurrentAmount", fmt(value, 2));
        item.addProperty("NotinalGainLoss", fmt(value - cost, 2));
        item.addProperty("Days", String.valueOf(days));
        item.addProperty("AbsReturn", fmt(absReturn, 2));
        item.addProperty("CAGR", fmt(cagr, 2));
        item.addProperty("Dividend", fmt(num(h, "dividend"), 0));
        item.addProperty("DividendPaid", fmt(num(h, "dividendPaid"), 0));
        return item;
    }

    /** The distributor's clients (all clients in the data), with UccCode "" when none. */
    static JsonElement distributorClients(HttpExchange ex) {
        JsonObject user = authenticated(ex);
        JsonArray items = new JsonArray();
        if (user == null || !isDistributor(user)) {
            return assets("Login Failed.", items);
        }
        for (JsonObject c : list("clients")) {
            JsonObject item = new JsonObject();
            item.addProperty("ClientId", str(c, "clientbasicinfoid"));
            item.addProperty("Name", str(c, "name"));
            item.addProperty("UccCode", str(c, "ucc") == null ? "" : str(c, "ucc"));
            items.add(item);
        }
        return assets("Record Exists", items);
    }
}
