/*
 * Shows a full-width dropdown of folder names that slides down from above, marks the chosen one
 * and passes a tapped one to a listener. The constructor configures the popup window, and initView
 * then wires the adapter and a list whose height is fixed at 30% of the screen height. setFolders
 * refills the list the adapter holds, and setSelectedFolder sets which name to mark the next time
 * rows are bound. A tap records the name; 360 ms later the rows are refreshed, the listener is
 * called and the popup dismisses. A tap on the root view also dismisses it.
 */
package app.popup;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.tools.ScreenUtils;
import com.lanvilix.wenzt.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;

import com.lanvilix.zhenlian.rvhelper.DeflateItemDecoration;

import java.util.ArrayList;
import java.util.List;

import app.util2.AppUtils2;
import app.ui.DensityHelper;

import razerdp.basepopup.BasePopupWindow;

public class FolderPopup extends BasePopupWindow implements View.OnClickListener {
    private OnFolderSelectListener listener;
    private String selectedFolder;
    private List<String> folders = new ArrayList<>();
    private BaseAdapter adapter;
    private RecyclerView folderList;
    private Context context;

    public FolderPopup(Context context) {
        // Both sizes start as wrap-content; setWidth below then widens the popup to the screen
        // width.
        super(context, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setAlignBackground(true);
        setClipToScreen(true);
        // Touches outside the popup window dismiss it, while onClick handles taps on rootView
        // inside it.
        setAllowDismissWhenTouchOutside(true);
        setWidth(getScreenWidth());
        this.context = context;
        initView();
    }

    /**
     * Does not refresh the adapter, so the mark changes on the next bind, such as the one
     * setFolders triggers. Call it before setFolders to see the change at once.
     */
    public void setSelectedFolder(String selectStr) {
        selectedFolder = selectStr;
    }

    public void setOnFolderSelectListener(OnFolderSelectListener onItemClickListener) {
        listener = onItemClickListener;
    }

    public void initView() {
        adapter = new BaseAdapter<String,BaseViewHolder>(R.layout.item_select_center, folders) {
            @Override
            public void convert(BaseViewHolder helper, String item) {
                TextView textView = helper.getView(R.id.tv_num);
                textView.setText(item);
                // Matching is by text, so every row equal to selectedFolder gets the main colour
                // and the visible check icon.
                if (item.equals(selectedFolder)) {
                    textView.setTextColor(AppUtils2.getColor2(mContext, R.color.main_color));
                    helper.getView(R.id.iv_chose).setVisibility(View.VISIBLE);
                } else {
                    textView.setTextColor(AppUtils2.getColor2(mContext, R.color.text_color_333));
                    helper.getView(R.id.iv_chose).setVisibility(View.INVISIBLE);
                }
                helper.addOnClickListener(R.id.ll_item_root);
            }
        };
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(final BaseQuickAdapter adapter, View view, final int position) {
                // ll_item_root is the only child view registered for clicks in this adapter, so no
                // view id check is needed here.
                selectedFolder = (String) adapter.getItem(position);
                // Posted on the list's handler. After 360 ms the rows are refreshed, the listener
                // is notified and the popup dismisses, in that order.
                folderList.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        adapter.notifyDataSetChanged();
                        if (null != listener) {
                            listener.onFolderSelected(position, selectedFolder);
                        }
                        dismiss();

                    }
                },360);

            }
        });
        folderList = (RecyclerView) findViewById(R.id.folder_list);
        ViewGroup.LayoutParams lp = folderList.getLayoutParams();
        // For example, a screen 2000 px tall gives a list height of 600 px; the int cast drops any
        // fraction.
        lp.height = (int) (ScreenUtils.getScreenHeight(context) * 0.3);
        folderList.addItemDecoration(new DeflateItemDecoration(1, 1, AppUtils2.getColor2(context, R.color.gray_bg_t)));
        folderList.setLayoutManager(new LinearLayoutManager(context));
        folderList.setAdapter(adapter);
        findViewById(R.id.rootView).setOnClickListener(this);
    }

    public void setFolders(List<String> folders) {
        this.folders.clear();
        this.folders.addAll(folders);
        adapter.notifyDataSetChanged();
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.picture_window_folder);
    }

    @Override
    public Animation onCreateShowAnimation() {
        // Starts 350 dp above its resting place and moves down over 450 ms; an overshoot tension
        // of 1 carries it slightly past the end before it settles.
        TranslateAnimation translateAnimation = new TranslateAnimation(0,
            0,
            -DensityHelper.dpToPx(350f),
            0
        );
        translateAnimation.setDuration(450);
        translateAnimation.setInterpolator(new OvershootInterpolator(1f));
        return translateAnimation;
    }

    @Override
    public Animation onCreateDismissAnimation() {
        TranslateAnimation translateAnimation = new TranslateAnimation(0,
            0,
            0,
            -DensityHelper.dpToPx(350f)
        );
        translateAnimation.setDuration(450);
        // Runs the show path in reverse, moving back up 350 dp in 450 ms.
        translateAnimation.setInterpolator(new OvershootInterpolator(-4f));
        return translateAnimation;
    }

    @Override
    public void onClick(View v) {
        // A tap on the root view only dismisses; the listener is not called and selectedFolder is
        // unchanged.
        if (v.getId() == R.id.rootView) {
            dismiss();
        }

    }

    public interface OnFolderSelectListener {
        void onFolderSelected(int position, String folder);
    }
}
