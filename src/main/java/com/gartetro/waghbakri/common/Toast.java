/*
 * Static helpers that show a toast for a Context. All four overloads use LENGTH_LONG, and the long
 * variants pass an isToast check that is always true because the flag is final.
 */
package com.gartetro.waghbakri.common;

import android.content.Context;

public class Toast {

    private static final boolean isToast = true;

    public static void showShortToast(final Context activity, String message)
    {
        android.widget.Toast.makeText(activity, message, android.widget.Toast.LENGTH_LONG).show();

    }

    public static void showShortToast(final Context activity, int message)
    {
        // The int is turned into text by concatenation, so 5 shows as "5". Passing it to makeText
        // directly would select the resource-id overload instead.
        android.widget.Toast.makeText(activity, message + "", android.widget.Toast.LENGTH_LONG).show();

    }

    public static void showLongToast(final Context activity, String message)
    {

        if (isToast)
        {
            android.widget.Toast.makeText(activity, message, android.widget.Toast.LENGTH_LONG).show();

        }
    }

    public static void showLongToast(final Context activity, int message)
    {

        if (isToast)
        {
            android.widget.Toast.makeText(activity, message + "", android.widget.Toast.LENGTH_LONG).show();

        }
    }

}
