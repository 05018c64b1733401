// Stand-in for the payment gateway, a billing service that is not rebuilt: a JDK HTTP server on a
// free loopback port that answers entry.asp and enquiry.asp from what it is sent. It answers unpaid.
package gateway;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;

public class PaymentGateway {
  /** Only tests set it. */
  public static volatile boolean paid;
  private static final Map<String, String[]> payments = new HashMap<>();
  private static String base;
  private static int transactions;

  /** Starts the server once and returns its base URL. */
  public static synchronized String start() throws IOException {
    if (base == null) {
      InetAddress loopback = InetAddress.getLoopbackAddress();
      HttpServer server = HttpServer.create(new InetSocketAddress(loopback, 0), 0);
      server.createContext("/entry.asp", exchange -> answer(exchange, true));
      server.createContext("/enquiry.asp", exchange -> answer(exchange, false));
      server.start();
      base = "http://" + loopback.getHostAddress() + ":" + server.getAddress().getPort() + "/";
    }
    return base;
  }

  private static void answer(HttpExchange exchange, boolean entry) throws IOException {
    Map<String, String> in = new HashMap<>();
    for (NameValuePair pair : URLEncodedUtils.parse(
        new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), StandardCharsets.UTF_8)) {
      in.put(pair.getName(), pair.getValue());
    }
    String key = in.get("MerchantCode") + "/" + in.get("RefNo");
    String out;
    if (entry) {
      String transId = "T" + ++transactions;
      payments.put(key, new String[] {in.get("Amount"), paid ? "00" : "Payment fail"});
      out = paid ? "Status=1&TransId=" + transId + "&AuthCode=A" + transId
          : "Status=0&TransId=" + transId + "&ErrDesc=Declined";
    } else {
      String[] payment = payments.get(key);
      out = payment == null ? "Record not found"
          : !payment[0].equals(in.get("Amount")) ? "Incorrect amount" : payment[1];
    }
    byte[] body = out.getBytes(StandardCharsets.UTF_8);
    exchange.sendResponseHeaders(200, body.length);
    exchange.getResponseBody().write(body);
    exchange.close();
  }
}
