/*
 * Builds a home list: a header row with today's date, weekday, weather, and the route's name and
 * tour count, then one row per Schedule of the route. The constructor pulls the weather strings
 * once, from the first result's first day, and only when the status is "success". getView chooses
 * a layout with getItemViewType: position 0 is the header, and position n shows schedule n-1. Each
 * layout caches its views in its own holder class stored as the view tag, so recycled views are
 * cast by the same type value.
 */
package com.example.guide.model.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.guide.R;
import com.example.guide.model.entity.Route;
import com.example.guide.model.entity.Schedule;
import com.example.guide.model.entity.WeatherData;
import com.example.guide.model.entity.WeatherInfo;
import com.example.guide.model.entity.WeatherResult;
import com.example.guide.util.UIUtils;

import java.lang.ref.SoftReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class HomeAdapter extends BaseAdapter {


    /**
     * View type ids must fall in 0..getViewTypeCount()-1.
     */
    private final int TYPE_1 = 0;

    private final int TYPE_2 = 1;

    private Route route;

    private LayoutInflater inflater;
    /**
     * Replaced in the constructor by the route's list, which may be null. getCount allows for
     * that.
     */
    private ArrayList<Schedule> schedule_list = new ArrayList<>();
    private WeatherResult weatherResult;
    private ArrayList<WeatherInfo> weatherInfos;

    private SoftReference<Context> softReference;


    /**
     * These stay null when weather is absent or unsuccessful, and the header then shows dashes.
     */
    private String temp;
    private String scheduleDate;
    private String weather;

    private String current;
    private String current_weather;

    /**
     * The route must be non-null because its schedule list is read here.
     */
    public HomeAdapter(Context c, WeatherResult weatherResult, Route route) {
        softReference = new SoftReference<Context>(c);
        this.weatherResult = weatherResult;
        this.route = route;
        this.schedule_list = route.getSchedule_list();
        if (weatherResult != null && weatherResult.getStatus().equals("success")) {
            weatherInfos = weatherResult.getResults();
            WeatherInfo info = weatherInfos.get(0);
            if (info != null) {
                WeatherData todayweatherdata = info.getWeather_data().get(0);

                if (todayweatherdata != null) {
                    temp = todayweatherdata.getTemperature();

                    weather = todayweatherdata.getWeather();

                    current = todayweatherdata.getDate();
                    // Keeps the three characters that end just before the last one. For a
                    // 10-character date, substring(6, 9) keeps indexes 6, 7 and 8. The string
                    // needs at least 4 characters.
                    current_weather = current.substring(current.length() - 4, current.length() - 1);


                }
            }
        }

    }

    @Override
    public int getCount() {

        if (schedule_list != null) {
            // Adds one row for the header. For example, 3 schedules give 4 rows, and a null list
            // gives only the header.
            return schedule_list.size() + 1;
        } else {
            return 1;
        }
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not a data object.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        int type = getItemViewType(position);
        ViewHolder1 holder1 = null;
        ViewHolder2 holder2 = null;
        if (convertView == null) {
            if (softReference != null) {
                // The inflater is refetched from the current context each time a row is built.
                // When it is null, no view or holder is created.
                inflater = LayoutInflater.from(softReference.get());
            }
            switch (type) {
                case TYPE_1:
                    if (inflater != null) {
                        // Passing the parent with attachToRoot false applies the row's layout
                        // params and leaves attaching to the list.
                        convertView = inflater.inflate(R.layout.home_item01, parent, false);
                        holder1 = new ViewHolder1();
                        holder1.day = (TextView) convertView.findViewById(R.id.day);
                        holder1.date = (TextView) convertView.findViewById(R.id.date);
                        holder1.temp = (TextView) convertView.findViewById(R.id.temp);
                        holder1.weather_detail = (TextView) convertView.findViewById(R.id.weather_detail);
                        holder1.temp_detail = (TextView) convertView.findViewById(R.id.temp_detail);
                        holder1.line_name_content = (TextView) convertView.findViewById(R.id.line_name_content);
                        holder1.line_number_content = (TextView) convertView.findViewById(R.id.line_number_content);
                        convertView.setTag(holder1);
                    }
                    break;
                case TYPE_2:
                    if (inflater != null) {
                        convertView = inflater.inflate(R.layout.home_item02, parent, false);
                        holder2 = new ViewHolder2();
                        holder2.item02_day = (TextView) convertView.findViewById(R.id.item02_day);
                        holder2.item02_date = (TextView) convertView.findViewById(R.id.item02_date);
                        holder2.address = (TextView) convertView.findViewById(R.id.address);
                        holder2.address_content = (TextView) convertView.findViewById(R.id.address_content);
                        convertView.setTag(holder2);
                    }
                    break;
            }
        } else {
            switch (type) {
                case TYPE_1:
                    holder1 = (ViewHolder1) convertView.getTag();
                    break;
                case TYPE_2:
                    holder2 = (ViewHolder2) convertView.getTag();
                    break;
            }
        }

        switch (type) {
            case TYPE_1:
                // Date and weekday come from the device clock and default locale at bind time, not
                // from the weather data. "EEEE" gives the full weekday name.
                long currentTime = System.currentTimeMillis();

                Date currentDate = new Date(currentTime);

                SimpleDateFormat formatter = new SimpleDateFormat("yyyy.MM.dd");

                holder1.date.setText(formatter.format(currentDate));

                SimpleDateFormat formatweek = new SimpleDateFormat("EEEE");

                holder1.day.setText(formatweek.format(currentDate));

                if (current_weather != null) {
                    holder1.temp.setText(current_weather);
                } else {
                    holder1.temp.setText("- -");
                }
                if (weather != null) {

                    holder1.weather_detail.setText(weather);// 天气具体描述
                } else {
                    holder1.weather_detail.setText("-");
                }
                if (temp != null) {

                    holder1.temp_detail.setText(temp);// 天气气温范围
                } else {
                    holder1.temp_detail.setText("-");
                }

                holder1.line_name_content.setText(route.getName());// 线路标题
                // The tour count is read as a string, and a null value shows as "0人".
                String line = route.getDisplay_fields().getTour_count().getVal();

                if (line != null) {
                    holder1.line_number_content.setText(line + "人");
                } else {
                    holder1.line_number_content.setText(0 + "人");
                }
                break;
            case TYPE_2:
                // Subtracts one because row 0 is the header. Position 2, for example, reads
                // schedule index 1.
                String date = schedule_list.get(position - 1).getDate();


                Schedule schedule = schedule_list.get(position - 1);
                holder2.item02_day.setText(schedule.getTitle());

                if (date != null) {
                    // Keeps the first ten characters of the converted date and turns hyphens into
                    // dots. scheduleDate is shared by all rows but is rewritten on every bind.
                    scheduleDate = UIUtils.DateTZ2Normal(date).substring(0,10).replace("-",".");
                } else {
                    scheduleDate = null;
                }
                // Shows the date in parentheses, or blank text when the schedule has none.
                if (scheduleDate != null) {
                    holder2.item02_date.setText("(" + scheduleDate + ")");// 日期
                } else {
                    holder2.item02_date.setText("");
                }
                holder2.address.setText(schedule.getCity());// 景点名称
                holder2.address_content.setText(schedule.getDesc());// 景点描述

                break;
        }

        return convertView;
    }

    /**
     * 根据数据源的position返回需要显示的的layout的type
     * type的值必须从0开始
     */
    @Override
    public int getItemViewType(int position) {

        // Only position 0 is the header. Every other position is a schedule row.
        if (position == 0) {
            return TYPE_1;
        } else {
            return TYPE_2;
        }
    }

    /**
     * 返回所有的layout的数量
     */
    @Override
    public int getViewTypeCount() {
        // Must match the two distinct type values returned by getItemViewType.
        return 2;
    }

    /**
     * View cache for the header row.
     */
    private class ViewHolder1 {

        TextView day, date, temp, weather_detail, temp_detail;
        TextView line_name_content, line_number_content;

    }

    /**
     * View cache for a schedule row.
     */
    private class ViewHolder2 {

        TextView item02_day, item02_date;
        TextView address, address_content;
    }


}
