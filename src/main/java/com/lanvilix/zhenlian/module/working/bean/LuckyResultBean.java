/*
 * The outer class holds nothing; its static nested class carries two ints, activityCondition and
 * activityWinnerCount, which is created without an outer instance and defaults both to 0 until
 * set.
 */
package com.lanvilix.zhenlian.module.working.bean;

public class LuckyResultBean {
    public static class LuckyBean {
        private int activityCondition;
        private int activityWinnerCount;

        public int getActivityCondition() {
            return activityCondition;
        }

        public void setActivityCondition(int activityCondition) {
            this.activityCondition = activityCondition;
        }

        public int getActivityWinnerCount() {
            return activityWinnerCount;
        }

        public void setActivityWinnerCount(int activityWinnerCount) {
            this.activityWinnerCount = activityWinnerCount;
        }
    }
}
