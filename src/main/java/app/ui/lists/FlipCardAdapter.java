/*
 * Binds each map in items to a FlipCardHolder, which shows either its text face or its image face.
 * When animated is false, the faces are set directly from the isFlipped flag. When it is true, a
 * card whose text face is visible but whose flag is false is turned back with flipCard, which
 * chains two 200 ms rotations through FlipEndListener.
 */
package app.ui.lists;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import android.view.ViewGroup;

import cn.sollelor.wheel.R;

import java.util.List;
import java.util.Map;

/**
 * 翻转卡片适配器
 * 用于显示可翻转的卡片，支持翻转动画和状态切换
 */
public final class FlipCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	public LayoutInflater inflater;
	public List items;
	@Override
	public int getItemCount() { return items.size(); }
	@Override
	public int getItemViewType(int position) { return position; }
	public Context context;
	public boolean animated;  // 是否开启动画
	
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
		View v = inflater.inflate(R.layout.item_flip_card, parent, false);
		return new FlipCardHolder(this, v);
	}
	
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		FlipCardHolder h = (FlipCardHolder) holder;
		@SuppressWarnings("unchecked")
		Map<String, Object> map = (Map<String, Object>)items.get(position);
		// Each map needs a non-null Boolean under isFlipped, because it is unboxed here, and a
		// value entry whose toString becomes the card text.
		boolean flipState = (Boolean)map.get("isFlipped");
		h.valueText.setText(map.get("value").toString());
		// 重置动画状态，确保视图不会因动画残留而显示异常
		h.frameFace.setRotationY(0.0f);
		h.imageFace.setRotationY(0.0f);
		if (!animated) {
			if (flipState) {
				h.frameFace.setVisibility(View.VISIBLE);
				h.imageFace.setVisibility(View.INVISIBLE);
			}
			else {
				h.frameFace.setVisibility(View.INVISIBLE);
				h.imageFace.setVisibility(View.VISIBLE);
			}
		} else {
			// 动画处理逻辑
			if (h.frameFace.getVisibility() == View.VISIBLE &&
				flipState == false) {
				flipCard(h.frameFace, h.imageFace, true);
			}
		}
	}
	
	/**
     * 翻转动画逻辑
     * @param frameFace 正面视图
     * @param imageFace 背面视图
     * @param show true=从正面翻到背面，false=从背面翻到正面
     */
	public void flipCard(FrameLayout frameFace, ImageView imageFace, boolean show) {
        // 动画目标视图和起始视图（根据show参数决定）
		View shown, hidden;
		if (show) {
			shown = frameFace;  
			hidden = imageFace;
		}
		else {
			shown = imageFace;
			hidden = frameFace;
		}
        // 计算旋转角度（90°为垂直中线，超过就不可见）
		float stage1ToAngle = show ? 90.0f : -90.0f;
		float stage2FromAngle = show ? -90.0f : 90.0f;
        // 设置相机距离（避免透视失真）
		float camDistance = 4000.0f * 
			context.getResources().getDisplayMetrics().density;
		shown.setCameraDistance(camDistance);
		hidden.setCameraDistance(camDistance);
        // 创建两个属性动画（第一阶段翻转到中间，第二阶段翻转到目标角度）
		ObjectAnimator oa1 =  ObjectAnimator.ofFloat(shown,
				"rotationY", 0.0f, stage1ToAngle);
		oa1.setDuration(200);  
		ObjectAnimator oa2 =  ObjectAnimator.ofFloat(hidden,
				"rotationY", stage2FromAngle, 0.0f);
		oa2.setDuration(200);
        // 监听第一个动画结束，切换显示并启动第二个动画
		oa1.addListener(new FlipEndListener(shown, hidden, oa2));
		oa1.start();
	}
}
