/*
 * Helpers between b_2 chunks and the e_2 packet or h_2 builder that own them. transferChunk does
 * nothing when given the packet itself. Otherwise it either stores the read position in packet.I,
 * calls packet.e or packet.c, or shifts a count min between the chunk and the one from f() and
 * adjusts packet.K to match. replaceChunk calls builder.c only when an old chunk is given, then
 * returns builder.e(size).
 */
package buffer;

import A2.b_2;

import z2.e_2;
import z2.h_2;

public abstract class ChunkBufferUtils {
    public static final byte[] EMPTY_BYTES = new byte[0];

    public static final void transferChunk(e_2 packet, b_2 chunkBuffer) {
        if (chunkBuffer == packet) {
            return;
        }
        int writePos = chunkBuffer.c;
        int readPos = chunkBuffer.b;
        if (writePos > readPos) {
            int startGap = chunkBuffer.e;
            int limit = chunkBuffer.f;
            // A gap f - e of at least 8 needs only the read position stored in packet.I; for
            // example e = 0 and f = 8 stop here.
            if (limit - startGap >= 8) {
                packet.I = readPos;
                return;
            }
            b_2 next = chunkBuffer.f();
            if (next == null) {
                packet.e(chunkBuffer);
                return;
            }
            int remaining = chunkBuffer.c - chunkBuffer.b;
            // min is the smaller of the unread count and the shortfall below 8. With c = 20, b =
            // 10, f = 10 and e = 5, remaining is 10 and the shortfall is 8 - 5 = 3, so min = 3.
            int min = Math.min(remaining, 8 - (limit - chunkBuffer.e));
            if (next.d < min) {
                packet.e(chunkBuffer);
                return;
            }
            next.c(next.b - min);
            // min never exceeds remaining, so the else branch means they are equal. In the example
            // above, 10 > 3 keeps this chunk: e becomes limit and K rises by min. Otherwise
            // packet.m gets next, K drops by next's c - b less min, and the chunk gets e() then
            // h(packet.e).
            if (remaining > min) {
                chunkBuffer.e = limit;
                packet.J = chunkBuffer.c;
                packet.k(packet.K + min);
                return;
            } else {
                packet.m(next);
                packet.k(packet.K - (next.c - next.b - min));
                chunkBuffer.e();
                chunkBuffer.h(packet.e);
                return;
            }
        }
        packet.c(chunkBuffer);
    }

    public static final b_2 replaceChunk(h_2 builder, int size, b_2 chunkBuffer) {
        z2.b_2.n(builder, "<this>");
        // A null chunk skips builder.c(); size goes to builder.e unchanged.
        if (chunkBuffer != null) {
            builder.c();
        }
        return builder.e(size);
    }
}
