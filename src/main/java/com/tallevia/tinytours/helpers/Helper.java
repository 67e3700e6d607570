/*
 * Short toast shown through the given context; BaseActivity.showToast goes through here.
 */
package com.tallevia.tinytours.helpers;

import android.content.Context;
import android.widget.Toast;

public class Helper {
    public static void showShortToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
