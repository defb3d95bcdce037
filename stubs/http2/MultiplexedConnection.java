// Stand-in for okhttp's HTTP/2 connection (Http2Connection), which keeps failConnection private:
// its frame writer and the failure it records.
package http2;

import android.util.Log;

import java.io.IOException;

public final class MultiplexedConnection {

    public final FrameWriter writer = new FrameWriter();
    public IOException failure;

    public void failConnection(int connectionCode, int streamCode, IOException e) {
        // Only records and logs; okhttp's version also closes streams and socket.
        failure = e;
        Log.w("CrashReport", "connection failed " + connectionCode + "/" + streamCode, e);
    }

    public static final class FrameWriter {
        public int framesSent;

        public void sendFrame(int type, int flags, boolean ack) throws IOException {
            framesSent++;
        }
    }
}
