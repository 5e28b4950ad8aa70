package com.common.feedback;

/**
 * The splash screen's ad holder; the app-open ad itself is run by AppOpenAdManager.
 */
public final class AdHelper {
}
