/*
 * Each request is read in full, then routed by host. Chat-host requests get a small HTML page that
 * echoes the escaped query. Other requests are wrapped with their decoded query and a
 * case-insensitively keyed JSON body, and are dispatched while holding the class lock, the same
 * lock the synchronized test controls use. The route table is scanned in registration order: the
 * first entry whose pattern matches the whole path and whose method fits (or is "*") runs, after a
 * bearer-token check unless the route was registered as open. Handlers read and change the current
 * Store, whose customers hold plain maps and lists. A handler either returns a value that is
 * written out as JSON (a String goes out as is), or throws Http carrying a status and error body.
 * A path matched only under other methods gives 405, no match gives 404, and any other runtime
 * error gives 500.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.Provider;
import java.security.Security;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the app's backend: the REST API at https://www.readings.example (accounts and sign-in,
 * customer details and settings, the psychics catalogue, favourites, notes, cards, callbacks and
 * appointments, chats and messages, karma rewards, horoscopes and tarot, notification feed and psychic
 * notes, payments) and the chat front end at https://chat.readings.example. It listens on 127.0.0.1:443
 * (the port the app's fixed https URLs imply; the test JVM maps both names to 127.0.0.1 with
 * -Djdk.net.hosts.file and trusts the key in target/standin/standin.p12, see pom.xml) and routes on the
 * Host header and the path.
 *
 * <p>Every answer is computed from the request and an in-memory store (accounts, tokens, cards, ...) plus
 * the catalogue data file stubs/server/psychics.json (psychics, testimonials, categories, offers, signs,
 * horoscope themes, tarot cards). Payments (card and PayPal purchases, one-time charges, buying a reading,
 * linking PayPal) are declined unless a test calls {@link #setPaymentsAccepted(boolean)}.
 *
 * <p>Run it inside a test JVM with {@link #start} (see StandInRule), or as its own process:
 * {@code java stubs/server/src/main/java/standin/BackendStandIn.java [keystore] [port] [data] [pidfile]};
 * stop that process with {@code kill <pid>}.
 */
public final class BackendStandIn {
    public static final String DEFAULT_KEYSTORE = "target/standin/standin.p12";
    public static final String DEFAULT_PASSWORD = "changeit";
    public static final String DEFAULT_DATA = "stubs/server/psychics.json";
    public static final String API_HOST = "www.readings.example";
    public static final String CHAT_HOST = "chat.readings.example";

    /** Every request seen, as "METHOD host path?query". */
    public static final List<String> REQUESTS = new CopyOnWriteArrayList<>();
    /** Reaction names; a reaction's id is its place in this list, from 1. A note stores the name it was given. */
    private static final List<String> REACTIONS = List.of("Like", "Love", "Happy", "Grateful", "Inspired", "Surprised");

    private static volatile boolean paymentsAccepted;
    private static Map<String, Object> data = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    private static Store store = new Store();
    private static final List<Route> ROUTES = new ArrayList<>();
    private static final Random RANDOM = new Random();

    private BackendStandIn() {}

    // ------------------------------------------------------------------ test controls

    /** Payments stay declined unless a test sets this. */
    public static void setPaymentsAccepted(boolean accepted) { paymentsAccepted = accepted; }

    /**
     * Forgets every account, token and record (the catalogue stays); payments declined again. Customer ids go on
     * from the last store's, so a late request of an earlier test can't name a later test's customer.
     */
    public static synchronized void reset() {
        int nextCustomer = store.nextCustomer;
        store = new Store();
        store.nextCustomer = nextCustomer;
        paymentsAccepted = false;
        REQUESTS.clear();
    }

    /** Makes every issued access token invalid (refresh tokens stay valid): the next call answers 401. */
    public static synchronized void expireAccessTokens() { store.bearer.clear(); }

    /** Creates an account as sign-up would (with the data file's birth date, so it has a sign) and returns its customer id. */
    public static synchronized int createAccount(String email, String password, String firstName, double dollars) {
        Customer c = store.newCustomer(email, password, firstName, "", String.valueOf(data.get("accountBirthDate")));
        c.dollars = dollars;
        return c.id;
    }

    /** The account's balance in dollars (for tests). */
    public static synchronized double balance(int custId) { return store.customers.get(custId).dollars; }

    /** A psychic sends the customer a note (psychic notes inbox); returns its pcComHistoryId (for tests). */
    public static synchronized int psychicNote(int custId, int extId, String body) {
        int id = store.seq();
        store.customers.get(custId).psychicNotes.add(m("pcComId", extId, "pcComHistoryId", id, "extId", extId, "messageBody", body,
                "sentDateUTC", LocalDateTime.now(ZoneOffset.UTC).withNano(0).format(java.time.format.DateTimeFormatter.ISO_LOCAL_DATE_TIME), "readDateUTC", null, "sendBy", "psychic", "isRead", false, "reactionType", null));
        return id;
    }

    /** Makes the account a Karma Rewards member holding these points (for tests). */
    public static synchronized void karmaMember(int custId, int karmaPoints) {
        Customer c = store.customers.get(custId);
        c.karmaMember = true;
        points(c, karmaPoints - c.karmaPoints, "Joined Karma Rewards");
    }

    /** The account's karma points (for tests). */
    public static synchronized int karmaPoints(int custId) { return store.customers.get(custId).karmaPoints; }

    /** Records a finished phone reading of this many minutes with the psychic (for tests). */
    public static synchronized void addReading(int custId, int extId, int minutes) {
        store.customers.get(custId).readings.add(m("callRecId", store.seq(), "extId", extId, "date", today(), "type", "Call", "minutes", minutes));
    }

    /** The customer's chat and message records, as stored (for tests). */
    public static synchronized List<Map<String, Object>> messages(int custId) { return new ArrayList<>(store.customers.get(custId).messages); }

    /** Everything sent out (emails, app feedback ...), as stored (for tests). */
    public static synchronized List<Map<String, Object>> outbox() { return new ArrayList<>(store.outbox); }

    /** Puts the customer in the psychic's callback queue on 3105550123 (for tests); returns the callbackId. */
    public static synchronized int addCallback(int custId, int extId) {
        int id = store.seq();
        store.customers.get(custId).callbacks.add(m("callbackId", id, "providerId", "P" + extId, "extId", extId, "phoneNumber", "3105550123",
                "positionInQueue", queueLength(extId) + 1, "duration", 10, "date", now(), "callbackError", ""));
        return id;
    }

    /** Books a 30-minute appointment with the psychic tomorrow at 10:00 on 3105550123 (for tests); returns the appointmentId. */
    public static synchronized int addAppointment(int custId, int extId) {
        int id = store.seq();
        String time = LocalDate.now().plusDays(1) + "T10:00:00";
        store.customers.get(custId).appointments.add(m("appointmentId", id, "extId", extId, "time", time, "end", LocalDate.now().plusDays(1) + "T10:30:00", "duration", 30,
                "phoneNumber", "3105550123", "countryCode", "US"));
        return id;
    }

    /** Records a finished 10-minute chat with the psychic, who wrote this message (for tests); returns its channelSid. */
    public static synchronized String addChat(int custId, int extId, String text) {
        Customer c = store.customers.get(custId);
        int session = store.seq();
        String sid = "CH" + session;
        c.readings.add(m("callRecId", session, "extId", extId, "date", now(), "type", "Chat", "minutes", 10, "channelSid", sid));
        c.messages.add(m("messageId", store.seq(), "extId", extId, "participantType", "psychic", "body", text, "dateCreated", now(), "channelSid", sid, "requestType", "chat", "read", true));
        return sid;
    }

    /** Loads the catalogue data file (also done by {@link #start}). */
    public static synchronized void loadData(Path file) throws IOException {
        data = asMap(Json.parse(new String(Files.readAllBytes(file), StandardCharsets.UTF_8)));
    }

    // ------------------------------------------------------------------ server

    public static HttpsServer start(InetSocketAddress address, Path keystore, char[] password, Path dataFile) throws Exception {
        loadData(dataFile);
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(keystore)) {
            ks.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        kmf.init(ks, password);
        Provider conscrypt = conscryptIfPresent();
        SSLContext ssl = conscrypt != null ? SSLContext.getInstance("TLS", conscrypt) : SSLContext.getInstance("TLS", "SunJSSE");
        ssl.init(kmf.getKeyManagers(), null, null);
        HttpsServer server = HttpsServer.create(address, 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", BackendStandIn::handle);
        server.start();
        return server;
    }

    /**
     * Conscrypt when on the class path (the Robolectric test JVM), else null (SunJSSE). Inside the
     * Robolectric JVM Conscrypt is the first provider, and SunJSSE can no longer create an SSLEngine there.
     */
    private static Provider conscryptIfPresent() throws ReflectiveOperationException {
        Provider installed = Security.getProvider("Conscrypt");
        if (installed != null) {
            return installed;
        }
        try {
            return (Provider) Class.forName("org.conscrypt.OpenSSLProvider", true, BackendStandIn.class.getClassLoader())
                    .getConstructor().newInstance();
        } catch (ClassNotFoundException notOnClassPath) {
            return null;
        }
    }

    /** {@code java BackendStandIn.java [keystore] [port] [data] [pidfile]}; stops on SIGTERM. */
    public static void main(String[] args) throws Exception {
        Path keystore = Paths.get(args.length > 0 ? args[0] : DEFAULT_KEYSTORE);
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 443;
        Path dataFile = Paths.get(args.length > 2 ? args[2] : DEFAULT_DATA);
        HttpsServer server = start(new InetSocketAddress("127.0.0.1", port), keystore, DEFAULT_PASSWORD.toCharArray(), dataFile);
        if (args.length > 3) {
            Files.write(Paths.get(args[3]), String.valueOf(ProcessHandle.current().pid()).getBytes(StandardCharsets.UTF_8));
        }
        Runtime.getRuntime().addShutdownHook(new Thread(() -> server.stop(0)));
        System.out.println("BackendStandIn (" + server.getHttpsConfigurator().getSSLContext().getProvider().getName()
                + ") on https://127.0.0.1:" + port + " for " + API_HOST + ", " + CHAT_HOST + "; pid " + ProcessHandle.current().pid());
    }

    private static void handle(HttpExchange exchange) throws IOException {
        try (exchange) {
            String host = String.valueOf(exchange.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "");
            String method = exchange.getRequestMethod().toUpperCase();
            String path = exchange.getRequestURI().getRawPath();
            String query = exchange.getRequestURI().getRawQuery();
            String bodyText = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            int status = 200;
            String type = "application/json; charset=utf-8";
            String out;
            if (host.equalsIgnoreCase(CHAT_HOST)) {
                type = "text/html; charset=utf-8";
                out = "<html><body>chat " + escape(query == null ? "" : query) + "</body></html>";
            } else {
                Object result;
                try {
                    Ex x = new Ex(method, path, query, bodyText, exchange.getRequestHeaders().getFirst("Authorization"));
                    synchronized (BackendStandIn.class) {
                        result = dispatch(x);
                    }
                } catch (Http e) {
                    status = e.status;
                    result = e.body;
                } catch (RuntimeException e) {
                    status = 500;
                    result = failure("500", "stand-in error: " + e, "");
                }
                out = result instanceof String ? (String) result : Json.write(result);
            }
            // recorded once handled, so a test that sees a request also sees what it changed
            REQUESTS.add(method + " " + host + " " + path + (query == null ? "" : "?" + query));
            byte[] bytes = out.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", type);
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(bytes);
            }
        }
    }

    private static Object dispatch(Ex x) {
        boolean pathMatched = false;
        for (Route r : ROUTES) {
            Matcher m = r.path.matcher(x.path);
            if (m.matches()) {
                pathMatched = true;
                if (r.method.equals(x.method) || r.method.equals("*")) {
                    x.m = m;
                    x.checkToken(r.open);
                    return r.handler.handle(x);
                }
            }
        }
        throw new Http(pathMatched ? 405 : 404, failure(pathMatched ? "405" : "404", "no stand-in route for " + x.method + " " + x.path, ""));
    }

    // ------------------------------------------------------------------ routing table

    private interface Handler { Object handle(Ex x); }

    private static final class Route {
        final String method; final Pattern path; final Handler handler; final boolean open;
        Route(String method, String path, Handler handler, boolean open) {
            this.method = method; this.path = Pattern.compile(path, Pattern.CASE_INSENSITIVE); this.handler = handler; this.open = open;
        }
    }

    /** A route that needs no valid access token (sign-in, sign-up, public catalogue data). */
    private static void open(String method, String path, Handler h) { ROUTES.add(new Route(method, path, h, true)); }

    /** A route that refuses an unknown or expired access token with 401 (the app then refreshes it). */
    private static void auth(String method, String path, Handler h) { ROUTES.add(new Route(method, path, h, false)); }

    private static final String ID = "(\\d+)";

