/*
 * Base for view holders. init inflates the view through onFindView, binds it with ButterKnife,
 * then calls the subclass init, and clear releases that binding.
 */
package com.lanvilix.zhenlian.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class BaseHolder {
    protected Context mContext;
    private View mView;
    private Unbinder mUnBinder;

    public BaseHolder() {
    }

    public BaseHolder init(Context context, ViewGroup group) {
        this.mContext = context;
        mView = onFindView(group);
        mUnBinder = ButterKnife.bind(this, mView);
        init();
        return this;
    }

    protected abstract View onFindView(ViewGroup group);

    protected abstract void init();

    public View getView() {
        // Tags the view with this holder so the holder can be recovered from the view later.
        if (mView != null)
            mView.setTag(this);
        return mView;
    }

    public void clear() {
        if (mUnBinder != null)
            mUnBinder.unbind();
    }
}
