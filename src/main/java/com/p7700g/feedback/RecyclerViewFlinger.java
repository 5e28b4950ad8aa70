/*
 * Drives a scroll animation for a RecyclerView one display frame at a time. smoothScroll starts an
 * OverScroller and posts this Runnable. Each run() reads the scroller's next position, passes that
 * frame's delta through the view's scroll steps, and asks for another frame until the scroll ends.
 * The running and reschedulePending flags turn any frame request made during run() into one post
 * at its end. When the scroll stops, leftover motion feeds the edge effects and the scroll state
 * is reset.
 */
package com.p7700g.feedback;

import android.os.Build;
import android.view.animation.Interpolator;
import android.widget.OverScroller;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;
import java.util.WeakHashMap;

public final class RecyclerViewFlinger implements Runnable {

    public final RecyclerView recyclerView;

    /**
     * The interpolator the current scroller was built with. smoothScroll compares against it by
     * reference to decide whether a new OverScroller is needed.
     */
    public Interpolator interpolator;
    public boolean reschedulePending;
    public boolean running;
    public OverScroller scroller;
    /**
     * Scroller position at the previous frame. run() subtracts it from the current position to get
     * the per-frame delta, and smoothScroll resets it to 0 because each scroll starts at the
     * origin.
     */
    public int lastFlingY;
    public int lastFlingX;

    public RecyclerViewFlinger(RecyclerView flingRV) {
        recyclerView = flingRV;
        interpolator = RecyclerView.H0;
        running = false;
        reschedulePending = false;
        scroller = new OverScroller(flingRV.getContext(), interpolator);
    }

    public final void smoothScroll(int velocityX, int velocityY, int duration, Interpolator interpolator) {
        int newDuration;
        int absDx;
        int absDy;
        boolean velocityIsX;
        float distanceRatio;

        RecyclerView recyclerView = this.recyclerView;
        
        // Integer.MIN_VALUE means no duration was given, so one is derived from the larger axis
        // relative to the view size. For example, 600 on a 1200-wide view along x gives (1 + 0.5)
        // * 300 = 450 ms, capped at 2000 ms.
        if (duration != Integer.MIN_VALUE) {
            newDuration = duration;
        } else {
            absDx = Math.abs(velocityX);
            absDy = Math.abs(velocityY);
            
            velocityIsX = absDx > absDy;
            
            distanceRatio = (float) (velocityIsX ? absDx : absDy) / (velocityIsX ? recyclerView.getWidth() : recyclerView.getHeight());
            float ratio = 1.0f + distanceRatio;
            
            newDuration = Math.min((int) (ratio * 300.0f), 2000);
        }

        // A null argument falls back to the same default the constructor uses, so it does not
        // force a new scroller while the default is current.
        if (interpolator == null) {
            interpolator = RecyclerView.H0;
        }
        
        // OverScroller takes its interpolator only at construction, so switching to a different
        // one requires a new scroller.
        if (this.interpolator != interpolator) {
            this.interpolator = interpolator;
            scroller = new OverScroller(recyclerView.getContext(), interpolator);
        }
        
        lastFlingY = 0;
        lastFlingX = 0;

        recyclerView.setScrollState(2);
        // The velocityX and velocityY values are used as distances here. Starting from (0,0) makes
        // getCurrX/Y offsets from the start, matching the lastFling fields reset above.
        scroller.startScroll(0, 0, velocityX, velocityY, newDuration);
        
        if (Build.VERSION.SDK_INT < 23) {
            scroller.computeScrollOffset();
        }
        
        postOnAnimation();
    }

    public final void postOnAnimation() {
        // While run() is executing, only remember that another frame is wanted.
        if (this.running) {
            reschedulePending = true;
            return;
        }
        
        RecyclerView recyclerView = this.recyclerView;
        // Removing any queued copy first keeps at most one pending callback of this Runnable on
        // the view.
        recyclerView.removeCallbacks(this);
        
        WeakHashMap weakHashMap = ViewCompat.a;
        ViewPostCompat.postOnAnimation(recyclerView, this);
    }

