package com.p7700g.feedback;

import java.util.ArrayList;

/**
 * Hears a pattern lock view: a pattern started, grew, was drawn (with its dots) or was cleared.
 */
public interface PatternListener {
    void onPatternStarted();

    void onPatternProgress();

    void onPatternDetected(ArrayList dots);

    void onPatternCleared();
}
