/*
 * Mutable record pairing a constraint anchor with the orientation and vertical flag fixed in its
 * constructor. It also carries chain membership and position, neighbouring anchors, per-side
 * presence flags and a weight that starts at 0. It has no logic, and every field apart from the
 * first three can be reassigned.
 */
package com.p7700g.feedback;

import java.util.ArrayList;

public final class LayoutWidget {
    public final ConstraintAnchor anchor;
    public final boolean isVertical;
    public final int orientation;
    public ConstraintAnchor baseline;
    public ArrayList chain;
    public int chainCount;
    public int chainIndex;
    public ConstraintAnchor center;
    public ConstraintAnchor left;
    public ConstraintAnchor top;
    public ConstraintAnchor bottom;
    public ConstraintAnchor right;
    public boolean hasLeft;
    public boolean hasTop;
    public boolean hasRight;
    public boolean hasBottom;
    public float weight = 0.0f;

    public LayoutWidget(ConstraintAnchor anchor, int orientation, boolean isVertical) {
        this.anchor = anchor;
        this.orientation = orientation;
        this.isVertical = isVertical;
    }
}
