/*
 * Click handler for the random number screen. Mode 0 flips the sound setting in the store and
 * swaps the icon of the clicked view. Any other mode draws a number from the range that starts at
 * savedMin and holds spareValue values, keeps a no-repeat record in the activity's results list,
 * and shows the number by flipping between two result views.
 */
package app.wheel.games;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sollelor.wheel.ui.activity.RandomActivity;
import database.WheelStore;

import java.util.ArrayList;
import java.util.Random;

/**
 * Mode 0 toggles the sound setting; any other mode draws the next random number.
 */
public final class RandomClickHandler implements View.OnClickListener
{
    public final int mode;
    public final RandomActivity activity;

    public RandomClickHandler(RandomActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }
    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                {
                    RandomActivity activity = this.activity;
                    WheelStore wheelStore = activity.store;
                    if (wheelStore.isSoundEnabled()) {
                        wheelStore.setSoundEnabled(false);
                        ImageView imageView = (ImageView) view;
                        imageView.setImageResource(2131165397);
                    } else {
                        wheelStore.setSoundEnabled(true);
                        ImageView imageView = (ImageView) view;
                        imageView.setImageResource(2131165396);
                    }} break;
            default:
                {
                    RandomActivity activity = this.activity;
                    int result;
                    // isGenerating blocks a second draw while one is under way. It is set here and
                    // never cleared in this method, so later clicks do nothing until other code
                    // resets it.
                    if (activity.isGenerating) {
                        return;}
                    activity.isGenerating = true;
                    int spareValue = activity.spareValue;
                    ArrayList resultQueue = activity.results;
                    if (spareValue <= 2000) {
                        // Small ranges draw from a pool holding every value of the range
                        if (resultQueue.isEmpty()) {
                            // The pool is refilled only once it is empty; with savedMin 5 and
                            // spareValue 3 it becomes [5, 6, 7].
                            int i = 0;
                            while (i < activity.spareValue) {
                                resultQueue.add(Integer.valueOf(i + activity.savedMin));
                                ++i;
                            }}
                        // nextInt needs a positive bound, so this path relies on spareValue being
                        // at least 1, which keeps the pool non-empty.
                        int listPos = new Random().nextInt(resultQueue.size());
                        result = ((Integer) resultQueue.get(listPos)).intValue();
                        // With no-repeat on, the drawn value leaves the pool and the counter shows
                        // how many values are used; drawing 6 from [5, 6, 7] leaves two and shows
                        // 1/3. With it off the pool does not shrink, but values removed earlier
                        // stay out until the pool empties.
                        if (activity.noRepeatCheck.isChecked()) {
                            resultQueue.remove(listPos);
                            TextView generateView = activity.generateView;
                            int usedLength = activity.spareValue - resultQueue.size();
                            generateView.setText(usedLength + "/" + activity.spareValue);
                            }} else {
                        // Large ranges keep only the values already drawn
                        Random random = new Random();
                        spareValue = activity.spareValue;
                        int savedVal = activity.savedMin;
                        // Each draw lies between savedMin and savedMin + spareValue - 1.
                        result = random.nextInt(spareValue) + savedVal;
                        if (activity.noRepeatCheck.isChecked()) {
                            // Once every value has been drawn, the record is emptied so a new
                            // round can start.
                            if (resultQueue.size() >= activity.spareValue) {
                                resultQueue.clear();
                            }
                            // Draws again until the value is new, and this takes longer as the
                            // record fills: with 4000 of 5000 drawn, a try succeeds one time in
                            // five, so about five tries on average.
                            while (resultQueue.contains(result)) {
                                spareValue = activity.spareValue;
                                savedVal = activity.savedMin;
                                result = random.nextInt(spareValue) + savedVal;
                            }
                            resultQueue.add(result);
                            TextView generateView = activity.generateView;
                            int size = resultQueue.size();
                            spareValue = activity.spareValue;
                            String text = size + "/" + spareValue;
                            generateView.setText(text);
                        }}
                    TextView currentView = activity.currentResultView;
                    TextView frontView = activity.resultFront;
                    // The new number goes into whichever of the two result views is not current,
                    // and that view then becomes current; flipResult gets the previous view first
                    // and the new one second.
                    if (currentView == frontView) {
                        frontView = activity.resultBack;
                        String value = String.valueOf(result);
                        frontView.setText(value);
                        activity.currentResultView = frontView;
                        frontView = activity.resultFront;
                    } else {
                        frontView = activity.resultFront;
                        String value = String.valueOf(result);
                        frontView.setText(value);
                        activity.currentResultView = frontView;
                        frontView = activity.resultBack;
                    }
                    activity.flipResult(frontView, activity.currentResultView);
                }}
    }
}
