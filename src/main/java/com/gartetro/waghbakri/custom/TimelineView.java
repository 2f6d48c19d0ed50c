/*
 * Lays itself out as a square of mMarkerSize plus padding and draws in a fixed order: start line,
 * end line, then the marker, so the marker covers the line ends. onDraw fits the marker into the
 * content box, centred across and either centred or top-aligned down. Each line runs from the view
 * edge to mLinePadding short of the marker. Each setter stores one value and redraws; only the
 * marker size changes the wished size, so only setMarkerSize asks for a new layout.
 */
package com.gartetro.waghbakri.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

/**
 * @Description: One step of a vertical timeline in a list row: a marker with a line above it (the
 * start line, up to the previous row) and a line below it (the end line, down to the next row).
 * The first row of a list has no start line, the last no end line, a single row neither; the
 * list's adapter asks getTimeLineViewType for the type of a row and gives it to initLine.
 * Without a marker drawable, a circle in the marker colour is drawn. Lines are solid (style 0) or
 * dashed (style 1).
 */
public class TimelineView extends View {

    /**
     * Row types returned by getTimeLineViewType and read by initLine.
     */
    private static final int TYPE_NORMAL = 0;
    private static final int TYPE_START = 1;
    private static final int TYPE_END = 2;
    private static final int TYPE_ONLY_ONE = 3;
    /**
     * Only style 1 is dashed; every other value draws a solid line.
     */
    private static final int LINE_STYLE_DASHED = 1;

    private Drawable mMarker;
    private int mMarkerSize;
    private int mMarkerColor = 0xFF9E9E9E;
    /**
     * False places the marker at the top of the content box, so the end line fills the rest of the
     * row.
     */
    private boolean mMarkerInCenter = true;
    /**
     * Space in pixels left between the marker edge and each line end.
     */
    private int mLinePadding = 0;
    private int mLineWidth;
    private int mStartLineColor = 0xFF9E9E9E;
    private int mEndLineColor = 0xFF9E9E9E;
    private int mLineStyle = 0;
    private int mLineStyleDashLength;
    private int mLineStyleDashGap;
    private boolean mShowStartLine = true;
    private boolean mShowEndLine = true;

    private final Paint mMarkerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mLinePath = new Path();
    private final Rect mMarkerBounds = new Rect();

    public TimelineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // At density 3 these give a 60 px marker, 6 px lines, and 24 px dashes with 12 px gaps.
        // The int cast drops any fraction.
        mMarkerSize = (int) (20 * density);
        mLineWidth = (int) (2 * density);
        mLineStyleDashLength = (int) (8 * density);
        mLineStyleDashGap = (int) (4 * density);
        // The lines are drawn as paths, which need the stroke style to show at all.
        mLinePaint.setStyle(Paint.Style.STROKE);
    }

    /**
     * @Description: The row type for a position in a list of total rows: only one, start (first),
     * end (last) or normal.
     */
    public static int getTimeLineViewType(int position, int total) {
        // The one-row check comes first, so position 0 of a single-row list is "only one", not
        // "start". With 4 rows, 0 is start, 3 is end, and 1 and 2 are normal.
        if (total == 1) {
            return TYPE_ONLY_ONE;
        } else if (position == 0) {
            return TYPE_START;
        } else if (position == total - 1) {
            return TYPE_END;
        } else {
            return TYPE_NORMAL;
        }
    }

    /**
     * @Description: Shows or hides the start and end lines for a row type.
     */
    public void initLine(int viewType) {
        // A start row keeps only its end line, an end row keeps only its start line, and a normal
        // row keeps both.
        mShowStartLine = viewType != TYPE_START && viewType != TYPE_ONLY_ONE;
        mShowEndLine = viewType != TYPE_END && viewType != TYPE_ONLY_ONE;
        invalidate();
    }

    public void setMarker(Drawable marker) {
        mMarker = marker;
        invalidate();
    }

    public void setMarkerSize(int markerSize) {
        mMarkerSize = markerSize;
        requestLayout();
        invalidate();
    }

    public void setMarkerColor(int markerColor) {
        mMarkerColor = markerColor;
        invalidate();
    }

    public void setMarkerInCenter(boolean markerInCenter) {
        mMarkerInCenter = markerInCenter;
        invalidate();
    }

    public void setLinePadding(int linePadding) {
        mLinePadding = linePadding;
        invalidate();
    }

    public void setLineWidth(int lineWidth) {
        mLineWidth = lineWidth;
        invalidate();
    }

    /**
     * The row type is applied again, so calling this with a different type than initLine got also
     * changes which lines show.
     */
    public void setStartLineColor(int color, int viewType) {
        mStartLineColor = color;
        initLine(viewType);
    }

    public void setEndLineColor(int color, int viewType) {
        mEndLineColor = color;
        initLine(viewType);
    }

    public void setLineStyle(int lineStyle) {
        mLineStyle = lineStyle;
        invalidate();
    }

    public void setLineStyleDashLength(int dashLength) {
        mLineStyleDashLength = dashLength;
        invalidate();
    }

    public void setLineStyleDashGap(int dashGap) {
        mLineStyleDashGap = dashGap;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = mMarkerSize + getPaddingLeft() + getPaddingRight();
        int height = mMarkerSize + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        // The marker shrinks to the smaller content side. Example: content 60 x 40 with a 60 px
        // marker gives a 40 px marker.
        int size = Math.min(mMarkerSize, Math.min(contentWidth, contentHeight));
        int left = getPaddingLeft() + (contentWidth - size) / 2;
        int top = mMarkerInCenter ? getPaddingTop() + (contentHeight - size) / 2 : getPaddingTop();
        mMarkerBounds.set(left, top, left + size, top + size);
        float centerX = mMarkerBounds.exactCenterX();

        mLinePaint.setStrokeWidth(mLineWidth);
        // A new effect is built on each draw, so changed dash settings take effect. The interval
        // array holds the dash length then the gap, starting at phase 0.
        mLinePaint.setPathEffect(mLineStyle == LINE_STYLE_DASHED
                ? new DashPathEffect(new float[]{mLineStyleDashLength, mLineStyleDashGap}, 0) : null);
        // Drawn only when space is left above the marker. Example: a 100 px row with a centred 40
        // px marker and 5 px padding has its top at 30, so the line runs from 0 to 25.
        if (mShowStartLine && mMarkerBounds.top - mLinePadding > 0) {
            drawLine(canvas, centerX, 0, mMarkerBounds.top - mLinePadding, mStartLineColor);
        }
        // In the same row the end line runs from 75 down to 100, the view's full height.
        if (mShowEndLine && mMarkerBounds.bottom + mLinePadding < getHeight()) {
            drawLine(canvas, centerX, mMarkerBounds.bottom + mLinePadding, getHeight(), mEndLineColor);
        }

        if (mMarker != null) {
            mMarker.setBounds(mMarkerBounds);
            mMarker.draw(canvas);
        } else {
            mMarkerPaint.setColor(mMarkerColor);
            // The fallback circle fills the marker box; its radius is half of the clamped size.
            canvas.drawCircle(centerX, mMarkerBounds.exactCenterY(), size / 2f, mMarkerPaint);
        }
    }

    private void drawLine(Canvas canvas, float x, float fromY, float toY, int color) {
        // One paint serves both lines, so the colour is set on every call.
        mLinePaint.setColor(color);
        mLinePath.reset();
        mLinePath.moveTo(x, fromY);
        mLinePath.lineTo(x, toY);
        canvas.drawPath(mLinePath, mLinePaint);
    }
}
