package j.a.h;

import j.a.j.e;

/**
 * Stand-in for the apps feature's completion listener.
 */
public interface a {
    void onComplete(String message, e adsRequest);

    void onError(String message);
}
