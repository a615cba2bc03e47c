// Part of the stand-in for the shop's server, which can't be had (stubs/server): a small JSON writer for its replies.
package stubserver;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Small JSON writer for the stand-in server's replies: maps (objects), collections (arrays),
 * strings, numbers, booleans and null; and a reader for the JSON texts that requests carry in
 * form fields.
 */
public final class Json {

	private Json() {
	}

	/** An ordered object from key/value pairs: obj("a", 1, "b", "x"). */
	public static Map<String, Object> obj(Object... keysAndValues) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
			m.put((String) keysAndValues[i], keysAndValues[i + 1]);
		}
		return m;
	}

	public static String write(Object value) {
		StringBuilder sb = new StringBuilder();
		write(sb, value);
		return sb.toString();
	}

	private static void write(StringBuilder sb, Object v) {
		if (v == null) {
			sb.append("null");
		} else if (v instanceof Map) {
			sb.append('{');
			String sep = "";
			for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
				sb.append(sep);
				string(sb, String.valueOf(e.getKey()));
				sb.append(':');
				write(sb, e.getValue());
				sep = ",";
			}
			sb.append('}');
		} else if (v instanceof Collection) {
			sb.append('[');
			String sep = "";
			for (Object o : (Collection<?>) v) {
				sb.append(sep);
				write(sb, o);
				sep = ",";
			}
			sb.append(']');
		} else if (v instanceof Double || v instanceof Float) {
			double d = ((Number) v).doubleValue();
			sb.append(Double.isNaN(d) || Double.isInfinite(d) ? "null" : v.toString());
		} else if (v instanceof Number || v instanceof Boolean) {
			sb.append(v);
		} else {
			string(sb, v.toString());
		}
	}

	private static void string(StringBuilder sb, String s) {
		sb.append('"');
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
			case '"':
				sb.append("\\\"");
				break;
			case '\\':
				sb.append("\\\\");
				break;
			default:
				if (c < 0x20) {
					sb.append(String.format("\\u%04x", (int) c));
				} else {
					sb.append(c);
				}
			}
		}
		sb.append('"');
	}

	/** Reads a JSON text: objects become maps, arrays lists, numbers and literals their text (null stays null). */
	public static Object read(String text) {
		int[] at = { 0 };
		Object value = value(text, at);
		skip(text, at);
		if (at[0] != text.length()) {
			throw new IllegalArgumentException("JSON: text after the value at " + at[0]);
		}
		return value;
	}

	/** Reads a JSON array of objects, such as [{"shoppingid":"S1"}]. */
	@SuppressWarnings("unchecked")
	public static List<Map<String, Object>> objects(String text) {
		List<Map<String, Object>> list = new ArrayList<>();
		for (Object o : (List<Object>) read(text)) {
			list.add((Map<String, Object>) o);
		}
		return list;
	}

	private static Object value(String s, int[] at) {
		skip(s, at);
		if (at[0] >= s.length()) {
			throw new IllegalArgumentException("JSON: value expected at the end");
		}
		char c = s.charAt(at[0]);
		if (c == '{') {
			Map<String, Object> map = new LinkedHashMap<>();
			at[0]++;
			while (!next(s, at, '}')) {
				if (!map.isEmpty()) {
					expect(s, at, ',');
				}
				skip(s, at);
				String key = string(s, at);
				expect(s, at, ':');
				map.put(key, value(s, at));
			}
			return map;
		}
		if (c == '[') {
			List<Object> list = new ArrayList<>();
			at[0]++;
			while (!next(s, at, ']')) {
				if (!list.isEmpty()) {
					expect(s, at, ',');
				}
				list.add(value(s, at));
			}
			return list;
		}
		if (c == '"') {
			return string(s, at);
		}
		int start = at[0];
		while (at[0] < s.length() && ",}] \t\r\n".indexOf(s.charAt(at[0])) < 0) {
			at[0]++;
		}
		String word = s.substring(start, at[0]);
		if (word.isEmpty()) {
			throw new IllegalArgumentException("JSON: value expected at " + start);
		}
		return "null".equals(word) ? null : word;
	}

	private static String string(String s, int[] at) {
		if (at[0] >= s.length() || s.charAt(at[0]) != '"') {
			throw new IllegalArgumentException("JSON: string expected at " + at[0]);
		}
		StringBuilder sb = new StringBuilder();
		for (at[0]++; at[0] < s.length(); at[0]++) {
			char c = s.charAt(at[0]);
			if (c == '"') {
				at[0]++;
				return sb.toString();
			}
			if (c == '\\') {
				c = s.charAt(++at[0]);
				if (c == 'u') {
					c = (char) Integer.parseInt(s.substring(at[0] + 1, at[0] + 5), 16);
					at[0] += 4;
				} else {
					c = "\"\\/\b\f\n\r\t".charAt("\"\\/bfnrt".indexOf(c));
				}
			}
			sb.append(c);
		}
		throw new IllegalArgumentException("JSON: unterminated string");
	}

	/** Skips white space; true (and steps over it) if the next character is c. */
	private static boolean next(String s, int[] at, char c) {
		skip(s, at);
		if (at[0] < s.length() && s.charAt(at[0]) == c) {
			at[0]++;
			return true;
		}
		return false;
	}

	private static void expect(String s, int[] at, char c) {
		if (!next(s, at, c)) {
			throw new IllegalArgumentException("JSON: '" + c + "' expected at " + at[0]);
		}
	}

	private static void skip(String s, int[] at) {
		while (at[0] < s.length() && Character.isWhitespace(s.charAt(at[0]))) {
			at[0]++;
		}
	}
}
