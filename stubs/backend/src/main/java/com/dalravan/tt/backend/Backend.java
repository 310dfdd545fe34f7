/*
 * Stand-in for the school server that can't be had. The app calls it under many made-up host
 * names; a JVM started with the flags that stubs/backend/setup.sh prepares resolves all of them to
 * 127.0.0.1 and trusts this server's certificate, so no URL in the code is changed:
 *
 *   -Djdk.net.hosts.file=target/backend/hosts
 *   -Djavax.net.ssl.trustStore=target/backend/truststore.p12 -Djavax.net.ssl.trustStorePassword=changeit
 *   -Djavax.net.ssl.trustStoreType=PKCS12
 *   -Dbackend.keystore=target/backend/keystore.p12 -Dbackend.data=/abs/path/stubs/backend/data
 *
 * Backend.start() serves HTTPS on port 443 and plain HTTP on port 80 (-Dbackend.httpsPort and
 * -Dbackend.httpPort change them), routing by path alone: /teacher/login is answered from
 * data/teacher/login.json whatever the host. Request fields come from the query string and from
 * a JSON, form or multipart body. Store says how records are read and written. Unknown paths get
 * HTTP 404 with a "404" envelope. -Dbackend.log=true prints one line per request to stderr.
 */
package com.dalravan.tt.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class Backend {

    /** Control path: reloads the data files in whichever JVM serves the ports. */
    private static final String RESET_PATH = "_backend/reset";

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final boolean LOG = Boolean.getBoolean("backend.log");

    private static Store store;
    /** True when the ports were already served by another JVM (or class loader) on start. */
    private static boolean servedElsewhere;

    private Backend() {
    }

    /** Starts serving, once; if another JVM already holds the ports, takes that one as running. */
    public static synchronized void start() {
        if (store != null || servedElsewhere) {
            return;
        }
        Store loaded = new Store(Paths.get(System.getProperty("backend.data", "stubs/backend/data")));
        ExecutorService pool = Executors.newCachedThreadPool(task -> {
            Thread thread = new Thread(task, "backend");
            thread.setDaemon(true);
            return thread;
        });
        try {
            HttpsServer https = HttpsServer.create();
            https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
            HttpServer http = HttpServer.create();
            if (!bind(https, Integer.getInteger("backend.httpsPort", 443))) {
                servedElsewhere = true;
                System.err.println("backend: port already in use, taking it as the stand-in backend of another JVM");
                pool.shutdown();
                return;
            }
            List<HttpServer> servers = new ArrayList<>(Collections.singletonList(https));
            if (bind(http, Integer.getInteger("backend.httpPort", 80))) {
                servers.add(http);
            } else {
                System.err.println("backend: the http port is in use by something else; serving https only");
            }
            for (HttpServer server : servers) {
                server.createContext("/", exchange -> handle(exchange, loaded));
                server.setExecutor(pool);
                // started from a daemon thread, the server's own thread is a daemon too and
                // does not keep the JVM alive
                Thread starter = new Thread(server::start);
                starter.setDaemon(true);
                starter.start();
                starter.join();
            }
            store = loaded;
        } catch (IOException | InterruptedException | GeneralSecurityException e) {
            throw new IllegalStateException("backend: cannot start: " + e, e);
        }
    }

    /** Forgets every write: reloads the data files (in the JVM that serves, if that is another). */
    public static synchronized void reset() {
        if (store != null) {
            store.load();
        } else if (servedElsewhere) {
            try {
                URL url = new URL("http://" + address().getHostAddress() + ":" + Integer.getInteger("backend.httpPort", 80) + "/" + RESET_PATH);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("POST");
                if (connection.getResponseCode() != 200) {
                    throw new IllegalStateException("backend: reset answered HTTP " + connection.getResponseCode());
                }
                connection.disconnect();
            } catch (IOException e) {
                throw new IllegalStateException("backend: cannot reset the running backend: " + e, e);
            }
        } else {
            start();
        }
    }

    /** The loopback address served, -Dbackend.address (one per test JVM that runs beside others). */
    private static InetAddress address() throws java.net.UnknownHostException {
        String address = System.getProperty("backend.address");
        return address == null ? InetAddress.getLoopbackAddress() : InetAddress.getByName(address);
    }

    /** Binds to the loopback port; false when something else holds it already. */
    private static boolean bind(HttpServer server, int port) throws IOException {
        try {
            server.bind(new InetSocketAddress(address(), port), 0);
            return true;
        } catch (BindException e) {
            if (String.valueOf(e.getMessage()).contains("in use")) {
                return false;
            }
            throw new BindException("port " + port + ": " + e.getMessage());
        }
    }

    private static SSLContext sslContext() throws IOException, GeneralSecurityException {
        String path = System.getProperty("backend.keystore");
        if (path == null) {
            throw new IllegalStateException("backend: set -Dbackend.keystore (made by stubs/backend/setup.sh)");
        }
        char[] password = System.getProperty("backend.keystorePassword", "changeit").toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(Paths.get(path))) {
            keys.load(in, password);
        }
        KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        factory.init(keys, password);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(factory.getKeyManagers(), null, null);
        return context;
    }

    // ---------------------------------------------------------------- one request

    private static void handle(HttpExchange exchange, Store store) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().replaceAll("/+", "/").replaceAll("^/|/$", "");
            Map<String, JsonElement> request = new LinkedHashMap<>();
            addForm(exchange.getRequestURI().getRawQuery(), request);
            byte[] body = readAll(exchange.getRequestBody());
            addBody(exchange.getRequestHeaders().getFirst("Content-Type"), body, request);

            int status = 200;
            JsonObject answer;
            if (path.equals(RESET_PATH)) {
                store.load();
                answer = envelope("200", "reset");
            } else {
                answer = store.answer(exchange.getRequestMethod(), path, request, exchange.getRequestHeaders()::getFirst);
                if (answer == null) {
                    status = 404;
                    answer = envelope("404", "404 no such path: /" + path);
                }
            }
            if (LOG) {
                System.err.println("backend: " + exchange.getRequestMethod() + " /" + path + " " + request
                        + " -> " + answer.get("code"));
            }
            byte[] bytes = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        } catch (RuntimeException e) {
            byte[] bytes = GSON.toJson(envelope("500", "500 backend error: " + e)).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(500, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        } finally {
            exchange.close();
        }
    }

    private static JsonObject envelope(String code, String msg) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("msg", msg);
        answer.add("data", JsonNull.INSTANCE);
        return answer;
    }

    /** Fields of a JSON object, urlencoded form or multipart body (a file part gives its file name). */
    private static void addBody(String type, byte[] body, Map<String, JsonElement> request) {
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (type != null && type.toLowerCase().startsWith("multipart/")) {
            addMultipart(type, body, request);
        } else if (text.startsWith("{")) {
            try {
                JsonParser.parseString(text).getAsJsonObject().entrySet()
                        .forEach(field -> request.put(field.getKey(), field.getValue()));
            } catch (RuntimeException notJson) {
                // not an object after all: no fields
            }
        } else if (text.startsWith("[")) {
            try {
                request.put("_body", JsonParser.parseString(text));
            } catch (RuntimeException notJson) {
                // not an array after all: no fields
            }
        } else {
            addForm(text, request);
        }
    }

    private static void addForm(String form, Map<String, JsonElement> request) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                request.put(decode(pair.substring(0, eq)), new JsonPrimitive(decode(pair.substring(eq + 1))));
            }
        }
    }

    private static void addMultipart(String type, byte[] body, Map<String, JsonElement> request) {
        Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
        if (!boundary.find()) {
            return;
        }
        // ISO-8859-1 keeps every byte as one char, so the parts can be cut and decoded again
        String raw = new String(body, StandardCharsets.ISO_8859_1);
        Pattern name = Pattern.compile("name=\"([^\"]*)\"(?:; *filename=\"([^\"]*)\")?");
        for (String part : raw.split("--" + Pattern.quote(boundary.group(1)))) {
            int split = part.indexOf("\r\n\r\n");
            Matcher header = name.matcher(split < 0 ? "" : part.substring(0, split));
            if (header.find()) {
                String value = header.group(2) != null ? header.group(2)
                        : part.substring(split + 4).replaceAll("\r\n$", "");
                request.put(header.group(1), new JsonPrimitive(
                        new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8)));
            }
        }
    }

    private static String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (IOException | IllegalArgumentException e) {
            return text;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try (InputStream body = in) {
            return body.readAllBytes();
        }
    }
}
