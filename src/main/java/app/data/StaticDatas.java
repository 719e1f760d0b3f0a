/*
 * Aliases for the workbench menu arrays and data list: each field holds the same object
 * ConfigDatas referenced when this class loaded, so changing an element shows through both names,
 * but reassigning a ConfigDatas field later does not reach these.
 */
package app.data;

import com.lanvilix.zhenlian.config.ConfigDatas;
import com.lanvilix.zhenlian.module.working.bean.FunctionBean;

import java.util.ArrayList;

/**
 * 工作台菜单与今日数据项（取自 ConfigDatas）
 */
public class StaticDatas {
    public static String[] WorkMenuNames = ConfigDatas.homeModelNameArr;
    public static int[] WorkMenuIcons = ConfigDatas.homeModelImgSrcArr;
    public static String[] WorkMenuCodes = ConfigDatas.homeModelTag;
    public static Boolean[] WorkMenuEnabled = ConfigDatas.homeModelShowArr;
    public static Boolean[] WorkMenuDefaultChecked = ConfigDatas.homeModelTopArr;
    public static Integer[] WorkMenuIds = ConfigDatas.homeModelIdArr;
    public static ArrayList<FunctionBean> functionBeans = ConfigDatas.homeDataList;
}
