// Stand-in for the Sherlock crash reporter, which no registry serves: init keeps each uncaught crash,
// with the provider's AppInfo, in a file under the app's files/crashes, then hands it on.
package com.singhajit.sherlock.core;

import android.content.Context;

import com.singhajit.sherlock.core.investigation.AppInfoProvider;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;

public class Sherlock {
    private static AppInfoProvider appInfoProvider;

    public static void init(Context context) {
        final File folder = new File(context.getFilesDir(), "crashes");
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> {
            StringWriter report = new StringWriter();
            if (appInfoProvider != null) {
                report.append(appInfoProvider.getAppInfo().toString());
            }
            error.printStackTrace(new PrintWriter(report));
            folder.mkdirs();
            try (FileWriter out = new FileWriter(new File(folder, "crash_" + System.currentTimeMillis() + ".txt"))) {
                out.write(report.toString());
            } catch (IOException ignored) {
                // the crash still goes on to the handler before this one
            }
            if (previous != null) {
                previous.uncaughtException(thread, error);
            }
        });
    }

    public static void setAppInfoProvider(AppInfoProvider provider) {
        appInfoProvider = provider;
    }
}
