/*
 * Draws a horizontal strip of suggestion words, each padded 30 pixels on each side and followed by
 * a divider line, and turns taps into calls to the owning SoftKeyboard's pickSuggestion. onDraw
 * both paints and records each item's start and width in itemStarts and itemWidths; setSuggestions
 * runs it with a null canvas only to fill those arrays and contentWidth. Drags go to
 * CandidateScrollListener through a GestureDetector, which writes scrolled, scrollTarget and the
 * scroll offset here, and onDraw then steps toward scrollTarget through animateScroll. touchX,
 * selectedIndex and scrolled carry one touch from down to up.
 */
package com.norvivik.app;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A view that displays completion suggestions to the user, and allows
 * them to pick one.
 */
public class CandidateView extends View {

    /**
     * Shared empty list installed by clear, so onDraw sees zero items rather than null.
     */
    private static final List EMPTY_LIST = new ArrayList();

    private SoftKeyboard service;
    private List suggestions;
    private int selectedIndex;
    /**
     * Last touch x in view coordinates, or -1 when no touch is held; onDraw adds the scroll offset
     * to hit-test it against item positions.
     */
    private int touchX = -1;
    private Drawable selector;
    private int	verticalPadding;
    private Rect padding;
    /**
     * Fixed at 32 slots, one per suggestion index, both written by onDraw and read by the touch-up
     * loop.
     */
    private int[] itemStarts = new int[32];
    private int[] itemWidths = new int[32];
    private int normalColor;
    private int recommendedColor;
    private int otherColor;
    private Paint paint;
    private boolean boldFirst;
    /**
     * Total width of all items from the last onDraw, read by the scroll listener and by
     * computeHorizontalScrollRange.
     */
    int contentWidth;
    /**
     * Offset that onDraw moves toward through animateScroll; set by the scroll listener and reset
     * to 0 by setSuggestions.
     */
    int scrollTarget;
    /**
     * Set once the current touch has dragged and cleared on ACTION_DOWN; while it is set, onDraw
     * highlights nothing and ACTION_UP picks nothing.
     */
    boolean scrolled;
    private GestureDetector gestureDetector;

    /**
     * Construct a CandidateView for showing suggested words for completion.
     * @param context
     */
    public CandidateView(Context context) {
        super(context);
        // The selector is put in the pressed and focused state once, so it shows the pressed look
        // each time it is drawn behind a touched word.
        selector = context.getResources().getDrawable(
        		android.R.drawable.list_selector_background);
        selector.setState(new int[] {
                android.R.attr.state_enabled,
                android.R.attr.state_focused,
                android.R.attr.state_window_focused,
                android.R.attr.state_pressed
        });

        Resources r = context.getResources();

        setBackgroundColor(r.getColor(R.color.candidate_background));

        normalColor = r.getColor(R.color.candidate_normal);
        recommendedColor = r.getColor(R.color.candidate_recommended);
        otherColor = r.getColor(R.color.candidate_other);

        verticalPadding = r.getDimensionPixelSize(R.dimen.candidate_vertical_padding);

        paint = new Paint();
        paint.setColor(normalColor);
        paint.setAntiAlias(true);
        paint.setTextSize(r.getDimensionPixelSize(R.dimen.candidate_font_height));
        paint.setStrokeWidth(0);

        // Touch events reach CandidateScrollListener first; onTouchEvent handles only the events
        // the detector does not report as handled.
        gestureDetector = new GestureDetector(new CandidateScrollListener(this));

        setHorizontalFadingEdgeEnabled(true);
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        setVerticalScrollBarEnabled(false);
    }
    
    /**
     * A connection back to the service to communicate with the text field
     * @param listener
     */
    public void setService(SoftKeyboard listener) {
        service = listener;
    }
    @Override
    public int computeHorizontalScrollRange() {
        return contentWidth;
    }

	@Override
	protected void onDraw(Canvas canvas) {
		// A null canvas comes from setSuggestions, which needs only the measuring pass, so every
		// drawing step below is skipped then.
		if (canvas != null) {
			super.onDraw(canvas);
		}
		// Reset first so that a null list leaves a width of 0.
		contentWidth = 0;
		if (suggestions == null)
			return;
		// Background padding is read once and cached; only its top is used, as the upper edge of
		// the selector and the divider.
		if (padding == null) {
			padding = new Rect(0, 0, 0, 0);
			if (getBackground() != null) {
				getBackground().getPadding(padding);
			}
		}
		int x = 0;
		final int count = suggestions.size();
		final int height = getHeight();
		final Rect bgPadding = this.padding;
		final Paint paint = this.paint;
		final int touchX = this.touchX;
		final int scrollX = getScrollX();
		final boolean scrolled = this.scrolled;
		final boolean boldFirst = this.boldFirst;
		// Baseline that centres the text vertically; e.g. height 60, text size 20 and ascent -18
		// give (60-20)/2+18 = 38.
		final int y = (int) (((height - paint.getTextSize()) / 2) - paint
				.ascent());

		for (int i = 0; i < count; i++) {
			String suggestion = (String) suggestions.get(i);
			float textWidth = paint.measureText(suggestion);
			// Each item is the text width plus 30 pixels on each side; a word 50 pixels wide takes
			// 110, with its text drawn from x+30.
			final int wordWidth = (int) textWidth + 30 * 2;

			itemStarts[i] = x;
			itemWidths[i] = wordWidth;
			paint.setColor(normalColor);

			// touchX is in view coordinates, so the scroll offset is added before comparing it
			// with content positions.
			if (touchX + scrollX >= x && touchX + scrollX < x + wordWidth
					&& !scrolled) {
				if (canvas != null) {
					canvas.translate(x, 0);
					selector.setBounds(0, bgPadding.top, wordWidth, height);
					selector.draw(canvas);
					canvas.translate(-x, 0);
				}
				// Recorded even when the canvas is null, so a later touch-up can pick this index.
				selectedIndex = i;
			}

			if (canvas != null) {
				// With boldFirst set, the first word is bold in recommendedColor and later words
				// use otherColor; without it, the second word is bold in recommendedColor, the
				// first keeps normalColor and the rest use otherColor.
				if ((i == 1 && !boldFirst) || (i == 0 && boldFirst)) {
					paint.setFakeBoldText(true);
					paint.setColor(recommendedColor);
				} else if (i != 0) {

					paint.setColor(otherColor);
				}
				canvas.drawText(suggestion, x + 30, y, paint);
				// The divider is drawn half a pixel past the item's right edge, from the padding
				// top to one pixel below the view.
				paint.setColor(otherColor);
				canvas.drawLine(x + wordWidth + 0.5f, bgPadding.top, x
						+ wordWidth + 0.5f, height + 1, paint);
				paint.setFakeBoldText(false);
			}
			x += wordWidth;
		}
		// Any gap between scrollTarget and the current offset starts or continues the scroll
		// animation, one step per draw.
		contentWidth = x;
		if (scrollTarget != getScrollX()) {
			animateScroll();
		}
	}

