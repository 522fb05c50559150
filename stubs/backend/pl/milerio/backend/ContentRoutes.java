/*
 * Stand-in for the app's backend, for local runs and tests: NOT the real server.
 * Content endpoints: folders (courses of a user), sets (lessons), flashcards, answers, packages,
 * images, card audio, search, and the "enrich" helpers, which answer from the flashcards stored here.
 */
package pl.milerio.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static pl.milerio.backend.Views.list;
import static pl.milerio.backend.Views.obj;

class ContentRoutes {

    private final Store store;
    private final Views views;

    ContentRoutes(Store store, Views views) {
        this.store = store;
        this.views = views;
    }

    void register(BackendServer s) {
        // folders
        s.route("GET", "folders/my", r -> list(folderViews(r.user(), true)));
        s.route("GET", "folders", r -> {
            Store.User u = r.userOrNull(); // the No-Authentication variant names no user
            return obj("items", u == null ? new ArrayList<>() : folderViews(u, "all".equals(r.str("hidden"))));
        });
        s.route("POST", "folders", r -> {
            Store.Folder f = new Store.Folder();
            f.id = store.newId();
            f.ownerId = r.user().id;
            f.name = r.required("name");
            store.folders.put(f.id, f);
            return obj("id", f.id);
        });
        s.route("GET", "folders/widget", this::widget);
        s.route("GET", "folders/{}", r -> views.folder(ownFolder(r)));
        s.action("DELETE", "folders/{}", r -> {
            Store.Folder f = ownFolder(r);
            if (f.mySets) throw new HttpError(400, "cannot_delete", "This folder cannot be deleted");
            store.folders.remove(f.id);
        });
        s.route("POST", "folders/{}/put", this::updateFolder);
        s.action("POST", "folders/{}/reset", r -> {
            Store.Folder f = ownFolder(r);
            for (Store.Card c : store.cardsOf(f)) store.progressOf(f.ownerId).remove(c.id);
        });
        s.route("POST", "folders/{}/sets", r -> {
            Store.Folder f = ownFolder(r);
            Store.Lesson l = visibleLesson(r.user(), Integer.parseInt(r.required("id").trim()));
            if (!f.lessonIds.contains(l.id)) f.lessonIds.add(l.id);
            f.modified = new Date();
            return obj("id", l.id);
        });
        s.action("DELETE", "folders/{}/sets/{}", r -> {
            Store.Folder f = ownFolder(r);
            if (!f.lessonIds.remove((Integer) r.pathInt(1))) throw new HttpError(404, "not_found", "Set not in folder");
            f.modified = new Date();
        });
        s.route("GET", "folders/{}/sets", r -> {
            Store.Folder f = ownFolder(r);
            List<Object> open = new ArrayList<>(), restricted = new ArrayList<>();
            for (Integer id : f.lessonIds) {
                Map<String, Object> l = views.lesson(r.user(), store.lessons.get(id), false);
                (Boolean.TRUE.equals(l.get("access")) ? open : restricted).add(l);
            }
            return obj("publicLessons", open, "restrictedLessons", restricted);
        });
        s.route("GET", "folders/{}/all", r -> list(views.cards(r.user(), store.cardsOf(ownFolder(r)))));
        s.route("GET", "folders/{}/new", r -> list(views.cards(r.user(), store.newCards(r.user().id, ownFolder(r)))));
        s.route("GET", "folders/{}/hard", r -> list(views.cards(r.user(), store.hardCards(r.user().id, ownFolder(r)))));
        s.route("GET", "folders/{}/repetitions", r -> list(views.cards(r.user(), store.dueCards(r.user().id, ownFolder(r)))));
        s.route("GET", "folders/{}/remainingToday",
                r -> list(views.cards(r.user(), store.remainingToday(r.user().id, ownFolder(r)))));

        // sets
        s.route("GET", "sets/my", r -> {
            Store.User u = r.user();
            List<Object> out = new ArrayList<>();
            for (Store.Lesson l : store.lessons.values()) if (l.ownerId == u.id) out.add(views.lesson(u, l, false));
            return list(out);
        });
        s.route("GET", "sets", this::searchSets);
        s.route("POST", "sets", this::createSet);
        s.route("GET", "sets/{}", r -> views.lesson(r.userOrNull(), visibleLesson(r.userOrNull(), r.pathInt(0)), true));
        s.route("POST", "sets/{}/put", this::updateSet);
        s.action("DELETE", "sets/{}", r -> store.deleteLesson(ownLesson(r, r.pathInt(0))));
        s.route("GET", "sets/{}/all", r -> list(views.cards(r.user(), lessonCards(r, false, false))));
        s.route("GET", "sets/{}/new", r -> list(views.cards(r.user(), lessonCards(r, true, false))));
        s.route("GET", "sets/{}/hard", r -> list(views.cards(r.user(), lessonCards(r, false, true))));
        s.route("GET", "sets/{}/flashcards/suggest", this::suggestCards);
        s.route("POST", "sets/{}/flashcards", this::createCard);

        // flashcards
        s.route("GET", "flashcards/search", this::searchCards);
        s.route("POST", "flashcards/answers", this::answers);
        s.route("POST", "flashcards/order/put", this::order);
        s.route("GET", "flashcards/{}", r -> views.card(r.user(), visibleCard(r)));
        s.action("POST", "flashcards/{}/put", r -> {
            Store.Card c = ownCard(r);
            applySides(r, c);
            c.modified = new Date();
        });
        s.action("DELETE", "flashcards/{}", r -> store.deleteCard(ownCard(r)));
        s.action("POST", "flashcards/{}/status/put", r -> {
            Store.Card c = visibleCard(r);
            int status = r.integer("status", -1);
            if (status < 0 || status > 2) throw new HttpError(400, "invalid_status", "Status must be 0, 1 or 2");
            store.progress(r.user().id, c.id).status = status;
        });
        s.route("POST", "flashcards/{}/errors", r -> AccountRoutes.report(store, r, visibleCard(r).id));

        // packages (professional courses)
        s.route("GET", "packages", r -> {
            List<Object> out = new ArrayList<>();
            for (Store.Course c : store.courses.values()) out.add(views.course(r.userOrNull(), c, false));
            return list(out);
        });
        s.route("GET", "packages/{}", r -> views.course(r.userOrNull(), course(r), true));
        s.route("POST", "packages/{}/join", this::joinCourse);

        // images
        s.route("POST", "images/put", this::uploadImage);
        s.route("GET", "images/{s}", r -> {
            Store.Image i = store.images.get(r.pathParams.get(0));
            if (i == null) throw new HttpError(404, "not_found", "No such image");
            return new BackendServer.Raw(i.contentType, i.data);
        });

        // audio: the spoken text of a card side ("q-text", "q-example", "a-text", "a-example")
        s.route("GET", "audio-{}-{s}.wav", this::audio);

        // search and enrich
        s.route("GET", "search/suggest", this::suggestSearch);
        s.route("GET", "enrich/complete", this::complete);
        s.route("GET", "enrich/translate", this::translate);
        s.route("GET", "enrich/examples", this::examples);
        s.route("GET", "enrich/images", this::searchImages);
        s.route("GET", "enrich/lang", this::detectLanguage);
        s.route("POST", "enrich/photo", this::premiumOnly);
        s.route("POST", "enrich/flashcardFromPhoto", this::premiumOnly);
        s.route("POST", "enrich/ocr", this::premiumOnly);
        s.route("GET", "enrich/ocr/{}", r -> {
            r.user();
            throw new HttpError(404, "not_found", "No such OCR job"); // none can be started without premium
        });
    }

