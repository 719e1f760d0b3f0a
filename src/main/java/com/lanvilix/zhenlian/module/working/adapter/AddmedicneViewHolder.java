/*
 * A view holder carrying an inner TextWatcher that logs each phase of an edit through
 * AppUtils2.logLongMessage. Once the edit finishes, the watcher tries to read the text as a double
 * and swallows malformed numbers.
 */
package com.lanvilix.zhenlian.module.working.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.study.bean.ReplyListBean;

import java.util.List;

import app.util2.AppUtils2;

public class AddmedicneViewHolder extends BaseViewHolder {
    public AddmedicneViewHolder(View view) {
        super(view);
    }

    public void bindCommentData(List<ReplyListBean> data) {

    }

    /**
     * As a non-static inner class, an InputWatcher can only be created from an existing
     * AddmedicneViewHolder instance. It keeps a reference to the holder passed in.
     */
    public class InputWatcher implements TextWatcher {
        public BaseViewHolder holder;

        public InputWatcher(BaseViewHolder BaseViewHolder) {
            this.holder = BaseViewHolder;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {                //输入前的监听
            AppUtils2.logLongMessage("lll输入前", "开始输入 " + s + " start: " + start + " count: " + count + " after: " + after);
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            AppUtils2.logLongMessage("lll输入中", "文字变化 " + s + " start: " + start + " before: " + before + " count: " + count);
        }

        @Override
        public void afterTextChanged(Editable s) {
            //输入结束的监听
            AppUtils2.logLongMessage("lll输入后", "输入结束");
            // Input such as "abc" or an empty field throws NumberFormatException, which is caught
            // so typing never breaks out of the watcher.
            try {
                double data = Double.parseDouble(s.toString());

            } catch (NumberFormatException e) {
                // 忽略无效的double值
            }


        }

    }

}
