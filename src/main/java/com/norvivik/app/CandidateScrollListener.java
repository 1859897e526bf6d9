/*
 * Gesture callback that scrolls a CandidateView sideways by the drag distance, with the offset
 * kept at 0 or more, and marks the view as scrolled so that the following touch-up picks no
 * suggestion.
 */
package com.norvivik.app;

import android.view.GestureDetector;
import android.view.MotionEvent;

    /**
     * Scrolls the candidate strip horizontally while the user drags it.
     */
    class CandidateScrollListener extends GestureDetector.SimpleOnGestureListener {
    	final CandidateView view;
        CandidateScrollListener(CandidateView view) {
            this.view = view;
        }
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            view.scrolled = true;
            int sx = (int) (view.getScrollX() + distanceX);
            if (sx < 0) {
                sx = 0;
            }
            // If the visible window would run past contentWidth, the step is undone and the
            // previous offset is kept; e.g. with width 300, content 500 and offset 190, a 20 pixel
            // drag gives 210, and 300+210 > 500 reverts it to 190.
            if (view.getWidth() + sx > view.contentWidth) {
                sx = (int) (sx - distanceX);
            }
            view.scrollTarget = sx;
            view.scrollTo(sx, view.getScrollY());
            view.invalidate();
            return true;
        }
    }
