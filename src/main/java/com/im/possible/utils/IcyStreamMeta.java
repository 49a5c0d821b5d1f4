/*
 * Asks an ICY stream for interleaved metadata, skips the first icy-metaint bytes of audio, then
 * reads one length byte and the metadata block after it and returns the StreamTitle value found
 * there. Each call opens one connection, reads only up to the first block and always disconnects
 * before it returns.
 */
package com.im.possible.utils;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads the current song of an internet-radio stream from its ICY metadata: asked with
 * "Icy-MetaData: 1", the server puts a metadata block after every icy-metaint bytes of audio.
 */
public class IcyStreamMeta {

	/**
	 * The match is lazy and uses DOTALL, so a title ends at the first "';" and may span lines.
	 */
	private static final Pattern STREAM_TITLE = Pattern.compile("StreamTitle='(.*?)';", Pattern.DOTALL);

	/**
	 * Returns the stream's StreamTitle, or null when the stream sends no metadata or no title.
	 */
	public static String getMetaInfo(String url) throws IOException {
		HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
		con.setRequestProperty("Icy-MetaData", "1");
		con.setConnectTimeout(10000);
		con.setReadTimeout(10000);
		try {
			String metaInt = con.getHeaderField("icy-metaint");
			if (metaInt == null) {
				return null;
			}
			InputStream in = con.getInputStream();
			skipFully(in, Integer.parseInt(metaInt.trim()));
			// The length byte counts 16-byte units, so 2 means 32 bytes; at end of stream read()
			// gives -1, which becomes -16.
			int length = in.read() * 16;
			if (length < 0) {
				return null;
			}
			byte[] block = new byte[length];
			int read = 0;
			while (read < length) {
				int n = in.read(block, read, length - read);
				if (n < 0) {
					return null;
				}
				read += n;
			}
			Matcher matcher = STREAM_TITLE.matcher(new String(block, "UTF-8"));
			return matcher.find() ? matcher.group(1) : null;
		} finally {
			con.disconnect();
		}
	}

	private static void skipFully(InputStream in, long count) throws IOException {
		while (count > 0) {
			long skipped = in.skip(count);
			// skip may return 0 before the stream ends; reading one byte tells a stall from a real
			// end.
			if (skipped <= 0) {
				if (in.read() < 0) {
					throw new IOException("Stream ended before its metadata");
				}
				skipped = 1;
			}
			count -= skipped;
		}
	}
}
