/*
 * Writes edited text back into the model each field belongs to, after every change; kind picks the
 * target and its cast. Only afterTextChanged does work, and the other two callbacks are empty.
 * Kind 4 revalidates the random number range and sets the generate button to match, and kind 5
 * enables the share fetch button only while a code is typed.
 */
package listener;

import android.text.Editable;
import android.text.TextWatcher;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.lists.InputHolder;

import cn.sollelor.wheel.R;
import cn.sollelor.wheel.ui.activity.FlipCardEditActivity;
import cn.sollelor.wheel.ui.activity.RandomActivity;
import cn.sollelor.wheel.ui.activity.ShareGetActivity;
import cn.sollelor.wheel.ui.activity.WheelEditActivity;

import java.util.List;

/**
 * One TextWatcher for several fields; kind picks what the text is written to.
 */
public final class IndexedTextWatcher implements TextWatcher {
    public final int kind;
    public final Object target;

    public IndexedTextWatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        String text = editable.toString();
        switch (kind) {
            case 2: {
                // 抽卡项，按行当前的位置写回
                InputHolder holder = (InputHolder) target;
                // The row position is read at change time, so the edit lands in the row's current
                // slot, and a row detached from the adapter is skipped.
                if (holder.getPosition() != RecyclerView.NO_POSITION) {
                    ((List) holder.adapter.items).set(holder.getPosition(), text);
                }
                break;
            }
            case 3:
                ((FlipCardEditActivity) target).viewModel.flipCard.name = text;
                break;
            case 4: {
                // 范围变了就清空已抽的数，范围为空、反了或超出 int 不能生成
                RandomActivity activity = (RandomActivity) target;
                int min;
                int max;
                try {
                    // Both fields are re-read whichever one changed. An empty or non-numeric value
                    // makes the pair 1 and 0, which fails min <= max below.
                    min = Integer.parseInt(activity.minEdit.getText().toString());
                    max = Integer.parseInt(activity.maxEdit.getText().toString());
                } catch (NumberFormatException e) {
                    min = 1;
                    max = 0;
                }
                // The long cast keeps max - min from overflowing, and the count max - min + 1 must
                // fit in an int. E.g. 1..6 gives 6 values, while -2147483648..2147483646 gives a
                // difference of 4294967294 and is rejected.
                boolean valid = min <= max && (long) max - min < Integer.MAX_VALUE;
                if (valid) {
                    activity.spareValue = max - min + 1;
                }
                // Results are cleared only for a valid range that differs from the saved one, so
                // retyping the same numbers keeps the values already drawn. An invalid range
                // leaves the saved bounds, spareValue and results as they were.
                if (valid && (min != activity.savedMin || max != activity.savedMax)) {
                    activity.savedMin = min;
                    activity.savedMax = max;
                    activity.results.clear();
                    activity.generateView.setText("生成");
                }
                // The button follows validity on every change, even when nothing was reset.
                activity.findViewById(R.id.btn_generate).setEnabled(valid);
                break;
            }
            case 5:
                // 有分享码才能获取
                ((ShareGetActivity) target).findViewById(R.id.get_button).setEnabled(!text.isEmpty());
                break;
            default:
                ((WheelEditActivity) target).wheelViewModel.wheel.name = text;
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
    }
}
