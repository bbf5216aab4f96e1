// Stand-in for the SDK's backend, the sign-in and billing service that data/network/ApiService.kt
// talks to (config, check update, register/login/quick-device/Google/Facebook login, forgot
// password, sync account, user by access token, event config, packages, transactions, charge to
// game, IAP tracking, role log). Not the real service: a plain HTTP server on 127.0.0.1:18088 with
// its state in memory. It answers in the JSON the SDK's models read, {"e":code,"m":message,"r_a":data},
// each answer computed from the request: the AppKey and the request Sign (HMAC-SHA256 with the
// secret key) are checked, users that register can log in with that password, a token names its
// user, a transaction belongs to its user and is charged once.
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.MultipartReader;
import okio.Okio;

public final class BackendStandIn {
    public static final String HOST = "127.0.0.1";
    public static final int PORT = 18088;
    public static final String ADDRESS = "http://" + HOST + ":" + PORT;
    /** The app's settings (res/values/config.xml APP_KEY / SECRET_KEY) unless start is given others. */
    public static final String DEFAULT_APP_KEY = "app-key-local";
    public static final String DEFAULT_SECRET_KEY = "secret-key-local";
    /** JVM-wide, so that a second class loader (another Robolectric sandbox) reuses the server. */
    private static final String RUNNING_PROPERTY = "standin.backend.running";

    private static HttpServer server;

    private final String appKey;
    private final String secretKey;
    private final Map<String, User> usersById = new HashMap<>();
    private final Map<String, User> usersByName = new HashMap<>();
    private final Map<String, User> usersByToken = new HashMap<>();
    private final Map<String, User> usersByDevice = new HashMap<>();
    private final Map<String, User> usersBySocialId = new HashMap<>();
    private final Map<String, Transaction> transactions = new HashMap<>();
    private final Map<String, Long> packageAmounts = new LinkedHashMap<>();
    private final Map<String, String> packageProducts = new LinkedHashMap<>();
    private final Map<String, String> packagePolicies = new LinkedHashMap<>();
    private final JsonArray iapTracked = new JsonArray();
    private final JsonArray roleLogs = new JsonArray();
    /** Version code of the newest game build; a request with an older VersionBuild is told to update. */
    private long latestVersionCode;
    /** The Play licence key handed out in the config (IAPManager checks purchase signatures with it). */
    private String androidPublicKey = "stand-in-public-key";
    /** linkWeb of the config answer and of the user answers: a banner the SDK opens ("" = none). */
    private String configBanner = "", userBanner = "";
    private int nextUserId = 100001;
    private int nextTransactionId = 1;

    private static final class User {
        String userId, userName = "", passwordMd5 = "", accessToken, email = "", mobile = "", fbId = "";
        String displayName = "";
        int isSyn;
        /** VerifyPhoneData.isVerify / TimeRepeat of the user's answers; 0 = phone verified. */
        int isVerify, timeRepeat;
    }

    private static final class Transaction {
        String id, userId, packageId, orderId, otherData;
        boolean charged;
    }

    private static final class Refused extends Exception {
        final int code;

