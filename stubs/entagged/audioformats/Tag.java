/*
 * Stand-in for the entagged audio format library: the text fields of a file's tag, empty where
 * the file has none.
 */
package entagged.audioformats;

import com.mpatric.mp3agic.ID3v1;

public class Tag {
   private final ID3v1 tag;

   Tag(ID3v1 tag) {
      this.tag = tag;
   }

   public String getFirstArtist() {
      return tag == null ? "" : text(tag.getArtist());
   }

   public String getFirstAlbum() {
      return tag == null ? "" : text(tag.getAlbum());
   }

   public String getFirstTitle() {
      return tag == null ? "" : text(tag.getTitle());
   }

   private static String text(String value) {
      return value == null ? "" : value;
   }
}
