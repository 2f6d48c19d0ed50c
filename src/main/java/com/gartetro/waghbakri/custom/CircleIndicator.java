/*
 * mCurrentPosition is the one piece of state the drawing reads, and three paths set it:
 * setViewPager, the page listener it adds, and the data set observer. onMeasure and onDraw both
 * ask getPageCount, which follows the pager's current adapter. The row is resized when the page
 * count changes, but only once the observer has been registered on the adapter and triggers a new
 * layout.
 */
package com.gartetro.waghbakri.custom;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.gartetro.waghbakri.R;

/**
 * @Description: A row of dots under a ViewPager, one per page, centred; the dot of the current
 * page is drawn in the primary colour, the others in grey. It follows page changes itself and,
 * through getDataSetObserver, changes in the number of pages.
 */
public class CircleIndicator extends View {

    private ViewPager mViewPager;
    private int mCurrentPosition = 0;
    private final Paint mSelectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mUnselectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mRadius;
    private final float mGap;

    /**
     * After a data change the pager may have moved its current item, so the position is read
     * again. requestLayout is needed because the row width depends on the page count.
     */
    private final DataSetObserver mDataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            if (mViewPager != null) {
                mCurrentPosition = mViewPager.getCurrentItem();
            }
            requestLayout();
            invalidate();
        }
    };

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // The sizes are set in dp and turned into pixels: at density 2 the radius is 8 px and the
        // gap 16 px.
        mRadius = 4 * density;
        mGap = 8 * density;
        mSelectedPaint.setColor(ContextCompat.getColor(context, R.color.colorPrimary));
        mUnselectedPaint.setColor(ContextCompat.getColor(context, R.color.colorBeatLine));
    }

    public void setViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
        mCurrentPosition = viewPager.getCurrentItem();
        // Only onPageSelected is handled, so the highlighted dot changes when a page becomes
        // selected, not while a swipe is still in progress.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mCurrentPosition = position;
                invalidate();
            }
        });
        requestLayout();
        invalidate();
    }

    /**
     * @Description: To be registered on the pager's adapter, so the dots are redrawn when its
     * pages change.
     */
    public DataSetObserver getDataSetObserver() {
        return mDataSetObserver;
    }

    /** The number of pages of the pager's adapter, 0 when there is none. */
    private int getPageCount() {
        if (mViewPager == null) {
            return 0;
        }
        PagerAdapter adapter = mViewPager.getAdapter();
        return adapter == null ? 0 : adapter.getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getPageCount();
        // Example at density 2 with 3 pages: 3 x 16 + 2 x 16 = 80 px wide and 16 + 16 = 32 px
        // high, plus padding. max(0, count - 1) keeps a view with no pages at zero content width.
        int width = (int) Math.ceil(count * 2 * mRadius + Math.max(0, count - 1) * mGap) + getPaddingLeft() + getPaddingRight();
        int height = (int) Math.ceil(2 * mRadius + mGap) + getPaddingTop() + getPaddingBottom();
        // resolveSize lets an exact or smaller size from the parent win over the wished size.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getPageCount();
        if (count == 0) {
            return;
        }
        float rowWidth = count * 2 * mRadius + (count - 1) * mGap;
        float contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        // The row is centred in the content box, and x starts at the first dot's centre. Example:
        // content 200 px and row 80 px give 60 + 8 = 68.
        float x = getPaddingLeft() + (contentWidth - rowWidth) / 2 + mRadius;
        float y = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < count; i++) {
            // A current position outside 0..count-1 leaves every dot grey.
            canvas.drawCircle(x, y, mRadius, i == mCurrentPosition ? mSelectedPaint : mUnselectedPaint);
            x += 2 * mRadius + mGap;
        }
    }
}
