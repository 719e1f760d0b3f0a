/*
 * Centered popup listing express companies to pick from. The constructor sets up the list from the
 * layout given by onCreateContentView, using an empty SelectExpressAdapter. setExpressList fills
 * the list and setSelectedPosition marks the current choice. Tapping an item marks it selected and
 * reports its position and entity to the registered listener without closing the popup. Show and
 * dismiss use the library's scale animations.
 */
package app.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.wenzt.R;
import com.lanvilix.zhenlian.module.my.adapter.SelectExpressAdapter;
import com.lanvilix.zhenlian.module.my.bean.ExpressNetEntity;

import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class ExpressSelectPopup extends BasePopupWindow implements View.OnClickListener {

    private RecyclerView expressList;
    private SelectExpressAdapter adapter;
    private ExpressSelectListener listener;
    private Context context;

    public ExpressSelectPopup(Context context) {
        super(context);
        this.context = context;
        setPopupGravity(Gravity.CENTER);
        initList();
    }

    public void setExpressList(List<ExpressNetEntity> list) {
        adapter.setNewData(list);
    }

    /**
     * Marks a preselected item; the index refers to the list last passed to setExpressList.
     */
    public void setSelectedPosition(int pos) {
        adapter.setSelectedIndex(pos);
    }

    private void initList() {
        expressList = findViewById(R.id.ex_rv);
        expressList.setLayoutManager(new LinearLayoutManager(context));
        // Starts with no data; setExpressList has to be called before any item appears.
        adapter = new SelectExpressAdapter(R.layout.item_select_express, null);
        expressList.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The callback's adapter parameter shadows the field, so the outer field is named
                // explicitly; the selection is marked before the listener runs.
                ExpressSelectPopup.this.adapter.setSelectedIndex(position);
                ExpressNetEntity entity = (ExpressNetEntity) adapter.getData().get(position);
                // With no listener set, a tap only moves the selection.
                if (listener != null) {
                    listener.onExpressSelected(position, entity);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.select_express_layout);// 设置显示的布局
    }

    @Override
    public Animation onCreateShowAnimation() {
        return getDefaultScaleAnimation();//设置展开时动画
    }

    @Override
    public Animation onCreateDismissAnimation() {
        return getDefaultScaleAnimation(false);//退出时动画
    }

    public interface ExpressSelectListener {
        void onExpressSelected(int position, ExpressNetEntity entity);
    }

    // 设置监听器的方法
    public void setOnExpressSelectListener(ExpressSelectListener listener) {
        this.listener = listener;
    }
}
