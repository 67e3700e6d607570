// Part of the stand-in for the Sherlock crash reporter: the app hands in its details.
package com.singhajit.sherlock.core.investigation;

public interface AppInfoProvider {
    AppInfo getAppInfo();
}
