// Backend stub (test and start only): a small working replacement of the app's REST backend
// (https://test.app-backend.example/api/), its payment page (https://test.shop.example/api/v1/payment/do)
// and the country service (http://ip-api.com/json), on loopback with the JDK's HTTP server.
//   /api/...                      the REST API of retrofit/ApiInterface.java
//   /shop/api/v1/payment/do       the payment page: always unpaid, redirects to .../payment_status/failed
//   /json, /json/{ip}             the country service
//   /media/..., /page/...         media and link targets it makes itself
//   /stub/otp?phone=...           the OTP last sent to a phone (what the SMS would carry)
// Nothing here marks an order paid or a user subscribed; only the tests' PaidSwitch does.
package backendstub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

public final class BackendStub {

    /** Rows on the dashboards; see-all and master lists are paged by the catalogue's page sizes. */
    private static final int ROW = 8;
    private static final Map<String, String> COUNTRIES = Map.of(
            "IN", "India", "US", "United States", "GB", "United Kingdom", "NP", "Nepal", "AE", "United Arab Emirates");

    private final HttpServer server;
    private final ExecutorService executor;
    private final String baseUrl;
    final Catalogue cat;
    final State state;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final List<Route> routes = new ArrayList<>();
    private volatile String loopbackCountry = System.getProperty("backendstub.country", "IN");

    // ---------------------------------------------------------------- start, stop, test-only methods

    private BackendStub(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        cat = Catalogue.load(baseUrl);
        state = new State(cat);
        String lifetime = System.getProperty("backendstub.tokenLifetime");
        if (lifetime != null) {
            state.tokenLifetimeSeconds = Long.parseLong(lifetime);
        }
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backendstub");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        routes();
    }

    public static BackendStub start(int port) throws IOException {
        BackendStub stub = new BackendStub(port);
        stub.server.start();
        return stub;
    }

    public String baseUrl() {
        return baseUrl;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        BackendStub stub = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(stub.baseUrl());
    }

    /** Test-only: the lifetime of access tokens issued from now on. */
    public void setTokenLifetime(long seconds) {
        synchronized (state) {
            state.tokenLifetimeSeconds = seconds;
        }
    }

    /** Test-only: every access token issued so far is expired; refresh tokens stay good. */
    public void expireAccessTokens() {
        synchronized (state) {
            state.byAccess.values().forEach(t -> t.expiresAt = System.currentTimeMillis() - 1);
        }
    }

    /** Test-only: the country that loopback callers are in (ISO code). */
    public void setLoopbackCountry(String code) {
        loopbackCountry = code;
    }

    /** Test-only: the OTP last sent to a phone, or null. */
    public String lastOtp(String phone) {
        synchronized (state) {
            return state.otps.get(State.phoneKey(phone));
        }
    }

    /** Test-only: the id of the user with this phone, or null. */
    public String userIdForPhone(String phone) {
        synchronized (state) {
            Integer id = state.userByPhone.get(State.phoneKey(phone));
            return id == null ? null : String.valueOf(id);
        }
    }

    /** Test-only: the help messages received (v1/sendMessage). */
    public List<Map<String, String>> helpMessages() {
        synchronized (state) {
            return new ArrayList<>(state.messages);
        }
    }

    // ---------------------------------------------------------------- router

    private interface Handler {
        Object handle(Req r);
    }

    private static final class Route {
        final String method;
        final Pattern pattern;
        final Handler handler;

        Route(String method, String regex, Handler handler) {
            this.method = method;
            this.pattern = Pattern.compile(regex);
            this.handler = handler;
        }
    }

    private static final class Req {
        HttpExchange ex;
        Matcher m;
        final Map<String, String> p = new LinkedHashMap<>();

        String header(String name) {
            return ex.getRequestHeaders().getFirst(name);
        }

        String param(String name) {
            return p.get(name);
        }

        int id(int group) {
            return Integer.parseInt(m.group(group));
        }

        String text(String name) {
            String v = p.get(name);
            if (v == null || v.trim().isEmpty()) {
                throw new Fail(422, "The " + name + " field is required.");
            }
            return v.trim();
        }

        int num(String name) {
            try {
                return Integer.parseInt(text(name));
            } catch (NumberFormatException e) {
                throw new Fail(422, "The " + name + " field must be a number.");
            }
        }

        int num(String name, int fallback) {
            return p.get(name) == null ? fallback : num(name);
        }
    }

    private static final class Reply {
        int status = 200;
        String type;
        byte[] body;
        String location;

        static Reply of(String type, byte[] body) {
            Reply r = new Reply();
            r.type = type;
            r.body = body;
            return r;
        }

        static Reply html(int status, String html) {
            Reply r = of("text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
            r.status = status;
            return r;
        }
    }

    /** An error as the app reads it (retrofit/APIError: statusCode, message). */
    private static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;

