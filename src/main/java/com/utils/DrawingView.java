/*
 * A finger-painting view: a stroke grows as a Path while the finger moves, is drawn live over the
 * saved bitmap in onDraw, and is burned into that bitmap when the finger lifts. Colour, opacity
 * and eraser state meet in applyPaint, which every setter calls, so the paint always matches the
 * latest choice. No stroke can be committed before the first layout, because the bitmap is created
 * then.
 */
package com.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.brivetix.diaro.R;

/**
 * A white sheet to paint on with a finger. Brush sizes are in dp, the opacity runs 0-100, and
 * the eraser paints the sheet's white.
 */
public class DrawingView extends View {

    private final Path drawPath = new Path();
    private final Paint drawPaint = new Paint();
    private final Paint canvasPaint = new Paint(Paint.DITHER_FLAG);
    private Canvas drawCanvas;
    private Bitmap canvasBitmap;
    private int paintColor = Color.BLACK;
    private int paintAlpha = 255;
    private boolean erase;
    private float lastBrushSize;

    public DrawingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        drawPaint.setAntiAlias(true);
        drawPaint.setStyle(Paint.Style.STROKE);
        drawPaint.setStrokeJoin(Paint.Join.ROUND);
        drawPaint.setStrokeCap(Paint.Cap.ROUND);
        applyPaint();
        // This size is also kept as lastBrushSize; setBrushSize alone does not update it, so
        // callers that change the size must call setLastBrushSize as well.
        lastBrushSize = getResources().getInteger(R.integer.medium_size);
        setBrushSize(lastBrushSize);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A new bitmap replaces the old one on every size change, so earlier strokes are lost on
        // resize.
        canvasBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        drawCanvas = new Canvas(canvasBitmap);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The white fill under the bitmap makes cleared, transparent pixels show as white.
        canvas.drawColor(Color.WHITE);
        if (canvasBitmap != null) {
            canvas.drawBitmap(canvasBitmap, 0, 0, canvasPaint);
        }
        canvas.drawPath(drawPath, drawPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                drawPath.moveTo(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                drawPath.lineTo(x, y);
                break;
            case MotionEvent.ACTION_UP:
                drawPath.lineTo(x, y);
                if (drawCanvas != null) {
                    drawCanvas.drawPath(drawPath, drawPaint);
                }
                drawPath.reset();
                break;
            default:
                // Other actions are not consumed, and the view is not redrawn for them.
                return false;
        }
        invalidate();
        return true;
    }

    /**
     * Takes the palette's colour string, e.g. "#FF660000".
     */
    public void setColor(String newColor) {
        paintColor = Color.parseColor(newColor);
        applyPaint();
    }

    public void setBrushSize(float newSize) {
        // Sizes are in dp: 10 dp on a display of density 2.0 gives a stroke 20 px wide.
        drawPaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, newSize,
                getResources().getDisplayMetrics()));
    }

    public void setLastBrushSize(float lastSize) {
        lastBrushSize = lastSize;
    }

    public float getLastBrushSize() {
        return lastBrushSize;
    }

    public void setErase(boolean isErase) {
        erase = isErase;
        applyPaint();
    }

    /**
     * Opacity of the next strokes, 0-100.
     */
    public void setPaintAlpha(int newAlpha) {
        // An input of 100 maps to 255, and 0 maps to 0.
        paintAlpha = Math.round(newAlpha * 2.55f);
        applyPaint();
    }

    private void applyPaint() {
        drawPaint.setColor(erase ? Color.WHITE : paintColor);
        // setAlpha runs after setColor and replaces the colour's own alpha, so the alpha of a
        // parsed colour string is ignored; the eraser always paints fully opaque white.
        drawPaint.setAlpha(erase ? 255 : paintAlpha);
    }

    public void startNew() {
        if (drawCanvas != null) {
            // Only the committed bitmap is cleared; the path being drawn is left as it is.
            drawCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
        }
        invalidate();
    }
}
