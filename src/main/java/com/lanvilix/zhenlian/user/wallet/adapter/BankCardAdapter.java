/*
 * Binds each bank card row to its bank name and a masked card number built from the first five and
 * last four characters of the stored id.
 */
package com.lanvilix.zhenlian.user.wallet.adapter;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.user.wallet.bean.BankCard;

import java.util.List;

public class BankCardAdapter extends BaseAdapter<BankCard, BaseViewHolder> {

    public BankCardAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, BankCard item) {
        helper.setText(R.id.card_name, item.getBankName());
        String bankCardId = item.getBankCardId();
        // For example, 6222021234567890 is shown as 62220 **** **** 7890; an id shorter than five
        // characters makes substring throw.
        helper.setText(R.id.card_number, bankCardId.substring(0, 5)
            + " **** **** " + bankCardId.substring(bankCardId.length() - 4, bankCardId.length()));
    }
}
