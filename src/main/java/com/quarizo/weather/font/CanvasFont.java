/*
 * Draws a string as filled vector paths. Each character is found in CanvasFontMetrics either as a
 * glyph (path data) or as a ligature (glyphs placed with transforms). write runs one pass per
 * WriteStyle. Each pass measures kerned advances, scales the text so its advance equals the pixel
 * width, builds one Path from the characters whose style type equals the pass index, and fills it
 * with that style's colour. The paths, base matrix, matrix pool and paint cache are shared, which
 * is why writeOnCanvas is synchronized.
 */
package com.quarizo.weather.font;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.SparseArray;
import android.util.SparseIntArray;

import java.util.ArrayList;
import java.util.Objects;

class CanvasFont {
    private static final float DEG_IN_RAD = 0.017453292F;
    private final CanvasFontMetrics metrics;
    private final SparseArray<Paint> paints;

    private final Path basePath;
    private final Path glyphPath;
    private final Matrix baseMatrix;
    /**
     * Spare matrices that drawLigature borrows for per-token transforms, so drawing tokens does
     * not allocate a new Matrix each time.
     */
    private final ArrayList<Matrix> matrixPool;

    CanvasFont(CanvasFontMetrics metrics) {
        this.metrics = metrics;
        // Ligature values are normalised once, here, into the five-number transform blocks that
        // drawLigature reads.
        if (metrics.getLigatures() != null) {
            for (int i = 0, c = metrics.getLigatures().size(); i < c; ++i)
                metrics.getLigatures().valueAt(i).initValue();
        }
        paints = new SparseArray<>();
        basePath = new Path();
        glyphPath = new Path();
        baseMatrix = new Matrix();
        matrixPool = new ArrayList<>();
    }

    public void write(String text, Canvas canvas, WriteStyle[] writeStyles, int width) {
        for (int i = 0; i < writeStyles.length; i++) {
            // The loop index becomes the style type for the pass, so writeStyles[1] paints only
            // glyphs of style type 1.
            writeOnCanvas(canvas, text, writeStyles[i], i, width);
        }
    }

    private synchronized void writeOnCanvas(Canvas canvas, String text, WriteStyle writeStyle, Integer type, int width) {
        if (text.isEmpty())
            return;
        SparseArray<Glyph> glyphs = metrics.getGlyphs();
        SparseArray<Ligature> ligatures = metrics.getLigatures() != null ? metrics.getLigatures() : new SparseArray<>(0);
        int[] widths = new int[text.length()];
        int textWidth = 0;
        Object lastKerning = null;
        for (int i = 0, c = text.length(); i < c; i++) {
            Glyph glyph;
            char chr = text.charAt(i);
            if ((glyph = glyphs.get(chr)) == null) {
                glyph = ligatures.get(chr);
            }

            // Kerning comes from the previous character. An Integer applies to any character that
            // follows, while a SparseIntArray is looked up by the current character. It shrinks
            // the previous advance: widths 600 and 500 with kerning 50 become 550 and 500.
            if (lastKerning != null) {
                Integer kerning = null;
                if (lastKerning instanceof Integer) {
                    kerning = (Integer) lastKerning;
                } else {
                    SparseIntArray map = (SparseIntArray) lastKerning;
                    int index = map.indexOfKey(chr);

                    // fall back to the default kerning entry
                    if (index < 0)
                        index = map.indexOfKey(9250);

                    if(index >= 0)
                        kerning = map.valueAt(index);
                }
                if (kerning != null) {
                    widths[i - 1] -= kerning;
                    textWidth -= kerning;
                }
            }

            // Unknown characters and glyphs without a width advance by metrics.getWidth().
            int glyphWidth = glyph == null || glyph.getWidth() == null ? metrics.getWidth() : glyph.getWidth();
            widths[i] = glyphWidth;
            textWidth += glyphWidth;

            lastKerning = glyph == null ? null : glyph.getKerning();
        }

        // For example, a textWidth of 1050 font units and a width of 210 px give scale 0.2, so the
        // text exactly fills the width.
        float scale = (float) width / (float) textWidth;
        // With ascent 800, descent -200 and width 210, the baseline is at 210*800/1000 = 168.
        float bottom = (float) width * metrics.getAscent() / (metrics.getAscent() - metrics.getDescent());

        // Glyph coordinates in font units are scaled first and then shifted down to the baseline.
        baseMatrix.setTranslate(0, bottom);
        baseMatrix.preScale(scale, scale);
        basePath.reset();
        drawPath(basePath, baseMatrix, widths, text, type);
        fill(writeStyle, canvas, basePath);
    }

