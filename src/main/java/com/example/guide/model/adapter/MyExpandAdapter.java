/*
 * Shows one Route as a three-section expandable table: group 0 is a fixed twelve-row detail sheet,
 * group 1 lists the route's schedules, and group 2 lists its tourists. getItemViewType maps a
 * group position to a layout type, and getGroupView and getChildView both switch on that type to
 * inflate a new row and fill it from the Route and the lists taken in the constructor. Each
 * tourist row sets this adapter as the click listener on its comment area and stores the tourist's
 * mobile number as that view's tag. onClick reads the tag and opens TouristCommentActivity through
 * the context held in a soft reference.
 */
package com.example.guide.model.adapter;

import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.guide.R;
import com.example.guide.model.activity.TouristCommentActivity;
import com.example.guide.model.entity.DisplayInfo;
import com.example.guide.model.entity.Event;
import com.example.guide.model.entity.Route;
import com.example.guide.model.entity.Schedule;
import com.example.guide.model.entity.Tourist;
import com.example.guide.util.ToastUtil;

import java.lang.ref.SoftReference;
import java.util.List;

/**
 * The adapter is also the click listener for every tourist row's comment area, so onClick must
 * tell rows apart only by the view's id and tag.
 */
public class MyExpandAdapter extends BaseExpandableListAdapter implements View.OnClickListener {

    private LayoutInflater mLayoutInflater;

    /**
     * The constructor reads route's getters directly, so route must be non-null; getChildView
     * reads it again for the agency, guide list and insurance rows.
     */
    private Route route;
    private DisplayInfo displayinfo;
    /**
     * These lists set the child counts of groups 1 and 2, and getChildView indexes them by
     * childPosition, so both must be non-null for those groups to be counted or drawn.
     */
    private List<Schedule> scheduleList;
    private List<Tourist> touristList;
    private final int VIEW_TYPE = 3;
    /**
     * The three type values returned by getItemViewType; 0, 1 and 2 line up with the three group
     * positions.
     */
    private final int TYPE_1 = 0;
    private final int TYPE_2 = 1;
    private final int TYPE_3 = 2;

    /**
     * Only onClick uses this context, to start the comment activity; once the reference has been
     * cleared, a click on a comment area does nothing.
     */
    private SoftReference<Context> softReference;

