/*
 * Lets the user pick speciality skills in a grid and hands the result to ApplyGuideCard2Activity.
 * Tapping a cell flips the select flag stored on that SpecialityBean and redraws the grid. OK
 * joins the selected names with commas, passes the string to the activity and dismisses. The flags
 * live on the beans, so the list the caller passed in keeps the choices after the dialog closes.
 */
package com.example.guide.model.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;

import com.example.guide.R;
import com.example.guide.model.activity.ApplyGuideCard2Activity;
import com.example.guide.model.adapter.SpecialityAdapter;
import com.example.guide.model.entity.SpecialityBean;

import java.util.List;

/**
 * 特技技能
 */
public class SpecialityDialog extends Dialog implements AdapterView.OnItemClickListener, View.OnClickListener {

    private List<SpecialityBean> speciality;
    private ApplyGuideCard2Activity activity;
    private SpecialityAdapter specialityAdapter;
    private GridView specialityGride;
    private Button ok;

    /**
     * Only this constructor stores the activity and the list; the other two leave both null, so
     * the grid gets no adapter.
     */
    public SpecialityDialog(ApplyGuideCard2Activity context, List<SpecialityBean> speciality) {
        super(context, R.style.gps_open);
        this.activity = context;
        this.speciality = speciality;
    }

    public SpecialityDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected SpecialityDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_speciality);
        specialityGride = (GridView) findViewById(R.id.spciality_gride);
        specialityGride.setOnItemClickListener(this);
        ok = (Button) findViewById(R.id.ok);
        ok.setOnClickListener(this);
        if (speciality != null) {
            // A null list leaves the grid without an adapter, and OK then does nothing.
            specialityAdapter = new SpecialityAdapter(activity, speciality);
            specialityGride.setAdapter(specialityAdapter);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SpecialityBean item = (SpecialityBean) specialityAdapter.getItem(position);
        // The flag is flipped on the bean itself, so a second tap deselects it.
        item.setSelect(!item.isSelect());
        specialityAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // Without an adapter, the click is ignored and the dialog stays open.
        if (specialityAdapter != null) {
            List<SpecialityBean> list = specialityAdapter.getList();
            if (list != null) {
                // Stays null when nothing is selected, so the activity then receives null; for
                // example, selecting only "A" and "C" gives "A,C".
                String speciality = null;
                for (SpecialityBean specialityBean : list) {
                    if (specialityBean.isSelect()) {
                        if (TextUtils.isEmpty(speciality))
                            speciality = specialityBean.getName();
                        else
                            speciality += "," + specialityBean.getName();
                    }
                }
                if (activity != null) {
                    activity.setSpeciality(speciality);
                }
            }
            // Runs even when the adapter list is null, in which case the activity is not updated.
            dismiss();
        }
    }
}
