/*
 * A dialog fragment that shows a date picker capped at the current moment and keeps the chosen
 * year, zero-based month and day in shared fields. getTodayDate or a previous pick fills those
 * fields, and onCreateDialog opens the picker on them, so with neither done the picker starts from
 * zeros. When the user picks a date, onDateSet stores it and fires the registered callback, which
 * must already be set because it is called without a null check. Other helpers format dates as
 * "dd-MM-yyyy", build rolling twelve-month "MON/yyyy" lists, and convert between month
 * abbreviations and numeric codes.
 */
package com.selnevio.emargapp;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.widget.DatePicker;

import java.util.ArrayList;
import java.util.Calendar;

public class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener{
    private int year;
    private int month;
    private int day;
    /**
     * Scratch calendar that each helper overwrites; no value in it survives from one call to the
     * next.
     */
    private Calendar cal;
    private DateChangeCallbackInterface dateChange;
    private String minMeetingDate;
    private String maxMeetingDate;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Log.d("ymd","onCreateDialog");
        return getDialogs();
    }

    public Dialog getDialogs(){
        // The picker opens on the stored fields, with month zero-based as in Calendar.
        DatePickerDialog datepickerdialog = new DatePickerDialog(getActivity(), this, year, month, day);
        // The upper bound is the present instant, so no future day can be selected.
        datepickerdialog.getDatePicker().setMaxDate(setMaxsDate());
        return datepickerdialog;
    }


    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        this.year = year;
        this.month = month;
        this.day = dayOfMonth;
        setDate();
        Log.d("dateChange","onDateSet");
        // The callback takes no arguments, so the listener must read the new date back from this
        // fragment, for example through setDate, which is why the fields are updated first.
        dateChange.dateChangeCallback();
    }

    public String getTodayDate() {
        cal = Calendar.getInstance();
        day = cal.get(Calendar.DATE);
        month = cal.get(Calendar.MONTH);
        year = cal.get(Calendar.YEAR);
        Log.d("ymd","year="+year+"month="+month+"day="+day);
        return setDate();
    }

    /**
     * Pads day and month to two digits and leaves the year as is, e.g. day 5, month 0, year 2024
     * gives "05-01-2024"; month indices 0 to 8 become "01" to "09", and index 9 becomes "10".
     */
    public String setDate() {
        String date="";
        if(day<=9){
            date += "0"+day;
        }else{
            date += ""+day;
        }
        String mon="";
        if(month<9){
            mon += "0"+(month+1);
        }else{
            mon += ""+(month+1);
        }
        Log.d("date","month="+mon+"day="+date);
        date =date+"-"+mon+"-"+year;
        return date;
    }


    /**
     * Produces the same "dd-MM-yyyy" text as setDate from the same fields.
     */
    public String setDateDDMMYY() {
        String date="";
        if(day<=9){
            date += "0"+day;
        }else{
            date += ""+day;
        }
        String mon="";
        if(month<9){
            mon += "0"+(month + 1);
        }else{
            mon += ""+(month+1);
        }
        Log.d("date","month="+mon+"day="+date);
        date =date+"-"+mon+"-"+year;
        return date;
    }
    public void setOnDateChangeListener(DateChangeCallbackInterface listener) {
        dateChange=listener;
    }


    /**
     * Month 9 is October in zero-based Calendar terms, so this gives 1 October 2017 with the
     * current time of day kept.
     */
    public long setMinDate() {
        try {
            cal = Calendar.getInstance();
            cal.set(Calendar.DAY_OF_MONTH, 1);
            cal.set(Calendar.MONTH, 9);
            cal.set(Calendar.YEAR, 2017);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cal.getTimeInMillis();
    }

    /**
     * The fields written back are the ones just read, so the result equals the current time in
     * milliseconds, time of day included.
     */
    public long setMaxsDate() {
        cal = Calendar.getInstance();
        Log.d("datePickercl","maxMeetingDate="+maxMeetingDate);
        cal = Calendar.getInstance();
        int maxYear = cal.get(Calendar.YEAR);
        int maxMonth = cal.get(Calendar.MONTH);
        int maxDay = cal.get(Calendar.DAY_OF_MONTH);

        cal.set(Calendar.DAY_OF_MONTH, maxDay);
        cal.set(Calendar.MONTH, maxMonth);
        cal.set(Calendar.YEAR, maxYear);
        return cal.getTimeInMillis();
    }

    public void setMinDateValues(String minMeetingDate) {
        Log.d("setMinDate","setMinDate method="+this.minMeetingDate);
        this.minMeetingDate=  minMeetingDate;
    }

    public void setMaxDateValues(String maxMeetingDate) {
        this.maxMeetingDate = maxMeetingDate;
    }
    /**
     * Moves to the Monday of the current week. If that Monday falls in the previous month, for
     * example a Wednesday on the 2nd whose Monday is the 31st, it goes back to today so that the
     * week number belongs to this month.
     */
    public int getCurrentWeekNoOfThisMonth() {
        cal = Calendar.getInstance();
        int thisMonth = cal.get(Calendar.MONTH);
        cal.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        if (cal.get(Calendar.MONTH) != thisMonth) {
            cal = Calendar.getInstance();
        }
        Log.d("week","week="+cal.get(Calendar.DAY_OF_WEEK_IN_MONTH));
        Log.d("week","week="+cal.get(Calendar.WEEK_OF_MONTH));
        return (cal.get(Calendar.WEEK_OF_MONTH));
    }

    String monthArray[] = {"JAN", "FEB", "MAR", "APR", "MAY", "JUN", "JUL", "AUG", "SEP", "OCT", "NOV", "DEC"};

    /**
     * monthCode is a zero-based index (0 is JAN) and must lie between 0 and 12. For "10" and
     * "2023" the list runs NOV/2023, DEC/2023, JAN/2024 and so on up to OCT/2024, with the year
     * going up when the index wraps.
     */
    public ArrayList<String> getMonthList(String monthCode, String year) {
        Log.d("monthSize","getMonthList");
        ArrayList<String> list = new ArrayList<>();
        int monthValue= Integer.parseInt(monthCode);
        for (int index = 0; index < 12; index++) {
            if(monthValue==12){
                monthValue = 0;
                year =(Integer.parseInt(year)+1)+"";
            }
            list.add(monthArray[monthValue] + "/" + year);
            monthValue++;
        }
        Log.d("monthSize","list size="+list.size());
        return list;
    }

    /**
     * Returns "yyyy/MM", e.g. "MAR" and "2024" give "2024/03"; an unmatched name leaves i at 12
     * and yields month "13".
     */
    public String getMonthCode(String month,String year) {
        Log.d("monthCode","monthName="+month+"year="+year);
        String monthYear="";
        int i;
        for (i=0;i<monthArray.length;i++){
            if(monthArray[i].equals(month)){
                break;
            }
        }
        if(i<9){
            monthYear="0"+(i+1);
        }else{
            monthYear=""+(i+1);
        }

        return year+"/"+monthYear;
    }
    /**
     * Unlike getMonthList, monthCode here is one-based: "03" maps to MAR.
     */
    public String getMonthYearName(String monthCode,String year) {
        Log.d("monthCode","monthCode="+monthCode+"monthName="+monthArray[Integer.parseInt(monthCode)-1]);
        return (monthArray[Integer.parseInt(monthCode)-1]+"/"+year);
    }
    public String getCurrentMonthwithYear(){
        cal = Calendar.getInstance();
        return monthArray[cal.get(Calendar.MONTH)]+"/"+cal.get(Calendar.YEAR);
    }
    public void setMaxDate(Context context){
        new DatePickerDialog(context, this, year, month, day).getDatePicker().setMaxDate(System.currentTimeMillis()-1000);
    }

    /**
     * Swaps the first and third dash-separated parts, e.g. "2024-03-05" becomes "05-03-2024"; the
     * input needs at least three parts.
     */
    public String getProperDateInFormate(String strDate){
        String date[]=strDate.split("-");
        return date[2]+"-"+date[1]+"-"+date[0];
    }
}
