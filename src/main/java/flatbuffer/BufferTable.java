/*
 * Base for flatbuffer table views over a ByteBuffer. readShortField returns the short at position
 * plus fieldId, or 0 when fieldId is not below vtableLength, and callers treat 0 as an absent
 * field.
 */
package flatbuffer;

import java.nio.ByteBuffer;

public abstract class BufferTable {
    public ByteBuffer buffer;
    public int offset;
    public int position;
    public int vtableLength;
    public BufferTable() {
        if (D0.b_2.e == null) {
            D0.b_2.e = new D0.b_2();
        }
    }

    public final int readShortField(int fieldId) {
        return fieldId < vtableLength ? buffer.getShort(position + fieldId) : 0;
    }

}
