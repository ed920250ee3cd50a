/*
 * Stand-in for the app's own servers: the data store.
 * Tables of JSON objects seeded from stubs/server-data.json (or -Dstubserver.data); handlers read
 * and change them in memory. StandInServer runs one request at a time against the store (it
 * locks on it), so handlers need no locking of their own. reset() goes back to the seed.
 */
package com.bradatra.fumubang.stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Locale;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Store {

    private final Path file;
    private JSONObject data;
    private final SecureRandom random = new SecureRandom();
    /** Files the app uploaded (pictures), by the URL path they are served at. */
    private final Map<String, byte[]> files = new HashMap<>();

    private Store(Path file) {
        this.file = file;
    }

    static Store load() throws IOException {
        Path p = Paths.get(System.getProperty("stubserver.data", "stubs/server-data.json"));
        Store s = new Store(p);
        s.data = s.read();
        return s;
    }

    private JSONObject read() throws IOException {
        return read(file);
    }

    private static JSONObject read(Path file) throws IOException {
        String text = new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
        JSONObject d = JSON.parseObject(text, Feature.OrderedField);
        resolveDates(d);
        return d;
    }

    private static final Pattern RELATIVE_DATE = Pattern.compile("^@([+-]?\\d+)d( \\d\\d:\\d\\d(:\\d\\d)?)?$");

    /**
     * Dates in the seed are relative to today so the data never goes stale: "@-3d 10:00:00" is
     * three days ago at 10:00, "@+5d" is the date five days ahead.
     */
    private static void resolveDates(Object node) {
        if (node instanceof JSONObject) {
            JSONObject o = (JSONObject) node;
            for (String k : new ArrayList<>(o.keySet())) {
                Object v = o.get(k);
                if (v instanceof String) {
                    o.put(k, relativeDate((String) v));
                } else {
                    resolveDates(v);
                }
            }
        } else if (node instanceof JSONArray) {
            JSONArray a = (JSONArray) node;
            for (int i = 0; i < a.size(); i++) {
                Object v = a.get(i);
                if (v instanceof String) {
                    a.set(i, relativeDate((String) v));
                } else {
                    resolveDates(v);
                }
            }
        }
    }

    private static String relativeDate(String v) {
        Matcher m = RELATIVE_DATE.matcher(v);
        if (!m.matches()) {
            return v;
        }
        String date = today().plusDays(Long.parseLong(m.group(1).replace("+", ""))).toString();
        return m.group(2) == null ? date : date + m.group(2);
    }

    /** Replaces the data with another data file (a changed copy of the seed); reset() undoes it. */
    public synchronized void load(Path other) throws IOException {
        data = read(other);
    }

    /** Back to the seed data: sessions, new orders and every other change are dropped. */
    public synchronized void reset() {
        try {
            data = read();
            files.clear();
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + file, e);
        }
    }

    // ---- uploaded files ----

    /** Keeps an uploaded file; it is served at path from then on. */
    public void putFile(String path, byte[] bytes) {
        files.put(path, bytes);
    }

    public byte[] file(String path) {
        return files.get(path);
    }

    // ---- tables ----

    public JSONObject settings() {
        JSONObject s = data.getJSONObject("settings");
        return s == null ? new JSONObject() : s;
    }

    /** The rows of a table (created empty when the seed has none). Changes go into the store. */
    public List<JSONObject> rows(String table) {
        JSONArray a = data.getJSONArray(table);
        if (a == null) {
            a = new JSONArray();
            data.put(table, a);
        }
        List<JSONObject> out = new ArrayList<>();
        for (int i = 0; i < a.size(); i++) {
            out.add(a.getJSONObject(i));
        }
        return out;
    }

    public List<JSONObject> where(String table, Predicate<JSONObject> test) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject o : rows(table)) {
            if (test.test(o)) {
                out.add(o);
            }
        }
        return out;
    }

    public JSONObject find(String table, String key, String value) {
        if (value == null) {
            return null;
        }
        for (JSONObject o : rows(table)) {
            if (value.equals(o.getString(key))) {
                return o;
            }
        }
        return null;
    }

    public void insert(String table, JSONObject row) {
        rows(table);
        data.getJSONArray(table).add(row);
    }

    public boolean remove(String table, JSONObject row) {
        JSONArray a = data.getJSONArray(table);
        return a != null && a.remove(row);
    }

    /** One more than the highest numeric value of key in the table (or start when empty). */
    public String nextId(String table, String key, long start) {
        long max = start - 1;
        for (JSONObject o : rows(table)) {
            try {
                max = Math.max(max, Long.parseLong(o.getString(key)));
            } catch (NumberFormatException | NullPointerException ignored) {
                // non-numeric ids do not count
            }
        }
        return String.valueOf(max + 1);
    }

    // ---- users and sessions ----

    public JSONObject user(String uid) {
        return find("users", "uid", uid);
    }

    /** A user by phone number, e-mail or user name. */
    public JSONObject userByAccount(String account) {
        if (account == null) {
            return null;
        }
        for (JSONObject u : rows("users")) {
            if (account.equals(u.getString("phone_number")) || account.equalsIgnoreCase(u.getString("email"))
                    || account.equals(u.getString("username"))) {
                return u;
            }
        }
        return null;
    }

    /** Opens a session for the user and returns its key (the app's "ukey"). */
    public String openSession(String uid) {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder key = new StringBuilder();
        for (byte x : b) {
            key.append(String.format("%02x", x));
        }
        JSONObject s = new JSONObject(true);
        s.put("ukey", key.toString());
        s.put("uid", uid);
        s.put("ctime", now());
        insert("sessions", s);
        return key.toString();
    }

    public boolean sessionMatches(String uid, String ukey) {
        JSONObject s = find("sessions", "ukey", ukey);
        return s != null && uid.equals(s.getString("uid"));
    }

    public void closeSessions(String uid) {
        for (JSONObject s : where("sessions", s -> uid.equals(s.getString("uid")))) {
            remove("sessions", s);
        }
    }

    // ---- cities and products ----

    /** A city by the app's city id (link_city_id). */
    public JSONObject city(String cityId) {
        return find("cities", "link_city_id", cityId);
    }

    public String cityName(String cityId) {
        JSONObject c = city(cityId);
        return c == null ? "" : c.getString("short_name");
    }

    /** Rows of a table for one city: its own rows and those for every city ("0" or none). */
    public List<JSONObject> forCity(String table, String cityId) {
        return where(table, o -> inCity(o, cityId));
    }

    /** True for a row of the city and for a row of every city (city_id "0" or none). */
    public static boolean inCity(JSONObject row, String cityId) {
        String c = row.getString("city_id");
        return c == null || c.isEmpty() || "0".equals(c) || c.equals(cityId);
    }

    public JSONObject product(String aid) {
        return find("products", "aid", aid);
    }

    /** Products of a city that are on sale today (sale started, not ended). */
    public List<JSONObject> onSale(String cityId) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject p : forCity("products", cityId)) {
            if (p.getIntValue("sell_start_in_days") <= 0 && p.getIntValue("sell_end_in_days") >= 0) {
                out.add(p);
            }
        }
        return out;
    }

    public JSONObject ticket(JSONObject product, String ticketId) {
        JSONArray ts = product.getJSONArray("tickets");
        for (int i = 0; ts != null && i < ts.size(); i++) {
            if (ts.getJSONObject(i).getString("ticket_id").equals(ticketId)) {
                return ts.getJSONObject(i);
            }
        }
        return null;
    }

    /** The product and ticket of a ticket id, or null. */
    public JSONObject[] ticketById(String ticketId) {
        for (JSONObject p : rows("products")) {
            JSONObject t = ticket(p, ticketId);
            if (t != null) {
                return new JSONObject[]{p, t};
            }
        }
        return null;
    }

    /** Lowest price of the product's tickets today ("0.00" without tickets). */
    public String minPrice(JSONObject product) {
        return minOf(product, "price");
    }

    public String minMarketPrice(JSONObject product) {
        return minOf(product, "market_price");
    }

    private String minOf(JSONObject product, String key) {
        BigDecimal min = null;
        JSONArray ts = product.getJSONArray("tickets");
        for (int i = 0; ts != null && i < ts.size(); i++) {
            BigDecimal v = money(ts.getJSONObject(i).getString(key));
            if (min == null || v.compareTo(min) < 0) {
                min = v;
            }
        }
        return min == null ? "0.00" : fmt(min);
    }

    /** Price of a ticket (or hotel room) on a date: weekend_price on Saturday and Sunday. */
    public String priceOn(JSONObject ticket, LocalDate date) {
        DayOfWeek d = date.getDayOfWeek();
        boolean weekend = d == DayOfWeek.SATURDAY || d == DayOfWeek.SUNDAY;
        String w = ticket.getString("weekend_price");
        return weekend && w != null ? w : ticket.getString("price");
    }

    /**
     * Stock left of a ticket (or room) on a date: daily_stock on each of the next days_ahead
     * days except closed_weekdays, less what orders took ("sold" map date -> count).
     */
    public int stockOn(JSONObject ticket, LocalDate date) {
        LocalDate today = today();
        if (date.isBefore(today) || !date.isBefore(today.plusDays(ticket.getIntValue("days_ahead")))) {
            return 0;
        }
        JSONArray closed = ticket.getJSONArray("closed_weekdays");
        if (closed != null && closed.contains(date.getDayOfWeek().getValue())) {
            return 0;
        }
        JSONObject sold = ticket.getJSONObject("sold");
        int used = sold == null ? 0 : sold.getIntValue(date.toString());
        return Math.max(0, ticket.getIntValue("daily_stock") - used);
    }

    /** Takes stock on a date; false (and nothing taken) when not enough is left. */
    public boolean takeStock(JSONObject ticket, LocalDate date, int num) {
        if (num <= 0 || stockOn(ticket, date) < num) {
            return false;
        }
        JSONObject sold = ticket.getJSONObject("sold");
        if (sold == null) {
            sold = new JSONObject();
            ticket.put("sold", sold);
        }
        sold.put(date.toString(), sold.getIntValue(date.toString()) + num);
        return true;
    }

    public void giveBackStock(JSONObject ticket, LocalDate date, int num) {
        JSONObject sold = ticket.getJSONObject("sold");
        if (sold != null) {
            sold.put(date.toString(), Math.max(0, sold.getIntValue(date.toString()) - num));
        }
    }

    // ---- helpers ----

    /** "Today" of the stand-in; -Dstubserver.today=2024-05-01 fixes it for repeatable tests. */
    public static LocalDate today() {
        String t = System.getProperty("stubserver.today");
        return t == null || t.isEmpty() ? LocalDate.now() : LocalDate.parse(t);
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
    }

    public static BigDecimal money(String s) {
        try {
            return s == null || s.isEmpty() ? BigDecimal.ZERO : new BigDecimal(s.trim());
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    public static String fmt(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** Copies the listed keys (when present) from one object into a new one. */
    public static JSONObject pick(JSONObject from, String... keys) {
        JSONObject o = new JSONObject(true);
        for (String k : keys) {
            if (from.containsKey(k)) {
                o.put(k, from.get(k));
            }
        }
        return o;
    }
}
