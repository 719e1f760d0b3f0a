package com.lanvilix.zhenlian.driver.working.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.OnClick;

import com.lanvilix.zhenlian.R;

import app.visitstatus.PlaceholderModel;

import com.lanvilix.zhenlian.base.BaseHolder;

import app.util2.AppUtils2;

/**
 * Panel with a single grab button, which posts a PlaceholderModel event.
 */
public class CloseHolder extends BaseHolder{
    @Override
    public View onFindView(ViewGroup parent) {
        return LayoutInflater.from(mContext)
                .inflate(R.layout.working_holder_close, parent, false);
    }

    @Override
    public void init() {

    }

    @OnClick(R.id.btn_rob)
    public void onViewClicked() {
        PlaceholderModel model = new PlaceholderModel();
        // Nothing here handles the event; whichever component subscribes to PlaceholderModel
        // reacts to it.
        AppUtils2.postEvent(model);
    }
}
