// Stand-in for the four banks' rate feeds (CBR, RBA, ECB, BOC), served from a data file, for the tests and the start command.
package bankfeeds;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.DateTimeException;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.ResolverStyle;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Answers the feed addresses that the app builds, on 127.0.0.1 for all four hosts (the Host header
 * is ignored). Each answer is computed from the data file (see stubs/feeds.txt) and the request.
 * An unknown path answers 404; a missing or bad date, or an unknown currency key, answers 400.
 */
public final class FeedServer {
    /** One line of the data file; id, numCode and nominal are set for CBR lines only. */
    private record Rate(String bank, LocalDate date, String code, BigDecimal value, String id, String numCode, String nominal) {}

    private static final DateTimeFormatter CBR_QUERY = DateTimeFormatter.ofPattern("dd/MM/uuuu").withResolverStyle(ResolverStyle.STRICT);
    private static final DateTimeFormatter CBR_DATE = DateTimeFormatter.ofPattern("dd.MM.uuuu");
    private static final Pattern BOC_SERIES = Pattern.compile("/valet/observations/FXCAD([A-Z]{3})/xml");
    /**
     * Every answer, the Bank of Russia's included, is declared and sent as UTF-8, whereas that
     * bank's XML feeds are encoded in windows-1251.
     */
    private static final String XML = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n";
    private static final String NO_VALUE = "Bank holiday";

    private final List<Rate> rates;
    private final HttpServer server;

