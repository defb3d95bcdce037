// Stand-in for the crash-report SDK's internal UploadCallback (not shipped, its server can't be had).
package app.crash2;

public interface UploadCallback {

    void onUploadFinished(boolean uploaded, String response);
}
