// Stand-in for Google Mobile Vision's Frame (not served): one camera image handed to a detector.
package com.google.android.gms.vision;

import java.nio.ByteBuffer;

public class Frame {
    ByteBuffer data;
    int width;
    int height;

    public ByteBuffer getGrayscaleImageData() {
        return data;
    }

    public Metadata getMetadata() {
        return new Metadata(width, height);
    }

    public static class Metadata {
        private final int width;
        private final int height;

        Metadata(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }

    public static class Builder {
        private final Frame frame = new Frame();

        /** NV21 (or any Y-first) data; only the first width * height bytes, the grey image, are read. */
        public Builder setImageData(ByteBuffer data, int width, int height, int format) {
            frame.data = data;
            frame.width = width;
            frame.height = height;
            return this;
        }

        public Frame build() {
            return frame;
        }
    }
}
