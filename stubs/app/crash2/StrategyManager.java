// Stand-in for the crash-report SDK's internal StrategyManager (not shipped, its server can't be
// had). No strategy is ever synced, so sessionInfo stays null.
package app.crash2;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import session.SessionInfo;

public final class StrategyManager {

    private static final StrategyManager instance = new StrategyManager();

    public Context context;
    public SessionInfo sessionInfo;
    public final List<CrashListener> listeners = new ArrayList<>();

    public static StrategyManager getInstance() {
        return instance;
    }

    public SessionInfo getSessionInfo() {
        return sessionInfo;
    }
}