    private FeedServer(List<Rate> rates, int port) throws IOException {
        this.rates = rates;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Reads the data file and starts serving it on 127.0.0.1 at the given port (80 for the app). */
    public static FeedServer start(Path dataFile, int port) throws IOException {
        return new FeedServer(read(dataFile), port);
    }

    public void stop() {
        server.stop(0);
    }

    /** Arguments (both optional): the data file (default stubs/feeds.txt) and the port (default 80). */
    public static void main(String[] args) throws IOException {
        Path file = Path.of(args.length > 0 ? args[0] : "stubs/feeds.txt");
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 80;
        start(file, port);
        System.out.println("Bank feeds stand-in serving " + file + " on 127.0.0.1:" + port);
    }

    /** Data lines: BANK DATE CODE VALUE, and for CBR also ID NUMCODE NOMINAL. */
    private static List<Rate> read(Path file) throws IOException {
        List<Rate> rates = new ArrayList<>();
        for (String line : Files.readAllLines(file, UTF_8)) {
            String[] f = line.trim().split("\\s+");
            if (line.isBlank() || f[0].startsWith("#")) continue;
            boolean cbr = f[0].equals("CBR");
            try {
                BigDecimal value = List.of("CBR", "ECB", "BOC", "RBA").contains(f[0]) && f.length == (cbr ? 7 : 4) ? new BigDecimal(f[3]) : null;
                if (value == null || value.signum() <= 0) throw new IllegalArgumentException();
                rates.add(new Rate(f[0], LocalDate.parse(f[1]), f[2], value, cbr ? f[4] : null, cbr ? f[5] : null, cbr ? f[6] : null));
            } catch (IllegalArgumentException | DateTimeException e) {
                throw new IOException("Bad line in " + file + ": " + line);
            }
        }
        return rates;
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 400;
        String body;
        try {
            body = answer(exchange.getRequestURI().getPath(), query(exchange.getRequestURI().getRawQuery()));
            status = body == null ? 404 : 200;
        } catch (IllegalArgumentException | DateTimeException e) {
            body = "Bad request: " + e.getMessage() + "\n";
        }
        body = status == 404 ? "No such feed\n" : body;
        byte[] bytes = body.getBytes(UTF_8);
        exchange.getResponseHeaders().set("Content-Type", (status == 200 ? "text/xml" : "text/plain") + "; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> query(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) query.put(URLDecoder.decode(pair.substring(0, eq), UTF_8), URLDecoder.decode(pair.substring(eq + 1), UTF_8));
        }
        return query;
    }

    /** The response body, or null for an unknown path. */
    private String answer(String path, Map<String, String> q) {
        switch (path) {
            case "/scripts/XML_daily.asp": return cbrDaily(date(q, "date_req", CBR_QUERY));
            case "/scripts/XML_dynamic.asp":
                return cbrDynamic(date(q, "date_req1", CBR_QUERY), date(q, "date_req2", CBR_QUERY), q.getOrDefault("VAL_NM_RQ", ""));
            case "/stats/eurofxref/eurofxref-daily.xml": return ecb(dates("ECB", LocalDate.MAX).stream().limit(1).toList());
            case "/stats/eurofxref/eurofxref-hist-90d.xml": return ecb(dates("ECB", LocalDate.MAX));
            case "/stats/assets/rates_rss/noon/en_all.xml": return bocNoon();
            case "/rss/rss-cb-exchange-rates.xml": return rba();
            default:
                Matcher m = BOC_SERIES.matcher(path);
                if (!path.startsWith("/valet/observations/") || !path.endsWith("/xml")) return null;
                if (!m.matches()) throw new IllegalArgumentException("unknown series key");
                return bocSeries(m.group(1), date(q, "start_date", DateTimeFormatter.ISO_LOCAL_DATE), date(q, "end_date", DateTimeFormatter.ISO_LOCAL_DATE));
        }
    }

    private static LocalDate date(Map<String, String> q, String name, DateTimeFormatter format) {
        if (!q.containsKey(name)) throw new IllegalArgumentException("no " + name);
        return LocalDate.parse(q.get(name), format);
    }

    /** The bank's data dates not after the given day, newest first. */
    private List<LocalDate> dates(String bank, LocalDate notAfter) {
        return rates.stream().filter(r -> r.bank.equals(bank) && !r.date.isAfter(notAfter))
                .map(Rate::date).distinct().sorted(Comparator.reverseOrder()).toList();
    }

    /** The bank's rates of its latest data date. */
    private List<Rate> latest(String bank) {
        List<LocalDate> dates = dates(bank, LocalDate.MAX);
        return dates.isEmpty() ? List.of() : on(bank, dates.get(0));
    }

    private List<Rate> on(String bank, LocalDate date) {
        return rates.stream().filter(r -> r.bank.equals(bank) && r.date.equals(date)).toList();
    }

    /** The daily feed's id without its trailing letter (R01020A -> R01020), as the dynamics query takes it. */
    private static String plainId(String id) {
        return id.replaceFirst("(?<=\\d)[A-Z]$", "");
    }

    private String cbrDaily(LocalDate requested) {
        List<LocalDate> dates = dates("CBR", requested);
        LocalDate date = dates.isEmpty() ? requested : dates.get(0);
        StringBuilder out = new StringBuilder(XML + "<ValCurs Date=\"%s\" name=\"Foreign Currency Market\">\n".formatted(date.format(CBR_DATE)));
        for (Rate r : dates.isEmpty() ? List.<Rate>of() : on("CBR", date)) {
            String name = Currency.getAvailableCurrencies().stream().filter(c -> c.getCurrencyCode().equals(r.code))
                    .map(c -> c.getDisplayName(Locale.ENGLISH)).findFirst().orElse(r.code);
            // Name here is the currency's English display name from java.util.Currency, or the
            // letter code when Java has none, whereas the Bank of Russia's XML_daily.asp gives
            // Russian names.
            out.append("<Valute ID=\"%s\"><NumCode>%s</NumCode><CharCode>%s</CharCode><Nominal>%s</Nominal><Name>%s</Name><Value>%s</Value></Valute>\n"
                    .formatted(r.id, r.numCode, r.code, r.nominal, name, r.value.toPlainString().replace('.', ',')));
        }
        return out.append("</ValCurs>\n").toString();
    }

    private String cbrDynamic(LocalDate from, LocalDate to, String id) {
        List<Rate> series = rates.stream().filter(r -> r.bank.equals("CBR") && plainId(r.id).equals(plainId(id)))
                .sorted(Comparator.comparing(Rate::date)).toList();
        if (series.isEmpty()) throw new IllegalArgumentException("unknown currency id " + id);
        StringBuilder out = new StringBuilder(XML + "<ValCurs ID=\"%s\" DateRange1=\"%s\" DateRange2=\"%s\" name=\"Foreign Currency Market Dynamic\">\n"
                .formatted(id, from.format(CBR_DATE), to.format(CBR_DATE)));
        for (Rate r : series) {
            if (r.date.isBefore(from) || r.date.isAfter(to)) continue;
            out.append("<Record Date=\"%s\" Id=\"%s\"><Nominal>%s</Nominal><Value>%s</Value></Record>\n"
                    .formatted(r.date.format(CBR_DATE), id, r.nominal, r.value.toPlainString().replace('.', ',')));
        }
        return out.append("</ValCurs>\n").toString();
    }

    /** The given dates' reference rates, in the given order. */
    private String ecb(List<LocalDate> dates) {
        StringBuilder out = new StringBuilder(XML + "<gesmes:Envelope xmlns:gesmes=\"http://www.gesmes.org/xml/2002-08-01\""
                + " xmlns=\"http://www.ecb.int/vocabulary/2002-08-01/eurofxref\">\n<gesmes:subject>Reference rates</gesmes:subject>\n"
                + "<gesmes:Sender><gesmes:name>European Central Bank</gesmes:name></gesmes:Sender>\n<Cube>\n");
        for (LocalDate date : dates) {
            out.append("<Cube time=\"%s\">\n".formatted(date));
            for (Rate r : on("ECB", date)) {
                out.append("<Cube currency=\"%s\" rate=\"%s\"/>\n".formatted(r.code, r.value.toPlainString()));
            }
            out.append("</Cube>\n");
        }
        return out.append("</Cube>\n</gesmes:Envelope>\n").toString();
    }

    /** An RSS 1.0 document with the given channel title and items. */
    private static String rdf(String title, StringBuilder items) {
        return XML + "<rdf:RDF xmlns:rdf=\"http://www.w3.org/1999/02/22-rdf-syntax-ns#\" xmlns=\"http://purl.org/rss/1.0/\""
                + " xmlns:cb=\"http://www.cbwiki.net/wiki/index.php/Specification_1.1\" xmlns:dc=\"http://purl.org/dc/elements/1.1/\">\n"
                + "<channel><title>" + title + "</title></channel>\n" + items + "</rdf:RDF>\n";
    }

    /** The latest date's noon rates, CAD per unit of each currency. */
    private String bocNoon() {
        StringBuilder items = new StringBuilder();
        for (Rate r : latest("BOC")) {
            String value = r.value.toPlainString();
            items.append(("<item><title>CA: %s CAD = 1 %s %s Bank of Canada noon rate</title><dc:date>%s</dc:date><cb:statistics><cb:exchangeRate>"
                    + "<cb:value decimals=\"%d\">%s</cb:value><cb:baseCurrency>CAD</cb:baseCurrency><cb:targetCurrency>%s</cb:targetCurrency>"
                    + "</cb:exchangeRate></cb:statistics></item>\n")
                    .formatted(value, r.code, r.date, r.date + "T12:30:00-05:00", Math.max(r.value.scale(), 0), value, r.code));
        }
        return rdf("Bank of Canada: noon exchange rates", items);
    }

    /** One item per calendar day: units of the currency per CAD (4 decimals), or the no-value marker. */
    private String bocSeries(String code, LocalDate from, LocalDate to) {
        Map<LocalDate, BigDecimal> values = new HashMap<>();
        rates.stream().filter(r -> r.bank.equals("BOC") && r.code.equals(code)).forEach(r -> values.put(r.date, r.value));
        if (values.isEmpty()) throw new IllegalArgumentException("unknown series key FXCAD" + code);
        StringBuilder items = new StringBuilder();
        for (LocalDate day = from; !day.isAfter(to); day = day.plusDays(1)) {
            BigDecimal value = values.get(day);
            items.append("<item><dc:date>%s</dc:date><cb:value>%s</cb:value></item>\n"
                    .formatted(day, value == null ? NO_VALUE : BigDecimal.ONE.divide(value, 4, RoundingMode.HALF_UP).toPlainString()));
        }
        return rdf("FXCAD" + code, items);
    }

    /** The latest date's rates, units of each currency per AUD. */
    private String rba() {
        StringBuilder items = new StringBuilder();
        for (Rate r : latest("RBA")) {
            String value = r.value.toPlainString();
            items.append(("<item><title>AU: %s %s = 1 AUD %s RBA 4.00pm foreign exchange rates</title><cb:statistics><cb:exchangeRate>"
                    + "<cb:observation><cb:value>%s</cb:value><cb:unit>%s</cb:unit></cb:observation><cb:baseCurrency>AUD</cb:baseCurrency>"
                    + "<cb:targetCurrency>%s</cb:targetCurrency><cb:observationPeriod><cb:frequency>daily</cb:frequency><cb:period>%s</cb:period>"
                    + "</cb:observationPeriod></cb:exchangeRate></cb:statistics></item>\n").formatted(value, r.code, r.date, value, r.code, r.code, r.date));
        }
        return rdf("RBA: Exchange Rates", items);
    }
}
