// Stand-in for the crash-report SDK's internal CrashListener (not shipped, its server can't be had).
package app.crash2;

import session.SessionInfo;

public interface CrashListener {

    void onUpdate(SessionInfo sessionInfo);
}
