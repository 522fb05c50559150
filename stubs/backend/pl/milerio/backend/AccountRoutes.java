/*
 * Stand-in for the app's backend, for local runs and tests: NOT the real server.
 * Account endpoints: registration, guest accounts, tokens, profile and settings, languages,
 * premium and payments (always unpaid), reports, ranking, badges and release notes.
 */
package pl.milerio.backend;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static pl.milerio.backend.Views.list;
import static pl.milerio.backend.Views.listOf;
import static pl.milerio.backend.Views.obj;

class AccountRoutes {

    private static final Pattern ACCEPT_LANG = Pattern.compile("-lang\\.([a-z]{2,3})\\+json");
    private static final Pattern ACCEPT_APP = Pattern.compile("-app([0-9.]+)");

    /** Badges: name, description, what is counted (answers or learning days) and how many earn it. */
    static final Object[][] BADGES = {
            {"First answer", "You answered your first flashcard.", "answers", 1},
            {"Hundred answers", "You answered 100 flashcards.", "answers", 100},
            {"Three days", "You learned on 3 different days.", "days", 3},
            {"Week of learning", "You learned on 7 different days.", "days", 7},
    };

    private final Store store;
    private final Views views;
    /** Flashcards an account without premium may create. */
    static final int FLASHCARD_LIMIT = 500;

    /** The prices of the premium offer: id, type, period, payment system, amount in hundredths, currency. */
    static final Object[][] PREMIUM_PRICES = {
            {1, "SUBSCRIPTION", "month", "gplay", 2900, "PLN"}, {2, "SUBSCRIPTION", "year", "gplay", 9900, "PLN"},
            {3, "LIFETIME", "forever", "gplay", 19900, "PLN"}, {4, "LIFETIME", "forever", "payu", 19900, "PLN"},
            {5, "LIFETIME", "forever", "paypal", 4999, "EUR"},
    };
    /**
     * A restricted Pro course is shop item COURSE_ITEMS + its id, sold for life at these prices (type,
     * period, payment system, amount in hundredths, currency); a price's id is 10 * item + its row.
     */
    static final int COURSE_ITEMS = 1000;
    static final Object[][] COURSE_PRICES = {{"LIFETIME", "forever", "payu", 9900, "PLN"}, {"LIFETIME", "forever", "paypal", 2499, "EUR"}};

    AccountRoutes(Store store, Views views) {
        this.store = store;
        this.views = views;
    }

    void register(BackendServer s) {
        s.route("POST", "auth/tokens", this::signIn);
        s.route("POST", "auth/google", r -> socialSignIn("Google"));
        s.route("POST", "auth/facebook", r -> socialSignIn("Facebook"));
        s.route("POST", "users", this::registerUser);
        s.route("POST", "users/guest", this::createGuest);
        s.route("POST", "users/recovery", this::recovery);
        s.route("GET", "users/suggest", r -> obj("username", freeUsername(r.required("email"))));
        s.route("GET", "users", this::searchUsers);
        s.route("GET", "users/my", r -> views.profile(r.user(), FLASHCARD_LIMIT));
        s.route("POST", "users/my/put", this::updateUser);
        s.action("POST", "users/my/delete", r -> store.deleteUser(r.user()));
        s.route("GET", "users/myDrops", this::drops);
        s.route("GET", "users/my/badges", this::badges);
        s.route("GET", "badge-{}.png", r -> new BackendServer.Raw("image/png", badgeImage(r.pathInt(0))));
        s.route("GET", "users/{}", r -> {
            Store.User u = store.users.get(r.pathInt(0));
            if (u == null) throw new HttpError(404, "not_found", "No such user");
            return views.userDetail(r.user(), u);
        });
        s.action("POST", "firebase", r -> r.user().firebase = r.required("token"));
        s.action("POST", "langs/motivation/put", r -> r.user().motivation.put(r.required("lang"), r.str("motivation")));
        s.route("GET", "data/langs", r -> views.languages());
        s.route("GET", "sets/langs", this::defaultLanguages);
        s.route("GET", "extra/langAndLevel", r -> r.user().langAndLevel);
        s.action("POST", "extra/langAndLevel", r -> r.user().langAndLevel.putAll(r.form));
        s.route("GET", "premium", r -> views.premium(r.user()));
        // the premium offer (shop item 1) is listed with its prices, but it cannot be paid for here
        s.route("GET", "premiums", r -> list(listOf(obj("id", 1, "jnId", 1, "name", "Premium", "descText", "All Pro courses",
                "descList", new ArrayList<>(), "promoEnabled", false, "forever", false, "subscription", false))));
        s.route("POST", "premium/select", this::selectPremiums);
        s.route("GET", "payu/prices", r -> prices());
        s.route("POST", "payu", this::noPayments);
        s.route("POST", "paypal", this::noPayments);
        s.route("POST", "gplay/buy", this::noPayments);
        s.route("POST", "gplay/subscription", this::noPayments);
        s.route("POST", "codes", r -> {
            r.user();
            store.codesSent.add(r.required("code"));
            throw new HttpError(400, "invalid_code", "Unknown code");
        });
        s.route("POST", "errors", r -> report(store, r, null));
        s.route("GET", "days/ranking", this::ranking);
        s.route("GET", "data/whatsNew", this::whatsNew);
    }

