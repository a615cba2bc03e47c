// Part of the stand-in for the shop's server, which can't be had (stubs/server): the in-memory state, seeded from data.txt.
package stubserver;

import static java.nio.charset.StandardCharsets.UTF_8;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The stand-in server's state, in memory: named tables of records (field name -> text), seeded
 * at start from data.txt (its format is described at the top of that file). Records are live:
 * change them inside synchronized (store).
 */
public final class Store {

	static final String DATA = "stubs/server/stubserver/data.txt";

	private final Map<String, List<Map<String, String>>> tables = new LinkedHashMap<>();
	private final Map<String, Integer> counters = new LinkedHashMap<>();
	private final Map<String, byte[]> uploads = new LinkedHashMap<>();

	/** Reads data.txt (the working directory is the repository's). */
	public static Store load() throws IOException {
		return new Store(Files.readAllLines(Paths.get(DATA), UTF_8));
	}

	/** Parses the lines of a data file. */
	public Store(List<String> lines) {
		List<Map<String, String>> table = null;
		String[] fields = null;
		for (String line : lines) {
			String s = line.trim();
			if (s.isEmpty() || s.startsWith("#")) {
				continue;
			}
			if (s.startsWith("[") && s.endsWith("]")) {
				table = tables.computeIfAbsent(s.substring(1, s.length() - 1).trim(), k -> new ArrayList<>());
				fields = null;
			} else if (table == null) {
				throw new IllegalArgumentException("line outside a section: " + line);
			} else if (fields == null) {
				fields = split(s);
			} else {
				String[] values = split(s);
				if (values.length != fields.length) {
					throw new IllegalArgumentException(fields.length + " fields expected: " + line);
				}
				Map<String, String> row = new LinkedHashMap<>();
				for (int i = 0; i < fields.length; i++) {
					row.put(fields[i], "-".equals(values[i]) ? "" : values[i]);
				}
				table.add(row);
			}
		}
	}

	private static String[] split(String line) {
		String[] parts = line.split("\\|", -1);
		for (int i = 0; i < parts.length; i++) {
			parts[i] = parts[i].trim();
		}
		return parts;
	}

	/** The records of a table, in order (a copy of the list; the records themselves are live). */
	public synchronized List<Map<String, String>> rows(String table) {
		return new ArrayList<>(tables.getOrDefault(table, List.of()));
	}

	/** The first record whose field has the value, or null. */
	public synchronized Map<String, String> find(String table, String field, String value) {
		for (Map<String, String> row : tables.getOrDefault(table, List.of())) {
			if (value != null && value.equals(row.get(field))) {
				return row;
			}
		}
		return null;
	}

	public synchronized void add(String table, Map<String, String> row) {
		tables.computeIfAbsent(table, k -> new ArrayList<>()).add(row);
	}

	/** A new id: the prefix and the next number of its own sequence (S1, S2 ...). */
	public synchronized String nextId(String prefix) {
		int n = counters.merge(prefix, 1, Integer::sum);
		return prefix + n;
	}

	/**
	 * Keeps an uploaded file under a new name (up1.png ...; the extension of its own name) and
	 * returns that name, which /files/ then serves.
	 */
	public synchronized String keepUpload(String filename, byte[] data) {
		int dot = filename.lastIndexOf('.');
		String name = nextId("up") + (dot < 0 ? "" : filename.substring(dot));
		uploads.put(name, data);
		return name;
	}

	/** An uploaded file kept under that name, or null. */
	public synchronized byte[] upload(String name) {
		return uploads.get(name);
	}

	/** A record of fields and values given in pairs. */
	public static Map<String, String> row(String... fieldsAndValues) {
		Map<String, String> row = new LinkedHashMap<>();
		for (int i = 0; i + 1 < fieldsAndValues.length; i += 2) {
			row.put(fieldsAndValues[i], fieldsAndValues[i + 1]);
		}
		return row;
	}

	/** Removes that record (the same object) from the table. */
	public synchronized void remove(String table, Map<String, String> row) {
		tables.getOrDefault(table, new ArrayList<>()).remove(row);
	}

	/** The user_id of a session (a token login.do handed out, also the router's sessionId), or null. */
	public synchronized String userIdForSession(String token) {
		Map<String, String> session = find("session", "token", token);
		return session == null ? null : session.get("user_id");
	}

	/** A date (yyyy-MM-dd, midnight in this machine's zone) or a number of ms, as ms. */
	public static long millis(String text) {
		if (text.matches("\\d+")) {
			return Long.parseLong(text);
		}
		return LocalDate.parse(text).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
	}

	/** A number, or null for "null" or an empty field. */
	public static Double number(String text) {
		return text == null || text.isEmpty() || "null".equals(text) ? null : Double.valueOf(text);
	}
}
