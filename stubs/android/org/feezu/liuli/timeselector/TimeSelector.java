// Stand-in for the TimeSelector library (org.feezu.liuli:timeselector), which no registry serves:
// a dialog with the platform's date (and, in YMDHM, time) picker, bounded by the start and end
// dates, that reports "yyyy-MM-dd HH:mm" to the handler on confirm.
package org.feezu.liuli.timeselector;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import org.feezu.liuli.timeselector.Utils.DateUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeSelector {

    private static final String FORMAT = "yyyy-MM-dd HH:mm";

    public enum MODE {
        YMD, YMDHM
    }

    public interface ResultHandler {
        void handle(String time);
    }

    private final Context context;
    private final ResultHandler handler;
    private final Date startDate;
    private final Date endDate;
    private MODE mode = MODE.YMDHM;

    /**
     * @param startDate earliest selectable time, "yyyy-MM-dd HH:mm"
     * @param endDate   latest selectable time, "yyyy-MM-dd HH:mm"
     */
    public TimeSelector(Context context, ResultHandler resultHandler, String startDate, String endDate) {
        this.context = context;
        this.handler = resultHandler;
        this.startDate = DateUtil.parse(startDate, FORMAT);
        this.endDate = DateUtil.parse(endDate, FORMAT);
    }

    public void setMode(MODE mode) {
        this.mode = mode;
    }

    /**
     * The platform pickers used here do not wrap around, so there is nothing to switch.
     */
    public void setIsLoop(boolean isLoop) {
    }

    public void show() {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);

        final DatePicker datePicker = new DatePicker(context);
        if (endDate != null) {
            datePicker.setMaxDate(endDate.getTime());
        }
        if (startDate != null) {
            datePicker.setMinDate(startDate.getTime());
        }
        root.addView(datePicker);
        final TimePicker timePicker = new TimePicker(context);
        timePicker.setIs24HourView(true);
        timePicker.setVisibility(mode == MODE.YMDHM ? View.VISIBLE : View.GONE);
        root.addView(timePicker);

        LinearLayout buttons = new LinearLayout(context);
        Button cancel = new Button(context);
        cancel.setText("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        Button confirm = new Button(context);
        confirm.setText("确定");
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar calendar = Calendar.getInstance();
                calendar.clear();
                calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
                if (mode == MODE.YMDHM) {
                    calendar.set(Calendar.HOUR_OF_DAY, timePicker.getCurrentHour());
                    calendar.set(Calendar.MINUTE, timePicker.getCurrentMinute());
                }
                // The time, and a date set other than by tapping, are not bounded by the picker.
                if (startDate != null && calendar.getTime().before(startDate)) {
                    calendar.setTime(startDate);
                }
                if (endDate != null && calendar.getTime().after(endDate)) {
                    calendar.setTime(endDate);
                }
                dialog.dismiss();
                handler.handle(new SimpleDateFormat(FORMAT).format(calendar.getTime()));
            }
        });
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(confirm, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);

        dialog.setContentView(root);
        dialog.show();
    }
}
