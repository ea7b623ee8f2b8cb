/*
 * Writes ints and shorts to the wrapped stream one byte at a time, in the order held by the
 * mutable byteOrder field, and passes plain bytes and arrays straight through. When byteOrder is
 * neither little nor big endian, writeInt and writeShort write nothing.
 */
package io;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteOrder;

public final class EndianOutputStream extends FilterOutputStream {
   public final OutputStream out;
   public ByteOrder byteOrder;

   public EndianOutputStream(OutputStream out, ByteOrder byteOrder) {
      super(out);
      this.out = out;
      this.byteOrder = byteOrder;
   }

   public void writeByte(int b) throws IOException {
      out.write(b);
   }

   public void writeInt(int i) throws IOException {
      // For 0x12345678, little endian writes 78 56 34 12 and big endian writes 12 34 56 78.
      if (byteOrder == ByteOrder.LITTLE_ENDIAN) {
         out.write((i) & 0xff);
         out.write((i >>> 8) & 0xff);
         out.write((i >>> 16) & 0xff);
         out.write((i >>> 24) & 0xff);
      } else if (byteOrder == ByteOrder.BIG_ENDIAN) {
         out.write((i >>> 24) & 0xff);
         out.write((i >>> 16) & 0xff);
         out.write((i >>> 8) & 0xff);
         out.write((i) & 0xff);
      }
   }

   public void writeShort(short s) throws IOException {
      if (byteOrder == ByteOrder.LITTLE_ENDIAN) {
         out.write((s) & 0xff);
         // The short is sign-extended before the shift, but the mask keeps only its high byte, so
         // -2 (0xfffe) gives fe ff.
         out.write((s >>> 8) & 0xff);
      } else if (byteOrder == ByteOrder.BIG_ENDIAN) {
         out.write((s >>> 8) & 0xff);
         out.write((s) & 0xff);
      }
   }

   /**
    * Delegating directly avoids FilterOutputStream's default of writing arrays one byte at a time.
    */
   @Override
   public void write(byte[] b) throws IOException {
      out.write(b);
   }

   @Override
   public void write(byte[] b, int off, int len) throws IOException {
      out.write(b, off, len);
   }
}