    private void fill(WriteStyle writeStyle, Canvas canvas, Path path) {
        Integer backgroundColor = writeStyle.getBackgroundColor();
        // A style without a colour draws nothing in its pass.
        if (backgroundColor == null)
            return;
        canvas.drawPath(path, getPaint(backgroundColor));
    }

    /**
     * One anti-aliased Paint is cached per colour and reused across passes and calls.
     */
    private Paint getPaint(int key) {
        Paint paint = paints.get(key);
        if (paint == null) {
            paint = new Paint();
            paint.setAntiAlias(true);
            paint.setDither(true);
            paint.setColor(key);
            paints.put(key, paint);
        }
        return paint;
    }

    private void drawPath(Path path, Matrix matrix, int[] widths, String text, Integer type) {
        SparseArray<Glyph> glyphs = metrics.getGlyphs();
        SparseArray<Ligature> ligatures = metrics.getLigatures() != null ? metrics.getLigatures() : new SparseArray<>(0);

        for (int i = 0, c = text.length(); i < c; i++) {
            char chr = text.charAt(i);
            Glyph glyph;
            Ligature ligature;
            if ((glyph = glyphs.get(chr)) != null)
                drawGlyph(path, matrix, glyph, type, null);
            else if ((ligature = ligatures.get(chr)) != null)
                drawLigature(path, matrix, ligature.getValue(), type, null);
            // The matrix is already scaled, so the advance is given in font units.
            matrix.preTranslate(widths[i], 0);
        }
    }

    private void drawGlyph(Path path, Matrix matrix, Glyph glyph, Integer type, Integer parentType) {
        // A glyph with no style type of its own takes the enclosing ligature's type. If neither
        // level has a type, the glyph is skipped whenever a pass type is given.
        if (type != null) {
            Integer glyphType = glyph.getStyleType();
            if (glyphType == null) glyphType = parentType;
            if (!Objects.equals(type, glyphType))
                return;
        }
        Object[] value = glyph.getValue();
        if (value == null)
            return;
        createGlyphPath(value);
        path.addPath(glyphPath, matrix);
    }

    private void drawLigature(Path path, Matrix matrix, Object[] value, Integer type, Integer parentType) {
        int position = 0;
        Integer valueType;

        // A leading Integer is the ligature's style type; without one, the ligature inherits
        // parentType. Unlike drawGlyph, an untyped ligature is not skipped; its tokens are checked
        // one by one instead.
        Object startElement = value[position];
        if (type != null) {
            valueType = startElement instanceof Integer ? (Integer) startElement : parentType;
            if (valueType != null && !Objects.equals(type, valueType))
                return;
        } else
            valueType = null;
        if (startElement instanceof Integer)
            position++;

        SparseArray<Glyph> glyphs = metrics.getGlyphs();
        Matrix transform = matrix;
        for (int c = value.length; position < c; ) {
            Object token = value[position++];
            Object nextToken = position < value.length ? value[position] : null;
            // A number after a token starts that token's transform block. Otherwise the token is
            // drawn with the parent matrix.
            if (nextToken instanceof Number) {
                if (matrixPool.isEmpty())
                    transform = new Matrix(matrix);
                else {
                    transform = matrixPool.remove(matrixPool.size() - 1);
                    transform.set(matrix);
                }
                float dx = readFloat(value, position++);
                float dy = readFloat(value, position++);
                // Because every step pre-concatenates, points are rotated first, then scaled, then
                // shifted by dx and dy.
                if (dx != 0f || dy != 0f)
                    transform.preTranslate(dx, dy);

                // transform layout: dx, dy, scaleX, rotate, scaleY
                float scaleX = readFloat(value, position);
                float scaleY = readFloat(value, position + 2);
                if (scaleX != 1f || scaleY != 1f)
                    transform.preScale(scaleX, scaleY);

                float rotate = readFloat(value, position + 1);
                if (rotate != 0)
                    transform.preRotate(rotate);
                position += 3;
            } else {
                transform = matrix;
            }
            Glyph glyph;
            // Nested arrays recurse with this ligature's type as their parent. Characters that
            // name no glyph are ignored.
            if (token instanceof Object[])
                drawLigature(path, transform, (Object[]) token, type, valueType);
            else if (token instanceof Character && (glyph = glyphs.get((Character) token)) != null)
                drawGlyph(path, transform, glyph, type, valueType);

            // The borrowed matrix returns to the pool only after the token, including any
            // recursion, has been drawn.
            if (transform != matrix)
                matrixPool.add(transform);
        }
    }

