/*
 * Sends HTTP GET and POST requests through a new Apache DefaultHttpClient for each call and turns
 * each reply body into an ApiResponse. The public entry points choose a URL and a verb, then go
 * through getText, postText or postStream. Those encode the map as a query string, attach the
 * shared headers and timeout parameters in setCommonHeaders, and hand off to execute. execute
 * reads the whole body using the charset named in Content-Type, returning it on 200 and throwing
 * IOException otherwise. Every request is aborted in a finally block after its body has been read
 * or an error raised.
 */
package com.prisano.qbicycle.net;

import android.text.TextUtils;

import com.prisano.qbicycle.BicycleQueryApplication;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.net.URLEncoder;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.entity.InputStreamEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;
import org.json.JSONException;

public class ApiClient {

	/**
	 * Thirty second timeout.
	 */
	private static final int TIMEOUT = 30000;

	/**
	 * Parameters travel in the URL query string even for this POST; no request body is set.
	 */
	public static ApiResponse postBaiduJson(Map<String, String> params) throws IOException,
			JSONException {
		String jsonStr = postText("http://www.baidu.com", params);
		return parseResponse(jsonStr);
	}

	/**
	 * Values are URL-encoded as UTF-8, and entries failing Validator.allNotEmpty are left out of
	 * the query.
	 */
	public static ApiResponse getJson(String url, Map<String, String> params) throws IOException,
			JSONException {
		String jsonStr = getText(url, params, HTTP.UTF_8);
		return parseResponse(jsonStr);
	}

	public static ApiResponse getBaiduJson(Map<String, String> params) throws IOException,
			JSONException {
		String jsonStr = getText("http://www.baidu.com", params, HTTP.UTF_8);
		return parseResponse(jsonStr);
	}

	/**
	 * The stream becomes the POST body while params still go into the query string.
	 */
	public static ApiResponse postBaiduStream (Map<String, String> params,
			InputStream inputStream) throws IOException, JSONException {
		String jsonStr = postStream("http://www.baidu.com", params, inputStream);
		return parseResponse(jsonStr);
	}

	/**
	 * Null params give an empty query, so the URL is left unchanged and only the stream is sent.
	 */
	public static ApiResponse postBaiduBody(InputStream inputStream) throws IOException,
			JSONException {
		String jsonStr = postStream("http://www.baidu.com", null, inputStream);
		return parseResponse(jsonStr);
	}

	private static ApiResponse parseResponse(String jsonStr) throws JSONException {
		ApiResponse response = new ApiResponse();
		return response;
	}

	/**
	 * The encoding argument only controls how query values are percent-encoded; the reply charset
	 * is chosen separately from the response header by execute.
	 */
	private static String getText(String url, Map<String, String> params, String encoding)
			throws IOException {
		HttpRequestBase request = null;
		try {
			String queryParams = encodeParams(params, encoding);
			request = new HttpGet(appendQuery(url, queryParams));
			setCommonHeaders(request);
			return execute(request);
		} finally {
			// abort() releases the connection whether execute returned or threw; by then the body
			// is already held in a String, so nothing is lost.
			if (request != null) {
				request.abort();
			}
		}
	}

	/**
	 * A new key is generated for every request because generateApiKey mixes in the current time in
	 * milliseconds. setParams replaces the request's parameters with the defaults below.
	 */
	private static void setCommonHeaders(HttpRequestBase method) {
		method.setHeader("CS090-Api-Key", URLEncoder.encode(generateApiKey()));
		method.setHeader("Content-Type", "application/json;charset=UTF-8");
		method.setParams(defaultParams());
	}

	/**
	 * Connect and socket-read timeouts are both 30000 ms, stale-connection checking is turned off,
	 * and the socket buffer is 8192 bytes.
	 */
	private static final HttpParams defaultParams() {
		HttpParams params = new BasicHttpParams();
		HttpConnectionParams.setStaleCheckingEnabled(params, false);
		HttpConnectionParams.setConnectionTimeout(params, TIMEOUT);
		HttpConnectionParams.setSoTimeout(params, TIMEOUT);
		HttpConnectionParams.setSocketBufferSize(params, 8192);

		return params;
	}

	private static String appendQuery(String baseUrl, String queryParams) throws IOException {
		if (!TextUtils.isEmpty(queryParams)) {
			if (baseUrl.endsWith("?")) {
				baseUrl += queryParams;
			} else {
				baseUrl += "?" + queryParams;
			}
		}
		return baseUrl;
	}

	/**
	 * Post method.
	 * 
	 * @param baseUrl
	 * @param params
	 * @return
	 */
	private static String postText(String baseUrl, Map<String, String> params) throws IOException {
		HttpRequestBase request = null;
		try {
			String queryParams = encodeParams(params, HTTP.UTF_8);
			request = new HttpPost(appendQuery(baseUrl, queryParams));
			setCommonHeaders(request);
			return execute(request);
		} finally {
			if (request != null) {
				request.abort();
			}
		}
	}