    static {
        // accounts: sign in / refresh (GET /auth), sign out, social sign-in, sign-up, email checks
        open("GET", "/auth", BackendStandIn::signIn);
        open("DELETE", "/auth/logout", BackendStandIn::signOut);
        open("POST", "/chat/facebook/login", x -> socialSignIn(x, x.s("emailId")));
        open("POST", "/login/Google", x -> socialSignIn(x, x.s("Email")));
        open("POST", "/chat/newc/checkbyemail", BackendStandIn::checkEmail);
        open("POST", "/utils/validateemail", x -> m("email", x.s("email"), "isValid", validEmail(x.s("email")), "success", validEmail(x.s("email"))));
        open("POST", "/createaccount", BackendStandIn::createAccount);
        open("POST", "/newc", BackendStandIn::createAccountWithCard);
        open("*", "/forgot-password", x -> m("success", true, "message", "If " + x.s("email") + " has an account, a reset link was sent."));
        auth("POST", "/chat/token", x -> m("token", "chat-" + cust(x, x.s("customerId")).id + "-" + UUID.randomUUID()));

        // customer details and settings
        auth("GET", "/customers/" + ID + "/details", x -> details(cust(x, x.g(1)), x.i("includeCC") == 1));
        auth("GET", "/customers/" + ID + "/personalinfo", x -> personalInfo(cust(x, x.g(1))));
        auth("POST", "/account/" + ID, BackendStandIn::editAccount);
        auth("POST", "/account/" + ID + "/changepasswordchatapp", BackendStandIn::editAccount); // EditPWDRequest (md5 digests in the body)
        auth("POST", "/chat/customers/" + ID + "/profile", BackendStandIn::updateProfile);
        auth("POST", "/customers/" + ID + "/MailingAddress/update", BackendStandIn::updateAddress);
        auth("POST", "/customers/photo/add", x -> { Customer c = cust(x, x.s("CustId")); c.photoUrl = "https://" + API_HOST + "/photos/" + c.id + ".jpg"; return m("isSuccess", true, "photoUrl", c.photoUrl); });
        auth("POST", "/app/customers/" + ID + "/updateCallbackNumber", BackendStandIn::addPhone);
        auth("POST", "/customers/removecallbacknumber", x -> { Customer c = cust(x, x.s("custId")); boolean removed = c.phones.removeIf(p -> p.get("phoneNumber").equals(x.s("phoneNumber"))); return m("success", removed, "isSuccess", removed); });
        auth("GET", "/customers/" + ID + "/callbacks/recentnumbers", x -> m("data", cust(x, x.g(1)).phones));
        auth("PUT", "/customers/" + ID + "/push", x -> { Customer c = cust(x, x.g(1)); c.pushDevice = x.s("deviceID"); return m("success", true); });
        auth("POST", "/chat/AddPushNotificationPreference", x -> { store.pushEnabled.put(x.s("DeviceId"), x.b("PushEnabled")); return m("success", true); });
        auth("POST", "/customers/addchatappsupport", x -> m("success", x.s("customerId") != null));
        auth("GET", "/customerpreference/alert/" + ID, x -> alertSettings(cust(x, x.g(1))));
        auth("POST", "/chat/customerpreference/alert/add", BackendStandIn::updateAlertSettings);
        auth("GET", "/customers/" + ID + "/myalertsinfo", BackendStandIn::myAlertsInfo);
        auth("POST", "/customers/psychicalerts/add", BackendStandIn::addPsychicAlert);
        auth("POST", "/customers/" + ID + "/subscription/update", x -> { Customer c = cust(x, x.g(1)); c.subscriptions = x.i("Subscriptions"); c.sign = nvl(x.s("Sign"), c.sign); return m("isSuccess", true); });
        auth("POST", "/customer/contactusfeedbackemail/send", x -> { store.outbox.add(m("type", x.s("RequestType"), "from", x.s("AccountEmailAddress"), "text", x.s("Feedback"))); return m("isSuccess", true, "responseMessage", "Your message was sent."); });
        open("POST", "/chat/ncinterrupterdealemail/send", x -> { store.outbox.add(m("type", "interrupter", "from", x.s("EmailProvided"))); return m("isSuccess", validEmail(x.s("EmailProvided"))); });
        open("GET", "/chat/version", x -> version());
        open("GET", "/ipgeocountry", x -> m("isoCode", "US", "name", "United States", "isInEuropeanUnion", false));
        open("GET", "/site/countrylist", x -> m("result", List.of(m("countryName", "United States", "countryCode", "US", "countryCallingCode", 1), m("countryName", "Canada", "countryCode", "CA", "countryCallingCode", 1), m("countryName", "United Kingdom", "countryCode", "GB", "countryCallingCode", 44))));
        open("GET", "/site/states/(\\w*)", x -> List.of(m("stateAbbreviation", "CA", "state", "California"), m("stateAbbreviation", "NY", "state", "New York"), m("stateAbbreviation", "TX", "state", "Texas")));
        open("GET", "/site/citystate/US/(\\d{5})", x -> m("zipCode", x.g(1), "city", x.g(1).startsWith("9") ? "Los Angeles" : x.g(1).startsWith("1") ? "New York" : "Austin", "stateAbbreviation", x.g(1).startsWith("9") ? "CA" : x.g(1).startsWith("1") ? "NY" : "TX"));

        // psychics catalogue
        open("POST", "/psychics", BackendStandIn::psychicsList);
        open("GET", "/psychics/" + ID, x -> bio(x.i(1), optCust(x, x.q("custId"))));
        open("GET", "/psychics/" + ID + "/testimonials", BackendStandIn::testimonials);
        open("POST", "/psychicstatus", BackendStandIn::status);
        open("GET", "/psychic/filteroptions", x -> m("categoryOptions", list(data.get("categories")), "priceOptions", list(data.get("priceOptions"))));
        open("POST", "/psychics/search", x -> m("data", map(filter(x.body, optCust(x, x.s("custId"))), p -> m("psychicExtID", p.get("extId"), "psychicName", p.get("lineName")))));
        open("POST", "/psychicsandtimonial", BackendStandIn::matchTool);
        open("GET", "/psychics/search/testimonials", BackendStandIn::testimonialTerms);
        open("GET", "/psychics/search/testimonialsdata", BackendStandIn::testimonialSearch);
        auth("POST", "/mpsychics/" + ID + "/favorite/add", x -> { Customer c = cust(x, x.g(1)); int e = x.i("extId"); psychic(e); if (!c.favourites.contains(e)) c.favourites.add(e); return m("isSuccess", true, "errors", List.of()); });
        auth("POST", "/mpsychics/" + ID + "/favorite/remove", x -> { Customer c = cust(x, x.g(1)); for (Object e : list(x.body.get("extIds"))) c.favourites.remove((Integer) toInt(e)); return m("isSuccess", true, "errors", List.of()); });
        auth("GET", "/customers/" + ID + "/mostreadpsychics", BackendStandIn::mostRead);

        // readings, callbacks and appointments
        auth("GET", "/customers/" + ID + "/readings", BackendStandIn::readings);
        auth("GET", "/customers/" + ID + "/upcoming/readings", x -> page(upcoming(cust(x, x.g(1))), 0, 0, "results"));
        auth("POST", "/chat/customers/callbacks/reserve", BackendStandIn::reserveCallback);
        auth("POST", "/customers/" + ID + "/callbacks", BackendStandIn::addCallback);
        auth("GET", "/customers/" + ID + "/callbacks", x -> cust(x, x.g(1)).callbacks); // a bare array (AddedToQueueActivity reads a JSONArray)
        auth("DELETE", "/customers/" + ID + "/callbacks/" + ID, x -> cancel(cust(x, x.g(1)).callbacks, "callbackId", x.i(2)));
        auth("PUT", "/customers/" + ID + "/callbacks/" + ID, x -> update(cust(x, x.g(1)).callbacks, "callbackId", x.i(2), x));
        auth("DELETE", "/customers/" + ID + "/appointments/" + ID, x -> cancel(cust(x, x.g(1)).appointments, "appointmentId", x.i(2)));
        auth("PUT", "/customers/" + ID + "/appointments/" + ID, x -> update(cust(x, x.g(1)).appointments, "appointmentId", x.i(2), x));
        auth("POST", "/chat/psychics/timeslots/" + ID, BackendStandIn::timeSlots);
        auth("POST", "/chat/customers/" + ID + "/appointments", BackendStandIn::addAppointment);
        auth("GET", "/chat/allowance", x -> allowance(cust(x, x.q("custId")), psychic(x.i("extId"))));

        // chats and messages
        auth("POST", "/chat/reserve", BackendStandIn::reserveChat);
        auth("POST", "/chat/reserve/release", x -> m("success", store.reservations.remove(x.s("reservationID")) != null));
        auth("POST", "/chat/start", BackendStandIn::startChat);
        auth("POST", "/chat/end", BackendStandIn::endChat);
        auth("POST", "/chat/ChatNotify", x -> m("success", store.chats.containsKey(x.s("channelSid"))));
        auth("GET", "/chat/terminationstatus", BackendStandIn::terminationStatus);
        auth("GET", "/chat/messages/recent/" + ID + "(?:/(\\w+))?", BackendStandIn::recentChats);
        auth("GET", "/chat/v2/messages/recent/(.*)", BackendStandIn::chatHistory);
        auth("GET", "/chat/customer/chathistory", BackendStandIn::customerChatHistory);
        auth("DELETE", "/chat/message/archive", x -> { Customer c = cust(x, x.q("custId")); int e = x.i("extId"); boolean any = c.messages.removeIf(mm -> toInt(mm.get("extId")) == e); return m("success", any); });
        auth("POST", "/chat/readAll", x -> { Customer c = cust(x, x.s("customerId")); for (Map<String, Object> mm : c.messages) if (toInt(mm.get("extId")) == x.i("extId")) mm.put("read", true); return m("success", true); });
        auth("GET", "/chat/message/unread/count", x -> { Customer c = cust(x, x.q("custId")); long n = c.messages.stream().filter(mm -> !Boolean.TRUE.equals(mm.get("read")) && !"customer".equals(mm.get("participantType"))).count(); return m("count", n, "isNewNotificationFeed", c.feed.stream().anyMatch(f -> !Boolean.TRUE.equals(f.get("isRead")))); });
        auth("POST", "/chat/prepareDmSms", BackendStandIn::prepareSms);
        auth("POST", "/chat/cancel/directmessage", x -> { Customer c = cust(x, x.s("customerId")); int e = x.i("extId"); boolean any = c.messages.removeIf(mm -> toInt(mm.get("extId")) == e && "customer".equals(mm.get("participantType")) && !Boolean.TRUE.equals(mm.get("read"))); return m("success", any, "responseCode", any ? 200 : 404, "responseMessage", any ? "Message cancelled." : "No message to cancel."); });
        auth("GET", "/chat/directmessage/psychicreadstatus/" + ID, x -> { boolean read = store.customers.values().stream().flatMap(c -> c.messages.stream()).anyMatch(mm -> toInt(mm.get("messageId")) == x.i(1) && Boolean.TRUE.equals(mm.get("psychicRead"))); return m("psychicReadStatus", read, "responseMessage", "ok"); });
        auth("POST", "/app/chattranscript", x -> { Customer c = cust(x, x.s("CustomerId")); store.outbox.add(m("type", "transcript", "to", c.email, "channel", x.s("ChannelSId"), "date", now())); return m("isSuccess", true, "responseCode", 200, "responseMessage", "Transcript sent to " + c.email); });

        // cards, PayPal, packages and charges
        auth("POST", "/chat/customers/" + ID + "/creditcards", BackendStandIn::addCard);
        auth("PUT", "/chat/customers/" + ID + "/creditcards/" + ID, BackendStandIn::updateCard);
        auth("DELETE", "/customers/" + ID + "/creditcards/" + ID, x -> { Customer c = cust(x, x.g(1)); boolean any = c.cards.removeIf(cc -> toInt(cc.get("ccId")) == x.i(2)); if (!any) throw new Http(404, failure("404", "No such card.", "ccId")); fixPrimary(c); return true; });
        auth("POST", "/customers/" + ID + "/makedefaultpayment", x -> { Customer c = cust(x, x.g(1)); Map<String, Object> card = card(c, x.i("ccId")); for (Map<String, Object> cc : c.cards) cc.put("isPrimary", cc == card); c.paymentMethod = x.i("paymentMethod"); return m("isSuccess", true, "defaultPaymentMethodId", card.get("ccId")); });
        // a Braintree client token: base64 of {configUrl, authorizationFingerprint}
        auth("GET", "/chat/paypal/token", x -> m("token", Base64.getEncoder().encodeToString(Json.write(m("configUrl", "https://" + API_HOST + "/braintree/configuration", "authorizationFingerprint", "fp-" + UUID.randomUUID())).getBytes(StandardCharsets.UTF_8))));
        auth("POST", "/chat/linkpaypal", BackendStandIn::linkPaypal);
        auth("POST", "/chat/unlinkpaypal", x -> { Customer c = cust(x, x.s("customerId")); boolean was = c.payPalEmail != null; c.payPalEmail = null; return m("success", was, "Message", was ? "PayPal unlinked." : "No PayPal account linked.", "TransactionId", ""); });
        auth("GET", "/chat/custoffers", x -> offersFor(optCust(x, x.q("custId")), x.q("promoCode")));
        auth("GET", "/chat/currentoffer", BackendStandIn::promo);
        auth("GET", "/customers/" + ID + "/purchaselimits", x -> { Customer c = cust(x, x.g(1)); return m("overLimit", c.spentToday >= 500, "overLimitApproval", 0, "dailyLimit", 500, "weeklyLimit", 1500, "monthlyLimit", 3000); });
        auth("POST", "/chat/account/purchase", x -> purchase(x, "card"));
        auth("POST", "/chat/paypal/purchase", x -> purchase(x, "paypal"));
        open("GET", "/psychics/buyreading", x -> m("isSuccess", true, "readingMinutes", data.get("readingMinutes"), "tiers", mapEach(data.get("priceOptions"), p -> toDouble(p.get("rate"))), "defaultMinutes", toInt(list(data.get("readingMinutes")).get(0)), "defaultTier", toDouble(asMap(list(data.get("priceOptions")).get(0)).get("rate")), "tierDetails", tierDetails()));
        auth("POST", "/Chat/Charge/Onetime", x -> charge(x, cust(x, x.s("custId")), x.d("amount"), x.i("ccId")));
        auth("POST", "/customer/" + ID + "/autoreloadpayment", x -> { Customer c = cust(x, x.g(1)); return charge(x, c, c.recurringAmount > 0 ? c.recurringAmount : 25, 0); });
        auth("GET", "/chat/" + ID + "/recurring/payment", x -> recurring(cust(x, x.g(1))));
        auth("POST", "/chat/recurring/payment", BackendStandIn::setRecurring);
        auth("GET", "/chat/payment/offers", x -> { List<Object> o = list(offersFor(optCust(x, x.q("custId")), null).get("custOffers")); return m("totalCount", o.size(), "custChatOffers", o); });
        auth("POST", "/customers/addfreedollar", BackendStandIn::addFreeDollar);
        auth("GET", "/chat/offers|/custoffers|/offers", x -> m("offers", map(offerList(), o -> m("promoCode", o.get("promoCode"), "offerId", o.get("offerId"), "offerName", o.get("offerName"), "discountPercentage", o.get("discountPercentage")))));
        auth("GET", "/chat/ncpriceoffer", BackendStandIn::ncPriceOffer);
        auth("GET", "/chat/onetimecharge/krpoints", x -> m("krPoints", (int) Math.floor(x.d("amountToCharge") * toDouble(data.get("karmaPointsPerDollar"))), "customerId", x.q("customerId")));
        auth("GET", "/customers/firstpayment", x -> { Customer c = cust(x, x.q("customerId")); return m("isSuccess", true, "paidAmount", (int) c.paid, "bonusAmount", (int) c.bonus, "totalAmount", c.paid + c.bonus, "responseMessage", c.paid > 0 ? "paid" : "no payment yet"); });

        // karma rewards
        auth("POST", "/customers/" + ID + "/joinkarmarewards", x -> { Customer c = cust(x, x.g(1)); c.karmaMember = true; points(c, 50, "Joined Karma Rewards"); return m("success", true); });
        auth("GET", "/customers/benefits", x -> benefits(cust(x, x.q("CustId"))));
        auth("GET", "/customers/pointsactivity", x -> { Customer c = cust(x, x.q("CustId")); List<Object> all = new ArrayList<>(c.pointsActivity); Collections.reverse(all); List<Object> pg = slice(all, x.i("PageIndex"), x.i("PageSize")); return m("isSuccess", true, "acitivityCount", all.size(), "customerPointsActivityList", pg); });
        auth("GET", "/customers/psychiccircle", x -> circle(cust(x, x.q("CustId"))));
        auth("POST", "/customers/psychiccircle/add", BackendStandIn::circleAdd);
        auth("POST", "/customers/psychiccircle/delete", x -> { Customer c = cust(x, x.s("custId")); c.circle.removeIf(e -> toInt(e.get("circleId")) == x.i("circleId")); return circle(c); });
        auth("POST", "/customers/psychiccircle/update", BackendStandIn::circleUpdate);
        auth("POST", "/customers/" + ID + "/redeemkrpoints", x -> redeem(x, cust(x, x.g(1)), x.i("Points")));
        auth("POST", "/chat/" + ID + "/redeempoints", x -> { Customer c = cust(x, x.g(1)); Map<String, Object> r = redeem(x, c, x.i("points")); return m("isSuccess", r.get("isSuccess"), "newKarmaBalance", c.karmaPoints, "newAccountBalance", c.dollars); });
        auth("POST", "/customers/freereading/redeemkrpoints", BackendStandIn::freeReading);
        auth("POST", "/customers/callbackqextend/start", x -> { Customer c = cust(x, x.s("CustId")); c.queueExtendEnd = LocalDate.now().plusDays(7).toString(); return benefitsWith(c); });
        auth("POST", "/customers/callbackqueue/redeemkrpoints", x -> { Customer c = cust(x, x.s("CustId")); int p = x.i("Points"); if (p <= 0 || p > c.karmaPoints) throw new Http(400, failure("400", "Not enough points.", "Points")); points(c, -p, "Callback queue extension"); c.queueExtendEnd = LocalDate.now().plusDays(7).toString(); return benefitsWith(c); });
        auth("GET", "/customers/gifts", x -> { Customer c = cust(x, x.q("custId")); return m("isSuccess", true, "dob", c.dob, "location", c.birthPlace, "email", c.email, "isBirthChartExists", c.birthPlace != null, "isMonthlyForecastSent", c.forecasts.contains("monthly"), "isYearlyForecastSent", c.forecasts.contains("yearly"), "reason", c.birthChartReason); });
        auth("POST", "/customers/birthchart", BackendStandIn::birthChart);
        auth("POST", "/customers/birthchartforecast", x -> { Customer c = cust(x, x.s("custId")); String sign = signOf(c.dob); return m("status", sign != null, "sunSign", sign, "prediction_month", LocalDate.now().getMonth().toString(), "prediction", List.of(theme("monthly", sign), theme("love", sign))); });
        open("GET", "/chat/appsplashscreen", x -> m("data", List.of(m("appSlashScreenID", 1, "deviceTypeID", x.i("DeviceTypeID"), "active", true, "screenName", nvl(x.q("ScreenName"), "KarmaUpgrade"), "bodyContent", "Earn points on every reading.", "bannerImagePath", "https://" + API_HOST + "/img/kr.png", "createdDate", today()))));

        // notes, feedback, testimonials
        auth("GET", "/customer/notes", BackendStandIn::notesList);
        auth("POST", "/customer/notes/add", BackendStandIn::addNote);
        auth("POST", "/chat/customers/" + ID + "/feedback", BackendStandIn::addTestimonial);
        auth("GET", "/chat/customers/+" + ID + "/ratings", BackendStandIn::ratings);
        auth("PUT", "/chat/feedback", x -> { Customer c = cust(x, x.s("custID")); Map<String, Object> r = reading(c, x.i("callRecID")); if (r != null) r.put("custFeedback", x.i("feedbackValue")); return m("success", r != null); });
        auth("POST", "/chat/submitchatappfeedback", x -> { int id = x.i("chatAppFeedbackId") > 0 ? x.i("chatAppFeedbackId") : store.seq(); store.outbox.removeIf(o -> "appFeedback".equals(o.get("type")) && toInt(o.get("id")) == id); store.outbox.add(m("type", "appFeedback", "id", id, "text", x.s("feedback"))); return m("success", true, "chatAppFeedbackId", id); });
        auth("GET", "/chat/chatappfeedback", x -> m("result", store.outbox.stream().noneMatch(o -> "appFeedback".equals(o.get("type")))));

        // horoscopes, compatibility, tarot
        open("GET", "/chat/mhoroscope", BackendStandIn::horoscope);
        open("GET", "/birthchart/mhoroscope", BackendStandIn::horoscope);
        open("POST", "/zodiaccompatibility", BackendStandIn::compatibility);
        open("GET", "/tarot/card", x -> tarotCard(asMap(list(data.get("tarot")).get(RANDOM.nextInt(list(data.get("tarot")).size())))));
        open("GET", "/tarot/card/spread", BackendStandIn::tarotSpread);

        // notification feed and psychic notes
        auth("GET", "/customers/notificationfeed", x -> { Customer c = cust(x, x.q("CustomerId")); List<Object> all = new ArrayList<>(c.feed); Collections.reverse(all); List<Object> page = slice(all, x.i("PageIndex"), x.i("PageSize")); return m("isSuccess", !page.isEmpty(), "notificationCount", c.feed.stream().filter(f -> !Boolean.TRUE.equals(f.get("isRead"))).count(), "customerNotificationFeedList", mapEach(page, f -> with(f, "psychic", view(psychic(toInt(f.get("extId"))), c)))); });
        auth("POST", "/customers/notificationfeed/update", x -> { for (Customer c : store.customers.values()) { c.feed.removeIf(f -> toInt(f.get("notificationFeedId")) == x.i("NotificationFeedId") && x.b("IsDeleted")); for (Map<String, Object> f : c.feed) if (toInt(f.get("notificationFeedId")) == x.i("NotificationFeedId")) f.put("isRead", x.b("IsRead")); } return m("isSuccess", true); });
        auth("GET", "/customers/psychicnotifications/recent", BackendStandIn::notesRecent);
        auth("GET", "/customers/psychicnotifications/unread", x -> { Customer c = cust(x, x.q("customerId")); List<Object> unread = new ArrayList<>(); for (Map<String, Object> n : c.psychicNotes) if (!Boolean.TRUE.equals(n.get("isRead")) && "psychic".equals(n.get("sendBy"))) unread.add(m("extId", n.get("extId"), "pcComHistoryId", n.get("pcComHistoryId"), "sentDateUTC", n.get("sentDateUTC"), "isRead", false)); return m("isSuccess", true, "unreadNotificationsCount", unread.size(), "psychicNotificationUnreadList", unread); });
        auth("GET", "/customers/psychicnotifications/alerts", BackendStandIn::notesAlerts);
        auth("POST", "/customers/psychicnotifications/alerts/update", x -> { Customer c = cust(x, x.s("customerId")); if (x.i("extId") > 0) c.mutedPsychics.put(x.i("extId"), !x.b("psychicNotificationsAlert")); else c.allPsychicNotes = x.b("allPsychicsNotificationAlert"); if (x.body.containsKey("allPsychicsNotificationEmail")) c.allPsychicNotesEmail = x.b("allPsychicsNotificationEmail"); return m("isSuccess", true, "responseMessage", "Saved."); });
        auth("GET", "/customers/psychicnotifications/psychiclist", x -> { Customer c = cust(x, x.q("customerid")); return m("psychicNotificationsPsychicList", map(readPsychics(c), e -> m("extId", e, "pcComId", e, "clientNotificationsEnabled", !c.mutedPsychics.getOrDefault(e, false), "notificationStatus", c.mutedPsychics.getOrDefault(e, false) ? "Inactive" : "Active", "latestReadingDateTime", lastReading(c, e), "psychic", view(psychic(e), c)))); });
        auth("POST", "/customers/psychicnotifications/send", BackendStandIn::sendNote);
        auth("POST", "/customers/psychicnotifications/action/update", x -> { for (Customer c : store.customers.values()) for (Map<String, Object> n : c.psychicNotes) if (toLong(n.get("pcComHistoryId")) == toLong(x.body.get("PCComHistoryId")) && "AddReactions".equals(x.s("Action"))) n.put("reactionType", REACTIONS.get(x.i("ReactionTypeId") - 1)); return m("isSuccess", true, "responseMessage", "Saved."); });
        auth("GET", "/customers/psychicnotifications/" + ID, BackendStandIn::notesOfPsychic);

        // banners, tutorials, tooltips, FAQ, app events
        open("GET", "/ncbanner", x -> m("id", 1, "ncBannerName", "New customer offer", "ncBannerPromoCode", promoCodeOf(2), "ncBannerSwitchCount", 3, "images", List.of(m("id", 1, "ncBannerID", 1, "imageUrl", "https://" + API_HOST + "/img/nc.png", "httpsImageUrl", "https://" + API_HOST + "/img/nc.png"))));
        // a banner page shows its offer's channel-12 image, the data's bannerImages (the other offer answers carry no images)
        auth("GET", "/chat/ecbanner", x -> { Customer c = optCust(x, x.q("custId")); Map<String, Object> o = offersFor(c, null); for (Object v : list(o.get("custOffers"))) asMap(v).put("offerImages", list(asMap(v).remove("bannerImages"))); return m("custOffers", o.get("custOffers"), "karmaPoints", c == null ? 0 : c.karmaPoints, "dollarBalance", c == null ? 0 : c.dollars, "totalCount", list(o.get("custOffers")).size()); });
        auth("GET", "/chat/customer/banner", x -> { Customer c = optCust(x, x.q("CustomerID")); boolean nc = c == null || c.paid == 0; return m("isSuccess", true, "customerBannerData", m("bannerId", nc ? 1 : 2, "bannerName", nc ? "FirstReading" : "Karma", "bannerUrl", "https://" + API_HOST + "/img/banner" + (nc ? 1 : 2) + ".png")); });
        auth("GET", "/customers/banner", x -> { Customer c = cust(x, x.q("CustId")); return m("isSuccess", true, "isCongratulationMsgDisplay", c.karmaMember && c.karmaPoints >= 50, "showKRNewYearMsgBanner", false); });
        auth("GET", "/customers/tutorials", x -> m("lstTutorials", List.of(m("lookupID", 1, "lookupOptionID", 1, "enumName", "PsychicAlerts", "valueText", "Psychic alerts"), m("lookupID", 1, "lookupOptionID", 2, "enumName", "PushNotifications", "valueText", "Push notifications"))));
        auth("*", "/chat/customer/tutorial.*", x -> tutorials(x, "customerTutorialData"));
        auth("*", "/chat/customer/apptutorial.*", x -> tutorials(x, "customerTutorialData"));
        auth("GET", "/chat/customer/tooltip", x -> tutorials(x, "customerTooltipData"));
        auth("*", "/chat/apptutorialdetails", x -> { Customer c = optCust(x, x.s("customerID")); if (c != null) c.seenTutorials.add(nvl(x.s("AppTutorialId"), "")); return m("isSuccess", true); });
        open("GET", "/chat/faq", x -> faq(x.q("search")));
        auth("POST", "/chat/appEvent", x -> { store.events.add(m("customer", x.s("CustomerID"), "name", x.s("name"), "data", x.s("data"))); return m("success", true); });
    }

