// Stand-in for the app's REST server (the real backend is not available): an HTTP server on
// 127.0.0.1 (okhttp3 MockWebServer) that answers each API path with the JSON it was given for that
// path and records every request it gets, for tests to read.
//
// Paths: the part after "/api/v1/" (e.g. "third/user/login"); the questionnaire calls that use
// "/api/v2/" are keyed as "v2/<rest>". A segment written as "{name}" matches any one segment
// ("waiter-controller/token/{uid}"). A key may start with a method ("DELETE moments"); such a key
// wins over the plain path for that method. Exact keys win over "{…}" keys.
//
// Wire format: with 200 the body is the resource itself (object,
// top-level array or {"elements":[…]}); on failure the status is not 200 and the body is
// {"code":…,"msg":…}. An unknown path gets 404 and {"code":404,"msg":"no answer for <path>"}.
// An answer given with an ETag sends it as the "ETag" header and answers 304 (empty body) when the
// request's If-None-Match equals it.
//
// Default answers: stubs/backend/data/ (or the directory in system property "backend.data"), one
// file per answer: <key>.json with '/' replaced by '_' and an optional "<METHOD>@" prefix, e.g.
// third_user_login.json, waiter-controller_token_{uid}.json, DELETE@moments.json. The file holds
// the 200 body.
package com.obletix.sanshi.backend;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

public class Backend extends Dispatcher {
    public static final int DEFAULT_PORT = 18080;

    /** One request as the server got it. path is the key form ("third/user/login"). */
    public static class Request {
        public final String method;
        public final String path;
        /** Raw (encoded) query string, "" when none. */
        public final String query;
        public final String body;
        public final Map<String, String> headers;

        Request(String method, String path, String query, String body, Map<String, String> headers) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.body = body;
            this.headers = headers;
        }

        /** Decoded value of a query parameter, null when absent. */
        public String param(String name) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                String key = decode(eq < 0 ? pair : pair.substring(0, eq));
                if (key.equals(name)) {
                    return eq < 0 ? "" : decode(pair.substring(eq + 1));
                }
            }
            return null;
        }

        public String header(String name) {
            for (Map.Entry<String, String> e : headers.entrySet()) {
                if (e.getKey().equalsIgnoreCase(name)) {
                    return e.getValue();
                }
            }
            return null;
        }

        @Override
        public String toString() {
            return method + " " + path + (query.isEmpty() ? "" : "?" + query) + (body.isEmpty() ? "" : " " + body);
        }
    }

    private static class Answer {
        final int status;
        final String json;
        final String eTag;

        Answer(int status, String json, String eTag) {
            this.status = status;
            this.json = json;
            this.eTag = eTag;
        }
    }

    private final MockWebServer server = new MockWebServer();
    private final Map<String, Answer> answers = new ConcurrentHashMap<>();
    private final List<Request> requests = new CopyOnWriteArrayList<>();

    /** Loads the default answers from stubs/backend/data (or -Dbackend.data). */
    public Backend() {
        this(new File(System.getProperty("backend.data", "stubs/backend/data")));
    }

    public Backend(File dataDir) {
        loadAnswers(dataDir);
        server.setDispatcher(this);
    }

    public Backend start() throws IOException {
        return start(DEFAULT_PORT);
    }

    public Backend start(int port) throws IOException {
        server.start(InetAddress.getByName("127.0.0.1"), port);
        return this;
    }

    /** Stops the server (Dispatcher.shutdown is MockWebServer's own hook, so this is stop). */
    public void stop() throws IOException {
        server.shutdown();
    }

    public int getPort() {
        return server.getPort();
    }

    /** Answers path with 200 and json. */
    public Backend answer(String path, String json) {
        return answer(path, 200, json);
    }

    public Backend answer(String path, int status, String json) {
        return answer(path, status, json, null);
    }

    /** Also sends eTag as "ETag"; a request whose If-None-Match equals it gets 304. */
    public Backend answer(String path, int status, String json, String eTag) {
        answers.put(path, new Answer(status, json, eTag));
        return this;
    }

    /** Reads every <key>.json file of dir as a 200 answer. */
    public void loadAnswers(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            String name = file.getName();
            if (!name.endsWith(".json")) {
                continue;
            }
            String key = name.substring(0, name.length() - 5).replace('_', '/');
            int at = key.indexOf('@');
            if (at > 0) {
                key = key.substring(0, at) + " " + key.substring(at + 1);
            }
            try {
                answer(key, new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).trim());
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** All requests so far, oldest first. */
    public List<Request> requests() {
        return Collections.unmodifiableList(new ArrayList<>(requests));
    }

    /** Requests to path (key form, no method), oldest first. */
    public List<Request> requests(String path) {
        List<Request> list = new ArrayList<>();
        for (Request r : requests) {
            if (r.path.equals(path)) {
                list.add(r);
            }
        }
        return list;
    }

    /** The latest request to path, null when none. */
    public Request lastRequest(String path) {
        List<Request> list = requests(path);
        return list.isEmpty() ? null : list.get(list.size() - 1);
    }

    public void clearRequests() {
        requests.clear();
    }

    @Override
    public MockResponse dispatch(RecordedRequest recorded) {
        String fullPath = recorded.getRequestUrl().encodedPath();
        String path;
        if (fullPath.startsWith("/api/v1/")) {
            path = fullPath.substring("/api/v1/".length());
        } else if (fullPath.startsWith("/api/")) {
            path = fullPath.substring("/api/".length());
        } else {
            path = fullPath.substring(1);
        }
        path = decode(path);
        String query = recorded.getRequestUrl().encodedQuery();
        Map<String, String> headers = new LinkedHashMap<>();
        for (String name : recorded.getHeaders().names()) {
            headers.put(name, recorded.getHeaders().get(name));
        }
        String method = recorded.getMethod();
        requests.add(new Request(method, path, query == null ? "" : query,
                recorded.getBody().readString(StandardCharsets.UTF_8), headers));

        Answer answer = find(method, path);
        if (answer == null) {
            return json(404, "{\"code\":404,\"msg\":\"no answer for " + path + "\"}");
        }
        if (answer.eTag != null) {
            if (answer.eTag.equals(recorded.getHeader("If-None-Match"))) {
                return new MockResponse().setResponseCode(304).addHeader("ETag", answer.eTag);
            }
            return json(answer.status, answer.json).addHeader("ETag", answer.eTag);
        }
        return json(answer.status, answer.json);
    }

    private Answer find(String method, String path) {
        Answer a = answers.get(method + " " + path);
        if (a == null) {
            a = answers.get(path);
        }
        if (a != null) {
            return a;
        }
        for (Map.Entry<String, Answer> e : answers.entrySet()) {
            String key = e.getKey();
            if (key.startsWith(method + " ") && matches(key.substring(method.length() + 1), path)) {
                return e.getValue();
            }
        }
        for (Map.Entry<String, Answer> e : answers.entrySet()) {
            if (!e.getKey().contains(" ") && matches(e.getKey(), path)) {
                return e.getValue();
            }
        }
        return null;
    }

    private static boolean matches(String pattern, String path) {
        String[] p = pattern.split("/", -1);
        String[] s = path.split("/", -1);
        if (p.length != s.length) {
            return false;
        }
        for (int i = 0; i < p.length; i++) {
            if (!(p[i].startsWith("{") && p[i].endsWith("}")) && !p[i].equals(s[i])) {
                return false;
            }
        }
        return true;
    }

    private static MockResponse json(int status, String body) {
        return new MockResponse().setResponseCode(status)
                .setHeader("Content-Type", "application/json;charset=UTF-8").setBody(body);
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }
}
