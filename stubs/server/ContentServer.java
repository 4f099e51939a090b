// Stand-in for the app's backend, which cannot be had (see shared/GAPS.md §3). It serves the
// catalogue under stubs/data by path: JSON with "{base}" replaced by this server's own address,
// so every link points back at it, and media as bytes. A directory answers with a JSON array of
// its file names (the Firebase Storage stand-in lists folders this way). /db/<path> keeps a
// message list per chat path in memory for the Firebase Realtime Database stand-in: GET lists
// the messages posted so far, POST appends the JSON object in the body.
// Run from the project directory: java stubs/server/ContentServer.java [port]  (default 8765)
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class ContentServer {

    static final Path DATA = Paths.get("stubs", "data");
    static final String JSON = "application/json; charset=utf-8";
    static final Map<String, String> TYPES = Map.of("json", JSON, "mp3", "audio/mpeg", "wav", "audio/wav",
            "png", "image/png", "jpg", "image/jpeg");

    public static void main(String[] args) throws IOException {
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
        System.out.println("Serving " + DATA.toAbsolutePath() + " at http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    /** Starts serving on 127.0.0.1:port (0 picks a free port); stop it with stop(0). */
    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        Map<String, List<String>> messages = new HashMap<>();
        server.createContext("/", exchange -> {
            try {
                handle(exchange, base, messages);
            } finally {
                exchange.close();
            }
        });
        server.start();
        return server;
    }

    static void handle(HttpExchange exchange, String base, Map<String, List<String>> messages) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        if (path.startsWith("db/")) {
            String chat = path.substring(3).replaceAll("/+$", "");
            synchronized (messages) {
                List<String> list = messages.computeIfAbsent(chat, k -> new ArrayList<>());
                if (exchange.getRequestMethod().equals("POST")) {
                    String message = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
                    list.add(message);
                    send(exchange, 200, JSON, message.getBytes(StandardCharsets.UTF_8));
                } else {
                    send(exchange, 200, JSON, ("[" + String.join(",", list) + "]").getBytes(StandardCharsets.UTF_8));
                }
            }
            return;
        }
        Path file = DATA.resolve(path);
        if (path.contains("..")) {
            send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
        } else if (Files.isDirectory(file)) {
            try (Stream<Path> files = Files.list(file)) {
                String names = files.filter(Files::isRegularFile).map(f -> "\"" + f.getFileName() + "\"")
                        .sorted().collect(Collectors.joining(","));
                send(exchange, 200, JSON, ("[" + names + "]").getBytes(StandardCharsets.UTF_8));
            }
        } else {
            if (!Files.isRegularFile(file)) {
                file = DATA.resolve(path + ".json");
            }
            if (!Files.isRegularFile(file)) {
                send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            String name = file.getFileName().toString();
            String type = TYPES.getOrDefault(name.substring(name.lastIndexOf('.') + 1), "application/octet-stream");
            byte[] bytes = Files.readAllBytes(file);
            if (type.equals(JSON)) {
                bytes = new String(bytes, StandardCharsets.UTF_8).replace("{base}", base).getBytes(StandardCharsets.UTF_8);
            }
            send(exchange, 200, type, bytes);
        }
    }

    static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
