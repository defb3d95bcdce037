package app.util;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.activity.result.ActivityResultCallback;
import androidx.appcompat.widget.ActionMenuView;

import app.wheel.games.BaseWheelActivity;
import callback.ShareResultCallback;
import cn.sollelor.wheel.R;
import cn.sollelor.wheel.ui.activity.FlipCardManageActivity;
import cn.sollelor.wheel.ui.activity.WheelManageActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import k.F_2;
import k.y_2;

import kotlin.jvm.internal.Intrinsics;

import l.I0_2;
import l.Z_2;
import l.j1_2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One class fills several callback roles. The runtime type of target must match the interface
 * method called, or the cast throws ClassCastException. type chooses the branch in
 * onActivityResult.
 */
public class DelegatingCallback implements u1.b, I0_2, y_2, k.k_2, Z_2, ActivityResultCallback {
    public final int type;

    public final Object target;

    /**
     * Type 9 is a loading dialog. An empty title hides the title view.
     */
    public DelegatingCallback(BaseWheelActivity activity, String title) {
        this.type = 9;
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_loading, null);
        TextView titleView = (TextView)view.findViewById(R.id.text_dialog_loading_title);
        if (!title.isEmpty()) {
            titleView.setText(title);
        } else {
            titleView.setVisibility(View.GONE);
        }
        this.target = new Dialog(activity, R.style.DroploadingDialogStyle);
        ((Dialog)this.target).setContentView(view);
    }

    public DelegatingCallback(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    /**
     * Type 11 makes a header list, and any other type builds a B1.n_2 timed in minutes.
     */
    public DelegatingCallback(int n) {
        this.type = n;
        switch (n) {
            default: {
                TimeUnit unit = TimeUnit.MINUTES;
                Intrinsics.checkNotNullParameter(unit, "timeUnit");
                this.target = new B1.n_2(A1.e_2.i, unit);
                break;
            }
            case 11: {
                // A capacity of 20 holds ten name/value pairs.
                this.target = new ArrayList<Object>(20);
            }
        }
    }

    @Override
    public void a(int n) {
    }

    @Override
    public void b(k.m_2 menu, boolean allMenusAreClosing) {
        if (menu instanceof F_2) {
            ((F_2)menu).z.k().c(false);
        }
        y_2 presenterCallback = ((l.j_2)this.target).e;
        if (presenterCallback != null) {
            presenterCallback.b(menu, allMenusAreClosing);
        }
    }

    @Override
    public boolean c(k.m_2 menu) {
        l.j_2 presenter = (l.j_2)this.target;
        // The presenter's own menu is never forwarded.
        if (menu == presenter.c) {
            return false;
        }
        // Fails fast if the submenu has no item.
        ((F_2)menu).A.getClass();
        y_2 presenterCallback = presenter.e;
        return presenterCallback != null ? presenterCallback.c(menu) : false;
    }

    /**
     * Pending callbacks are cleared first. An unknown menu does nothing. The runnable gets the
     * following entry, or null after the last, and is posted 200 ms later with menu as its token,
     * so l can cancel it for that menu.
     */
    @Override
    public void d(k.m_2 menu, k.o item) {
        k.g_2 popup = (k.g_2)this.target;
        popup.g.removeCallbacksAndMessages(null);
        ArrayList infos = popup.i;
        int size = infos.size();
        int index = 0;
        while (true) {
            if (index >= size) {
                index = -1;
                break;
            }
            if (menu == ((k.f)infos.get(index)).b) {
                break;
            }
            ++index;
        }
        if (index == -1) {
            return;
        }
        index++;
        k.f next = index < infos.size() ? (k.f)infos.get(index) : null;
        k.e_2 runnable = new k.e_2(this, next, item, menu);
        long time = SystemClock.uptimeMillis() + 200L;
        popup.g.postAtTime(runnable, menu, time);
    }

    @Override
    public void e(k.m_2 menu) {
        k.k_2 menuCallback = ((ActionMenuView)this.target).v;
        if (menuCallback != null) {
            menuCallback.e(menu);
        }
    }

    @Override
    public boolean f(k.m_2 menu, MenuItem menuItem) {
        l.m_2 listener = ((ActionMenuView)this.target).A;
        if (listener != null) {
            Iterator iterator = ((CopyOnWriteArrayList)((j1_2)listener).a.G_3.b).iterator();
            if (iterator.hasNext()) {
                E1.b.u(iterator.next());
                throw null;
            }
        }
        return false;
    }

    @Override
    public void onActivityResult(Object result) {
        androidx.activity.result.a_2 activityResult = (androidx.activity.result.a_2)result;
        // Type 6 is the flip-card screen. Any other type casts target to WheelManageActivity.
        switch (this.type) {
            default: {
                if (activityResult.a == -1) {
                    final WheelManageActivity wheelManageActivity = (WheelManageActivity)this.target;
                    Intent data = activityResult.b;
                    // -1 is Activity.RESULT_OK. The caller gets OK only if the edited item is the
                    // selected one, but the list reloads on every OK result.
                    if (data != null && wheelManageActivity.selectedId == data.getIntExtra("wheelId", -3)) {
                        wheelManageActivity.setResult(-1);
                    }
                    wheelManageActivity.loadWheels();
                }
                break;
            }
            case 6: {
                if (activityResult.a == -1) {
                    final FlipCardManageActivity flipCardManageActivity = (FlipCardManageActivity)this.target;
                    Intent data = activityResult.b;
                    if (data != null && flipCardManageActivity.selectedId == data.getIntExtra("flipCardId", -1)) {
                        flipCardManageActivity.setResult(-1);
                    }
                    flipCardManageActivity.loadCards();
                }
                break;
            }
        }
    }

    @Override
    public void h(int n) {
    }

    /**
     * Entries alternate name then value. The value goes through v1.c_2.Q, and neither is validated
     * here.
     */
    public void addHeader(String name, String value) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(value, "value");
        ArrayList c = (ArrayList)this.target;
        c.add(name);
        c.add(v1.c_2.Q(value).toString());
    }

    @Override
    public Iterator iterator() {
        return ((Iterable)this.target).iterator();
    }

    public x1.j_2 build() {
        ArrayList c = (ArrayList)this.target;
        return new x1.j_2((String[])c.toArray(new String[0]));
    }

    /**
     * Dismisses only a dialog that is currently showing.
     */
    public void dismissDialog() {
        Dialog dialog = (Dialog)this.target;
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    @Override
    public void l(k.m_2 menu, MenuItem menuItem) {
        k.g_2 popup = (k.g_2)this.target;
        popup.g.removeCallbacksAndMessages(menu);
    }

    /**
     * Only a 2xx code reaches onSuccess. Other codes pass the JSON "message" if present. A body
     * read error and unparsable JSON report the same failure text.
     */
    public void onShareResponse(x1.q_2 response) {
        C1.h_2 body = response.g;
        ShareResultCallback resultCallback = (ShareResultCallback)this.target;
        String string;
        if (body == null) {
            string = null;
        } else {
            try {
                string = body.A();
            } catch (IOException e) {
                resultCallback.onFailure("获取分享结果失败");
                return;
            }
        }
        try {
            JSONObject jsonObject = new JSONObject(string);
            int code = response.d;
            if (200 <= code && code < 300) {
                resultCallback.onSuccess(jsonObject);
                return;
            }
            resultCallback.onFailure(jsonObject.has("message") ? jsonObject.getString("message") : "返回结果错误");
        } catch (JSONException e) {
            resultCallback.onFailure("获取分享结果失败");
        }
    }

    /**
     * Removes every name/value pair whose name matches under v1.k_2.w. Stepping back 2 after a
     * removal makes the pair that shifted into n get checked. This relies on the list having an
     * even length.
     */
    public void removeHeader(String name) {
        int n = 0;
        while (n < ((ArrayList)this.target).size()) {
            if (v1.k_2.w(name, (String)((ArrayList)this.target).get(n))) {
                ((ArrayList)this.target).remove(n);
                ((ArrayList)this.target).remove(n);
                n -= 2;
            }
            n += 2;
        }
    }
}