    /** Takes the courses in ids ("[3,5]") into the caller's premium, one of its free slots each. */
    private Object selectPremiums(Req r) {
        Store.User u = r.user();
        List<Integer> ids = new ArrayList<>();
        try {
            for (com.google.gson.JsonElement e : com.google.gson.JsonParser.parseString(r.required("ids")).getAsJsonArray()) ids.add(e.getAsInt());
        } catch (RuntimeException e) {
            throw new HttpError(400, "invalid_ids", "ids must be a JSON list of course ids");
        }
        for (Integer id : ids) {
            if (!store.courses.containsKey(id)) throw new HttpError(404, "not_found", "No such course " + id);
        }
        if (ids.size() > u.coursesToSelect) throw new HttpError(400, "no_premium", "No premium courses left to select");
        u.coursesToSelect -= ids.size();
        return "ok";
    }

    /** The interface language the app names in its Accept header ("...-lang.en+json"), else "en". */
    private static String clientLanguage(Req r) {
        String accept = r.ex.getRequestHeaders().getFirst("Accept");
        Matcher m = accept == null ? null : ACCEPT_LANG.matcher(accept);
        return m != null && m.find() ? m.group(1) : "en";
    }

    /**
     * Password sign-in. Sent with a guest's token (UserApi.mergeGuestLogin), the guest's data is
     * merged into the account signed in to.
     */
    private Object signIn(Req r) {
        Store.User u = store.findByLogin(r.str("login"));
        String password = r.str("password");
        if (u == null || password == null || !password.equals(u.password)) {
            throw new HttpError(401, "invalid_credentials", "Wrong login or password");
        }
        Store.User caller = r.userOrNull();
        if (caller != null && caller.guest && caller.id != u.id) store.mergeGuest(caller, u);
        if (r.str("firebase") != null) u.firebase = r.str("firebase");
        boolean first = !u.loggedInOnce;
        u.loggedInOnce = true;
        u.lastVisit = new Date();
        return views.token(store.issueToken(u, r.deviceUuid, r.bool("renew")), first);
    }

    /** The app's version in its Accept header ("...-app4.7.7-..."), or null. */
    private static String clientVersion(Req r) {
        String accept = r.ex.getRequestHeaders().getFirst("Accept");
        Matcher m = accept == null ? null : ACCEPT_APP.matcher(accept);
        return m != null && m.find() ? m.group(1) : null;
    }

