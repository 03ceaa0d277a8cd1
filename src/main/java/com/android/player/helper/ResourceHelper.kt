/*
 * Reads one color attribute from the theme declared in the manifest for the app's own package,
 * using a fresh package context so the caller context's theme does not affect the result.
 */
package com.android.player.helper

import android.content.Context
import android.content.pm.PackageManager
import android.content.res.TypedArray

object ResourceHelper {
    // Resolves a color attribute against the application's manifest theme
    fun getThemeColor(context: Context, attribute: Int, defaultColor: Int) : Int {
        val packageName = context.packageName
        // Stays 0 when the package lookup throws, so callers then get 0 rather than defaultColor.
        var color = 0
        try {
            val res = context.createPackageContext(packageName, 0)
            res.setTheme(context.packageManager.getApplicationInfo(packageName, 0).theme)
            val array: TypedArray = res.theme.obtainStyledAttributes(intArrayOf(attribute))
            // defaultColor applies only when the theme lacks the attribute.
            color = array.getColor(0, defaultColor)
            array.recycle()
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return color
    }
}
