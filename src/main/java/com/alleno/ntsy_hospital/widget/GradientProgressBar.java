/*
 * Draws a horizontal budget bar: a caption line with the amount text on the left and a coloured
 * remainder text on the right, a rounded grey track below it, a gradient fill over the track,
 * white tick marks and percentage labels under the track. The constructor reads sizes, colours and
 * the starting progress from styled attributes. initPaints then scales the text and bar height to
 * the screen and measures each scale label once, so onDraw can place labels without measuring them
 * again. updateProgress recomputes progress and both caption strings from amounts and requests a
 * redraw. onMeasure reserves room for two text lines, the bar and padding.
 */
package com.alleno.ntsy_hospital.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import com.alleno.ntsy_hospital.R;
import com.alleno.ntsy_hospital.utils.ViewUtils;

public class GradientProgressBar extends View {
    /**
     * Fraction filled. onDraw writes back into it: values below the track's height-to-width ratio
     * are raised to that ratio, and values above 1 are capped at 1.
     */
    private float progress; //0-1
    int tickWidth;
    private Paint trackPaint;
    private Paint tickPaint;
    private Paint textPaint;
    private Paint amountPaint;
    Paint progressPaint;
    private int barHeight;
    String[] scaleLabels = new String[]{"0", "20%", "40%", "60%", "80%", "100%"};
    /**
     * Above this fraction, both the remainder text and the fill use highColors; at or below it
     * they use lowColors.
     */
    private float highlightThreshold = 0.6f;  //高亮的进度阈值
    private int[] gradientColors = new int[]{Color.GREEN, Color.parseColor("#fe751a"), Color.parseColor("#13be23"), Color.GREEN};
    /**
     * Pixel width of each scaleLabels entry, measured with textPaint in initPaints. onDraw uses
     * entries 0 and 4 for the track insets and entry 5 to right-align the last label.
     */
    int[] scaleWidths;
    int verticalPadding;
    private int contentWidth;
    private String usedText = "已用：62346";
    private String remainText = "总额：63280";
    private int[] highColors = new int[]{Color.parseColor("#ffdcac"), Color.parseColor("#fb6221")};
    private int[] lowColors = new int[]{Color.parseColor("#81dbfa"), Color.parseColor("#62c3f1")};
    int trackColor;
    int textColor;
    private float labelTextSize;
    private Context context;

