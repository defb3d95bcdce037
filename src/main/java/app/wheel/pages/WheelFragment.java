/*
 * Drives the main wheel screen. onCreateView opens two stores, registers a result launcher, builds
 * a sound pool and wires the buttons to WheelClickListener. It then calls loadWheel, which reads
 * the first saved wheel from the database, colours its items and hands them to the WheelView.
 * Child activities started through the launcher return to WheelReloadCallback, which calls
 * loadWheel again on an OK result. loadWheel writes to the title bar, text views and wheel view,
 * so onCreateView must have set all of them first, and the sound pool lives until onDestroy
 * releases it.
 */
package app.wheel.pages;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.media.SoundPool;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;

import app.base.AppBaseActivity;

import callback.OaidCallback;

import cn.sollelor.wheel.view.WheelView;

import database.WheelStore;

import defaults.WheelDefaults;

import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONException;

import app.concurrent.DelayedRunnable;

import app.util.JsonUtils;


import wheel.Wheel;
import wheel.WheelItem;

import actionbar.TitleBar;

public class WheelFragment extends Fragment {
    /**
     * Size of the wheel in dp; onCreateView converts it once to pixels and keeps the result in
     * sizePx.
     */
    public static final int WHEEL_SIZE_DP = 200;
    public View rootView;
    public Wheel currentWheel;
    public WheelStore prefs;
    public WheelStore db;
    public TitleBar titleBar;
    public FrameLayout container;
    public WheelView wheelView;
    public TextView titleText, resultText;
    public AppBaseActivity activity;
    public Context context;
    public LinearLayout bottomLayout;

    public boolean soundEnabled;
    public boolean readResultEnabled;

    public SoundPool soundPool;
    /**
     * Handle returned by SoundPool.load for the wheel sound effect; it belongs to this soundPool,
     * which onDestroy releases and clears.
     */
    public int soundId;
    public int sizePx;

    public ActivityResultLauncher launcher;

    public final void loadWheel() {
        Wheel wheel = null;
        // Rows with the larger is_default value come first and, among equals, the highest _id.
        // Only the first row is read, so a default wheel wins, and otherwise the newest one.
        SQLiteDatabase db = this.db.helper.getReadableDatabase();
        String query = "SELECT * FROM wheel ORDER BY is_default DESC, _id DESC";
        Cursor cursor = db.rawQuery(query, null);
        if (cursor.moveToNext()) {
            String idName = "_id";
            String nameColumn = "name";
            Wheel loaded = new Wheel();
            int colIndex1 = cursor.getColumnIndexOrThrow(idName);
            loaded.id = cursor.getInt(colIndex1);
            int colIndex2 = cursor.getColumnIndexOrThrow(nameColumn);
            loaded.name = cursor.getString(colIndex2);
            String itemColumn = "items";
            // A row whose items JSON fails to parse is dropped: wheel stays null and the built-in
            // default wheel is used below, the same as when the table is empty.
            try {
                int colIndex3 = cursor.getColumnIndexOrThrow(itemColumn);
                String json = cursor.getString(colIndex3);
                loaded.fromJson(json);
                wheel = loaded;
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
        }
        cursor.close();
        currentWheel = wheel;
        if (wheel == null) {
            currentWheel = WheelDefaults.defaultWheel();
        }
        String colorKey = "wheel_color_index";
        // A stored scheme index outside 0 to 5 falls back to scheme 0; for example, a stored 7
        // selects the first scheme.
        int colorIndex = prefs.getInt(0, colorKey);
        if (colorIndex < 0 || colorIndex > 5) {
            colorIndex = 0;
        }
        String[] colors = WheelDefaults.colorSchemes[colorIndex];
        titleText.setText(currentWheel.name);
        titleBar.setTitle(currentWheel.name);
        resultText.setText("? ? ?");
        int length = colors.length;
        int index = 0;
        // Colors are assigned to the items in turn, starting over when the scheme runs out
        for (int i = 0; i < currentWheel.items.size(); i++) {
            // For example, with a four-colour scheme and six items, the items get colours 0, 1, 2,
            // 3, 0, 1.
            if (index >= length) {
                index = 0;
            }
            String rgb = colors[index];
            int parsed = Color.parseColor(rgb);
            WheelItem item = (WheelItem) currentWheel.items.get(i);
            item.color = parsed;
            index++;
        }
        // The colours are set on the item objects before the list is passed, so the view receives
        // items that are already coloured.
        wheelView.setWheelItems(currentWheel.items);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    // The app's R class is qualified because the inherited field R hides it here.
    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        rootView = layoutInflater.inflate(cn.sollelor.wheel.R.layout.fragment_wheel, viewGroup, false);
        Context context = requireContext();
        this.context = context;
        AppBaseActivity activity = (AppBaseActivity) requireActivity();
        this.activity = activity;

        WheelStore prefs = new WheelStore(context, 1);
        this.prefs = prefs;
        WheelStore db = new WheelStore(context, 2);
        this.db = db;

        int sizePx = JsonUtils.dpToPx(this.activity, WHEEL_SIZE_DP);
        this.sizePx = sizePx;

        // Registers the launcher whose result reloads the wheel
        WheelReloadCallback reloadCallback = new WheelReloadCallback(this);
        // WheelClickListener launches the manage, edit and colour activities through this one
        // launcher, so each of their OK results reloads the wheel.
        this.launcher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), reloadCallback);

