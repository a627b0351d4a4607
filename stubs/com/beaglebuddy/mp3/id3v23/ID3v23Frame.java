/*
 * Stand-in for the beaglebuddy MP3 tag library: an attached picture frame of MP3.getPictures.
 */
package com.beaglebuddy.mp3.id3v23;

import com.beaglebuddy.mp3.id3v23.frame_body.ID3v23FrameBodyAttachedPicture;

public class ID3v23Frame {
   private final ID3v23FrameBodyAttachedPicture body;

   public ID3v23Frame(ID3v23FrameBodyAttachedPicture body) {
      this.body = body;
   }

   public ID3v23FrameBodyAttachedPicture getBody() {
      return body;
   }
}
