package j.a.h;

import j.a.j.g;

/**
 * Stand-in for the apps feature's update-prompt listener.
 */
public interface b {
    void showVersionDialog(Boolean isForced, g version);
}
