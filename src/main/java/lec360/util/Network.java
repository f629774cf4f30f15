/*
 * Builds HTTP connections for GET or POST calls, each carrying a bearer token read once from the
 * LEC360_MANAGEMENT_TOKEN environment variable, with a placeholder used when it is unset. The two
 * public methods only choose the verb. initConnection does all the setup: form-encoded UTF-8
 * content type and 20-second connect and read timeouts.
 */
package lec360.util;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Network
 * 用来初始化Http/HttpsURLConnection连接，并设置一些Common配置
 */
public class Network {
    // set in the environment, not in the code
    private static final String MANAGEMENT_TOKEN = java.lang.System.getenv()
        .getOrDefault("LEC360_MANAGEMENT_TOKEN", "YOUR_MANAGEMENT_TOKEN");

    public static HttpURLConnection initPostConnection(String urlStr) throws IOException {
        return initConnection(urlStr, "POST");
    }

    public static HttpURLConnection initGetConnection(String urlStr) throws IOException {
        return initConnection(urlStr, "GET");
    }

    private static HttpURLConnection initConnection(String urlStr, String method) throws IOException {
        URL url = new URL(urlStr);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setRequestProperty("authorization", "Bearer " + MANAGEMENT_TOKEN);
        connection.setRequestMethod(method);
        connection.setDoOutput(true);
        connection.setUseCaches(false);
        connection.setInstanceFollowRedirects(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        connection.setConnectTimeout(20000);
        connection.setReadTimeout(20000);
        // Opens the connection before returning, so callers get a live connection and can no
        // longer add or change request headers.
        connection.connect();
        return connection;
    }
}
