/*
 * Turns a list of ListCircleItem posts into RecyclerView rows built entirely in code. Adapter
 * position 0 is an empty, zero-height header, so each post sits at data index position - 1.
 * Binding fills in the text, pictures, like count and comment rows. Every click passes that data
 * index to a callback: post actions go to the CirclePresenter, whole-row clicks to the
 * OnItemClickListener. Both are read only when a click happens, so they can be set after binding,
 * and a missing one makes the click do nothing. Binding also stores empty lists on posts whose
 * favorter or comment list is null.
 */
package adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lanvilix.zhenlian.R;

import java.util.ArrayList;
import java.util.List;

import app.session.UserManager;
import ch.ielse.view.imagewatcher.ImageWatcher;
import circledemo.bean.CommentConfig;
import circledemo.bean.CommentItem;
import circledemo.bean.LikeListBean;
import circledemo.bean.ListCircleItem;
import circledemo.widgets.CommentListView;
import listener.OnItemClickListener;
import presenter.CirclePresenter;

/** The circle post list: a header row, then one row per post with its pictures, state, likes and comments. */
public class CircleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type of the fixed header at adapter position 0; every other position uses TYPE_ITEM.
     */
    public static final int TYPE_HEAD = 0;
    public static final int TYPE_ITEM = 1;

    private final Context context;
    private final int createUserId;
    /**
     * Checked against 1 in onBindViewHolder: the delete action appears only when source is at most
     * 1 and the post belongs to the logged-in user.
     */
    private final int source;
    /**
     * setDatas swaps this reference without copying or notifying, and getDatas returns the same
     * list. A caller that changes it must call a notify method itself.
     */
    private List<ListCircleItem> datas = new ArrayList<>();
    private CirclePresenter presenter;
    private ImageWatcher imageWatcher;
    private OnItemClickListener onItemClickListener;

    public CircleAdapter(Context context, int createUserId, int source) {
        this.context = context;
        this.createUserId = createUserId;
        this.source = source;
    }

    public void setCirclePresenter(CirclePresenter presenter) {
        this.presenter = presenter;
    }

    public void setImageWatcher(ImageWatcher imageWatcher) {
        this.imageWatcher = imageWatcher;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public List<ListCircleItem> getDatas() {
        return datas;
    }

    public void setDatas(List<ListCircleItem> datas) {
        this.datas = datas;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header. This must agree with getItemCount adding 1 and
        // onBindViewHolder subtracting 1.
        return position == 0 ? TYPE_HEAD : TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        // One extra row for the header, so an empty list still gives a count of 1 and shows only
        // the invisible header.
        return datas.size() + 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEAD) {
            View head = new View(context);
            // Zero height keeps the header from taking space while it still fills position 0.
            head.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
            // Anonymous subclass, because RecyclerView.ViewHolder is abstract.
            return new RecyclerView.ViewHolder(head) {
            };
        }
        return new CircleViewHolder(context);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The header has nothing to bind.
        if (!(holder instanceof CircleViewHolder)) {
            return;
        }
        // Converts the adapter position to the data index; for example, adapter position 3 binds
        // datas.get(2). Every callback below reports this index.
        final int circlePosition = position - 1;
        final ListCircleItem item = datas.get(circlePosition);
        CircleViewHolder h = (CircleViewHolder) holder;
        h.titleTv.setText(item.getTitle());
        h.titleTv.setVisibility(TextUtils.isEmpty(item.getTitle()) ? View.GONE : View.VISIBLE);
        h.contentTv.setText(item.getContent());
        h.contentTv.setVisibility(TextUtils.isEmpty(item.getContent()) ? View.GONE : View.VISIBLE);
        // A null sex becomes an empty string, so a post with no sex and age 45 shows " 45".
        h.patientTv.setText((item.getSex() == null ? "" : item.getSex()) + " " + item.getAge());
        int result = item.getResult();
        // The state labels are looked up by resource name at bind time. If no array named
        // circle_state_string exists, the id is 0 and an empty array is used.
        int statesId = context.getResources().getIdentifier("circle_state_string", "array", context.getPackageName());
        String[] states = statesId == 0 ? new String[0] : context.getResources().getStringArray(statesId);
        // result indexes the label array. For example, result 1 with three labels shows the second
        // label; a negative or too-large result leaves the label blank.
        h.stateTv.setText(result >= 0 && result < states.length ? states[result] : "");
        // Decided at bind time: true only when a user is logged in and that user's id equals the
        // post's creator id. The state click below captures this value.
        final boolean mine = UserManager.getInstance().getUserInfo() != null
                && item.getCreateUserId() == UserManager.getInstance().getUserInfo().getId();
        h.stateTv.setOnClickListener(v -> {
            if (mine && presenter != null) {
                // Passes the post's current result along with its index and id.
                presenter.onStateClick(circlePosition, item.getId(), item.getResult());
            }
        });
        // GONE rather than INVISIBLE, so the action bar closes up when delete is hidden.
        h.deleteTv.setVisibility(mine && source <= 1 ? View.VISIBLE : View.GONE);
        h.deleteTv.setOnClickListener(v -> {
            if (presenter != null) {
                presenter.deleteCircle(item.getId());
            }
        });

        bindImages(h, item);

        // A null favorter list is replaced and stored back on the item, so later reads of
        // getFavorters get this same non-null list.
        final List<LikeListBean> favorters = item.getFavorters() != null ? item.getFavorters() : new ArrayList<>();
        item.setFavorters(favorters);
        h.likeTv.setText("赞 " + favorters.size());
        h.likeTv.setOnClickListener(v -> {
            if (presenter != null) {
                presenter.addFavort(circlePosition);
            }
        });
        h.commentTv.setOnClickListener(v -> {
            if (presenter != null) {
                CommentConfig config = new CommentConfig();
                config.circlePosition = circlePosition;
                config.commentType = CommentConfig.Type.PUBLIC;
                presenter.showEditTextBody(config);
            }
        });

        final List<CommentItem> comments = item.getComments() != null ? item.getComments() : new ArrayList<>();
        item.setComments(comments);
        // Holders are recycled, so rows left from the post bound here before must be removed
        // before this post's rows are added.
        h.commentList.removeAllViews();
        for (int i = 0; i < comments.size(); i++) {
            // Effectively-final copy of the loop index, for use in the click lambda.
            final int commentPosition = i;
            final CommentItem comment = comments.get(i);
            TextView tv = new TextView(context);
            tv.setText(comment.getContent());
            tv.setOnClickListener(v -> {
                if (presenter != null) {
                    CommentConfig config = new CommentConfig();
                    config.circlePosition = circlePosition;
                    config.commentPosition = commentPosition;
                    // A reply carries both the comment index and the comment id, while the public
                    // comment above carries only the post index.
                    config.commentType = CommentConfig.Type.REPLY;
                    config.id = comment.getId();
                    presenter.showEditTextBody(config);
                }
            });
            h.commentList.addView(tv);
        }
        h.commentList.setVisibility(comments.isEmpty() ? View.GONE : View.VISIBLE);

        h.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(circlePosition);
            }
        });
        // Returns false when no listener is set, so the long press is not consumed.
        h.itemView.setOnLongClickListener(v -> onItemClickListener != null && onItemClickListener.onItemLongClick(circlePosition));
    }

    /**
     * Rebuilds the picture strip from the post's comma-separated fileNames. Entries are trimmed
     * and blanks dropped, so "a.jpg, ,b.jpg" gives two thumbnails; an empty or null string hides
     * the strip.
     */
    private void bindImages(CircleViewHolder h, ListCircleItem item) {
        // A recycled holder may still hold the previous post's thumbnails.
        h.imageLayout.removeAllViews();
        final List<String> urls = new ArrayList<>();
        if (!TextUtils.isEmpty(item.getFileNames())) {
            for (String url : item.getFileNames().split(",")) {
                if (!TextUtils.isEmpty(url.trim())) {
                    urls.add(url.trim());
                }
            }
        }
        // Shared by every thumbnail's click lambda. It is filled during the loop, so by the time
        // anyone can click, it holds all thumbnails in url order, matching urls index by index.
        final List<ImageView> thumbs = new ArrayList<>();
        // 80 dp converted to pixels; for example, density 2.0 gives 160 px squares.
        int size = (int) (context.getResources().getDisplayMetrics().density * 80);
        for (String url : urls) {
            final ImageView iv = new ImageView(context);
            iv.setLayoutParams(new LinearLayout.LayoutParams(size, size));
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(context).load(url).into(iv);
            iv.setOnClickListener(v -> {
                if (presenter != null) {
                    presenter.showImageWatcher(iv, thumbs, urls);
                }
            });
            thumbs.add(iv);
            h.imageLayout.addView(iv);
        }
        h.imageLayout.setVisibility(urls.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /**
     * Builds a vertical card in code: title, patient line, content, picture strip, an action bar
     * (state, delete, like, comment), then the comment list. No layout XML is inflated, so the
     * fields below are the only view references.
     */
    static class CircleViewHolder extends RecyclerView.ViewHolder {
        final TextView titleTv;
        final TextView patientTv;
        final TextView contentTv;
        final TextView stateTv;
        final TextView deleteTv;
        final TextView likeTv;
        final TextView commentTv;
        final LinearLayout imageLayout;
        final CommentListView commentList;

        CircleViewHolder(Context context) {
            super(new LinearLayout(context));
            LinearLayout root = (LinearLayout) itemView;
            root.setOrientation(LinearLayout.VERTICAL);
            root.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            titleTv = new TextView(context);
            patientTv = new TextView(context);
            contentTv = new TextView(context);
            imageLayout = new LinearLayout(context);
            LinearLayout bar = new LinearLayout(context);
            stateTv = new TextView(context);
            deleteTv = new TextView(context);
            deleteTv.setText("删除");
            likeTv = new TextView(context);
            commentTv = new TextView(context);
            commentTv.setText("评论");
            bar.addView(stateTv);
            bar.addView(deleteTv);
            bar.addView(likeTv);
            bar.addView(commentTv);
            commentList = new CommentListView(context);
            // Gives the comment list the id R.id.commentList.
            commentList.setId(R.id.commentList);
            // A white card with padding, the title above the grey details and the actions spaced apart.
            int pad = (int) (context.getResources().getDisplayMetrics().density * 12);
            root.setPadding(pad, pad, pad, pad);
            root.setBackgroundColor(context.getResources().getColor(R.color.white));
            titleTv.setTextSize(16);
            titleTv.setTextColor(context.getResources().getColor(R.color.text_color_333));
            for (TextView t : new TextView[]{patientTv, contentTv, stateTv, deleteTv, likeTv, commentTv}) {
                // Every text gets top padding of a third of pad. The four action-bar items also
                // get right padding of twice pad to space them apart; for example, density 2.0
                // gives pad 24, top 8 and right 48 px.
                t.setPadding(0, pad / 3, t == patientTv || t == contentTv ? 0 : pad * 2, 0);
            }
            stateTv.setTextColor(context.getResources().getColor(R.color.main_color));
            // The addView order sets the vertical order of the card.
            root.addView(titleTv);
            root.addView(patientTv);
            root.addView(contentTv);
            root.addView(imageLayout);
            root.addView(bar);
            root.addView(commentList);
        }
    }
}
