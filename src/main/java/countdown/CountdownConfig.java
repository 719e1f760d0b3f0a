/*
 * Holds display settings for a countdown: number and suffix styling, which time units appear, unit
 * texts, per-unit margins and an optional background block. Values are collected on a Builder and
 * cleaned by normalize when build runs. The resulting CountdownConfig reads them back through the
 * Builder's static accessors. Boxed fields use null to mean not set, and normalize turns invalid
 * values into null, so readers see either a usable value or null.
 */
package countdown;

/**
 * <p>倒计时配置类，主要配置字体大小，颜色等</p>
 */
public class CountdownConfig {

    /**
     * Background settings for the time cells. configed records whether any setter was ever called,
     * and Builder.normalize discards an instance where it was not.
     */
    public static class BackgroundInfo {
        /**
         * Boxed values; null means the caller never set them or normalize cleared them.
         */
        private Integer color;
        private Float size;
        private Float radius;
        /**
         * Flips to true on any setter call, even one passing null.
         */
        private boolean configed = false;

        /**
         * normalize keeps the division line values only when this flag is true.
         */
        private Boolean showTimeBgDivisionLine;
        private Integer divisionLineColor;
        private Float divisionLineSize;

        // 边框设置
        private Boolean showTimeBgBorder;
        /**
         * normalize keeps border color, radius and size only when showTimeBgBorder is true.
         */
        private Integer borderColor;
        private Float borderRadius;
        private Float borderSize;

        /**
         * Static check used by Builder.normalize; the argument must not be null.
         */
        public static boolean isConfigured(BackgroundInfo backgroundInfo) {
            return backgroundInfo.configed;
        }

        /**
         * Every setter marks the instance as configured and returns it for chaining.
         */
        public BackgroundInfo setColor(Integer color) {
            configed = true;
            this.color = color;
            return this;
        }

        public BackgroundInfo setSize(Float size) {
            configed = true;
            this.size = size;
            return this;
        }

        public BackgroundInfo setRadius(Float radius) {
            configed = true;
            this.radius = radius;
            return this;
        }

        public BackgroundInfo setShowTimeBgDivisionLine(Boolean showTimeBgDivisionLine) {
            configed = true;
            this.showTimeBgDivisionLine = showTimeBgDivisionLine;
            return this;
        }

        public BackgroundInfo setDivisionLineSize(Float divisionLineSize) {
            configed = true;
            this.divisionLineSize = divisionLineSize;
            return this;
        }

        public BackgroundInfo setDivisionLineColor(Integer divisionLineColor) {
            configed = true;
            this.divisionLineColor = divisionLineColor;
            return this;
        }

        public BackgroundInfo setShowTimeBgBorder(Boolean showTimeBgBorder) {
            configed = true;
            this.showTimeBgBorder = showTimeBgBorder;
            return this;
        }

        public BackgroundInfo setBorderSize(Float borderSize) {
            configed = true;
            this.borderSize = borderSize;
            return this;
        }

        public BackgroundInfo setBorderColor(Integer borderColor) {
            configed = true;
            this.borderColor = borderColor;
            return this;
        }

        public BackgroundInfo setBorderRadius(Float borderRadius) {
            configed = true;
            this.borderRadius = borderRadius;
            return this;
        }

        public Integer getColor() {
            return color;
        }

        public Integer getDivisionLineColor() {
            return divisionLineColor;
        }

        public Float getDivisionLineSize() {
            return divisionLineSize;
        }

        /**
         * Returns the boxed flag as stored; it is null when never set, which normalize treats as
         * false.
         */
        public Boolean isShowTimeBgDivisionLine() {
            return showTimeBgDivisionLine;
        }

        public Float getRadius() {
            return radius;
        }

        public Float getSize() {
            return size;
        }

        public Boolean isShowTimeBgBorder() {
            return showTimeBgBorder;
        }

        public Integer getBorderColor() {
            return borderColor;
        }

        public Float getBorderSize() {
            return borderSize;
        }

        public Float getBorderRadius() {
            return borderRadius;
        }
    }

    public static class Builder {
        /**
         * The boxed Float, Integer and Boolean fields keep null for not set, and the config
         * getters pass that null through unchanged.
         */
        private Float numberSize;
        private Integer numberColor;
        /**
         * Bold flags for numbers and suffixes, also left null when unset.
         */
        private Boolean numberBold;
        private Float suffixSize;
        private Integer suffixColor;
        /**
         * Expected to be one of the SuffixGravity constants; normalize nulls anything else.
         */
        private Integer suffixGravity;
        private Boolean suffixBold;
        /**
         * The show flags stay null until set; normalize does not give them defaults.
         */
        private Boolean showDay;
        private Boolean showHour;
        private Boolean showMinute;
        private Boolean showSecond;
        private Boolean showMillisecond;

