// Backend stub (test and start only): the backend's state, in memory: users, OTPs, OAuth
// tokens, playlists, favourites, carts, orders, comments, plays and help messages. Callers hold
// the lock (BackendStub synchronizes on this object).
package backendstub;

import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class State {

    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    static class User {
        int id;
        String phone, name, username, email, gender, dob, photo;
        String provider, providerId;
        Map<String, String> address = new LinkedHashMap<>();
        String referralCode;
        String referralCodeGiven;
        Integer referredBy;
        double balance;
        Integer planId;
        long subscribedUntil;
        Set<Integer> favourites = new LinkedHashSet<>();
        Deque<Integer> recent = new ArrayDeque<>();
        Map<Integer, Integer> cart = new LinkedHashMap<>(); // product id -> quantity

        boolean subscribed(long now) {
            return planId != null && subscribedUntil > now;
        }
    }

    static class Token {
        String access, refresh;
        int userId;
        long expiresAt;
    }

    static class Playlist {
        int id, userId;
        String name, type;
        List<Integer> songs = new ArrayList<>();
    }

    static class Order {
        int id, userId;
        String type, created, currency, statusCode, statusMsg;
        double totalPrice, totalDiscount, totalTax, totalShipping, netTotal;
        Integer planId, songId;
        Map<Integer, Integer> products = new LinkedHashMap<>();
        Map<String, String> address = new LinkedHashMap<>();
        List<Map<String, Object>> items = new ArrayList<>();
        List<String> transactions = new ArrayList<>();
    }

    static class Comment {
        int id, songId;
        String username, photo, date, comment;
        List<Comment> replies = new ArrayList<>();
    }

    final SecureRandom random = new SecureRandom();
    final Map<Integer, User> users = new LinkedHashMap<>();
    final Map<String, Integer> userByPhone = new HashMap<>();
    final Map<String, Integer> userByAccount = new HashMap<>(); // "google:<id>" / "facebook:<id>"
    final Map<String, String> otps = new HashMap<>();           // phone key -> current OTP
    final Map<String, Token> byAccess = new HashMap<>();
    final Map<String, Token> byRefresh = new HashMap<>();
    final Map<Integer, Playlist> playlists = new LinkedHashMap<>();
    final List<Order> orders = new ArrayList<>();
    final Map<Integer, List<Comment>> comments = new HashMap<>();
    final Map<Integer, Integer> views = new HashMap<>();
    final Map<Integer, Integer> purchases = new HashMap<>();
    final List<Map<String, String>> messages = new ArrayList<>();
    long tokenLifetimeSeconds;
    private int nextUser = 1, nextPlaylist = 1, nextOrder = 1001, nextComment = 1;

    State(Catalogue c) {
        tokenLifetimeSeconds = c.token_lifetime_seconds;
        c.songs.forEach(s -> views.put(s.id, s.view_count));
        c.products.forEach(p -> purchases.put(p.id, p.purchase_count));
        for (Catalogue.SeedComment seed : c.comments) {
            Comment top = comment(seed.song, seed.username, null, seed.comment, seed.date);
            seed.replies.forEach(r -> top.replies.add(comment(seed.song, r.username, null, r.comment, r.date)));
            comments.computeIfAbsent(seed.song, k -> new ArrayList<>()).add(top);
        }
    }

    static String now() {
        return LocalDateTime.now().format(TIME);
    }

    /** Indian numbers are keyed by their last ten digits, so "+91 98…" and "98…" are one phone. */
    static String phoneKey(String phone) {
        String digits = phone.replaceAll("\\D", "");
        return digits.length() == 12 && digits.startsWith("91") ? digits.substring(2) : digits;
    }

    String newOtp(String phone) {
        String otp = String.format("%04d", random.nextInt(10000));
        otps.put(phoneKey(phone), otp);
        return otp;
    }

    boolean otpMatches(String phone, String otp) {
        return otp != null && otp.equals(otps.get(phoneKey(phone)));
    }

    private String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }

    private String newReferralCode() {
        String alphabet = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        while (true) {
            StringBuilder sb = new StringBuilder("VEENA");
            for (int i = 0; i < 5; i++) {
                sb.append(alphabet.charAt(random.nextInt(alphabet.length())));
            }
            String code = sb.toString();
            if (users.values().stream().noneMatch(u -> code.equals(u.referralCode))) {
                return code;
            }
        }
    }

    /** A first login makes the user; the referral code given then is recorded and rewarded once. */
    User newUser(String referralCode, Catalogue c) {
        User u = new User();
        u.id = nextUser++;
        u.username = "user" + u.id;
        u.referralCode = newReferralCode();
        users.put(u.id, u);
        if (referralCode != null && !referralCode.trim().isEmpty()) {
            u.referralCodeGiven = referralCode.trim();
            users.values().stream()
                    .filter(o -> o != u && u.referralCodeGiven.equalsIgnoreCase(o.referralCode))
                    .findFirst().ifPresent(referrer -> {
                        u.referredBy = referrer.id;
                        referrer.balance += Double.parseDouble(c.referral.get("referr_bonus"));
                        u.balance += Double.parseDouble(c.referral.get("referred_bonus"));
                    });
        }
        return u;
    }

    User userByPhone(String phone, String referralCode, Catalogue c) {
        Integer id = userByPhone.get(phoneKey(phone));
        if (id != null) {
            return users.get(id);
        }
        User u = newUser(referralCode, c);
        u.phone = phone;
        userByPhone.put(phoneKey(phone), u.id);
        return u;
    }

    User userByAccount(String provider, String accountId, String referralCode, Catalogue c) {
        String key = provider.toLowerCase() + ":" + accountId;
        Integer id = userByAccount.get(key);
        if (id != null) {
            return users.get(id);
        }
        User u = newUser(referralCode, c);
        u.provider = provider.toLowerCase();
        u.providerId = accountId;
        userByAccount.put(key, u.id);
        return u;
    }

    Token issueToken(int userId) {
        Token t = new Token();
        t.access = randomHex(24);
        t.refresh = randomHex(24);
        t.userId = userId;
        t.expiresAt = System.currentTimeMillis() + tokenLifetimeSeconds * 1000;
        byAccess.put(t.access, t);
        byRefresh.put(t.refresh, t);
        return t;
    }

    /** A refresh token is good once: it gives a new pair (the old access token lives out its time). */
    Token refresh(String refreshToken) {
        Token old = byRefresh.remove(refreshToken);
        return old == null ? null : issueToken(old.userId);
    }

    Playlist newPlaylist(int userId, String name, String type) {
        Playlist p = new Playlist();
        p.id = nextPlaylist++;
        p.userId = userId;
        p.name = name;
        p.type = type;
        playlists.put(p.id, p);
        return p;
    }

    Order newOrder(int userId, String type, String currency) {
        Order o = new Order();
        o.id = nextOrder++;
        o.userId = userId;
        o.type = type;
        o.currency = currency;
        o.created = now();
        o.statusCode = "PENDING";
        o.statusMsg = "Awaiting payment";
        orders.add(o);
        return o;
    }

    Order order(int id) {
        return orders.stream().filter(o -> o.id == id).findFirst().orElse(null);
    }

    Comment comment(int songId, String username, String photo, String text, String date) {
        Comment c = new Comment();
        c.id = nextComment++;
        c.songId = songId;
        c.username = username;
        c.photo = photo;
        c.comment = text;
        c.date = date;
        return c;
    }

    void played(User u, int songId) {
        views.merge(songId, 1, Integer::sum);
        if (u != null) {
            u.recent.remove(songId);
            u.recent.addFirst(songId);
            while (u.recent.size() > 20) {
                u.recent.removeLast();
            }
        }
    }
}