    // ------------------------------------------------------------------ accounts

    private static Object signIn(Ex x) {
        String a = x.authorization;
        if (a != null && a.startsWith("Basic ")) {
            String[] up = new String(Base64.getDecoder().decode(a.substring(6).trim()), StandardCharsets.UTF_8).split(":", 2);
            Customer c = store.byEmail(up[0]);
            if (c == null || up.length < 2 || !samePassword(c.password, up[1])) {
                throw new Http(401, failure("401", "The email or password you entered is incorrect.", ""));
            }
            return tokens(c);
        }
        Integer id = a == null ? null : store.refresh.remove(strip(a));
        if (id == null) {
            throw new Http(401, failure("401", "Your session has expired. Please sign in again.", ""));
        }
        return tokens(store.customers.get(id));
    }

    private static Map<String, Object> tokens(Customer c) {
        String bearer = "b-" + UUID.randomUUID(), refresh = "r-" + UUID.randomUUID();
        store.bearer.put(bearer, c.id);
        store.refresh.put(refresh, c.id);
        String chat = "chat-" + c.id + "-" + UUID.randomUUID();
        return m("userId", String.valueOf(c.id), "displayName", c.firstName, "bearerToken", bearer, "refToken", refresh, "chatToken", chat,
                "meta", m("refreshToken", refresh, "chatToken", chat),
                "responseStatus", m("errorCode", "", "message", "Signed in.", "errors", List.of()));
    }

    private static Object signOut(Ex x) {
        String t = strip(x.authorization);
        Integer id = t == null ? null : store.bearer.containsKey(t) ? store.bearer.get(t) : store.refresh.get(t);
        if (id != null) {
            store.bearer.values().removeIf(id::equals);
            store.refresh.values().removeIf(id::equals);
        }
        return m("success", id != null);
    }

    private static Object socialSignIn(Ex x, String email) {
        Customer c = store.byEmail(email);
        if (c == null) {
            // the app reads errorCode 401 in a 200 answer as "no account yet: offer sign-up"
            Map<String, Object> f = failure("401", "No account for " + email + ".", "");
            return m("responseStatus", f.get("responseStatus"));
        }
        return tokens(c);
    }

    private static Object checkEmail(Ex x) {
        String email = x.s("email");
        if (!validEmail(email)) {
            return m("statusCode", 400, "isEmailExist", false, "errorMessage", "Please enter a valid email address.");
        }
        boolean exists = store.byEmail(email) != null;
        // 101: free to sign up (CreateAccountFragmentNC and KrDashboardGiftFragment go on only on 101); 105: taken
        return m("statusCode", exists ? 105 : 101, "isEmailExist", exists, "errorMessage", exists ? "An account with this email already exists." : "");
    }

    private static Customer signUp(Ex x) {
        String email = x.s("email"), password = x.s("password");
        if (!validEmail(email)) throw new Http(400, failure("400", "Please enter a valid email address.", "email"));
        if (store.byEmail(email) != null) throw new Http(400, failure("105", "An account with this email already exists.", "email"));
        if (password == null || password.length() < 6) throw new Http(400, failure("400", "The password must have at least 6 characters.", "password"));
        Customer c = store.newCustomer(email, password, nvl(x.s("firstName"), ""), nvl(x.s("lastName"), ""), x.s("dob"));
        c.promoMessages = x.b("promoMessages") || x.b("sendFreeHoroAndNewsLetter");
        c.karmaMember = x.b("isKrSignup");
        if (x.s("phoneNumber") != null && !x.s("phoneNumber").isEmpty()) {
            c.phones.add(m("phoneNumber", x.s("phoneNumber"), "countryCode", nvl(x.s("phoneCountry"), "US"), "countryCallingCode", 1, "phoneType", 1));
        }
        return c;
    }

    private static Object createAccount(Ex x) {
        Customer c = signUp(x);
        return m("statusCode", 200, "custId", String.valueOf(c.id), "pin", c.pin, "extId", x.i("extId"), "priceId", 0, "offerId", 0, "psychicTier", 0, "psychicGroupType", 0, "callbackId", 0);
    }

    private static Object createAccountWithCard(Ex x) {
        // PaymentFragmentNC sends the signed-up customer's custId: the first card and the first package purchase
        // (statusCode 4 approved, 2 declined, as the app reads them); without a custId: sign-up and card in one
        boolean existing = x.s("custId") != null && !x.s("custId").isEmpty();
        Customer c = existing ? cust(x, x.s("custId")) : signUp(x);
        if (existing && !paymentsAccepted) return m("statusCode", 2, "custId", String.valueOf(c.id), "errorMessage", "The payment was declined.", "promoCode", nvl(x.s("promoCode"), ""));
        Map<String, Object> card = newCard(c, x.s("CreditCardNumber"), x.i("expirationMonth"), x.i("expirationYear"), x.s("street"), x.s("city"), x.s("state"), x.s("zip"), true);
        Map<String, Object> trs = null;
        if (existing) {
            // the new-customer deal the payment step shows (ncPriceOffer): the offer of the applied code (no code: the default one); its preferred package
            String code = nvl(x.s("NCPromoCode"), nvl(x.s("promoCode"), ""));
            // a code with no packages shows the plain deal (NCPromocadeApplication.setDefaultUI): an unknown one with no bonus,
            // a free-type one with the offer's freeDollars added
            Map<String, Object> offer = m("packages", List.of(m("amountToCharge", 0, "amountToCredit", 0)));
            for (Map<String, Object> o : offerList()) if (code.isEmpty() ? truthy(o.get("isDefaultOffer")) : String.valueOf(o.get("promoCode")).equalsIgnoreCase(code))
                offer = list(o.get("packages")).isEmpty() ? m("packages", List.of(m("amountToCharge", 0, "amountToCredit", toDouble(o.get("freeDollars"))))) : o;
            Map<String, Object> pk = asMap(list(offer.get("packages")).get(0));
            for (Object o : list(offer.get("packages"))) if (truthy(asMap(o).get("preferred"))) pk = asMap(o);
            double[] nc = ncPackage(pk, x.i("extId"));
            int tx = credit(c, nc[0], nc[1], "First purchase");
            trs = m("transactionId", tx, "amount", c.dollars, "amountToCharge", nc[0], "timestamp", now());
        }
        return m("statusCode", existing ? 4 : 200, "custId", String.valueOf(c.id), "pin", c.pin, "errorMessage", "", "extId", x.i("extId"), "promoCode", nvl(x.s("promoCode"), ""),
                "ccResult", m("ccId", card.get("ccId"), "ccType", card.get("creditCardType")), "trsResult", trs, "offerId", 0, "priceId", 0, "callbackId", 0, "psychicTier", 0, "psychicGroupType", 0);
    }

    /** A password as stored matches what the app sends: the same text, or either side as the other's md5 hex digest. */
    private static boolean samePassword(String stored, String sent) {
        return sent != null && (stored.equals(sent) || md5(stored).equals(sent) || stored.equals(md5(sent)));
    }

    private static String md5(String s) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : java.security.MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object editAccount(Ex x) {
        Customer c = cust(x, x.g(1));
        if (x.body.containsKey("newPassword")) {
            // the app sends md5 hex digests of the old and new passwords (MyAccountTab.updatePassword)
            if (!samePassword(c.password, x.s("oldPassword"))) return m("success", false, "message", "Please enter correct existing password.");
            if (x.s("newPassword") == null || x.s("newPassword").length() < 6) return m("success", false, "message", "The new password must have at least 6 characters.");
            c.password = x.s("newPassword");
            return m("success", true, "message", "Password changed.");
        }
        String email = x.s("emailAddress");
        if (!validEmail(email)) return m("statusCode", 400, "message", "Please enter a valid email address.");
        Customer other = store.byEmail(email);
        if (other != null && other != c) return m("statusCode", 409, "message", "An account with this email already exists.");
        c.email = email;
        return m("statusCode", 200, "message", "Email changed.");
    }

    private static Object updateProfile(Ex x) {
        Customer c = cust(x, x.g(1));
        if (x.s("displayName") != null) c.firstName = x.s("displayName");
        if (x.s("horoSign") != null) c.sign = x.s("horoSign");
        if (validEmail(x.s("email"))) c.email = x.s("email");
        return m("statusCode", 200, "isSuccess", true, "responseMessage", "Profile updated.");
    }

    private static Object updateAddress(Ex x) {
        Customer c = cust(x, x.g(1));
        if (x.s("zipCode") != null && !x.s("zipCode").matches("[0-9A-Za-z -]{3,10}")) return m("isSuccess", false, "errorMsg", "Invalid ZIP code.");
        for (String k : new String[] {"custAddress", "city", "zipCode", "country", "state"}) c.address.put(k, x.s(k));
        if (x.s("firstName") != null) c.firstName = x.s("firstName");
        return m("isSuccess", true, "errorMsg", "");
    }

    private static Object addPhone(Ex x) {
        Customer c = cust(x, x.g(1));
        String number = x.s("phoneNumber");
        if (number == null || number.replaceAll("\\D", "").length() < 7) throw new Http(400, failure("400", "Invalid phone number.", "phoneNumber"));
        c.phones.removeIf(p -> p.get("phoneNumber").equals(number));
        Map<String, Object> p = m("phoneNumber", number, "countryCode", nvl(x.s("phoneCountry"), "US"), "countryCallingCode", 1, "phoneType", toInt(nvl(x.s("phoneType"), "1")));
        if (x.i("setPrimaryNumber") == 1) c.phones.add(0, p); else c.phones.add(p);
        return m("success", true, "isSuccess", true);
    }

    private static Map<String, Object> details(Customer c, boolean includeCards) {
        Map<String, Object> d = m("customerId", c.id, "firstName", c.firstName, "lastName", c.lastName, "displayName", c.firstName, "akaName", c.firstName,
                "email", c.email, "pin", c.pin, "birthDate", c.dob == null ? null : jsonDate(c.dob), "userBirthDate", c.dob, "horoSign", nvl(c.sign, signOf(c.dob)),
                "dollarBalance", c.dollars, "availableDollarBalance", c.dollars, "minutesBalance", 0, "readingMins", readMinutes(c),
                "karmaPoints", c.karmaPoints, "isKarmaMember", c.karmaMember, "krTier", tier(c), "custGroup", c.paid > 0 ? 2 : 1, "mainCustGroup", c.paid > 0 ? 2 : 1,
                "vipCustomer", 0, "isEmployeeAccount", 0, "isLeadCustomer", c.paid == 0, "isDollarNewCustomer", c.paid == 0, "fiveFree", 0,
                "payPal", c.payPalEmail != null, "payPalEmail", c.payPalEmail, "paymentMethodID", c.paymentMethod,
                "customerPhoneNumber", c.phones.isEmpty() ? "" : c.phones.get(0).get("phoneNumber"), "phoneCountryCode", c.phones.isEmpty() ? "US" : c.phones.get(0).get("countryCode"),
                "nonPrimaryNumber", c.phones.size() > 1 ? c.phones.get(1).get("phoneNumber") : "", "phoneTypeID", 1, "countryCallingCode", 1, "isMobileAvailable", c.phones.isEmpty() ? 0 : 1,
                "city", c.address.get("city"), "country", nvl((String) c.address.get("country"), "US"), "photoUrl", c.photoUrl,
                "chatCount", c.messages.size(), "dmCount", 0, "sales", (int) c.paid, "enableAutoRecharge", c.recurringEnabled, "maxRechargeAllowed", 500,
                "callbackMaxAvailability", c.queueExtendEnd != null ? 7 : 3, "psychicsInCircle", c.circle.size() + "", "psychicAlertsCount", c.psychicAlerts.size(),
                "psychicAlertPushEnable", Boolean.TRUE.equals(c.alerts.get("psychicAlertPush")), "isAuthenticated", true, "isAcceptGDPR", true, "isKRSignUpAllowed", !c.karmaMember,
                "webChatEnabled", true, "appPsychicListType", 1, "myAlertOptIn", 1, "requestFeedback", false, "isAppInstalled", true, "nmo", false, "isNewCreditCardDisabled", false,
                "valueSegmentName", "", "lifecycleStage", c.paid > 0 ? "Active" : "New", "isLapsed", false, "customerHasPhoneReading", !c.readings.isEmpty(), "enableRecording", false,
                "dmBillableMinutes", 1, "preferredTier", 0, "custSegment", 0, "showAppRatingPopup", false, "lastTestimonialSignature", "");
        if (includeCards) {
            d.put("creditCards", c.cards);
            d.put("recurringPaymentInfo", with(recurring(c), "enabledDate", c.recurringEnabled ? today() : null));
        }
        return d;
    }

    private static Object personalInfo(Customer c) {
        List<Object> signs = new ArrayList<>();
        String mine = nvl(c.sign, signOf(c.dob));
        for (Object o : list(data.get("signs"))) {
            Map<String, Object> s = asMap(o);
            signs.add(m("signId", s.get("signId"), "signName", s.get("signName"), "startDate", s.get("startDate"), "endDate", s.get("endDate"), "sortOrder", s.get("signId"),
                    "isDefault", s.get("signName").toString().equalsIgnoreCase(mine), "iconURL", "https://" + API_HOST + "/img/signs/" + s.get("signName") + ".png"));
        }
        List<Object> phones = new ArrayList<>(c.phones);
        return m("firstName", c.firstName, "email", c.email, "horoSign", mine, "dollarBalance", c.dollars, "availableDollarBalance", c.dollars, "minutesBalance", 0,
                "customerAddress", with(c.address, "custID", c.id), "horoscopeSignList", signs, "callbackNumberList", phones, "responseCode", 200, "responseMessage", "ok");
    }

    private static Map<String, Object> alertSettings(Customer c) {
        Map<String, Object> s = new LinkedHashMap<>(c.alerts);
        s.put("alertID", c.id);
        s.put("custID", c.id);
        return s;
    }

    private static Object updateAlertSettings(Ex x) {
        Customer c = cust(x, x.s("custID"));
        for (String k : new ArrayList<>(c.alerts.keySet())) {
            if (x.body.containsKey(k)) c.alerts.put(k, x.b(k));
        }
        return m("success", true, "isSuccess", true, "responseCode", 200, "responseMessage", "Saved.");
    }

    private static Object myAlertsInfo(Ex x) {
        Customer c = cust(x, x.g(1));
        List<Object> pa = new ArrayList<>();
        for (Map<String, Object> a : c.psychicAlerts) {
            Map<String, Object> p = psychic(toInt(a.get("extId")));
            pa.add(m("psychicAlertID", a.get("psychicAlertID"), "extID", p.get("extId"), "lineName", p.get("lineName"), "psychicAlertType", a.get("psychicAlertType"),
                    "psychicAlertName", alertName(toInt(a.get("psychicAlertType"))), "messageType", 1, "images", images(p)));
        }
        return m("textAlerts", with(alertSettings(c), "stopSmsMessage", false), "callbackNumbers", c.phones, "psychicAlerts", pa,
                "emailAlerts", m("unsubscribeID", c.id, "custId", c.id, "email", c.email, "eMailPreference", c.promoMessages ? 1 : 0, "readingPreference", 1, "subscriptions", c.subscriptions,
                        "thirdParty", false, "name", c.firstName, "dob", c.dob, "userBirthDate", c.dob, "country", "US", "sign", nvl(c.sign, signOf(c.dob))),
                "responseCode", 200, "responseMessage", "ok");
    }

