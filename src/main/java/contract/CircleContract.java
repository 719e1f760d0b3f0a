/*
 * Describes the view side of the circle list screen as an interface. It covers loading and message
 * display, delivery of loaded circles tagged with a loadType, and per-item updates for likes,
 * comments and state addressed by list position or id. It also includes a call to confirm deleting
 * a circle by id, the comment box visibility and an image viewer. Implementers receive these calls
 * and update the screen.
 */
package contract;

import android.widget.ImageView;

import circledemo.bean.CommentConfig;
import circledemo.bean.CommentItem;
import circledemo.bean.LikeListBean;
import circledemo.bean.ListCircleItem;

import java.util.List;

/**
 * What the circle list screen does for its adapter and presenter.
 */
public interface CircleContract {
    interface CircleView {
        void showLoading(String msg);

        void hideLoading();

        void showError(String errorMsg);

        void showMessage(String message);

        void onCirclesLoaded(int loadType, List<ListCircleItem> datas);

        void confirmDeleteCircle(String circleId);

        void onFavoriteAdded(int circlePosition, LikeListBean addItem);

        void onFavoriteDeleted(int circlePosition, String favortId);

        /**
         * A new comment is addressed by its CommentConfig, while a deleted comment is addressed by
         * circle position and comment id.
         */
        void onCommentAdded(CommentConfig commentConfig, CommentItem addItem);

        void onCommentDeleted(int circlePosition, String commentId);

        void setCommentBoxVisibility(int visibility, CommentConfig commentConfig);

        void showImageWatcher(ImageView thumbImg, List<ImageView> thumbList, List<String> urlList);

        void onStateClick(int position, String circleId, int state);
    }
}
