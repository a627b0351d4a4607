/*
 * Stand-in for the beaglebuddy MP3 tag library, which no registry serves: only the members that
 * Bleeps calls, handing the work on to mp3agic.
 */
package com.beaglebuddy.mp3;

import com.beaglebuddy.mp3.id3v23.ID3v23Frame;
import com.beaglebuddy.mp3.id3v23.frame_body.ID3v23FrameBodyAttachedPicture;
import com.mpatric.mp3agic.AbstractID3v2Tag;
import com.mpatric.mp3agic.ID3v24Tag;
import com.mpatric.mp3agic.ID3v2;
import com.mpatric.mp3agic.ID3v2Frame;
import com.mpatric.mp3agic.ID3v2FrameSet;
import com.mpatric.mp3agic.ID3v2PictureFrameData;
import com.mpatric.mp3agic.InvalidDataException;
import com.mpatric.mp3agic.Mp3File;
import com.mpatric.mp3agic.NotSupportedException;
import com.mpatric.mp3agic.UnsupportedTagException;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Vector;

public class MP3 {
   private final File file;
   private final Mp3File mp3;
   private final ID3v2 tag;

   public MP3(File file) throws IOException {
      this.file = file;
      try {
         mp3 = new Mp3File(file);
      } catch (UnsupportedTagException | InvalidDataException e) {
         throw new IOException(e);
      }
      if (!mp3.hasId3v2Tag())
         mp3.setId3v2Tag(new ID3v24Tag());
      tag = mp3.getId3v2Tag();
   }

   /** The unsynchronised lyrics, or null when the file has none. */
   public String getLyrics() {
      return tag.getLyrics();
   }

   public void setLyrics(String lyrics) {
      tag.setLyrics(lyrics);
   }

   /** One frame for each attached picture of the tag. */
   public Vector<ID3v23Frame> getPictures() throws IOException {
      Vector<ID3v23Frame> pictures = new Vector<ID3v23Frame>();
      ID3v2FrameSet set = tag.getFrameSets().get(AbstractID3v2Tag.ID_IMAGE);
      if (set == null)
         return pictures;
      boolean unsynchronised = tag instanceof ID3v24Tag && ((ID3v24Tag) tag).hasUnsynchronisation();
      try {
         for (ID3v2Frame frame : set.getFrames())
            pictures.add(new ID3v23Frame(new ID3v23FrameBodyAttachedPicture(
                  new ID3v2PictureFrameData(unsynchronised, frame.getData()).getImageData())));
      } catch (InvalidDataException e) {
         throw new IOException(e);
      }
      return pictures;
   }

   public void removePictures() {
      tag.clearAlbumImage();
   }

   /** Writes the tag back over the same file, through a copy beside it, since mp3agic saves only to another name. */
   public void save() throws IOException {
      File copy = new File(file.getPath() + ".tmp");
      try {
         mp3.save(copy.getPath());
      } catch (NotSupportedException e) {
         copy.delete();
         throw new IOException(e);
      }
      Files.move(copy.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
   }
}
