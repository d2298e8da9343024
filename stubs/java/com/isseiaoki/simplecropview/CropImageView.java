// Stand-in for SimpleCropView's com.isseiaoki.simplecropview.CropImageView: an ImageView whose crop frame is
// the circle inscribed in the largest centered square of the image (shown by dimming the rest);
// getCroppedBitmap() returns that square with a transparent outside the circle. CIRCLE is the only mode the
// app sets (right after creating the screen), so it is the only frame here.
package com.isseiaoki.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CropImageView extends ImageView {

    public enum CropMode {
        CIRCLE
    }

    private final Paint overlayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        overlayPaint.setColor(0xAA000000);
    }

    /** The frame is always round: CIRCLE is the only mode. */
    public void setCropMode(CropMode mode) {
    }

    /**
     * The smallest size the user may shrink the frame to. Nothing to keep: this frame is not resizable (it is
     * always the largest centered circle).
     */
    public void setMinFrameSizeInDp(int minDp) {
    }

    /** The frame's part of the image at the image's own resolution, or null when there is no image yet. */
    public Bitmap getCroppedBitmap() {
        // The app loads the picture as a bitmap (Glide's asBitmap), so a shown image is a BitmapDrawable.
        Drawable d = getDrawable();
        Bitmap source = d instanceof BitmapDrawable ? ((BitmapDrawable) d).getBitmap() : null;
        if (source == null) return null;
        int side = Math.min(source.getWidth(), source.getHeight());
        Bitmap square = Bitmap.createBitmap(source, (source.getWidth() - side) / 2, (source.getHeight() - side) / 2, side, side);
        // Pixels outside the inscribed circle become transparent.
        int[] pixels = new int[side * side];
        square.getPixels(pixels, 0, side, 0, 0, side, side);
        float r = side / 2f;
        for (int y = 0; y < side; y++) {
            for (int x = 0; x < side; x++) {
                float dx = x + 0.5f - r, dy = y + 0.5f - r;
                if (dx * dx + dy * dy > r * r) pixels[y * side + x] = 0;
            }
        }
        return Bitmap.createBitmap(pixels, side, side, Bitmap.Config.ARGB_8888);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Drawable d = getDrawable();
        if (d == null || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) return;
        // The image's rectangle on screen, then the centered round frame inside it.
        RectF image = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        getImageMatrix().mapRect(image);
        image.offset(getPaddingLeft(), getPaddingTop());
        float side = Math.min(image.width(), image.height());
        RectF frame = new RectF(image.centerX() - side / 2, image.centerY() - side / 2,
                image.centerX() + side / 2, image.centerY() + side / 2);
        Path outside = new Path();
        outside.setFillType(Path.FillType.EVEN_ODD);
        outside.addRect(image, Path.Direction.CW);
        outside.addOval(frame, Path.Direction.CW);
        canvas.drawPath(outside, overlayPaint);
    }
}
