// Stand-in for the crash-report SDK's internal pooled HTTP connection (not shipped, its server
// can't be had): its calls, idle time, retired flag and socket.
package connpool;

import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

public final class PooledConnection {

    public final List<Object> activeCalls = new ArrayList<>();
    public long idleAtNanos;
    public boolean retired;
    public Socket socket;
}