        /**
         * Primitive, so it defaults to false and the config getter never returns null for it.
         */
        private boolean convertDaysToHours;

        /**
         * Held by reference; normalize edits this object directly.
         */
        private BackgroundInfo backgroundInfo;

        /**
         * Unit texts and the colon text are stored as given, null or empty included.
         */
        private String dayText;
        private String hourText;
        private String minuteText;
        private String secondText;
        private String millisecondText;
        private String colonText;

        /**
         * All per-unit margins are optional. normalize does not check any of them, so any value,
         * negative included, passes through.
         */
        private Float dayMarginStart;
        private Float hourMarginStart;
        private Float minuteMarginStart;
        private Float minuteMarginEnd;
        private Float secondMarginEnd;
        private Float secondMarginStart;
        private Float millisecondMarginStart;

        private Float dayMarginEnd;
        private Float hourMarginEnd;

        private Float millisecondMarginEnd;

        /**
         * Static accessors taking the builder are how CountdownConfig reads these private fields
         * back; each returns the field as stored, null included.
         */
        public static String getDayText(Builder builder) {
            return builder.dayText;
        }

        public static String getHourText(Builder builder) {
            return builder.hourText;
        }

        public static String getMinuteText(Builder builder) {
            return builder.minuteText;
        }

        public static String getSecondText(Builder builder) {
            return builder.secondText;
        }

        public static Float getNumberSize(Builder builder) {
            return builder.numberSize;
        }

        public static Integer getNumberColor(Builder builder) {
            return builder.numberColor;
        }

        public static String getMillisecondText(Builder builder) {
            return builder.millisecondText;
        }

        public static String getColonText(Builder builder) {
            return builder.colonText;
        }

        public static Integer getSuffixGravity(Builder builder) {
            return builder.suffixGravity;
        }

        public static Float getDayMarginStart(Builder builder) {
            return builder.dayMarginStart;
        }

        public static Float getHourMarginStart(Builder builder) {
            return builder.hourMarginStart;
        }

        public static Float getMinuteMarginStart(Builder builder) {
            return builder.minuteMarginStart;
        }

        public static Float getSecondMarginStart(Builder builder) {
            return builder.secondMarginStart;
        }

        public static Float getMillisecondMarginStart(Builder builder) {
            return builder.millisecondMarginStart;
        }

        public static Float getDayMarginEnd(Builder builder) {
            return builder.dayMarginEnd;
        }

        public static Float getHourMarginEnd(Builder builder) {
            return builder.hourMarginEnd;
        }

        public static Boolean getNumberBold(Builder builder) {
            return builder.numberBold;
        }

        public static Float getMinuteMarginEnd(Builder builder) {
            return builder.minuteMarginEnd;
        }

        public static Float getSecondMarginEnd(Builder builder) {
            return builder.secondMarginEnd;
        }

        public static Float getMillisecondMarginEnd(Builder builder) {
            return builder.millisecondMarginEnd;
        }

        public static boolean isConvertDaysToHours(Builder builder) {
            return builder.convertDaysToHours;
        }

        public static Boolean isShowDay(Builder builder) {
            return builder.showDay;
        }

        public static Boolean isShowHour(Builder builder) {
            return builder.showHour;
        }

        public static Boolean isShowMinute(Builder builder) {
            return builder.showMinute;
        }

        public static Boolean isShowSecond(Builder builder) {
            return builder.showSecond;
        }

        public static Boolean isShowMillisecond(Builder builder) {
            return builder.showMillisecond;
        }

        public static BackgroundInfo getBackgroundInfo(Builder builder) {
            return builder.backgroundInfo;
        }

        public static Float getSuffixSize(Builder builder) {
            return builder.suffixSize;
        }

        public static Integer getSuffixColor(Builder builder) {
            return builder.suffixColor;
        }

        public static Boolean isSuffixBold(Builder builder) {
            return builder.suffixBold;
        }

        /**
         * Setters store the value and return this so calls can be chained. None of them validate;
         * that happens in normalize during build.
         */
        public Builder setNumberSize(float size) {
            this.numberSize = size;
            return this;
        }

        public Builder setNumberColor(int color) {
            this.numberColor = color;
            return this;
        }

        public Builder setNumberBold(boolean isBold) {
            this.numberBold = isBold;
            return this;
        }

        public Builder setSuffixSize(float size) {
            this.suffixSize = size;
            return this;
        }

        public Builder setSuffixColor(int color) {
            this.suffixColor = color;
            return this;
        }

