// Stand-in for the app's video server, which can't be had here. Run: java stubs/VideoService.java [port]
// GET /videos?method=getLatestVideos|getPopularVideos&page=N answers Base64 of {"data":[{"title":..,"url":..}]}:
// the videos of stubs/videos.csv (date,views,title,url) newest first in pages of 20, or most viewed first in pages of 10.
import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.*;

public class VideoService {
    public static void main(String[] args) throws Exception {
        List<String[]> videos = new ArrayList<>();
        for (String line : Files.readAllLines(Path.of("stubs/videos.csv"))) videos.add(line.split(",", 4));
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/videos", exchange -> {
            Map<String, String> query = new HashMap<>();
            for (String pair : String.valueOf(exchange.getRequestURI().getQuery()).split("&")) {
                String[] keyValue = pair.split("=", 2);
                query.put(keyValue[0], keyValue.length > 1 ? keyValue[1] : "");
            }
            String method = query.getOrDefault("method", "");
            int page;
            try {
                page = Integer.parseInt(query.get("page"));
            } catch (NumberFormatException e) {
                page = 0;
            }
            List<String[]> sorted = new ArrayList<>(videos);
            int size;
            if (method.equals("getLatestVideos")) {
                sorted.sort(Comparator.comparing((String[] video) -> video[0]).reversed());
                size = 20;
            } else if (method.equals("getPopularVideos")) {
                sorted.sort(Comparator.comparing((String[] video) -> Integer.parseInt(video[1])).reversed());
                size = 10;
            } else {
                size = 0;
            }
            if (size == 0 || page < 1) {
                exchange.sendResponseHeaders(400, -1);
                exchange.close();
                return;
            }
            StringJoiner data = new StringJoiner(",", "{\"data\":[", "]}");
            for (String[] video : sorted.subList(Math.min((page - 1) * size, sorted.size()), Math.min(page * size, sorted.size()))) {
                data.add("{\"title\":\"" + video[2] + "\",\"url\":\"" + video[3] + "\"}");
            }
            byte[] body = Base64.getEncoder().encode(data.toString().getBytes(StandardCharsets.UTF_8));
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        System.out.println("Video service on http://localhost:" + port + "/");
    }
}