	/**
	 * The entity length comes from inputStream.available() at call time, so the stream must report
	 * its full remaining size there.
	 */
	private static String postStream(String baseUrl, Map<String, String> params,
			InputStream inputStream) throws IOException {
		HttpRequestBase request = null;
		try {
			String queryParams = encodeParams(params, HTTP.UTF_8);
			request = new HttpPost(appendQuery(baseUrl, queryParams));
			((HttpPost) request).setEntity(new InputStreamEntity(inputStream, inputStream
					.available()));
			setCommonHeaders(request);
			return execute(request);
		} finally {
			if (request != null) {
				request.abort();
			}
		}
	}

	/**
	 * The body is always read first. On a non-200 status its text becomes the IOException message,
	 * or "status:status-line" when the body is empty, e.g. "404:HTTP/1.1 404 Not Found".
	 */
	private static String execute(HttpRequestBase request) throws IOException {
		HttpClient client = new DefaultHttpClient();

		HttpResponse response = client.execute(request);
		InputStream inputStream = response.getEntity().getContent();
		String encoding = parseCharset(response.getEntity().getContentType().getValue());
		int statusCode = response.getStatusLine().getStatusCode();

		String result;
		if (statusCode == HttpStatus.SC_OK) {
			result = readStream(inputStream, encoding);
		} else {
			result = readStream(inputStream, encoding);
			if (TextUtils.isEmpty(result)) {
				throw new IOException(statusCode + ":" + response.getStatusLine().toString());
			} else {
				throw new IOException(result);
			}
		}
		return result;
	}

	/**
	 * Return a string contain the entity content of the stream, so do not
	 * deal with big data.
	 * 
	 * @param inputStream
	 * @param encoding
	 * @return
	 * @throws IOException
	 */
	private static String readStream(InputStream inputStream, String encoding) throws IOException {
		// Reads in 256-char chunks until read() reports end of stream, and closes the stream in
		// finally even if decoding fails, so callers need not close it.
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, encoding));
			StringWriter writer = new StringWriter();
			char[] buffer = new char[256];
			int n = 0;
			while ((n = reader.read(buffer)) > 0) {
				writer.write(buffer, 0, n);
			}
			return writer.toString();
		} finally {
			if (inputStream != null) {
				inputStream.close();
			}
		}
	}

	/**
	 * Example: "application/json; charset=GBK" splits on ';' into "application/json" and
	 * "charset=GBK"; the second part yields "GBK". With no charset part, or "charset=" with
	 * nothing after it, UTF-8 is kept, and only the first charset part is looked at.
	 */
	private static String parseCharset(String contentType) {
		String encoding = HTTP.UTF_8;
		if (!TextUtils.isEmpty(contentType)) {
			String[] splits = contentType.split(";");
			for (String s : splits) {
				s = s.trim();
				if (s.startsWith("charset")) {
					String[] entries = s.split("=", 2);
					if (entries.length == 2) {
						if (!TextUtils.isEmpty(entries[1])) {
							encoding = entries[1].trim();
						}
					}
					break;
				}
			}
		}
		return encoding;
	}

	// 生成 CS090-Api-Key 请求头的值
	private static String generateApiKey() {
		// The plaintext is the device key from ActivityUtil followed by the current time in
		// milliseconds, encrypted with DesCipher. If encryption throws, the trace is printed and
		// null is returned.
		String apiKey = null;

		String key = ActivityUtil.getDeviceKey(BicycleQueryApplication.getInstance().getApplicationContext())
				+ System.currentTimeMillis();
		try {
			apiKey = DesCipher.encrypt("YOUR_KEY", key);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return apiKey;
	}

	/**
	 * A null or empty map returns "", which appendQuery treats as no query. Keys are appended as
	 * they are and only values are URL-encoded, in the map's iteration order. For example, {a="x
	 * y", b=""} gives "a=x+y" because b is skipped.
	 */
	private static String encodeParams(Map<String, String> params, String encoding)
			throws IOException {
		if (params == null || params.isEmpty())
			return "";

		StringBuilder builder = new StringBuilder();
		boolean hasParam = false;
		for (Map.Entry<String, String> param : params.entrySet()) {
			String key = param.getKey();
			String value = param.getValue();
			if (Validator.allNotEmpty(key, value)) {
				// The flag puts '&' only between kept pairs, so skipped entries never leave a
				// leading or doubled separator.
				if (hasParam)
					builder.append("&");
				else
					hasParam = true;
				builder.append(key).append("=").append(URLEncoder.encode(value, encoding));
			}
		}

		return builder.toString();
	}

}
