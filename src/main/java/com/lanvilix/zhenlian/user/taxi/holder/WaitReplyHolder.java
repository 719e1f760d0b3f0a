/*
 * Shows the chosen fare text and ride type while a request waits for a reply, with a cancel button
 * that posts a CancelEvent.
 */
package com.lanvilix.zhenlian.user.taxi.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvilix.zhenlian.R;

import com.lanvilix.zhenlian.user.taxi.event.CancelEvent;

import app.util2.AppUtils2;

import com.lanvilix.zhenlian.base.BaseHolder;

public class WaitReplyHolder extends BaseHolder {

    @BindView(R.id.tv_money)
    public TextView tvMoney;
    @BindView(R.id.tv_type)
    public TextView tvType;
    @BindView(R.id.btn_cancel)
    public Button btnCancel;
    private String moneyText;
    /**
     * The default of 2 is always replaced by the constructor's argument.
     */
    private int carType = 2;

    public WaitReplyHolder(int carType, String selectText) {
        this.carType = carType;
        this.moneyText = selectText;
    }


    @Override
    public void init() {
        tvMoney.setText(moneyText);
        // Only the value 2 selects the first label; any other carType shows the second.
        tvType.setText(carType == 2 ? "顺风专车" : "顺风快车");
    }


    @Override
    public View onFindView(ViewGroup group) {
        return LayoutInflater.from(mContext).inflate(R.layout.main_holder_wait_reply, group, false);
    }


    /**
     * Posts the same CancelEvent(false) as the cancel action in WaitArriveHolder.
     */
    @OnClick(R.id.btn_cancel)
    public void onViewClicked() {
        AppUtils2.postEvent(new CancelEvent(false));
    }
}
