package com.lanvilix.zhenlian.module.study.bean;

/**
 * Video course filter. Number-like fields such as sortTag and isRecommend are Strings here.
 */
public class ReqBodyVideoCourse {

    public String expertId;

    public String isRecommend;
    public String type;
    public String keyword;
    public String sortTag;

    public Integer isCarousel;//是否最新(0否1是)
    public Integer startPrice;//开始金额
    public Integer endPrice;//结束金额
    public Integer isFree;//是免费（0否，1是）
    public Integer isCharge;//是否计费（0否，1是）
    public String sortColumn; //排序字段addtime 默认 price价格
    /**
     * status defaults to "1" and showEntrance defaults to 2, so a default object asks for listed
     * videos with every entrance value.
     */
    public String status ="1";//视频状态：0 未发布 1上架 2下架
    public Integer showEntrance =2;//是否显示课堂入口（0否 1是 2全部）

}
