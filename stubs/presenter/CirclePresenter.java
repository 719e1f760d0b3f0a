// Stand-in for the circledemo friend-circle module (CircleDemo sample source): only the members this app uses.
package presenter;

import circledemo.bean.CommentConfig;
import circledemo.bean.CommentItem;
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
        if (view == null || config == null) {
            return;
        }
        CommentItem item = new CommentItem();
        item.setContent(content);
        item.setPicComment(pics);
        view.onCommentAdded(config, item);
    }

    public void recycle() {
        view = null;
    }
}
