// Stand-in for PatternLockView (com.andrognito.patternlockview.PatternLockView): a 3x3 grid of dots the user joins
// with a finger; the listeners hear the start, each added dot, the finished pattern and its clearing. The view
// mode colours the drawn pattern (CORRECT 0, AUTO_DRAW 1, WRONG 2).
package com.andrognito.patternlockview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.andrognito.patternlockview.listener.PatternLockViewListener;

import java.util.ArrayList;
import java.util.List;

public class PatternLockView extends View {
    public static final int CORRECT = 0;
    public static final int WRONG = 2;

    /**
     * Fixed at 3 in this stub, whereas PatternLockView reads the dot count from the view's XML
     * attributes; the dot ids built by PatternLockUtils depend on this value.
     */
    private final int dotCount = 3;
    private final List<Dot> pattern = new ArrayList<>();
    private final List<PatternLockViewListener> listeners = new ArrayList<>();
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int viewMode = CORRECT;
    private boolean drawing;
    private float touchX, touchY;

    public static class Dot {
        private final int row;
        private final int column;

        public Dot(int row, int column) {
            this.row = row;
            this.column = column;
        }

        public int getRow() {
            return row;
        }

        public int getColumn() {
            return column;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof Dot && ((Dot) o).row == row && ((Dot) o).column == column;
        }

        @Override
        public int hashCode() {
            return row * 31 + column;
        }

        @Override
        public String toString() {
            return "(Row = " + row + ", Col = " + column + ")";
        }
    }

    public PatternLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pathPaint.setStyle(Paint.Style.STROKE);
        pathPaint.setStrokeCap(Paint.Cap.ROUND);
        pathPaint.setStrokeJoin(Paint.Join.ROUND);
        pathPaint.setStrokeWidth(6 * context.getResources().getDisplayMetrics().density);
    }

    public int getDotCount() {
        return dotCount;
    }

    public void setViewMode(int patternViewMode) {
        viewMode = patternViewMode;
        invalidate();
    }

    public void addPatternLockListener(PatternLockViewListener listener) {
        listeners.add(listener);
    }

    public void removePatternLockListener(PatternLockViewListener listener) {
        listeners.remove(listener);
    }

    public void clearPattern() {
        pattern.clear();
        drawing = false;
        viewMode = CORRECT;
        invalidate();
        for (PatternLockViewListener l : new ArrayList<>(listeners)) {
            l.onCleared();
        }
    }

    private float cell() {
        return Math.min(getWidth(), getHeight()) / (float) dotCount;
    }

    private float centerX(int column) {
        return (getWidth() - cell() * dotCount) / 2 + cell() * (column + 0.5f);
    }

    private float centerY(int row) {
        return (getHeight() - cell() * dotCount) / 2 + cell() * (row + 0.5f);
    }

    private Dot hit(float x, float y) {
        float radius = cell() * 0.35f;
        for (int r = 0; r < dotCount; r++) {
            for (int c = 0; c < dotCount; c++) {
                if (Math.hypot(x - centerX(c), y - centerY(r)) <= radius) {
                    return new Dot(r, c);
                }
            }
        }
        return null;
    }

    private void addDot(Dot dot) {
        if (dot == null || pattern.contains(dot)) {
            return;
        }
        if (!pattern.isEmpty()) {
            // A dot passed over between the last one and this one joins the pattern too.
            Dot last = pattern.get(pattern.size() - 1);
            int dr = dot.row - last.row, dc = dot.column - last.column;
            if ((Math.abs(dr) == 2 || dr == 0) && (Math.abs(dc) == 2 || dc == 0)) {
                Dot middle = new Dot(last.row + dr / 2, last.column + dc / 2);
                if (!pattern.contains(middle)) {
                    pattern.add(middle);
                }
            }
        }
        pattern.add(dot);
        for (PatternLockViewListener l : new ArrayList<>(listeners)) {
            l.onProgress(new ArrayList<>(pattern));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        touchX = event.getX();
        touchY = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                pattern.clear();
                viewMode = CORRECT;
                Dot dot = hit(touchX, touchY);
                if (dot != null) {
                    drawing = true;
                    for (PatternLockViewListener l : new ArrayList<>(listeners)) {
                        l.onStarted();
                    }
                    addDot(dot);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (drawing) {
                    addDot(hit(touchX, touchY));
                }
                break;
            case MotionEvent.ACTION_UP:
                if (drawing) {
                    drawing = false;
                    for (PatternLockViewListener l : new ArrayList<>(listeners)) {
                        l.onComplete(new ArrayList<>(pattern));
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                drawing = false;
                clearPattern();
                break;
            default:
                break;
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The colours are fixed in this stub, whereas PatternLockView takes its normal, correct
        // and wrong state colours from the view's XML attributes.
        int color = viewMode == WRONG ? Color.parseColor("#F4511E") : Color.parseColor("#3F51B5");
        pathPaint.setColor(color);
        float radius = cell() * 0.1f;
        for (int r = 0; r < dotCount; r++) {
            for (int c = 0; c < dotCount; c++) {
                dotPaint.setColor(pattern.contains(new Dot(r, c)) ? color : Color.GRAY);
                canvas.drawCircle(centerX(c), centerY(r), radius, dotPaint);
            }
        }
        if (!pattern.isEmpty()) {
            Path path = new Path();
            path.moveTo(centerX(pattern.get(0).column), centerY(pattern.get(0).row));
            for (int i = 1; i < pattern.size(); i++) {
                path.lineTo(centerX(pattern.get(i).column), centerY(pattern.get(i).row));
            }
            if (drawing) {
                path.lineTo(touchX, touchY);
            }
            canvas.drawPath(path, pathPaint);
        }
    }
}
