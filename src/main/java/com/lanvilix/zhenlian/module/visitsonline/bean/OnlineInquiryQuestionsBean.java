package com.lanvilix.zhenlian.module.visitsonline.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * A question of a questionnaire, shown as a child row under its Level0Item; appShowName is the
 * numbered name the list shows.
 */
public class OnlineInquiryQuestionsBean implements MultiItemEntity {
    private String name;
    private String appShowName;
    private int type;
    private List<OptionsBean> tonlineOptions;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAppShowName() {
        return appShowName;
    }

    public void setAppShowName(String appShowName) {
        this.appShowName = appShowName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<OptionsBean> getTonlineOptions() {
        return tonlineOptions;
    }

    public void setTonlineOptions(List<OptionsBean> tonlineOptions) {
        this.tonlineOptions = tonlineOptions;
    }

    @Override
    public int getItemType() {
        return 1;
    }

    public static class OptionsBean {
        private String content;
        private boolean appSelected;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public boolean isAppSelected() {
            return appSelected;
        }

        public void setAppSelected(boolean appSelected) {
            this.appSelected = appSelected;
        }
    }
}
