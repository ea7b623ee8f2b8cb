/*
 * Declares reads of primitives from a buffer at an offset and of ints, longs, strings and objects
 * through a descriptor and index. readValue wraps a buffer position as a TypedValue, skip passes
 * over a descriptor's value, and getSchema exposes the schema behind these reads.
 */
package app.accessor;

import factory.ObjectFactory;

import buffer.Buffer;

import schema.Schema;

import descriptors.Descriptor;

public interface ValueAccessor {
    Schema getSchema();

    boolean readBoolean(Buffer buffer, int offset);
    byte readByte(Buffer buffer, int offset);
    short readShort(Buffer buffer, int offset);
    char readChar(Buffer buffer, int offset);
    int readInt(Descriptor descriptor);
    double readDouble(Buffer buffer, int offset);
    float readFloat(Buffer buffer, int offset);
    long readLong(Descriptor descriptor, int index);
    String readString(Descriptor descriptor, int index);
    Object readObject(Descriptor descriptor, int index, ObjectFactory factory, Object value);
    TypedValue readValue(Buffer buffer, int offset);
    int readIndex(Descriptor descriptor, int index);

    void skip(Descriptor descriptor);
}
