/*
 * Stand-in for the app's backend, for local runs and tests: NOT the real server.
 * Builds the JSON objects the app reads (field names of pl.milerio.connection.model.*) from the
 * stored state, as seen by one user.
 */
package pl.milerio.backend;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class Views {

    /** The languages the server knows: code, English name, native name. */
    static final String[][] LANGUAGES = {
            {"en", "English", "English"}, {"pl", "Polish", "Polski"}, {"de", "German", "Deutsch"},
            {"es", "Spanish", "Español"}, {"fr", "French", "Français"}, {"it", "Italian", "Italiano"},
            {"pt", "Portuguese", "Português"}, {"ru", "Russian", "Русский"}, {"uk", "Ukrainian", "Українська"},
            {"cs", "Czech", "Čeština"}, {"sk", "Slovak", "Slovenčina"}, {"nl", "Dutch", "Nederlands"},
            {"sv", "Swedish", "Svenska"}, {"no", "Norwegian", "Norsk"}, {"da", "Danish", "Dansk"},
            {"fi", "Finnish", "Suomi"}, {"hu", "Hungarian", "Magyar"}, {"tr", "Turkish", "Türkçe"},
            {"el", "Greek", "Ελληνικά"}, {"ja", "Japanese", "日本語"}, {"zh", "Chinese", "中文"},
            {"ko", "Korean", "한국어"}, {"ar", "Arabic", "العربية"}, {"la", "Latin", "Latina"},
    };

    private final Store store;
    /** The server's API address (BackendServer.getBaseUrl), set when it starts; audio links are made from it. */
    String apiBase = "";

    Views(Store store) {
        this.store = store;
    }

    /** A JSON object from alternating keys and values; null values are left out by Gson. */
    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /**
     * A plain ArrayList: Gson 2.8.6 cannot reflect on the JDK's private list classes
     * (Collections.singletonList, Arrays.asList, subList views) on current JDKs.
     */
    @SafeVarargs
    static <T> List<T> listOf(T... xs) {
        return new ArrayList<>(java.util.Arrays.asList(xs));
    }

    /** ListContainerModel: items and count. */
    static Map<String, Object> list(Collection<?> items) {
        return obj("items", items, "count", items.size());
    }

    Map<String, Object> token(Store.Token t, boolean newAccount) {
        return obj("token", t.token, "uuid", t.uuid, "expires", t.expires, "newAccount", newAccount);
    }

    /** PremiumModel. No one is ever granted premium here: the account always reads as unpaid. */
    Map<String, Object> premium(Store.User u) {
        int today = store.answersPerDay(u.id, 1).get(0);
        return obj("username", u.username, "language", u.language, "interface", u.interfaceLang,
                "valid", false, "school", false, "promotion", false,
                "coursesToSelect", u.coursesToSelect, "drops", today, "dropsOk", today > 0,
                "flashcards", store.cards.size());
    }

    Map<String, Object> profile(Store.User u, int flashcardLimit) {
        return obj("username", u.username, "email", u.email, "image", u.image, "language", u.language, "premium", false,
                "flashcardsCount", store.countOwnedCards(u.id), "flashcardsLimit", flashcardLimit,
                "following", 0, "followers", 0, "drops", store.answersSince(u.id, 1),
                "aku", store.answersPerDay(u.id, 7), "grit", store.answersPerDay(u.id, 30),
                "languageMotivation", u.motivation);
    }

    Map<String, Object> userSummary(Store.User u) {
        return obj("id", u.id, "username", u.username, "name", u.username, "image", u.image);
    }

    Map<String, Object> userDetail(Store.User viewer, Store.User u) {
        List<Object> sets = new ArrayList<>();
        for (Store.Lesson l : store.lessons.values()) {
            if (l.ownerId == u.id && store.canSee(viewer, l)) sets.add(lesson(viewer, l, false));
        }
        return obj("id", u.id, "name", u.username, "username", u.username, "image", u.image, "sets", sets,
                "allDays", store.learningDays(u.id, 0), "drops", store.answersSince(u.id, 0),
                "tags", new ArrayList<>());
    }

    Map<String, Object> author(Store.User u) {
        return u == null ? null : obj("id", u.id, "name", u.username, "rank", 0, "create", u.created,
                "lastvisit", u.lastVisit, "lastModified", u.created);
    }

    List<Object> languages() {
        List<Object> out = new ArrayList<>();
        for (int i = 0; i < LANGUAGES.length; i++) {
            String code = LANGUAGES[i][0];
            int sets = 0;
            for (Store.Lesson l : store.lessons.values()) {
                if (!l.priv && (code.equals(l.qLang) || code.equals(l.aLang))) sets++;
            }
            out.add(obj("id", i + 1, "code", code, "name", LANGUAGES[i][1], "nameNative", LANGUAGES[i][2],
                    "available", true, "popular", sets > 0, "sets", sets));
        }
        return out;
    }

    static boolean knownLanguage(String code) {
        for (String[] l : LANGUAGES) if (l[0].equals(code)) return true;
        return false;
    }

    /**
     * FolderModel with the learning counters of its owner. The counters cover the cards it can learn;
     * for a trial that is the trial part (allCount), while total counts the whole course. remaining
     * is the cards still to learn (not yet started, as folders/{id}/new lists them).
     */
    Map<String, Object> folder(Store.Folder f) {
        int uid = f.ownerId;
        List<Store.Card> all = store.cardsOf(f);
        int started = 0;
        for (Store.Card c : all) {
            Store.Progress p = store.progressOf(uid).get(c.id);
            if (p != null && p.started) started++;
        }
        int startedToday = store.startedToday(uid, f);
        int remainingToday = store.remainingToday(uid, f).size();
        int newToday = remainingToday - store.dueCards(uid, f).size(); // today's new cards, part of remainingToday
        Store.Course course = f.courseId == null ? null : store.courses.get(f.courseId);
        return obj("id", f.id, "name", f.name, "courseId", f.courseId,
                "folder", f.courseId == null && !f.mySets, "type", f.mySets ? "MY_SETS" : null,
                "hidden", f.hidden, "pin", f.pin, "rand", f.rand, "motivation", f.motivation,
                "new", f.newPerDay, "newToday", newToday, "newDone", startedToday >= f.newPerDay,
                "allCount", all.size(), "total", store.allCardsOf(f).size(), "inLearning", started,
                "remaining", store.newCards(uid, f).size(), "remainingToday", remainingToday,
                "hardCount", store.hardCards(uid, f).size(), "done", remainingToday == 0,
                "setCount", f.lessonIds.size(), "lastModified", f.modified,
                "free", course == null || course.free, "trial", f.trial, "canDelete", !f.mySets, "mp3", spoken(all));
    }

    /** LessonModel; cards included only for the detail view. */
    Map<String, Object> lesson(Store.User viewer, Store.Lesson l, boolean withCards) {
        boolean access = store.canSee(viewer, l) && (l.courseId == null || courseAccess(viewer, l.courseId));
        List<Object> inFolders = new ArrayList<>();
        int remaining = 0, hard = 0;
        if (viewer != null) {
            for (Store.Folder f : store.foldersOf(viewer.id)) {
                if (f.lessonIds.contains(l.id)) inFolders.add(obj("id", f.id, "name", f.name, "type", f.mySets ? "MY_SETS" : null));
            }
            for (Long id : l.cardIds) {
                Store.Progress p = store.progressOf(viewer.id).get(id);
                if (p == null || !p.started && p.status != 1) remaining++; // the cards sets/{id}/new serves
                if (p != null && p.hard) hard++;
            }
        }
        Map<String, Object> m = obj("id", l.id, "name", l.name, "shortName", l.name,
                "q_lang", l.qLang, "a_lang", l.aLang, "private", l.priv,
                "flashcardsCount", l.cardIds.size(), "all", l.cardIds.size(), "remaining", remaining, "hard", hard,
                "access", access, "canEdit", viewer != null && viewer.id == l.ownerId, "restricted", !access,
                "fromPackage", l.courseId, "author", author(store.users.get(l.ownerId)), "folders", inFolders,
                "demo", false, "mp3", spoken(store.cardsOf(l)));
        m.put("url", "/" + l.name.toLowerCase().replaceAll("[^a-z0-9]+", "-") + "-flashcards-" + l.id); // page link, shared by the app
        if (withCards && access) {
            List<Object> cards = new ArrayList<>();
            for (Store.Card c : store.cardsOf(l)) cards.add(card(viewer, c));
            m.put("flashcards", cards);
        }
        return m;
    }

    boolean courseAccess(Store.User viewer, int courseId) {
        Store.Course c = store.courses.get(courseId);
        return c != null && c.free;
    }

    private Map<String, Object> page(Store.Card c, String side, Store.Side s, String lang, boolean nativeLang) {
        List<String> examples = s.example == null || s.example.isEmpty() ? new ArrayList<>() : listOf(s.example);
        return obj("text", s.text, "image", s.image, "hint", s.hint, "examples", examples,
                "audioText", audioUrl(c, side + "-text", s.text), "audioExample", audioUrl(c, side + "-example", s.example),
                "meta", obj("lang", lang, "nativeLanguage", nativeLang));
    }

    /** Whether audio is served for any of these cards (ContentRoutes speaks every side's text). */
    private static boolean spoken(List<Store.Card> cs) {
        for (Store.Card c : cs) if (c.q.text != null || c.a.text != null) return true;
        return false;
    }

    /** Address of the spoken form of a text (served by ContentRoutes), or null when there is no text. */
    private String audioUrl(Store.Card c, String part, String text) {
        return text == null ? null : apiBase + "audio-" + c.id + "-" + part + ".wav";
    }

    /** FlashcardModel with the viewer's learning state. */
    Map<String, Object> card(Store.User viewer, Store.Card c) {
        Store.Lesson l = store.lessons.get(c.lessonId);
        Store.Progress p = viewer == null ? null : store.progressOf(viewer.id).get(c.id);
        if (p == null) p = new Store.Progress();
        long now = System.currentTimeMillis();
        int goodInterval = p.interval == 0 ? 1 : p.interval * 2;
        boolean doneToday = Store.isToday(p.last) && p.next != null && p.next.getTime() > now;
        return obj("id", c.id, "lastModified", c.modified,
                "question", page(c, "q", c.q, l.qLang, false), "answers", listOf(page(c, "a", c.a, l.aLang, true)),
                "new", !p.started, "hard", p.hard, "last", p.last, "next", p.next, "start", p.start,
                "count", p.count, "good", p.good, "interval", p.interval,
                "ifGood", new Date(now + goodInterval * Store.DAY), "ifWrong", new Date(now),
                "from", l.name, "fromid", l.id, "canEdit", viewer != null && viewer.id == l.ownerId,
                "doneToday", doneToday, "status", p.status, "image", c.q.image != null ? c.q.image : c.a.image);
    }

    List<Object> cards(Store.User viewer, Collection<Store.Card> cs) {
        List<Object> out = new ArrayList<>();
        for (Store.Card c : cs) out.add(card(viewer, c));
        return out;
    }

    /** CourseModel; a restricted course also names its shop item (jnId), prices and the size of its trial part. */
    Map<String, Object> course(Store.User viewer, Store.Course c, boolean withSets) {
        int cardCount = 0;
        List<Object> sets = new ArrayList<>();
        for (Integer id : c.lessonIds) {
            Store.Lesson l = store.lessons.get(id);
            cardCount += l.cardIds.size();
            if (withSets) sets.add(lesson(viewer, l, false));
        }
        boolean inFolder = false;
        if (viewer != null) {
            for (Store.Folder f : store.foldersOf(viewer.id)) inFolder |= Integer.valueOf(c.id).equals(f.courseId);
        }
        List<Object> prices = new ArrayList<>();
        for (Object[] p : AccountRoutes.coursePrices(c)) prices.add(AccountRoutes.price(p));
        List<String> desc = c.desc == null ? new ArrayList<>() : listOf(c.desc.split("\n"));
        Map<String, Object> m = obj("id", c.id, "type", "package", "name", c.name, "descText", c.desc, "desc", desc, "learnLang", c.learnLang,
                "nativeLang", c.nativeLang, "access", c.free, "forever", c.free, "restricted", !c.free,
                "inFolder", inFolder, "flashcardsCount", cardCount, "lessonsCount", c.lessonIds.size(),
                "jnId", c.free ? null : AccountRoutes.COURSE_ITEMS + c.id,
                "trialCount", c.free ? 0 : Math.min(Store.TRIAL_CARDS, cardCount), "prices", prices);
        if (withSets) m.put("sets", sets);
        return m;
    }
}
