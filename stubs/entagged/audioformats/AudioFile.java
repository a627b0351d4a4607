/*
 * Stand-in for the entagged audio format library: a read audio file's length and tag.
 */
package entagged.audioformats;

public class AudioFile {
   private final int length;
   private final Tag tag;

   AudioFile(int length, Tag tag) {
      this.length = length;
      this.tag = tag;
   }

   /** The length in whole seconds. */
   public int getLength() {
      return length;
   }

   public Tag getTag() {
      return tag;
   }
}
