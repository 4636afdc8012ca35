// Stand-in for the app's video server, which can't be had here. Run: java stubs/VideoService.java
// GET /videos?method=getLatestVideos|getPopularVideos&page=N answers Base64 of {"data":[{"title":..,"url":..}]}:
// the videos of stubs/videos.csv (date,views,title,url) newest first in pages of 20, or most viewed first in pages of 10.
import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VideoService {
    public static void main(String[] args) throws Exception {
        List<String[]> videos = new ArrayList<>();
        for (String line : Files.readAllLines(Path.of("stubs/videos.csv"))) videos.add(line.split(",", 4));
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 8080), 0);
        Pattern query = Pattern.compile("method=get(Latest|Popular)Videos&page=([1-9][0-9]{0,5})");
        server.createContext("/videos", exchange -> {
            Matcher request = query.matcher(String.valueOf(exchange.getRequestURI().getQuery()));
            if (!request.matches()) {
                exchange.sendResponseHeaders(400, -1);
                exchange.close();
                return;
            }
            boolean latest = request.group(1).equals("Latest");
            int size = latest ? 20 : 10, page = Integer.parseInt(request.group(2));
            List<String[]> sorted = new ArrayList<>(videos);
            sorted.sort(Comparator.comparing((String[] video) -> latest ? video[0] : String.format("%09d", Integer.parseInt(video[1]))).reversed());
            StringJoiner data = new StringJoiner(",", "{\"data\":[", "]}");
            for (String[] video : sorted.subList(Math.min((page - 1) * size, sorted.size()), Math.min(page * size, sorted.size()))) {
                data.add("{\"title\":\"" + video[2] + "\",\"url\":\"" + video[3] + "\"}");
            }
            byte[] body = Base64.getEncoder().encode(data.toString().getBytes("UTF-8"));
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        System.out.println("Video service on http://localhost:8080/");
    }
}