        public Builder setSuffixBold(boolean isBold) {
            this.suffixBold = isBold;
            return this;
        }

        public Builder setDayText(String suffix) {
            this.dayText = suffix;
            return this;
        }

        public Builder setHourText(String suffix) {
            this.hourText = suffix;
            return this;
        }

        public Builder setMinuteText(String suffix) {
            this.minuteText = suffix;
            return this;
        }

        public Builder setSecondText(String suffix) {
            this.secondText = suffix;
            return this;
        }

        public Builder setMillisecondText(String suffix) {
            this.millisecondText = suffix;
            return this;
        }

        public Builder setColonText(String suffix) {
            this.colonText = suffix;
            return this;
        }

        public Builder setDayMarginStart(float margin) {
            this.dayMarginStart = margin;
            return this;
        }

        public Builder setHourMarginStart(float margin) {
            this.hourMarginStart = margin;
            return this;
        }

        public Builder setMinuteMarginStart(float margin) {
            this.minuteMarginStart = margin;
            return this;
        }

        public Builder setSecondMarginStart(float margin) {
            this.secondMarginStart = margin;
            return this;
        }

        public Builder setMillisecondMarginStart(float margin) {
            this.millisecondMarginStart = margin;
            return this;
        }

        public Builder setDayMarginEnd(float margin) {
            this.dayMarginEnd = margin;
            return this;
        }

        public Builder setHourMarginEnd(float margin) {
            this.hourMarginEnd = margin;
            return this;
        }

        public Builder setMinuteMarginEnd(float margin) {
            this.minuteMarginEnd = margin;
            return this;
        }

        public Builder setSecondMarginEnd(float margin) {
            this.secondMarginEnd = margin;
            return this;
        }

        public Builder setMillisecondMarginEnd(float margin) {
            this.millisecondMarginEnd = margin;
            return this;
        }

        public Builder setSuffixGravity(int suffixGravity) {
            this.suffixGravity = suffixGravity;
            return this;
        }

        /**
         * The argument is unboxed into a primitive field, so it must not be null.
         */
        public Builder setConvertDaysToHours(Boolean isConvertDaysToHours) {
            this.convertDaysToHours = isConvertDaysToHours;
            return this;
        }

        public Builder setShowDay(Boolean isShowDay) {
            this.showDay = isShowDay;
            return this;
        }

        public Builder setShowHour(Boolean isShowHour) {
            this.showHour = isShowHour;
            return this;
        }

        public Builder setShowMinute(Boolean isShowMinute) {
            this.showMinute = isShowMinute;
            return this;
        }

        public Builder setShowSecond(Boolean isShowSecond) {
            this.showSecond = isShowSecond;
            return this;
        }

        public Builder setShowMillisecond(Boolean isShowMillisecond) {
            this.showMillisecond = isShowMillisecond;
            return this;
        }

        public Builder setBackgroundInfo(BackgroundInfo backgroundInfo) {
            this.backgroundInfo = backgroundInfo;
            return this;
        }

        /**
         * Works in place on this builder and on the BackgroundInfo it holds, so the caller's
         * BackgroundInfo object is changed too. Repeated calls give the same result, because each
         * rule only clears values.
         */
        private void normalize() {
            // Non-positive sizes count as unset: setNumberSize(0f) or setSuffixSize(-2f) leaves
            // null after build.
            if (numberSize != null && numberSize <= 0) {
                numberSize = null;
            }
            if (suffixSize != null && suffixSize <= 0) {
                suffixSize = null;
            }

            // A BackgroundInfo on which no setter was ever called is dropped entirely.
            if (backgroundInfo != null && !BackgroundInfo.isConfigured(backgroundInfo)) {
                backgroundInfo = null;
            }

            // This block runs only for a background that passed the check above, so the setters
            // called here cannot bring back a discarded one.
            if (backgroundInfo != null) {
                Boolean showTimeBgDivisionLine = backgroundInfo.isShowTimeBgDivisionLine();
                // Division line color and size are cleared unless the show flag is explicitly
                // true; null counts as off. Passing null through the setters keeps configed true,
                // which is already the case here.
                if (showTimeBgDivisionLine == null || !showTimeBgDivisionLine) {
                    backgroundInfo.setDivisionLineColor(null);
                    backgroundInfo.setDivisionLineSize(null);
                }

                Boolean showTimeBgBorder = backgroundInfo.isShowTimeBgBorder();
                // The same rule applies to the border: color, radius and size are cleared unless
                // showTimeBgBorder is true.
                if (showTimeBgBorder == null || !showTimeBgBorder) {
                    backgroundInfo.setBorderColor(null);
                    backgroundInfo.setBorderRadius(null);
                    backgroundInfo.setBorderSize(null);
                }

                // 背景大小不可以等于或小于零
                if (backgroundInfo.getSize() != null && backgroundInfo.getSize() <= 0) {
                    backgroundInfo.setSize(null);
                }
            }

            // Valid gravities run from LEFT to RIGHT, 0 to 2 inclusive; a value such as 5 or -1
            // becomes null.
            if (suffixGravity != null && (suffixGravity < SuffixGravity.LEFT || suffixGravity > SuffixGravity.RIGHT)) {
                suffixGravity = null;
            }
        }

