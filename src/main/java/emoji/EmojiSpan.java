/*
 * Draws one emoji as a replacement span, using metadata that points into a flatbuffer table and a
 * font. getSize sets the scale to the paint's line height divided by a stored short. It returns a
 * second stored short times that scale as the width, and it copies the paint's own metrics into
 * the caller's metrics. draw renders two chars from the metadata's char array in the emoji
 * typeface, then restores the paint's typeface.
 */
package emoji;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.style.ReplacementSpan;

import Z.l_2;
import Z.q_2;
import flatbuffer.BufferTable;

public final class EmojiSpan extends ReplacementSpan {
    public final Paint.FontMetricsInt fontMetrics = new Paint.FontMetricsInt();
    public float scale = 1.0f;
    public final q_2 metadata;

    public EmojiSpan(q_2 metadata) {
        u3.o_2.g(metadata, "metadata cannot be null");
        this.metadata = metadata;
    }

    public final int measureSpan(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fontMetricsInt) {
        Paint.FontMetricsInt metrics = this.fontMetrics;
        // Reads the metrics into the reused fontMetrics object instead of allocating new metrics
        // for each measure.
        paint.getFontMetricsInt(metrics);
        // The line height is descent minus ascent; for example, ascent -40 and descent 10 give 50.
        float abs = Math.abs(metrics.descent - metrics.ascent) * 1.0f;
        q_2 emojiMetadata = this.metadata;
        BufferTable table = emojiMetadata.c();
        int readShortField = table.readShortField(14);
        // Scale from the emoji's stored height to the paint's line height.
        this.scale = abs / (readShortField != 0 ? table.buffer.getShort(readShortField + table.offset) : (short) 0);
        BufferTable table2 = emojiMetadata.c();
        int readShortField2 = table2.readShortField(14);
        if (readShortField2 != 0) {
            table2.buffer.getShort(readShortField2 + table2.offset);
        }
        BufferTable table3 = emojiMetadata.c();
        int readShortField3 = table3.readShortField(12);
        // The short at field 12 is multiplied by the scale and truncated toward zero; for example,
        // 120 × 0.5 gives 60.
        short width = (short) (((int) ((readShortField3 != 0 ? table3.buffer.getShort(readShortField3 + table3.offset) : (short) 0) * this.scale)));
        // When metrics are passed in, the span reports the paint's own ascent, descent, top and
        // bottom, so the line keeps the height of the surrounding text.
        if (fontMetricsInt != null) {
            fontMetricsInt.ascent = metrics.ascent;
            fontMetricsInt.descent = metrics.descent;
            fontMetricsInt.top = metrics.top;
            fontMetricsInt.bottom = metrics.bottom;
        }
        return width;
    }

    @Override
    public final void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        l_2.a();
        q_2 emojiMetadata = this.metadata;
        K0.h_2 fontBuffer = emojiMetadata.b;
        Typeface typeface = (Typeface) fontBuffer.J;
        // The paint is shared with the rest of the text, so the original typeface is kept and put
        // back after drawing.
        Typeface typeface2 = paint.getTypeface();
        paint.setTypeface(typeface);
        // Draws two chars starting at index a × 2, so a = 3 draws chars 6 and 7, on the baseline
        // y.
        canvas.drawText((char[]) fontBuffer.i, emojiMetadata.a * 2, 2, x, y, paint);
        paint.setTypeface(typeface2);
    }

    @Override
    public final int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fontMetricsInt) {
        return measureSpan(paint, text, start, end, fontMetricsInt);
    }

}