    // ---- lookups with access checks ----

    private Store.Folder ownFolder(Req r) {
        Store.Folder f = store.folders.get(r.pathInt(0));
        if (f == null || f.ownerId != r.user().id) throw new HttpError(404, "not_found", "No such folder");
        return f;
    }

    private Store.Lesson visibleLesson(Store.User u, int id) {
        Store.Lesson l = store.lessons.get(id);
        if (l == null || !store.canSee(u, l)) throw new HttpError(404, "not_found", "No such set");
        return l;
    }

    private Store.Lesson ownLesson(Req r, int id) {
        Store.Lesson l = visibleLesson(r.user(), id);
        if (l.ownerId != r.user().id) throw new HttpError(403, "forbidden", "Not your set");
        return l;
    }

    private Store.Card visibleCard(Req r) {
        Store.Card c = store.cards.get(r.pathLong(0));
        if (c == null || !store.canSee(r.user(), store.lessons.get(c.lessonId))) throw new HttpError(404, "not_found", "No such flashcard");
        return c;
    }

    private Store.Card ownCard(Req r) {
        Store.Card c = visibleCard(r);
        if (store.lessons.get(c.lessonId).ownerId != r.user().id) throw new HttpError(403, "forbidden", "Not your flashcard");
        return c;
    }