        Refused(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private BackendStandIn(String appKey, String secretKey) {
        this.appKey = appKey;
        this.secretKey = secretKey;
        // The game's packages and how the service lets each be paid: Play billing, KUL coins
        // (the player is asked first), refused for Play, or refused for Play with direct methods.
        addPackage("pack_1", "com.daldara.pack1", 20000L, POLICY_PLAY);
        addPackage("pack_2", "com.daldara.pack2", 50000L, POLICY_PLAY);
        addPackage("pack_3", "com.daldara.pack3", 100000L, POLICY_PLAY);
        addPackage("pack_coin", "com.daldara.pack_coin", 20000L, POLICY_COIN);
        addPackage("pack_deny", "com.daldara.pack_deny", 20000L, POLICY_DENY);
        addPackage("pack_mt", "com.daldara.pack_mt", 50000L, POLICY_DIRECT);
    }

    private static final String POLICY_PLAY = "play";
    private static final String POLICY_COIN = "coin";
    private static final String POLICY_DENY = "deny";
    private static final String POLICY_DIRECT = "direct";

    private void addPackage(String packageId, String productId, long amount, String policy) {
        packageAmounts.put(packageId, amount);
        packageProducts.put(packageId, productId);
        packagePolicies.put(packageId, policy);
    }

    /** Starts the stand-in with the app's default keys; does nothing when it already runs in this JVM. */
    public static void start() {
        start(DEFAULT_APP_KEY, DEFAULT_SECRET_KEY);
    }

    /**
     * Starts the stand-in once per JVM. While another process holds the port, binding is retried
     * for up to 60 s.
     */
    public static synchronized void start(String appKey, String secretKey) {
        if (server != null || System.getProperty(RUNNING_PROPERTY) != null) return;
        BackendStandIn backend = new BackendStandIn(appKey, secretKey);
        long deadline = System.currentTimeMillis() + 60_000L;
        while (true) {
            try {
                HttpServer httpServer = HttpServer.create(new InetSocketAddress(InetAddress.getByName(HOST), PORT), 0);
                httpServer.createContext("/", backend::handle);
                httpServer.setExecutor(Executors.newCachedThreadPool(runnable -> {
                    Thread thread = new Thread(runnable, "backend-stand-in");
                    thread.setDaemon(true);
                    return thread;
                }));
                httpServer.start();
                server = httpServer;
                System.setProperty(RUNNING_PROPERTY, ADDRESS);
                return;
            } catch (BindException e) {
                if (System.currentTimeMillis() > deadline) {
                    throw new IllegalStateException("port " + PORT + " stays in use", e);
                }
                try {
                    Thread.sleep(500L);
                } catch (InterruptedException interrupted) {
                    Thread.currentThread().interrupt();
                    throw new IllegalStateException(interrupted);
                }
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        try {
            if (path.startsWith("/standin/")) {
                synchronized (this) {
                    send(exchange, 200, "application/json; charset=utf-8", control(path, query(exchange.getRequestURI().getRawQuery())));
                }
                return;
            }
            if (path.startsWith("/web/")) {
                send(exchange, 200, "text/html; charset=utf-8",
                        "<html><body><h3>" + path.substring(5) + "</h3></body></html>");
                return;
            }
            Map<String, String> p = "GET".equals(exchange.getRequestMethod())
                    ? query(exchange.getRequestURI().getRawQuery()) : multipart(exchange);
            JsonElement data;
            String message = "";
            synchronized (this) {
                switch (path) {
                    case "/": data = config(p); break;
                    case "/check-update": data = checkUpdate(p); break;
                    case "/sdk-mobile/config": data = eventConfig(p); break;
                    case "/user/register": data = register(p); break;
                    case "/user/login": data = login(p); break;
                    case "/user/login-quick-device": data = loginQuickDevice(p); break;
                    case "/user/login-google": data = loginGoogle(p); break;
                    case "/user/login-facebook": data = loginFacebook(p); break;
                    case "/user/sync-quick-device": data = syncAccount(p); break;
                    case "/user/by-token": data = userByToken(p); break;
                    case "/user/forgot-password": message = forgotPassword(p); data = null; break;
                    case "/log/role-create": case "/log/role-login": message = logRole(path, p); data = null; break;
                    case "/iap/define-package": data = definePackages(p); break;
                    case "/iap/create-trans": data = createTransaction(p); break;
                    case "/iap/charge-to-game": data = chargeToGame(p); break;
                    case "/iap/track": message = iapTrack(p); data = null; break;
                    default:
                        send(exchange, 404, "text/plain", "no such endpoint: " + path);
                        return;
                }
            }
            sendJson(exchange, 0, message, data);
        } catch (Refused refused) {
            // r_a is sent on errors too: the SDK's typed answers need it to read code and message.
            sendJson(exchange, refused.code, refused.getMessage(), new JsonObject());
        }
    }

    private static void sendJson(HttpExchange exchange, int code, String message, JsonElement data) throws IOException {
        JsonObject body = new JsonObject();
        body.addProperty("e", code);
        body.addProperty("m", message);
        if (data != null) body.add("r_a", data);
        send(exchange, 200, "application/json; charset=utf-8", body.toString());
    }

    private static void send(HttpExchange exchange, int status, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> query(String rawQuery) {
        Map<String, String> params = new HashMap<>();
        if (rawQuery == null) return params;
        for (String pair : rawQuery.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return params;
    }

    private static final Pattern BOUNDARY = Pattern.compile("boundary=\"?([^\";]+)\"?");
    private static final Pattern PART_NAME = Pattern.compile("name=\"([^\"]*)\"");

    private static Map<String, String> multipart(HttpExchange exchange) throws IOException, Refused {
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        Matcher boundary = BOUNDARY.matcher(contentType == null ? "" : contentType);
        if (contentType == null || !contentType.startsWith("multipart/") || !boundary.find()) {
            throw new Refused(1, "Request must be multipart/form-data");
        }
        Map<String, String> params = new LinkedHashMap<>();
        try (MultipartReader reader = new MultipartReader(Okio.buffer(Okio.source(exchange.getRequestBody())), boundary.group(1))) {
            MultipartReader.Part part;
            while ((part = reader.nextPart()) != null) {
                Matcher name = PART_NAME.matcher(String.valueOf(part.headers().get("Content-Disposition")));
                String value = part.body().readUtf8();
                if (name.find()) params.put(name.group(1), value);
            }
        }
        return params;
    }

    // ---------------------------------------------------------------- rules

    private static String get(Map<String, String> p, String key) {
        String value = p.get(key);
        return value == null ? "" : value;
    }

    private void checkAppKey(Map<String, String> p) throws Refused {
        if (!appKey.equals(get(p, "AppKey"))) throw new Refused(1, "Invalid AppKey");
    }

    /** Sign = lowercase hex HMAC-SHA256 of the given parts joined, keyed with the secret key. */
    private void checkSign(Map<String, String> p, String... parts) throws Refused {
        checkAppKey(p);
        String expected = hmac(String.join("", parts));
        if (!expected.equals(get(p, "Sign"))) throw new Refused(1, "Invalid Sign");
    }

    private String hmac(String input) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(secretKey.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            StringBuilder hex = new StringBuilder();
            for (byte b : mac.doFinal(input.getBytes(StandardCharsets.UTF_8))) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private User newUser(String userName) {
        User user = new User();
        user.userId = String.valueOf(nextUserId++);
        user.userName = userName;
        user.displayName = userName;
        user.accessToken = UUID.randomUUID().toString().replace("-", "");
        usersByToken.put(user.accessToken, user);
        usersById.put(user.userId, user);
        return user;
    }

    private User userOfToken(Map<String, String> p) throws Refused {
        User user = usersByToken.get(get(p, "AccessToken"));
        if (user == null) throw new Refused(5, "Session expired, please log in again");
        return user;
    }

    /** A login of a user whose token was expired starts a new session with a new token. */
    private JsonObject session(User user) {
        if (!usersByToken.containsKey(user.accessToken)) {
            user.accessToken = UUID.randomUUID().toString().replace("-", "");
            usersByToken.put(user.accessToken, user);
        }
        return json(user);
    }

    private JsonObject json(User user) {
        JsonObject o = new JsonObject();
        o.addProperty("AccessToken", user.accessToken);
        o.addProperty("UserID", user.userId);
        o.addProperty("UserName", user.userName);
        o.addProperty("DisplayName", user.displayName);
        o.addProperty("Avatar", "");
        o.addProperty("Email", user.email);
        o.addProperty("PrimaryMobile", user.mobile);
        if (user.isVerify != 0) {
            JsonObject verify = new JsonObject();
            verify.addProperty("isVerify", user.isVerify);
            verify.addProperty("TimeRepeat", user.timeRepeat);
            verify.addProperty("URL_Verify", ADDRESS + "/web/verify");
            verify.addProperty("Message", "Please verify your phone number");
            o.add("VerifyPhoneData", verify);
        } else {
            o.add("VerifyPhoneData", null);
        }
        o.addProperty("Address", "");
        o.addProperty("FBID", user.fbId);
        o.addProperty("isSyn", user.isSyn);
        o.addProperty("linkWeb", userBanner);
        o.addProperty("dataWeb", "");
        return o;
    }

    private JsonElement config(Map<String, String> p) throws Refused {
        checkSign(p, get(p, "AppKey"), get(p, "VersionSDK"), get(p, "Time"));
        JsonObject c = new JsonObject();
        c.addProperty("DomainAPI", ADDRESS);
        c.addProperty("URL_Login", "user/login");
        c.addProperty("URL_LoginQuickDevice", "user/login-quick-device");
        c.addProperty("URL_Register", "user/register");
        c.addProperty("URL_SynQuickDevice", "user/sync-quick-device");
        c.addProperty("URL_GetUserToken", "user/by-token");
        c.addProperty("URL_LogoutToken", "user/logout");
        c.addProperty("URL_LostPassword", "user/forgot-password");
        c.addProperty("URL_FBAccessToken", "user/login-facebook");
        c.addProperty("URL_GGAccessToken", "user/login-google");
        c.addProperty("URL_IAP_DefinePackage", "iap/define-package");
        c.addProperty("URL_IAP_CreateTrans", "iap/create-trans");
        c.addProperty("URL_IAP_ChargeToGame", "iap/charge-to-game");
        c.addProperty("URL_IAP_Track", "iap/track");
        c.addProperty("URL_LOGSINGAME_Login", "log/role-login");
        c.addProperty("URL_LOGSINGAME_Create", "log/role-create");
        c.addProperty("Android_PKey", androidPublicKey);
        c.addProperty("show_quick_play", "1");
        c.addProperty("show_login_with_FB", "1");
        c.addProperty("show_login_with_GG", "1");
        c.addProperty("force_quick_play", "0");
        c.addProperty("environment", "0");
        c.addProperty("linkWeb", configBanner);
        c.addProperty("dataWeb", "");
        c.addProperty("vip_member_link", ADDRESS + "/web/vip");
        JsonArray inputs = new JsonArray();
        inputs.add(input("PrimaryMobile", "PHONENUMBER", "Phone number", "10", "12", 0, null));
        inputs.add(input("Email", "EMAIL", "Email", "6", "50", 0, null));
        inputs.add(input("Birthday", "DATE", "Birthday", "01-01-1940", "31-12-2015", 0, null));
        JsonArray genders = new JsonArray();
        genders.add("Male");
        genders.add("Female");
        inputs.add(input("Gender", "RADIO", "Gender", "0", "0", 0, genders));
        inputs.add(input("Agree", "READTEXT", "Terms", "0", "0", 1,
                new com.google.gson.JsonPrimitive("I agree to the <a href=\"" + ADDRESS + "/web/terms\">terms</a>")));
        c.add("InputRegister", inputs);
        return c;
    }

    private static JsonObject input(String key, String type, String hint, String min, String max, int required, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("KeyInput", key);
        o.addProperty("ValueInput", "");
        o.addProperty("HintInput", hint);
        o.addProperty("WarningInput", hint + " is not valid");
        o.addProperty("TypeInput", type);
        if (data != null) o.add("Data", data);
        o.addProperty("MinLenght", min);
        o.addProperty("MaxLenght", max);
        o.addProperty("RequireInput", required);
        o.addProperty("Icon", "");
        return o;
    }

    private JsonElement checkUpdate(Map<String, String> p) throws Refused {
        checkSign(p, get(p, "AppKey"), get(p, "VersionSDK"), get(p, "VersionBuild"), get(p, "ClientOS"), get(p, "Time"));
        long latest = latestVersionCode;
        long build;
        try {
            build = Long.parseLong(get(p, "VersionBuild"));
        } catch (NumberFormatException e) {
            throw new Refused(1, "Invalid VersionBuild");
        }
        JsonObject o = new JsonObject();
        JsonArray buttons = new JsonArray();
        if (build < latest) {
            JsonObject update = new JsonObject();
            update.addProperty("Label", "Update");
            update.addProperty("Link", ADDRESS + "/web/update");
            buttons.add(update);
        }
        o.add("Button", buttons);
        o.addProperty("Desc", build < latest ? "Version " + latest + " is available." : "");
        o.addProperty("isShow", build < latest ? 1 : 0);
        return o;
    }

    private JsonElement eventConfig(Map<String, String> p) throws Refused {
        checkAppKey(p);
        if (get(p, "DeviceID").isEmpty()) throw new Refused(1, "Missing DeviceID");
        userOfToken(p);
        JsonObject o = new JsonObject();
        for (String name : new String[]{"notifications", "events", "vip", "kul", "trangchu", "fanpage", "group", "chat_admin", "contact"}) {
            JsonObject button = new JsonObject();
            button.addProperty("text", name);
            button.addProperty("link", ADDRESS + "/web/" + name + "?DeviceID="
                    + java.net.URLEncoder.encode(get(p, "DeviceID"), StandardCharsets.UTF_8));
            button.addProperty("show", "1");
            button.addProperty("set_browser", "0");
            o.add(name, button);
        }
        return o;
    }

    private JsonElement register(Map<String, String> p) throws Refused {
        checkSign(p, get(p, "UserName"), get(p, "Password"), get(p, "Time"));
        String userName = get(p, "UserName").trim();
        if (userName.isEmpty() || get(p, "Password").isEmpty()) throw new Refused(1, "User name and password are required");
        if (usersByName.containsKey(userName.toLowerCase())) throw new Refused(4, "Account already exists");
        User user = newUser(userName);
        user.passwordMd5 = get(p, "Password");
        user.email = get(p, "Email");
        user.mobile = get(p, "PrimaryMobile");
        user.isSyn = 1;
        usersByName.put(userName.toLowerCase(), user);
        return json(user);
    }

    private JsonElement login(Map<String, String> p) throws Refused {
        checkSign(p, get(p, "UserName"), get(p, "Password"), get(p, "Time"));
        User user = usersByName.get(get(p, "UserName").trim().toLowerCase());
        if (user == null) throw new Refused(2, "Account does not exist");
        if (!user.passwordMd5.equals(get(p, "Password"))) throw new Refused(3, "Wrong password");
        return session(user);
    }

    private JsonElement loginQuickDevice(Map<String, String> p) throws Refused {
        String deviceId = get(p, "DeviceID");
        checkSign(p, deviceId, "android", get(p, "Time"));
        if (deviceId.isEmpty()) throw new Refused(1, "Missing DeviceID");
        User user = usersByDevice.get(deviceId);
        if (user == null) {
            user = newUser("device_" + deviceId.substring(0, Math.min(8, deviceId.length())));
            usersByDevice.put(deviceId, user);
        }
        return session(user);
    }

    private JsonElement loginGoogle(Map<String, String> p) throws Refused {
        checkSign(p, get(p, "GoogleTokenID"), get(p, "GoogleID"), get(p, "Time"));
        return session(socialUser("gg:", get(p, "GoogleID"), get(p, "GoogleTokenID"), "Google"));
    }

    private JsonElement loginFacebook(Map<String, String> p) throws Refused {
        checkSign(p, get(p, "FacebookAccessToken"), get(p, "FacebookID"), get(p, "Time"));
        User user = socialUser("fb:", get(p, "FacebookID"), get(p, "FacebookAccessToken"), "Facebook");
        user.fbId = get(p, "FacebookID");
        return session(user);
    }

    private User socialUser(String prefix, String socialId, String token, String provider) throws Refused {
        if (socialId.isEmpty() || token.isEmpty()) throw new Refused(5, provider + " sign-in was not completed");
        User user = usersBySocialId.get(prefix + socialId);
        if (user == null) {
            user = newUser(provider.toLowerCase() + "_" + socialId);
            user.isSyn = 1;
            usersBySocialId.put(prefix + socialId, user);
        }
        return user;
    }

    private JsonElement syncAccount(Map<String, String> p) throws Refused {
        checkSign(p, get(p, "DeviceID"), get(p, "UserName"), get(p, "Password"), get(p, "Time"));
        User user = usersByDevice.get(get(p, "DeviceID"));
        if (user == null) throw new Refused(2, "No quick-play account on this device");
        if (user.isSyn == 1) throw new Refused(4, "Account is already synced");
        String userName = get(p, "UserName").trim();
        if (userName.isEmpty() || get(p, "Password").isEmpty()) throw new Refused(1, "User name and password are required");
        if (usersByName.containsKey(userName.toLowerCase())) throw new Refused(4, "Account already exists");
        user.userName = userName;
        user.displayName = userName;
        user.passwordMd5 = get(p, "Password");
        if (!get(p, "Email").isEmpty()) user.email = get(p, "Email");
        if (!get(p, "PrimaryMobile").isEmpty()) user.mobile = get(p, "PrimaryMobile");
        user.isSyn = 1;
        usersByName.put(userName.toLowerCase(), user);
        return json(user);
    }

    private JsonElement userByToken(Map<String, String> p) throws Refused {
        checkSign(p, get(p, "AccessToken"), get(p, "Time"));
        return json(userOfToken(p));
    }

    private String forgotPassword(Map<String, String> p) throws Refused {
        checkSign(p, get(p, "UserName"), get(p, "Time"));
        String name = get(p, "UserName").trim().toLowerCase();
        for (User user : usersByName.values()) {
            if (user.userName.equalsIgnoreCase(name) || (!user.email.isEmpty() && user.email.equalsIgnoreCase(name))) {
                return "A password reset link has been sent to the account's email";
            }
        }
        throw new Refused(2, "Account does not exist");
    }

    private String logRole(String path, Map<String, String> p) throws Refused {
        checkSign(p, get(p, "UserID"), get(p, "DeviceID"), get(p, "Time"));
        if (!usersById.containsKey(get(p, "UserID"))) throw new Refused(2, "Account does not exist");
        JsonObject log = new JsonObject();
        log.addProperty("path", path);
        for (String key : new String[]{"UserID", "RoleID", "RoleName", "ServerID"}) log.addProperty(key, get(p, key));
        roleLogs.add(log);
        return "Role " + get(p, "RoleID") + " logged";
    }

    private JsonElement definePackages(Map<String, String> p) throws Refused {
        checkSign(p, get(p, "AccessToken"), get(p, "Time"));
        userOfToken(p);
        JsonArray list = new JsonArray();
        for (Map.Entry<String, String> entry : packageProducts.entrySet()) {
            JsonObject item = new JsonObject();
            item.addProperty("PackageID", entry.getKey());
            item.addProperty("ProductIDStore", entry.getValue());
            list.add(item);
        }
        JsonObject o = new JsonObject();
        o.add("obj", list);
        return o;
    }

    private JsonElement createTransaction(Map<String, String> p) throws Refused {
        checkSign(p, get(p, "AccessToken"), get(p, "PackageID"), get(p, "DeviceID"), get(p, "Time"));
        User user = userOfToken(p);
        if (!packageAmounts.containsKey(get(p, "PackageID"))) throw new Refused(6, "Unknown package");
        Transaction transaction = new Transaction();
        transaction.id = "T" + (nextTransactionId++);
        transaction.userId = user.userId;
        transaction.packageId = get(p, "PackageID");
        transaction.orderId = get(p, "OrderID");
        transaction.otherData = get(p, "OtherData");
        transactions.put(transaction.id, transaction);
        JsonObject o = new JsonObject();
        o.addProperty("TransactionID", transaction.id);
        long amount = packageAmounts.get(transaction.packageId);
        switch (packagePolicies.get(transaction.packageId)) {
            case POLICY_COIN:
                o.addProperty("AskUseCoin", "Pay " + amount + " KUL for this package?");
                break;
            case POLICY_DENY:
                o.addProperty("DenyIAP", "Google Play payment is not available for this package");
                break;
            case POLICY_DIRECT:
                o.addProperty("DenyIAP", "Please choose a payment method");
                JsonObject direct = new JsonObject();
                direct.addProperty("IconGame", ADDRESS + "/web/icon.png");
                direct.addProperty("Amount", String.valueOf(amount));
                JsonArray methods = new JsonArray();
                methods.add(method(1, "ATM card", transaction.id, amount, 1));
                methods.add(method(2, "E-wallet", transaction.id, amount, 0));
                direct.add("Method", methods);
                o.add("ChargeDirect", direct);
                break;
            default:
                break;
        }
        return o;
    }

    private static JsonObject method(int id, String name, String transactionId, long amount, int selected) {
        JsonObject m = new JsonObject();
        m.addProperty("ID", id);
        m.addProperty("Name", name);
        m.addProperty("Icon", "");
        m.addProperty("Url", ADDRESS + "/web/pay?Method=" + id + "&TransactionID=" + transactionId);
        m.addProperty("Amount", String.valueOf(amount));
        m.addProperty("Selected", selected);
        return m;
    }

    private JsonElement chargeToGame(Map<String, String> p) throws Refused {
        checkSign(p, get(p, "AccessToken"), get(p, "OrderID"), get(p, "OrderIDIAP"), get(p, "ProductID"), get(p, "Time"));
        User user = userOfToken(p);
        Transaction transaction = transactions.get(get(p, "TransactionID"));
        if (transaction == null || !transaction.userId.equals(user.userId)) throw new Refused(6, "Unknown transaction");
        if (transaction.charged) throw new Refused(6, "Transaction already charged");
        boolean coins = "1".equals(get(p, "UseKul"));
        if (coins && !POLICY_COIN.equals(packagePolicies.get(transaction.packageId))) throw new Refused(7, "Not enough KUL");
        if (!coins && (get(p, "PurchaseToken").isEmpty() || !packageProducts.get(transaction.packageId).equals(get(p, "ProductID")))) {
            throw new Refused(7, "Purchase does not match the package");
        }
        transaction.charged = true;
        JsonObject o = new JsonObject();
        o.addProperty("OrderID", transaction.orderId.isEmpty() ? get(p, "OrderID") : transaction.orderId);
        o.addProperty("PackageID", transaction.packageId);
        o.addProperty("Amount", packageAmounts.get(transaction.packageId));
        o.addProperty("OtherData", transaction.otherData);
        return o;
    }

    private String iapTrack(Map<String, String> p) throws Refused {
        checkSign(p, get(p, "DeviceID"), get(p, "ClientOS"), get(p, "ClientIP"), get(p, "Time"));
        JsonArray items;
        try {
            items = JsonParser.parseString(get(p, "Data")).getAsJsonArray();
        } catch (RuntimeException e) {
            throw new Refused(1, "Invalid Data");
        }
        int charged = 0;
        for (JsonElement element : items) {
            JsonObject item = element.getAsJsonObject();
            iapTracked.add(item);
            Transaction transaction = transactions.get(item.has("TransactionID") ? item.get("TransactionID").getAsString() : "");
            String token = item.has("PurchaseToken") ? item.get("PurchaseToken").getAsString() : "";
            if (transaction != null && !transaction.charged && !token.isEmpty()) {
                transaction.charged = true;
                charged++;
            }
        }
        return charged + " of " + items.size() + " charges confirmed";
    }
    // ---------------------------------------------------------------- stand-in controls (tests)

    private String control(String path, Map<String, String> q) {
        switch (path) {
            case "/standin/android-pkey": androidPublicKey = get(q, "value"); break;
            case "/standin/latest-version": latestVersionCode = Long.parseLong(get(q, "value")); break;
            case "/standin/expire-token": usersByToken.remove(get(q, "value")); break;
            case "/standin/config-banner": configBanner = get(q, "value"); break;
            case "/standin/user-banner": userBanner = get(q, "value"); break;
            case "/standin/iap-tracked": return iapTracked.toString();
            case "/standin/role-logs": return roleLogs.toString();
            case "/standin/verify-phone":
                for (User user : usersById.values()) {
                    if (user.userName.equalsIgnoreCase(get(q, "user"))) {
                        user.isVerify = Integer.parseInt(get(q, "isVerify"));
                        user.timeRepeat = Integer.parseInt(get(q, "timeRepeat"));
                    }
                }
                break;
            default: return "{\"error\":\"no such control\"}";
        }
        return "{}";
    }

    private static String callControl(String name, String value) {
        return callControl(name, "value", value);
    }

    /** Calls a control with query parameters given as name, value, name, value … */
    private static String callControl(String name, String... params) {
        StringBuilder query = new StringBuilder();
        for (int i = 0; i + 1 < params.length; i += 2) {
            query.append(i == 0 ? "?" : "&").append(params[i]).append('=')
                    .append(java.net.URLEncoder.encode(params[i + 1], StandardCharsets.UTF_8));
        }
        try {
            java.net.URL url = new java.net.URL(ADDRESS + "/standin/" + name + query);
            java.net.HttpURLConnection connection = (java.net.HttpURLConnection) url.openConnection();
            try (java.io.InputStream in = connection.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The Android_PKey the config answer hands out from now on. */
    public static void setAndroidPublicKey(String key) {
        callControl("android-pkey", key);
    }

    /** Builds older than this version code are told to update (isShow 1); 0 = no update. */
    public static void setLatestVersionCode(long versionCode) {
        callControl("latest-version", String.valueOf(versionCode));
    }

    /** The token no longer names its user: requests carrying it are refused (code 5). */
    public static void expireToken(String accessToken) {
        callControl("expire-token", accessToken);
    }

    /** linkWeb of the config answer and of the user answers (login, register, by token …); "" = none. */
    public static void setBanners(String configLink, String userLink) {
        callControl("config-banner", configLink);
        callControl("user-banner", userLink);
    }

    /** Every role log accepted so far: [{"path":"/log/role-create"|"/log/role-login","UserID","RoleID","RoleName","ServerID"}]. */
    public static String roleLogs() {
        return callControl("role-logs", "");
    }

    /**
     * From now on the answers about that user (login, register, sync, by token …) carry
     * VerifyPhoneData {isVerify, TimeRepeat, URL_Verify, Message}; isVerify 0 = verified (null).
     */
    public static void setVerifyPhone(String userName, int isVerify, int timeRepeat) {
        callControl("verify-phone", "user", userName, "isVerify", String.valueOf(isVerify),
                "timeRepeat", String.valueOf(timeRepeat));
    }

    /** Every charge record received by IAP tracking so far, as a JSON array. */
    public static String iapTracked() {
        return callControl("iap-tracked", "");
    }
}

