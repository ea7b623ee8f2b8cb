/*
 * Turns a hex string into bytes in two phases: decodeInto parses digit pairs and writes them in
 * blocks into a builder drawing on the chunk pool, and decode then hands the builder's chunk chain
 * to a read packet and copies all its bytes into one array. Before the hand-over at takeChunks, a
 * failure closes the builder; after it, the packet holds the chunks. The copy first makes sure the
 * head chunk has a readable byte, then reads chunk by chunk until the announced length is reached.
 */
package hex;

import app.inventory.model.CommonUtils;

import ranges.IntProgression;
import ranges.IntProgressionIterator;

import buffer.Chunk;
import buffer.ChunkBufferPool;
import buffer.ChunkBufferUtils;
import pool.ObjectPool;

import app.ui.layout.StringHelpers;

import text.TextBuilders;

import java.io.EOFException;
import java.util.Iterator;

import packet.ByteReadPacket;
import packet.CheckDigitBinding;
import packet.PacketUtils;

/**
 * A decode for HexCodec through ktor-io chunk packets (library internals that are not served).
 * Out of the build: HexCodec.decode is a plain loop.
 */
public abstract class HexCodecPackets {

   /**
    * Decodes into pooled chunks, then copies them into one array. Empty input gives the shared
    * empty array, and any failure, checked or not, is rethrown unchecked.
    */
   public static final byte[] decode(String hex) {
      try {
         ChunkBufferPool chunkPool = Chunk.POOL;
         CheckDigitBinding builder = new CheckDigitBinding(chunkPool);
         ByteReadPacket readPacket;
         try {
            decodeInto(hex, builder);
            int chainedSize = builder.chainedSize;
            // Total bytes written: the open tail chunk plus everything already chained.
            int size = builder.tailPosition - builder.tailStart + chainedSize;
            // When no bytes were written there is no chunk, so the shared EMPTY packet is used.
            Chunk head = builder.takeChunks();
            if (head == null) {
               readPacket = ByteReadPacket.EMPTY;
            } else {
               readPacket = new ByteReadPacket(head, size, chunkPool);
            }
         } catch (Throwable e) {
            builder.close();
            throw e;
         }

         long remaining = readPacket.headEnd - readPacket.headPosition + readPacket.remainingTail;
         // A Java array cannot hold more than Integer.MAX_VALUE bytes.
         if (remaining > 2147483647L)
            throw new IllegalArgumentException("Unable to convert to a ByteArray: packet is too big");
         // The check above keeps remaining within int range, so the cast keeps its value.
         int length = (int) remaining;
         byte[] bytes;
         if (length != 0) {
            bytes = new byte[length];
            // Walks the chain from the head; current becomes null if the packet turns out to hold
            // nothing readable.
            Chunk current = readPacket.getHead();
            // Tells the failure path whether current still needs completeRead; it turns false only
            // when advancing to the next chunk fails.
            boolean releaseOnError;
            // make sure the head chunk holds at least one readable byte
            while (true) {
               int headSize = readPacket.headEnd - readPacket.headPosition;
               releaseOnError = true;
               if (headSize >= 1)
                  break;
               Chunk next = current.getNext();
               // No chunk follows: the packet is marked exhausted and the copy loop is skipped,
               // leaving length above zero for the end-of-stream check.
               if (next == null) {
                  if (!readPacket.noMoreChunks)
                     readPacket.noMoreChunks = true;
                  current = null;
                  break;
               }
               ObjectPool packetPool = readPacket.pool;
               // An empty head chunk is released and the next chunk becomes the head.
               if (headSize == 0) {
                  Chunk newHead = Chunk.EMPTY;
                  if (current != newHead) {
                     Chunk rest = current.cleanNext();
                     if (rest != null)
                        newHead = rest;
                     readPacket.setHead(newHead);
                     // The new head's bytes now sit in the head, so they leave the tail count.
                     readPacket.setRemainingTail(readPacket.remainingTail - (newHead.writePosition - newHead.readPosition));
                     current.release(packetPool);
                  }
                  current = next;
                  continue;
               }
               // Otherwise bytes are moved from the next chunk onto current, asking for 1 -
               // headSize of them, and the packet's head end and tail count follow the move.
               int moved = PacketUtils.appendBuffer(current, next, 1 - headSize);
               readPacket.headEnd = current.writePosition;
               readPacket.setRemainingTail(readPacket.remainingTail - moved);
               int writePosition = next.writePosition;
               int readPosition = next.readPosition;
               // If next still holds bytes, the moved span is kept as a start gap in front of
               // them; an emptied next is unlinked and returned to the pool instead.
               if (writePosition > readPosition) {
                  if (moved < 0) {
                     String message = StringHelpers.newBuilder("startGap shouldn't be negative: ", moved).toString();
                     throw new IllegalArgumentException(message);
                  }
                  if (readPosition >= moved) {
                     next.startGap = moved;
                  } else {
                     if (readPosition != writePosition) {
                        String message = TextBuilders.builderOf("Unable to reserve ", moved, " start gap: there are already ")
                           .append(next.writePosition - next.readPosition).append(" content bytes starting at offset ")
                           .append(next.readPosition).toString();
                        throw new IllegalStateException(message);
                     }
                     if (moved > next.limit) {
                        int capacity = next.capacity;
                        if (moved > capacity) {
                           String message = org.apache.xmlbeans.impl.values.a.b("Start gap ", moved,
                              " is bigger than the capacity ", capacity);
                           throw new IllegalArgumentException(message);
                        }
                        StringBuilder messageBuilder = TextBuilders.builderOf("Unable to reserve ", moved,
                           " start gap: there are already ");
                        String message = StringHelpers.appendDifference(capacity, next.limit, messageBuilder, " bytes reserved in the end");
                        throw new IllegalStateException(message);
                     }
                     next.writePosition = moved;
                     next.readPosition = moved;
                     next.startGap = moved;
                  }
               } else {
                  current.setNext(null);
                  current.setNext(next.cleanNext());
                  next.release(packetPool);
               }
               if (current.writePosition - current.readPosition >= 1)
                  break;
            }

            // Copies chunk by chunk into bytes; for example, with length 50 and 30 bytes in the
            // first chunk, the first pass fills offsets 0 to 29 and the next chunk supplies the
            // other 20.
            if (current != null) {
               int offset = 0;
               while (true) {
                  Throwable error;
                  failed: {
                     int count;
                     try {
                        count = Math.min(length, current.writePosition - current.readPosition);
                        // Copies count bytes of current into bytes, starting at offset.
                        PacketUtils.readFully(current, bytes, offset, count);
                     } catch (Throwable e) {
                        error = e;
                        break failed;
                     }
                     length -= count;
                     offset += count;
                     if (length > 0) {
                        try {
                           if ((Object) current == readPacket) {
                              current = readPacket.headPosition == readPacket.headEnd && readPacket.remainingTail == 0L
                                 ? null : (Chunk) (Object) readPacket;
                           } else {
                              // Asks the packet for the chunk after current; null means the packet
                              // ran out before length was reached.
                              current = readPacket.nextHead(current);
                           }
                        } catch (Throwable e) {
                           error = e;
                           // Advancing failed, so the current chunk is not completed a second
                           // time.
                           releaseOnError = false;
                           break failed;
                        }
                        if (current == null)
                           break;
                        continue;
                     }
                     // All requested bytes are in: completeRead is called once with the last chunk
                     // read, and the loop ends.
                     ChunkBufferUtils.completeRead(readPacket, current);
                     break;
                  }
                  // A read failure still runs completeRead on current before the original error is
                  // thrown.
                  if (releaseOnError)
                     ChunkBufferUtils.completeRead(readPacket, current);
                  throw error;
               }
            }

            // Fewer bytes arrived than the packet announced.
            if (length > 0) {
               String message = StringHelpers.join("Premature end of stream: expected ", length, " bytes");
               throw new EOFException(message);
            }
            return bytes;
         }
         bytes = ChunkBufferUtils.EMPTY_BYTES;
         return bytes;
      } catch (Throwable e) {
         // The helper never returns; the throw only satisfies the compiler's flow checks.
         throw rethrow(e);
      }
   }