	/**
	 * Moves the offset 20 pixels per call toward scrollTarget and invalidates, so each following
	 * onDraw calls it again until the target is reached; e.g. going from 0 to 50 passes 20 and 40,
	 * then stops at 50 and requests layout.
	 */
	private void animateScroll() {
		int dx = getScrollX();
		if (scrollTarget > dx) {
			dx += 20;
			if (dx >= scrollTarget) {
				dx = scrollTarget;
				requestLayout();
			}
		} else {
			dx -= 20;
			if (dx <= scrollTarget) {
				dx = scrollTarget;
				requestLayout();
			}
		}
		scrollTo(dx, getScrollY());
		invalidate();
	}

    /**
     * Measure the view and its content to determine the preferred width and height. The
     * preferred height is constant, with only the width varying.
     * @param widthMeasureSpec
     * @param heightMeasureSpec
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width is 50 unless the parent's spec decides it; height is the text size plus
        // verticalPadding plus the selector drawable's top and bottom padding.
        int measuredWidth = resolveSize(50, widthMeasureSpec);
        Rect padding = new Rect();
        selector.getPadding(padding);
        int measuredHeight = (int) paint.getTextSize() + verticalPadding
                + padding.top + padding.bottom;
        setMeasuredDimension(measuredWidth, resolveSize(measuredHeight, heightMeasureSpec));
    }
    @Override
    public boolean onTouchEvent(MotionEvent me) {
        // When the detector reports the event handled, as when CandidateScrollListener.onScroll
        // returns true, the pick logic below is skipped.
        if (gestureDetector.onTouchEvent(me)) {
            return true;
        }
        int action = me.getAction();
        int x = (int) me.getX();
        int y = (int) me.getY();
        touchX = x;
        
        switch (action) {
        case MotionEvent.ACTION_DOWN:
            scrolled = false;
            invalidate();
            break;
        case MotionEvent.ACTION_MOVE:
            // A move at or above the top edge picks the current selection at once and resets
            // selectedIndex to -1.
            if (y <= 0) {
                // Fling up!?
            	
            	if (selectedIndex >= 0) {
                    service.pickSuggestion(selectedIndex, suggestions);
            		selectedIndex = -1;
            	}
            }
            invalidate();
            break;
        case MotionEvent.ACTION_UP:
            if (!scrolled) {
            	 // Selects item i-1 when the touch lies after itemStarts[i-1] and at or before
            	 // itemStarts[i], among the current list's starts; e.g. starts 0, 110, 200 with a
            	 // touch at 150 select 1. If none match, the index set during onDraw stays.
            	 for(int i=1;i< (suggestions.size() );i++)
            {
				if ((touchX + getScrollX() <= itemStarts[i])
						&& touchX + getScrollX() > itemStarts[i - 1]) {
					selectedIndex = i - 1;
					break;
				}				

            }
            	// A pick happens only when the loop or the last onDraw left an index of 0 or more.
            	if (selectedIndex >= 0)
            	{
                service.pickSuggestion(selectedIndex, suggestions);
            	}
            }
            // The touch state is reset whether or not a word was picked, so the next draw shows no
            // highlight.
            selectedIndex = -1;
            clearTouch();
            requestLayout();
            break;
        }

        // Every event is reported as consumed.
        return true;
    }
    private void clearTouch() {
        touchX = -1;
        invalidate();
    }
    /**
     * Start afresh.
     */
    public void clear() {
        suggestions = EMPTY_LIST;
        touchX = -1;
        selectedIndex = -1;
        invalidate();
    }

    @SuppressLint("WrongCall")
	public void setSuggestions(List suggestions, boolean completions, boolean boldFirst) {
        // clear installs the empty list, so a null argument leaves zero suggestions.
        clear();
        if (suggestions != null) {
            // The list is copied, so later changes to the caller's list do not reach the view.
            this.suggestions = new ArrayList(suggestions);
            
        }
        this.boldFirst = boldFirst;
        // Each new list starts scrolled to the left edge with no scroll animation pending.
        scrollTo(0, 0);
        scrollTarget = 0;
        // Compute the total width
        onDraw(null);
        invalidate();
        requestLayout();
    }
}