        Fail(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private void get(String regex, Handler h) {
        routes.add(new Route("GET", regex, h));
    }

    private void post(String regex, Handler h) {
        routes.add(new Route("POST", regex, h));
    }

    private void handle(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.ex = ex;
        String method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
        String path = ex.getRequestURI().getPath();
        parseForm(ex.getRequestURI().getRawQuery(), r.p);
        byte[] body = ex.getRequestBody().readAllBytes();
        String contentType = ex.getRequestHeaders().getFirst("Content-Type");
        if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(body, StandardCharsets.UTF_8), r.p);
        }
        Reply reply;
        try {
            reply = dispatch(method.equals("HEAD") ? "GET" : method, path, r);
        } catch (Fail f) {
            reply = json(f.status, m("success", false, "statusCode", f.status, "message", f.getMessage()));
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = json(500, m("success", false, "statusCode", 500, "message", "Internal error: " + e));
        }
        log(method + " " + ex.getRequestURI() + " -> " + reply.status);
        if (reply.location != null) {
            ex.getResponseHeaders().set("Location", reply.location);
        }
        ex.getResponseHeaders().set("Content-Type", reply.type);
        boolean noBody = method.equals("HEAD") || reply.body.length == 0;
        ex.sendResponseHeaders(reply.status, noBody ? -1 : reply.body.length);
        if (!noBody) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(reply.body);
            }
        }
        ex.close();
    }

    private Reply dispatch(String method, String path, Req r) {
        for (Route route : routes) {
            Matcher m = route.pattern.matcher(path);
            if (route.method.equals(method) && m.matches()) {
                r.m = m;
                Object result;
                synchronized (state) {
                    result = route.handler.handle(r);
                }
                return result instanceof Reply ? (Reply) result : json(200, result);
            }
        }
        throw new Fail(404, "Not found.");
    }

    private Reply json(int status, Object value) {
        Reply r = Reply.of("application/json; charset=utf-8", gson.toJson(value).getBytes(StandardCharsets.UTF_8));
        r.status = status;
        return r;
    }

    private static void parseForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            into.put(k, v);
        }
    }

    private static void log(String line) {
        System.out.println("[backendstub] " + line);
    }

    private static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            map.put((String) kv[i], kv[i + 1]);
        }
        return map;
    }

    private static <T> List<Object> map(List<T> list, Function<T, Object> f) {
        return list.stream().map(f).collect(Collectors.toList());
    }

    private void routes() {
        // account
        post("/api/v1/sendOtp", this::sendOtp);
        post("/api/v1/resendOtp", this::sendOtp);
        post("/api/v1/verifyOtp", this::verifyOtp);
        post("/api/v1/oauth/token", this::oauthToken);
        get("/api/v1/users/profile", r -> profile(user(r)));
        post("/api/v1/users/profile/update", this::updateProfile);
        get("/api/v1/users/birthday", this::birthday);
        get("/api/v1/other/referralcode", this::referralCode);
        get("/api/v1/other/contactus", r -> m("success", true, "data", cat.contact));
        post("/api/v1/sendMessage", this::sendMessage);
        // browse
        get("/api/v1/dashboard/home", r -> homeDashboard());
        get("/api/v1/dashboard/(audio|video)", r -> mediaDashboard(optionalUser(r), r.m.group(1).toUpperCase(Locale.ROOT)));
        get("/api/v1/dashboard/seeall/(home|audio|video)/(\\w+)", this::seeAll);
        post("/api/v1/search", this::search);
        get("/api/v1/advertisements", r -> ads());
        // songs
        get("/api/v1/songs/(audio|video)/album/(\\d+)", this::albumSongs);
        get("/api/v1/songs/(audio|video)/master/(\\d+)", this::masterSongs);
        get("/api/v1/songs/comments/(\\d+)", this::comments);
        post("/api/v1/songs/comments", this::postComment);
        get("/api/v1/songs/(\\d+)", this::songDetail);
        get("/api/v1/albums/(\\d+)", this::albumInfo);
        // library
        get("/api/v1/playlist/listPlaylist/(AUDIO|VIDEO)", this::playlists);
        post("/api/v1/playlist/create", this::createPlaylist);
        post("/api/v1/playlist/add_song", this::addToPlaylist);
        post("/api/v1/playlist/delete/(\\d+)", this::deletePlaylist);
        post("/api/v1/playlist/delete_song", this::removeFromPlaylist);
        get("/api/v1/playlist/list/(\\d+)", this::playlistSongs);
        post("/api/v1/favourite/list/(AUDIO|VIDEO)", this::favourites);
        post("/api/v1/favourite/add_song", this::addFavourite);
        get("/api/v1/favourite/delete_song/(\\d+)", this::removeFavourite);
        // shop, subscriptions, orders
        get("/api/v1/product_categories", r -> m("success", true, "data", map(
                cat.categories.stream().sorted(Comparator.comparingInt(c -> c.position)).collect(Collectors.toList()),
                this::categoryJson)));
        get("/api/v1/products", this::products);
        get("/api/v1/products/(\\d+)", r -> m("success", "true", "data", productJson(product(r.id(1)))));
        post("/api/v1/cart/add", this::addToCart);
        get("/api/v1/cart", r -> cartJson(user(r)));
        post("/api/v1/cart/remove", this::removeFromCart);
        get("/api/v1/cart/clear", r -> {
            user(r).cart.clear();
            return m("success", true);
        });
        post("/api/v1/products/checkout", this::checkoutProducts);
        post("/api/v1/downloadsongs/checkout", this::checkoutSong);
        get("/api/v1/subscriptions", r -> m("success", true, "data", map(
                cat.plans.stream().sorted(Comparator.comparingInt(p -> p.position)).collect(Collectors.toList()),
                this::planJson)));
        post("/api/v1/subscriptions/checkout", this::checkoutSubscription);
        get("/api/v1/orders", this::orders);
        // outside the API: payment page, country service, media, link targets, the "SMS"
        get("/shop/api/v1/payment/do", this::paymentPage);
        post("/shop/api/v1/payment/do", this::paymentPage);
        get("/shop/api/v1/payment_status/failed", r -> Reply.html(200,
                "<html><body><h1>Payment not completed</h1><p>No payment was taken.</p></body></html>"));
        get("/json(?:/([0-9a-fA-F.:]+))?", this::country);
        get("/stub/otp", this::otpForPhone);
        get("/media/audio/(\\d+)\\.wav", r -> {
            Catalogue.Song s = audioOrVideo(r.id(1), "AUDIO");
            return Reply.of("audio/wav", Media.wavTone(Media.pitchOf(s.id), s.duration));
        });
        get("/media/video/(\\d+)\\.mp4", r -> {
            Catalogue.Song s = audioOrVideo(r.id(1), "VIDEO");
            return Reply.of("video/mp4", Media.videoStream(s.id, s.duration));
        });
        get("/media/video/(\\d+)\\.srt", r -> {
            Catalogue.Song s = audioOrVideo(r.id(1), "VIDEO");
            if (!s.subtitles) {
                throw new Fail(404, "This video has no subtitles.");
            }
            return Reply.of("application/x-subrip; charset=utf-8",
                    Media.subtitles(s.name.en, s.duration).getBytes(StandardCharsets.UTF_8));
        });
        get("/media/ad/(\\d+)\\.(wav|mp4)", this::adMedia);
        get("/media/img/[\\w.-]+\\.png", r -> Reply.of("image/png", Media.placeholderPng()));
        get("/page/([\\w-]+)", r -> Reply.html(200, "<html><body><h1>" + r.m.group(1).replace('-', ' ')
                + "</h1></body></html>"));
    }

    // ---------------------------------------------------------------- JSON of catalogue items

    private Map<String, Object> img(String name) {
        return m("url", baseUrl + "media/img/" + name + ".png");
    }

    private List<Object> cover(Catalogue.Album a) {
        return List.of(img("album-" + a.id));
    }

    private Map<String, Object> songJson(Catalogue.Song s, State.User u) {
        Catalogue.Album a = cat.album(s.album);
        boolean video = a.type.equals("VIDEO");
        String url = baseUrl + (video ? "media/video/" + s.id + ".mp4" : "media/audio/" + s.id + ".wav");
        List<Object> files = new ArrayList<>();
        if (video && s.subtitles) {
            files.add(m("url", baseUrl + "media/video/" + s.id + ".srt"));
        } else if (!video && s.lyrics) {
            files.add(img("lyrics-" + s.id));
        }
        return m("id", s.id, "type", a.type, "name", s.name,
                "album", m("id", a.id, "name", a.name, "cover_images", cover(a)),
                "singers", map(s.singers, id -> m("name", cat.master(id).name)),
                "lyricss", map(s.lyricists, t -> m("name", t)),
                "lyricsFiles", files,
                "media_object", m("id", s.id, "url", url, "stream_url", url, "mime", video ? "video/mp4" : "audio/wav",
                        "duration", s.duration, "duration_text", Media.durationText(s.duration)),
                "is_favourite_song", u != null && u.favourites.contains(s.id) ? 1 : 0,
                "view_count", state.views.get(s.id),
                "price", s.price, "currency", cat.currency, "is_downloadable", 1);
    }

    /** A list of songs as AlbumResposneModel / VideoAlbumResponse: {success, pagination, data}. */
    private Map<String, Object> songList(List<Catalogue.Song> songs, State.User u, int page, int size) {
        return m("success", true, "pagination", pagination(songs.size(), page, size),
                "data", map(page(songs, page, size), s -> songJson(s, u)));
    }

    private static Map<String, Object> pagination(int count, int page, int size) {
        return m("current_page", Math.max(page, 1), "total_pages", Math.max(1, (count + size - 1) / size));
    }

    private static <T> List<T> page(List<T> list, int page, int size) {
        int from = (Math.max(page, 1) - 1) * size;
        return from >= list.size() ? List.of() : list.subList(from, Math.min(list.size(), from + size));
    }

    private Map<String, Object> albumJson(Catalogue.Album a) {
        return m("id", a.id, "name", a.name, "price", a.price, "cover_images", cover(a));
    }

    private Map<String, Object> masterJson(Catalogue.Master mst) {
        return m("id", mst.id, "name", mst.name, "photo", img("master-" + mst.id));
    }

    /** A song as a tile (dashboard rows, see-all): its album's cover. */
    private Map<String, Object> songTile(Catalogue.Song s, State.User u) {
        Catalogue.Album a = cat.album(s.album);
        return m("id", s.id, "name", s.name, "album", m("id", a.id, "cover_images", cover(a)),
                "cover_images", cover(a), "price", s.price, "is_downloadable", 1,
                "is_favourite_song", u != null && u.favourites.contains(s.id) ? 1 : 0);
    }

    private List<Catalogue.Song> trending(String type) {
        return cat.songsOfType(type).stream()
                .sorted(Comparator.comparingInt((Catalogue.Song s) -> state.views.get(s.id)).reversed())
                .collect(Collectors.toList());
    }

    private List<Catalogue.Master> trendingSingers(String type) {
        return cat.mastersOfKind("singer", type).stream()
                .sorted(Comparator.comparingInt((Catalogue.Master mst) -> cat.songsOfMaster(mst, type).stream()
                        .mapToInt(s -> state.views.get(s.id)).sum()).reversed())
                .collect(Collectors.toList());
    }

    private Catalogue.Song audioOrVideo(int id, String type) {
        Catalogue.Song s = cat.song(id);
        if (s == null || !cat.typeOf(s).equals(type)) {
            throw new Fail(404, "Song not found.");
        }
        return s;
    }

    private Catalogue.Product product(int id) {
        Catalogue.Product p = cat.product(id);
        if (p == null) {
            throw new Fail(404, "Product not found.");
        }
        return p;
    }

    private Map<String, Object> productJson(Catalogue.Product p) {
        List<Object> photos = new ArrayList<>();
        for (int i = 1; i <= p.photos; i++) {
            photos.add(img("product-" + p.id + "-" + i));
        }
        return m("id", p.id, "name", p.name, "description", p.description, "position", p.position,
                "purchase_count", state.purchases.get(p.id), "currency", cat.currency, "price", p.price,
                "sku", p.sku, "shipping", p.shipping, "category_id", p.category, "photos", photos);
    }

    private Map<String, Object> categoryJson(Catalogue.Category c) {
        Map<String, Object> photo = img("category-" + c.id);
        return m("id", c.id, "name", c.name, "description", c.description, "url", photo.get("url"),
                "position", c.position, "discount", c.discount, "status", c.status, "tax", c.tax, "photo", photo);
    }

    private Map<String, Object> planJson(Catalogue.Plan p) {
        return m("id", p.id, "position", p.position, "name", p.name, "duration", p.duration,
                "duration_text", p.duration_text, "currency", cat.currency, "price", p.price,
                "discount", p.discount, "discount_text", p.discount_text, "tax", p.tax,
                "description", p.description, "offer", p.offer, "photo", List.of(img("plan-" + p.id)), "sku", p.sku);
    }

    // ---------------------------------------------------------------- account

    /** The user of the Authorization header (the raw token, "Bearer " optional). */
    private State.User user(Req r) {
        String token = r.header("Authorization") == null ? "" : r.header("Authorization").trim();
        if (token.regionMatches(true, 0, "Bearer", 0, 6)) {
            token = token.substring(6).trim();
        }
        if (token.isEmpty()) {
            throw new Fail(401, "Token not provided.");
        }
        State.Token t = state.byAccess.get(token);
        if (t == null) {
            throw new Fail(401, "An error while decoding token.");
        }
        if (t.expiresAt <= System.currentTimeMillis()) {
            throw new Fail(401, "Provided token is expired.");
        }
        return state.users.get(t.userId);
    }

    /** Guests send an empty Authorization header on the calls that also serve them. */
    private State.User optionalUser(Req r) {
        String h = r.header("Authorization");
        return h == null || h.trim().isEmpty() || h.trim().equalsIgnoreCase("Bearer") ? null : user(r);
    }

    private Object sendOtp(Req r) {
        String phone = r.text("phone");
        String otp = state.newOtp(phone);
        log("SMS to " + phone + ": your OTP is " + otp);
        return m("success", true, "message", "OTP sent.");
    }

    private Object verifyOtp(Req r) {
        if (!state.otpMatches(r.text("phone"), r.text("otp"))) {
            throw new Fail(400, "Invalid OTP.");
        }
        return m("success", true, "message", "OTP verified.");
    }

    private Object otpForPhone(Req r) {
        String otp = state.otps.get(State.phoneKey(r.text("phone")));
        if (otp == null) {
            throw new Fail(404, "No OTP was sent to this phone.");
        }
        return m("phone", r.param("phone"), "otp", otp);
    }

    /** v1/oauth/token: the refresh_token grant, the phone + OTP grant and the social provider grant. */
    private Object oauthToken(Req r) {
        String referral = r.param("referral_code");
        State.Token t;
        if (r.param("refresh_token") != null || "refresh_token".equals(r.param("grant_type"))) {
            t = state.refresh(r.text("refresh_token"));
            if (t == null) {
                throw new Fail(401, "Invalid refresh token.");
            }
        } else if (r.param("phone") != null) {
            String phone = r.text("phone");
            if (!state.otpMatches(phone, r.param("otp"))) {
                throw new Fail(401, "Invalid OTP.");
            }
            state.otps.remove(State.phoneKey(phone));
            t = state.issueToken(state.userByPhone(phone, referral, cat).id);
        } else if (r.param("provider") != null) {
            t = state.issueToken(socialUser(r.text("provider"), r.text("access_token"), referral).id);
        } else {
            throw new Fail(400, "Unsupported grant type.");
        }
        return m("success", true, "token_type", "Bearer", "expires_in", state.tokenLifetimeSeconds,
                "access_token", t.access, "refresh_token", t.refresh);
    }

    /**
     * The provider account behind a sign-in token. A Google ID token (a JWT) names the account in
     * its "sub" claim, with email, name and picture; any other token stands for its account itself.
     */
    private State.User socialUser(String provider, String token, String referral) {
        JsonObject claims = null;
        String[] parts = token.split("\\.");
        if (parts.length == 3) {
            try {
                claims = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(parts[1]),
                        StandardCharsets.UTF_8)).getAsJsonObject();
            } catch (RuntimeException notAJwt) {
                claims = null;
            }
        }
        String account = claims != null && claims.has("sub") ? claims.get("sub").getAsString() : token;
        State.User u = state.userByAccount(provider, account, referral, cat);
        if (claims != null) {
            if (u.email == null && claims.has("email")) {
                u.email = claims.get("email").getAsString();
            }
            if (u.name == null && claims.has("name")) {
                u.name = claims.get("name").getAsString();
            }
            if (u.photo == null && claims.has("picture")) {
                u.photo = claims.get("picture").getAsString();
            }
        }
        return u;
    }

    private Map<String, Object> profile(State.User u) {
        long now = System.currentTimeMillis();
        boolean active = u.subscribed(now);
        Catalogue.Plan plan = u.planId == null ? null : cat.plan(u.planId);
        Map<String, Object> user = m("id", u.id, "name", u.name, "username", u.username, "email", u.email,
                "phone", u.phone, "dob", u.dob, "gender", u.gender, "photo", u.photo,
                "address", u.address.isEmpty() ? null : u.address,
                "referral_code", u.referralCode, "referral_code_used", u.referralCodeGiven,
                "subscription", active ? "active" : (plan == null ? "inactive" : "expired"),
                "subscription_plan_name", plan == null ? null : plan.name,
                "subscriptionDaysPending", active ? (int) ((u.subscribedUntil - now + 86_399_999L) / 86_400_000L) : 0,
                "balance", money(u.balance), "currency", cat.currency);
        return m("success", true, "data", m("user", user));
    }

    private Object updateProfile(Req r) {
        State.User u = user(r);
        String phone = r.param("phone");
        if (phone != null && !phone.trim().isEmpty()
                && (u.phone == null || !State.phoneKey(phone).equals(State.phoneKey(u.phone)))) {
            Integer owner = state.userByPhone.get(State.phoneKey(phone));
            if (owner != null && owner != u.id) {
                throw new Fail(422, "This phone number is already in use.");
            }
            if (u.phone != null) {
                state.userByPhone.remove(State.phoneKey(u.phone));
            }
            u.phone = phone.trim();
            state.userByPhone.put(State.phoneKey(u.phone), u.id);
        }
        u.name = blankOr(r.param("name"), u.name);
        u.email = blankOr(r.param("email"), u.email);
        u.gender = blankOr(r.param("gender"), u.gender);
        u.dob = blankOr(r.param("dob"), u.dob);
        return profile(u);
    }

    private static String blankOr(String value, String old) {
        return value == null || value.trim().isEmpty() ? old : value.trim();
    }

    /** Today's month and day against the date of birth ("yyyy-M-d" or "d-M-yyyy", any separator). */
    private static boolean isBirthday(String dob) {
        if (dob == null) {
            return false;
        }
        String[] f = dob.trim().split("\\D+");
        if (f.length < 3) {
            return false;
        }
        int month = Integer.parseInt(f[1]);
        int day = Integer.parseInt(f[0].length() == 4 ? f[2] : f[0]);
        LocalDate today = LocalDate.now();
        return today.getMonthValue() == month && today.getDayOfMonth() == day;
    }

    private Object birthday(Req r) {
        State.User u = user(r);
        if (!isBirthday(u.dob)) {
            return m("success", false, "message", "It is not the user's birthday today.");
        }
        String who = u.name != null ? u.name : u.username;
        Catalogue.Song song = cat.song(cat.birthday.song);
        Catalogue.Text wish = new Catalogue.Text();
        wish.en = String.format(cat.birthday.wish.en, who);
        wish.hi = String.format(cat.birthday.wish.hi, who);
        return m("success", true, "data", m("background_image", img("birthday").get("url"),
                "birthday_title", cat.birthday.title, "birthday_wish", wish,
                "song", m("id", song.id, "type", cat.typeOf(song), "name", song.name, "album", m("id", song.album))));
    }

    private Object referralCode(Req r) {
        State.User u = user(r);
        return m("success", true, "data", m("currency", cat.currency, "referr_bonus", cat.referral.get("referr_bonus"),
                "referral_code", u.referralCode, "referred_bonus", cat.referral.get("referred_bonus")));
    }

    private Object sendMessage(Req r) {
        State.User u = optionalUser(r);
        Map<String, String> msg = new LinkedHashMap<>();
        msg.put("time", State.now());
        msg.put("user_id", u == null ? null : String.valueOf(u.id));
        msg.put("email", r.text("email"));
        msg.put("phone", r.text("phone"));
        msg.put("subject", r.text("subject"));
        Catalogue.HelpReason reason = cat.helpReason(msg.get("subject"));
        msg.put("reason", reason == null ? "other" : reason.key);
        msg.put("content", r.text("content"));
        msg.put("origin", r.param("origin"));
        state.messages.add(msg);
        log("help message from " + msg.get("email") + ": [" + msg.get("reason") + "] " + msg.get("content"));
        return m("success", true);
    }

    // ---------------------------------------------------------------- browse

    private Object homeDashboard() {
        List<Object> slides = map(cat.slider, s -> m("url", s.url, "images", List.of(img("slide-" + s.name))));
        return m("success", true, "data", m(
                "latest_albums", m("title", cat.titles.get("latest_albums"), "data", map(cat.latestAlbums("AUDIO"), this::albumJson)),
                "popular_albums", m("title", cat.titles.get("popular_albums"), "data", map(cat.popularAlbums("AUDIO"), this::albumJson)),
                "trending_artist", m("title", cat.titles.get("trending_artist"), "data", map(trendingSingers("AUDIO"), this::masterJson)),
                "trending_audio", rowOf(trending("AUDIO"), null),
                "trending_video", rowOf(trending("VIDEO"), null),
                "trending_updates", List.of(m("title", cat.titles.get("trending_updates"), "slider_items", slides))));
    }

    /** A dashboard row of songs: the first ROW, paged as see-all pages them. */
    private Map<String, Object> rowOf(List<Catalogue.Song> songs, State.User u) {
        return m("success", true, "pagination", pagination(songs.size(), 1, cat.page_size),
                "data", map(songs.subList(0, Math.min(ROW, songs.size())), s -> songJson(s, u)));
    }

    private Object mediaDashboard(State.User u, String type) {
        List<Object> seasonal = map(cat.seasonal.get(type.toLowerCase(Locale.ROOT)), item -> {
            Map<String, Object> tile;
            if (item.item_type.equals("song")) {
                tile = songTile(cat.song(item.id), u);
            } else if (item.item_type.equals("album")) {
                tile = albumJson(cat.album(item.id));
            } else {
                tile = masterJson(cat.master(item.id));
            }
            tile.put("item_type", item.item_type);
            return tile;
        });
        List<Catalogue.Song> recent = u == null ? List.of() : u.recent.stream().map(cat::song)
                .filter(s -> cat.typeOf(s).equals(type)).collect(Collectors.toList());
        return m("success", "true", "data", m(
                "seasional_items", m("data", seasonal),
                "trending_songs", rowOf(trending(type), u),
                "recently_played", songList(recent, u, 1, ROW),
                "singers", m("data", map(trendingSingers(type), this::masterJson)),
                "zonres", m("data", map(cat.mastersOfKind("zoner", type), this::masterJson)),
                "purposes", m("data", map(cat.mastersOfKind("purpose", type), this::masterJson)),
                "trending_playlist", m("data", map(cat.mastersOfKind("playlist", type), this::masterJson)),
                "popular_albums", m("data", map(cat.popularAlbums(type), this::albumJson)),
                "latest_albums", m("data", map(cat.latestAlbums(type), this::albumJson))));
    }

    /** v1/dashboard/seeall/{dashboard}/{section}?page=N, the sections of that dashboard. */
    private Object seeAll(Req r) {
        String type = r.m.group(1).equals("video") ? "VIDEO" : "AUDIO";
        String section = r.m.group(2);
        List<Object> items;
        switch (section) {
            case "trending_audio":
            case "trending_video":
            case "trending_songs":
                String songType = section.equals("trending_audio") ? "AUDIO" : section.equals("trending_video") ? "VIDEO" : type;
                items = map(trending(songType), s -> songTile(s, null));
                break;
            case "trending_artist":
            case "singers":
                items = map(trendingSingers(type), this::masterJson);
                break;
            case "zonres":
            case "purposes":
            case "trending_playlist":
                String kind = section.equals("zonres") ? "zoner" : section.equals("purposes") ? "purpose" : "playlist";
                items = map(cat.mastersOfKind(kind, type), this::masterJson);
                break;
            case "popular_albums":
                items = map(cat.popularAlbums(type), this::albumJson);
                break;
            case "latest_albums":
                items = map(cat.latestAlbums(type), this::albumJson);
                break;
            default:
                throw new Fail(404, "Unknown section " + section + ".");
        }
        int page = r.num("page", 1);
        return m("success", true, "pagination", pagination(items.size(), page, cat.page_size),
                "data", page(items, page, cat.page_size));
    }

    /** v1/search?query=Q[&type=song|album|master|product]: names (en or hi) containing Q. */
    private Object search(Req r) {
        String q = r.param("query") == null ? "" : r.param("query").trim();
        String type = r.param("type");
        boolean any = !q.isEmpty();
        List<Object> songs = !any || (type != null && !type.equals("song")) ? List.of()
                : map(cat.songs.stream().filter(s -> s.name.contains(q)).collect(Collectors.toList()),
                s -> m("id", String.valueOf(s.id), "type", cat.typeOf(s),
                        "song_type", cat.typeOf(s).toLowerCase(Locale.ROOT), "name", s.name, "album_id", String.valueOf(s.album)));
        List<Object> albums = !any || (type != null && !type.equals("album")) ? List.of()
                : map(cat.albumsOfType("AUDIO").stream().filter(a -> a.name.contains(q)).collect(Collectors.toList()),
                a -> m("id", String.valueOf(a.id), "type", "album", "name", a.name, "photo", img("album-" + a.id)));
        List<Object> masters = !any || (type != null && !type.equals("master")) ? List.of()
                : map(cat.masters.stream().filter(x -> x.name.contains(q) && !cat.songsOfMaster(x, "AUDIO").isEmpty())
                        .collect(Collectors.toList()),
                x -> m("id", String.valueOf(x.id), "type", "master", "name", x.name, "photo", img("master-" + x.id)));
        List<Object> products = !any || (type != null && !type.equals("product")) ? List.of()
                : map(cat.products.stream().filter(p -> p.name.contains(q)).collect(Collectors.toList()),
                p -> m("id", String.valueOf(p.id), "type", "product", "name", p.name, "photo", img("product-" + p.id + "-1")));
        return m("success", true, "data", m("songs", songs, "albums", albums, "masters", masters, "products", products));
    }

    private Object ads() {
        return m("success", true, "data", m("settings", cat.ads.settings,
                "audio_adds", map(cat.ads.audio, a -> m("name", a.name, "banner", img("ad-" + a.id),
                        "client_redirect_url", a.redirect, "media_object", adMedia(a, "wav"))),
                "video_adds", map(cat.ads.video, a -> m("media_object", adMedia(a, "wav")))));
    }

    private Map<String, Object> adMedia(Catalogue.Ad a, String ext) {
        return m("url", baseUrl + "media/ad/" + a.id + "." + ext, "duration", a.duration,
                "duration_text", Media.durationText(a.duration));
    }

    private Object adMedia(Req r) {
        boolean audio = r.m.group(2).equals("wav");
        // Video ads are served as WAV too, so that a player reads their length from the header.
        Catalogue.Ad ad = (audio ? java.util.stream.Stream.concat(cat.ads.audio.stream(), cat.ads.video.stream())
                : cat.ads.video.stream()).filter(a -> a.id == r.id(1))
                .findFirst().orElseThrow(() -> new Fail(404, "Advertisement not found."));
        return audio ? Reply.of("audio/wav", Media.wavTone(880, ad.duration))
                : Reply.of("video/mp4", Media.videoStream(1000 + ad.id, ad.duration));
    }

    // ---------------------------------------------------------------- songs

    private Object albumSongs(Req r) {
        State.User u = optionalUser(r);
        String type = r.m.group(1).toUpperCase(Locale.ROOT);
        Catalogue.Album a = cat.album(r.id(2));
        if (a == null) {
            throw new Fail(404, "Album not found.");
        }
        List<Catalogue.Song> songs = cat.songsOfAlbum(a.id, type);
        return songList(songs, u, 1, Math.max(1, songs.size()));
    }

    private Object masterSongs(Req r) {
        State.User u = optionalUser(r);
        Catalogue.Master mst = cat.master(r.id(2));
        if (mst == null) {
            throw new Fail(404, "Master not found.");
        }
        return songList(cat.songsOfMaster(mst, r.m.group(1).toUpperCase(Locale.ROOT)), u, r.num("page", 1),
                cat.master_page_size);
    }

    /** v1/songs/{id}: the song with is_favourite_song and lyrics; fetching it counts as a play. */
    private Object songDetail(Req r) {
        State.User u = optionalUser(r);
        Catalogue.Song s = cat.song(r.id(1));
        if (s == null) {
            throw new Fail(404, "Song not found.");
        }
        state.played(u, s.id);
        return m("success", "true", "data", songJson(s, u));
    }

    private Object albumInfo(Req r) {
        Catalogue.Album a = cat.album(r.id(1));
        if (a == null) {
            throw new Fail(404, "Album not found.");
        }
        List<Object> apniBaat = new ArrayList<>();
        for (int i = 1; i <= a.apni_baat; i++) {
            apniBaat.add(img("album-" + a.id + "-apnibaat-" + i));
        }
        List<Object> news = new ArrayList<>();
        for (int i = 1; i <= a.news; i++) {
            news.add(img("album-" + a.id + "-news-" + i));
        }
        return m("success", true, "data", m("id", a.id, "apni_baat", apniBaat, "news", news));
    }

    private Map<String, Object> commentJson(State.Comment c) {
        return m("id", c.id, "username", c.username, "date", c.date, "comment", c.comment,
                "photo", c.photo != null ? c.photo : img("user").get("url"), "replies", map(c.replies, this::commentJson));
    }

    private Object comments(Req r) {
        if (cat.song(r.id(1)) == null) {
            throw new Fail(404, "Song not found.");
        }
        return m("success", true, "data", map(state.comments.getOrDefault(r.id(1), List.of()), this::commentJson));
    }

    /** v1/songs/comments: a comment on a song, or a reply to one when parent_id names it. */
    private Object postComment(Req r) {
        State.User u = user(r);
        int songId = r.num("song_id");
        if (cat.song(songId) == null) {
            throw new Fail(404, "Song not found.");
        }
        String text = r.text("comment");
        State.Comment c = state.comment(songId, u.name != null ? u.name : u.username, u.photo, text, State.now());
        List<State.Comment> thread = state.comments.computeIfAbsent(songId, k -> new ArrayList<>());
        if (r.param("parent_id") != null) {
            int parent = r.num("parent_id");
            thread.stream().filter(t -> t.id == parent).findFirst()
                    .orElseThrow(() -> new Fail(404, "Comment not found.")).replies.add(c);
        } else {
            thread.add(0, c);
        }
        return m("success", true);
    }

    // ---------------------------------------------------------------- playlists and favourites

    private State.Playlist ownPlaylist(State.User u, int id) {
        State.Playlist p = state.playlists.get(id);
        if (p == null || p.userId != u.id) {
            throw new Fail(404, "Playlist not found.");
        }
        return p;
    }

    private Object playlists(Req r) {
        State.User u = user(r);
        String type = r.m.group(1);
        return m("success", true, "code", "200", "data", map(state.playlists.values().stream()
                .filter(p -> p.userId == u.id && p.type.equals(type)).collect(Collectors.toList()),
                p -> m("id", p.id, "name", p.name)));
    }

    private Object createPlaylist(Req r) {
        State.User u = user(r);
        String name = r.text("name");
        String type = r.text("type").toUpperCase(Locale.ROOT);
        if (!type.equals("AUDIO") && !type.equals("VIDEO")) {
            throw new Fail(422, "The type must be AUDIO or VIDEO.");
        }
        if (state.playlists.values().stream().anyMatch(p -> p.userId == u.id && p.type.equals(type) && p.name.equalsIgnoreCase(name))) {
            throw new Fail(422, "A playlist with this name already exists.");
        }
        State.Playlist p = state.newPlaylist(u.id, name, type);
        return m("success", true, "data", m("id", p.id, "name", p.name));
    }

    private Object addToPlaylist(Req r) {
        State.User u = user(r);
        State.Playlist p = ownPlaylist(u, r.num("playlist_id"));
        Catalogue.Song s = cat.song(r.num("song_id"));
        if (s == null) {
            throw new Fail(404, "Song not found.");
        }
        if (!cat.typeOf(s).equals(p.type)) {
            return m("success", false, "error", "This playlist holds " + p.type.toLowerCase(Locale.ROOT) + " songs only.");
        }
        if (p.songs.contains(s.id)) {
            return m("success", false, "error", "The song is already in " + p.name + ".");
        }
        p.songs.add(s.id);
        return m("success", true, "message", "Song added to " + p.name + ".");
    }

    private Object deletePlaylist(Req r) {
        State.User u = user(r);
        state.playlists.remove(ownPlaylist(u, r.id(1)).id);
        return m("success", true);
    }

    private Object removeFromPlaylist(Req r) {
        State.User u = user(r);
        State.Playlist p = ownPlaylist(u, r.num("playlist_id"));
        if (!p.songs.remove(Integer.valueOf(r.num("song_id")))) {
            throw new Fail(404, "The song is not in this playlist.");
        }
        return m("success", true);
    }

    private Object playlistSongs(Req r) {
        State.User u = user(r);
        State.Playlist p = ownPlaylist(u, r.id(1));
        return m("success", true, "data", m("id", p.id, "name", p.name, "type", p.type,
                "songs", map(p.songs, id -> songJson(cat.song(id), u))));
    }

    private Object favourites(Req r) {
        State.User u = user(r);
        List<Catalogue.Song> songs = u.favourites.stream().map(cat::song)
                .filter(s -> cat.typeOf(s).equals(r.m.group(1))).collect(Collectors.toList());
        return songList(songs, u, 1, Math.max(1, songs.size()));
    }

    private Object addFavourite(Req r) {
        State.User u = user(r);
        int id = r.num("song_id");
        if (cat.song(id) == null) {
            throw new Fail(404, "Song not found.");
        }
        u.favourites.add(id);
        return m("success", true);
    }

    private Object removeFavourite(Req r) {
        user(r).favourites.remove(r.id(1));
        return m("success", true);
    }

    // ---------------------------------------------------------------- shop, checkout, orders

    private Object products(Req r) {
        Integer category = r.param("category_id") == null ? null : r.num("category_id");
        if (category != null && cat.category(category) == null) {
            throw new Fail(404, "Category not found.");
        }
        return m("success", true, "data", map(cat.products.stream()
                .filter(p -> category == null || p.category == category)
                .sorted(Comparator.comparingInt(p -> p.position)).collect(Collectors.toList()), this::productJson));
    }

    private Object addToCart(Req r) {
        State.User u = user(r);
        Catalogue.Product p = product(r.num("product_id"));
        int quantity = r.num("quantity", 1);
        if (quantity < 1) {
            throw new Fail(422, "The quantity must be at least 1.");
        }
        u.cart.merge(p.id, quantity, Integer::sum);
        return m("data", m("success", true, "cart_count", u.cart.values().stream().mapToInt(Integer::intValue).sum()));
    }

    private Object removeFromCart(Req r) {
        State.User u = user(r);
        String sku = r.text("sku");
        Catalogue.Product p = cat.products.stream().filter(x -> x.sku.equals(sku)).findFirst().orElse(null);
        if (p == null || u.cart.remove(p.id) == null) {
            throw new Fail(404, "This item is not in the cart.");
        }
        return cartJson(u);
    }

    /** Prices, discounts (the category's), tax (the category's, on the discounted price) and shipping. */
    private static final class Totals {
        double price, discount, tax, shipping;
        final List<Map<String, Object>> lines = new ArrayList<>();

        double net() {
            return round(price - discount + tax + shipping);
        }
    }

    private Totals totals(Map<Integer, Integer> cart) {
        Totals t = new Totals();
        int line = 1;
        for (Map.Entry<Integer, Integer> e : cart.entrySet()) {
            Catalogue.Product p = cat.product(e.getKey());
            Catalogue.Category c = cat.category(p.category);
            int q = e.getValue();
            double price = Double.parseDouble(p.price) * q;
            double discount = round(price * Double.parseDouble(c.discount) / 100);
            double tax = round((price - discount) * Double.parseDouble(c.tax) / 100);
            double shipping = Double.parseDouble(p.shipping) * q;
            t.price += price;
            t.discount += discount;
            t.tax += tax;
            t.shipping += shipping;
            t.lines.add(m("cart_id", line++, "id", p.id, "sku", p.sku, "name", p.name,
                    "photos", List.of(img("product-" + p.id + "-1")), "price", p.price, "currency", cat.currency,
                    "quantity", q, "shipping", money(shipping), "tax_percent", c.tax, "tax_value", money(tax),
                    "discount_percent", c.discount, "discount_value", money(discount), "reference_id", p.id));
        }
        return t;
    }

    private Object cartJson(State.User u) {
        Totals t = totals(u.cart);
        return m("data", m("success", true, "currency", cat.currency, "net_total", t.net(),
                "total_price", round(t.price), "total_discount", round(t.discount),
                "total_shipping", round(t.shipping), "total_tax", round(t.tax), "cart_items", t.lines));
    }

    private static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    private static String money(double v) {
        return String.format(Locale.ROOT, "%.2f", v);
    }

    private Map<String, Object> baseOrder(State.Order o) {
        return m("id", o.id, "currency", o.currency, "order_type", o.type, "statusCode", o.statusCode,
                "total_price", o.totalPrice, "total_discount", o.totalDiscount, "total_tax", o.totalTax,
                "total_shipping", o.totalShipping, "net_total", o.netTotal);
    }

    private Object checkedOut(State.Order o) {
        log("order " + o.id + " (" + o.type + ") created, unpaid, " + o.currency + " " + money(o.netTotal));
        return m("success", true, "data", baseOrder(o));
    }

    /** v1/products/checkout: the cart becomes an unpaid order shipped to the given address. */
    private Object checkoutProducts(Req r) {
        State.User u = user(r);
        if (u.cart.isEmpty()) {
            throw new Fail(422, "Your cart is empty.");
        }
        Map<String, String> address = new LinkedHashMap<>();
        for (String f : new String[]{"name", "phone", "address", "landmark", "city", "state", "postal", "country", "email"}) {
            address.put(f, r.param(f));
        }
        for (String f : new String[]{"name", "phone", "address", "city", "state", "postal", "country"}) {
            r.text(f);
        }
        Totals t = totals(u.cart);
        State.Order o = state.newOrder(u.id, "product", cat.currency);
        o.products.putAll(u.cart);
        o.items.addAll(t.lines);
        o.address.putAll(address);
        o.totalPrice = round(t.price);
        o.totalDiscount = round(t.discount);
        o.totalTax = round(t.tax);
        o.totalShipping = round(t.shipping);
        o.netTotal = t.net();
        u.address.clear();
        u.address.putAll(address);
        return checkedOut(o);
    }

    private Object checkoutSong(Req r) {
        State.User u = user(r);
        Catalogue.Song s = cat.song(r.num("song_id"));
        if (s == null) {
            throw new Fail(404, "Song not found.");
        }
        State.Order o = state.newOrder(u.id, "song", cat.currency);
        o.songId = s.id;
        o.totalPrice = o.netTotal = Double.parseDouble(s.price);
        o.items.add(m("id", s.id, "cart_id", 1, "sku", "SONG-" + s.id, "name", s.name,
                "photos", cover(cat.album(s.album)), "price", s.price, "currency", cat.currency, "quantity", 1,
                "shipping", money(0), "tax_value", money(0), "reference_id", s.id));
        return checkedOut(o);
    }

    private Object checkoutSubscription(Req r) {
        State.User u = user(r);
        Catalogue.Plan p = cat.plan(r.num("subscription_id"));
        if (p == null) {
            throw new Fail(404, "Subscription plan not found.");
        }
        State.Order o = state.newOrder(u.id, "subscription", cat.currency);
        o.planId = p.id;
        o.totalPrice = Double.parseDouble(p.price);
        o.totalDiscount = round(o.totalPrice * Double.parseDouble(p.discount) / 100);
        o.totalTax = round((o.totalPrice - o.totalDiscount) * Double.parseDouble(p.tax) / 100);
        o.netTotal = round(o.totalPrice - o.totalDiscount + o.totalTax);
        o.items.add(m("id", p.id, "cart_id", 1, "sku", p.sku, "name", p.name, "photos", List.of(img("plan-" + p.id)),
                "price", p.price, "currency", cat.currency, "quantity", 1, "shipping", money(0),
                "tax_value", money(o.totalTax), "reference_id", p.id));
        return checkedOut(o);
    }

    private Object orders(Req r) {
        State.User u = user(r);
        List<Object> list = new ArrayList<>();
        for (int i = state.orders.size() - 1; i >= 0; i--) {
            State.Order o = state.orders.get(i);
            if (o.userId == u.id) {
                Map<String, Object> json = baseOrder(o);
                json.put("created_at", o.created);
                json.put("statusMsg", o.statusMsg);
                json.put("transaction", map(o.transactions, id -> m("transaction_id", id)));
                json.put("items", o.items);
                list.add(json);
            }
        }
        return m("success", true, "data", list);
    }

    /**
     * The payment page: it takes no payment and always sends the browser to payment_status/failed.
     * The order named by the Order-Id header (as CheckoutUtils sends it) is marked as not paid.
     */
    private Object paymentPage(Req r) {
        String failed = baseUrl + "shop/api/v1/payment_status/failed";
        String orderId = r.header("Order-Id");
        State.Order o = orderId == null || !orderId.trim().matches("\\d+") ? null : state.order(Integer.parseInt(orderId.trim()));
        if (o != null && !o.statusCode.equals("PAID")) {
            o.statusCode = "FAILED";
            o.statusMsg = "Payment not completed";
            failed += "?order_id=" + o.id;
        }
        log("payment page: no payment taken for order " + orderId + ", redirecting to " + failed);
        Reply reply = Reply.html(302, "<html><body><a href=\"" + failed + "\">Continue</a></body></html>");
        reply.location = failed;
        return reply;
    }

    /** ip-api's /json: the caller's country from its address; loopback is in the configured country. */
    private Object country(Req r) {
        InetAddress address;
        try {
            // Only a path of hex digits, dots and colons reaches this method; any other query gets
            // this stub's 404, while ip-api also looks up domain names. With no path part, the
            // socket's remote address is used, which is loopback for a client on the same machine.
            address = r.m.group(1) != null ? InetAddress.getByName(r.m.group(1)) : r.ex.getRemoteAddress().getAddress();
        } catch (IOException e) {
            return m("status", "fail", "message", "invalid query", "query", r.m.group(1));
        }
        String query = address.getHostAddress();
        if (address.isLoopbackAddress()) {
            String code = loopbackCountry.toUpperCase(Locale.ROOT);
            // A code missing from COUNTRIES comes back as its own country name, where ip-api gives
            // the full name. The reply also carries only four fields, without ip-api's region,
            // city, timezone or isp.
            return m("status", "success", "country", COUNTRIES.getOrDefault(code, code), "countryCode", code, "query", query);
        }
        // Any address other than loopback fails here, public ones included, which ip-api would
        // locate instead.
        return m("status", "fail", "message",
                address.isSiteLocalAddress() || address.isLinkLocalAddress() ? "private range" : "reserved range", "query", query);
    }
}