    public GradientProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.GradientBarAttr);
        // The first argument is the attribute's position within the GradientBarAttr styleable.
        // Defaults are raw pixels; only the text size and bar height are later scaled.
        labelTextSize = typedArray.getDimension(6, 28);
        tickWidth = (int) typedArray.getDimension(4, 3);
        barHeight = (int) typedArray.getDimension(3, 15);
        verticalPadding = (int) typedArray.getDimension(1, 20);
        trackColor = typedArray.getColor(0, Color.parseColor("#e8e8e8"));
        textColor = typedArray.getColor(5, Color.parseColor("#818181"));
        progress = typedArray.getFloat(2, 0.95f);
        typedArray.recycle();
        initPaints();
    }

    public GradientProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initPaints() {
        //按屏幕尺寸缩放
        float scaleRatio;
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Scales against a 720x1080 reference and takes the smaller ratio. For example, on
        // 1080x1920 the ratios are 1.5 and about 1.78, so 1.5 is used: the 28 text size becomes 42
        // and the 15 bar height becomes 23 (22.5 rounded). tickWidth and verticalPadding are not
        // scaled.
        float vScale = dm.widthPixels / 720f;
        float hScale = dm.heightPixels / 1080f;

        scaleRatio = Math.min(vScale, hScale);
        labelTextSize = Math.round(labelTextSize * scaleRatio);

        barHeight = Math.round(barHeight * scaleRatio);
        //轨道
        trackPaint = new Paint();
        trackPaint.setAntiAlias(true);
        trackPaint.setColor(trackColor);
        trackPaint.setStyle(Paint.Style.FILL);
        trackPaint.setStrokeJoin(Paint.Join.ROUND);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);

        //刻度
        tickPaint = new Paint();
        tickPaint.setAntiAlias(true);
        tickPaint.setColor(Color.WHITE);
        tickPaint.setStyle(Paint.Style.FILL);

        //刻度字体
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(labelTextSize);
        textPaint.setColor(textColor);

        //总额
        amountPaint = new Paint();
        amountPaint.setAntiAlias(true);
        amountPaint.setTextSize(labelTextSize);

        //进度
        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setStyle(Paint.Style.FILL);
        progressPaint.setStrokeJoin(Paint.Join.ROUND);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);

        // Runs after textPaint has its scaled size, so the stored widths match the drawn labels.
        scaleWidths = new int[scaleLabels.length];
        for (int i = 0; i < scaleWidths.length; i++) {
            scaleWidths[i] = ViewUtils.measureTextWidth(textPaint, scaleLabels[i]);
        }
    }

    public void updateProgress(int hasUsedAmount, int totalAmount, boolean hasFixedCost, String fixedCost) {
        // The cast to float comes before the division, so it is not integer division. For example,
        // 600 of 1000 gives 0.6, which is not above highlightThreshold, so the low colours apply.
        progress = (float) hasUsedAmount / totalAmount;
        usedText = "总/预(元)：" + hasUsedAmount + "/" + totalAmount;
        if (hasFixedCost)
            usedText += "  定额：" + fixedCost;
        // For example, 1200 used of 1000 gives the overflow text with 200, and a progress of 1.2
        // that onDraw later caps at 1.
        if (hasUsedAmount > totalAmount)
            remainText = "超出" + (hasUsedAmount - totalAmount) + "元";
        else
            remainText = "剩余" + (totalAmount - hasUsedAmount) + "元";
        // Only a redraw is requested; the measured height does not depend on these strings.
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int wSize = MeasureSpec.getSize(widthMeasureSpec);

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int hSize = MeasureSpec.getSize(heightMeasureSpec);

        // Height is the bar, plus padding above and below, plus two text lines (caption above,
        // labels below). For example, 23 + 2*20 + 2*42 = 147.
        int desired = (int) (barHeight + verticalPadding * 2 + textPaint.getTextSize() * 2);
        // Any AT_MOST dimension gives the desired height; the width is always the spec size.
        if (widthMode == MeasureSpec.AT_MOST && heightMode == MeasureSpec.AT_MOST) {
            setMeasuredDimension(wSize, desired);
        } else if (widthMode == MeasureSpec.AT_MOST) {
            setMeasuredDimension(wSize, desired);
        } else if (heightMode == MeasureSpec.AT_MOST) {
            setMeasuredDimension(wSize, desired);
        } else {
            // When both specs are EXACTLY or UNSPECIFIED, an exact height is kept; otherwise the
            // desired height is used.
            setMeasuredDimension(wSize, heightMode == MeasureSpec.EXACTLY ? hSize : desired);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int canvasWidth = canvas.getWidth();
        canvas.getHeight();

        // Track span between the half-label insets. It sets both the gradient length and the tick
        // spacing.
        contentWidth = canvasWidth - scaleWidths[0] / 2 - scaleWidths[4] / 2;

        //画文字
        canvas.drawText(usedText, 0, textPaint.getTextSize(), textPaint);
        int gradient;
        if (progress > highlightThreshold)
            gradient = highColors[1];
        else
            gradient = lowColors[1];
        amountPaint.setColor(gradient);
        // Right-aligned using a width measured with textPaint, which has the same text size as
        // amountPaint.
        canvas.drawText(remainText, canvasWidth - ViewUtils.measureTextWidth(textPaint, remainText), textPaint.getTextSize(), amountPaint);

        //画轨道
        int[] trackRect = new int[]{scaleWidths[0] / 2, (int) textPaint.getTextSize() + verticalPadding, canvasWidth - scaleWidths[4] / 2, barHeight + (int) textPaint.getTextSize() + verticalPadding};
        RectF trackRectF = new RectF(trackRect[0], trackRect[1], trackRect[2], trackRect[3]);
        // A corner radius of half the bar height gives fully rounded ends.
        canvas.drawRoundRect(trackRectF, barHeight / 2, barHeight / 2, trackPaint);

        //画进度条
        if (progress > 0) {
            // For example, a 23x1000 track gives a ratio of 0.023, so a progress of 0.01 is drawn
            // as 0.023.
            float ratio = trackRectF.height() / trackRectF.width();
            if (progress < ratio)
                progress = ratio;
            else if (progress > 1)
                progress = 1;
            int[] gradientArray;
            if (progress > highlightThreshold)
                gradientArray = highColors;
            else
                gradientArray = lowColors;
            // The two-colour sweep runs from x=0 to the filled length; MIRROR reflects it beyond
            // that length.
            LinearGradient linearGradient = new LinearGradient(0, 0, contentWidth * progress, 0, gradientArray[0], gradientArray[1], Shader.TileMode.MIRROR);
            progressPaint.setShader(linearGradient);
            RectF rectF = new RectF(trackRect[0], trackRect[1], trackRect[2] * progress, trackRect[3]);
            canvas.drawRoundRect(rectF, barHeight / 2, barHeight / 2, progressPaint);
        }

        //画刻度
        int scalePadding = (contentWidth - tickWidth * (scaleLabels.length - 2)) / (scaleLabels.length - 1);

        // The first tick starts one gap right of the track's left edge. Only the interior labels
        // get ticks; 0 and 100% are drawn as text at the edges.
        Rect tick = new Rect((int) trackRectF.left + scalePadding, (int) trackRectF.top, (int) trackRectF.left + scalePadding + tickWidth, (int) trackRectF.bottom);
        for (int i = 0; i < scaleLabels.length - 2; i++) {
            canvas.drawRect(tick, tickPaint);
            // The label is shifted left by half the difference between its width and the tick
            // width, which centres it under the tick.
            canvas.drawText(scaleLabels[i + 1],
                    tick.left - Math.abs(tickWidth - scaleWidths[i + 1]) / 2,
                    trackRectF.bottom + textPaint.getTextSize() + verticalPadding / 2,
                    textPaint);
            // Steps past the current tick and one more gap.
            tick.left = tick.right + scalePadding;
            tick.right = tick.left + tickWidth;
        }

        //画0和100%
        canvas.drawText(scaleLabels[0], 0, trackRectF.bottom + textPaint.getTextSize() + verticalPadding / 2, textPaint);
        canvas.drawText(scaleLabels[scaleLabels.length - 1],
                canvasWidth - scaleWidths[5],
                trackRectF.bottom + textPaint.getTextSize() + verticalPadding / 2,
                textPaint);
    }
}
