/*
 * Runs one HttpRequest over HttpURLConnection and writes the response code, message, headers and
 * body back into that same request object. Two static flags are shared state: isProxy forces every
 * request through the system proxy, and isAllRetry records the connection-retry state. The
 * connection is always disconnected in a finally block, so the body is fully read into memory
 * before the method returns.
 */
package com.obreno.wawapak.communication;

import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

/**
 * 执行 HttpRequest 描述的 http 请求，并记录连接方式的切换状态
 * 
 */
public class ConnectorHelper {
	private static final String Tag = "ConnectorHelper"; //$NON-NLS-1$
	private static final int CONNECT_TIMEOUT = 20 * 1000;
	private static final int READ_TIMEOUT = 30 * 1000;

	/** socket 与 http 两种连接方式都已试过 */
	public static boolean isAllRetry = false;
	/** 通过接入点（cmwap）的代理连接 */
	public static boolean isProxy = false;

	/**
	 * 发送 http 请求，返回内容（不为 null）。返回码、返回信息、http 头与内容同时记入 req。
	 * 服务器返回错误码（400 及以上）时抛出 IOException。
	 */
	public static byte[] sendHttpRequest(HttpRequest req) throws IOException {
		URL url = new URL(req.getURL());
		HttpURLConnection conn;
		Proxy proxy = getProxy(req);
		if (proxy != null) {
			conn = (HttpURLConnection) url.openConnection(proxy);
		} else {
			conn = (HttpURLConnection) url.openConnection();
		}
		try {
			conn.setConnectTimeout(CONNECT_TIMEOUT);
			conn.setReadTimeout(READ_TIMEOUT);
			conn.setUseCaches(false);
			String method = req.getRequestMethod();
			conn.setRequestMethod(method);
			Hashtable headers = req.getHeaders();
			if (headers != null) {
				for (Enumeration e = headers.keys(); e.hasMoreElements();) {
					Object key = e.nextElement();
					// Header keys and values are written with String.valueOf, so a non-string
					// value is sent as its toString form.
					conn.setRequestProperty(String.valueOf(key), String.valueOf(headers.get(key)));
				}
			}
			if ("POST".equalsIgnoreCase(method)) {
				conn.setDoOutput(true);
				// The streaming length must equal exactly what writePostData writes, or the
				// connection fails the request.
				conn.setFixedLengthStreamingMode(req.getContentLength());
				OutputStream out = conn.getOutputStream();
				try {
					req.writePostData(out);
					out.flush();
				} finally {
					out.close();
				}
			}

			int code = conn.getResponseCode();
			req.responseCode = code;
			req.responseMessage = conn.getResponseMessage();
			for (Map.Entry<String, List<String>> header : conn.getHeaderFields().entrySet()) {
				List<String> values = header.getValue();
				if (header.getKey() != null && values != null && !values.isEmpty()) {
					// When a header appears more than once, only its last value is kept. The
					// status line, which has a null key, is skipped.
					req.setResponseHeader(header.getKey(), values.get(values.size() - 1));
				}
			}

			// Error responses read the error stream, which can be null, so readAll then returns an
			// empty body.
			InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
			byte[] body = readAll(in);
			req.responseBodyLength = body.length;
			// The body is stored in req before the error check, so a caller that catches the
			// IOException can still read the error body from req.
			req.dataInputStream = new DataInputStream(new ByteArrayInputStream(body));
			Log.i(Tag, method + " " + req.getURL() + " code=" + code + ",len=" + body.length); //$NON-NLS-1$
			if (code >= 400) {
				throw new IOException("http " + code + " " + req.responseMessage); //$NON-NLS-1$
			}
			return body;
		} finally {
			conn.disconnect();
		}
	}

	/**
	 * 当前网络是否为指定接入点（如 "cmwap"）
	 */
	public static boolean isNetworkCMWAPAvailable(String apn) {
		return APNMatchTools.isNetworkCMWAPAvailable(apn);
	}

	/**
	 * 需要走代理时，使用系统为当前接入点设置的代理；没有设置则直连
	 */
	private static Proxy getProxy(HttpRequest req) {
		// A proxy is used if either the global flag or the request asks for one.
		if (!isProxy && !req.isProxy()) {
			return null;
		}
		String host = android.net.Proxy.getDefaultHost();
		int port = android.net.Proxy.getDefaultPort();
		// If the system has no usable default proxy host and port, the request connects directly
		// even though a proxy was asked for.
		if (host == null || host.length() == 0 || port <= 0) {
			return null;
		}
		return new Proxy(Proxy.Type.HTTP, new InetSocketAddress(host, port));
	}

	private static byte[] readAll(InputStream in) throws IOException {
		if (in == null) {
			return new byte[0];
		}
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		try {
			byte[] buffer = new byte[4096];
			int len;
			while ((len = in.read(buffer)) != -1) {
				bos.write(buffer, 0, len);
			}
		} finally {
			// The stream is closed even if a read fails.
			in.close();
		}
		return bos.toByteArray();
	}
}
