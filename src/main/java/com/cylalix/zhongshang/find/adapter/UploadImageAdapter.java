package com.cylalix.zhongshang.find.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cylalix.zhongshang.R;
import com.cylalix.zhongshang.widget.RippleView;
import com.cylalix.zhongshang.widget.WebImageView;

import java.util.List;

/**
 * 发帖的图片横排：网络或本机图片，最后一格（drawable:// 开头）是"添加图片"；选中的一张标为封面。
 * 最多显示 9 格，满 9 张时"添加图片"不再显示。
 */
public class UploadImageAdapter extends RecyclerView.Adapter<UploadImageAdapter.Holder> {

	/**
	 * getItemCount cuts the list to this many entries, so paths past the ninth are never bound,
	 * including an add cell at the end.
	 */
	private static final int MAX = 9;

	/** 点了一张图片 */
	public interface OnItemClickListener {
		void onItemClick(View view, int position);
	}

	/** 长按一张图片 */
	public interface OnItemLongClickListener {
		void onItemLongClick(View view, int position);
	}

	/** 点击与长按 */
	public interface ItemListener extends OnItemClickListener, OnItemLongClickListener {
	}

	static class Holder extends RecyclerView.ViewHolder {

		final RippleView ripple;
		final WebImageView image;
		final View cover;

		Holder(View view) {
			super(view);
			ripple = (RippleView) view.findViewById(R.id.upload_item_ripple);
			image = (WebImageView) view.findViewById(R.id.upload_item_image);
			cover = view.findViewById(R.id.upload_item_cover);
		}
	}

	private final Context context;
	private final List paths;
	private int selectedPosition = -1;
	/**
	 * Package-private so that ImageRecyclerAdapter can set the two listeners separately.
	 */
	OnItemClickListener clickListener;
	OnItemLongClickListener longClickListener;
	private RippleView.OnRippleCompleteListener rippleListener;

	public UploadImageAdapter(Context context, List paths) {
		this.context = context;
		this.paths = paths;
	}

	/** 图片的地址（本机文件加上 file://） */
	public static String uri(String path) {
		return path.startsWith("/") ? "file://" + path : path;
	}

	public void setSelectedPosition(int position) {
		this.selectedPosition = position;
	}

	public void setItemListener(ItemListener listener) {
		this.clickListener = listener;
		this.longClickListener = listener;
	}

	/** "添加图片"一格的监听者 */
	public void setRippleListener(RippleView.OnRippleCompleteListener listener) {
		this.rippleListener = listener;
	}

	@Override
	public int getItemCount() {
		return Math.min(MAX, paths.size());
	}

	@Override
	public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new Holder(LayoutInflater.from(context).inflate(R.layout.upload_image_item, parent, false));
	}

	@Override
	public void onBindViewHolder(final Holder holder, int position) {
		final String path = (String) paths.get(position);
		holder.image.setURLAsync(uri(path), R.drawable.default_img);
		// Set on every bind because holders are reused; while selectedPosition is -1, no cell
		// shows the cover.
		holder.cover.setVisibility(position == selectedPosition ? View.VISIBLE : View.GONE);
		// Each bind makes a new listener that captures this cell's path, replacing the one left
		// from the holder's previous row.
		holder.ripple.setRippleListener(new RippleView.OnRippleCompleteListener() {
			@Override
			public void onComplete(View view) {
				if (path.startsWith("drawable://") && rippleListener != null) {
					rippleListener.onComplete(view);
				} else if (clickListener != null) {
					// getAdapterPosition gives the current index even if items moved after
					// binding; it is NO_POSITION (-1) if the item has been removed.
					clickListener.onItemClick(view, holder.getAdapterPosition());
				}
			}
		});
		holder.ripple.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View view) {
				// The add cell never reaches the long-click listener.
				if (longClickListener != null && !path.startsWith("drawable://")) {
					longClickListener.onItemLongClick(view, holder.getAdapterPosition());
				}
				// Returns true even when no listener is called, which consumes the press so that
				// no click follows it.
				return true;
			}
		});
	}
}
