package com.appsfeature;

/**
 * Stand-in for the apps feature's update-prompt listener.
 */
public interface VersionListener {
    void showVersionDialog(Boolean isForced, Version version);
}
