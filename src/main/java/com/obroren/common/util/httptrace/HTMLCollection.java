/*
 * A single shared collection, limited to 75, that keeps HTML page text keyed by URL and remembers
 * each URL's latest capture date in a static map. writeAllSnapShot uses those dates to print each
 * URL's snapshot to standard output between cut markers. The property index also goes to standard
 * output, and nothing is written to files.
 */
package com.obroren.common.util.httptrace;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

public class HTMLCollection extends SnapShotCollection {
	/**
	 * URL string mapped to the date of its most recent capture; created together with the instance
	 * and locked on itself.
	 */
	private static HashMap hashDateURL = null;
	private static HTMLCollection instance = null;
	private static HTMLCollection previnstance = null;
	static final int MAX_URL = 75;

	private HTMLCollection() {
		super(MAX_URL);
	}

	/**
	 * The map and the instance are created on the first call, and later calls return the same
	 * instance.
	 */
	public static HTMLCollection getHTMLCollection() {
		if (HTMLCollection.instance == null) {
			hashDateURL = new HashMap();
			instance = new HTMLCollection();
		}
		return instance;
	}

	/**
	 * Returns null when the string is not a valid URL.
	 */
	private URL makeURL(String surl) {
		URL url = null;
		try {
			url = new URL(surl);
		} catch (MalformedURLException e) {

		}
		return url;
	}

	public void putNameContent(String url, String msg, String doc) {
		url = url.trim();
		// Only URLs containing ".htm" are captured, which also covers ".html"; all others are
		// ignored.
		int idx = url.indexOf(".htm");
		if (idx == -1)
			return;
		URL u = makeURL(url);
		SnapShot ss = new SnapShot(u, this.allocFile(), doc.toCharArray());
		// Keys by the URL's own trimmed string, so writeSnapShot(String) lookups match what was
		// stored.
		url = ss.getURL().trim();
		synchronized (hashDateURL) {
			hashDateURL.put(url, ss.getDate());
		}
		this.addSnapShot(url, ss);

	}

	public void putNameContent(String url, String msg, InputStream stream) {
		// Stream text is read into a string before it is stored.
		putNameContent(url, msg, getContents(stream));
	}

	public void writeAllSnapShot() {
		if (hashDateURL != null) {
			Iterator iter;
			synchronized (hashDateURL) {
				// Copies the keys while locked, so printing happens without holding the lock.
				iter = new ArrayList(hashDateURL.keySet()).iterator();
			}
			System.out.println("<--- cut the following and send to Examplecorp");
			while (iter.hasNext()) {
				try {
					// A failure for one URL is ignored and the loop goes on.
					writeSnapShot(iter.next().toString());
				} catch (Exception ioe) {
				}
			}
			System.out.println("<--- cut the above into file ");
		}
	}

	public void writeSnapShot(String url) throws IOException {
		if (url != null) {
			url = url.trim();
			// Looks up the snapshot for the URL at its remembered capture date.
			if (hashDateURL.containsKey(url))
				writeSnapShot(this.findSnapShot(url, (Date) hashDateURL.get(url)));
		}
	}

	public void writeSnapShot(SnapShot ss) throws IOException {
		String url = ss.toString();
		System.out.println(url);
		// Does not mark the snapshot as written, so repeated dumps print it again.
		System.out.println(new String(ss.getContents()));
	}

	private String getContents(InputStream contents) {
		StringBuffer sb = new StringBuffer();
		try {
			BufferedReader br = new BufferedReader(new InputStreamReader(contents));
			String line = null;
			// readLine drops line terminators, so lines are joined with no newlines, and a read
			// error keeps the text read so far.
			while ((line = br.readLine()) != null) {
				sb.append(line);
			}
		} catch (IOException ioe) {
		}
		return sb.toString();
	}

	/**
	 * Example: "abc <b>x" with "<b>" gives "abc"; without a match the source comes back unchanged
	 * and untrimmed.
	 */
	public static String getTextUpto(String src, String pattern) {
		int patternIndex = src.indexOf(pattern);
		if (patternIndex != -1)
			src = src.substring(0, patternIndex).trim();
		return src;
	}

	protected OutputStream openPropertyStream() throws IOException {
		return System.out;
	}

	protected void closePropertyStream(OutputStream bw) throws IOException {
	}

}
