/*
 * Hands out and takes back b_2 objects, with kind choosing the source. Kind 0 gives out b_2.m
 * every time, accepts back only that same instance, and disposes nothing. Every other kind
 * forwards n0, recycle and dispose to z2.c_2.a. J and close only route to recycle and dispose, and
 * those two hold the kind split.
 */
package buffer;

import A2.b_2;

import B2.a;

public final class ChunkBufferPool implements a {
    public final int kind;

    public ChunkBufferPool(int kind) {
        this.kind = kind;
    }

    @Override // B2.a
    public final void J(Object obj) {
        switch (this.kind) {
            case 0:
                recycle((b_2) obj);
                return;
            default:
                recycle((b_2) obj);
                return;
        }
    }

    public final void dispose() {
        switch (this.kind) {
            case 0:
                return;
            default:
                z2.c_2.a.e();
                return;
        }
    }

    @Override // B2.a
    public final void close() {
        switch (this.kind) {
            case 0:
                dispose();
                return;
            default:
                dispose();
                return;
        }
    }

    public final void recycle(b_2 chunkBuffer) {
        switch (this.kind) {
            case 0:
                z2.b_2.n(chunkBuffer, "instance");
                // Identity check: any instance other than b_2.m throws IllegalArgumentException,
                // so kind 0 never keeps anything handed back.
                if (chunkBuffer != b_2.m) {
                    throw new IllegalArgumentException("Only ChunkBuffer.Empty instance could be recycled.".toString());
                }
                return;
            default:
                z2.b_2.n(chunkBuffer, "instance");
                z2.c_2.a.J(chunkBuffer);
                return;
        }
    }

    @Override // B2.a
    public final Object n0() {
        // Inner and outer switches test the same kind. So kind 0 always returns b_2.m, and any
        // other kind returns z2.c_2.a.n0() cast to b_2.
        switch (this.kind) {
            case 0:
                switch (this.kind) {
                    case 0:
                        return b_2.m;
                    default:
                        return (b_2) z2.c_2.a.n0();
                }
            default:
                switch (this.kind) {
                    case 0:
                        return b_2.m;
                    default:
                        return (b_2) z2.c_2.a.n0();
                }
        }
    }
}
