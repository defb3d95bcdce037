/*
 * A holder whose five untyped fields mean different things depending on which constructor filled
 * them. The context constructor, run once through init and read through getInstance, picks a
 * report endpoint from the app's region and keeps a default session configuration in headers.
 * getConfig returns that default unless an override sits in body. The no-argument constructor
 * prepares an HTTP request: setMethod checks a method against its body, addHeader replaces a
 * header, and build assembles url, method, headers, body and tags into a Request. The string
 * constructor keeps provider details that toString prints.
 */
package app.crash2;

import android.content.Context;
import android.util.Base64;

import app.util.DelegatingCallback;
import kotlin.collections.MapsKt;
import app.util.Util;
import session.SessionInfo;
import okhttp3.internal.http.HttpMethod;
import kotlin.jvm.internal.Intrinsics;
import okhttp3.RequestBody;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Request;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class RequestBuilder {
    /**
     * Shared instance, set at most once by init; null until then.
     */
    public static RequestBuilder instance;
    /**
     * Holds an override SessionInfo for hasBody and getConfig, a RequestBody for build, or the
     * query string in variant 1.
     */
    public Object body;
    public Object headers;
    public Object method;
    public Object tags;
    // Selects which constructor built this instance; toString only describes variant 1.
    public final int type;
    public Object url;

    public RequestBuilder(Context context, ArrayList arrayList) {
        this.type = 0;
        this.body = null;
        this.tags = context;
        // If no app info exists, the static endpoint fields keep whatever values they already
        // held.
        if (AppInfo.getInstance(context) != null) {
            String str = AppInfo.getInstance(context).region;
            if ("oversea".equals(str)) {
                String str2 = "https://astat.bugly.qcloud.com/rqd/async";
                // These static fields are shared by every SessionInfo, and they must be set before
                // they are copied into the default below.
                SessionInfo.rqdUrl = str2;
                SessionInfo.rqdAsyncUrl = str2;
            } else if ("na_https".equals(str)) {
                String str3 = "https://astat.bugly.cros.wr.pvp.net/:8180/rqd/async";
                SessionInfo.rqdUrl = str3;
                SessionInfo.rqdAsyncUrl = str3;
            }
        }
        SessionInfo sessionInfo = new SessionInfo();
        sessionInfo.sessionId = -1;
        sessionInfo.debugMode = true;
        sessionInfo.rooted = true;
        sessionInfo.emulator = true;
        sessionInfo.crashed = true;
        sessionInfo.anr = false;
        sessionInfo.jailbroken = true;
        sessionInfo.exited = true;
        sessionInfo.killed = true;
        sessionInfo.protectedMode = true;
        sessionInfo.endTime = 30000;
        sessionInfo.appVersion = SessionInfo.rqdUrl;
        sessionInfo.osVersion = SessionInfo.rqdAsyncUrl;
        sessionInfo.pid = 10;
        sessionInfo.usedMemory = 300000;
        sessionInfo.freeStorage = -1;
        // Replaces the -1 set above, so the stored id is always the creation time.
        sessionInfo.sessionId = System.currentTimeMillis();
        StringBuilder sb = new StringBuilder();
        sb.append("S(@L@L@)");
        // Discards the first append, so only the second string ends up in deviceModel.
        sb.setLength(0);
        sb.append("*^@K#K@!");
        sessionInfo.deviceModel = sb.toString();
        this.headers = sessionInfo;
        this.url = arrayList;
        this.method = StorageManager.getInstance();
    }

    public RequestBuilder(String str, String str2, String str3, List list) {
        this.type = 1;
        // getClass forces a NullPointerException for a null str, str2 or list; str3 may be null.
        str.getClass();
        this.method = str;
        str2.getClass();
        this.headers = str2;
        this.body = str3;
        list.getClass();
        this.url = list;
        // Joins the three strings, e.g. "a", "b", "c" gives "a-b-c"; a null str3 appears as
        // "null".
        this.tags = new StringBuilder(str).append("-").append(str2).append("-").append(str3).toString();
    }

    /**
     * Leaves every field null.
     */
    public RequestBuilder(boolean z2) {
        this.type = 2;
    }

    /**
     * Starts a request as GET with no tags and an empty header builder; url must be set before
     * build.
     */
    public RequestBuilder() {
        this.type = 2;
        this.tags = new LinkedHashMap();
        this.method = "GET";
        this.headers = new DelegatingCallback(11);
    }

    public static synchronized RequestBuilder getInstance() {
        RequestBuilder requestBuilder;
        synchronized (RequestBuilder.class) {
            requestBuilder = instance;
        }
        return requestBuilder;
    }

    /**
     * The first call wins; later calls are ignored, whatever arguments they pass.
     */
    public static synchronized void init(Context context, ArrayList arrayList) {
        synchronized (RequestBuilder.class) {
            if (instance == null) {
                instance = new RequestBuilder(context, arrayList);
            }
        }
    }

    /**
     * True only when an override config has been placed in body.
     */
    public final boolean hasBody() {
        synchronized (this) {
            if (((SessionInfo) this.body) == null) {
                return false;
            }
            return true;
        }
    }

    /**
     * Throws if url was never set.
     */
    public final Request build() {
        HttpUrl httpUrl = (HttpUrl) this.url;
        if (httpUrl != null) {
            String str = (String) this.method;
            Headers build = ((DelegatingCallback) this.headers).build();
            RequestBody requestBody = (RequestBody) this.body;
            Map map = (LinkedHashMap) this.tags;
            Intrinsics.checkNotNullParameter(map, "<this>");
            Map emptyMap;
            // An empty tag map gives a shared empty map. Otherwise the map is copied, so later
            // changes to tags do not reach a Request that was already built.
            if (map.isEmpty()) {
                emptyMap = MapsKt.emptyMap();
            } else {
                Map unmodifiableMap = Collections.unmodifiableMap(new LinkedHashMap(map));
                Intrinsics.checkNotNullExpressionValue(unmodifiableMap, "{\n    Collections.unmodi\u2026(LinkedHashMap(this))\n  }");
                emptyMap = unmodifiableMap;
            }
            return new Request(httpUrl, str, build, requestBody, emptyMap);
        }
        throw new IllegalStateException("url == null".toString());
    }

    /**
     * An override has its blank endpoints filled in place from the static fields. Without an
     * override, the default made in the constructor is returned.
     */
    public final SessionInfo getConfig() {
        Object obj = this.body;
        if (obj != null) {
            if (!CrashUtil.isNotEmpty(((SessionInfo) obj).appVersion)) {
                ((SessionInfo) this.body).appVersion = SessionInfo.rqdUrl;
            }
            if (!CrashUtil.isNotEmpty(((SessionInfo) this.body).osVersion)) {
                ((SessionInfo) this.body).osVersion = SessionInfo.rqdAsyncUrl;
            }
            return (SessionInfo) this.body;
        }
        SessionInfo sessionInfo = (SessionInfo) this.headers;
        if (!CrashUtil.isEmpty(null) && CrashUtil.isNotEmpty(null)) {
            sessionInfo.appVersion = null;
            sessionInfo.osVersion = null;
        }
        return sessionInfo;
    }

    /**
     * Name and value are checked before anything changes, so an invalid pair leaves the existing
     * headers untouched. Removing first means repeated calls keep only the latest value for that
     * name.
     */
    public final void addHeader(String str, String str2) {
        Intrinsics.checkNotNullParameter(str2, "value");
        DelegatingCallback delegatingCallback = (DelegatingCallback) this.headers;
        delegatingCallback.getClass();
        Util.checkName(str);
        Util.checkValue(str2, str);
        delegatingCallback.removeHeader(str);
        delegatingCallback.addHeader(str, str2);
    }

    /**
     * For example, setMethod("GET", null) is accepted, while setMethod("GET", body) and
     * setMethod("POST", null) throw. An empty method always throws.
     */
    public final void setMethod(String str, RequestBody requestBody) {
        if (str.length() > 0) {
            if (requestBody == null) {
                // These methods cannot be sent without a body
                if (Intrinsics.areEqual(str, "POST") || Intrinsics.areEqual(str, "PUT") || Intrinsics.areEqual(str, "PATCH")
                        || Intrinsics.areEqual(str, "PROPPATCH") || Intrinsics.areEqual(str, "REPORT")) {
                    throw new IllegalArgumentException("method " + str + " must have a request body.");
                }
            } else if (!HttpMethod.permitsRequestBody(str)) {
                throw new IllegalArgumentException("method " + str + " must not have a request body.");
            }
            this.method = str;
            this.body = requestBody;
            return;
        }
        throw new IllegalArgumentException("method.isEmpty() == true".toString());
    }

    @Override
    public final String toString() {
        int i = this.type;
        // Only variant 1 holds the strings and certificate lists this format expects.
        if (i != 1) {
            return super.toString();
        }
        StringBuilder sb = new StringBuilder();
        sb.append("FontRequest {mProviderAuthority: " + ((String) this.method) + ", mProviderPackage: " + ((String) this.headers) + ", mQuery: " + ((String) this.body) + ", mCertificates:");
        // url holds a list of lists of byte arrays. Each inner list is bracketed, and each array
        // is Base64 encoded with default flags, which add line breaks. For example, one list
        // holding bytes 1, 2, 3 prints [ "AQID\n" ].
        for (int i2 = 0; i2 < ((List) this.url).size(); i2++) {
            sb.append(" [");
            List list = (List) ((List) this.url).get(i2);
            for (int i3 = 0; i3 < list.size(); i3++) {
                sb.append(" \"");
                sb.append(Base64.encodeToString((byte[]) list.get(i3), 0));
                sb.append("\"");
            }
            sb.append(" ]");
        }
        sb.append("}");
        // This fixed text is appended after the closing brace.
        sb.append("mCertificatesArray: 0");
        return sb.toString();
    }
}
