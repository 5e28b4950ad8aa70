package com.p7700g.feedback;

import java.util.ArrayList;

/**
 * Hears a pattern lock view: a pattern started, grew, was drawn (with its dots) or was cleared.
 * Only the drawn pattern needs an answer.
 */
public interface PatternListener {
    default void onPatternStarted() {
    }

    default void onPatternProgress() {
    }

    /**
     * The only method without a default, so every implementer must handle the drawn dots.
     */
    void onPatternDetected(ArrayList dots);

    default void onPatternCleared() {
    }
}
