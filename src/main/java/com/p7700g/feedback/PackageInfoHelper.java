/*
 * Fetches this app's own PackageInfo by its package name, using the PackageInfoFlags overload with
 * no flags set, and throws NameNotFoundException if the lookup fails.
 */
package com.p7700g.feedback;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public abstract class PackageInfoHelper {
    public static PackageInfo getSelfPackageInfo(PackageManager pm, Context context) throws android.content.pm.PackageManager.NameNotFoundException {
        return pm.getPackageInfo(context.getPackageName(), android.content.pm.PackageManager.PackageInfoFlags.of(0L));
    }
}
