/*
 * Lyrics server stand-in: the lyrics site can't be had here. For /<artist>/<title> it serves the
 * file "<artist> - <title>.txt" of its folder as an HTML page, a <br> for each line break, and
 * answers 404 when there is no such file.
 * Start: java stubs/LyricsServer.java PORT FOLDER
 */
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

class LyricsServer {
  public static void main(String[] args) throws IOException {
    final File folder = new File(args[1]);
    HttpServer server = HttpServer.create(new InetSocketAddress("localhost", Integer.parseInt(args[0])), 0);
    server.createContext("/", exchange -> {
      String[] part = exchange.getRequestURI().getPath().split("/");
      File file = new File(folder, part.length == 3 ? part[1] + " - " + part[2] + ".txt" : "");
      String page = "no lyrics";
      int status = 404;
      if(file.isFile()) {
        String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        text = text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\r", "");
        page = "<html><body><p>" + text.replace("\n", "<br>\n") + "</p></body></html>";
        status = 200;
      }
      byte[] body = page.getBytes(StandardCharsets.UTF_8);
      exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
      exchange.sendResponseHeaders(status, body.length);
      exchange.getResponseBody().write(body);
      exchange.close();
    });
    server.start();
    System.out.println("lyrics stand-in on port " + server.getAddress().getPort() + ", folder " + folder);
  }
}
