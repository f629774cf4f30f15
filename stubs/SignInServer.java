/*
 * Stand-in for the sign-in service, which is not rebuilt: java stubs/SignInServer.java PORT PHONE...
 * POST /login with phone=N answers 200 with the face-recognition login address when N is a registered PHONE,
 * else 403; GET /face answers a small page standing for the face-recognition login. Listens on localhost only
 * and prints each request.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

public class SignInServer {
  public static void main(String[] args) throws IOException {
    int port = Integer.parseInt(args[0]);
    List<String> phones = Arrays.asList(args).subList(1, args.length);
    HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
    server.createContext("/login", exchange -> {
      String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
      String phone = body.startsWith("phone=") ? body.substring(6) : "";
      boolean known = exchange.getRequestMethod().equals("POST") && phones.contains(phone);
      reply(exchange, body, known ? 200 : 403,
          known ? "http://localhost:" + port + "/face?phone=" + phone : "该手机号码未注册，登录被拒绝");
    });
    server.createContext("/face", exchange ->
        reply(exchange, "", 200, "<html><body><h1>人脸识别登录</h1><p>请面对摄像头。</p></body></html>"));
    server.start();
    System.out.println("SignInServer listening on localhost:" + port);
  }

  /**
   * Print the request and send the answer
   */
  private static void reply(HttpExchange exchange, String body, int status, String answer) throws IOException {
    System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + body + " -> " + status);
    byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
    String type = answer.startsWith("<") ? "text/html" : "text/plain";
    exchange.getResponseHeaders().set("Content-Type", type + "; charset=UTF-8");
    exchange.sendResponseHeaders(status, bytes.length);
    exchange.getResponseBody().write(bytes);
    exchange.close();
  }
}