        AppBaseActivity act = (AppBaseActivity) requireActivity();
        View rootView = this.rootView;
        View titleBarView = rootView.findViewById(cn.sollelor.wheel.R.id.title_bar);
        String title = requireContext().getResources().getString(cn.sollelor.wheel.R.string.title_main);
        this.titleBar = new TitleBar(act, titleBarView, title, false);
        // The settings icon in the title bar uses action 0, which opens the wheel manager with the
        // current wheel's id.
        this.titleBar.addRightAction(cn.sollelor.wheel.R.drawable.ic_settings, new WheelClickListener(this, 0));

        // Cached with the same defaults SettingsFragment uses. They are refreshed only when onHiddenChanged is
        // called with false.
        this.soundEnabled = prefs.isSoundEnabled();
        this.readResultEnabled = prefs.getBoolean("read_result", true);

        SoundPool.Builder builder = new SoundPool.Builder();
        AudioAttributes.Builder aBuilder = new AudioAttributes.Builder();
        aBuilder.setUsage(AudioAttributes.USAGE_GAME);
        aBuilder.setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION);

        AudioAttributes audioAttributes = aBuilder.build();
        // Up to two streams can play at once; the game usage and sonification content type
        // describe short effect sounds to the audio system.
        builder.setMaxStreams(2);
        builder.setAudioAttributes(audioAttributes);
        this.soundPool = builder.build();
        // SoundPool.load returns before the sample is decoded, so the id can exist before the
        // sound is ready to play.
        this.soundId = this.soundPool.load(this.context, cn.sollelor.wheel.R.raw.wheel_effect, 0);

        this.titleText = this.rootView.findViewById(cn.sollelor.wheel.R.id.name);
        this.resultText = this.rootView.findViewById(cn.sollelor.wheel.R.id.result);
        this.bottomLayout = this.rootView.findViewById(cn.sollelor.wheel.R.id.bottom);

        View manageWheel = this.rootView.findViewById(cn.sollelor.wheel.R.id.list);
        manageWheel.setOnClickListener(new WheelClickListener(this, 1));
        manageWheel = this.rootView.findViewById(cn.sollelor.wheel.R.id.reset);
        manageWheel.setOnClickListener(new WheelClickListener(this, 2));
        manageWheel = this.rootView.findViewById(cn.sollelor.wheel.R.id.color);
        manageWheel.setOnClickListener(new WheelClickListener(this, 3));

        this.container = this.rootView.findViewById(cn.sollelor.wheel.R.id.wheel_container);
        this.container.post(new DelayedRunnable(19, this));
        this.wheelView = this.rootView.findViewById(cn.sollelor.wheel.R.id.wheel);
        this.wheelView.setWheelError(new OaidCallback(this));
        WheelReloadCallback wheelReloadCallback = new WheelReloadCallback(this);
        this.wheelView.setRotationListener(wheelReloadCallback);
        ImageView wheelOuter = this.rootView.findViewById(cn.sollelor.wheel.R.id.wheel_outer);
        // Tapping the outer image uses action 4, which WheelClickListener's default branch turns
        // into a spin.
        wheelOuter.setOnClickListener(new WheelClickListener(this, 4));
        wheelOuter.post(new DelayedRunnable(20, wheelOuter));
        // Called last because loadWheel writes to titleText, resultText, titleBar and wheelView,
        // all of which are assigned above.
        this.loadWheel();
        return rootView;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Clearing the field after release lets this null check skip a pool that is already
        // released.
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
    }

    @Override
    public final void onHiddenChanged(boolean hidden) {
        if (!hidden) {
            soundEnabled = prefs.isSoundEnabled();
            readResultEnabled = prefs.getBoolean("read_result", true);
        }
    }
}
