/*
 * Paints a blurred, shrunken copy of another view behind its own children and removes it once its
 * window gets focus back. setBlurBackground draws the target into a bitmap a quarter of its size
 * and blurs it through boxBlur, which runs blurLines once along rows and once down columns. It
 * then sets the result as the background, which is stretched back to this view's size when drawn.
 * Call it only after the target has been laid out.
 */
package com.jalneno.customerapp.notifications.viewmodels;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Frame that shows a blurred snapshot of another view as its background while a dialog covers the
 * screen. The blur is cleared when the window gets the focus back, i.e. when the dialog closes.
 */
public class FKBlurView extends FrameLayout {
    /**
     * The snapshot is taken at 1/DOWNSCALE size, which makes the blur cheaper and softer.
     */
    private static final int DOWNSCALE = 4;

    public FKBlurView(Context context) {
        super(context);
    }

    public FKBlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FKBlurView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Blurs what target shows now with the given radius in screen pixels and uses it as this view's
     * background. Nothing happens while target has no size.
     */
    public void setBlurBackground(Activity activity, View target, int radius) {
        // Integer division: a 1080 x 1920 target gives a 270 x 480 bitmap, and a target under 4
        // pixels on either side gives 0 and is skipped.
        int width = target.getWidth() / DOWNSCALE;
        int height = target.getHeight() / DOWNSCALE;
        if (width <= 0 || height <= 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Scaling the canvas makes target.draw fit its whole content into the small bitmap, not
        // only its top-left quarter.
        canvas.scale(1f / DOWNSCALE, 1f / DOWNSCALE);
        target.draw(canvas);
        // The radius is shrunk like the bitmap, so 20 screen pixels become 5, and any radius under
        // 4 still blurs by 1.
        boxBlur(bitmap, Math.max(1, radius / DOWNSCALE));
        setBackground(new BitmapDrawable(activity.getResources(), bitmap));
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (hasWindowFocus) {
            setBackground(null);
        }
    }

    /**
     * Two passes (rows, then columns) of a moving average over 2 * radius + 1 pixels, clamped at
     * the edges; close to a Gaussian blur of that radius.
     */
    private static void boxBlur(Bitmap bitmap, int radius) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        int[] out = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        // Rows go from pixels into out, then columns (neighbours width apart, columns 1 apart) go
        // from out back into pixels, so setPixels writes the result of both passes.
        blurLines(pixels, out, width, height, 1, width, radius);
        blurLines(out, pixels, height, width, width, 1, radius);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
    }

    /**
     * Blurs `lines` lines of `length` pixels each; step is the distance between neighbours in a
     * line and lineStep the distance between the first pixels of two lines.
     */
    private static void blurLines(int[] in, int[] out, int length, int lines, int step, int lineStep, int radius) {
        int window = 2 * radius + 1;
        for (int line = 0; line < lines; line++) {
            int start = line * lineStep;
            int a = 0, r = 0, g = 0, b = 0;
            for (int i = -radius; i <= radius; i++) {
                int p = in[start + Math.max(0, Math.min(i, length - 1)) * step];
                a += p >>> 24; r += (p >> 16) & 0xFF; g += (p >> 8) & 0xFF; b += p & 0xFF;
            }
            for (int i = 0; i < length; i++) {
                // Each channel sum stays at most 255 * window, so every average fits in 8 bits and
                // cannot spill into the next channel.
                out[start + i * step] = (a / window) << 24 | (r / window) << 16 | (g / window) << 8 | b / window;
                // Sliding one pixel adds the one radius + 1 ahead and drops the one radius behind,
                // both clamped to the line, so each step costs the same for any radius; with
                // radius 1 at i = 0, pixel 2 comes in and one of the two copies of pixel 0 goes
                // out.
                int add = in[start + Math.min(i + radius + 1, length - 1) * step];
                int drop = in[start + Math.max(i - radius, 0) * step];
                a += (add >>> 24) - (drop >>> 24);
                r += ((add >> 16) & 0xFF) - ((drop >> 16) & 0xFF);
                g += ((add >> 8) & 0xFF) - ((drop >> 8) & 0xFF);
                b += (add & 0xFF) - (drop & 0xFF);
            }
        }
    }
}