    private Store.Course course(Req r) {
        Store.Course c = store.courses.get(r.pathInt(0));
        if (c == null) throw new HttpError(404, "not_found", "No such course");
        return c;
    }

    private List<Object> folderViews(Store.User u, boolean withHidden) {
        List<Object> out = new ArrayList<>();
        for (Store.Folder f : store.foldersOf(u.id)) if (withHidden || !f.hidden) out.add(views.folder(f));
        return out;
    }

    // ---- folders ----

    private Object updateFolder(Req r) {
        Store.Folder f = ownFolder(r);
        if (r.str("new") != null) {
            int n = r.integer("new", -1);
            if (n < 0) throw new HttpError(400, "invalid_new", "new must be a count");
            f.newPerDay = n;
        }
        if (r.str("hidden") != null) f.hidden = r.bool("hidden");
        if (r.str("rand") != null) f.rand = r.bool("rand");
        if (r.str("pin") != null) f.pin = r.bool("pin");
        if (r.str("motivation") != null) f.motivation = r.str("motivation");
        if (r.str("name") != null) f.name = r.required("name");
        f.modified = new Date();
        return null;
    }

    /** Flashcards for the widget: "type" is a folder id, "new", "hard", or anything else for today's cards. */
    private Object widget(Req r) {
        Store.User u = r.user();
        String type = r.str("type");
        int limit = r.integer("limit", 10);
        Integer folderId = null;
        Set<Store.Card> picked = new LinkedHashSet<>();
        for (Store.Folder f : store.foldersOf(u.id)) {
            if (type != null && type.matches("\\d+") && f.id != Integer.parseInt(type)) continue;
            if (f.hidden && !(type != null && type.matches("\\d+"))) continue;
            if ("new".equals(type)) picked.addAll(store.newCards(u.id, f));
            else if ("hard".equals(type)) picked.addAll(store.hardCards(u.id, f));
            else picked.addAll(store.remainingToday(u.id, f));
            if (folderId == null && !picked.isEmpty()) folderId = f.id;
        }
        List<Store.Card> items = new ArrayList<>(picked);
        if (items.size() > limit) items = items.subList(0, Math.max(0, limit));
        List<Integer> aku = store.answersPerDay(u.id, 7);
        Map<String, Object> extra = obj("drops", aku.get(0), "dropsOk", aku.get(0) > 0, "aku", aku, "folderId", folderId);
        return obj("items", views.cards(u, items), "count", items.size(), "extra", extra);
    }

    // ---- sets ----

    private static String lang(String v) {
        return v == null ? null : v.replace("\"", "").trim(); // the app may send a language code in quotes
    }

    private Object createSet(Req r) {
        Store.User u = r.user();
        // The add-flashcard form creates a set without a name (the app asks for one later); it is
        // then named after its languages.
        String name = r.str("name") != null ? r.required("name").trim() : lang(r.str("q_lang")) + " - " + lang(r.str("a_lang"));
        // "lesson from text" sends the pasted text as "text", dictation the spoken words as "questions" in quotes
        String questions = r.str("questions");
        if (questions != null && questions.length() > 1 && questions.startsWith("\"") && questions.endsWith("\"")) {
            questions = questions.substring(1, questions.length() - 1);
        }
        List<String[]> pairs = pairs(r.str("text") != null ? r.str("text") : questions);
        if (store.countOwnedCards(u.id) + pairs.size() > AccountRoutes.FLASHCARD_LIMIT) {
            throw new HttpError(400, "no_premium", "Flashcard limit reached");
        }
        Store.Lesson l = store.createLesson(u.id, name, r.bool("private"),
                lang(r.str("q_lang")), lang(r.str("a_lang")));
        for (String[] qa : pairs) {
            Store.Card c = store.createCard(l);
            c.q.text = qa[0];
            c.a.text = qa[1];
        }
        Store.Folder mine = store.mySetsFolder(u.id);
        mine.lessonIds.add(l.id);
        mine.modified = new Date();
        return obj("id", l.id);
    }

