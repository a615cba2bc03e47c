// Part of the stand-in for the shop's server, which can't be had (stubs/server): one request as a handler sees it.
package stubserver;

import java.util.List;
import java.util.Map;

/** One request as a handler sees it: its parameters (query and form body), its Host, and the state. */
public final class Request {

	/** The Host header ("127.0.0.1:21001"); URLs handed out are built from it. */
	public final String host;
	/** Query parameters, then form fields (a form field wins over a query parameter of the same name). */
	public final Map<String, String> params;
	/** The files of a multipart/form-data request, in order (its other parts are params). */
	public final List<Part> files;
	public final Store store;

	/** One file of a multipart request: the part's name, the file's name and its bytes. */
	public static final class Part {
		public final String name;
		public final String filename;
		public final byte[] data;

		Part(String name, String filename, byte[] data) {
			this.name = name;
			this.filename = filename;
			this.data = data;
		}
	}

	Request(String host, Map<String, String> params, List<Part> files, Store store) {
		this.host = host;
		this.params = params;
		this.files = files;
		this.store = store;
	}

	/** A parameter, or null when absent. */
	public String param(String name) {
		return params.get(name);
	}

	public String param(String name, String fallback) {
		String v = params.get(name);
		return v == null ? fallback : v;
	}

	/** An absolute URL on this server for a path ("files/a.png" or "/x.html?id=1"); "" stays "". */
	public String url(String path) {
		if (path == null || path.isEmpty() || path.startsWith("http://") || path.startsWith("https://")) {
			return path == null ? "" : path;
		}
		return "http://" + host + "/" + (path.startsWith("/") ? path.substring(1) : path);
	}

	/** The URL of a file served from files/; "" for no file. */
	public String file(String name) {
		return name == null || name.isEmpty() ? "" : url("files/" + name);
	}
}
