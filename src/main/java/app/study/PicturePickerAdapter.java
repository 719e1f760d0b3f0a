/*
 * Shows a grid of picked media with a trailing add cell that appears while fewer than maxSelectNum
 * items are held. Item count and view type both derive from images.size(): the add cell sits at
 * index size, and every lower index binds a media entry. The add cell forwards taps to
 * OnAddPicClickListener, while media cells remove their entry through the delete view and report
 * taps through OnItemClickListener. The list passed to setImages is held by reference, so
 * deletions change the caller's list too.
 */
package app.study;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.DateUtils;
import com.lanvilix.wenzt.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.util2.AppUtils2;
import app.view.DrawableUtils;
import androidx.core.content.ContextCompat;

public class PicturePickerAdapter extends RecyclerView.Adapter<PicturePickerAdapter.PicViewHolder> {

    /**
     * These are the view types returned by getItemViewType: TYPE_CAMERA marks the add cell and
     * TYPE_PICTURE a media cell, and both use the same layout.
     */
    public static final int TYPE_CAMERA = 1;
    public static final int TYPE_PICTURE = 2;
    private LayoutInflater inflater;
    private Context context;
    private OnAddPicClickListener onAddPicClickListener;
    private List<LocalMedia> images = new ArrayList<>();
    /**
     * This is the upper bound on held items; once images.size() reaches it, the add cell is
     * dropped from the count.
     */
    private int maxSelectNum = 9;
    private boolean showDelete = true;
    private boolean showAddItem = true;

