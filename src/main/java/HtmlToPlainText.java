import java.io.IOException;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;
import org.jsoup.nodes.TextNode;
import org.jsoup.select.NodeTraversor;
import org.jsoup.select.NodeVisitor;

/**
 * Fetches the lyrics page of an artist and a title. Its address is the system property
 * bleeps.lyrics, a pattern whose first %s takes the artist and the second the title.
 */
class HtmlToPlainText {
  boolean success = false;    //true: a page came back
  Document page;
  HtmlToPlainText(String arti, String ti) {
    String url = String.format(System.getProperty("bleeps.lyrics", "http://localhost:8090/%s/%s"), arti, ti);
    try {
      page = Jsoup.connect(url).get();
      success = true;
    }
    catch(IOException e) {System.out.println(e);}
  }
  /**
   * The page's text, a line for each br and each block element.
   */
  String getPlainText() {
    final StringBuilder text = new StringBuilder();
    NodeTraversor.traverse(new NodeVisitor() {
      public void head(Node node, int depth) {
        if(node instanceof TextNode) text.append(((TextNode)node).text());
        else if(node.nodeName().equals("br")) text.append("\n");
      }
      public void tail(Node node, int depth) {
        if(node instanceof Element && ((Element)node).isBlock()) text.append("\n");
      }
    }, page.body());
    return text.toString().replaceAll("(?m)^ +| +$", "").replaceAll("\n{3,}", "\n\n").trim();
  }
}