    private static Object addPsychicAlert(Ex x) {
        Customer c = cust(x, x.s("customerID"));
        int ext = x.i("extID"), type = x.i("psychicAlertType");
        psychic(ext);
        c.psychicAlerts.removeIf(a -> toInt(a.get("extId")) == ext);
        if (type > 0) c.psychicAlerts.add(m("psychicAlertID", store.seq(), "extId", ext, "psychicAlertType", type));
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> a : c.psychicAlerts) out.add(m("psychicAlertID", a.get("psychicAlertID"), "psychicAlertType", a.get("psychicAlertType"), "psychicAlertName", alertName(toInt(a.get("psychicAlertType"))), "isSent", false));
        return m("totalCount", out.size(), "psychicAlertsList", out);
    }

    private static String alertName(int type) { return type == 1 ? "Available" : type == 2 ? "Chat available" : type == 3 ? "Any availability" : "None"; }

    private static Object version() {
        // the direct-message flow (type and customer ids) comes from the data file; the $5 code is the offer of five free dollars
        String free5 = "";
        for (Map<String, Object> o : offerList()) if ("FreeDollar".equals(o.get("benefitType")) && toDouble(o.get("freeDollars")) == 5) free5 = String.valueOf(o.get("promoCode"));
        Map<String, Object> out = m("version", "1.0", "androidBuildVersion", "1", "playStoreVersion", "1.0", "build", "1", "appUpdatePrompt", 0, "logglyEnabled", false, "logRequestResponse", false,
                "buyReadingEnabled", true, "segmentEnabled", false, "firstReadingBannerEnabled", true, "isEUCustomer", false, "myNotesEnabled", true, "psychicNotificationsEnabled", true,
                "psychicStatusRefreshSecond", 30, "myNotesAutoSaveSeconds", 10, "clientSendNoteLimit", 3, "clientLastNoteLockedCycle", 7, "chatRequestEnabled", true,
                "appChatFlowType", 1, "appChatFlowTypeAndroid", 1, "appDirectMessageFlowType", 1, "appDMFlowType", 1, "ncDollar5Promocode", free5, "chatPlatformID", 1,
                "chatEndBeforeMins", 1, "chatEndWarningBeforeMins", 2, "upcomingAppointmentNotifyMins", 15, "kountEnabled", 0, "directMessageBillableMinutes", 1,
                "customer_message_sendnotes_character_limit", 500, "ncExitInterrupterFeedbackEnabled", true, "addAppEventEnabled", true, "contactUsRequestType", "[{\"1\":\"Feedback\"},{\"2\":\"Billing\"},{\"3\":\"Delete My Account\"}]",
                "appChatUrlForAndroid", "https://" + CHAT_HOST + "/ChatFrame?", "omParticipatingPsychics", joinIds(), "appMaxCacheLimitAndroid", 50);
        out.putAll(asMap(data.get("directMessageFlow")));
        // the notes' system messages as the app reads them (SystemMessagesData): a JSON array, sent as a string, of
        // {key: text}; the app puts the psychic's name and the note limits in for PsychicName, ClientSendNoteLimit
        // and ClientLastNoteLockedCycle
        String faqUrl = "https://" + API_HOST + "/psychic-notes-faq";
        out.put("psychicNotesSystemMessages", Json.write(List.of(
                m("customer_message_restricted_content_alert", "For your privacy, notes can't include phone numbers or e-mail addresses. Please remove the highlighted text."),
                m("customer_message_reach_max_sendnotes_limit", "You have sent ClientSendNoteLimit notes to PsychicName. You can write again in ClientLastNoteLockedCycle days."),
                m("customer_message_sendnote_for_available_psychic", "PsychicName is available now: call or chat for a reading."),
                m("customer_message_block_client", "You can no longer send notes to PsychicName. Read our notes guidelines."),
                m("customer_message_block_client_violation_underline_text", "notes guidelines"),
                m("customer_message_block_client_violation_hyperlink_url", faqUrl),
                m("customer_message_allpsychic_muted_popup", "Notes from all psychics are muted. Unmute them to send a note."),
                m("customer_message_faq_url", faqUrl))));
        return out;
    }

    // ------------------------------------------------------------------ psychics

    private static List<Map<String, Object>> catalogue() {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Object o : list(data.get("psychics"))) out.add(asMap(o));
        return out;
    }

    private static Map<String, Object> psychic(int extId) {
        for (Map<String, Object> p : catalogue()) if (toInt(p.get("extId")) == extId) return p;
        throw new Http(404, failure("404", "No psychic " + extId + ".", "extId"));
    }

    private static List<String> images(Map<String, Object> p) {
        // the app reads the sizes by index, up to 5
        List<String> out = new ArrayList<>();
        for (int i = 0; i < 6; i++) out.add("https://" + API_HOST + "/img/psychics/" + toInt(p.get("extId")) + "_" + i + ".jpg");
        return out;
    }

    private static int queueLength(int extId) {
        int n = 0;
        for (Customer c : store.customers.values()) for (Map<String, Object> cb : c.callbacks) if (toInt(cb.get("extId")) == extId) n++;
        return n;
    }

    /** A catalogue psychic as the customer sees it now: live queue, favourite flag, display texts. */
    private static Map<String, Object> view(Map<String, Object> p, Customer c) {
        Map<String, Object> v = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : p.entrySet()) {
            if (!e.getKey().equals("testimonials") && !e.getKey().equals("categoryIds")) v.put(e.getKey(), e.getValue());
        }
        int ext = toInt(p.get("extId"));
        int queue = queueLength(ext);
        int place = 0;
        if (c != null) for (Map<String, Object> cb : c.callbacks) if (toInt(cb.get("extId")) == ext) place = toInt(cb.get("positionInQueue"));
        String line = String.valueOf(p.get("lineStatus"));
        v.put("isFavorite", c != null && c.favourites.contains(ext));
        v.put("isPsychicAvailable", line.equalsIgnoreCase("Available"));
        v.put("peopleInQueue", queue);
        v.put("customerPlaceInQueue", place);
        v.put("estimatedWaitTime", queue * 10);
        v.put("isQueueEmpty", queue == 0);
        v.put("isQueueFull", queue >= 10);
        v.put("lineStatusDisplay", display(line));
        v.put("chatStatusDisplay", display(String.valueOf(p.get("chatStatus"))));
        v.put("messageStatusDisplay", display(String.valueOf(p.get("messageStatus"))));
        v.put("images", images(p));
        v.put("lastPictureUpdateDateTime", "2024-01-01T00:00:00");
        v.put("isNoteExists", c != null && c.notes.stream().anyMatch(n -> toInt(n.get("extId")) == ext));
        v.put("isChatOnly", false);
        v.put("isTestPsychic", false);
        v.put("isRankedPsychic", toDouble(p.get("overallScore")) >= 4.5);
        v.put("isDeactivated", false);
        v.put("onHiatus", false);
        v.put("optOutChatNotifications", false);
        v.put("isOfflineMessageBlocked", false);
        v.put("talk", line.equalsIgnoreCase("Available"));
        v.put("communicationPlatformID", 1);
        v.put("chatPlatformID", 1);
        v.put("prtAppEnabled", "true");
        v.put("psychicAppEnabled", "true");
        v.put("ucpTopicNames", p.get("specialities"));
        v.put("alternateNames", "");
        v.put("cellPhoneCountry", "US");
        if (c != null) {
            for (Map<String, Object> a : c.psychicAlerts) {
                if (toInt(a.get("extId")) == ext) {
                    v.put("psychicAlertID", a.get("psychicAlertID"));
                    v.put("psychicAlertType", a.get("psychicAlertType"));
                    v.put("psychicAlertName", alertName(toInt(a.get("psychicAlertType"))));
                }
            }
        }
        return v;
    }

    private static String display(String status) {
        switch (status.toLowerCase()) {
            case "available": return "Available";
            case "oncall": return "On a Call";
            case "onbreak": return "On Break";
            default: return "Offline";
        }
    }

    /** Filters (search text, ext ids, category/ability/tool/style/price, new, video, favourites) and sorts. */
    private static List<Map<String, Object>> filter(Map<String, Object> req, Customer c) {
        String text = str(req.get("searchText"));
        String sortBy = nvl(str(req.get("sortBy")), "");
        Map<String, Object> opts = req.get("searchOptions") instanceof Map ? asMap(req.get("searchOptions")) : Map.of();
        List<Integer> only = ids(nvl(str(req.get("extIds")), str(req.get("upcomingReadingExtIds"))));
        int ext = toInt(req.get("extId"));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> p : catalogue()) {
            int id = toInt(p.get("extId"));
            // Psychic Match sends its chosen options joined by commas as searchText (and in searchOptions): no name search then
            if (text != null && !text.isEmpty() && !text.contains(",") && !String.valueOf(p.get("lineName")).toLowerCase().contains(text.trim().toLowerCase())) continue;
            if (ext > 0 && id != ext) continue;
            if (!only.isEmpty() && !only.contains(id)) continue;
            if (sortBy.equalsIgnoreCase("MyFavorite") && (c == null || !c.favourites.contains(id))) continue;
            // the list's categories come as sortBy
            String flag = Map.of("newpsychics", "isNewPsychic", "elitepsychics", "isElitePsychic", "staffpick", "isStaffPick", "risingstars", "isRisingStar", "customerfavorite", "isCustomerPick").get(sortBy.toLowerCase());
            if (flag != null && !truthy(p.get(flag))) continue;
            if (sortBy.equalsIgnoreCase("DiscountedRate") && toDouble(p.get("customerPrice")) >= toDouble(p.get("basePrice"))) continue;
            if (!matches(p, str(opts.get("subject")), "specialities") || !matches(p, str(opts.get("ability")), "skills")
                    || !matches(p, str(opts.get("tool")), "tools") || !matches(p, str(opts.get("style")), "style")) continue;
            String price = str(opts.get("price"));
            if (price != null && !price.isEmpty() && !ids(price).contains(toInt(p.get("groupId")))) continue;
            if (truthy(opts.get("isNewPsychics")) && !truthy(p.get("isNewPsychic"))) continue;
            if (truthy(opts.get("isPsychicVideo")) && p.get("psychicVideoURL") == null) continue;
            out.add(p);
        }
        Comparator<Map<String, Object>> byPrice = Comparator.comparingDouble(p -> toDouble(p.get("customerPrice")));
        Comparator<Map<String, Object>> byRating = Comparator.comparingDouble(p -> toDouble(p.get("overallScore")));
        Comparator<Map<String, Object>> byStatus = Comparator.comparingInt(p -> statusRank(String.valueOf(p.get("lineStatus"))));
        switch (sortBy.toLowerCase()) {
            case "lowprice": out.sort(byPrice); break;
            case "highprice": out.sort(byPrice.reversed()); break;
            case "lowstarrating": out.sort(byRating); break;
            case "highstarrating": out.sort(byRating.reversed()); break;
            default: out.sort(byStatus.thenComparing(byRating.reversed()));
        }
        return out;
    }

    private static int statusRank(String s) {
        return s.equalsIgnoreCase("Available") ? 0 : s.equalsIgnoreCase("OnBreak") ? 1 : s.equalsIgnoreCase("OnCall") ? 2 : 3;
    }

    /** Comma-separated option: numbers are category ids (data file), words match the psychic's field. */
    private static boolean matches(Map<String, Object> p, String option, String field) {
        if (option == null || option.trim().isEmpty()) return true;
        List<Object> cats = list(p.get("categoryIds"));
        for (String t : option.split(",")) {
            t = t.trim();
            if (t.isEmpty()) continue;
            if (t.matches("\\d+")) {
                for (Object c : cats) if (toInt(c) == Integer.parseInt(t)) return true;
            } else if (String.valueOf(p.get(field)).toLowerCase().contains(t.toLowerCase())) {
                return true;
            } else {
                // Psychic Match names options its own way ("Love/relationships"): any word of 4+ letters matches
                for (String w : t.toLowerCase().split("[^a-z]+")) if (w.length() >= 4 && String.valueOf(p.get(field)).toLowerCase().contains(w)) return true;
            }
        }
        return false;
    }

    private static Object psychicsList(Ex x) {
        Customer c = optCust(x, x.s("custId"));
        List<Map<String, Object>> all = filter(x.body, c);
        List<Object> views = new ArrayList<>();
        for (Map<String, Object> p : all) views.add(view(p, c));
        Map<String, Object> out = page(views, x.i("pageIndex"), x.i("pageSize"), "results");
        long avail = catalogue().stream().filter(p -> "Available".equalsIgnoreCase(String.valueOf(p.get("lineStatus")))).count();
        long onCall = catalogue().stream().filter(p -> "OnCall".equalsIgnoreCase(String.valueOf(p.get("lineStatus")))).count();
        long fAvail = all.stream().filter(p -> "Available".equalsIgnoreCase(String.valueOf(p.get("lineStatus")))).count();
        long fOnCall = all.stream().filter(p -> "OnCall".equalsIgnoreCase(String.valueOf(p.get("lineStatus")))).count();
        out.putAll(m("totalPsychicsAvailable", avail, "totalPsychicsOnCall", onCall, "totalPsychicsOffline", catalogue().size() - avail - onCall,
                "filterPsychicsAvailable", fAvail, "filterPsychicsOnCall", fOnCall, "filterPsychicsOffline", all.size() - fAvail - fOnCall,
                "custHasFavPsychics", c != null && !c.favourites.isEmpty(), "sort", 0,
                "discountPsychicsCount", all.stream().filter(p -> toDouble(p.get("customerPrice")) < toDouble(p.get("basePrice"))).count(),
                "vipPsychicsCount", all.stream().filter(p -> truthy(p.get("isVIPPsychic"))).count()));
        return out;
    }

    private static Object bio(int extId, Customer c) {
        Map<String, Object> p = psychic(extId);
        Map<String, Object> v = view(p, c);
        boolean upcoming = false;
        if (c != null) {
            for (Object u : upcoming(c)) if (toInt(asMap(asMap(u).get("psychic")).get("extId")) == extId) upcoming = true;
        }
        v.put("hasUpcomingReading", upcoming);
        v.put("isPRTEnabled", true);
        v.put("videoURL", p.get("psychicVideoURL"));
        v.put("totalFreeMinutes", c == null ? "0" : String.valueOf(c.freeMinutes));
        v.put("secondSaleCount", 0);
        v.put("rankingScore", p.get("overallScore"));
        v.put("groupQualityScore", (int) Math.round(toDouble(p.get("overallScore")) * 20));
        v.put("psychicBadge", truthy(p.get("isStaffPick")) ? 1 : 0);
        v.put("newCustFlatRate", 1);
        v.put("subCategory", p.get("specialities"));
        v.put("estimatedAppointmentFromTime", LocalDateTime.now().plusHours(1).withMinute(0).withSecond(0).withNano(0).toString());
        v.put("estimatedAppointmentToTime", LocalDateTime.now().plusHours(1).withMinute(30).withSecond(0).withNano(0).toString());
        v.put("psychicAlertsLock", false);
        v.put("psychicAlertSent", false);
        return v;
    }

    private static List<Object> testimonialsOf(Map<String, Object> p, Customer c) {
        List<Object> out = new ArrayList<>();
        for (Object o : list(p.get("testimonials"))) {
            Map<String, Object> t = new LinkedHashMap<>(asMap(o));
            int id = toInt(t.get("id"));
            t.put("votes", toInt(t.get("votes")) + store.votes.getOrDefault(id, 0));
            t.put("custVoted", "false");
            t.put("isLoyaltyKRVIP", false);
            out.add(t);
        }
        for (Customer other : store.customers.values()) {
            for (Map<String, Object> r : other.readings) {
                if (toInt(r.get("extId")) == toInt(p.get("extId")) && r.get("testimonial") != null) {
                    out.add(0, m("id", r.get("testimonialId"), "author", other.firstName, "description", r.get("testimonial"), "dateCreated", r.get("date"), "votes", 0, "isFeatured", false, "custVoted", "false", "isLoyaltyKRVIP", other.karmaMember));
                }
            }
        }
        return out;
    }

    private static Object testimonials(Ex x) {
        Map<String, Object> p = psychic(x.i(1));
        List<Object> ts = testimonialsOf(p, optCust(x, x.q("custId")));
        for (Object o : ts) { // the bio's list (TMPaginationAdapter) reads "/Date(millis-0000)/"
            Map<String, Object> t = asMap(o);
            t.put("dateCreated", jsonDate(t.get("dateCreated")));
        }
        Map<String, Object> out = page(ts, x.i("pageIndex"), x.i("pageSize"), "results");
        out.put("description", p.get("usp"));
        return out;
    }

    private static Object status(Ex x) {
        Customer c = optCust(x, x.s("custId"));
        List<Object> out = new ArrayList<>();
        for (Integer id : ids(x.s("extIds"))) {
            Map<String, Object> v = view(psychic(id), c);
            v.keySet().retainAll(List.of("extId", "lineStatus", "lineStatusDisplay", "chatStatus", "chatStatusDisplay", "messageStatus", "messageStatusDisplay", "peopleInQueue",
                    "customerPlaceInQueue", "estimatedWaitTime", "onBreakMinutes", "responses", "isChatEnabled", "isDirectMessageEnabled", "isQueueFull", "isQueueEmpty", "isFavorite",
                    "overallScore", "onHiatus", "isOfflineMessageBlocked", "chatPlatformID", "talk", "psychicAlertID", "psychicAlertType", "psychicAlertName"));
            v.put("psychicAlertsLock", false);
            out.add(v);
        }
        return m("data", out);
    }

    private static Object matchTool(Ex x) {
        Customer c = optCust(x, x.s("CustId"));
        String keyword = nvl(x.s("TestimonialKeyword"), "").toLowerCase();
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> p : filter(x.body, c)) {
            List<Object> ts = new ArrayList<>();
            for (Object t : testimonialsOf(p, c)) {
                Map<String, Object> tm = asMap(t);
                if (keyword.isEmpty() || String.valueOf(tm.get("description")).toLowerCase().contains(keyword)) {
                    ts.add(testimonialRow(p, tm));
                }
            }
            if (!keyword.isEmpty() && ts.isEmpty()) continue;
            out.add(with(view(p, c), "lstTestimonial", ts));
        }
        return page(out, 0, x.i("PageSize"), "results");
    }

    /** A testimonial as the match and search results list it (lstTestimonial; dates as "/Date(millis-0000)/"). */
    private static Map<String, Object> testimonialRow(Map<String, Object> p, Map<String, Object> t) {
        return m("id", t.get("id"), "extId", p.get("extId"), "isFeatured", t.get("isFeatured"), "testimonialContent", t.get("description"), "author", t.get("author"),
                "dateCreated", jsonDate(t.get("dateCreated")), "lastModified", jsonDate(t.get("dateCreated")), "totalWeek", 1, "typeId", 1, "copyId", 0);
    }

    private static Object testimonialTerms(Ex x) {
        String term = nvl(x.q("SearchTerm"), "").trim().toLowerCase();
        java.util.TreeSet<String> words = new java.util.TreeSet<>();
        for (Map<String, Object> p : catalogue()) {
            for (Object t : testimonialsOf(p, null)) {
                for (String w : String.valueOf(asMap(t).get("description")).toLowerCase().split("[^a-z]+")) {
                    if (w.length() > 3 && w.startsWith(term)) words.add(w);
                }
            }
        }
        return m("searchCount", words.size(), "searchTerm", new ArrayList<>(words), "statusCode", 200, "responseMessage", "ok");
    }

    private static Object testimonialSearch(Ex x) {
        // the app sends its chips URL-encoded as "word* word*" (prefix wildcards); a testimonial matches on any word
        List<String> terms = new ArrayList<>();
        for (String w : nvl(x.q("SearchTerm"), "").trim().toLowerCase().split("\\s+")) if (!w.replace("*", "").isEmpty()) terms.add(w.replace("*", ""));
        Customer c = optCust(x, x.q("CustId") == null ? null : x.q("CustId").trim());
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> p : catalogue()) {
            List<Object> ts = new ArrayList<>();
            for (Object t : testimonialsOf(p, c)) {
                String d = String.valueOf(asMap(t).get("description")).toLowerCase();
                if (terms.isEmpty() || terms.stream().anyMatch(d::contains)) ts.add(testimonialRow(p, asMap(t)));
            }
            if (!ts.isEmpty()) out.add(with(view(p, c), "lstTestimonial", ts));
        }
        return m("psychic", out);
    }

    private static Object mostRead(Ex x) {
        Customer c = cust(x, x.g(1));
        Map<Integer, Integer> counts = new LinkedHashMap<>();
        for (Map<String, Object> r : c.readings) counts.merge(toInt(r.get("extId")), 1, Integer::sum);
        List<Object> out = new ArrayList<>();
        counts.entrySet().stream().sorted((a, b) -> b.getValue() - a.getValue())
                .forEach(e -> out.add(m("id", e.getKey(), "date", lastReading(c, e.getKey()), "mostReadCount", e.getValue(), "psychic", view(psychic(e.getKey()), c))));
        return page(out, x.i("PageIndex"), x.i("PageSize"), "results");
    }

    // ------------------------------------------------------------------ readings, callbacks, appointments

    private static List<Object> upcoming(Customer c) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> cb : c.callbacks) {
            out.add(m("id", cb.get("callbackId"), "type", "Callback", "phoneNumber", cb.get("phoneNumber"), "countryCode", "US", "date", jsonDate(cb.get("date")), "callDirection", "Outbound",
                    "durationInMinutes", cb.get("duration"), "psychic", view(psychic(toInt(cb.get("extId"))), c), "readingHistory", "Upcoming", "eventReason", "Callback",
                    "customerAppointmentID", 0, "prtType", "Callback"));
        }
        for (Map<String, Object> a : c.appointments) {
            out.add(m("id", a.get("appointmentId"), "type", "Appointment", "phoneNumber", a.get("phoneNumber"), "countryCode", a.get("countryCode"), "date", jsonDate(a.get("time")), "callDirection", "Outbound",
                    "durationInMinutes", a.get("duration"), "psychic", view(psychic(toInt(a.get("extId"))), c), "readingHistory", "Upcoming", "eventReason", "Appointment",
                    "customerAppointmentID", a.get("appointmentId"), "commitedFromDate", jsonDate(a.get("time")), "commitedToDate", jsonDate(a.get("end")),
                    "commitedFromDateString", a.get("time"), "commitedToDateString", a.get("end"), "prtType", "Appointment"));
        }
        return out;
    }

    private static Object readings(Ex x) {
        Customer c = cust(x, x.g(1));
        String filter = nvl(x.q("ReadingHistoryFilter"), "Past");
        List<Object> out;
        if (filter.toLowerCase().contains("upcoming")) {
            out = upcoming(c);
        } else {
            out = new ArrayList<>();
            for (int i = c.readings.size() - 1; i >= 0; i--) {
                Map<String, Object> r = c.readings.get(i);
                Map<String, Object> p = psychic(toInt(r.get("extId")));
                out.add(m("id", r.get("callRecId"), "date", jsonDate(r.get("date")), "type", r.get("type"), "psychic", view(p, c), "durationInMinutes", r.get("minutes"),
                        "dollarsUsed", Math.round(toInt(r.get("minutes")) * toDouble(p.get("customerPrice")) * 100) / 100.0, // its minutes at the psychic's price (allowance's psychicRate)
                        "callDirection", "Inbound", "readingHistory", "Past", "testimonialId", r.get("testimonialId") == null ? 0 : r.get("testimonialId"),
                        "custFeedback", r.get("custFeedback") == null ? 0 : r.get("custFeedback"), "channelSid", r.get("channelSid"), "archive", false, "ishowPromot", r.get("testimonial") == null,
                        "starRating", r.get("custFeedback") == null ? 0 : r.get("custFeedback"), "readingNoteStatus", c.notes.stream().anyMatch(n -> toInt(n.get("callrecId")) == toInt(r.get("callRecId"))) ? 2 : 1));
            }
        }
        Map<String, Object> pg = page(out, x.i("PageIndex"), x.i("PageSize"), "results");
        pg.put("pastReadingPromptType", 2); // 2: the list offers to chat again with the first psychic free to chat
        pg.put("testimonialEligibleReadingMins", 5);
        return pg;
    }

    private static Object reserveCallback(Ex x) {
        Map<String, Object> info = x.body.get("callbackInfo") instanceof Map ? asMap(x.body.get("callbackInfo")) : x.body;
        Customer c = cust(x, str(info.get("custId")));
        Map<String, Object> p = psychic(toInt(info.get("extId")));
        double price = toDouble(p.get("customerPrice"));
        boolean enough = c.dollars >= price * 5 || c.freeMinutes >= 5;
        if (truthy(info.get("statusOnly"))) {
            return m("isSuccess", enough, "result", enough ? 1 : 0, "errorCode", enough ? 0 : 402, "errorMessage", enough ? "" : "Insufficient funds.", "readerLineNumber", "");
        }
        // result codes as the app reads them: 2 low funds, 7 psychic not free (status check, then the callback queue), 1 reserved
        if (!enough) return m("isSuccess", false, "result", 2, "errorCode", 0, "errorMessage", "Insufficient funds.");
        if (!"Available".equalsIgnoreCase(String.valueOf(p.get("lineStatus")))) return m("isSuccess", true, "result", 7, "errorCode", 0, "errorMessage", "", "readerLineNumber", "");
        int id = store.seq();
        store.reservations.put(String.valueOf(id), m("custId", c.id, "extId", p.get("extId")));
        return m("isSuccess", true, "result", 1, "reservationId", id, "errorCode", 0, "errorMessage", "", "readerLineNumber", "+1555" + toInt(p.get("extId")));
    }

    private static Object addCallback(Ex x) {
        Customer c = cust(x, x.g(1));
        Map<String, Object> p = psychic(x.i("ExtId"));
        double price = toDouble(p.get("customerPrice"));
        if (c.dollars < price * 5 && c.freeMinutes < 5) {
            return m("callbackId", 0, "extId", p.get("extId"), "callbackError", "Insufficient funds for a callback with " + p.get("lineName") + ".");
        }
        for (Map<String, Object> cb : c.callbacks) {
            if (toInt(cb.get("extId")) == toInt(p.get("extId"))) return with(cb, "callbackError", "");
        }
        String phone = nvl(x.s("PhoneNumber"), c.phones.isEmpty() ? null : (String) c.phones.get(0).get("phoneNumber"));
        if (phone == null || phone.isEmpty()) return m("callbackId", 0, "extId", p.get("extId"), "callbackError", "A callback number is needed.");
        Map<String, Object> cb = m("callbackId", store.seq(), "providerId", "P" + toInt(p.get("extId")), "extId", p.get("extId"), "phoneNumber", phone,
                "positionInQueue", queueLength(toInt(p.get("extId"))) + 1, "duration", x.i("Duration") > 0 ? x.i("Duration") : 10, "date", now(), "callbackError", "");
        c.callbacks.add(cb);
        return cb;
    }

    private static Object cancel(List<Map<String, Object>> items, String key, int id) {
        List<Object> removed = new ArrayList<>();
        items.removeIf(i -> { if (toInt(i.get(key)) == id) { removed.add(i); return true; } return false; });
        if (removed.isEmpty()) throw new Http(404, failure("404", "Nothing to cancel with id " + id + ".", key));
        renumberQueues();
        return "true"; // the app's cancel callers accept only the bare body true
    }

    private static Object update(List<Map<String, Object>> items, String key, int id, Ex x) {
        for (Map<String, Object> i : items) {
            if (toInt(i.get(key)) == id) {
                String phone = nvl(x.s("PhoneNumber"), x.s("phoneNumber"));
                if (phone != null) i.put("phoneNumber", phone);
                if (x.s("CountryCode") != null) i.put("countryCode", x.s("CountryCode"));
                if (x.body.containsKey("duration")) i.put("duration", x.i("duration"));
                return m("success", true, "result", List.of(i));
            }
        }
        throw new Http(404, failure("404", "Nothing to change with id " + id + ".", key));
    }

    private static void renumberQueues() {
        Map<Integer, Integer> pos = new HashMap<>();
        for (Customer c : store.customers.values()) {
            for (Map<String, Object> cb : c.callbacks) cb.put("positionInQueue", pos.merge(toInt(cb.get("extId")), 1, Integer::sum));
        }
    }

    private static Object timeSlots(Ex x) {
        Map<String, Object> p = psychic(x.i(1));
        LocalDate from = parseDate(x.s("StartDate"), LocalDate.now());
        LocalDate to = parseDate(x.s("EndDate"), from.plusDays(6));
        List<Object> days = new ArrayList<>();
        for (LocalDate d = from; !d.isAfter(to) && days.size() < 31; d = d.plusDays(1)) {
            List<Object> free = new ArrayList<>(), booked = new ArrayList<>();
            for (int h = 9; h < 17; h++) {
                String start = d + "T" + String.format("%02d", h) + ":00:00", end = d + "T" + String.format("%02d", h) + ":30:00";
                int taken = 0;
                for (Customer c : store.customers.values()) for (Map<String, Object> a : c.appointments) if (toInt(a.get("extId")) == x.i(1) && start.equals(a.get("time"))) taken = toInt(a.get("appointmentId"));
                // the app reads the schedule's dates as "/Date(millis-0000)/" and books with its "yyyy-MM-dd HH:mm"
                if (taken > 0) booked.add(m("start", jsonDate(start), "end", jsonDate(end), "readingID", taken)); else free.add(m("start", jsonDate(start), "end", jsonDate(end)));
            }
            days.add(m("date", jsonDate(d.toString()), "appointmentCount", free.size(), "bookedAppointmentCount", booked.size(), "forAppointments", free, "forCalls", free, "forBookedAppointments", booked));
        }
        return m("extId", p.get("extId"), "lineStatus", p.get("lineStatus"), "isPRTEnabled", true, "psychicSchedules", days);
    }

    private static Object addAppointment(Ex x) {
        Customer c = cust(x, x.g(1));
        Map<String, Object> p = psychic(x.i("ExtId"));
        String time = x.s("AppointmentTime");
        if (time != null && time.matches("\\d{4}-\\d{2}-\\d{2}[ T]\\d{2}:\\d{2}")) time = time.replace(' ', 'T') + ":00";
        int minutes = x.i("Duration") > 0 ? x.i("Duration") : 30;
        if (time == null) return m("success", false, "errorMessage", "Choose a time.", "errorCode", 400);
        if (c.dollars < toDouble(p.get("customerPrice")) * minutes && c.freeMinutes < minutes) {
            return m("success", false, "errorMessage", "Insufficient funds for this appointment.", "errorCode", 102, "callbackError", "");
        }
        for (Customer o : store.customers.values()) {
            for (Map<String, Object> a : o.appointments) {
                if (toInt(a.get("extId")) == toInt(p.get("extId")) && time.equals(a.get("time"))) return m("success", false, "errorMessage", "This time is already booked.", "errorCode", 216);
            }
        }
        int id = store.seq();
        String end = time;
        try { end = LocalDateTime.parse(time.length() > 19 ? time.substring(0, 19) : time).plusMinutes(minutes).toString(); } catch (RuntimeException ignored) { }
        c.appointments.add(m("appointmentId", id, "extId", p.get("extId"), "time", time, "end", end, "duration", minutes, "phoneNumber", x.s("PhoneNumber"), "countryCode", x.s("CountryCode")));
        return m("success", true, "appointmentId", id, "errorMessage", "", "callbackError", "", "errorCode", 0,
                "autoReloadTransactionResult", m("amount", 0, "offerId", 0, "transactionId", 0, "offerName", "", "transactionStatus", "", "amountToCharge", 0));
    }

    private static Map<String, Object> allowance(Customer c, Map<String, Object> p) {
        double rate = toDouble(p.get("customerPrice"));
        int minutes = (int) Math.floor(c.dollars / rate) + c.freeMinutes;
        return m("allowedMinutes", minutes, "rechargingMinute", 2, "directMessageBillableMinutes", 1, "customerBalance", c.dollars, "minimumCharge", 5, "psychicRate", rate);
    }

    // ------------------------------------------------------------------ chats and messages

    private static Object reserveChat(Ex x) {
        Customer c = cust(x, x.s("custId"));
        Map<String, Object> p = psychic(x.i("extId"));
        Map<String, Object> allowance = allowance(c, p);
        if (toInt(allowance.get("allowedMinutes")) < 1) {
            return m("success", false, "errorCode", 102, "errorMessage", "Insufficient funds.", "allowance", allowance);
        }
        if (!"Available".equalsIgnoreCase(String.valueOf(p.get("chatStatus"))) && !"DirectMessage".equalsIgnoreCase(x.s("requestType"))) {
            return m("success", false, "errorCode", 104, "errorMessage", p.get("lineName") + " is not available for chat.", "allowance", allowance);
        }
        String id = "res-" + store.seq();
        store.reservations.put(id, m("custId", c.id, "extId", p.get("extId")));
        return m("success", true, "reservationID", id, "allowance", allowance, "errorCode", 0, "errorMessage", "");
    }

    private static Object startChat(Ex x) {
        Customer c = cust(x, x.s("customerId"));
        Map<String, Object> p = psychic(x.i("extId"));
        if (x.s("reservationID") != null && !x.s("reservationID").isEmpty() && store.reservations.remove(x.s("reservationID")) == null) {
            throw new Http(409, failure("409", "The reservation has expired.", "reservationID"));
        }
        int session = store.seq();
        String sid = "CH" + session;
        store.chats.put(sid, m("custId", c.id, "extId", p.get("extId"), "sessionId", session, "started", now()));
        if (x.s("message") != null && !x.s("message").isEmpty()) {
            c.messages.add(m("messageId", store.seq(), "extId", p.get("extId"), "participantType", "customer", "body", x.s("message"), "dateCreated", now(), "channelSid", sid, "requestType", nvl(x.s("requestType"), "chat")));
        }
        String token = "chat-" + c.id + "-" + UUID.randomUUID();
        return m("webChatURL", "https://" + CHAT_HOST + "/ChatFrame?chatId=" + sid + "&t=" + token, "token", token, "channelName", "chat-" + sid, "channelSid", sid,
                "requestId", session, "sessionId", session, "callRecID", session);
    }

    private static Object endChat(Ex x) {
        Map<String, Object> chat = store.chats.get(x.s("channelSid"));
        if (chat == null) return m("success", false);
        if (chat.get("ended") == null) {
            chat.put("ended", now());
            Customer c = store.customers.get(toInt(chat.get("custId")));
            c.readings.add(m("callRecId", chat.get("sessionId"), "extId", chat.get("extId"), "date", chat.get("started"), "type", "Chat", "minutes", 0, "channelSid", x.s("channelSid")));
        }
        return m("success", true);
    }

    private static Object terminationStatus(Ex x) {
        for (Map<String, Object> chat : store.chats.values()) {
            if (String.valueOf(chat.get("sessionId")).equals(x.q("chatSessionId")) || ("CH" + chat.get("sessionId")).equals(x.q("chatSessionId"))) {
                boolean ended = chat.get("ended") != null;
                return m("id", chat.get("sessionId"), "chatRequestId", chat.get("sessionId"), "callRecId", chat.get("sessionId"), "started", chat.get("started"), "ended", chat.get("ended"),
                        "terminationType", ended ? 1 : 0, "billedMinutes", 0, "billedAmount", 0, "archive", false, "unread", false, "gracefulExit", ended, "sessionStatus", ended ? 2 : 1,
                        "createdDateTime", chat.get("started"), "updatedDateTime", ended ? chat.get("ended") : chat.get("started"));
            }
        }
        throw new Http(404, failure("404", "No chat session " + x.q("chatSessionId") + ".", "chatSessionId"));
    }

    private static Object recentChats(Ex x) { return m("messages", recentChatsOf(cust(x, x.g(1)))); }

    private static List<Object> recentChatsOf(Customer c) {
        Map<Integer, Map<String, Object>> last = new LinkedHashMap<>();
        for (Map<String, Object> mm : c.messages) last.put(toInt(mm.get("extId")), mm);
        List<Object> out = new ArrayList<>();
        for (Map.Entry<Integer, Map<String, Object>> e : last.entrySet()) {
            Map<String, Object> p = psychic(e.getKey());
            boolean unread = c.messages.stream().anyMatch(mm -> toInt(mm.get("extId")) == e.getKey() && !"customer".equals(mm.get("participantType")) && !Boolean.TRUE.equals(mm.get("read")));
            out.add(m("channelSid", e.getValue().get("channelSid"), "text", e.getValue().get("body"), "timestamp", e.getValue().get("dateCreated"), "haveNewMessages", unread,
                    "extId", e.getKey(), "lineName", p.get("lineName"), "images", images(p)));
        }
        Collections.reverse(out);
        return out;
    }

    private static Object chatHistory(Ex x) {
        String[] parts = x.g(1).split("/");
        Customer c = cust(x, parts[0]);
        List<Object> out = new ArrayList<>();
        for (Object o : recentChatsOf(c)) {
            Map<String, Object> r = asMap(o);
            Map<String, Object> p = psychic(toInt(r.get("extId")));
            Map<String, Object> sent = store.outbox.stream().filter(t -> "transcript".equals(t.get("type")) && String.valueOf(r.get("channelSid")).equals(t.get("channel"))).findFirst().orElse(null);
            // the chat history screen reads UTC ISO-8601 with milliseconds, e.g. 2020-01-02T03:04:05.678Z
            String utc = java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC)
                    .format(LocalDateTime.parse(String.valueOf(r.get("timestamp"))).atZone(java.time.ZoneId.systemDefault()));
            out.add(m("text", r.get("text"), "images", r.get("images"), "timestamp", utc, "chatStatus", p.get("chatStatus"), "lineStatus", p.get("lineStatus"), "messageStatus", p.get("messageStatus"),
                    "customerPlaceInQueue", 0, "extId", r.get("extId"), "lineName", r.get("lineName"), "channelSid", r.get("channelSid"), "customerEmail", c.email, "isEmailTranscriptSent", sent != null, "emailTranscriptsSentDate", sent == null ? null : jsonDate(sent.get("date")),
                    "haveNewMessages", r.get("haveNewMessages"), "isChatEnabled", p.get("isChatEnabled"), "isOfflineMessageBlocked", false));
        }
        return page(out, x.i("pageIndex"), x.i("pageSize"), "results");
    }

    private static Object customerChatHistory(Ex x) {
        Customer c = cust(x, x.q("customerId"));
        int ext = x.i("extId");
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> mm : c.messages) {
            if (toInt(mm.get("extId")) != ext) continue;
            boolean mine = "customer".equals(mm.get("participantType"));
            out.add(m("messageId", mm.get("messageId"), "from", mine ? c.id : ext, "dateCreated", mm.get("dateCreated"), "participantType", mm.get("participantType"), "body", mm.get("body"),
                    "chatSessionId", mm.get("channelSid"), "requestType", mm.get("requestType"), "isShowDMCancelButton", mine && !Boolean.TRUE.equals(mm.get("read"))));
        }
        List<Object> pg = slice(out, x.i("pageIndex"), x.i("pageSize"));
        return m("isSuccess", true, "totalChatRecords", out.size(), "responseMessage", "ok", "chatHistoryData", pg, "customerId", c.id, "extId", ext);
    }

    private static Object prepareSms(Ex x) {
        Customer c = cust(x, x.s("CustomerId"));
        Map<String, Object> p = psychic(x.i("ExtId"));
        if (c.dollars < toDouble(p.get("customerPrice")) && c.freeMinutes < 1) {
            return m("isSuccess", false, "responseCode", 402, "responseMessage", "Insufficient funds.");
        }
        c.messages.add(m("messageId", store.seq(), "extId", p.get("extId"), "participantType", "customer", "body", "(text message)", "dateCreated", now(), "channelSid", "SMS" + c.id, "requestType", "sms", "phoneNumber", x.s("sendSMSToPhoneNumber")));
        return m("isSuccess", true, "psychicPhoneNumber", "+1555" + String.format("%07d", toInt(p.get("extId"))), "horoSign", nvl(c.sign, signOf(c.dob)), "responseCode", 200, "responseMessage", "ok");
    }

    // ------------------------------------------------------------------ money

    private static Map<String, Object> newCard(Customer c, String number, int month, int year, String street, String city, String state, String zip, boolean primary) {
        String digits = number == null ? "" : number.replaceAll("\\D", "");
        if (digits.length() < 13 || digits.length() > 19 || !luhn(digits)) throw new Http(400, m("statusCode", 400, "reason", "InvalidCard", "errorMessage", "The card number is not valid.", "ccId", 0));
        if (year < 100) year += 2000;
        LocalDate now = LocalDate.now();
        if (month < 1 || month > 12 || year < now.getYear() || (year == now.getYear() && month < now.getMonthValue())) {
            throw new Http(400, m("statusCode", 400, "reason", "Expired", "errorMessage", "The card has expired.", "ccId", 0));
        }
        Map<String, Object> card = m("ccId", store.seq(), "cardNumber", "************" + digits.substring(digits.length() - 4), "expirationMonth", month, "expirationYear", year,
                "creditCardType", digits.startsWith("4") ? "Visa" : digits.startsWith("5") ? "MasterCard" : digits.startsWith("3") ? "Amex" : "Discover",
                "isPrimary", primary || c.cards.isEmpty(), "isExpired", false, "billingStreet", street, "billingCity", city, "billingState", state, "billingZip", zip, "processor", 1, "isClose", false);
        if (truthy(card.get("isPrimary"))) for (Map<String, Object> cc : c.cards) cc.put("isPrimary", false);
        c.cards.add(card);
        return card;
    }

    private static Object addCard(Ex x) {
        Customer c = cust(x, x.g(1));
        Map<String, Object> card = newCard(c, x.s("CreditCardNumber"), x.i("ExpirationMonth"), x.i("ExpirationYear"), x.s("BillingStreet"), x.s("BillingCity"), x.s("BillingState"), x.s("BillingZip"), x.b("setAsPrimaryCard"));
        return m("ccId", card.get("ccId"), "statusCode", 4, "reason", "", "errorMessage", "");
    }

    private static Object updateCard(Ex x) {
        Customer c = cust(x, x.g(1));
        Map<String, Object> card = card(c, x.i(2));
        for (String k : new String[] {"billingCity", "billingState", "billingStreet", "billingZip"}) if (x.s(k) != null) card.put(k, x.s(k));
        if (x.i("expirationMonth") > 0) { card.put("expirationMonth", x.i("expirationMonth")); card.put("expirationYear", x.i("expirationYear")); }
        if (x.b("setAsPrimaryCard")) for (Map<String, Object> cc : c.cards) cc.put("isPrimary", cc == card);
        return m("isCardUpdated", true, "statusCode", 4, "reason", "", "errorMessage", "");
    }

    private static Map<String, Object> card(Customer c, int ccId) {
        for (Map<String, Object> cc : c.cards) if (toInt(cc.get("ccId")) == ccId) return cc;
        throw new Http(404, failure("404", "No such card.", "ccId"));
    }

    private static void fixPrimary(Customer c) {
        if (!c.cards.isEmpty() && c.cards.stream().noneMatch(cc -> truthy(cc.get("isPrimary")))) c.cards.get(0).put("isPrimary", true);
    }

    private static boolean luhn(String digits) {
        int sum = 0;
        for (int i = 0; i < digits.length(); i++) {
            int d = digits.charAt(digits.length() - 1 - i) - '0';
            if (i % 2 == 1) { d *= 2; if (d > 9) d -= 9; }
            sum += d;
        }
        return sum % 10 == 0;
    }

    private static Object linkPaypal(Ex x) {
        Customer c = cust(x, x.s("customerId"));
        // a refusal carries code 301 and its message (PaypalActivity shows the message only for 301)
        if (!paymentsAccepted) return m("success", false, "responseCode", 301, "responseMessage", "PayPal declined the request.", "TransactionId", "");
        c.payPalEmail = x.s("paypalEmail");
        return m("success", true, "responseCode", 200, "responseMessage", "PayPal linked.", "TransactionId", "PP" + store.seq());
    }

    private static List<Map<String, Object>> offerList() {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Object o : list(data.get("offers"))) out.add(asMap(o));
        return out;
    }

    private static String promoCodeOf(int index) {
        List<Map<String, Object>> o = offerList();
        return index - 1 < o.size() ? String.valueOf(o.get(index - 1).get("promoCode")) : "";
    }

    private static Map<String, Object> offerView(Map<String, Object> o) {
        Map<String, Object> v = new LinkedHashMap<>(o);
        List<Object> pk = new ArrayList<>();
        for (Object p : list(o.get("packages"))) {
            Map<String, Object> pm = new LinkedHashMap<>(asMap(p));
            pm.putIfAbsent("preferred", false);
            pm.putIfAbsent("highlight", false);
            pm.put("isDisplayToDefault", true);
            pm.put("benefitValue", toDouble(pm.get("amountToCredit")) - toDouble(pm.get("amountToCharge")));
            pm.put("minPrice", 0);
            pm.put("maxPrice", 0);
            pm.put("krPointMultiplier", 1);
            pk.add(pm);
        }
        v.put("packages", pk);
        v.put("offerImages", List.of());
        v.put("startDate", LocalDate.now().minusDays(30).toString());
        v.put("endDate", LocalDate.now().plusDays(30).toString());
        v.put("sortOrder", o.get("offerId"));
        v.put("longDescription", o.get("description"));
        v.put("errorMessage", "");
        return v;
    }

    private static Map<String, Object> offersFor(Customer c, String promoCode) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> o : offerList()) {
            String code = String.valueOf(o.get("promoCode"));
            boolean standard = code.isEmpty();
            boolean asked = promoCode != null && !promoCode.isEmpty() && code.equalsIgnoreCase(promoCode);
            if ((standard || asked) && !toList(o.get("packages")).isEmpty()) out.add(offerView(o));
        }
        return m("karmaPoints", c == null ? 0 : c.karmaPoints, "dollarBalance", c == null ? 0 : c.dollars, "totalCount", out.size(), "custOffers", out);
    }

    private static Object promo(Ex x) {
        String code = nvl(x.q("promoCode"), "");
        Customer c = optCust(x, x.q("custId"));
        for (Map<String, Object> o : offerList()) {
            if (!code.isEmpty() && String.valueOf(o.get("promoCode")).equalsIgnoreCase(code)) {
                if (c != null && c.usedPromos.contains(code.toUpperCase())) return m("custChatOffer", m("offerId", 0, "promoCode", code, "errorMessage", "Offer redeemed.", "packages", List.of(), "offerImages", List.of()), "offerId", 0);
                Map<String, Object> v = offerView(o);
                return m("custChatOffer", v, "offerId", o.get("offerId"), "startDate", v.get("startDate"), "endDate", v.get("endDate"), "benefitType", o.get("benefitType"), "sortOrder", o.get("offerId"), "isDefaultOffer", false);
            }
        }
        return m("custChatOffer", m("offerId", 0, "promoCode", code, "errorMessage", "Invalid promo code.", "packages", List.of(), "offerImages", List.of()), "offerId", 0);
    }

    /** Buy-a-reading tiers: for each rate (key without a trailing ".0"), three psychics of that price group (the picker shows three). */
    private static Map<String, Object> tierDetails() {
        Map<String, Object> out = new LinkedHashMap<>();
        for (Object o : list(data.get("priceOptions"))) {
            Map<String, Object> t = asMap(o);
            int group = toInt(t.get("psy_group"));
            List<Object> rows = new ArrayList<>();
            for (Object q : list(data.get("psychics"))) {
                Map<String, Object> p = asMap(q);
                if (toInt(p.get("groupId")) == group && rows.size() < 3) rows.add(m("tierId", group, "tierValue", group, "extId", p.get("extId"), "lineName", p.get("lineName"), "imageURL", "https://" + API_HOST + "/img/" + toInt(p.get("extId")) + ".jpg", "tierGroupName", t.get("psy_group_name")));
            }
            out.put(String.valueOf(toDouble(t.get("rate"))).replace(".0", ""), rows);
        }
        return out;
    }

    private static Map<String, Object> findPackage(int offerId, int priceId) {
        for (Map<String, Object> o : offerList()) {
            if (offerId != 0 && toInt(o.get("offerId")) != offerId) continue;
            for (Object p : list(o.get("packages"))) if (toInt(asMap(p).get("priceId")) == priceId) return asMap(p);
        }
        throw new Http(404, failure("404", "No package " + priceId + ".", "PriceId"));
    }

    private static Object purchase(Ex x, String via) {
        Customer c = cust(x, x.s("CustId"));
        Map<String, Object> pk = findPackage(x.i("OfferId"), x.i("PriceId"));
        double charge = toDouble(pk.get("amountToCharge")), credit = toDouble(pk.get("amountToCredit"));
        if (via.equals("card") && c.cards.isEmpty()) return declined(via, "No card on file.", charge);
        if (via.equals("paypal") && c.payPalEmail == null) return declined(via, "No PayPal account linked.", charge);
        if (!paymentsAccepted) return declined(via, "The payment was declined.", charge);
        int tx = credit(c, charge, credit, "Package " + pk.get("priceId"));
        if (x.s("PromoCode") != null && !x.s("PromoCode").isEmpty()) c.usedPromos.add(x.s("PromoCode").toUpperCase());
        Map<String, Object> result = m("amount", credit, "amountToCharge", charge, "transactionId", tx, "timestamp", now());
        if (via.equals("card")) return with(result, "responseMessage", "Success");
        return m("isSuccess", true, "reason", "", "result", result, "allowance", m("allowedMinutes", 0, "minimumCharge", 5, "rechargingMinute", 2, "directMessageBillableMinutes", 1));
    }

    /** A declined payment: an HTTP 402 error for card purchases (their answer has no success flag), else isSuccess false. */
    private static Map<String, Object> declined(String via, String reason, double charge) {
        Map<String, Object> body = failure("402", reason, via);
        body.putAll(m("isSuccess", false, "success", false, "reason", reason, "responseMessage", reason, "errorMessage", reason, "amountToCharge", charge, "transactionId", 0));
        if (via.equals("card")) throw new Http(402, body);
        return body;
    }

    private static int credit(Customer c, double charged, double credited, String what) {
        c.dollars = Math.round((c.dollars + credited) * 100) / 100.0;
        c.paid += charged;
        c.bonus += credited - charged;
        c.spentToday += charged;
        if (c.karmaMember) points(c, (int) Math.floor(charged * toDouble(data.get("karmaPointsPerDollar"))), what);
        return store.seq();
    }

    private static Object charge(Ex x, Customer c, double amount, int ccId) {
        if (amount <= 0) throw new Http(400, failure("400", "Invalid amount.", "amount"));
        if (ccId > 0) card(c, ccId);
        if (c.cards.isEmpty() && c.payPalEmail == null) return declined("charge", "No payment method on file.", amount);
        if (!paymentsAccepted) return declined("charge", "The payment was declined.", amount);
        int tx = credit(c, amount, amount, "One-time payment");
        Map<String, Object> allowance = x.i("extId") > 0 ? allowance(c, psychic(x.i("extId"))) : m("allowedMinutes", 0, "minimumCharge", 5, "rechargingMinute", 2, "directMessageBillableMinutes", 1, "customerBalance", c.dollars);
        return m("isSuccess", true, "reason", "", "promoCode", "", "result", m("transactionStatus", "Approved", "transactionId", tx, "custId", String.valueOf(c.id), "amount", amount, "amountToCharge", amount, "timestamp", now()), "allowance", allowance);
    }

    private static Map<String, Object> recurring(Customer c) {
        return m("customerRecurringPaymentId", c.recurringEnabled ? c.id : 0, "custId", c.id, "ccId", c.recurringCcId, "isEnabled", c.recurringEnabled, "amount", c.recurringAmount, "paymentType", c.recurringPaymentType);
    }

    private static Object setRecurring(Ex x) {
        Map<String, Object> r = x.body.get("recurringPayment") instanceof Map ? asMap(x.body.get("recurringPayment")) : x.body;
        Customer c = cust(x, str(r.get("custId")));
        if (toInt(r.get("ccId")) > 0) card(c, toInt(r.get("ccId")));
        c.recurringEnabled = truthy(r.get("isEnabled"));
        c.recurringAmount = toDouble(r.get("amount"));
        c.recurringCcId = toInt(r.get("ccId"));
        c.recurringPaymentType = toInt(r.get("paymentType"));
        return m("custId", c.id, "customerRecurringPaymentId", c.recurringEnabled ? c.id : 0, "amount", c.recurringAmount, "success", true);
    }

    private static Object addFreeDollar(Ex x) {
        Customer c = cust(x, x.s("CustId"));
        String code = nvl(x.s("PromoCode"), "").toUpperCase();
        for (Map<String, Object> o : offerList()) {
            if (!code.isEmpty() && String.valueOf(o.get("promoCode")).equalsIgnoreCase(code) && toDouble(o.get("freeDollars")) > 0) {
                if (!c.usedPromos.add(code)) return m("success", false, "transactionId", 0, "responseMessage", "This promo code was already used.");
                double free = toDouble(o.get("freeDollars"));
                c.dollars += free;
                c.bonus += free;
                return m("success", true, "transactionId", store.seq(), "responseMessage", "$" + free + " added.");
            }
        }
        return m("success", false, "transactionId", 0, "responseMessage", "This promo code is not valid.");
    }

    /**
     * A package of a new-customer offer for the psychic (extId; 0: none): 20 minutes (the app's Psychics_Discount_Minute)
     * charged at the intro rate of the psychic's price group, credited at the base price plus the package's own bonus,
     * so the payment screen's free promo (credit less 20 minutes at the base price) is that bonus. {charge, credit}
     */
    private static double[] ncPackage(Map<String, Object> pm, int extId) {
        double charge = toDouble(pm.get("amountToCharge")), credit = toDouble(pm.get("amountToCredit"));
        if (extId == 0) return new double[] {charge, credit};
        Map<String, Object> p = psychic(extId);
        double base = toDouble(p.get("basePrice")), rate = base;
        for (Object o : list(data.get("priceOptions"))) if (toInt(asMap(o).get("psy_group")) == toInt(p.get("groupId"))) rate = toDouble(asMap(o).get("newCustFlatRate"));
        return new double[] {Math.round(20 * rate * 100) / 100.0, Math.round((20 * base + credit - charge) * 100) / 100.0};
    }

    private static Object ncPriceOffer(Ex x) {
        String code = nvl(x.q("promoCode"), "");
        for (Map<String, Object> o : offerList()) {
            if (String.valueOf(o.get("promoCode")).equalsIgnoreCase(code)) {
                List<Object> pp = new ArrayList<>();
                for (Object p : list(o.get("packages"))) {
                    Map<String, Object> pm = asMap(p);
                    double[] nc = ncPackage(pm, x.i("extId"));
                    pp.add(m("priceID", pm.get("priceId"), "amountToCharge", nc[0], "AmountCredited", nc[1], "amountBonus", Math.round((nc[1] - nc[0]) * 100) / 100.0,
                            "offerID", o.get("offerId"), "highlightOffer", truthy(pm.get("highlight")), "bestCode", truthy(pm.get("preferred")), "minutes", 0, "defaultMinutes", 0, "pricePoint", nc[0]));
                }
                return m("isSuccess", true, "isFreeTypeOffer", pp.isEmpty(), "priceOffer", m("offerId", o.get("offerId"), "offerCode", o.get("promoCode"), "name", o.get("offerName"), "description", o.get("description"),
                        "offerTypeId", o.get("offerTypeID"), "type", o.get("benefitType"), "freeDollars", o.get("freeDollars"), "freePoints", o.get("freePoints"), "pricePackages", pp, "offerText", o.get("description"), "offerDisplay", o.get("offerName")));
            }
        }
        return m("isSuccess", false, "isFreeTypeOffer", false);
    }

    // ------------------------------------------------------------------ karma rewards

    private static void points(Customer c, int delta, String detail) {
        c.karmaPoints += delta;
        c.pointsActivity.add(m("bptid", store.seq(), "activityDate", today(), "activityTime", LocalDateTime.now().toLocalTime().withNano(0).format(java.time.format.DateTimeFormatter.ISO_LOCAL_TIME), "detail", detail,
                "ptsUsage", delta, "ptsTotal", c.karmaPoints, "refund", false, "lookupOptionId", delta >= 0 ? 1 : 2));
    }

    private static String tier(Customer c) { return c.paid >= 1000 ? "Inspired" : c.paid >= 250 ? "Enlightened" : "Renewed"; }

    /** readingMins: the minutes of the customer's readings (the app reads it as minutes already read). */
    private static int readMinutes(Customer c) {
        return c.readings.stream().mapToInt(r -> toInt(r.get("minutes"))).sum();
    }

    private static Map<String, Object> accountInfo(Customer c) {
        return m("krTier", tier(c), "readingMins", readMinutes(c), "callbackMaxAvailability", c.queueExtendEnd != null ? 7 : 3, "dollarBalance", c.dollars, "availablePoints", c.karmaPoints);
    }

    private static Map<String, Object> benefits(Customer c) {
        List<Object> recent = new ArrayList<>();
        for (int i = c.readings.size() - 1; i >= 0 && recent.size() < 5; i--) {
            Map<String, Object> r = c.readings.get(i);
            recent.add(m("readingDate", r.get("date"), "billedMins", String.valueOf(r.get("minutes")), "extId", r.get("extId"), "callrecID", r.get("callRecId"), "testimonialID", r.get("testimonial") == null ? 0 : 1, "psychic", view(psychic(toInt(r.get("extId"))), c)));
        }
        return m("isSuccess", true, "customerAccountInfo", accountInfo(c), "recentReadings", recent,
                "custCallbackQueue", m("queueExtendId", c.queueExtendEnd == null ? 0 : c.id, "endDate", c.queueExtendEnd, "isExtensionExpired", c.queueExtendEnd == null),
                "benefitsData", m("postTestominalPts", 25, "callbackQExtendDays", 7, "callbackQExtendPoints", 200, "extendedCallbackQTime", 7, "krDay", LocalDate.now().getDayOfWeek().toString(), "krDayPts", 2));
    }

    private static Object benefitsWith(Customer c) { return benefits(c); }

    private static Object circle(Customer c) {
        List<Object> out = new ArrayList<>();
        int place = 1;
        for (Map<String, Object> e : c.circle) out.add(m("circleId", e.get("circleId"), "extId", e.get("extId"), "custId", c.id, "psychicPlace", place++, "psychic", view(psychic(toInt(e.get("extId"))), c)));
        return m("isSuccess", true, "bonusKRPoints", c.circle.size() * 10, "totalPsychicCount", out.size(), "psychicCircle", out);
    }

    private static Object circleAdd(Ex x) {
        Customer c = cust(x, x.s("custId"));
        int ext = x.i("extId");
        psychic(ext);
        if (c.circle.stream().anyMatch(e -> toInt(e.get("extId")) == ext)) throw new Http(409, failure("409", "Already in your circle.", "extId"));
        if (c.circle.size() >= 5) throw new Http(400, failure("400", "Your circle is full.", "extId"));
        c.circle.add(m("circleId", store.seq(), "extId", ext));
        return circle(c);
    }

    private static Object circleUpdate(Ex x) {
        Customer c = cust(x, x.s("custId"));
        int a = -1, b = -1;
        for (int i = 0; i < c.circle.size(); i++) {
            if (toInt(c.circle.get(i).get("circleId")) == x.i("currentPsychicCircleId")) a = i;
            if (toInt(c.circle.get(i).get("circleId")) == x.i("switchedPsychicCircleId")) b = i;
        }
        if (a < 0 || b < 0) throw new Http(404, failure("404", "No such circle entry.", "circleId"));
        Collections.swap(c.circle, a, b);
        return circle(c);
    }

    private static Map<String, Object> redeem(Ex x, Customer c, int pts) {
        int per = toInt(data.get("karmaPointsForOneDollar"));
        if (pts <= 0 || pts > c.karmaPoints || pts % per != 0) {
            return m("isSuccess", false, "customerAccountInfo", accountInfo(c));
        }
        points(c, -pts, "Redeemed for $" + (pts / per));
        c.dollars += pts / per;
        return m("isSuccess", true, "customerAccountInfo", accountInfo(c));
    }

    private static Object freeReading(Ex x) {
        Customer c = cust(x, x.s("custId"));
        int pts = x.i("points");
        if (pts <= 0 || pts > c.karmaPoints) return m("isSuccess", false, "customerAccountInfo", accountInfo(c));
        points(c, -pts, "Free reading with " + psychic(x.i("extId")).get("lineName"));
        c.freeMinutes += x.i("freeMinutes");
        return m("isSuccess", true, "customerAccountInfo", accountInfo(c));
    }

    private static Object birthChart(Ex x) {
        Customer c = cust(x, x.s("custId"));
        if (x.s("dob") == null || x.s("location") == null) return m("responseCode", 400, "responseMessage", "Birth date and place are needed.", "resultId", 0);
        c.dob = x.s("dob");
        c.birthPlace = x.s("location");
        c.birthChartReason = x.s("reason");
        if (x.b("Sent")) c.forecasts.add("yearly");
        store.outbox.add(m("type", "birthchart", "to", nvl(x.s("email"), c.email)));
        return m("responseCode", 101, "responseMessage", "Your birth chart is on its way.", "resultId", store.seq());
    }

    // ------------------------------------------------------------------ notes, feedback, testimonials

    private static Map<String, Object> reading(Customer c, int callRecId) {
        for (Map<String, Object> r : c.readings) if (toInt(r.get("callRecId")) == callRecId) return r;
        return null;
    }

    private static Object notesList(Ex x) {
        Customer c = cust(x, x.q("customerID"));
        int ext = x.i("extId");
        String general = null;
        int generalId = 0;
        List<Object> readingNotes = new ArrayList<>();
        for (Map<String, Object> r : c.readings) {
            if (toInt(r.get("extId")) != ext) continue;
            Map<String, Object> note = null;
            for (Map<String, Object> n : c.notes) if (toInt(n.get("callrecId")) == toInt(r.get("callRecId"))) note = n;
            readingNotes.add(m("readingDate", jsonDate(r.get("date")), "callrecId", r.get("callRecId"), "readingNoteId", note == null ? 0 : note.get("noteId"), "readingType", r.get("type"),
                    "readingNote", note == null ? "" : note.get("note"), "readingMinutes", r.get("minutes"), "readingNoteStatus", note == null ? 0 : 1, "callDirection", "Inbound", "starRating", r.get("custFeedback") == null ? 0 : r.get("custFeedback")));
        }
        int pref = 0;
        for (Map<String, Object> n : c.notes) {
            if (toInt(n.get("extId")) == ext && toInt(n.get("callrecId")) == 0) { general = (String) n.get("note"); generalId = toInt(n.get("noteId")); pref = toInt(n.get("pref")); }
        }
        return m("isSuccess", true, "customerId", c.id, "extId", ext, "customerPsychicPreference", pref, "noteCount", c.notes.stream().filter(n -> toInt(n.get("extId")) == ext).count(),
                "generalNoteId", generalId, "generalNote", general, "readingNotes", slice(readingNotes, x.i("pageIndex"), x.i("pageSize")));
    }

    private static Object addNote(Ex x) {
        Customer c = cust(x, x.s("CustomerId"));
        int ext = x.i("ExtId");
        psychic(ext);
        Map<String, Object> note = null;
        for (Map<String, Object> n : c.notes) {
            if ((x.i("NoteId") > 0 && toInt(n.get("noteId")) == x.i("NoteId")) || (x.i("NoteId") == 0 && toInt(n.get("extId")) == ext && toInt(n.get("callrecId")) == x.i("CallrecId"))) note = n;
        }
        if (note == null) {
            note = m("noteId", store.seq(), "extId", ext, "callrecId", x.i("CallrecId"));
            c.notes.add(note);
        }
        note.put("note", nvl(x.s("Note"), ""));
        note.put("pref", x.i("CustomerPsychicPreference"));
        return m("isSuccess", true, "responseMessage", "Saved.", "noteId", note.get("noteId"), "callrecId", note.get("callrecId"), "note", note.get("note"));
    }

    private static Object addTestimonial(Ex x) {
        Customer c = cust(x, x.g(1));
        // "not now" for the rating prompt: the listed readings are handled without a rating
        if (x.i("CallRecId") == 0 && x.s("noActionCallRecId") != null) {
            for (String id : x.s("noActionCallRecId").split(",")) { Map<String, Object> n = reading(c, toInt(id.trim())); if (n != null) n.putIfAbsent("custFeedback", 0); }
            return m("isFeedBackSent", true, "ratingID", 0, "appReviewStatus", x.i("appReviewStatus"));
        }
        Map<String, Object> r = reading(c, x.i("CallRecId"));
        if (r == null) throw new Http(404, failure("404", "No reading " + x.i("CallRecId") + ".", "CallRecId"));
        r.put("custFeedback", Math.round(x.d("starRating")));
        if (x.s("Comment") != null && !x.s("Comment").trim().isEmpty()) {
            // the testimonial points come once per reading (benefits answer testimonialID 1 once it is posted)
            if (c.karmaMember && r.get("testimonial") == null) points(c, 25, "Testimonial");
            r.put("testimonial", x.s("Comment").trim());
            r.put("testimonialId", store.seq());
        }
        if (x.i("Favorite") == 1 && !c.favourites.contains(toInt(r.get("extId")))) c.favourites.add(toInt(r.get("extId")));
        return m("isFeedBackSent", true, "ratingID", r.get("testimonialId") == null ? store.seq() : r.get("testimonialId"), "appReviewStatus", x.i("appReviewStatus"));
    }

    private static Object ratings(Ex x) {
        Customer c = cust(x, x.g(1));
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> r : c.readings) {
            if (r.get("custFeedback") == null) out.add(m("callrecID", r.get("callRecId"), "extId", r.get("extId"), "readingDate", r.get("date"), "readingType", r.get("type"), "psychic", view(psychic(toInt(r.get("extId"))), c)));
        }
        return m("totalReadings", out.size(), "readings", out);
    }

    // ------------------------------------------------------------------ horoscopes, compatibility, tarot

    /** The sign of a birth date: yyyy-MM-dd (accounts), M/d/yyyy, or M-d-yyyy with a time (the gift's birth chart). */
    private static String signOf(String dob) {
        if (dob == null) return null;
        Matcher md = Pattern.compile("(\\d{4})-(\\d{1,2})-(\\d{1,2})|(\\d{1,2})[/-](\\d{1,2})[/-](\\d{4})").matcher(dob);
        if (!md.find()) return null;
        int month = Integer.parseInt(md.group(2) != null ? md.group(2) : md.group(4));
        int day = Integer.parseInt(md.group(3) != null ? md.group(3) : md.group(5));
        String mmdd = String.format("%02d-%02d", month, day);
        for (Object o : list(data.get("signs"))) {
            Map<String, Object> s = asMap(o);
            String a = String.valueOf(s.get("startDate")), b = String.valueOf(s.get("endDate"));
            boolean in = a.compareTo(b) <= 0 ? mmdd.compareTo(a) >= 0 && mmdd.compareTo(b) <= 0 : mmdd.compareTo(a) >= 0 || mmdd.compareTo(b) <= 0;
            if (in) return String.valueOf(s.get("signName"));
        }
        return null;
    }

    /** A horoscope text chosen from the data file's themes by sign, scope and date. */
    private static String theme(String scope, String sign) {
        return theme(scope, sign, String.valueOf(LocalDate.now()));
    }

    /** The theme for one period: the period key is the day, week start, month or year it covers. */
    public static String theme(String scope, String sign, String period) {
        List<Object> themes = list(asMap(data.get("horoscopeThemes")).get(scope));
        if (themes.isEmpty() || sign == null) return "";
        int n = Math.floorMod((sign + period + scope).hashCode(), themes.size());
        return sign + ": " + themes.get(n) + ".";
    }

    private static Object horoscope(Ex x) {
        // the app's HoroscopeTypeEnum: 1-3 yesterday/today/tomorrow, 14 birthday (daily screen), 7-9 weekly love,
        // 10-11 monthly, 12-13 previous/current year (Date yyyy-MM), 15 love monthly, 16-18 last/this/next week
        int type = x.i("type");
        String scope = type >= 16 ? "weekly" : type == 15 || (type >= 7 && type <= 9) ? "love" : type == 10 || type == 11 ? "monthly" : type == 12 || type == 13 ? "yearly" : "daily";
        String date = nvl(x.q("Date"), today());
        LocalDate day = date.matches("\\d{4}-\\d{2}-\\d{2}") ? LocalDate.parse(date) : LocalDate.now();
        String period = scope.equals("yearly") ? date.substring(0, 4) : scope.equals("monthly") || type == 15 ? date.substring(0, Math.min(7, date.length()))
                : scope.equals("daily") ? String.valueOf(day.plusDays(type == 1 ? -1 : type == 3 ? 1 : 0))
                : String.valueOf(day.plusWeeks(type == 16 || type == 7 ? -1 : type == 18 || type == 9 ? 1 : 0).with(java.time.DayOfWeek.MONDAY));
        Customer c = optCust(x, x.q("custID"));
        String asked = "null".equals(x.q("Sign")) ? null : x.q("Sign"); // a screen without a stored sign sends "null"
        String wanted = nvl(asked, c == null ? null : nvl(c.sign, signOf(c.dob)));
        List<Object> out = new ArrayList<>();
        for (Object o : list(data.get("signs"))) {
            Map<String, Object> s = asMap(o);
            String name = String.valueOf(s.get("signName"));
            if (wanted != null && !wanted.isEmpty() && !wanted.equalsIgnoreCase(name) && !wanted.equals(String.valueOf(s.get("signId")))) continue;
            out.add(m("signId", s.get("signId"), "signName", name, "startDate", s.get("startDate"), "endDate", s.get("endDate"), "sortOrder", s.get("signId"), "isDefault", name.equalsIgnoreCase(wanted),
                    "iconURL", "https://" + API_HOST + "/img/signs/" + name + ".png",
                    "details", m("scope", theme(scope, name, period), "type", scope, "scopeID", type, "signName", name, "date", period, "d1", theme(scope, name), "d2", theme("love", name), "extID", "", "extScope", "")));
        }
        return m("horoscopeList", out);
    }

    private static String element(String sign) {
        switch (nvl(sign, "").toLowerCase()) {
            case "aries": case "leo": case "sagittarius": return "fire";
            case "taurus": case "virgo": case "capricorn": return "earth";
            case "gemini": case "libra": case "aquarius": return "air";
            case "cancer": case "scorpio": case "pisces": return "water";
            default: return null;
        }
    }

    private static Object compatibility(Ex x) {
        String a = x.s("FromSign"), b = x.s("ToSign");
        String ea = element(a), eb = element(b);
        if (ea == null || eb == null) return m("success", false, "subTitle", "", "description", "Unknown sign.");
        Map<String, Object> texts = asMap(data.get("zodiacCompatibility"));
        String kind = ea.equals(eb) ? "sameElement" : (ea + eb).matches("fireair|airfire|earthwater|waterearth") ? "complementary" : "challenging";
        return m("success", true, "subTitle", a + " & " + b, "description", texts.get(kind), "compatibilityVideoURL", "https://" + API_HOST + "/video/zodiac/" + kind + ".mp4");
    }

    private static Map<String, Object> tarotCard(Map<String, Object> t) {
        Map<String, Object> v = new LinkedHashMap<>(t);
        v.put("imageURL", "https://" + API_HOST + "/img/tarot/" + t.get("id") + ".png");
        v.put("webPageURL", "https://" + API_HOST + "/tarot/" + t.get("id"));
        v.putIfAbsent("videoURL", "");
        v.put("altName", t.get("name") + " (reversed)");
        v.put("altDescription", "Reversed: " + t.get("description"));
        v.put("altImageURL", v.get("imageURL"));
        v.put("pdfURL", "");
        return v;
    }

    private static Object tarotSpread(Ex x) {
        int n = Math.max(1, Math.min(x.i("cardSpreadView") == 0 ? 3 : x.i("cardSpreadView"), list(data.get("tarot")).size()));
        List<Object> deck = new ArrayList<>(list(data.get("tarot")));
        Collections.shuffle(deck, RANDOM);
        List<Object> out = new ArrayList<>();
        for (Object t : deck.subList(0, n)) out.add(tarotCard(asMap(t)));
        return m("isSuccess", true, "tarotCardSpreadList", out);
    }

    // ------------------------------------------------------------------ psychic notes

    private static List<Integer> readPsychics(Customer c) {
        List<Integer> out = new ArrayList<>();
        for (Map<String, Object> r : c.readings) if (!out.contains(toInt(r.get("extId")))) out.add(toInt(r.get("extId")));
        for (Map<String, Object> n : c.psychicNotes) if (!out.contains(toInt(n.get("extId")))) out.add(toInt(n.get("extId")));
        return out;
    }

    private static String lastReading(Customer c, int extId) {
        String last = null;
        for (Map<String, Object> r : c.readings) if (toInt(r.get("extId")) == extId) last = String.valueOf(r.get("date"));
        return last;
    }

    private static Map<String, Object> noteView(Map<String, Object> n, Customer c) {
        Map<String, Object> p = psychic(toInt(n.get("extId"))), v = view(p, c);
        return with(n, "lineName", p.get("lineName"), "psychic", v, "clientNotificationsEnabled", !truthy(v.get("optOutChatNotifications")), "notificationsEnabled", !c.mutedPsychics.getOrDefault(toInt(n.get("extId")), false), "customerType", c.paid > 0 ? "EC" : "NC",
                "sentDateUTC", "/Date(" + LocalDateTime.parse(String.valueOf(n.get("sentDateUTC"))).toInstant(ZoneOffset.UTC).toEpochMilli() + "-0000)/",
                "sentDateUTCStringFormat", String.valueOf(n.get("sentDateUTC")).replace('T', ' '), "notificationStatus", "Active");
    }

    private static Object notesRecent(Ex x) {
        Customer c = cust(x, x.q("CustomerId"));
        Map<Integer, Map<String, Object>> last = new LinkedHashMap<>();
        for (Map<String, Object> n : c.psychicNotes) last.put(toInt(n.get("extId")), noteView(n, c));
        List<Object> out = new ArrayList<>(last.values());
        Collections.reverse(out);
        return m("isSuccess", true, "psychicNotificationsList", out, "isUnreadNotification", c.psychicNotes.stream().anyMatch(n -> !truthy(n.get("isRead")) && "psychic".equals(n.get("sendBy"))),
                "isPsychicNotificationsEmailEnabled", c.promoMessages, "allPsychicsNotificationAlert", c.allPsychicNotes, "responseMessage", "ok");
    }

    private static Object notesAlerts(Ex x) {
        Customer c = cust(x, x.q("customerId"));
        List<Object> out = new ArrayList<>();
        for (Integer e : readPsychics(c)) {
            Map<String, Object> p = psychic(e);
            out.add(m("extId", e, "pcComId", e, "lineName", p.get("lineName"), "notificationsEnabled", !c.mutedPsychics.getOrDefault(e, false), "notificationStatus", c.mutedPsychics.getOrDefault(e, false) ? "Inactive" : "Active", "psychic", view(p, c), "isRead", true));
        }
        // PsychicNotificationSettingFragment counts pages from 1
        int page = Math.max(1, x.i("pageIndex")) - 1;
        List<Object> pg = slice(out, page, x.i("pageSize"));
        return m("isSuccess", true, "allPsychicsNotificationAlert", c.allPsychicNotes, "allPsychicsNotificationEmail", c.allPsychicNotesEmail, "notificationCount", out.size(),
                "hasNextPage", out.size() > (page + 1) * Math.max(1, x.i("pageSize")) && x.i("pageSize") > 0, "responseMessage", "ok", "psychicNotificationsAlertList", pg);
    }

    private static Object notesOfPsychic(Ex x) {
        Customer c = cust(x, x.q("customerId"));
        int ext = x.i(1);
        psychic(ext);
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> n : c.psychicNotes) {
            if (toInt(n.get("extId")) == ext) { n.put("isRead", true); out.add(noteView(n, c)); }
        }
        long today = c.psychicNotes.stream().filter(n -> toInt(n.get("extId")) == ext && "customer".equals(n.get("sendBy")) && String.valueOf(n.get("sentDateUTC")).startsWith(today())).count();
        return m("isSuccess", true, "isClientAccessToPsychicNotes", c.readings.stream().anyMatch(r -> toInt(r.get("extId")) == ext), "isPsychicNotificationsEmailEnabled", c.promoMessages,
                "isLongPress", false, "responseMessage", "ok", "lastReadingDateTime", lastReading(c, ext), "todayCustomerNotesCount", today, "psychicNotificationsList", out,
                "reactionsList", map(REACTIONS, r -> m("reactionID", REACTIONS.indexOf(r) + 1, "reactionType", r, "description", r)));
    }


    private static Object sendNote(Ex x) {
        int ext = x.i("ExtId");
        psychic(ext);
        String body = nvl(x.s("MessageBody"), "").trim();
        if (body.isEmpty()) throw new Http(400, failure("400", "The note is empty.", "MessageBody"));
        List<Object> to = list(x.body.get("SendToCustomerList"));
        int sent = 0;
        for (Object o : to) {
            Customer c = store.customers.get(toInt(asMap(o).get("CustomerId")));
            if (c == null) continue;
            long today = c.psychicNotes.stream().filter(n -> toInt(n.get("extId")) == ext && "customer".equals(n.get("sendBy")) && String.valueOf(n.get("sentDateUTC")).startsWith(today())).count();
            if ("customer".equalsIgnoreCase(x.s("SendBy")) && today >= 3) throw new Http(429, failure("429", "You reached today's note limit.", "MessageBody"));
            c.psychicNotes.add(m("pcComId", ext, "pcComHistoryId", store.seq(), "extId", ext, "messageBody", body, "sentDateUTC", LocalDateTime.now(ZoneOffset.UTC).withNano(0).format(java.time.format.DateTimeFormatter.ISO_LOCAL_DATE_TIME),
                    "readDateUTC", null, "sendBy", "customer".equalsIgnoreCase(x.s("SendBy")) ? "customer" : "psychic", "isRead", "customer".equalsIgnoreCase(x.s("SendBy")), "reactionType", null));
            sent++;
        }
        return m("isSuccess", sent > 0, "responseMessage", sent + " sent");
    }

    // ------------------------------------------------------------------ tutorials and FAQ

    /** The data file's tutorials (or tooltips) for a guest, a new customer (NC) or one who has paid (EC), less those the customer has seen. */
    private static Object tutorials(Ex x, String key) {
        Customer c = optCust(x, nvl(x.q("customerID"), x.s("customerID")));
        String type = c == null ? "Guest" : c.paid > 0 ? "EC" : "NC";
        List<Object> out = new ArrayList<>();
        for (Object o : list(asMap(data.get("tutorials")).get(key))) {
            Map<String, Object> t = asMap(o);
            int id = toInt(t.get("appTutorialId"));
            String n = String.valueOf(t.get("enumName"));
            if (!type.equals(t.get("customerType")) && !"All".equals(t.get("customerType")) || c != null && c.seenTutorials.contains(String.valueOf(id))) continue;
            out.add(m("appTutorialId", id, "appTutorialLookupOptionId", id, "tooltipName", n, "enumName", n, "isDefault", out.isEmpty(), "sortOrder", out.size() + 1, "appTutorialDetailId", id, "isActive", true,
                    "bodyContent", t.get("bodyContent"), "url", "https://" + API_HOST + "/tutorials/" + n, "appVersion", "1.0", "customerType", type, "pendingTutorialStatus", 1));
        }
        return m("isSuccess", true, "errorMessage", "", key, out);
    }

    /** The settings page's tutorial articles (SettingsTutorialRequest): the data file's tutorials. */
    private static Object faq(String search) {
        List<Object> tutorials = list(asMap(data.get("tutorials")).get("customerTutorialData"));
        List<Object> arts = new ArrayList<>();
        for (int i = 0; i < tutorials.size(); i++) {
            Map<String, Object> t = asMap(tutorials.get(i));
            String name = String.valueOf(t.get("enumName")), text = String.valueOf(t.get("bodyContent"));
            if (search != null && !search.isEmpty() && !(name + text).toLowerCase().contains(search.toLowerCase())) continue;
            arts.add(m("id", i + 1, "name", name, "description", text, "body", "<p>" + text + "</p>", "htmlUrl", "https://" + API_HOST + "/tutorials/" + name, "url", "https://" + API_HOST + "/tutorials/" + name,
                    "categoryId", 1, "position", i, "locale", "en-us", "sourceLocale", "en-us", "outdated", false, "createdAt", "2024-01-01T00:00:00Z", "updatedAt", "2024-01-01T00:00:00Z"));
        }
        return m("count", arts.size(), "page", 1, "perPage", 30, "pageCount", 1, "sortBy", "position", "sortOrder", "asc", "articles", arts,
                "sections", List.of(m("id", 1, "name", "Tutorials", "categoryId", 1)), "categories", List.of(m("id", 1, "name", "Tutorials")), "responseMessage", "ok");
    }

    // ------------------------------------------------------------------ store

    static final class Customer {
        final int id;
        String email, password, firstName, lastName, dob, sign, pin, photoUrl, payPalEmail, pushDevice, birthPlace, birthChartReason, queueExtendEnd;
        double dollars, paid, bonus, spentToday, recurringAmount;
        int karmaPoints, freeMinutes, subscriptions, paymentMethod = 1, recurringCcId, recurringPaymentType = 1;
        boolean karmaMember, promoMessages, recurringEnabled, allPsychicNotes = true, allPsychicNotesEmail = true;
        final Map<String, Object> address = new LinkedHashMap<>();
        final Map<String, Object> alerts = new LinkedHashMap<>();
        final List<Integer> favourites = new ArrayList<>();
        final List<Map<String, Object>> cards = new ArrayList<>(), phones = new ArrayList<>(), callbacks = new ArrayList<>(), appointments = new ArrayList<>(),
                readings = new ArrayList<>(), notes = new ArrayList<>(), messages = new ArrayList<>(), circle = new ArrayList<>(), feed = new ArrayList<>(),
                psychicNotes = new ArrayList<>(), psychicAlerts = new ArrayList<>();
        final List<Object> pointsActivity = new ArrayList<>();
        final Map<Integer, Boolean> mutedPsychics = new HashMap<>();
        final java.util.Set<String> usedPromos = new java.util.HashSet<>(), seenTutorials = new java.util.HashSet<>(), forecasts = new java.util.HashSet<>();

        Customer(int id) {
            this.id = id;
            for (String k : new String[] {"appointmentReminder", "missedCallback", "missedAppointment", "callIn", "feedback", "promoMessages", "lowAccountBalance",
                    "promoMessagesPush", "horoscopePush", "tarotPush", "callbackPush", "psychicAlertPush", "stopSmsMessage"}) {
                alerts.put(k, !k.equals("stopSmsMessage"));
            }
        }
    }

    static final class Store {
        final Map<Integer, Customer> customers = new LinkedHashMap<>();
        final Map<String, Integer> bearer = new HashMap<>(), refresh = new HashMap<>();
        final Map<String, Map<String, Object>> reservations = new HashMap<>(), chats = new LinkedHashMap<>();
        final Map<String, Boolean> pushEnabled = new HashMap<>();
        final Map<Integer, Integer> votes = new HashMap<>();
        final List<Map<String, Object>> outbox = new ArrayList<>(), events = new ArrayList<>();
        int nextCustomer = 70001, nextId = 900001;

        int seq() { return nextId++; }

        Customer byEmail(String email) {
            for (Customer c : customers.values()) if (c.email.equalsIgnoreCase(String.valueOf(email).trim())) return c;
            return null;
        }

        Customer newCustomer(String email, String password, String first, String last, String dob) {
            Customer c = new Customer(nextCustomer++);
            c.email = email.trim();
            c.password = password;
            c.firstName = first;
            c.lastName = last;
            c.dob = dob;
            c.pin = String.format("%04d", c.id % 10000);
            c.feed.add(m("notificationFeedId", seq(), "extId", toInt(asMap(list(data.get("psychics")).get(0)).get("extId")), "notificationType", "Welcome",
                    "notificationText", "Welcome, " + (first.isEmpty() ? email : first) + "!", "notificationSentDate", "/Date(" + System.currentTimeMillis() + "-0000)/", "isRead", false));
            customers.put(c.id, c);
            return c;
        }
    }

    // ------------------------------------------------------------------ request, errors, helpers

    static final class Http extends RuntimeException {
        final int status; final Object body;
        Http(int status, Object body) { super(String.valueOf(status), null, false, false); this.status = status; this.body = body; }
    }

    /** The error shape the app reads (responseStatus.errors[0].message / fieldName) plus common flags. */
    static Map<String, Object> failure(String code, String message, String field) {
        return m("responseStatus", m("errorCode", code, "message", message, "errors", List.of(m("errorCode", code, "fieldName", field, "message", message))),
                "isSuccess", false, "success", false, "errorMessage", message);
    }

    static final class Ex {
        final String method, path, authorization;
        final Map<String, String> query = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        final Map<String, Object> body;
        Matcher m;

        Ex(String method, String path, String rawQuery, String bodyText, String authorization) {
            this.method = method;
            this.path = path.replaceAll("/+$", "").isEmpty() ? "/" : path.replaceAll("/+$", "");
            this.authorization = authorization == null || authorization.trim().isEmpty() || authorization.equals("null") ? null : authorization.trim();
            if (rawQuery != null) {
                for (String kv : rawQuery.split("&")) {
                    String[] p = kv.split("=", 2);
                    query.put(URLDecoder.decode(p[0], StandardCharsets.UTF_8).trim(), p.length > 1 ? URLDecoder.decode(p[1], StandardCharsets.UTF_8).trim() : "");
                }
            }
            Object parsed = bodyText == null || bodyText.trim().isEmpty() ? null : Json.parse(bodyText);
            body = parsed instanceof Map ? asMap(parsed) : new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        }

        void checkToken(boolean open) {
            if (open || authorization == null || authorization.startsWith("Basic ")) return;
            // a few app requests (recent psychic notes, karma points, buy reading) send the refresh token here
            if (!store.bearer.containsKey(strip(authorization)) && !store.refresh.containsKey(strip(authorization))) {
                throw new Http(401, failure("401", "The access token is not valid.", ""));
            }
        }

        String g(int group) { return m.group(group); }
        String q(String k) { return query.get(k); }
        /** A value from the path group, the query or the JSON body (first found). */
        String s(String k) { Object v = body.get(k); return v != null ? str(v) : query.get(k); }
        int i(int group) { return Integer.parseInt(m.group(group)); }
        int i(String k) { return toInt(s(k)); }
        double d(String k) { return toDouble(s(k)); }
        boolean b(String k) { return truthy(body.containsKey(k) ? body.get(k) : query.get(k)); }
    }

    /** The customer named by the id, else the one whose access token came with the request. */
    static Customer cust(Ex x, String id) {
        Customer c = optCust(x, id);
        if (c == null) throw new Http(404, failure("404", "No customer " + id + ".", "custId"));
        return c;
    }

    static Customer optCust(Ex x, String id) {
        if (id != null && id.trim().matches("\\d+")) return store.customers.get(Integer.parseInt(id.trim()));
        Integer byToken = x.authorization == null ? null : store.bearer.getOrDefault(strip(x.authorization), store.refresh.get(strip(x.authorization)));
        return byToken == null ? null : store.customers.get(byToken);
    }

    static String strip(String auth) { return auth == null ? null : auth.replaceFirst("(?i)^Bearer\\s+", "").trim(); }

    static Map<String, Object> page(List<Object> all, int index, int size, String key) {
        int pages = size <= 0 ? 1 : Math.max(1, (all.size() + size - 1) / size);
        List<Object> items = slice(all, index, size);
        index = Math.max(0, index);
        return m(key, items, "totalCount", all.size(), "totalPages", pages, "currentPageIndex", index, "currentPageSize", size <= 0 ? all.size() : size,
                "currentPageCount", items.size(), "hasPrevPage", index > 0, "hasNextPage", size > 0 && (index + 1) * size < all.size(),
                "totalPastItemCount", Math.min(all.size(), size <= 0 ? all.size() : index * size));
    }

    static List<Object> slice(List<Object> all, int index, int size) {
        if (size <= 0) return new ArrayList<>(all);
        int from = Math.max(0, index) * size;
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    static List<Integer> ids(String csv) {
        List<Integer> out = new ArrayList<>();
        if (csv != null) for (String t : csv.split("[,\\s]+")) if (t.matches("\\d+")) out.add(Integer.parseInt(t));
        return out;
    }

    static String joinIds() {
        StringBuilder sb = new StringBuilder();
        for (Map<String, Object> p : catalogue()) sb.append(sb.length() == 0 ? "" : ",").append(toInt(p.get("extId")));
        return sb.toString();
    }

    static LocalDate parseDate(String s, LocalDate dflt) {
        if (s == null) return dflt;
        try {
            Matcher md = Pattern.compile("(\\d{4})-(\\d{2})-(\\d{2})").matcher(s);
            if (md.find()) return LocalDate.of(Integer.parseInt(md.group(1)), Integer.parseInt(md.group(2)), Integer.parseInt(md.group(3)));
            Matcher us = Pattern.compile("(\\d{1,2})/(\\d{1,2})/(\\d{4})").matcher(s);
            if (us.find()) return LocalDate.of(Integer.parseInt(us.group(3)), Integer.parseInt(us.group(1)), Integer.parseInt(us.group(2)));
        } catch (RuntimeException ignored) {
            // falls back to the default
        }
        return dflt;
    }

    static boolean validEmail(String e) { return e != null && e.trim().matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+"); }
    static String now() { return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date()); }
    static String today() { return LocalDate.now().toString(); }
    /** A stored local date-time ("yyyy-MM-ddTHH:mm[:ss]" or with a space) as the app's JSON date "/Date(millis-0000)/"; other values unchanged. */
    static Object jsonDate(Object local) {
        String d = String.valueOf(local).replace(' ', 'T');
        try {
            LocalDateTime t = d.length() == 10 ? LocalDate.parse(d).atStartOfDay() : LocalDateTime.parse(d.length() > 19 ? d.substring(0, 19) : d);
            return "/Date(" + t.atZone(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli() + "-0000)/";
        } catch (RuntimeException e) {
            return local;
        }
    }
    static String nvl(String a, String b) { return a != null && !a.isEmpty() ? a : b; }
    static String escape(String s) { return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"); }
    static String str(Object o) { return o == null ? null : o instanceof Double && (Double) o == Math.rint((Double) o) ? String.valueOf(((Double) o).longValue()) : String.valueOf(o); }
    static boolean truthy(Object o) { return o instanceof Boolean ? (Boolean) o : o != null && (o.toString().equalsIgnoreCase("true") || o.toString().equals("1")); }

    static int toInt(Object o) { return (int) toLong(o); }
    static long toLong(Object o) { return (long) toDouble(o); }
    static double toDouble(Object o) {
        if (o instanceof Number) return ((Number) o).doubleValue();
        if (o == null) return 0;
        try { return Double.parseDouble(o.toString().trim()); } catch (NumberFormatException e) { return 0; }
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> asMap(Object o) { return (Map<String, Object>) o; }
    @SuppressWarnings("unchecked")
    static List<Object> list(Object o) { return o instanceof List ? (List<Object>) o : new ArrayList<>(); }
    static List<Object> toList(Object o) { return list(o); }

    static <T> List<Object> map(List<T> in, java.util.function.Function<T, Object> f) {
        List<Object> out = new ArrayList<>();
        for (T t : in) out.add(f.apply(t));
        return out;
    }

    static List<Object> mapEach(Object listOfMaps, java.util.function.Function<Map<String, Object>, Object> f) {
        List<Object> out = new ArrayList<>();
        for (Object o : list(listOfMaps)) out.add(f.apply(asMap(o)));
        return out;
    }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) out.put(String.valueOf(kv[i]), kv[i + 1]);
        return out;
    }

    static Map<String, Object> with(Map<String, Object> base, Object... kv) {
        Map<String, Object> out = new LinkedHashMap<>(base);
        out.putAll(m(kv));
        return out;
    }

    /** Minimal JSON: parse to Map (case-insensitive keys) / List / String / Double / Boolean / null, and write back. */
    static final class Json {
        private final String s;
        private int i;

        private Json(String s) { this.s = s; }

        static Object parse(String text) {
            Json j = new Json(text);
            Object v = j.value();
            j.ws();
            if (j.i != text.length()) throw new Http(400, failure("400", "Malformed JSON at " + j.i, ""));
            return v;
        }

        private void ws() { while (i < s.length() && Character.isWhitespace(s.charAt(i))) i++; }

        private Object value() {
            ws();
            if (i >= s.length()) throw new Http(400, failure("400", "Malformed JSON: end of input", ""));
            char c = s.charAt(i);
            if (c == '{') {
                Map<String, Object> o = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
                i++;
                ws();
                if (s.charAt(i) == '}') { i++; return o; }
                while (true) {
                    ws();
                    String k = string();
                    ws();
                    expect(':');
                    o.put(k, value());
                    ws();
                    if (s.charAt(i) == ',') { i++; continue; }
                    expect('}');
                    return o;
                }
            }
            if (c == '[') {
                List<Object> a = new ArrayList<>();
                i++;
                ws();
                if (s.charAt(i) == ']') { i++; return a; }
                while (true) {
                    a.add(value());
                    ws();
                    if (s.charAt(i) == ',') { i++; continue; }
                    expect(']');
                    return a;
                }
            }
            if (c == '"') return string();
            if (s.startsWith("true", i)) { i += 4; return Boolean.TRUE; }
            if (s.startsWith("false", i)) { i += 5; return Boolean.FALSE; }
            if (s.startsWith("null", i)) { i += 4; return null; }
            int start = i;
            while (i < s.length() && "+-0123456789.eE".indexOf(s.charAt(i)) >= 0) i++;
            if (start == i) throw new Http(400, failure("400", "Malformed JSON at " + i, ""));
            return Double.parseDouble(s.substring(start, i));
        }

        private void expect(char c) {
            if (i >= s.length() || s.charAt(i) != c) throw new Http(400, failure("400", "Malformed JSON: expected " + c + " at " + i, ""));
            i++;
        }

        private String string() {
            expect('"');
            StringBuilder sb = new StringBuilder();
            while (s.charAt(i) != '"') {
                char c = s.charAt(i++);
                if (c == '\\') {
                    char e = s.charAt(i++);
                    switch (e) {
                        case 'n': sb.append('\n'); break;
                        case 't': sb.append('\t'); break;
                        case 'r': sb.append('\r'); break;
                        case 'b': sb.append('\b'); break;
                        case 'f': sb.append('\f'); break;
                        case 'u': sb.append((char) Integer.parseInt(s.substring(i, i + 4), 16)); i += 4; break;
                        default: sb.append(e);
                    }
                } else {
                    sb.append(c);
                }
            }
            i++;
            return sb.toString();
        }

        static String write(Object v) {
            StringBuilder sb = new StringBuilder();
            write(v, sb);
            return sb.toString();
        }

        private static void write(Object v, StringBuilder sb) {
            if (v == null) {
                sb.append("null");
            } else if (v instanceof Map) {
                sb.append('{');
                boolean first = true;
                for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                    if (!first) sb.append(',');
                    first = false;
                    quote(String.valueOf(e.getKey()), sb);
                    sb.append(':');
                    write(e.getValue(), sb);
                }
                sb.append('}');
            } else if (v instanceof Iterable) {
                sb.append('[');
                boolean first = true;
                for (Object o : (Iterable<?>) v) {
                    if (!first) sb.append(',');
                    first = false;
                    write(o, sb);
                }
                sb.append(']');
            } else if (v instanceof Double || v instanceof Float) {
                double d = ((Number) v).doubleValue();
                sb.append(d == Math.rint(d) && Math.abs(d) < 1e15 ? String.valueOf((long) d) : String.valueOf(d));
            } else if (v instanceof Number || v instanceof Boolean) {
                sb.append(v);
            } else {
                quote(v.toString(), sb);
            }
        }

        private static void quote(String s, StringBuilder sb) {
            sb.append('"');
            for (char c : s.toCharArray()) {
                if (c == '"' || c == '\\') sb.append('\\').append(c);
                else if (c < 0x20) sb.append(String.format("\\u%04x", (int) c));
                else sb.append(c);
            }
            sb.append('"');
        }
    }
}