    @Override
    public final void run() {
        RecyclerView recyclerView = this.recyclerView;
        
        // With recyclerView.q null, the animation is aborted and nothing is posted, so the flinger
        // stops without resetting the scroll state.
        if (recyclerView.q == null) {
            recyclerView.removeCallbacks(this);
            scroller.abortAnimation();
            return;
        }
        
        // Set before any work, so postOnAnimation calls made during this frame only set
        // reschedulePending, which is handled at the end.
        reschedulePending = false;
        running = true;
        recyclerView.l();
        OverScroller overScroller = this.scroller;
        
        if (overScroller.computeScrollOffset()) {
            int currX = overScroller.getCurrX();
            int currY = overScroller.getCurrY();
            // Per-frame delta. For example, a previous currX of 120 and a current one of 150 give
            // deltaX 30.
            int deltaX = currX - this.lastFlingX;
            int deltaY = currY - this.lastFlingY;
            
            this.lastFlingX = currX;
            this.lastFlingY = currY;
            
            int newDeltaX = 0;
            int newDeltaY = 0;
            
            int[] consumed = recyclerView.v0;
            consumed[0] = 0;
            consumed[1] = 0;
            
            // consumed is an array held by the view and zeroed before each use. Whatever this step
            // reports in it is taken off the deltas before the later steps see them.
            if (recyclerView.q(deltaX, deltaY, 1, consumed, null)) {
                deltaX -= consumed[0];
                deltaY -= consumed[1];
            }
            
            if (recyclerView.getOverScrollMode() != 2) {
                recyclerView.k(deltaX, deltaY);
            }
            
            if (recyclerView.p != null) {
                consumed[0] = 0;
                consumed[1] = 0;
                
                // What this call reports in consumed becomes newDeltaX/Y. It is subtracted from
                // the remaining delta and later passed to the destination holder, recyclerView.r
                // and recyclerView.s.
                recyclerView.Y(deltaX, consumed, deltaY);
                newDeltaX = consumed[0];
                newDeltaY = consumed[1];
                
                deltaX -= newDeltaX;
                deltaY -= newDeltaY;
                
                LayoutAdapterState destinationHolder = recyclerView.q.e;
                // When the item count is 0 the holder is stopped. A target past the end is clamped
                // to the last index before onAnimation, so target 12 with 10 items becomes 9.
                if (destinationHolder != null && !destinationHolder.pendingInitialRun && destinationHolder.running) {
                    int itemCount = recyclerView.j0.b();
                    if (itemCount == 0) {
                        destinationHolder.stop();
                    } else if (destinationHolder.targetPosition >= itemCount) {
                        destinationHolder.targetPosition = itemCount - 1;
                        destinationHolder.onAnimation(newDeltaX, newDeltaY);
                    } else {
                        destinationHolder.onAnimation(newDeltaX, newDeltaY);
                    }
                }
            }
            
            if (!recyclerView.s.isEmpty()) {
                recyclerView.invalidate();
            }
            
            consumed[0] = 0;
            consumed[1] = 0;
            
            recyclerView.r(newDeltaX, newDeltaY, deltaX, deltaY, null, 1, consumed);
            // These leftovers decide both whether the scroll has ended and which way the edge
            // effects absorb.
            int unconsumedX = deltaX - consumed[0];
            int unconsumedY = deltaY - consumed[1];
            
            if (newDeltaX != 0 || newDeltaY != 0) {
                recyclerView.s(newDeltaX, newDeltaY);
            }
            
            if (!RecyclerView.c(recyclerView)) {
                recyclerView.invalidate();
            }
            
            boolean fullyScrolledX = overScroller.getCurrX() == overScroller.getFinalX();
            boolean fullyScrolledY = overScroller.getCurrY() == overScroller.getFinalY();
            
            boolean isFinished = overScroller.isFinished();
            // The scroll has ended if the scroller finished, or if every axis either reached its
            // final value or still has a leftover. An axis that is mid-way with nothing left over
            // keeps the scroll going.
            boolean ended = isFinished
                    || !(!fullyScrolledX && unconsumedX == 0 || !fullyScrolledY && unconsumedY == 0);
            
            LayoutAdapterState layoutHolder = recyclerView.q.e;
            boolean hasPending = false;
            if (layoutHolder != null) {
                hasPending = layoutHolder.pendingInitialRun;
            }
            
            // A holder still waiting for its initial run keeps frames coming even after the scroll
            // itself has ended.
            if (hasPending || !ended) {
                postOnAnimation();
                androidx.recyclerview.widget.a gapWorker = recyclerView.h0;
                if (gapWorker != null) {
                    gapWorker.a(recyclerView, newDeltaX, newDeltaY);
                }
            } else {
                if (recyclerView.getOverScrollMode() != 2) {
                    // One speed magnitude serves both axes. Each axis takes its sign from its
                    // leftover, and an axis with no leftover gets 0.
                    int vel = (int) overScroller.getCurrVelocity();
                    int velX = 0;
                    if (unconsumedX < 0) {
                        velX = -vel;
                    } else if (unconsumedX > 0) {
                        velX = vel;
                    }
                    
                    int velY = 0;
                    if (unconsumedY < 0) {
                        velY = -vel;
                    } else if (unconsumedY > 0) {
                        velY = vel;
                    }
                    
                    // An edge effect absorbs only when it is finished, so one that is already
                    // showing is not restarted. onAbsorb always receives a positive value.
                    if (velX < 0) {
                        recyclerView.u();
                        android.widget.EdgeEffect edgeEffect = recyclerView.K;
                        if (edgeEffect.isFinished()) {
                            edgeEffect.onAbsorb(-velX);
                        }
                    } else if (velX > 0) {
                        recyclerView.v();
                        if (recyclerView.M.isFinished()) {
                            recyclerView.M.onAbsorb(velX);
                        }
                    }
                    
                    if (velY < 0) {
                        recyclerView.w();
                        if (recyclerView.L.isFinished()) {
                            recyclerView.L.onAbsorb(-velY);
                        }
                    } else if (velY > 0) {
                        recyclerView.t();
                        if (recyclerView.N.isFinished()) {
                            recyclerView.N.onAbsorb(velY);
                        }
                    }
                    
                    if (velX != 0 || velY != 0) {
                        WeakHashMap weakHashMap = ViewCompat.a;
                        ViewPostCompat.postInvalidateOnAnimation(recyclerView);
                    }
                }
                
                // When RecyclerView.F0 is set, the prefetch positions are filled with -1 and the
                // count is zeroed once the scroll stops.
                if (RecyclerView.F0) {
                    ScrollCache scrollCache = recyclerView.i0;
                    int[] prefetchLayout = scrollCache.prefetchArray;
                    if (prefetchLayout != null) {
                        Arrays.fill(prefetchLayout, -1);
                    }
                    scrollCache.prefetchCount = 0;
                }
            }
        }
        
        // Runs whether or not the scroller advanced, giving a holder that is awaiting its first
        // run a zero-delta onAnimation call.
        LayoutAdapterState holder = recyclerView.q.e;
        if (holder != null && holder.pendingInitialRun) {
            holder.onAnimation(0, 0);
        }
        
        this.running = false;
        
        // The postOnAnimation call above ran while running was true, so it only set this flag.
        // Continuing frames are actually posted here. Without a request, the scroll is over, the
        // state returns to 0 and recyclerView.d0 is called with 1.
        if (this.reschedulePending) {
            recyclerView.removeCallbacks(this);
            WeakHashMap weakHashMap = ViewCompat.a;
            ViewPostCompat.postOnAnimation(recyclerView, this);
            return;
        }
        
        recyclerView.setScrollState(0);
        recyclerView.d0(1);
    }
}
