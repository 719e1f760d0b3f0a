/*
 * Base list adapter that keeps its items in an ArrayList, builds each row through a ViewHolder
 * stored as the row view's tag, and lets subclasses fill rows in bindView. getView records the
 * position, gets a new or reused holder, binds getItem(position) and returns the holder's root
 * view. loadImage shows a placeholder, then either applies a bitmap from a per-adapter cache keyed
 * by any object or starts an ImageLoadTask; a non-null task result is stored in that cache and
 * refreshes the list.
 */
package app.ui2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 缓存图标
 */
public abstract class ImageCacheAdapter<T> extends BaseAdapter{
	public WeakReference<Context> contextRef = null;
	private int layoutId = 0;
	private ArrayList<T> items = null;
	/**
	 * Keys are whatever objects callers pass to loadImage; ImageLoadTask writes to this map
	 * through getBitmapCache.
	 */
	private Map<Object, Bitmap> bitmapCache = null;
	private boolean reuseView = true; // 是否复用视图，对列表来说，多条数据，选择复用
	private Typeface typeface; //字体

	/**
	 * Stays -1 until getView runs for the first time.
	 */
	private int lastPosition = -1; //最后一次获取视图的position

	public static Map getBitmapCache(ImageCacheAdapter adapter) {
		return adapter.bitmapCache;
	}

	public ImageCacheAdapter(Context ctx, int layoutId, ArrayList<T> items) {
		this.contextRef = new WeakReference<Context>(ctx);
		this.layoutId = layoutId;
		// A non-empty list is kept by reference, so later setItems, addItems or removeItem calls
		// also change the caller's list; a null or empty argument gets a fresh list instead.
		if (items == null || items.isEmpty()) { //初始化是个无数据的时候
			this.items = new ArrayList<T>();
		} else {
			this.items = items;
		}

		bitmapCache = new HashMap<Object, Bitmap>();
	}

	public ImageCacheAdapter(Context ctx, int layoutId) {
		this(ctx, layoutId, null);
	}

	/**
	 * 设置数据项
	 * @param listData
	 */
	public void setItems(List<T> listData) {
		if(!this.items.isEmpty()) {
			this.items.clear();
		}
		this.items.addAll(listData);
		notifyDataSetChanged();
	}
	
	/**
	 * 添加数据
	 * @param listData
	 * @param refresh 原有数据是否清除
	 */
	public void addItems(List<T> listData, boolean refresh) {
		if(refresh) {
			this.items.clear();
		}
		this.items.addAll(listData);
		notifyDataSetChanged();
	}
	
	/**
	 * 清除原有数据项
	 * @param listData
	 */
	public void clearItems(List<T> listData) {
		if(!this.items.isEmpty()) {
			this.items.clear();
		}
		notifyDataSetChanged();
	}
	
	/**
	 * 移除指定位置上的item
	 * @param index
	 */
	public void removeItem(int index) {
		this.items.remove(index);
		notifyDataSetChanged();
	}
	
	/** 
	 * 刷新指定位置上的数据项视图
	 * @param index
	 * @param listView
	 */
	public void refreshItemView(int index, ListView listView) {
		int positionNow = listView.getFirstVisiblePosition();
		
		// Example: with first visible row 5, index 7 rebinds child 2 in place, while index 3,
		// above the top visible row, is skipped.
		if(index - positionNow >= 0) { //在可视范围内的数据
			View iV =  listView.getChildAt(index - positionNow);
			this.getView(index, iV, listView);
		}
	}

	/**
	 * 获取所有数据项
	 * @return
	 */
	public ArrayList<T> getItems() {
		return this.items;
	}

	/**
	 * 最后一次获取视图的位置
	 */
	public int getLastPosition() {
		return lastPosition;
	}

	/**
	 * 设置是否使用回收列表单元项
	 * @param reuse
	 */
	public void setReuseView(boolean reuse) {
		this.reuseView = reuse;
	}

	public Context getContext() {
		return this.contextRef.get();
	}

	@Override
	public int getCount() {
		return (this.items == null || this.items.isEmpty()) ? 0
				: this.items.size();
	}

