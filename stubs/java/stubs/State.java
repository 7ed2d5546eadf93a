// The stand-ins' data: an in-memory stand-in for the outside services' database, used by the
// tests and the start. Tables of rows (field name to value), seeded from seed.xml (stubs/data);
// reset() reloads the seed and drops everything written since, tickets and tokens included.
// Seed dates may be written relative to today ("+1 10:00"): see relativeDate.
package stubs;

import java.io.InputStream;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public class State {

    public static final String SEED = "/seed.xml";

    private final Map<String, List<Map<String, String>>> tables = new HashMap<>();

    /** Drops every row and loads the seed again: each element of seed.xml is a row of the table its tag names. */
    public synchronized void reset() {
        tables.clear();
        try (InputStream in = State.class.getResourceAsStream(SEED)) {
            if (in == null) {
                throw new IllegalStateException(SEED + " is not on the class path");
            }
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            Document doc = factory.newDocumentBuilder().parse(in);
            for (Node n = doc.getDocumentElement().getFirstChild(); n != null; n = n.getNextSibling()) {
                if (n.getNodeType() != Node.ELEMENT_NODE) {
                    continue;
                }
                Element e = (Element) n;
                Map<String, String> row = new LinkedHashMap<>();
                NamedNodeMap attributes = e.getAttributes();
                for (int i = 0; i < attributes.getLength(); i++) {
                    row.put(attributes.item(i).getNodeName(), relativeDate(attributes.item(i).getNodeValue()));
                }
                table(e.getTagName()).add(row);
            }
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException("cannot read " + SEED, e);
        }
    }

    /** Copies of all rows of the table, in order; empty when the table has none. */
    public synchronized List<Map<String, String>> rows(String table) {
        return findAll(table);
    }

    /** Copies of the rows whose fields equal the given values; where is field, value, field, value... */
    public synchronized List<Map<String, String>> findAll(String table, String... where) {
        List<Map<String, String>> found = new ArrayList<>();
        for (Map<String, String> row : table(table)) {
            if (matches(row, where)) {
                found.add(new LinkedHashMap<>(row));
            }
        }
        return found;
    }

    /** A copy of the first row whose fields equal the given values, or null. */
    public synchronized Map<String, String> find(String table, String... where) {
        List<Map<String, String>> found = findAll(table, where);
        return found.isEmpty() ? null : found.get(0);
    }

    /** Adds a row; fields is field, value, field, value... Returns a copy of it. */
    public synchronized Map<String, String> insert(String table, String... fields) {
        return insert(table, pairs(fields));
    }

    public synchronized Map<String, String> insert(String table, Map<String, String> row) {
        table(table).add(new LinkedHashMap<>(row));
        return new LinkedHashMap<>(row);
    }

    /**
     * Sets the given fields (field, value, ...) on every row whose keyField equals keyValue.
     * @return the number of rows changed
     */
    public synchronized int update(String table, String keyField, String keyValue, String... changes) {
        Map<String, String> values = pairs(changes);
        int count = 0;
        for (Map<String, String> row : table(table)) {
            if (matches(row, keyField, keyValue)) {
                row.putAll(values);
                count++;
            }
        }
        return count;
    }

    /** Removes the rows whose fields equal the given values; returns how many. */
    public synchronized int delete(String table, String... where) {
        int before = table(table).size();
        table(table).removeIf(row -> matches(row, where));
        return before - table(table).size();
    }

    /** One more than the largest number in the field over the table's rows (1 for an empty table). */
    public synchronized String nextId(String table, String field) {
        long max = 0;
        for (Map<String, String> row : table(table)) {
            try {
                max = Math.max(max, Long.parseLong(row.get(field)));
            } catch (NumberFormatException e) {
                // not a number: ignored
            }
        }
        return String.valueOf(max + 1);
    }

    /**
     * A seed value "+N HH:mm" (or "-N HH:mm") is a date N days from today at that time, written
     * as the back end writes dates (yyyy-MM-dd'T'HH:mm:ss). Any other value is kept as it is.
     */
    static String relativeDate(String value) {
        Matcher m = RELATIVE_DATE.matcher(value);
        if (!m.matches()) {
            return value;
        }
        LocalDate day = LocalDate.now().plusDays(Long.parseLong(m.group(1)));
        return LocalDateTime.of(day, LocalTime.parse(m.group(2))).format(DATE_FORMAT);
    }

    private static final Pattern RELATIVE_DATE = Pattern.compile("([+-]\\d+) (\\d\\d:\\d\\d)");
    public static final DateTimeFormatter DATE_FORMAT = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");

    private List<Map<String, String>> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    private static boolean matches(Map<String, String> row, String... where) {
        for (int i = 0; i + 1 < where.length; i += 2) {
            String value = row.get(where[i]);
            if (value == null ? where[i + 1] != null : !value.equals(where[i + 1])) {
                return false;
            }
        }
        return true;
    }

    private static Map<String, String> pairs(String... fields) {
        Map<String, String> map = new LinkedHashMap<>();
        for (int i = 0; i + 1 < fields.length; i += 2) {
            map.put(fields[i], fields[i + 1]);
        }
        return map;
    }
}
