// Stand-in for the crash-report SDK's internal CreatorFactory (not shipped, its server can't be
// had): the Parcelable.Creator of SessionInfo (kind 10) and CrashRecord (kind 11). Reading them
// back is not done here, so createFromParcel gives null.
package creators;

import android.os.Parcel;
import android.os.Parcelable;

import app.crash.CrashRecord;
import session.SessionInfo;

public final class CreatorFactory implements Parcelable.Creator {

    public final int kind;

    public CreatorFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel source) {
        return null;
    }

    @Override
    public Object[] newArray(int size) {
        return kind == 10 ? new SessionInfo[size] : new CrashRecord[size];
    }
}
