/*
 * Stand-in for the entagged audio format library, which no registry serves: only the members
 * that Bleeps calls, handing the work on to mp3agic.
 */
package entagged.audioformats;

import com.mpatric.mp3agic.InvalidDataException;
import com.mpatric.mp3agic.Mp3File;
import com.mpatric.mp3agic.UnsupportedTagException;

import java.io.File;
import java.io.IOException;

public class AudioFileIO {
   public static AudioFile read(File file) throws IOException {
      try {
         Mp3File mp3 = new Mp3File(file);
         return new AudioFile((int) mp3.getLengthInSeconds(),
               new Tag(mp3.hasId3v2Tag() ? mp3.getId3v2Tag() : mp3.getId3v1Tag()));
      } catch (UnsupportedTagException | InvalidDataException e) {
         throw new IOException(e);
      }
   }
}
