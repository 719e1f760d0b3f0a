/*
 * Loads the pharmacy category tree and drops disabled entries, keeping the top level in
 * functionList for the left-hand list. The chosen entry's children fill childsList for the right
 * side. loadTypeData filters the response and selects the first entry through selectType, which
 * records the entry's name in itemType and refreshes the fragment. fillData merges paged
 * ShopRootBean results into list for an adapter.
 */
package com.lanvilix.zhenlian.module.alraria.present;

import com.lanvilix.zhenlian.base.BaseObserver;
import com.lanvilix.zhenlian.module.alraria.bean.DrugTypeBean;
import com.lanvilix.zhenlian.module.alraria.fragment.AlraRiaTypeFragment;
import com.lanvilix.zhenlian.module.shop.bean.ShopRootBean;
import com.lanvilix.zhenlian.utils.http.HttpUtils;

import java.util.ArrayList;
import java.util.List;

import lib.itkr.comm.mvp.XPresent;

public class AlraRiaTypePresent extends XPresent<AlraRiaTypeFragment> {
    private List<ShopRootBean.ListBean> list = new ArrayList<ShopRootBean.ListBean>();
    ArrayList<DrugTypeBean> functionList = new ArrayList<>();
    ArrayList<DrugTypeBean> childsList = new ArrayList<>();


    private int pageNum = 1;

    String itemType = "";

    /**
     * 加载初始数据
     */
    public void loadFuncionList() {
        loadTypeData();
    }


    public void selectType(int position) {
        //左侧选择后右侧数据回调
        DrugTypeBean itemData = functionList.get(position);
        itemType = itemData.getName();
        childsList.clear();
        // childsList is refilled in place, so a reference taken from getChildsList sees the new
        // children.
        childsList.addAll(itemData.getChilds());
        getV().selectType(itemData);

    }
    /**
     * 加载药店类别
     */
    public void loadTypeData() {
        HttpUtils.getInstance().loadTypeTree(new BaseObserver<List<DrugTypeBean>>(getV().getActivity()) {
            @Override
            protected void onHandleSuccess(List<DrugTypeBean> result) {
                // A null or empty response leaves functionList and the current selection as they
                // were.
                if (result != null && !result.isEmpty()) {
                    functionList.clear();
                    for (DrugTypeBean bean : result) {
                        // The top and second levels drop only status 0, so any other status is
                        // kept; the third level keeps only status 1. Example: an entry with status
                        // 2 survives at the top level but is dropped as a leaf.
                        if (bean.getStatus() == 0) continue;
                        List<DrugTypeBean> temps = new ArrayList<>();
                        for (DrugTypeBean bean1 : bean.getChilds()) {
                            if (bean1.getStatus() == 0) continue;
                            List<DrugTypeBean> temps1 = new ArrayList<>();
                            for (DrugTypeBean bean2 : bean1.getChilds()) {
                                if (bean2.getStatus() == 1) temps1.add(bean2);
                            }
                            bean1.setChilds(temps1);
                            temps.add(bean1);
                        }
                        bean.setChilds(temps);

                        functionList.add(bean);
                    }
                    if (!functionList.isEmpty()) {
                        // The first remaining entry is selected so the right side is filled as
                        // soon as the tree loads.
                        selectType(0);
                    }
                }
            }
        });
    }


    /**
     * 填充加载数据
     */
    private void fillData(ShopRootBean result, boolean refreshBool) {
        if (result != null && result.getList() != null && result.getList().size() > 0) {
            if (refreshBool) {
                list.clear();
                list.addAll(result.getList());
                getV().refreshSetNoMoreData(false);
            } else {
                // Example: with total 30 and 20 already listed, the page is appended to reach 30;
                // the next load-more sees 30 >= 30 and signals the end without appending.
                if (list.size() >= result.getTotal()) {
                    getV().listAdapterloadMoreEnd();
                    getV().refreshFinishLoadMoreWithNoMoreData();
                } else {
                    list.addAll(result.getList());
                }
            }
            getV().ListAdapterNotifyDataSetChanged();
        } else {
            // A missing or empty page clears the list even on a load-more, then shows a toast.
            list.clear();
            getV().ListAdapterNotifyDataSetChanged();
            //如果没有相关信息，则类似提示
            getV().getvDelegate().toastShort("没有查询到相关信息！");
        }
    }

    public List<ShopRootBean.ListBean> getList() {
        return list;
    }


    public ArrayList<DrugTypeBean> getFunctionList() {
        return functionList;
    }

    public ArrayList<DrugTypeBean> getChildsList() {
        return childsList;
    }

    public String getItemType() {
        return itemType;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }
}
