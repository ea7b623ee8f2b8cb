/*
 * Serves MediaDataSource reads from an EndianInputStream, tracks the current offset and seeks only
 * when a read asks for another one. It reports the size as unknown.
 */
package io;

import android.media.MediaDataSource;

import java.io.IOException;

public final class InputStreamDataSource extends MediaDataSource {
   /**
    * Set to -1 after a failed read, which skips the range check and forces a seek.
    */
   public long position;
   public final EndianInputStream stream;

   public InputStreamDataSource(EndianInputStream stream) {
      this.stream = stream;
   }

   @Override
   public void close() {

   }

   @Override
   public long getSize() {
      return -1;
   }

   @Override
   public int readAt(long pos, byte[] buffer, int offset, int length) {
      if (length == 0)
         return 0;
      if (pos < 0)
         return -1;

      try {
         if (position != pos) {
            // At position 100 with 50 bytes available, pos 150 returns -1.
            if (position >= 0 && pos >= position + stream.input.available())
               return -1;
            stream.seek(pos);
            position = pos;
         }

         final int readLength = (length > stream.input.available()) ? stream.input.available() : length;

         int readResult = stream.read(buffer, offset, readLength);
         if (readResult >= 0) {
            position += readResult;
            return readResult;
         }
      } catch (IOException e) {
      }

      // End of stream or an IOException invalidates the tracked offset.
      position = -1;
      return -1;
   }
}