    /**
     * The flashcards of imported text: one a line, question and answer split at the first tab or
     * else at the first " - " ("dog - pies"); a line with neither is a question without an answer.
     */
    static List<String[]> pairs(String text) {
        List<String[]> out = new ArrayList<>();
        for (String line : text == null ? new String[0] : text.split("\r?\n")) {
            String[] qa = line.split(line.contains("\t") ? "\t" : " - ", 2);
            if (!qa[0].trim().isEmpty()) out.add(new String[]{qa[0].trim(), qa.length > 1 ? orNull(qa[1].trim()) : null});
        }
        return out;
    }

    private Object updateSet(Req r) {
        Store.Lesson l = ownLesson(r, r.pathInt(0));
        if (r.str("name") != null) l.name = r.required("name").trim();
        if (r.str("private") != null) l.priv = r.bool("private");
        if (r.str("q_lang") != null) l.qLang = lang(r.str("q_lang"));
        if (r.str("a_lang") != null) l.aLang = lang(r.str("a_lang"));
        l.modified = new Date();
        return null;
    }

    private Object searchSets(Req r) {
        Store.User u = r.userOrNull();
        String q = r.str("query") == null ? "" : r.str("query").toLowerCase();
        List<Object> out = new ArrayList<>();
        for (Store.Lesson l : store.lessons.values()) {
            if (store.canSee(u, l) && l.name.toLowerCase().contains(q)) out.add(views.lesson(u, l, false));
        }
        return list(out);
    }

    private List<Store.Card> lessonCards(Req r, boolean onlyNew, boolean onlyHard) {
        Store.User u = r.user();
        List<Store.Card> out = new ArrayList<>();
        for (Store.Card c : store.cardsOf(visibleLesson(u, r.pathInt(0)))) {
            Store.Progress p = store.progressOf(u.id).get(c.id);
            boolean started = p != null && p.started;
            if (onlyNew && (started || (p != null && p.status == 1))) continue;
            if (onlyHard && !(started && p.hard)) continue;
            out.add(c);
        }
        return out;
    }

    /** Cards from other visible sets with the same languages whose question this set lacks, most common first. */
    private Object suggestCards(Req r) {
        Store.User u = r.user();
        Store.Lesson l = visibleLesson(u, r.pathInt(0));
        Set<String> have = new java.util.HashSet<>();
        for (Store.Card c : store.cardsOf(l)) if (c.q.text != null) have.add(c.q.text.toLowerCase());
        Map<String, List<Store.Card>> byText = new LinkedHashMap<>();
        for (Store.Lesson o : store.lessons.values()) {
            if (o == l || !store.canSee(u, o) || !eq(o.qLang, l.qLang) || !eq(o.aLang, l.aLang)) continue;
            for (Store.Card c : store.cardsOf(o)) {
                if (c.q.text == null || have.contains(c.q.text.toLowerCase())) continue;
                byText.computeIfAbsent(c.q.text.toLowerCase(), k -> new ArrayList<>()).add(c);
            }
        }
        List<List<Store.Card>> groups = new ArrayList<>(byText.values());
        groups.sort((a, b) -> b.size() - a.size());
        List<Store.Card> out = new ArrayList<>();
        for (List<Store.Card> g : groups) if (out.size() < r.integer("limit", 10)) out.add(g.get(0));
        return views.cards(u, out);
    }

