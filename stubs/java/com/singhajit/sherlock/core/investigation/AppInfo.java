// Part of the stand-in for the Sherlock crash reporter: the app's details written with each crash.
package com.singhajit.sherlock.core.investigation;

import java.util.LinkedHashMap;
import java.util.Map;

public class AppInfo {
    private final Map<String, String> details;

    private AppInfo(Map<String, String> details) {
        this.details = details;
    }

    @Override
    public String toString() {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> detail : details.entrySet()) {
            text.append(detail.getKey()).append(": ").append(detail.getValue()).append('\n');
        }
        return text.toString();
    }

    public static class Builder {
        private final Map<String, String> details = new LinkedHashMap<>();

        public Builder with(String key, String value) {
            details.put(key, value);
            return this;
        }

        public AppInfo build() {
            return new AppInfo(details);
        }
    }
}
