/*
 * Generates random numbers within a range the user enters and reveals each result with a 3D card
 * flip between two text views. onCreate restores the stored range and no-repeat option, wires the
 * listeners and loads a sound. onDestroy saves savedMin, savedMax and the option back to
 * WheelStore. flipResult turns the visible view away and hands the second half of the flip to a
 * listener.
 */
package cn.sollelor.wheel.ui.activity;

import actionbar.TitleBar;

import android.animation.ObjectAnimator;
import android.media.AudioAttributes;
import android.media.SoundPool;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import app.anim.AnimatorCallback;
import app.wheel.games.BaseWheelActivity;
import app.wheel.games.RandomClickHandler;

import cn.sollelor.wheel.R;

import database.WheelStore;

import flip.FlipAnimatorListener;

import java.util.ArrayList;

import listener.IndexedTextWatcher;

import toggle.CheckedChangeListener;

public class RandomActivity extends BaseWheelActivity {

    public EditText minEdit;           // 最小值
    public EditText maxEdit;           // 最大值
    public TextView resultFront;       // 结果正面
    public TextView resultBack;        // 结果背面
    public WheelStore store;                  // 数据存储对象
    public TextView generateView;
    public CheckBox noRepeatCheck;       // 不重复选项
    public int spareValue;
    /**
     * onDestroy stores savedMin and savedMax, not the text in the edits.
     */
    public int savedMin;
    public int savedMax;
    public SoundPool soundPool;
    public int soundId;
    public final ArrayList results = new ArrayList<>();
    public boolean isGenerating = false;
    /**
     * Starts as resultFront, the face shown first.
     */
    public TextView currentResultView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContent(R.layout.wheel_random_activity);
        store = new WheelStore(this, 1);

        TitleBar titleBar = new TitleBar(this, findViewById(R.id.actionbar), "随机数", true);
        int soundIcon = store.isSoundEnabled() ? R.drawable.ic_loudspeaker : R.drawable.ic_loudspeaker_muted;
        titleBar.addRightAction(soundIcon, new RandomClickHandler(this, 0));

        resultFront = findViewById(R.id.random_result_front);
        resultBack = findViewById(R.id.random_result_back);
        currentResultView = resultFront;

        minEdit = findViewById(R.id.random_min_num);
        maxEdit = findViewById(R.id.random_max_num);
        noRepeatCheck = findViewById(R.id.random_no_repeat_check);
        generateView = findViewById(R.id.random_btnGenerate);

        // One watcher instance, with index 4, serves both edits.
        IndexedTextWatcher inputWatcher = new IndexedTextWatcher(4, this);
        minEdit.addTextChangedListener(inputWatcher);
        maxEdit.addTextChangedListener(inputWatcher);
        noRepeatCheck.setOnCheckedChangeListener(new CheckedChangeListener(this, 1));
        // The stored values default to 1 and 10 when nothing is saved. Setting the text also fires
        // the watcher that was just attached.
        minEdit.setText(String.valueOf(store.getInt(1, "random_min_num")));
        maxEdit.setText(String.valueOf(store.getInt(10, "random_max_num")));
        // The option is saved as "1" or "0" through setSetting and is read back here with
        // getBoolean, defaulting to false.
        noRepeatCheck.setChecked(store.getBoolean("random_no_repeat", false));
        findViewById(R.id.btn_generate).setOnClickListener(new RandomClickHandler(this, 1));

        // 初始化音效池
        AudioAttributes audioAttrs = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_GAME)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build();

        soundPool = new SoundPool.Builder()
                .setMaxStreams(1)
                .setAudioAttributes(audioAttrs)
                .build();
        soundId = soundPool.load(this, R.raw.fireworks, 0);

        // The camera distance scales with screen density, for example 4000 × 2.0 = 8000 px, so the
        // views do not look stretched as they turn.
        float scale = getResources().getDisplayMetrics().density;
        float cameraDistance = 4000 * scale;
        resultFront.setCameraDistance(cameraDistance);
        resultBack.setCameraDistance(cameraDistance);
    }

    @Override
    public final void onDestroy() {
        // The values are saved before the sound pool is released and before super runs.
        store.setInt(savedMin, "random_min_num");
        store.setInt(savedMax, "random_max_num");
        store.setSetting("random_no_repeat", noRepeatCheck.isChecked() ? "1" : "0");
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
        super.onDestroy();
    }

    /**
     * 执行3D翻转动画
     *
     * @param viewHidden 当前显示的（要隐藏的）View A
     * @param viewShown  将要显示的（旋转后可见的）View B
     */
    public final void flipResult(TextView viewHidden, TextView viewShown) {
        // 定义动画时长
        final long ANIM_DURATION = 260;

        // 第一阶段：旋转当前显示的 View A (0 度 -> -90 度)
        ObjectAnimator hideAnimator = ObjectAnimator.ofFloat(viewHidden, "rotationY", 0f, -90f);
        hideAnimator.setDuration(ANIM_DURATION);

        // 第二阶段：旋转即将显示的 View B (90 度 -> 0 度)
        // 初始旋转值设为 90f，这样第一阶段结束时才不会穿帮
        ObjectAnimator showAnimator = ObjectAnimator.ofFloat(viewShown, "rotationY", 90f, 0f);
        showAnimator.setDuration(ANIM_DURATION);

        // showAnimator is not started here. It is passed to the hide animator's listener together
        // with both views.
        hideAnimator.addListener(new FlipAnimatorListener(this, viewHidden, viewShown, showAnimator));
        showAnimator.addListener(new AnimatorCallback(11, this));
        hideAnimator.start();
    }

}
