/*
 * Declares a value that can be read back as any primitive, a string or a factory-built object,
 * tested for null, and tied to or resolved through a descriptor.
 */
package app.accessor;

import factory.ObjectFactory;

import descriptors.Descriptor;

public interface TypedValue {
    Object readObject(ObjectFactory factory);
    String readString();
    byte readByte();
    int readInt();
    long readLong();

    boolean readBoolean();

    double readDouble();
    float readFloat();
    short readShort();

    char readChar();

    boolean isNull();

    TypedValue withContext(Descriptor descriptor);
    int indexOf(Descriptor descriptor);

    ValueAccessor resolve(Descriptor descriptor);
}