	@Override
	public T getItem(int position) {
		// An empty list yields null for any position instead of throwing.
		return (this.items == null || this.items.isEmpty()) ? null
				: this.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		this.lastPosition = position;
		
		// The parent is passed as null, so a newly inflated row is not attached to the list.
		ViewHolder viewHolder = ViewHolder.obtain(getContext(), convertView,
				null, layoutId, position, reuseView);

		bindView(viewHolder, getItem(position));

		return viewHolder.getItemView();
	}

	public abstract void bindView(ViewHolder viewHolder, T item);
	
	/**
	 * 描述：缓存数据
	 * @param img
	 * @param key
	 */
	public void loadImage(final ImageView img, Object key, int iconResId) {
		// The placeholder is set first so that a reused row does not keep the previous row's
		// bitmap while the cache is checked or the task runs.
		img.setImageResource(iconResId);
		Bitmap bimp = bitmapCache.get(key);
		if (bimp == null) {
			(new ImageLoadTask(img, key, iconResId)).execute(String.valueOf(key));
		} else {
			img.setImageBitmap(bimp);
		}
	}

	public class ImageLoadTask extends AsyncTask<String, Void, Bitmap> {
		private ImageView imageView = null;
		private Object key = null;
		private int iconResId = 0;

		public ImageLoadTask(ImageView view, Object k, int resid) {
			this.imageView = view;
			this.key = k;
			this.iconResId = resid;
		}

		@Override
		public Bitmap doInBackground(String... params) {
			return null;
		}
		
		@Override
		public void onPostExecute(Bitmap result) {
			// A null result puts the placeholder icon back; only a non-null bitmap is cached and
			// triggers notifyDataSetChanged to redraw the rows.
			if (result != null) {
				Map iCache = getBitmapCache(ImageCacheAdapter.this);
				iCache.put(key, result);
				this.imageView.setImageBitmap(result);
				notifyDataSetChanged();
			} else {
				this.imageView.setImageResource(iconResId);
			}
		}
	}
	
	public static class ViewHolder {
		private int position = 0;
		private View itemView = null;
		private SparseArray<View> viewCache = null;

		private ViewHolder(Context ctx, ViewGroup parent, int layoutId,
				int position) {
			this.position = position;
			this.viewCache = new SparseArray<View>();
			
			// With a null parent, inflate returns the layout root; the holder is stored as its tag
			// so that obtain can recover it from a recycled view.
			this.itemView = LayoutInflater.from(ctx).inflate(layoutId, parent);
			this.itemView.setTag(this);
		}

		public int getPosition() {
			return this.position;
		}

		/**
		 * 描述：对指定参数取得指定的ViewHolder
		 * @param ctx
		 * @param contentView 需要复用的itemView
		 * @param parent 父层节点
		 * @param layoutId 本视图布局id
		 * @param reuseView 是否复用该视图
		 */
		public static ViewHolder obtain(Context ctx, View contentView,
				ViewGroup parent, int layoutId, int position, boolean reuseView) {
			if (contentView != null && reuseView) {// 复用以前的contentView
				// Relies on the tag set in the constructor; only the position is updated, and the
				// cached child views remain valid because the row uses the same layout.
				ViewHolder viewHolder = (ViewHolder) contentView.getTag();
				viewHolder.position = position;
				return viewHolder;
			}

			return new ViewHolder(ctx, parent, layoutId, position);
		}
		
		/**
		 * 描述：通过控件ID来获取控件
		 * @param viewId 资源ID
		 */
		@SuppressWarnings("unchecked")
		public <T extends View> T findView(int viewId) {
			// Each id is looked up with findViewById once per holder; an id that is not found
			// caches null, so it is searched for again on the next call.
			View hViews = viewCache.get(viewId);
			if (hViews == null) {
				hViews = this.itemView.findViewById(viewId);
				this.viewCache.put(viewId, hViews);
			}
			
			return (T) hViews;
		}

		/**
		 * 描述：返回根布局视图
		 */
		public View getItemView() {
			return this.itemView;
		}
	}
}