   /**
    * Whitespace is skipped anywhere, even between the two digits of a pair. Trailing whitespace is
    * trimmed first, so the loop never starts a pair on separators alone.
    */
   public static void decodeInto(String hex, CheckDigitBinding builder) throws Exception {
      // Decoded bytes are staged 36 at a time and flushed when full, so 100 bytes are written as
      // 36, 36 and 28.
      byte[] array = new byte[36];
      int length;
      // Trims trailing separators by shrinking length and leaves hex itself untouched; the loop
      // below reads only up to length.
      for (length = hex.length(); length > 0 && isHexSeparator(hex.charAt(length - 1)); length--) {
      }

      int index = 0;
      int currentIndex = 0;
      // Each pass decodes one digit pair; because separators may sit between the digits of a pair,
      // "a b c d" decodes like "abcd" into two bytes.
      while (index < length) {
         for (; index < length && isHexSeparator(hex.charAt(index)); ++index) {
         }

         // The char indexes decodeTable directly, and index moves past the digit whether it is
         // valid or not.
         byte d1 = decodeTable[hex.charAt(index++)];

         for (; index < length && isHexSeparator(hex.charAt(index)); ++index) {
         }

         byte d2 = decodeTable[hex.charAt(index++)];
         // Valid digits are 0..15, so the OR goes negative only when either lookup gave -1.
         if ((byte) (d1 | d2) < 0)
            throw new Exception("invalid characters encountered in Hex string");

         // High digit first, so "af" gives 10 << 4 | 15 = 0xaf.
         array[currentIndex++] = (byte) (d1 << 4 | d2);

         // After a full block is flushed, the same array is refilled from index 0.
         if (currentIndex == 36) {
            CommonUtils.writeBytes(builder, array, 36);
            currentIndex = 0;
         }
      }

      // Flushes the last partial block; an empty or all-whitespace string writes nothing.
      if (currentIndex > 0) {
         CommonUtils.writeBytes(builder, array, currentIndex);
      }
   }

   // rethrows any throwable without declaring it
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      // The cast to T is erased at run time, so the original throwable leaves as it is, with its
      // own type and stack trace, while callers see only RuntimeException in the signature.
      throw (T) thrown;
   }
}
