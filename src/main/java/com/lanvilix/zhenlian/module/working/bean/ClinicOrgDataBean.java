/*
 * Holds four double totals keyed by period: today, yesterday, month and year, each 0.0 until set,
 * with plain accessors and no checks.
 */
package com.lanvilix.zhenlian.module.working.bean;

public class ClinicOrgDataBean {

    private double month;
    private double yesterday;
    private double year;
    private double today;

    public double getMonth() {
        return month;
    }

    public void setMonth(double month) {
        this.month = month;
    }

    public double getYesterday() {
        return yesterday;
    }

    public void setYesterday(double yesterday) {
        this.yesterday = yesterday;
    }

    public double getYear() {
        return year;
    }

    public void setYear(double year) {
        this.year = year;
    }

    public double getToday() {
        return today;
    }

    public void setToday(double today) {
        this.today = today;
    }
}
