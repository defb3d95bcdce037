// Stand-in for okhttp's pooled connection (RealConnection), which keeps its idle time internal:
// its calls, idle time, retired flag and socket.
package connpool;

import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

public final class PooledConnection {

    /**
     * okhttp holds weak call references here.
     */
    public final List<Object> activeCalls = new ArrayList<>();
    public long idleAtNanos;
    public boolean retired;
    public Socket socket;
}
