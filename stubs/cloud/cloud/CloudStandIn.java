/*
 * Stand-in for the vendor's cloud API that the app's ApiTools talks to (accounts, login secrets,
 * families/projects, device binding, sharing, push settings, device commands and cloud storage).
 * A plain HTTP server on 127.0.0.1 (default port 18620) that keeps all state in memory, built only
 * from what the app and the camera stand-ins send.
 *
 * Protocol: POST a JSON body to /api. The header "Action" names the action. Every action but
 * SendEmailCode, EmailRegister, EmailLogin and the device-side Device* login actions must carry
 *   Authorization: algorithm=SSC1-HMAC-SHA256,secretId=<id>,nonce=<n>,timestamp=<unix s>,signature=<hex>
 * signed as the app's AuthTools.createSsc1HmacSha256 does. An unknown or expired secret is answered
 * with the plain body "Login expired". Other answers are JSON; a failure is {"error":{"code","message"}}.
 *
 * "Mail": an emailed verification code is printed on stdout and kept for lastCode(email).
 *
 * P2P: a camera's xp2pInfo is its address here (/p2p/<sn>/<token>), where the XP2P stand-in reaches
 * the camera's SD card (see handleP2p).
 *
 * Cameras: the ones it simulates (serial number, key, models, connection, power, battery) are read from
 * stubs/cloud/cameras.json at start; one appears in an account once bound (ProjectAddDevice).
 */