    /**
     * Path data is a start x and y, then opcodes with their arguments. MOVE_TO is absolute,
     * LINE_TO and the curve are relative to the current point, and RECT and ARC sit at the current
     * point without moving it. Example: [0, 0, 1, 10, 0, 1, 0, 10] gives moveTo(0,0),
     * lineTo(10,0), lineTo(10,10), then close.
     */
    private void createGlyphPath(Object[] value) {
        Path path = glyphPath;
        path.reset();
        int position = 0;
        float x = readFloat(value, position++);
        float y = readFloat(value, position++);
        path.moveTo(x, y);

        for (int c = value.length; position < c; ) {
            int operation = readInt(value, position++);
            switch (operation) {
                case PathType.MOVE_TO: {
                    x = readFloat(value, position++);
                    y = readFloat(value, position++);
                    path.moveTo(x, y);
                    break;
                }
                case PathType.LINE_TO: {
                    x += readFloat(value, position++);
                    y += readFloat(value, position++);
                    path.lineTo(x, y);
                    break;
                }
                case PathType.BEZIER_CURVE_TO: {
                    float x1 = x + readFloat(value, position++);
                    float y1 = y + readFloat(value, position++);
                    float x2 = x + readFloat(value, position++);
                    float y2 = y + readFloat(value, position++);
                    x += readFloat(value, position++);
                    y += readFloat(value, position++);
                    path.cubicTo(x1, y1, x2, y2, x, y);
                    break;
                }
                case PathType.RECT: {
                    float width = readFloat(value, position++);
                    float height = readFloat(value, position++);
                    path.addRect(x, y, x + width, y + height, Path.Direction.CCW);
                    break;
                }
                case PathType.ARC: {
                    float radius = readFloat(value, position++);
                    float startAngle = readFloat(value, position++) / DEG_IN_RAD;
                    float endAngle = readFloat(value, position++) / DEG_IN_RAD;
                    // A nonzero flag sweeps from the start angle to the end angle; zero sweeps
                    // from the end angle back to the start.
                    if (readInt(value, position++) != 0) {
                        path.addArc(x - radius, y - radius, x + radius, y + radius, startAngle, endAngle - startAngle);
                    } else {
                        path.addArc(x - radius, y - radius, x + radius, y + radius, endAngle, startAngle - endAngle);
                    }
                    break;
                }
                // An unknown opcode closes the path and ignores everything after it.
                default:
                    path.close();
                    return;
            }
        }
        path.close();
    }

    private static float readFloat(Object[] text, int position) {
        return ((Number) text[position]).floatValue();
    }

    private static int readInt(Object[] text, int position) {
        return ((Number) text[position]).intValue();
    }

    interface PathType {
        int MOVE_TO = 0;
        int LINE_TO = 1;
        int BEZIER_CURVE_TO = 2;
        int RECT = 3;
        int ARC = 4;
    }
}