        /**
         * Normalizes first, then hands this same builder to the config without copying it, so
         * setters called after build still change what that config returns.
         */
        public CountdownConfig build() {
            // For example, a builder with numberSize -1, suffixGravity 7 and a BackgroundInfo on
            // which no setter was called yields a config whose getNumberSize, getSuffixGravity and
            // getBackgroundInfo all return null.
            normalize();
            return new CountdownConfig(this);
        }
    }

    /**
     * Integer constants for suffix placement; normalize uses LEFT and RIGHT as the inclusive
     * bounds.
     */
    public static class SuffixGravity {
        public static final int LEFT = 0;
        public static final int CENTER = 1;
        public static final int RIGHT = 2;
    }

    /**
     * The normalized builder whose fields back every getter below.
     */
    private Builder builder;

    /**
     * Private, so instances come only from Builder.build.
     */
    private CountdownConfig(Builder builder) {
        this.builder = builder;
    }

    /**
     * Each getter returns the builder's value as stored after normalize, so null means the value
     * was not set or was rejected.
     */
    public Float getNumberSize() {
        return Builder.getNumberSize(builder);
    }

    public Integer getNumberColor() {
        return Builder.getNumberColor(builder);
    }

    /**
     * Returns a Boolean that is null when setNumberBold was never called.
     */
    public Boolean isNumberBold() {
        return Builder.getNumberBold(builder);
    }

    public Float getSuffixSize() {
        return Builder.getSuffixSize(builder);
    }

    public Integer getSuffixColor() {
        return Builder.getSuffixColor(builder);
    }

    public Boolean isSuffixBold() {
        return Builder.isSuffixBold(builder);
    }

    public String getDayText() {
        return Builder.getDayText(builder);
    }

    public String getHourText() {
        return Builder.getHourText(builder);
    }

    public String getMinuteText() {
        return Builder.getMinuteText(builder);
    }

    public String getSecondText() {
        return Builder.getSecondText(builder);
    }

    public String getMillisecondText() {
        return Builder.getMillisecondText(builder);
    }

    public String getColonText() {
        return Builder.getColonText(builder);
    }

    /**
     * Either null or a value from SuffixGravity.LEFT to RIGHT after build.
     */
    public Integer getSuffixGravity() {
        return Builder.getSuffixGravity(builder);
    }

    public Float getDayMarginStart() {
        return Builder.getDayMarginStart(builder);
    }

    public Float getHourMarginStart() {
        return Builder.getHourMarginStart(builder);
    }

    public Float getMinuteMarginStart() {
        return Builder.getMinuteMarginStart(builder);
    }

    public Float getSecondMarginStart() {
        return Builder.getSecondMarginStart(builder);
    }

    public Float getMillisecondMarginStart() {
        return Builder.getMillisecondMarginStart(builder);
    }

    public Float getDayMarginEnd() {
        return Builder.getDayMarginEnd(builder);
    }

    public Float getHourMarginEnd() {
        return Builder.getHourMarginEnd(builder);
    }

    public Float getMinuteMarginEnd() {
        return Builder.getMinuteMarginEnd(builder);
    }

    public Float getSecondMarginEnd() {
        return Builder.getSecondMarginEnd(builder);
    }

    public Float getMillisecondMarginEnd() {
        return Builder.getMillisecondMarginEnd(builder);
    }

    /**
     * Boxes the primitive flag, so this never returns null; it defaults to false.
     */
    public Boolean isConvertDaysToHours() {
        return Builder.isConvertDaysToHours(builder);
    }

    public Boolean isShowDay() {
        return Builder.isShowDay(builder);
    }

    public Boolean isShowHour() {
        return Builder.isShowHour(builder);
    }

    public Boolean isShowMinute() {
        return Builder.isShowMinute(builder);
    }

    public Boolean isShowSecond() {
        return Builder.isShowSecond(builder);
    }

    public Boolean isShowMillisecond() {
        return Builder.isShowMillisecond(builder);
    }

    /**
     * Null when no BackgroundInfo was set or none of its setters were called.
     */
    public BackgroundInfo getBackgroundInfo() {
        return Builder.getBackgroundInfo(builder);
    }
}
