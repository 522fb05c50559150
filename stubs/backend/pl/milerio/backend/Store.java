/*
 * Stand-in for the app's backend, for local runs and tests: NOT the real server.
 * In-memory state of the stand-in server: accounts, tokens, folders, sets, flashcards, per-user
 * learning progress, answers, images and reports. All access goes through one lock (the Store
 * instance), taken by BackendServer around every request.
 */
package pl.milerio.backend;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Store {

    static final long DAY = 24L * 3600 * 1000;
    /** The trial part of a restricted course: its first TRIAL_CARDS flashcards, in lesson order. */
    static final int TRIAL_CARDS = 2;

    public static class User {
        int id;
        String username, email, password, language, interfaceLang, image, firebase;
        boolean guest, loggedInOnce;
        /** Courses the account may still take into its premium; no account is granted any here. */
        int coursesToSelect;
        Date created = new Date(), lastVisit;
        final Map<String, String> langAndLevel = new LinkedHashMap<>();
        final Map<String, String> motivation = new LinkedHashMap<>();
    }

    public static class Token { String token, uuid; int userId; long expires; /* epoch seconds */ }

    /** One side of a flashcard. */
    public static class Side { String text, example, hint, image; }

    public static class Card {
        long id;
        int lessonId;
        Side q = new Side(), a = new Side();
        Date modified = new Date();
    }

    public static class Lesson {
        int id, ownerId;
        String name, qLang, aLang;
        boolean priv;
        Integer courseId;
        final List<Long> cardIds = new ArrayList<>();
        Date created = new Date(), modified = new Date();
    }

    public static class Folder {
        int id, ownerId;
        String name, motivation;
        boolean mySets, hidden, pin, rand;
        /** A restricted course joined without premium: only its trial part can be learned. */
        boolean trial;
        int newPerDay = 10;
        Integer courseId;
        final List<Integer> lessonIds = new ArrayList<>();
        Date modified = new Date();
    }

    /** A professional course ("package"); only added through {@link #addCourse}. */
    public static class Course {
        int id;
        String name, desc, learnLang, nativeLang;
        boolean free;
        final List<Integer> lessonIds = new ArrayList<>();
    }

    /** Learning state of one card for one user. */
    public static class Progress {
        boolean started, hard;
        int count, good, interval, status;
        Date start, last, next;
    }

    public static class Answer { int userId, note; long cardId, time, thinking; String mode, where; }

    public static class Image { String id, contentType; byte[] data; int ownerId; }

    public static class Report {
        int id, userId;
        Long cardId;
        String text, type, technical;
        Date when = new Date();
    }

    final Map<Integer, User> users = new LinkedHashMap<>();
    final Map<String, Token> tokens = new HashMap<>();
    final Map<Integer, Lesson> lessons = new LinkedHashMap<>();
    final Map<Long, Card> cards = new LinkedHashMap<>();
    final Map<Integer, Folder> folders = new LinkedHashMap<>();
    final Map<Integer, Course> courses = new LinkedHashMap<>();
    final Map<Integer, Map<Long, Progress>> progress = new HashMap<>();
    final List<Answer> answers = new ArrayList<>();
    final Map<String, Image> images = new HashMap<>();
    final List<Report> reports = new ArrayList<>();
    /** Premium codes sent to the codes route (all refused: no code exists here). */
    final List<String> codesSent = new ArrayList<>();
    final Map<String, Integer> recoveryRequests = new HashMap<>();
    private int nextId = 1;
    private final SecureRandom random = new SecureRandom();
    final long tokenLifetimeSeconds;

    public Store(long tokenLifetimeSeconds) {
        this.tokenLifetimeSeconds = tokenLifetimeSeconds;
    }

    int newId() {
        return nextId++;
    }

    String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    // ---- accounts ----

    User createUser(String username, String email, String password, boolean guest, String lang) {
        User u = new User();
        u.id = newId();
        u.username = username;
        u.email = email;
        u.password = password;
        u.guest = guest;
        u.language = lang;
        u.interfaceLang = lang;
        users.put(u.id, u);
        Folder mine = new Folder();
        mine.id = newId();
        mine.ownerId = u.id;
        mine.name = "My sets";
        mine.mySets = true;
        folders.put(mine.id, mine);
        return u;
    }

    User findByLogin(String login) {
        if (login == null) return null;
        for (User u : users.values()) {
            if (login.equalsIgnoreCase(u.username) || login.equalsIgnoreCase(u.email)) return u;
        }
        return null;
    }

    Token issueToken(User u, String uuid, boolean renew) {
        long now = System.currentTimeMillis() / 1000;
        if (!renew) {
            for (Token t : tokens.values()) {
                if (t.userId == u.id && t.expires > now && (uuid == null || uuid.equals(t.uuid))) return t;
            }
        }
        Token t = new Token();
        t.token = randomHex(20);
        t.userId = u.id;
        t.uuid = uuid;
        t.expires = now + tokenLifetimeSeconds;
        tokens.put(t.token, t);
        return t;
    }

    User userForToken(String token) {
        Token t = token == null ? null : tokens.get(token);
        if (t == null || t.expires <= System.currentTimeMillis() / 1000) return null;
        return users.get(t.userId);
    }

    /** Moves everything a guest made or learned to another account and removes the guest. */
    void mergeGuest(User guest, User into) {
        for (Lesson l : lessons.values()) if (l.ownerId == guest.id) l.ownerId = into.id;
        Folder target = mySetsFolder(into.id);
        for (Folder f : new ArrayList<>(folders.values())) {
            if (f.ownerId != guest.id) continue;
            if (f.mySets) {
                for (Integer id : f.lessonIds) if (!target.lessonIds.contains(id)) target.lessonIds.add(id);
                folders.remove(f.id);
            } else {
                f.ownerId = into.id;
            }
        }
        Map<Long, Progress> from = progress.remove(guest.id);
        if (from != null) {
            Map<Long, Progress> to = progressOf(into.id);
            for (Map.Entry<Long, Progress> e : from.entrySet()) to.putIfAbsent(e.getKey(), e.getValue());
        }
        for (Answer a : answers) if (a.userId == guest.id) a.userId = into.id;
        for (Image i : images.values()) if (i.ownerId == guest.id) i.ownerId = into.id;
        into.langAndLevel.putAll(guest.langAndLevel);
        removeUserOnly(guest);
    }

    void deleteUser(User u) {
        for (Iterator<Lesson> it = lessons.values().iterator(); it.hasNext(); ) {
            Lesson l = it.next();
            if (l.ownerId != u.id) continue;
            for (Long c : l.cardIds) cards.remove(c);
            for (Folder f : folders.values()) f.lessonIds.remove((Integer) l.id);
            it.remove();
        }
        folders.values().removeIf(f -> f.ownerId == u.id);
        progress.remove(u.id);
        answers.removeIf(a -> a.userId == u.id);
        removeUserOnly(u);
    }

    private void removeUserOnly(User u) {
        users.remove(u.id);
        tokens.values().removeIf(t -> t.userId == u.id);
    }

    // ---- content ----

    Folder mySetsFolder(int userId) {
        for (Folder f : folders.values()) if (f.ownerId == userId && f.mySets) return f;
        return null;
    }

    List<Folder> foldersOf(int userId) {
        List<Folder> out = new ArrayList<>();
        for (Folder f : folders.values()) if (f.ownerId == userId) out.add(f);
        return out;
    }

    boolean canSee(User u, Lesson l) {
        return !l.priv || (u != null && u.id == l.ownerId);
    }

    /** Whether a report with this text was stored. For tests. */
    public synchronized boolean hasReport(String text) {
        for (Report r : reports) if (text.equals(r.text)) return true;
        return false;
    }

    /** Whether this premium code was sent. For tests. */
    public synchronized boolean wasCodeSent(String code) {
        return codesSent.contains(code);
    }

    /** Adds a professional course with its sets (owned by nobody, public). For tests and demos. */
    public synchronized int addCourse(String name, String desc, String learnLang, String nativeLang, boolean free,
                                      Map<String, List<String[]>> setsWithQaPairs) {
        Course c = new Course();
        c.id = newId();
        c.name = name;
        c.desc = desc;
        c.learnLang = learnLang;
        c.nativeLang = nativeLang;
        c.free = free;
        for (Map.Entry<String, List<String[]>> e : setsWithQaPairs.entrySet()) {
            Lesson l = createLesson(0, e.getKey(), false, learnLang, nativeLang);
            l.courseId = c.id;
            addCards(l, e.getValue());
            c.lessonIds.add(l.id);
        }
        courses.put(c.id, c);
        return c.id;
    }

    /** seed.json (beside this class): the stand-in's own Pro courses, and public sets under fixed ids. */
    static class Seed {
        List<SeedCourse> courses;
        List<SeedSet> sets;
    }

    static class SeedCourse {
        String name, desc, learnLang, nativeLang;
        boolean free;
        Map<String, List<String[]>> sets;
    }

    static class SeedSet {
        int id;
        String name, qLang, aLang;
        List<String[]> cards;
    }

    /** Adds the content of seed.json: its courses take the first ids, its sets the ids it names. */
    synchronized void seed() throws IOException {
        Seed seed;
        try (Reader in = new InputStreamReader(Store.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8)) {
            seed = new Gson().fromJson(in, Seed.class);
        }
        for (SeedCourse c : seed.courses) addCourse(c.name, c.desc, c.learnLang, c.nativeLang, c.free, c.sets);
        for (SeedSet set : seed.sets) {
            Lesson l = createLesson(0, set.name, false, set.qLang, set.aLang);
            lessons.remove(l.id);
            l.id = set.id;
            lessons.put(l.id, l);
            addCards(l, set.cards);
        }
    }

    /** One flashcard per question and answer pair, in order. */
    private void addCards(Lesson l, List<String[]> qaPairs) {
        for (String[] qa : qaPairs) {
            Card card = createCard(l);
            card.q.text = qa[0];
            card.a.text = qa[1];
        }
    }

    Lesson createLesson(int ownerId, String name, boolean priv, String qLang, String aLang) {
        Lesson l = new Lesson();
        l.id = newId();
        l.ownerId = ownerId;
        l.name = name;
        l.priv = priv;
        l.qLang = qLang;
        l.aLang = aLang;
        lessons.put(l.id, l);
        return l;
    }

    Card createCard(Lesson l) {
        Card c = new Card();
        c.id = newId();
        c.lessonId = l.id;
        cards.put(c.id, c);
        l.cardIds.add(c.id);
        l.modified = new Date();
        return c;
    }

    void deleteCard(Card c) {
        cards.remove(c.id);
        Lesson l = lessons.get(c.lessonId);
        if (l != null) l.cardIds.remove(c.id);
        for (Map<Long, Progress> m : progress.values()) m.remove(c.id);
    }

    void deleteLesson(Lesson l) {
        for (Long c : new ArrayList<>(l.cardIds)) deleteCard(cards.get(c));
        lessons.remove(l.id);
        for (Folder f : folders.values()) f.lessonIds.remove((Integer) l.id);
    }

    List<Card> cardsOf(Lesson l) {
        List<Card> out = new ArrayList<>();
        for (Long id : l.cardIds) out.add(cards.get(id));
        return out;
    }

    /** The cards a folder's owner learns: all of its sets' cards, or for a trial only the trial part. */
    List<Card> cardsOf(Folder f) {
        List<Card> out = allCardsOf(f);
        return f.trial ? new ArrayList<>(out.subList(0, Math.min(TRIAL_CARDS, out.size()))) : out;
    }

    List<Card> allCardsOf(Folder f) {
        List<Card> out = new ArrayList<>();
        for (Integer id : f.lessonIds) {
            Lesson l = lessons.get(id);
            if (l != null) out.addAll(cardsOf(l));
        }
        return out;
    }

    int countOwnedCards(int userId) {
        int n = 0;
        for (Lesson l : lessons.values()) if (l.ownerId == userId) n += l.cardIds.size();
        return n;
    }

    // ---- learning ----

    Map<Long, Progress> progressOf(int userId) {
        return progress.computeIfAbsent(userId, k -> new HashMap<>());
    }

    Progress progress(int userId, long cardId) {
        return progressOf(userId).computeIfAbsent(cardId, k -> new Progress());
    }

    static long dayOf(long millis) {
        return millis / DAY; // days in UTC
    }

    static boolean isToday(Date d) {
        return d != null && dayOf(d.getTime()) == dayOf(System.currentTimeMillis());
    }

    /** Records one answer: 1 = known, 0 = not known. Doubles the interval on success, resets it on failure. */
    void recordAnswer(Answer a) {
        answers.add(a);
        Progress p = progress(a.userId, a.cardId);
        Date when = new Date(a.time > 0 ? a.time * 1000 : System.currentTimeMillis());
        if (!p.started) p.start = when;
        p.started = true;
        p.count++;
        if (a.note > 0) p.good++;
        p.interval = a.note > 0 ? (p.interval == 0 ? 1 : p.interval * 2) : 0;
        p.hard = a.note <= 0;
        p.last = when;
        p.next = new Date(when.getTime() + p.interval * DAY);
    }

    boolean isDue(Progress p, long now) {
        return p != null && p.started && p.status != 1 && p.next != null && p.next.getTime() <= now;
    }

    /** The cards of a list whose progress (a blank one when the card was never touched) passes the test. */
    List<Card> where(int userId, List<Card> cs, java.util.function.Predicate<Progress> test) {
        List<Card> out = new ArrayList<>();
        for (Card c : cs) if (test.test(progressOf(userId).getOrDefault(c.id, new Progress()))) out.add(c);
        return out;
    }

    /** Cards not yet started and not excluded (status 1), in folder order, shuffled if the folder says so. */
    List<Card> newCards(int userId, Folder f) {
        List<Card> out = where(userId, cardsOf(f), p -> !p.started && p.status != 1);
        if (f.rand) java.util.Collections.shuffle(out, new java.util.Random(userId * 31L + f.id + dayOf(System.currentTimeMillis())));
        return out;
    }

    int startedToday(int userId, Folder f) {
        return where(userId, cardsOf(f), p -> p.started && isToday(p.start)).size();
    }

    List<Card> dueCards(int userId, Folder f) {
        long now = System.currentTimeMillis();
        return where(userId, cardsOf(f), p -> isDue(p, now));
    }

    List<Card> hardCards(int userId, Folder f) {
        return where(userId, cardsOf(f), p -> p.started && p.hard && p.status != 1);
    }

    /** Due cards plus as many new cards as today's quota still allows. */
    List<Card> remainingToday(int userId, Folder f) {
        List<Card> out = dueCards(userId, f);
        int quota = Math.max(0, f.newPerDay - startedToday(userId, f));
        List<Card> fresh = newCards(userId, f);
        out.addAll(fresh.subList(0, Math.min(quota, fresh.size())));
        return out;
    }

    /** Answers per UTC day for the last {@code days} days, today first. */
    List<Integer> answersPerDay(int userId, int days) {
        long today = dayOf(System.currentTimeMillis());
        Integer[] counts = new Integer[days];
        java.util.Arrays.fill(counts, 0);
        for (Answer a : answers) {
            if (a.userId != userId) continue;
            long d = today - dayOf(a.time * 1000);
            if (d >= 0 && d < days) counts[(int) d]++;
        }
        return new ArrayList<>(java.util.Arrays.asList(counts));
    }

    /** The UTC days of a user's answers in the last {@code days} days (0 = all time), one entry per answer. */
    private List<Long> answerDays(int userId, int days) {
        long today = dayOf(System.currentTimeMillis());
        List<Long> out = new ArrayList<>();
        for (Answer a : answers) {
            long d = dayOf(a.time * 1000);
            if (a.userId == userId && (days == 0 || today - d < days)) out.add(d);
        }
        return out;
    }

    int answersSince(int userId, int days) {
        return answerDays(userId, days).size();
    }

    /** Days with at least one answer in the last {@code days} days (0 = all time). */
    int learningDays(int userId, int days) {
        return new java.util.HashSet<>(answerDays(userId, days)).size();
    }
}