    public PicturePickerAdapter(Context context, OnAddPicClickListener onAddPicClickListener) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.onAddPicClickListener = onAddPicClickListener;
    }

    public void setMaxSelectNum(int selectMax) {
        this.maxSelectNum = selectMax;
    }

    public void setShowDelete(boolean showDel){
        showDelete = showDel;
    }
    public void setShowAddItem(boolean showAddItem) {
        this.showAddItem = showAddItem;
    }

    public void setImages(List<LocalMedia> list) {
        this.images = list;
    }

    @Override
    public int getItemCount() {
        // With maxSelectNum 9, three images give four cells, the last being the add cell, while
        // nine images give nine cells and no add cell.
        if (images.size() < maxSelectNum) {
            return images.size() + 1;
        } else {
            return images.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (isAddPosition(position)) {
            return TYPE_CAMERA;
        } else {
            return TYPE_PICTURE;
        }
    }

    @Override
    public PicViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View itemView  = inflater.inflate(R.layout.gv_filter_image, viewGroup, false);

        return new PicViewHolder(itemView);
    }

    /**
     * The add cell is the slot just past the last image, for example position 3 when three images
     * are held; when the list is full, no bound position reaches that index.
     */
    private boolean isAddPosition(int position) {
        int size = images.size() == 0 ? 0 : images.size();
        return position == size;
    }

    @Override
    public void onBindViewHolder(PicViewHolder viewHolder, int position) {
        if (getItemViewType(position) == TYPE_CAMERA) {
            //加号显示加图片
            viewHolder.imageView.setImageResource(R.drawable.addimg_1x);
            //点击加号时
            viewHolder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onAddPicClickListener.onAddPicClick();
                }
            });
            // INVISIBLE hides the delete control on the add cell while keeping its space in the
            // layout.
            viewHolder.deleteView.setVisibility(View.INVISIBLE);
        } else {
            if (showDelete) {
                viewHolder.deleteView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.deleteView.setVisibility(View.GONE);
            }
            viewHolder.deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The live adapter position is read at tap time, since earlier deletions may
                    // have shifted items after this holder was bound.
                    int index = viewHolder.getAdapterPosition();
                    // 这里有时会返回-1造成数据下标越界
                    if (index != RecyclerView.NO_POSITION) {
                        images.remove(index);
                        notifyItemRemoved(index);
                        // At the limit there was no add cell; the shorter list shows it again.
                        if (images.size() == maxSelectNum - 1) {
                            notifyItemInserted(images.size());
                        }
                        // Rebinds from the removed index to the end so later cells get handlers
                        // and data for their new positions; deleting index 1 of four leaves three
                        // and refreshes the range starting at 1 with count 3.
                        notifyItemRangeChanged(index, images.size());
                    }
                }
            });
            LocalMedia media = images.get(position);
            int mimeType = PictureMimeType.getMimeType(media.getMimeType());
            String path;
            // Path choice: a cropped but uncompressed item uses its crop path, any compressed item
            // uses its compress path, and otherwise the original path is used, converted to a real
            // path when it begins with "file".
            if (media.isCut() && !media.isCompressed()) {
                // 裁剪过
                path = media.getCutPath();
            } else if (media.isCompressed() || (media.isCut() && media.isCompressed())) {
                // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                path = media.getCompressPath();
            } else {
                // 原图
                path = media.getPath();

                // file 开头的路径转换为真实路径
                if (path.startsWith("file")) {
                    path = AppUtils2.getRealPathFromUri(context, Uri.parse(media.getPath()));
                }
            }
            // 图片
            if (media.isCompressed()) {
                // Logs the compressed file size in whole kilobytes, so 2,560 bytes logs as 2k.
                Log.i("compress image result:", new File(media.getCompressPath()).length() / 1024 + "k");
                Log.i("压缩地址::", media.getCompressPath());
            }

            Log.i("原图地址::", media.getPath());
            int pictureType = PictureMimeType.getMimeType(media.getMimeType());
            if (media.isCut()) {
                Log.i("裁剪地址::", media.getCutPath());
            }
            long duration = media.getDuration();
            // The duration label shows only for the video type here, and the audio branch below
            // makes it visible for audio as well.
            viewHolder.durationView.setVisibility(pictureType == PictureConfig.TYPE_VIDEO

                    ? View.VISIBLE : View.GONE);
            // Audio items get an audio icon beside the duration, and everything else gets the
            // video icon.
            if (mimeType == PictureMimeType.ofAudio()) {
                viewHolder.durationView.setVisibility(View.VISIBLE);
                Drawable drawable = ContextCompat.getDrawable(context,
                        R.drawable.picture_audio);
                DrawableUtils.setDrawable(viewHolder.durationView, drawable, 0);
            } else {
                Drawable drawable = ContextCompat.getDrawable(context,
                        R.drawable.video_icon);
                DrawableUtils.setDrawable(viewHolder.durationView, drawable, 0);
            }
            viewHolder.durationView.setText(DateUtils.formatDurationTime(duration));
            // Audio has no picture to load, so a fixed placeholder drawable is shown instead of a
            // Glide request.
            if (mimeType == PictureMimeType.ofAudio()) {
                viewHolder.imageView.setImageResource(R.drawable.audio_placeholder);
            } else {
                // Glide centre-crops into the cell, shows a colour while loading, and caches both
                // source and transformed images on disk.
                RequestOptions options = new RequestOptions()
                        .centerCrop()
                        .placeholder(R.color.color_f6)
                        .diskCacheStrategy(DiskCacheStrategy.ALL);
                Glide.with(viewHolder.itemView.getContext())
                        .load(path)
                        .apply(options)
                        .into(viewHolder.imageView);
            }
            // The item click handler is attached only when a listener is already set, so a
            // listener set later takes effect only on cells bound after it.
            if (onItemClickListener != null) {
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int adapterPosition = viewHolder.getAdapterPosition();
                        // A negative position means the holder no longer maps to an item, so the
                        // tap is ignored.
                        if (adapterPosition < 0) {
                            return;
                        }
                        onItemClickListener.onItemClick(adapterPosition, v);
                    }
                });
            }
        }
    }

    public OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    public interface OnAddPicClickListener {
        void onAddPicClick();
    }


    public class PicViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public TextView durationView;
        public LinearLayout deleteView;

        public PicViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.fiv);
            deleteView = itemView.findViewById(R.id.ll_del);
            durationView = itemView.findViewById(R.id.tv_duration);
        }
    }

    /**
     * Receives the current adapter position of a tapped media cell and the clicked view.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, View v);
    }

}
