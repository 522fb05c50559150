/*
 * Stand-in for the app's backend, for local runs and tests: NOT the real server.
 * One parsed HTTP request: path parameters, query string, form fields (x-www-form-urlencoded or
 * multipart), uploaded file parts, and the caller resolved from the Authorization header.
 */
package pl.milerio.backend;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class Req {

    /** A multipart part that carried a file name. */
    static class FilePart {
        String name, fileName, contentType;
        byte[] data;
    }

    final HttpExchange ex;
    final String method;
    final List<String> pathParams = new ArrayList<>();
    final Map<String, String> query = new HashMap<>();
    final Map<String, String> form = new HashMap<>();
    final List<FilePart> files = new ArrayList<>();
    private final Store store;
    /** Token part of the Authorization header ("token+g<uuid>"); empty when only "+g<uuid>" was sent. */
    final String token;
    /** Device UUID from the Authorization header suffix, or null. */
    final String deviceUuid;

    Req(HttpExchange ex, Store store) throws IOException {
        this.ex = ex;
        this.store = store;
        this.method = ex.getRequestMethod();
        parseUrlEncoded(ex.getRequestURI().getRawQuery(), query);
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        if (auth == null) {
            token = null;
            deviceUuid = null;
        } else {
            int i = auth.indexOf("+g");
            token = (i < 0 ? auth : auth.substring(0, i)).trim();
            deviceUuid = i < 0 ? null : auth.substring(i + 2);
        }
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parseUrlEncoded(new String(body, StandardCharsets.UTF_8), form);
        } else if (type != null && type.startsWith("multipart/form-data")) {
            parseMultipart(body, type);
        }
    }

    /** The signed-in caller; 401 when the token is missing, unknown or expired. */
    Store.User user() {
        Store.User u = userOrNull();
        if (u == null) throw new HttpError(401, "unauthorized", "Missing or invalid token");
        return u;
    }

    Store.User userOrNull() {
        return token == null || token.isEmpty() ? null : store.userForToken(token);
    }

    String str(String name) {
        String v = form.get(name);
        return v != null ? v : query.get(name);
    }

    String required(String name) {
        String v = str(name);
        if (v == null || v.trim().isEmpty()) throw new HttpError(400, "missing_" + name, "Field " + name + " is required");
        return v;
    }

    boolean bool(String name) {
        String v = str(name);
        return v != null && (v.equalsIgnoreCase("true") || v.equals("1"));
    }

    int integer(String name, int def) {
        try {
            return Integer.parseInt(str(name).trim());
        } catch (RuntimeException e) {
            return def;
        }
    }

    long pathLong(int i) {
        return Long.parseLong(pathParams.get(i));
    }

    int pathInt(int i) {
        return Integer.parseInt(pathParams.get(i));
    }

    /** Scheme, host and port the client used, for building absolute links to served files. */
    String origin() {
        String host = ex.getRequestHeaders().getFirst("Host");
        if (host == null) host = ex.getLocalAddress().getHostString() + ":" + ex.getLocalAddress().getPort();
        return "http://" + host;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /**
     * Lenient: a value the app sent without encoding (FlashcardApi.submitAnswers sends JSON with
     * encoded = true) is kept as is when it is not valid percent-encoding.
     */
    static void parseUrlEncoded(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(decode(k), decode(v));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private void parseMultipart(byte[] body, String type) {
        int b = type.indexOf("boundary=");
        if (b < 0) throw new HttpError(400, "bad_multipart", "No boundary");
        String boundary = type.substring(b + 9).replace("\"", "").split(";")[0].trim();
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2; // CRLF after the delimiter
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, delim, start);
            if (headerEnd < 0 || next < 0) break;
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            byte[] data = java.util.Arrays.copyOfRange(body, headerEnd + 4, Math.max(headerEnd + 4, next - 2));
            String name = headerParam(headers, "name");
            String fileName = headerParam(headers, "filename");
            if (fileName != null) {
                FilePart f = new FilePart();
                f.name = name;
                f.fileName = fileName;
                f.data = data;
                for (String line : headers.split("\r\n")) {
                    if (line.toLowerCase().startsWith("content-type:")) f.contentType = line.substring(13).trim();
                }
                files.add(f);
            } else if (name != null) {
                form.put(name, new String(data, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static String headerParam(String headers, String param) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + param + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = from; i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }
}