    /** Compares dotted version numbers part by part ("4.10" is after "4.9"). */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.parseInt(i < x.length ? x[i] : "0") - Integer.parseInt(i < y.length ? y[i] : "0");
            if (d != 0) return d;
        }
        return 0;
    }

    /** whats-new.json: what the file is, and its notes (version, timestamp in seconds, lang, texts). */
    private static class WhatsNewFile {
        String about;
        List<Map<String, Object>> notes;
    }

    /**
     * The release notes of whats-new.json (beside this class) up to the caller's app version, in
     * the caller's interface language (the account's stored one, else its Accept header's), or in
     * English when none are written in it.
     */
    private Object whatsNew(Req r) {
        Store.User u = r.userOrNull();
        String version = clientVersion(r), lang = u != null && u.interfaceLang != null ? u.interfaceLang : clientLanguage(r);
        List<Map<String, Object>> notes;
        try (java.io.Reader in = new java.io.InputStreamReader(AccountRoutes.class.getResourceAsStream("whats-new.json"), StandardCharsets.UTF_8)) {
            notes = BackendServer.GSON.fromJson(in, WhatsNewFile.class).notes;
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
        notes.removeIf(n -> version != null && compareVersions((String) n.get("version"), version) > 0);
        boolean inLang = notes.stream().anyMatch(n -> lang.equals(n.get("lang")));
        notes.removeIf(n -> !(inLang ? lang : "en").equals(n.get("lang")));
        for (Map<String, Object> n : notes) {
            n.remove("lang");
            n.put("timestamp", ((Number) n.get("timestamp")).intValue());
        }
        return notes;
    }

    /** Every badge with level 1 once the caller's answers (or learning days) reach its count, else 0. */
    private Object badges(Req r) {
        Store.User u = r.user();
        List<Object> out = new ArrayList<>();
        for (int i = 0; i < BADGES.length; i++) {
            Object[] b = BADGES[i];
            int have = "answers".equals(b[2]) ? store.answersSince(u.id, 0) : store.learningDays(u.id, 0);
            out.add(obj("name", b[0], "desc", b[1], "image", views.apiBase + "badge-" + i + ".png", "level", have >= (int) b[3] ? 1 : 0));
        }
        return list(out);
    }

    /** A badge's picture: a plain disc, one colour per badge (PNG, 96 px). */
    static byte[] badgeImage(int i) throws java.io.IOException {
        if (i >= BADGES.length) throw new HttpError(404, "not_found", "No such badge");
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(96, 96, java.awt.image.BufferedImage.TYPE_INT_ARGB);
        java.awt.Graphics2D g = img.createGraphics();
        g.setColor(new java.awt.Color(new int[]{0xE6A100, 0x2E7D32, 0x1565C0, 0x6A1B9A}[i % 4]));
        g.fillOval(0, 0, 96, 96);
        g.dispose();
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** Google and Facebook access tokens cannot be checked without those services. */
    private Object socialSignIn(String provider) {
        throw new HttpError(401, "provider_unavailable", provider + " sign-in is not available on this server");
    }

    private Object registerUser(Req r) {
        String username = r.required("username").trim();
        String email = r.required("email").trim();
        String password = r.required("password");
        if (!r.bool("acceptTerms")) throw new HttpError(400, "terms_not_accepted", "Terms must be accepted");
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new HttpError(400, "invalid_email", "Invalid e-mail");
        if (store.findByLogin(username) != null) throw new HttpError(400, "username_taken", "Username already taken");
        if (store.findByLogin(email) != null) throw new HttpError(400, "email_taken", "E-mail already registered");
        Store.User u = store.createUser(username, email, password, false, clientLanguage(r));
        return obj("id", u.id);
    }

    private Object createGuest(Req r) {
        int n = store.users.size() + 1;
        while (store.findByLogin("guest" + n) != null) n++;
        String password = store.randomHex(12);
        Store.User u = store.createUser("guest" + n, null, password, true, clientLanguage(r));
        return obj("id", u.id, "username", u.username, "password", password);
    }

    private Object recovery(Req r) {
        Store.User u = store.findByLogin(r.required("username"));
        if (u == null || u.guest) throw new HttpError(404, "user_not_found", "No such user");
        store.recoveryRequests.put(store.randomHex(16), u.id); // no mail is sent from this server
        return null;
    }

    private String freeUsername(String email) {
        String base = email.split("@")[0].replaceAll("[^A-Za-z0-9_.]", "");
        if (base.isEmpty()) base = "user";
        String name = base;
        for (int i = 1; store.findByLogin(name) != null; i++) name = base + i;
        return name;
    }

    private Object searchUsers(Req r) {
        r.user();
        String q = r.str("username") == null ? "" : r.str("username").toLowerCase();
        int limit = r.integer("limit", 20);
        List<Object> out = new ArrayList<>();
        for (Store.User u : store.users.values()) {
            if (!u.guest && u.username.toLowerCase().contains(q) && out.size() < limit) out.add(views.userSummary(u));
        }
        return list(out);
    }

    private Object updateUser(Req r) {
        Store.User u = r.user();
        String username = r.str("username"), email = r.str("email");
        if (username != null && !username.equals(u.username)) {
            Store.User other = store.findByLogin(username);
            if (other != null && other != u) throw new HttpError(400, "username_taken", "Username already taken");
            u.username = username;
        }
        if (email != null && !email.equals(u.email)) {
            Store.User other = store.findByLogin(email);
            if (other != null && other != u) throw new HttpError(400, "email_taken", "E-mail already registered");
            u.email = email;
        }
        if (r.str("image") != null) u.image = r.str("image");
        if (r.str("language") != null) u.language = r.str("language");
        if (r.str("interface") != null) u.interfaceLang = r.str("interface");
        return null;
    }

    private Object drops(Req r) {
        Store.User u = r.user();
        List<Integer> days = store.answersPerDay(u.id, 365);
        int today = days.get(0);
        int rank = 1;
        for (Store.User o : store.users.values()) if (store.answersPerDay(o.id, 1).get(0) > today) rank++;
        return obj("drops", today, "dropsMax", Collections.max(days), "dropsRank", rank, "dropsOk", today > 0);
    }

    /** Set languages of the caller's latest set, else the caller's own language as answer side. */
    private Object defaultLanguages(Req r) {
        Store.User u = r.user();
        Store.Lesson latest = null;
        for (Store.Lesson l : store.lessons.values()) if (l.ownerId == u.id) latest = l;
        return latest != null ? obj("q_lang", latest.qLang, "a_lang", latest.aLang) : obj("a_lang", u.language);
    }

    /** PricesContainerModel: the prices of the premium offer and of each restricted course, and which shop item (jnId) each belongs to. */
    private Object prices() {
        List<Object> prices = new ArrayList<>(), items = new ArrayList<>();
        for (Object[] p : PREMIUM_PRICES) {
            prices.add(price(p));
            items.add(obj("jnId", 1, "priceId", p[0]));
        }
        for (Store.Course c : store.courses.values()) {
            for (Object[] p : coursePrices(c)) {
                prices.add(price(p));
                items.add(obj("jnId", COURSE_ITEMS + c.id, "priceId", p[0]));
            }
        }
        return obj("prices", prices, "items", items);
    }

    /** PriceModel from a row of PREMIUM_PRICES or coursePrices. */
    static Object price(Object[] p) {
        return obj("id", p[0], "type", p[1], "period", p[2], "system", p[3], "price", p[4], "currency", p[5]);
    }

    /** The price rows of a course, with their ids (as in PREMIUM_PRICES); none for a free course. */
    static List<Object[]> coursePrices(Store.Course c) {
        List<Object[]> out = new ArrayList<>();
        for (int i = 0; !c.free && i < COURSE_PRICES.length; i++) {
            Object[] p = COURSE_PRICES[i];
            out.add(new Object[]{10 * (COURSE_ITEMS + c.id) + i, p[0], p[1], p[2], p[3], p[4]});
        }
        return out;
    }

    private Object noPayments(Req r) {
        r.user();
        throw new HttpError(400, "payment_unavailable", "Payments cannot be made or verified on this server");
    }

    /** Stores an error report (also used for flashcard errors) and returns its id. */
    static Object report(Store store, Req r, Long cardId) {
        Store.Report rep = new Store.Report();
        rep.id = store.newId();
        Store.User u = r.userOrNull();
        rep.userId = u == null ? 0 : u.id;
        rep.cardId = cardId;
        rep.text = r.str("text");
        rep.type = r.str("type");
        rep.technical = r.str("technical");
        if (rep.text == null && rep.technical == null) throw new HttpError(400, "missing_text", "Nothing to report");
        store.reports.add(rep);
        return obj("id", rep.id);
    }

    /** Users ranked by learning days, then answers: today, in the last 7 days, and ever. */
    private Object ranking(Req r) {
        Store.User me = r.user();
        return obj("day", places(me, 1), "week", places(me, 7), "all", places(me, 0));
    }

    private List<Object> places(Store.User me, int days) {
        List<Store.User> us = new ArrayList<>();
        for (Store.User u : store.users.values()) if (store.answersSince(u.id, days) > 0 || u == me) us.add(u);
        us.sort(Comparator.comparingInt((Store.User u) -> -store.learningDays(u.id, days))
                .thenComparingInt(u -> -store.answersSince(u.id, days)));
        List<Object> out = new ArrayList<>();
        for (int i = 0; i < us.size(); i++) {
            Store.User u = us.get(i);
            out.add(obj("place", i + 1, "id", u.id, "username", u.username, "name", u.username, "image", u.image,
                    "days", store.learningDays(u.id, days), "drops", store.answersSince(u.id, days), "me", u == me));
        }
        return out;
    }
}