package cloud;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.apache.commons.codec.digest.HmacAlgorithms;
import org.apache.commons.codec.digest.HmacUtils;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class CloudStandIn {

    public static final int DEFAULT_PORT = 18620;
    /** Product id of the cameras (the app's ApiTools.productIdCamera). */
    static final String PRODUCT_ID = "CAMERA0001";
    static final String ALGORITHM = "SSC1-HMAC-SHA256";
    static final String LOGIN_EXPIRED = "Login expired";
    /** A login secret lives this long. */
    static final long SECRET_TTL_MS = 2 * 60 * 60 * 1000L;
    /** An emailed code stays valid this long. */
    static final long CODE_TTL_MS = 10 * 60 * 1000L;
    /** Allowed clock difference of a signed request. */
    static final long MAX_SKEW_S = 300;
    static final int DEFAULT_SHARE_PERMISSION = 1;
    static final int DEFAULT_PUSH_INTERVAL = 30;
    /** The simulated cameras (JSON), relative to the working directory (the project's). */
    static final String CAMERAS_FILE = System.getProperty("cloud.cameras", "stubs/cloud/cameras.json");

    // Error codes
    static final int E_SIGNATURE = 1000, E_PARAM = 1002, E_ACTION = 1003, E_PERMISSION = 1003, E_CODE = 1005,
            E_EXISTS = 1007, E_NO_USER = 1008, E_PASSWORD = 1009, E_UNSUPPORTED = 1010, E_NO_ACCOUNT = 1010,
            E_NO_DEVICE = 1012, E_OFFLINE = 1014, E_NO_PRODUCT = 1016, E_NOT_FOUND = 1017;

    /**
     * Camera capabilities per base model: power, mobile, channel, cs, storage, wifi, eth, ptz.
     * cs is the cloud play type: 0 none; 2 is the signed-URL playback CloudStorageActivity plays.
     */
    private static final Object[][] PRODUCT_CONFIG = {
            {"IBZ472", 0, 1, 1, 2, 1, false, false, false},
            {"IBG321", 0, 0, 1, 0, 0, true, true, true},
            {"IBG322", 1, 0, 2, 0, 0, true, false, true},
    };
    /** Latest firmware per base model: system, MCU. */
    private static final Map<String, String[]> FIRMWARE = Map.of(
            "IBZ472", new String[]{"1.1.0", "1.0.1"},
            "IBG321", new String[]{"1.1.0", "1.0.1"},
            "IBG322", new String[]{"1.1.0", "1.0.1"});

    private static final SecureRandom RANDOM = new SecureRandom();
    private static final Object LOCK = new Object();

    private static HttpServer server;
    private static int serverPort = DEFAULT_PORT;
    private static ExecutorService executor;
    private static State state = new State();

    private CloudStandIn() {
    }

    // ------------------------------------------------------------------ state

    static final class Account {
        String uid, email, password, nickname, regId, manufacturer;
        long createTime;
    }

    static final class Secret {
        String uid, secretKey;
        long created;
    }

    static final class Code {
        String code;
        long time;
    }

    static final class Project {
        String pid, ownerUid, name, attribute;
        /** Members the project is shared to: uid → permission. */
        final Map<String, Integer> members = new LinkedHashMap<>();
    }

    static final class Device {
        String sn, baseModel, model, mac, key;
        boolean online, keyError;
        long loginTime, lastUpdate;
        String xp2pInfo;
        String ownerUid, pid, name;
        /** Accounts the device is shared to directly: uid → permission. */
        final Map<String, Integer> shares = new LinkedHashMap<>();
        long csExpire;
        int csGiftState;
        final List<JSONObject> csEvents = new ArrayList<>();
        SimCamera camera;
    }

    static final class State {
        final Map<String, Account> accounts = new LinkedHashMap<>();
        final Map<String, String> uidByEmail = new HashMap<>();
        final Map<String, Code> codes = new HashMap<>();
        final Map<String, String> mails = new HashMap<>();
        final Map<String, Secret> secrets = new HashMap<>();
        final Map<String, Project> projects = new LinkedHashMap<>();
        final Map<String, Device> devices = new LinkedHashMap<>();
        /** Push subscription per "uid/sn": {state, interval}. */
        final Map<String, int[]> subscriptions = new HashMap<>();
    }

    /** A failed action: answered as {"error":{"code","message"}}. */
    static final class ApiException extends Exception {
        final int code;

        ApiException(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** An unknown or expired login secret: answered with the plain body "Login expired". */
    static final class LoginExpired extends Exception {
    }

    // ------------------------------------------------------------------ server

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        start(port);
        System.out.println("[cloud stand-in] listening on http://127.0.0.1:" + port + "/api");
    }

    /** Starts the server on 127.0.0.1 with empty state. */
    public static synchronized void start(int port) throws IOException {
        stop();
        synchronized (LOCK) {
            serverPort = port;
            state = new State();
            loadCameras();
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/api", CloudStandIn::handle);
        server.createContext("/p2p/", CloudStandIn::handleP2p);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "cloud-stand-in");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }
    }

    // ------------------------------------------------------------------ test / device side

    /** The last verification code mailed to this address, or null. */
    public static String lastCode(String email) {
        synchronized (LOCK) {
            return state.mails.get(normEmail(email));
        }
    }

    /** The push target the account's app subscribed with (AppSubscribe): {regId, manufacturer}, or null. */
    public static String[] appSubscription(String email) {
        synchronized (LOCK) {
            Account a = accountByEmail(email);
            return a == null || a.manufacturer == null ? null : new String[]{a.regId, a.manufacturer};
        }
    }

    /** Expires every login secret: the next signed request answers "Login expired". */
    public static void expireSecrets() {
        synchronized (LOCK) {
            state.secrets.clear();
        }
    }

    /** The device key on the label of a camera of this base model that the cloud knows (from CAMERAS_FILE); else null. */
    public static String registerCamera(String sn, String baseModel) {
        synchronized (LOCK) {
            Device d = state.devices.get(sn);
            return d != null && d.baseModel.equals(baseModel) ? d.key : null;
        }
    }

    /** The camera logs in to the cloud with the key it was given. False (and a key error) when it is wrong. */
    public static boolean deviceLogin(String sn, String key) {
        synchronized (LOCK) {
            Device d = state.devices.get(sn);
            return d != null && login(d, key);
        }
    }

    /** A copy of one section of a camera's state (base, live, light, ...), or null for an unknown camera. */
    public static JSONObject cameraState(String sn, String section) {
        synchronized (LOCK) {
            Device d = state.devices.get(sn);
            return d == null ? null : d.camera.get(section);
        }
    }

    /** Another user's app takes (true) or lets go of the camera's talk channel. */
    public static void otherUserTalks(String sn, boolean talking) {
        synchronized (LOCK) {
            Device d = state.devices.get(sn);
            if (d != null) {
                d.camera.setOtherTalking(talking);
            }
        }
    }

    public static void deviceLogout(String sn) {
        synchronized (LOCK) {
            Device d = state.devices.get(sn);
            if (d != null) {
                d.online = false;
            }
        }
    }

    /** The camera uploads a cloud-storage recording (times in seconds). Returns its event id. */
    public static String addCsEvent(String sn, long start, long end, int channel, String thumbnailURL) {
        synchronized (LOCK) {
            Device d = state.devices.get(sn);
            return d == null ? null : addEvent(d, start, end, channel, thumbnailURL);
        }
    }

    /** Sets the cloud-storage package of a device (expire in seconds; no payment completes here). */
    public static void setCsPackage(String sn, long expire, int giftState) {
        synchronized (LOCK) {
            Device d = state.devices.get(sn);
            if (d != null) {
                d.csExpire = expire;
                d.csGiftState = giftState;
            }
        }
    }

    /**
     * The camera records to its SD card, one file per lens (times in seconds; type 0 event, 1
     * continuous, 2 AOV). False when it has no ready card.
     */
    public static boolean recordToSd(String sn, long start, long end, int type) {
        synchronized (LOCK) {
            Device d = state.devices.get(sn);
            return d != null && d.camera.recordToSd(channels(d.baseModel), start, end, type);
        }
    }

    /** The camera's SD card is taken out, with its recordings, or a new empty one is put in. */
    public static void setSdCard(String sn, boolean inserted) {
        synchronized (LOCK) {
            Device d = state.devices.get(sn);
            if (d != null) {
                d.camera.setSdCard(inserted);
            }
        }
    }

    /** The bytes of a file on the camera's SD card, or null. */
    public static byte[] sdFile(String sn, String fileName) {
        synchronized (LOCK) {
            Device d = state.devices.get(sn);
            return d == null ? null : d.camera.sdFile(fileName);
        }
    }

    /** The base model's PRODUCT_CONFIG row, or null. */
    private static Object[] productConfig(String baseModel) {
        for (Object[] c : PRODUCT_CONFIG) {
            if (c[0].equals(baseModel)) {
                return c;
            }
        }
        return null;
    }

    /** Whether the base model's camera connects over 4G (PRODUCT_CONFIG's mobile). */
    static boolean mobile(String baseModel) {
        Object[] c = productConfig(baseModel);
        return c != null && (Integer) c[2] == 1;
    }

    private static int channels(String baseModel) {
        Object[] c = productConfig(baseModel);
        return c == null ? 1 : (Integer) c[3];
    }

    // ------------------------------------------------------------------ HTTP

    /**
     * The cameras' side of the P2P link: the address a camera reports as its xp2pInfo when it logs
     * in, /p2p/<sn>/<token>. POST a command text: the camera's reply (404 when it has none, or the
     * camera is offline or has logged in again since); GET .../download?file_name=<name>: the file's
     * bytes from its SD card.
     */
    private static void handleP2p(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String[] parts = path.split("/");
            byte[] reply = null;
            if (parts.length >= 4) {
                String sn = parts[2];
                String query = exchange.getRequestURI().getRawQuery();
                String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                synchronized (LOCK) {
                    Device d = state.devices.get(sn);
                    String address = "http://127.0.0.1:" + serverPort + "/p2p/" + sn + "/" + parts[3];
                    if (d != null && d.online && address.equals(d.xp2pInfo)) {
                        if (parts.length == 5 && "download".equals(parts[4]) && query != null && query.startsWith("file_name=")) {
                            reply = d.camera.sdFile(java.net.URLDecoder.decode(query.substring(10), StandardCharsets.UTF_8));
                        } else if (parts.length == 4 && "POST".equals(exchange.getRequestMethod())) {
                            String answer = d.camera.p2pCommand(text);
                            reply = answer == null ? null : answer.getBytes(StandardCharsets.UTF_8);
                        }
                    }
                }
            }
            if (reply == null) {
                send(exchange, 404, "text/plain", "Not found");
                return;
            }
            exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
            exchange.sendResponseHeaders(200, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", "Internal error");
        } finally {
            exchange.close();
        }
    }

    private static void handle(HttpExchange exchange) throws IOException {
        try {
            if (!"POST".equals(exchange.getRequestMethod())) {
                send(exchange, 405, "text/plain", "Method not allowed");
                return;
            }
            String action = exchange.getRequestHeaders().getFirst("Action");
            String authorization = exchange.getRequestHeaders().getFirst("Authorization");
            String host = exchange.getRequestHeaders().getFirst("Host");
            String bodyText = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            JSONObject result;
            try {
                JSONObject body;
                try {
                    body = bodyText.isBlank() ? new JSONObject() : JSON.parseObject(bodyText);
                } catch (RuntimeException e) {
                    throw new ApiException(E_PARAM, "Malformed JSON");
                }
                if (body == null) {
                    body = new JSONObject();
                }
                synchronized (LOCK) {
                    result = dispatch(action == null ? "" : action, authorization, body, host);
                }
            } catch (LoginExpired e) {
                send(exchange, 401, "text/plain; charset=utf-8", LOGIN_EXPIRED);
                return;
            } catch (ApiException e) {
                result = JSONObject.of("error", JSONObject.of("code", e.code, "message", e.getMessage()));
            }
            send(exchange, 200, "application/json; charset=utf-8", result.toJSONString());
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", "Internal error");
        } finally {
            exchange.close();
        }
    }

    private static void send(HttpExchange exchange, int status, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static JSONObject dispatch(String action, String authorization, JSONObject b, String host)
            throws ApiException, LoginExpired {
        switch (action) {
            case "SendEmailCode": return sendEmailCode(b);
            case "EmailRegister": return emailRegister(b);
            case "EmailLogin": return emailLogin(b);
            case "DeviceLogin": return deviceLoginAction(b);
            case "DeviceLogout": return deviceLogoutAction(b);
            case "DeviceCsEvent": return deviceCsEventAction(b);
            default:
                break;
        }
        Secret secret = verify(authorization, action);
        Account a = state.accounts.get(secret.uid);
        if (a == null) {
            throw new LoginExpired();
        }
        switch (action) {
            case "ChangePassword": return changePassword(a, b);
            case "ChangeNickname": return changeNickname(a, b);
            case "ChangeEmail": return changeEmail(a, b);
            case "AccountInfo": return accountInfo(a);
            case "DeleteAccount": return deleteAccount(a);
            case "Logout": return logout(secret);
            case "AppSubscribe": return appSubscribe(a, b);
            case "QueryProductConfig": return queryProductConfig(b);
            case "QueryDevice": return queryDevice(a, b);
            case "DeviceInfo": return JSONObject.of("online", access(a, b).online ? 1 : 0);
            case "DeviceState": return deviceState(a, b);
            case "DeviceKey": return JSONObject.of("key", owned(a, b).key);
            case "DeviceFwInfo": return deviceFwInfo(a, b);
            case "DeviceFwUpgrade": return deviceFwUpgrade(a, b);
            case "DeviceRename": return deviceRename(a, b);
            case "DeviceDelete": return deviceDelete(a, b);
            case "DeviceUnbind": return deviceUnbind(a, b);
            case "DeviceSubscribeInfo": return deviceSubscribeInfo(a, b);
            case "DeviceSubscribeModify": return deviceSubscribeModify(a, b);
            case "DeviceShareInfo": return deviceShareInfo(a, b);
            case "DeviceShare": return deviceShare(a, b);
            case "DeviceShareModify": return deviceShareModify(a, b);
            case "DeviceShareRemove": return deviceShareRemove(a, b);
            case "ProjectCreate": return projectCreate(a, b);
            case "ProjectMoveDevice": return projectMoveDevice(a, b);
            case "ProjectNameModify": return projectNameModify(a, b);
            case "ProjectDelete": return projectDelete(a, b);
            case "ProjectDeleteRecv": return projectDeleteRecv(a, b);
            case "ProjectShare": return projectShare(a, b);
            case "ProjectShareInfo": return projectShareInfo(a, b);
            case "ProjectShareModify": return projectShareModify(a, b);
            case "ProjectShareRemove": return projectShareRemove(a, b);
            case "ProjectAddDevice": return projectAddDevice(a, b);
            case "TcCsInfo": return tcCsInfo(a, b);
            case "CsPackageInfo": return csPackageInfo(a, b);
            case "CsDate": return csDate(a, b);
            case "CsEvents": return csEvents(a, b, host);
            case "CsSignedVideoURL": return csSignedVideoURL(b);
            case "CsDelete": return csDelete(a, b);
            case "DeviceCommand": return deviceCommand(a, b);
            case "DeviceCommands": return deviceCommands(a, b);
            default:
                throw new ApiException(E_ACTION, "Unknown action: " + action);
        }
    }

    private static JSONObject ok() {
        return new JSONObject();
    }

    // ------------------------------------------------------------------ signature

    /** Checks the SSC1-HMAC-SHA256 Authorization header and returns the login secret it names. */
    private static Secret verify(String authorization, String action) throws ApiException, LoginExpired {
        if (authorization == null || authorization.isBlank()) {
            throw new LoginExpired();
        }
        Map<String, String> auth = new HashMap<>();
        for (String kv : authorization.split(",")) {
            String[] pair = kv.split("=", 2);
            if (pair.length != 2) {
                throw new ApiException(E_SIGNATURE, "Malformed Authorization");
            }
            auth.put(pair[0].trim(), pair[1].trim());
        }
        String secretId = auth.get("secretId"), nonce = auth.get("nonce"), timestamp = auth.get("timestamp"),
                signature = auth.get("signature");
        if (!ALGORITHM.equals(auth.get("algorithm")) || secretId == null || nonce == null || timestamp == null
                || signature == null) {
            throw new ApiException(E_SIGNATURE, "Malformed Authorization");
        }
        Secret secret = state.secrets.get(secretId);
        if (secret == null) {
            throw new LoginExpired();
        }
        if (System.currentTimeMillis() - secret.created > SECRET_TTL_MS) {
            state.secrets.remove(secretId);
            throw new LoginExpired();
        }
        long ts;
        try {
            ts = Long.parseLong(timestamp);
        } catch (NumberFormatException e) {
            throw new ApiException(E_SIGNATURE, "Malformed timestamp");
        }
        if (Math.abs(System.currentTimeMillis() / 1000 - ts) > MAX_SKEW_S) {
            throw new ApiException(E_SIGNATURE, "Request timestamp out of range");
        }
        String expected = sign(secretId, secret.secretKey, nonce, action, timestamp);
        if (!MessageDigest.isEqual(expected.getBytes(StandardCharsets.UTF_8), signature.getBytes(StandardCharsets.UTF_8))) {
            throw new ApiException(E_SIGNATURE, "Signature mismatch");
        }
        return secret;
    }

    /** The signature AuthTools.createSsc1HmacSha256 makes. */
    static String sign(String secretId, String secretKey, String nonce, String action, String timestamp) {
        byte[] kDate = new HmacUtils(HmacAlgorithms.HMAC_SHA_256, secretKey).hmac(timestamp);
        byte[] kDate1 = new HmacUtils(HmacAlgorithms.HMAC_SHA_256, kDate).hmac(nonce);
        String stringToSign = ALGORITHM + "\n" + secretId + "\n" + action;
        return new HmacUtils(HmacAlgorithms.HMAC_SHA_256, kDate1).hmacHex(stringToSign);
    }

    // ------------------------------------------------------------------ helpers

    private static String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }

    private static String normEmail(String email) {
        return email == null ? null : email.trim().toLowerCase();
    }

    private static boolean validEmail(String email) {
        return email != null && email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    }

    private static String str(JSONObject b, String key) throws ApiException {
        String v = b.getString(key);
        if (v == null || v.isBlank()) {
            throw new ApiException(E_PARAM, "Missing parameter: " + key);
        }
        return v;
    }

    private static int integer(JSONObject b, String key) throws ApiException {
        Integer v;
        try {
            v = b.getInteger(key);
        } catch (RuntimeException e) {
            throw new ApiException(E_PARAM, "Invalid parameter: " + key);
        }
        if (v == null) {
            throw new ApiException(E_PARAM, "Missing parameter: " + key);
        }
        return v;
    }

    private static long longValue(JSONObject b, String key) throws ApiException {
        Long v;
        try {
            v = b.getLong(key);
        } catch (RuntimeException e) {
            throw new ApiException(E_PARAM, "Invalid parameter: " + key);
        }
        if (v == null) {
            throw new ApiException(E_PARAM, "Missing parameter: " + key);
        }
        return v;
    }

    private static void checkCode(String email, String code) throws ApiException {
        Code c = state.codes.get(email);
        if (code == null || c == null || !c.code.equals(code.trim()) || System.currentTimeMillis() - c.time > CODE_TTL_MS) {
            throw new ApiException(E_CODE, "Invalid verification code");
        }
        state.codes.remove(email);
    }

    private static Account accountByEmail(String email) {
        String uid = state.uidByEmail.get(normEmail(email));
        return uid == null ? null : state.accounts.get(uid);
    }

    private static Project newProject(String ownerUid, String name, String attribute) {
        Project p = new Project();
        p.pid = "p" + randomHex(8);
        p.ownerUid = ownerUid;
        p.name = name;
        p.attribute = attribute;
        state.projects.put(p.pid, p);
        return p;
    }

    private static Project defaultProject(String uid) {
        for (Project p : state.projects.values()) {
            if (uid.equals(p.ownerUid) && "default".equals(p.attribute)) {
                return p;
            }
        }
        return null;
    }

    /**
     * The cameras CAMERAS_FILE lists, known to the cloud and bound to no account: serial number, key,
     * models, the camera's power and battery, and whether it is connected from the start.
     */
    private static void loadCameras() throws IOException {
        JSONArray cameras = JSON.parseObject(Files.readString(Path.of(CAMERAS_FILE))).getJSONArray("cameras");
        for (int i = 0; i < cameras.size(); i++) {
            JSONObject c = cameras.getJSONObject(i);
            Device d = newDevice(c.getString("sn"), c.getString("baseModel"), c.getString("key"), c.getString("mac"));
            d.model = c.getString("model");
            d.camera.setBase(JSONObject.of("model", d.model, "status", c.get("status"), "batLevel", c.get("batLevel"),
                    "batCharge", c.get("batCharge")));
            if (c.getBooleanValue("online")) {
                login(d, d.key);
            }
        }
    }

    private static Device newDevice(String sn, String baseModel, String key, String mac) {
        Device d = new Device();
        d.sn = sn;
        d.baseModel = baseModel;
        d.model = baseModel;
        d.mac = mac != null ? mac : String.format("02:%s:%s:%s:%s:%s", randomHex(1), randomHex(1), randomHex(1), randomHex(1), randomHex(1));
        d.key = key;
        d.camera = new SimCamera(sn, baseModel, d.model, d.mac);
        state.devices.put(sn, d);
        return d;
    }

    private static boolean login(Device d, String key) {
        if (!d.key.equals(key)) {
            d.keyError = true;
            d.online = false;
            return false;
        }
        d.keyError = false;
        d.online = true;
        d.loginTime = System.currentTimeMillis() / 1000;
        d.lastUpdate = d.loginTime;
        // Where the P2P link reaches the camera: its address on the stand-in and a token of this login.
        d.xp2pInfo = "http://127.0.0.1:" + serverPort + "/p2p/" + d.sn + "/" + randomHex(16);
        return true;
    }

    private static String addEvent(Device d, long start, long end, int channel, String thumbnailURL) {
        JSONObject e = JSONObject.of("eventId", randomHex(8), "start", start, "end", end, "channel", channel);
        if (thumbnailURL != null) {
            e.put("thumbnailURL", thumbnailURL);
        }
        d.csEvents.add(e);
        d.csEvents.sort((x, y) -> Long.compare(x.getLongValue("start"), y.getLongValue("start")));
        return e.getString("eventId");
    }

    /** Permission of an account on a device: 0 owner, the shared permission, or -1 none. */
    private static int permission(Account a, Device d) {
        if (a.uid.equals(d.ownerUid)) {
            return 0;
        }
        if (d.pid != null) {
            Project p = state.projects.get(d.pid);
            if (p != null && p.members.containsKey(a.uid)) {
                return p.members.get(a.uid);
            }
        }
        Integer share = d.shares.get(a.uid);
        return share == null ? -1 : share;
    }

    private static Device device(JSONObject b) throws ApiException {
        Device d = state.devices.get(str(b, "sn"));
        if (d == null) {
            throw new ApiException(E_NO_DEVICE, "Device not found");
        }
        return d;
    }

    /** A device the account may see. */
    private static Device access(Account a, JSONObject b) throws ApiException {
        Device d = device(b);
        if (d.ownerUid == null || permission(a, d) < 0) {
            throw new ApiException(E_NO_DEVICE, "Device not found");
        }
        return d;
    }

    /** A device the account owns. */
    private static Device owned(Account a, JSONObject b) throws ApiException {
        Device d = access(a, b);
        if (!a.uid.equals(d.ownerUid)) {
            throw new ApiException(E_PERMISSION, "Permission denied");
        }
        return d;
    }

    private static Project project(JSONObject b) throws ApiException {
        Project p = state.projects.get(str(b, "pid"));
        if (p == null) {
            throw new ApiException(E_NOT_FOUND, "Project not found");
        }
        return p;
    }

    private static Project ownedProject(Account a, JSONObject b) throws ApiException {
        Project p = project(b);
        if (!a.uid.equals(p.ownerUid)) {
            throw new ApiException(p.members.containsKey(a.uid) ? E_PERMISSION : E_NOT_FOUND,
                    p.members.containsKey(a.uid) ? "Permission denied" : "Project not found");
        }
        return p;
    }

    private static int[] subscription(String uid, String sn) {
        return state.subscriptions.computeIfAbsent(uid + "/" + sn, k -> new int[]{1, DEFAULT_PUSH_INTERVAL});
    }

    /** The device leaves its owner: no project, no shares, no subscriptions. */
    private static void unbind(Device d) {
        d.ownerUid = null;
        d.pid = null;
        d.name = null;
        d.shares.clear();
        state.subscriptions.keySet().removeIf(k -> k.endsWith("/" + d.sn));
    }

    private static JSONArray members(Map<String, Integer> members) {
        JSONArray list = new JSONArray();
        for (Map.Entry<String, Integer> m : members.entrySet()) {
            Account member = state.accounts.get(m.getKey());
            if (member != null) {
                list.add(JSONObject.of("nickname", member.nickname, "uid", member.uid, "permission", m.getValue()));
            }
        }
        return list;
    }

    // ------------------------------------------------------------------ accounts

    private static JSONObject sendEmailCode(JSONObject b) throws ApiException {
        String email = normEmail(b.getString("email"));
        if (!validEmail(email)) {
            throw new ApiException(E_PARAM, "Invalid email");
        }
        Code c = new Code();
        c.code = String.format("%06d", RANDOM.nextInt(1_000_000));
        c.time = System.currentTimeMillis();
        state.codes.put(email, c);
        state.mails.put(email, c.code);
        System.out.println("[cloud stand-in] mail to " + email + ": your verification code is " + c.code);
        return ok();
    }

    private static JSONObject emailRegister(JSONObject b) throws ApiException {
        String email = normEmail(b.getString("email"));
        String password = b.getString("password");
        if (!validEmail(email) || password == null || password.length() < 6) {
            throw new ApiException(E_PARAM, "Invalid parameter");
        }
        if (state.uidByEmail.containsKey(email)) {
            throw new ApiException(E_EXISTS, "Account already exists");
        }
        checkCode(email, b.getString("code"));
        Account a = new Account();
        a.uid = "u" + randomHex(8);
        a.email = email;
        a.password = password;
        String nickname = b.getString("nickname");
        a.nickname = nickname != null && !nickname.isBlank() ? nickname : email.substring(0, email.indexOf('@'));
        a.createTime = System.currentTimeMillis();
        state.accounts.put(a.uid, a);
        state.uidByEmail.put(email, a.uid);
        newProject(a.uid, "Home", "default");
        return ok();
    }

    private static JSONObject emailLogin(JSONObject b) throws ApiException {
        String email = normEmail(b.getString("email"));
        String code = b.getString("code"), password = b.getString("password");
        if (!validEmail(email) || (code == null && password == null)) {
            throw new ApiException(E_PARAM, "Invalid parameter");
        }
        Account a = accountByEmail(email);
        if (a == null) {
            throw new ApiException(E_PASSWORD, "Account not found");
        }
        if (code != null) {
            checkCode(email, code);
        } else if (!a.password.equals(password)) {
            throw new ApiException(E_PASSWORD, "Wrong password");
        }
        Secret s = new Secret();
        s.uid = a.uid;
        s.secretKey = randomHex(16);
        s.created = System.currentTimeMillis();
        String secretId = randomHex(16);
        state.secrets.put(secretId, s);
        return JSONObject.of("secretId", secretId, "secretKey", s.secretKey);
    }

    private static JSONObject changePassword(Account a, JSONObject b) throws ApiException {
        String password = b.getString("password");
        if (password == null || password.length() < 6) {
            throw new ApiException(E_PARAM, "Invalid password");
        }
        a.password = password;
        return ok();
    }

    private static JSONObject changeNickname(Account a, JSONObject b) throws ApiException {
        a.nickname = str(b, "nickname").trim();
        return ok();
    }

    private static JSONObject changeEmail(Account a, JSONObject b) throws ApiException {
        String email = normEmail(b.getString("email"));
        if (!validEmail(email)) {
            throw new ApiException(E_PARAM, "Invalid email");
        }
        String holder = state.uidByEmail.get(email);
        if (holder != null && !holder.equals(a.uid)) {
            throw new ApiException(E_EXISTS, "Account already exists");
        }
        checkCode(email, b.getString("code"));
        state.uidByEmail.remove(a.email);
        a.email = email;
        state.uidByEmail.put(email, a.uid);
        return ok();
    }

    private static JSONObject accountInfo(Account a) {
        String created = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(a.createTime));
        return JSONObject.of("nickname", a.nickname, "createTime", created, "wcapp", false, "email", a.email);
    }

    private static JSONObject deleteAccount(Account a) {
        for (Device d : state.devices.values()) {
            if (a.uid.equals(d.ownerUid)) {
                unbind(d);
            }
            d.shares.remove(a.uid);
        }
        state.projects.values().removeIf(p -> a.uid.equals(p.ownerUid));
        for (Project p : state.projects.values()) {
            p.members.remove(a.uid);
        }
        state.subscriptions.keySet().removeIf(k -> k.startsWith(a.uid + "/"));
        state.secrets.values().removeIf(s -> a.uid.equals(s.uid));
        state.uidByEmail.remove(a.email);
        state.accounts.remove(a.uid);
        return ok();
    }

    private static JSONObject logout(Secret secret) {
        state.secrets.values().remove(secret);
        return ok();
    }

    private static JSONObject appSubscribe(Account a, JSONObject b) {
        a.regId = b.getString("regId");
        a.manufacturer = b.getString("manufacturer");
        return ok();
    }

    // ------------------------------------------------------------------ product and devices

    private static void checkProduct(JSONObject b) throws ApiException {
        if (!PRODUCT_ID.equals(str(b, "productId"))) {
            throw new ApiException(E_NO_PRODUCT, "Unknown product");
        }
    }

    private static JSONObject queryProductConfig(JSONObject b) throws ApiException {
        checkProduct(b);
        JSONArray configs = new JSONArray();
        for (Object[] c : PRODUCT_CONFIG) {
            JSONObject camera = JSONObject.of("power", c[1], "mobile", c[2], "channel", c[3], "cs", c[4], "storage", c[5])
                    .fluentPut("wifi", c[6]).fluentPut("eth", c[7]).fluentPut("ptz", c[8]);
            configs.add(JSONObject.of("baseModel", c[0], "cameraConfig", camera));
        }
        return JSONObject.of("baseModelConfig", configs);
    }

    private static JSONObject deviceItem(Account a, Device d, int permission) {
        return JSONObject.of("sn", d.sn, "name", d.name, "baseModel", d.baseModel, "model", d.model, "mac", d.mac)
                .fluentPut("sysVer", d.camera.sysVer()).fluentPut("mcuVer", d.camera.mcuVer())
                .fluentPut("online", d.online ? 1 : 0).fluentPut("subState", subscription(a.uid, d.sn)[0])
                .fluentPut("eth", d.camera.eth()).fluentPut("permission", permission);
    }

    private static JSONObject projectItem(Account a, Project p, int permission) {
        JSONArray devices = new JSONArray();
        int online = 0;
        for (Device d : state.devices.values()) {
            if (p.pid.equals(d.pid) && d.ownerUid != null) {
                devices.add(deviceItem(a, d, permission));
                online += d.online ? 1 : 0;
            }
        }
        return JSONObject.of("pid", p.pid, "name", p.name, "attribute", p.attribute, "total", devices.size(), "online", online)
                .fluentPut("warn", 0).fluentPut("permission", permission).fluentPut("devices", devices);
    }

    private static JSONObject queryDevice(Account a, JSONObject b) throws ApiException {
        checkProduct(b);
        JSONArray projects = new JSONArray();
        Project home = defaultProject(a.uid);
        if (home != null) {
            projects.add(projectItem(a, home, 0));
        }
        for (Project p : state.projects.values()) {
            if (p != home && a.uid.equals(p.ownerUid)) {
                projects.add(projectItem(a, p, 0));
            }
        }
        for (Project p : state.projects.values()) {
            if (p.members.containsKey(a.uid)) {
                projects.add(projectItem(a, p, p.members.get(a.uid)));
            }
        }
        // Devices shared to the account that it does not see through a project.
        JSONArray devices = new JSONArray();
        for (Device d : state.devices.values()) {
            if (d.ownerUid != null && d.shares.containsKey(a.uid) && !a.uid.equals(d.ownerUid)) {
                Project p = d.pid == null ? null : state.projects.get(d.pid);
                if (p == null || !p.members.containsKey(a.uid)) {
                    devices.add(deviceItem(a, d, d.shares.get(a.uid)));
                }
            }
        }
        return JSONObject.of("projects", projects, "devices", devices);
    }

    private static JSONObject deviceState(Account a, JSONObject b) throws ApiException {
        checkProduct(b);
        // The app polls a camera being added before binding it: one with no owner yet, or one bound to
        // another account (the bind request then answers it in "bound").
        return JSONObject.of("online", device(b).online ? 1 : 0);
    }

    private static String[] firmware(Device d) {
        String[] fw = FIRMWARE.get(d.baseModel);
        return fw != null ? fw : new String[]{d.camera.sysVer(), d.camera.mcuVer()};
    }

    private static JSONObject deviceFwInfo(Account a, JSONObject b) throws ApiException {
        String[] fw = firmware(access(a, b));
        return JSONObject.of("sysFwVer", fw[0], "mcuFwVer", fw[1]);
    }

    private static JSONObject deviceFwUpgrade(Account a, JSONObject b) throws ApiException {
        Device d = owned(a, b);
        int module = integer(b, "module");
        if (module < 0 || module > 2) {
            throw new ApiException(E_PARAM, "Invalid module");
        }
        if (!d.online) {
            throw new ApiException(E_OFFLINE, "Device offline");
        }
        String[] fw = firmware(d);
        d.camera.startUpgrade(module, fw[0], fw[1]);
        return ok();
    }

    private static JSONObject deviceRename(Account a, JSONObject b) throws ApiException {
        Device d = owned(a, b);
        d.name = str(b, "name").trim();
        return ok();
    }

    private static JSONObject deviceDelete(Account a, JSONObject b) throws ApiException {
        Device d = access(a, b);
        if (!d.shares.containsKey(a.uid)) {
            // The owner unbinds; a family member leaves the family.
            throw new ApiException(E_UNSUPPORTED, "Unsupported operation");
        }
        d.shares.remove(a.uid);
        state.subscriptions.remove(a.uid + "/" + d.sn);
        return ok();
    }

    private static JSONObject deviceUnbind(Account a, JSONObject b) throws ApiException {
        unbind(owned(a, b));
        return ok();
    }

    private static JSONObject deviceSubscribeInfo(Account a, JSONObject b) throws ApiException {
        int[] sub = subscription(a.uid, access(a, b).sn);
        return JSONObject.of("state", sub[0], "interval", sub[1]);
    }

    private static JSONObject deviceSubscribeModify(Account a, JSONObject b) throws ApiException {
        Device d = access(a, b);
        Integer push = b.getInteger("state"), interval = b.getInteger("interval");
        if ((push != null && push != 0 && push != 1) || (interval != null && interval <= 0)) {
            throw new ApiException(E_PARAM, "Invalid parameter");
        }
        int[] sub = subscription(a.uid, d.sn);
        if (push != null) {
            sub[0] = push;
        }
        if (interval != null) {
            sub[1] = interval;
        }
        return ok();
    }

    // ------------------------------------------------------------------ sharing

    private static Account shareTarget(Account a, JSONObject b) throws ApiException {
        String email = normEmail(str(b, "email"));
        Account target = accountByEmail(email);
        if (target == null) {
            throw new ApiException(E_NO_ACCOUNT, "Account not found");
        }
        if (target.uid.equals(a.uid)) {
            throw new ApiException(E_PARAM, "Cannot share to yourself");
        }
        return target;
    }

    private static JSONObject deviceShareInfo(Account a, JSONObject b) throws ApiException {
        return JSONObject.of("shareInfos", members(access(a, b).shares));
    }

    private static JSONObject deviceShare(Account a, JSONObject b) throws ApiException {
        Device d = owned(a, b);
        Account target = shareTarget(a, b);
        Integer permission = b.getInteger("permission");
        d.shares.put(target.uid, permission != null ? permission : DEFAULT_SHARE_PERMISSION);
        return ok();
    }

    private static JSONObject deviceShareModify(Account a, JSONObject b) throws ApiException {
        Device d = owned(a, b);
        String uid = str(b, "uid");
        if (!d.shares.containsKey(uid)) {
            throw new ApiException(E_NO_USER, "Member not found");
        }
        d.shares.put(uid, integer(b, "permission"));
        return ok();
    }

    private static JSONObject deviceShareRemove(Account a, JSONObject b) throws ApiException {
        Device d = access(a, b);
        String uid = str(b, "uid");
        if (!a.uid.equals(d.ownerUid) && !a.uid.equals(uid)) {
            throw new ApiException(E_PERMISSION, "Permission denied");
        }
        if (d.shares.remove(uid) == null) {
            throw new ApiException(E_NO_USER, "Member not found");
        }
        state.subscriptions.remove(uid + "/" + d.sn);
        return ok();
    }

    // ------------------------------------------------------------------ projects

    private static JSONObject projectCreate(Account a, JSONObject b) throws ApiException {
        return JSONObject.of("pid", newProject(a.uid, str(b, "name").trim(), "normal").pid);
    }

    private static JSONObject projectMoveDevice(Account a, JSONObject b) throws ApiException {
        Device d = owned(a, b);
        d.pid = ownedProject(a, b).pid;
        return ok();
    }

    private static JSONObject projectNameModify(Account a, JSONObject b) throws ApiException {
        Project p = ownedProject(a, b);
        p.name = str(b, "name").trim();
        return ok();
    }

    private static JSONObject projectDelete(Account a, JSONObject b) throws ApiException {
        Project p = ownedProject(a, b);
        if ("default".equals(p.attribute)) {
            throw new ApiException(E_UNSUPPORTED, "Unsupported operation");
        }
        Project home = defaultProject(a.uid);
        for (Device d : state.devices.values()) {
            if (p.pid.equals(d.pid)) {
                d.pid = home != null ? home.pid : null;
            }
        }
        state.projects.remove(p.pid);
        return ok();
    }

    private static JSONObject projectDeleteRecv(Account a, JSONObject b) throws ApiException {
        Project p = project(b);
        if (p.members.remove(a.uid) == null) {
            throw new ApiException(E_NOT_FOUND, "Project not found");
        }
        return ok();
    }

    private static JSONObject projectShare(Account a, JSONObject b) throws ApiException {
        Project p = ownedProject(a, b);
        Account target = shareTarget(a, b);
        Integer permission = b.getInteger("permission");
        p.members.put(target.uid, permission != null ? permission : DEFAULT_SHARE_PERMISSION);
        return ok();
    }

    private static JSONObject projectShareInfo(Account a, JSONObject b) throws ApiException {
        Project p = project(b);
        if (!a.uid.equals(p.ownerUid) && !p.members.containsKey(a.uid)) {
            throw new ApiException(E_NOT_FOUND, "Project not found");
        }
        return JSONObject.of("shareInfos", members(p.members));
    }

    private static JSONObject projectShareModify(Account a, JSONObject b) throws ApiException {
        Project p = ownedProject(a, b);
        String uid = str(b, "uid");
        if (!p.members.containsKey(uid)) {
            throw new ApiException(E_NO_USER, "Member not found");
        }
        p.members.put(uid, integer(b, "permission"));
        return ok();
    }

    private static JSONObject projectShareRemove(Account a, JSONObject b) throws ApiException {
        Project p = project(b);
        String uid = str(b, "uid");
        if (!a.uid.equals(p.ownerUid) && !a.uid.equals(uid)) {
            throw new ApiException(E_PERMISSION, "Permission denied");
        }
        if (p.members.remove(uid) == null) {
            throw new ApiException(E_NO_USER, "Member not found");
        }
        return ok();
    }

    private static JSONObject projectAddDevice(Account a, JSONObject b) throws ApiException {
        checkProduct(b);
        Project p = ownedProject(a, b);
        String sn = str(b, "sn");
        String name = str(b, "name").trim();
        Integer interval = b.getInteger("interval");
        JSONArray absent = new JSONArray(), bound = new JSONArray(), keyError = new JSONArray(), offline = new JSONArray();
        Device d = state.devices.get(sn);
        if (d == null) {
            absent.add(sn);
        } else if (d.ownerUid != null && !a.uid.equals(d.ownerUid)) {
            bound.add(sn);
        } else if (d.keyError) {
            keyError.add(sn);
        } else if (!d.online) {
            offline.add(sn);
        } else {
            d.ownerUid = a.uid;
            d.pid = p.pid;
            d.name = name;
            subscription(a.uid, sn)[1] = interval != null && interval > 0 ? interval : DEFAULT_PUSH_INTERVAL;
        }
        return JSONObject.of("absent", absent, "bound", bound, "keyError", keyError, "offline", offline);
    }

    // ------------------------------------------------------------------ connection and cloud storage

    private static JSONObject tcCsInfo(Account a, JSONObject b) throws ApiException {
        Device d = access(a, b);
        JSONObject info = JSONObject.of("online", d.online ? 1 : 0, "productId", PRODUCT_ID, "deviceName", d.sn);
        if (d.loginTime > 0) {
            info.fluentPut("loginTime", d.loginTime).fluentPut("lastUpdate", d.lastUpdate).fluentPut("xp2pInfo", d.xp2pInfo);
        }
        return info;
    }

    private static JSONObject csPackageInfo(Account a, JSONObject b) throws ApiException {
        Device d = access(a, b);
        return JSONObject.of("expire", d.csExpire, "giftState", d.csGiftState);
    }

    private static ZoneId zone(String tz) {
        try {
            return ZoneOffset.of(tz.replace("UTC", "").trim());
        } catch (RuntimeException e) {
            return ZoneOffset.UTC;
        }
    }

    private static JSONObject csDate(Account a, JSONObject b) throws ApiException {
        Device d = access(a, b);
        ZoneId zone = zone(b.getString("tz") == null ? "" : b.getString("tz"));
        TreeSet<String> dates = new TreeSet<>();
        for (JSONObject e : d.csEvents) {
            dates.add(Instant.ofEpochSecond(e.getLongValue("start")).atZone(zone).toLocalDate().toString());
        }
        return JSONObject.of("date", new JSONArray(new ArrayList<>(dates)));
    }

    private static JSONObject csEvents(Account a, JSONObject b, String host) throws ApiException {
        Device d = access(a, b);
        long start = longValue(b, "start"), end = longValue(b, "end");
        int limit = Math.max(1, Math.min(integer(b, "limit"), 500));
        int offset = 0;
        String context = b.getString("context");
        if (context != null && !context.isEmpty()) {
            try {
                offset = Integer.parseInt(context);
            } catch (NumberFormatException e) {
                throw new ApiException(E_PARAM, "Invalid context");
            }
        }
        List<JSONObject> inRange = new ArrayList<>();
        for (JSONObject e : d.csEvents) {
            if (e.getLongValue("start") >= start && e.getLongValue("start") <= end) {
                inRange.add(e);
            }
        }
        int to = Math.min(inRange.size(), offset + limit);
        JSONArray events = new JSONArray();
        for (int i = Math.min(offset, to); i < to; i++) {
            events.add(new JSONObject(inRange.get(i)));
        }
        boolean over = to >= inRange.size();
        String base = "http://" + (host != null ? host : "127.0.0.1:" + DEFAULT_PORT) + "/cs/" + d.sn;
        JSONObject page = JSONObject.of("url", base, "over", over, "events", events);
        if (!over) {
            page.put("context", String.valueOf(to));
        }
        return page;
    }

    private static JSONObject csSignedVideoURL(JSONObject b) throws ApiException {
        str(b, "vendor");
        String baseUrl = str(b, "baseUrl"), eventId = str(b, "eventId");
        long start = longValue(b, "start"), end = longValue(b, "end");
        int channel = integer(b, "channel");
        long expires = System.currentTimeMillis() / 1000 + 3600;
        // start_time / end_time (seconds): the clip's range, as the player reads it.
        String query = "start_time=" + start + "&end_time=" + end + "&channel=" + channel + "&expires=" + expires;
        String signature = new HmacUtils(HmacAlgorithms.HMAC_SHA_256, "cloud-stand-in").hmacHex(baseUrl + "/" + eventId + "?" + query);
        return JSONObject.of("url", baseUrl + "/" + eventId + ".mp4?" + query + "&sign=" + signature);
    }

    private static JSONObject csDelete(Account a, JSONObject b) throws ApiException {
        Device d = owned(a, b);
        long start = longValue(b, "start"), end = longValue(b, "end");
        d.csEvents.removeIf(e -> e.getLongValue("start") >= start && e.getLongValue("end") <= end);
        return ok();
    }

    // ------------------------------------------------------------------ device commands

    private static JSONObject request(JSONObject b) throws ApiException {
        JSONObject request = b.getJSONObject("request");
        if (request == null || request.getInteger("cmd") == null) {
            throw new ApiException(E_PARAM, "Missing parameter: request");
        }
        return request;
    }

    private static JSONObject deviceCommand(Account a, JSONObject b) throws ApiException {
        Device d = access(a, b);
        JSONObject request = request(b);
        if (!d.online) {
            throw new ApiException(E_OFFLINE, "Device offline");
        }
        return JSONObject.of("data", d.camera.command(request));
    }

    private static JSONObject deviceCommands(Account a, JSONObject b) throws ApiException {
        JSONArray sns = b.getJSONArray("sns");
        JSONObject request = request(b);
        if (sns == null) {
            throw new ApiException(E_PARAM, "Missing parameter: sns");
        }
        JSONArray results = new JSONArray();
        for (Iterator<Object> it = sns.iterator(); it.hasNext(); ) {
            String sn = String.valueOf(it.next());
            Device d = state.devices.get(sn);
            JSONObject item = JSONObject.of("sn", sn);
            if (d != null && d.ownerUid != null && permission(a, d) >= 0 && d.online) {
                item.put("data", d.camera.command(new JSONObject(request)));
            }
            results.add(item);
        }
        return JSONObject.of("data", results);
    }

    // ------------------------------------------------------------------ device side

    private static Device deviceWithKey(JSONObject b) throws ApiException {
        Device d = device(b);
        if (!d.key.equals(b.getString("key"))) {
            throw new ApiException(E_PASSWORD, "Wrong device key");
        }
        return d;
    }

    /** A camera logs in: a camera the cloud has never seen is registered with this key and base model. */
    private static JSONObject deviceLoginAction(JSONObject b) throws ApiException {
        String sn = str(b, "sn"), key = str(b, "key");
        Device d = state.devices.get(sn);
        if (d == null) {
            d = newDevice(sn, str(b, "baseModel"), key, b.getString("mac"));
        }
        if (!login(d, key)) {
            throw new ApiException(E_PASSWORD, "Wrong device key");
        }
        return ok();
    }

    private static JSONObject deviceLogoutAction(JSONObject b) throws ApiException {
        deviceWithKey(b).online = false;
        return ok();
    }

    private static JSONObject deviceCsEventAction(JSONObject b) throws ApiException {
        Device d = deviceWithKey(b);
        String eventId = addEvent(d, longValue(b, "start"), longValue(b, "end"), integer(b, "channel"), b.getString("thumbnailURL"));
        return JSONObject.of("eventId", eventId);
    }
}