    private static boolean eq(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    // ---- flashcards ----

    private static String orNull(String v) {
        return v == null || v.trim().isEmpty() ? null : v;
    }

    /** Applies the form fields that were sent; an empty value clears that field. */
    private static void applySides(Req r, Store.Card c) {
        if (r.form.containsKey("q_text")) c.q.text = orNull(r.form.get("q_text"));
        if (r.form.containsKey("a_text")) c.a.text = orNull(r.form.get("a_text"));
        if (r.form.containsKey("q_example")) c.q.example = orNull(r.form.get("q_example"));
        if (r.form.containsKey("a_example")) c.a.example = orNull(r.form.get("a_example"));
        if (r.form.containsKey("q_hint")) c.q.hint = orNull(r.form.get("q_hint"));
        if (r.form.containsKey("a_hint")) c.a.hint = orNull(r.form.get("a_hint"));
        if (r.form.containsKey("q_image")) c.q.image = orNull(r.form.get("q_image"));
        if (r.form.containsKey("a_image")) c.a.image = orNull(r.form.get("a_image"));
    }

    private Object createCard(Req r) {
        Store.Lesson l = ownLesson(r, r.pathInt(0));
        if (orNull(r.str("q_text")) == null && orNull(r.str("q_image")) == null) {
            throw new HttpError(400, "missing_q_text", "A flashcard needs a question");
        }
        if (store.countOwnedCards(r.user().id) >= AccountRoutes.FLASHCARD_LIMIT) {
            throw new HttpError(400, "no_premium", "Flashcard limit reached");
        }
        Store.Card c = store.createCard(l);
        applySides(r, c);
        return obj("id", c.id);
    }

    private Object searchCards(Req r) {
        Store.User u = r.user();
        String q = r.required("query").toLowerCase();
        List<Store.Card> out = new ArrayList<>();
        for (Store.Card c : store.cards.values()) {
            if (!store.canSee(u, store.lessons.get(c.lessonId))) continue;
            if (contains(c.q.text, q) || contains(c.a.text, q)) out.add(c);
        }
        return list(views.cards(u, out));
    }

    private static boolean contains(String text, String q) {
        return text != null && text.toLowerCase().contains(q);
    }

    /** Stores a batch of answers (a JSON list of AnswerModel) and returns the ids of the cards answered. */
    private Object answers(Req r) {
        Store.User u = r.user();
        JsonElement parsed;
        try {
            parsed = JsonParser.parseString(r.required("answers"));
        } catch (RuntimeException e) {
            throw new HttpError(400, "invalid_answers", "answers must be a JSON list");
        }
        if (!parsed.isJsonArray()) throw new HttpError(400, "invalid_answers", "answers must be a JSON list");
        List<Long> ids = new ArrayList<>();
        List<Store.Answer> batch = new ArrayList<>();
        try {
            for (JsonElement e : (JsonArray) parsed) {
                JsonObject o = e.getAsJsonObject();
                Store.Answer a = new Store.Answer();
                a.userId = u.id;
                a.cardId = o.has("id") ? o.get("id").getAsLong() : -1;
                a.note = o.has("note") ? o.get("note").getAsInt() : 0;
                a.mode = o.has("mode") && !o.get("mode").isJsonNull() ? o.get("mode").getAsString() : null;
                a.where = o.has("where") && !o.get("where").isJsonNull() ? o.get("where").getAsString() : null;
                a.time = o.has("time") ? o.get("time").getAsLong() : r.integer("timestamp", 0);
                a.thinking = o.has("thinking") ? o.get("thinking").getAsLong() : 0;
                batch.add(a);
            }
        } catch (RuntimeException e) {
            throw new HttpError(400, "invalid_answers", "Bad answer in list: " + e.getMessage());
        }
        for (Store.Answer a : batch) {
            Store.Card c = store.cards.get(a.cardId);
            if (c == null || !store.canSee(u, store.lessons.get(c.lessonId))) continue; // deleted or hidden since
            store.recordAnswer(a);
            ids.add(a.cardId);
        }
        return ids;
    }

    /** Reorders the caller's sets by the card ids in "[5,9,2]"; cards not listed keep their place after them. */
    private Object order(Req r) {
        Store.User u = r.user();
        List<Long> order = new ArrayList<>();
        try {
            for (JsonElement e : JsonParser.parseString(r.required("order")).getAsJsonArray()) order.add(e.getAsLong());
        } catch (RuntimeException e) {
            throw new HttpError(400, "invalid_order", "order must be a JSON list of ids");
        }
        Set<Store.Lesson> touched = new LinkedHashSet<>();
        for (Long id : order) {
            Store.Card c = store.cards.get(id);
            if (c == null) throw new HttpError(404, "not_found", "No such flashcard " + id);
            Store.Lesson l = store.lessons.get(c.lessonId);
            if (l.ownerId != u.id) throw new HttpError(403, "forbidden", "Not your flashcard " + id);
            touched.add(l);
        }
        for (Store.Lesson l : touched) {
            l.cardIds.sort((a, b) -> {
                int ia = order.indexOf(a), ib = order.indexOf(b);
                return (ia < 0 ? Integer.MAX_VALUE : ia) - (ib < 0 ? Integer.MAX_VALUE : ib);
            });
            l.modified = new Date();
        }
        return null;
    }

    // ---- packages ----

    private Object joinCourse(Req r) {
        Store.User u = r.user();
        Store.Course c = course(r);
        for (Store.Folder f : store.foldersOf(u.id)) {
            if (Integer.valueOf(c.id).equals(f.courseId)) return obj("id", f.id);
        }
        Store.Folder f = new Store.Folder();
        f.id = store.newId();
        f.ownerId = u.id;
        f.name = c.name;
        f.courseId = c.id;
        f.trial = !c.free; // no account has premium here: a restricted course is joined as its trial
        f.lessonIds.addAll(c.lessonIds);
        store.folders.put(f.id, f);
        return obj("id", f.id);
    }

    // ---- images ----

    private Object uploadImage(Req r) {
        Store.User u = r.user();
        if (r.files.isEmpty() || r.files.get(0).data.length == 0) throw new HttpError(400, "missing_file", "No file uploaded");
        Req.FilePart part = r.files.get(0);
        Store.Image i = new Store.Image();
        i.id = store.randomHex(12);
        i.ownerId = u.id;
        i.data = part.data;
        i.contentType = part.contentType != null ? part.contentType : "application/octet-stream";
        store.images.put(i.id, i);
        return obj("id", i.id, "image", r.origin() + "/api/images/" + i.id);
    }

    // ---- audio ----

    /** The text of a card side, spoken as audio/wav; 404 for a part the card has no text for. */
    private Object audio(Req r) {
        Store.Card c = store.cards.get(r.pathLong(0));
        if (c == null || !store.canSee(r.userOrNull(), store.lessons.get(c.lessonId))) throw new HttpError(404, "not_found", "No such flashcard");
        String[] part = r.pathParams.get(1).split("-");
        Store.Side side = part[0].equals("q") ? c.q : part[0].equals("a") ? c.a : null;
        String text = side == null || part.length != 2 ? null : part[1].equals("text") ? side.text : part[1].equals("example") ? side.example : null;
        if (text == null) throw new HttpError(404, "not_found", "No such audio");
        return new BackendServer.Raw("audio/wav", speak(text));
    }

    /** No speech synthesis here: a WAV (8 kHz, 8-bit mono) with one 80 ms tone per character, pitched by the character. */
    static byte[] speak(String text) {
        int perChar = 640, n = perChar * text.length();
        java.nio.ByteBuffer b = java.nio.ByteBuffer.allocate(44 + n).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + n).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8).put("data".getBytes()).putInt(n);
        for (int i = 0; i < n; i++) {
            double hz = 200 + text.charAt(i / perChar) % 64 * 20;
            b.put((byte) (128 + 100 * Math.sin(2 * Math.PI * hz * i / 8000)));
        }
        return b.array();
    }

    // ---- search and enrich, answered from the stored flashcards ----

    /** Every visible card side as {text, lang, other side's text, other lang, card}. */
    private List<Object[]> sides(Store.User u) {
        List<Object[]> out = new ArrayList<>();
        for (Store.Card c : store.cards.values()) {
            Store.Lesson l = store.lessons.get(c.lessonId);
            if (!store.canSee(u, l)) continue;
            out.add(new Object[]{c.q, l.qLang, c.a, l.aLang});
            out.add(new Object[]{c.a, l.aLang, c.q, l.qLang});
        }
        return out;
    }

    private Object suggestSearch(Req r) {
        Store.User u = r.userOrNull();
        String q = r.str("query") == null ? "" : r.str("query").toLowerCase();
        Set<String> out = new LinkedHashSet<>();
        for (Store.Lesson l : store.lessons.values()) {
            if (store.canSee(u, l) && l.name.toLowerCase().startsWith(q)) out.add(l.name);
        }
        for (Object[] s : sides(u)) {
            String t = ((Store.Side) s[0]).text;
            if (t != null && t.toLowerCase().startsWith(q)) out.add(t);
        }
        return new ArrayList<>(new ArrayList<>(out).subList(0, Math.min(10, out.size())));
    }

    /** Texts in a language that start with the typed text, with how often they occur. */
    private Object complete(Req r) {
        String text = r.required("text").toLowerCase(), lang = r.str("lang");
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (Object[] s : sides(r.user())) {
            String t = ((Store.Side) s[0]).text;
            if (t != null && t.toLowerCase().startsWith(text) && (lang == null || lang.equals(s[1]))) counts.merge(t, 1, Integer::sum);
        }
        return counted(counts, r.integer("limit", 10));
    }

    /** Answers that stored cards give for this text, most common first. */
    private Object translate(Req r) {
        String text = r.required("text"), lang = r.str("lang"), to = r.str("to_lang");
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (Object[] s : sides(r.user())) {
            String t = ((Store.Side) s[0]).text, other = ((Store.Side) s[2]).text;
            if (t != null && other != null && t.equalsIgnoreCase(text.trim())
                    && (lang == null || lang.equals(s[1])) && (to == null || to.equals(s[3]))) {
                counts.merge(other, 1, Integer::sum);
            }
        }
        return counted(counts, r.integer("limit", 10));
    }

    private static List<Object> counted(Map<String, Integer> counts, int limit) {
        List<Map.Entry<String, Integer>> es = new ArrayList<>(counts.entrySet());
        es.sort((a, b) -> b.getValue() - a.getValue());
        List<Object> out = new ArrayList<>();
        for (Map.Entry<String, Integer> e : es) if (out.size() < limit) out.add(obj("text", e.getKey(), "counter", e.getValue()));
        return out;
    }

    /** Example sentences of stored cards whose question and answer match. */
    private Object examples(Req r) {
        String q = r.str("q_text"), a = r.str("a_text");
        List<Object> out = new ArrayList<>();
        for (Object[] s : sides(r.user())) {
            Store.Side qs = (Store.Side) s[0], as = (Store.Side) s[2];
            if (q != null && !q.equalsIgnoreCase(qs.text)) continue;
            if (a != null && !a.equalsIgnoreCase(as.text)) continue;
            if (r.str("q_lang") != null && !r.str("q_lang").equals(s[1])) continue;
            if (r.str("a_lang") != null && !r.str("a_lang").equals(s[3])) continue;
            if (qs.example != null && as.example != null) out.add(obj("question", qs.example, "answer", as.example));
        }
        return out;
    }

    /** Images already used on cards with this text. */
    private Object searchImages(Req r) {
        Set<String> found = new LinkedHashSet<>();
        String[][] queries = {{r.str("text"), r.str("lang")}, {r.str("text2"), r.str("lang2")}};
        for (Object[] s : sides(r.user())) {
            Store.Side side = (Store.Side) s[0];
            for (String[] q : queries) {
                if (q[0] != null && side.image != null && q[0].equalsIgnoreCase(side.text) && (q[1] == null || q[1].equals(s[1]))) {
                    found.add(side.image);
                }
            }
        }
        List<Object> out = new ArrayList<>();
        for (String img : found) if (out.size() < r.integer("limit", 10)) out.add(obj("image", img));
        return out;
    }

    /** The language most stored cards give this exact text. */
    private Object detectLanguage(Req r) {
        String text = r.required("text").trim();
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (Object[] s : sides(r.user())) {
            if (text.equalsIgnoreCase(((Store.Side) s[0]).text) && s[1] != null) counts.merge((String) s[1], 1, Integer::sum);
        }
        String best = null;
        for (Map.Entry<String, Integer> e : counts.entrySet()) if (best == null || e.getValue() > counts.get(best)) best = e.getKey();
        if (best == null) throw new HttpError(404, "unknown_language", "Language not recognised");
        return best;
    }

    /** Photo and OCR features need premium, which no account has here. */
    private Object premiumOnly(Req r) {
        r.user();
        throw new HttpError(400, "no_premium", "This feature needs premium");
    }
}
