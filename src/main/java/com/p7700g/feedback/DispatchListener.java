/*
 * One class serves two callback roles that share the fields target and state. As a ViewCommand,
 * target is a SideSheetBehavior and perform() applies the requested state, deferring it while a
 * layout is pending. As a listener, invoke() forwards target, state and the event to one of five
 * static methods chosen by kind.
 */
package com.p7700g.feedback;

import android.view.View;
import android.view.ViewParent;

import com.google.android.material.sidesheet.SideSheetBehavior;

import java.lang.ref.Reference;
import java.util.WeakHashMap;

public final class DispatchListener implements com.applovin.exoplayer2.l.p.a, ViewCommand {
    public final int kind;
    public final Object target;
    public final int state;


    /**
     * The argument order differs from the field order: the first int is the state, the second is
     * the kind.
     */
    public DispatchListener(int i, int i2, Object obj) {
        this.kind = i2;
        this.target = obj;
        this.state = i;
    }

    @Override
    public final boolean perform(View view) {
        SideSheetBehavior sheetBehavior = (SideSheetBehavior) this.target;
        int i = this.state;
        // Values 1 and 2 are refused; for 1 the message reads "STATE_DRAGGING should not be set
        // externally."
        if (i == 1 || i == 2) {
            throw new IllegalArgumentException(PathJoiner.join(new StringBuilder("STATE_"), i == 1 ? "DRAGGING" : "SETTLING", " should not be set externally."));
        }
        Reference reference = sheetBehavior.p;
        // With no reference, or one whose referent has been cleared, the state goes straight to s.
        if (reference == null || reference.get() == null) {
            sheetBehavior.s(i);
            return true;
        }
        View v = (View) sheetBehavior.p.get();
        SideSheetRunnable stateRunnable = new SideSheetRunnable(i, 5, sheetBehavior);
        ViewParent parent = v.getParent();
        // Defer the state change until a pending layout has run
        if (parent != null && parent.isLayoutRequested()) {
            WeakHashMap weakHashMap = ViewCompat.tags;
            // The runnable is posted only when the view is attached; a detached view falls through
            // and runs it at once.
            if (ViewUtils.isAttached(v)) {
                v.post(stateRunnable);
                return true;
            }
        }
        stateRunnable.run();
        return true;
    }

    @Override
    public final void invoke(Object obj) {
        int i = this.kind;
        int i2 = this.state;
        com.applovin.exoplayer2.a.b.a aVar = (com.applovin.exoplayer2.a.b.a) this.target;
        com.applovin.exoplayer2.a.b bVar = (com.applovin.exoplayer2.a.b) obj;
        switch (i) {
            case 0: {
                com.applovin.exoplayer2.a.a.n(aVar, i2, bVar);
                return;
            }
            case 1: {
                com.applovin.exoplayer2.a.a.T(aVar, i2, bVar);
                return;
            }
            case 2: {
                com.applovin.exoplayer2.a.a.x(aVar, i2, bVar);
                return;
            }
            case 3: {
                com.applovin.exoplayer2.a.a.a0(aVar, i2, bVar);
                return;
            }
            default: {
                com.applovin.exoplayer2.a.a.Y(aVar, i2, bVar);
            }
        }
    }
}
