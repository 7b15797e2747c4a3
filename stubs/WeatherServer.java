/*
 * Stand-in for the app's weather server, which cannot be had here (see README). Run it with the
 * JDK alone: java stubs/WeatherServer.java [port]   (default port 8080, on 127.0.0.1)
 *
 * It answers GET /api/weather/data?city=..&focus=.. with the app's BaseModel<Weather> as JSON. The
 * cities and their weather come from cities.tsv beside this file; the seven days are dated from
 * today. A known city gives code 0 with its data; a focus city that is unknown or empty gives
 * focusCity null; an unknown city gives code 0 with currentCity null; no city gives code 1.
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class WeatherServer {
    private static final String[] NOW_FIELDS =
            {"cond_txt", "tmp", "tmp_min", "tmp_max", "qlty", "hum", "pres", "wind_dir", "wind_sc"};

    private final Map<String, String[]> cities = new HashMap<>();

    WeatherServer(Path data) throws IOException {
        for (String line : Files.readAllLines(data, StandardCharsets.UTF_8)) {
            if (line.isBlank() || line.startsWith("#")) continue;
            String[] cols = line.split("\t");
            cities.put(cols[0], cols);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Path data = Path.of(System.getProperty("stub.data", "stubs/cities.tsv"));
        WeatherServer weather = new WeatherServer(data);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api/weather/data", weather::handle);
        server.start();
        System.out.println("Weather stub on http://127.0.0.1:" + port + "/ with " + weather.cities.size() + " cities");
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        String body = answer(query.getOrDefault("city", ""), query.getOrDefault("focus", ""));
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery == null) return query;
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) continue;
            query.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8).trim());
        }
        return query;
    }

    String answer(String city, String focus) {
        if (city.isEmpty()) {
            return "{\"code\":1,\"msg\":\"缺少参数city\",\"result\":null}";
        }
        return "{\"code\":0,\"msg\":\"ok\",\"result\":{\"currentCity\":" + cityJson(city)
                + ",\"focusCity\":" + cityJson(focus) + "}}";
    }

    private String cityJson(String name) {
        String[] cols = cities.get(name);
        if (cols == null) return "null";
        StringBuilder json = new StringBuilder("{\"city\":").append(quote(name)).append(",\"weatherNowForecast\":{");
        for (int i = 0; i < NOW_FIELDS.length; i++) {
            json.append(i == 0 ? "" : ",").append(quote(NOW_FIELDS[i])).append(':').append(quote(cols[i + 1]));
        }
        json.append("},\"weekForecastList\":[");
        String[] days = cols[NOW_FIELDS.length + 1].split(",");
        LocalDate today = LocalDate.now();
        for (int i = 0; i < days.length; i++) {
            String[] day = days[i].split("/");
            LocalDate date = today.plusDays(i);
            String label = date.format(DateTimeFormatter.ofPattern("MM-dd")) + " "
                    + date.getDayOfWeek().getDisplayName(TextStyle.SHORT, Locale.CHINA);
            json.append(i == 0 ? "" : ",").append("{\"date\":").append(quote(label))
                    .append(",\"cond_txt\":").append(quote(day[0]))
                    .append(",\"tmp_min\":").append(quote(day[1]))
                    .append(",\"tmp_max\":").append(quote(day[2])).append('}');
        }
        return json.append("]}").toString();
    }

    private static String quote(String s) {
        return '"' + s.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
    }
}
