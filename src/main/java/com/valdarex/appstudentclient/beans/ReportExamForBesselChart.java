/*
 * Turns a ReportExam into a point for BesselLineChart: the y value comes from class rank and the x
 * label is the exam date as month/day. setReportExam must be called before the chart reads either
 * value, because both dereference reportExam.
 */
package com.valdarex.appstudentclient.beans;

import com.valdarex.appstudentclient.views.BesselLineChart;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 贝塞尔曲线图，ReportExam数据
 */
public class ReportExamForBesselChart implements BesselLineChart.PointData {
    ReportExam reportExam;

    public ReportExam getReportExam() {
        return reportExam;
    }

    public void setReportExam(ReportExam reportExam) {
        this.reportExam = reportExam;
    }

    @Override
    public float getData() {
        // Rank 1 of 40 gives 1 - 1/40 = 0.975, and rank 40 of 40 gives 0. A class size of 0
        // returns 0 instead of dividing by zero.
        return reportExam.getClzssNumber() == 0 ? 0 : 1 - (float) reportExam.getClzssRank() / Float.valueOf(reportExam.getClzssNumber());
    }

    @Override
    public String getAxisX() {
        String date = "";

        if (reportExam.getVisibleExamTime() == null) {
            return "--/--";
        }
        String inputDate = reportExam.getVisibleExamTime();
        // The input must match yyyy-MM-dd HH:mm:ss. A parse failure prints the stack trace and
        // returns the empty label.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date inputDateDate;
        try {
            inputDateDate = formatter.parse(inputDate);
            String stringDateformat = "MM/dd";
            SimpleDateFormat outputFormatter = new SimpleDateFormat(stringDateformat);
            date = outputFormatter.format(inputDateDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }
}