    /**
     * Takes the display fields, schedule list and tourist list from route once here, so the
     * getters are not called again for these three.
     */
    public MyExpandAdapter(Context context, Route route) {
        mLayoutInflater = LayoutInflater.from(context);
        this.route = route;
        this.displayinfo = route.getDisplay_fields();
        this.scheduleList = route.getSchedule_list();
        this.touristList = route.getTour_list();
        softReference = new SoftReference<>(context);
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {

    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {

    }

    /**
     * The section count is fixed at three, whatever the route holds, so all three headers are
     * always shown.
     */
    @Override
    public int getGroupCount() {
        return 3;
    }

    /**
     * Group 0 returns 12 because getChildView has exactly cases 0 to 11 for its detail rows.
     * Groups 1 and 2 follow the list sizes, and any other position has no children.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        if (groupPosition == 0) {
            return 12;
        }else if (groupPosition == 1){
            return scheduleList.size();
        }else if (groupPosition == 2){
            return touristList.size();
        }
        return 0;
    }

    /**
     * Group and child objects are just the boxed positions; rows are built from the route fields,
     * not from these objects.
     */
    @Override
    public Object getGroup(int groupPosition) {
        return groupPosition;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return childPosition;
    }

    /**
     * Ids are the raw positions, so a child id repeats across groups; for example, child 0 of
     * group 1 and child 0 of group 2 both report 0.
     */
    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    /**
     * A new header is inflated on every call instead of reusing convertView. Group 0 shows a
     * route-name label beside route.getName(); groups 1 and 2 share one layout and differ only in
     * their title text.
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {

        TextView tv;
        int type = getItemViewType(groupPosition);
        switch (type) {
            case TYPE_1:
                convertView = mLayoutInflater.inflate(R.layout.header_table, null);
                TextView xianlu_name = (TextView) convertView.findViewById(R.id.xianlu_name);
                TextView xianlu = (TextView) convertView.findViewById(R.id.xianlu);
                xianlu_name.setText("线路名称");
                xianlu.setText(route.getName());
                break;
            case TYPE_2:
                convertView = mLayoutInflater.inflate(R.layout.header_table_xingcheng, null);
                tv = (TextView) convertView.findViewById(R.id.table_title);
                tv.setText("行程信息");
                break;
            case TYPE_3:
                convertView = mLayoutInflater.inflate(R.layout.header_table_xingcheng, null);
                tv = (TextView) convertView.findViewById(R.id.table_title);
                tv.setText("游客信息");
                break;
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {


        // Each child view is inflated new instead of reusing convertView, so a widget whose
        // visibility is never changed here keeps the value it has in the layout.
        int type = getItemViewType(groupPosition);
        switch (type) {
            case TYPE_1:
                convertView = mLayoutInflater.inflate(R.layout.item_table, null);
                TextView display_left = (TextView) convertView.findViewById(R.id.display_left);
                TextView display_left_content = (TextView) convertView.findViewById(R.id.display_left_content);
                RelativeLayout view_right = (RelativeLayout) convertView.findViewById(R.id.view_right);
                TextView display_right = (TextView) convertView.findViewById(R.id.display_right);
                TextView display_right_content = (TextView) convertView.findViewById(R.id.display_right_content);
                // childPosition picks which field this detail row shows. Rows with one value hide
                // view_right with GONE; rows that pair two values make the right label and content
                // visible.
                switch (childPosition){
                    // 编号
                    case 0:
                        display_left.setText("团队编号");
                        // Each field is read through a null check on displayinfo and on its
                        // wrapper, and an empty value also gives blank text. For example, a
                        // missing group number shows an empty cell instead of failing.
                        if (displayinfo != null && displayinfo.getGroup_number() != null && !TextUtils.isEmpty(displayinfo.getGroup_number().getVal())){
                            display_left_content.setText(displayinfo.getGroup_number().getVal());
                        } else {
                            display_left_content.setText("");
                        }
                        view_right.setVisibility(View.GONE);
                        break;
                    // 游客人数和儿童数
                    case 1:
                        display_left.setText("游客人数");
                        if (displayinfo != null && displayinfo.getTour_count() != null && !TextUtils.isEmpty(displayinfo.getTour_count().getVal())){
                            display_left_content.setText(displayinfo.getTour_count().getVal());
                        } else {
                            display_left_content.setText("");
                        }
                        view_right.setVisibility(View.VISIBLE);
                        display_right.setVisibility(View.VISIBLE);
                        display_right_content.setVisibility(View.VISIBLE);
                        display_right.setText("儿童数");
                        // Unlike the other fields, the child count is not tested for emptiness;
                        // whatever getVal returns is set as the text once the wrapper exists.
                        display_right_content.setText(displayinfo != null && displayinfo.getChild_count() != null ? displayinfo.getChild_count().getVal() : "");
                        break;
                    //出发地点
                    case 2:
                        display_left.setText("出发地点");
                        display_left_content.setText(displayinfo != null && displayinfo.getTour_from() != null ? displayinfo.getTour_from().getVal() : "");
                        // This check runs after the direct setText above, so its result is what
                        // the row finally shows: the value if it is non-empty, otherwise blank.
                        if (displayinfo != null && displayinfo.getTour_from() != null && !TextUtils.isEmpty(displayinfo.getTour_from().getVal())){
                            display_left_content.setText(displayinfo.getTour_from().getVal());
                        } else {
                            display_left_content.setText("");
                        }
                        view_right.setVisibility(View.GONE);
                        break;
                    // 日期和时间
                    case 3:
                        display_left.setText("到达日期");
                        if (displayinfo != null && displayinfo.getArrived_date() != null && !TextUtils.isEmpty(displayinfo.getArrived_date().getVal())){
                            display_left_content.setText(displayinfo.getArrived_date().getVal());
                        } else {
                            display_left_content.setText("");
                        }

                        // view_right is not touched in this case, so it keeps its visibility from
                        // the freshly inflated layout, while its two text views are made visible.
                        display_right.setVisibility(View.VISIBLE);
                        display_right_content.setVisibility(View.VISIBLE);
                        display_right.setText("到达时间");
                        if (displayinfo != null && displayinfo.getArrived_time() != null && !TextUtils.isEmpty(displayinfo.getArrived_time().getVal())){
                            display_right_content.setText(displayinfo.getArrived_time().getVal());
                        } else {
                            display_right_content.setText("");
                        }
                        break;
                    case 4:
                        display_left.setText("离开日期");
                        if (displayinfo != null && displayinfo.getLeave_date() != null && !TextUtils.isEmpty(displayinfo.getLeave_date().getVal())){
                            display_left_content.setText(displayinfo.getLeave_date().getVal());
                        } else {
                            display_left_content.setText("");
                        }
                        display_right.setVisibility(View.VISIBLE);
                        display_right_content.setVisibility(View.VISIBLE);
                        display_right.setText("离开时间");
                        if (displayinfo != null && displayinfo.getLeave_time() != null && !TextUtils.isEmpty(displayinfo.getLeave_time().getVal())){
                            display_right_content.setText(displayinfo.getLeave_time().getVal());
                        } else {
                            display_right_content.setText("");
                        }
                        break;
                    case 5:
                        display_left.setText("组团社");
                        // A missing agency or an empty agency name shows "--", while the other
                        // empty detail rows show blank text.
                        if (route.getAgency() != null){
                            if (TextUtils.isEmpty(route.getAgency().getName())){
                                display_left_content.setText("--");
                            }else {
                                display_left_content.setText(route.getAgency().getName());
                            }
                        } else {
                            display_left_content.setText("--");
                        }
                        view_right.setVisibility(View.GONE);
                        break;
                    case 6:
                        display_left.setText("来源平台");
                        display_left_content.setText(displayinfo != null && displayinfo.getChanel() != null ? displayinfo.getChanel().getVal() : "");
                        if (displayinfo != null && displayinfo.getChanel() != null && !TextUtils.isEmpty(displayinfo.getChanel().getVal())){
                            display_left_content.setText(displayinfo.getChanel().getVal());
                        } else {
                            display_left_content.setText("");
                        }
                        view_right.setVisibility(View.GONE);
                        break;
                    // 只显示 guide_list 中的第一位导游
                    case 7:
                        display_left.setText("导游姓名");
                        // If the guide list is null or empty, both the name and the type are
                        // blank; when it has entries, only index 0 is read.
                        if (route != null && route.getGuide_list() != null && route.getGuide_list().size() > 0){
                            if (!TextUtils.isEmpty(route.getGuide_list().get(0).getName())){
                                display_left_content.setText(route.getGuide_list().get(0).getName());
                            } else {
                                display_left_content.setText("");
                            }
                        } else {
                            display_left_content.setText("");
                        }
                        display_right.setVisibility(View.VISIBLE);
                        display_right_content.setVisibility(View.VISIBLE);
                        display_right.setText("导游类型");
                        if (route != null && route.getGuide_list() != null && route.getGuide_list().size() > 0){
                            if (!TextUtils.isEmpty(route.getGuide_list().get(0).getAccompany_type())){
                                display_right_content.setText(route.getGuide_list().get(0).getAccompany_type());
                            } else {
                                display_right_content.setText("");
                            }
                        } else {
                            display_right_content.setText("");
                        }
                        break;
                    case 8:
                        display_left.setText("导游证号");
                        // Like the row above, the card number and mobile come only from the first
                        // guide, each blank when missing or empty.
                        if (route != null && route.getGuide_list() != null && route.getGuide_list().size() > 0){
                            if (!TextUtils.isEmpty(route.getGuide_list().get(0).getGuide_card())){
                                display_left_content.setText(route.getGuide_list().get(0).getGuide_card());
                            } else {
                                display_left_content.setText("");
                            }
                        } else {
                            display_left_content.setText("");
                        }
                        display_right.setVisibility(View.VISIBLE);
                        display_right_content.setVisibility(View.VISIBLE);
                        display_right.setText("手 机 号");
                        if (route != null && route.getGuide_list() != null && route.getGuide_list().size() > 0){
                            if (!TextUtils.isEmpty(route.getGuide_list().get(0).getMobile())){
                                display_right_content.setText(route.getGuide_list().get(0).getMobile());
                            } else {
                                display_right_content.setText("");
                            }
                        } else {
                            display_right_content.setText("");
                        }
                        break;
                    case 9:
                        display_left.setText("投保公司");
                        // Rows 9 to 11 read the three insurance fields; each is blank when the
                        // insurance object is null or the field is empty.
                        if (route != null && route.getInsurance() != null && !TextUtils.isEmpty(route.getInsurance().getCompany())){
                            display_left_content.setText(route.getInsurance().getCompany());
                        } else {
                            display_left_content.setText("");
                        }
                        view_right.setVisibility(View.GONE);
                        break;
                    case 10:
                        display_left.setText("投保单号");
                        if (route != null && route.getInsurance() != null && !TextUtils.isEmpty(route.getInsurance().getNO())){
                            display_left_content.setText(route.getInsurance().getNO());
                        } else {
                            display_left_content.setText("");
                        }
                        view_right.setVisibility(View.GONE);
                        break;
                    case 11:
                        display_left.setText("投保额度");
                        if (route != null && route.getInsurance() != null && !TextUtils.isEmpty(route.getInsurance().getCoverage())){
                            display_left_content.setText(route.getInsurance().getCoverage());
                        } else {
                            display_left_content.setText("");
                        }
                        view_right.setVisibility(View.GONE);
                        break;
                }
                break;
            case TYPE_2:
                // The schedule row shows the schedule title and, after a fixed prefix, the event
                // titles joined by getScheduleValue.
                convertView = mLayoutInflater.inflate(R.layout.item_table_xingcheng, null);
                TextView xingcheng_day = (TextView) convertView.findViewById(R.id.xingcheng_day);
                TextView scan = (TextView) convertView.findViewById(R.id.scan);
                TextView scan_name = (TextView) convertView.findViewById(R.id.scan_name);
                if (TextUtils.isEmpty(scheduleList.get(childPosition).getTitle())) {
                    xingcheng_day.setText("");
                }else {
                    xingcheng_day.setText(scheduleList.get(childPosition).getTitle());
                }
                scan.setText("浏览行程 : ");
                String scheduleValue = getScheduleValue(childPosition);
                // getScheduleValue returns null for a null schedule or one without events;
                // TextUtils.isEmpty treats that like an empty string, so the text is blank.
                if (TextUtils.isEmpty(scheduleValue)) {
                    scan_name.setText("");
                }else {
                    scan_name.setText(scheduleValue);
                }
                break;
            case TYPE_3:
                convertView = mLayoutInflater.inflate(R.layout.item_table_youke, null);
                TextView tv_youke_name = (TextView) convertView.findViewById(R.id.youke_name);
                TextView tv_youke_sex = (TextView) convertView.findViewById(R.id.youke_sex);
                TextView tv_youke_age = (TextView) convertView.findViewById(R.id.youke_age);
                TextView tv_youke_phone = (TextView) convertView.findViewById(R.id.youke_phone);
                TextView tv_youke_id = (TextView) convertView.findViewById(R.id.youke_id);
                RelativeLayout rl_comment = (RelativeLayout) convertView.findViewById(R.id.comment);
                // The same listener is attached to every tourist row; the tag set just below is
                // what ties a click to this tourist.
                rl_comment.setOnClickListener(this);
                String name = touristList.get(childPosition).getName();
                String sex = touristList.get(childPosition).getSex();
                String age = touristList.get(childPosition).getAge();
                String mobile = touristList.get(childPosition).getMobile();
                String id_card = touristList.get(childPosition).getId_card();
                if (!TextUtils.isEmpty(name)){
                    tv_youke_name.setText(name);
                }else{
                    tv_youke_name.setText("");
                }
                if (!TextUtils.isEmpty(sex)){
                    tv_youke_sex.setText(sex);
                }else {
                    tv_youke_sex.setText("");
                }
                if (!TextUtils.isEmpty(age)){
                    tv_youke_age.setText(age);
                }else {
                    tv_youke_age.setText("");
                }
                if (!TextUtils.isEmpty(mobile)){
                    // An empty tag "" marks a tourist without a mobile number, and onClick uses it
                    // to show a toast instead of opening the comment screen.
                    rl_comment.setTag(mobile);
                    tv_youke_phone.setText(mobile);
                }else {
                    tv_youke_phone.setText("");
                    rl_comment.setTag("");
                }
                // Only the last four characters of the ID card are shown, after "****". For
                // example, an 18-character number shows "****" plus characters 14 to 17. A number
                // shorter than four characters shows blank.
                if (!TextUtils.isEmpty(id_card) && id_card.length() >= 4){
                    tv_youke_id.setText("****" + id_card.substring(id_card.length() - 4, id_card.length()));
                }else {
                    tv_youke_id.setText("");
                }
                break;
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    /**
     * Always reports non-empty, since group 0 has twelve rows even when both lists are empty.
     */
    @Override
    public boolean isEmpty() {
        return false;
    }


    @Override
    public long getCombinedChildId(long groupId, long childId) {
        return 0;
    }

    @Override
    public long getCombinedGroupId(long groupId) {
        return 0;
    }

    @Override
    public void onGroupExpanded(int groupPosition) {
    }

    @Override
    public void onGroupCollapsed(int groupPosition) {
    }

    /**
     * Groups 0, 1 and 2 map to TYPE_1, TYPE_2 and TYPE_3; any other position falls back to TYPE_2,
     * though getGroupCount never yields one.
     */
    public int getItemViewType(int groupPosition) {
        if (groupPosition == 0) {
            return TYPE_1;
        }else if (groupPosition == 1){
            return TYPE_2;
        }else if (groupPosition == 2){
            return TYPE_3;
        }else {
            return TYPE_2;
        }
    }

    /**
     * Joins the titles of the schedule's events with line breaks; for example, events titled A, B
     * and C give "A\nB\nC". A null first title is left out, and null is returned when the schedule
     * is null or has no events.
     */
    private String getScheduleValue(int position) {
        Schedule schedule = scheduleList.get(position);
        if (schedule != null){
            List<Event> event_list = schedule.getEvent_list();
            StringBuffer sb = new StringBuffer();
            if (event_list != null && event_list.size() > 0){
                String title = event_list.get(0).getTitle();
                if (title != null){
                    sb.append(title);
                }
                for (int i = 1;i < event_list.size();i++){
                    sb.append("\n" + event_list.get(i).getTitle());
                }
                return sb.toString();
            }
        }
        return null;
    }

    /**
     * Acts only on views whose id is R.id.comment. The tag set in getChildView supplies the mobile
     * number, and route.get_id() supplies the itinerary id sent with it.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.comment){
            if(softReference != null){
                Context context = softReference.get();
                if(context != null){
                    Intent intent = new Intent(context, TouristCommentActivity.class);
                    String phone = (String) view.getTag();
                    // A tourist with no mobile gets a toast and no navigation, so the activity
                    // never starts without a mobile extra.
                    if (TextUtils.isEmpty(phone)){
                        ToastUtil.toast("当前用户没有输入手机号不能进行评论");
                        return;
                    }
                    intent.putExtra("itinerary_id", route.get_id());
                    intent.putExtra("mobile", phone);
                    context.startActivity(intent);
                }
            }
        }
    }
}
