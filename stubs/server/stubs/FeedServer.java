/*
 * Stand-in for the servers that the app reads and that can't be reached here. Not the real
 * services: every answer is computed from the files in stubs/data.
 *   spreadsheets.google.com  /feeds/list/KEY/default/public/full: the sheet data/sheets/KEY.csv
 *                            as a list feed (one entry a row, a gsx: field a column)
 *   podcasts.example         /feed/podcast.php?limit=N: the first N rows of data/episodes.csv as
 *                            podcast RSS
 *   renewals.example         /info/renew_check.php: always refuses (second line: the failure value)
 *   vimeo.com                /api/v2/USER/videos.xml: data/videos.csv as a video feed
 *   any of them              /images/NAME...: the file data/images/NAME
 * The test JVM's hosts file (stubs/hosts) points these names at this machine; https presents the
 * certificate in the trust store that the build makes (target/stub-tls.p12).
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class FeedServer {

    /** The value on the second line of the renewal answer that RenewCheckService treats as a failure. */
    static final String RENEWAL_REFUSED = "SamExample071414";

    static boolean started;

    /** Starts serving on ports 80 and 443 of this machine, once per JVM. */
    public static synchronized void start() throws Exception {
        if (started)
            return;
        started = true;
        InetAddress loopback = InetAddress.getLoopbackAddress();
        HttpServer http;
        HttpsServer https;
        try {
            http = HttpServer.create(new InetSocketAddress(loopback, 80), 0);
            https = HttpsServer.create(new InetSocketAddress(loopback, 443), 0);
        } catch (BindException alreadyServing) {
            return; // another class loader of this JVM started it
        }
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
            keys.load(in, password);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, password);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keyManagers.getKeyManagers(), null, null);
        https.setHttpsConfigurator(new HttpsConfigurator(tls));
        HttpHandler handler = new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                // read at each request, so that a test may point it at data of its own
                answer(exchange, new File(System.getProperty("stubs.dir", "stubs"), "data"));
            }
        };
        http.createContext("/", handler);
        https.createContext("/", handler);
        http.start();
        https.start();
    }

    static void answer(HttpExchange exchange, File data) throws IOException {
        String host = exchange.getRequestHeaders().getFirst("Host").replaceAll(":\\d+$", "");
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getQuery() == null ? "" : exchange.getRequestURI().getQuery();
        Matcher sheet = Pattern.compile("/feeds/list/([\\w-]+)/default/public/full").matcher(path);
        Matcher limit = Pattern.compile("(^|&)limit=(\\d+)").matcher(query);
        byte[] body = null;
        if (path.startsWith("/images/")) {
            File image = new File(data, "images/" + path.substring(8).split("/")[0]);
            if (image.isFile())
                body = Files.readAllBytes(image.toPath());
        } else if (host.equals("spreadsheets.google.com") && sheet.matches()) {
            File csv = new File(data, "sheets/" + sheet.group(1) + ".csv");
            if (csv.isFile())
                body = listFeed(readCsv(csv)).getBytes(StandardCharsets.UTF_8);
        } else if (host.equals("podcasts.example") && path.equals("/feed/podcast.php")
                && new File(data, "episodes.csv").isFile()) {
            body = podcastFeed(readCsv(new File(data, "episodes.csv")),
                    limit.find() ? Integer.parseInt(limit.group(2)) : Integer.MAX_VALUE).getBytes(StandardCharsets.UTF_8);
        } else if (host.equals("renewals.example") && path.equals("/info/renew_check.php")) {
            body = (query + "\n" + RENEWAL_REFUSED + "\n").getBytes(StandardCharsets.UTF_8);
        } else if (host.equals("vimeo.com") && path.matches("/api/v2/[\\w-]+/videos.xml")
                && new File(data, "videos.csv").isFile()) {
            body = videoFeed(readCsv(new File(data, "videos.csv"))).getBytes(StandardCharsets.UTF_8);
        }
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }

    /** Rows of a CSV file; a field in double quotes may hold commas and doubled quotes. */
    static List<List<String>> readCsv(File file) throws IOException {
        List<List<String>> rows = new ArrayList<>();
        for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
            if (line.isEmpty())
                continue;
            List<String> row = new ArrayList<>();
            StringBuilder field = new StringBuilder();
            boolean quoted = false;
            for (int i = 0; i < line.length(); i++) {
                char c = line.charAt(i);
                if (c == '"' && quoted && i + 1 < line.length() && line.charAt(i + 1) == '"') {
                    field.append(c);
                    i++;
                } else if (c == '"') {
                    quoted = !quoted;
                } else if (c == ',' && !quoted) {
                    row.add(field.toString());
                    field.setLength(0);
                } else {
                    field.append(c);
                }
            }
            row.add(field.toString());
            rows.add(row);
        }
        return rows;
    }

    static String xml(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** A spreadsheet list feed: a column's gsx: name is its header in lower case, letters and digits only. */
    static String listFeed(List<List<String>> rows) {
        StringBuilder feed = new StringBuilder("<?xml version='1.0' encoding='UTF-8'?>\n"
                + "<feed xmlns='http://www.w3.org/2005/Atom' xmlns:gsx='http://schemas.google.com/spreadsheets/2006/extended'>\n"
                + "<title type='text'>Sheet1</title>\n");
        List<String> header = rows.get(0);
        for (List<String> row : rows.subList(1, rows.size())) {
            feed.append("<entry>");
            for (int i = 0; i < header.size() && i < row.size(); i++) {
                String name = "gsx:" + header.get(i).toLowerCase(Locale.US).replaceAll("[^a-z0-9]", "");
                feed.append('<').append(name).append('>').append(xml(row.get(i))).append("</").append(name).append('>');
            }
            feed.append("</entry>\n");
        }
        return feed.append("</feed>\n").toString();
    }

    /** Columns: Title, Date (yyyy-MM-dd HH:mm), Speaker, Duration, Series, Artwork, Audio, and Keywords if any. */
    static String podcastFeed(List<List<String>> rows, int limit) {
        StringBuilder rss = new StringBuilder("<?xml version='1.0' encoding='UTF-8'?>\n"
                + "<rss version='2.0' xmlns:itunes='http://www.itunes.com/dtds/podcast-1.0.dtd'><channel>\n"
                + "<title>The Well</title>\n");
        SimpleDateFormat in = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
        SimpleDateFormat out = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z", Locale.US);
        for (List<String> row : rows.subList(1, Math.min(rows.size(), limit + 1))) {
            String date;
            try {
                date = out.format(in.parse(row.get(1)));
            } catch (java.text.ParseException e) {
                date = row.get(1);
            }
            String summary = row.get(4).isEmpty() ? "" : "[Series: " + row.get(4) + "][Artwork: " + row.get(5) + "]";
            rss.append("<item><title>").append(xml(row.get(0))).append("</title>")
                    .append("<pubDate>").append(date).append("</pubDate>")
                    .append("<itunes:author>").append(xml(row.get(2))).append("</itunes:author>")
                    .append("<itunes:duration>").append(xml(row.get(3))).append("</itunes:duration>")
                    .append("<itunes:summary>").append(xml(summary)).append("</itunes:summary>")
                    .append(row.size() > 7 ? "<itunes:keywords>" + xml(row.get(7)) + "</itunes:keywords>" : "")
                    .append("<enclosure url='").append(xml(row.get(6))).append("' type='audio/mpeg'/></item>\n");
        }
        return rss.append("</channel></rss>\n").toString();
    }

    /** Columns: Id, Title, Upload Date, Thumbnail. */
    static String videoFeed(List<List<String>> rows) {
        StringBuilder videos = new StringBuilder("<?xml version='1.0' encoding='UTF-8'?>\n<videos>\n");
        for (List<String> row : rows.subList(1, rows.size())) {
            videos.append("<video><id>").append(xml(row.get(0))).append("</id><title>").append(xml(row.get(1)))
                    .append("</title><upload_date>").append(xml(row.get(2))).append("</upload_date><thumbnail_medium>")
                    .append(xml(row.get(3))).append("</thumbnail_medium></video>\n");
        }
        return videos.append("</videos>\n").toString();
    }
}
