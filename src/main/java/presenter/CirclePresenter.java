/*
 * Passes each circle action straight to the CircleContract view, which does the work; the
 * presenter holds no state beyond that view. Every method checks for a null view, so after recycle
 * all calls silently do nothing.
 */
package presenter;

import circledemo.bean.CommentConfig;
import circledemo.bean.CommentItem;
import circledemo.bean.LikeListBean;
import contract.CircleContract;

/**
 * Turns what the user wrote into a comment and hands it to the circle screen, which saves it.
 */
public class CirclePresenter {
    private CircleContract.CircleView view;

    public CirclePresenter(CircleContract.CircleView view) {
        this.view = view;
    }

    public void addComment(String content, String pics, CommentConfig config, int commentType) {
        // Nothing is built without a config. Content and pics are copied onto a new CommentItem as
        // given, even if they are null or empty.
        if (view == null || config == null) {
            return;
        }
        CommentItem item = new CommentItem();
        item.setContent(content);
        item.setPicComment(pics);
        view.onCommentAdded(config, item);
    }

    public void addFavort(int circlePosition) {
        if (view != null) {
            // A new, empty LikeListBean is passed, and filling it is left to the view.
            view.onFavoriteAdded(circlePosition, new LikeListBean());
        }
    }

    public void deleteFavort(int circlePosition, String favortId) {
        if (view != null) {
            view.onFavoriteDeleted(circlePosition, favortId);
        }
    }

    public void deleteCircle(String circleId) {
        if (view != null) {
            // Only asks the view to confirm; the delete itself is not done here.
            view.confirmDeleteCircle(circleId);
        }
    }

    public void deleteComment(int circlePosition, String commentId) {
        if (view != null) {
            view.onCommentDeleted(circlePosition, commentId);
        }
    }

    /** Opens the comment box for the post (and comment) the config names. */
    public void showEditTextBody(CommentConfig config) {
        if (view != null) {
            view.setCommentBoxVisibility(android.view.View.VISIBLE, config);
        }
    }

    public void showImageWatcher(android.widget.ImageView thumbImg, java.util.List<android.widget.ImageView> thumbList, java.util.List<String> urlList) {
        if (view != null) {
            view.showImageWatcher(thumbImg, thumbList, urlList);
        }
    }

    public void onStateClick(int position, String circleId, int state) {
        if (view != null) {
            view.onStateClick(position, circleId, state);
        }
    }

    /**
     * Drops the view reference, after which later calls into this presenter do nothing.
     */
    public void recycle() {
        view = null;
    }
}
