/*
 * Stand-in for the beaglebuddy MP3 tag library: the body of an attached picture frame.
 */
package com.beaglebuddy.mp3.id3v23.frame_body;

public class ID3v23FrameBodyAttachedPicture {
   private final byte[] image;

   public ID3v23FrameBodyAttachedPicture(byte[] image) {
      this.image = image;
   }

   /** The picture's bytes, as embedded. */
   public byte[] getImage() {
      return image;
   }
}
