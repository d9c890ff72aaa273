/*
 * Shows a tour guide's profile as a list of label and value rows built from a MeInfo. The
 * constructor fills map, keyed by label text, from either the 21-label table with contract rows
 * (type 0) or the 19-label table without them. It also flattens up to seven language entries into
 * mapLangLevel, four values each, keyed "0", "1" and so on. getCount and getView then pick the
 * table from info's comp_type, not from the constructor's type, so rows show values only where
 * both choices agree. Each row is the first 11 labels, then the language rows, then the remaining
 * labels.
 */
package com.example.guide.model.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.guide.R;
import com.example.guide.model.entity.LangLevelListBean;
import com.example.guide.model.entity.MeInfo;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class InfoAdapter extends BaseAdapter {

    /**
     * The Context is held softly; getView inflates a new row only while it is still reachable.
     */
    private SoftReference<Context> softReference;
    private MeInfo info;
    /**
     * Profile values keyed by the label strings themselves, so each label in names and names2 must
     * be unique to keep its own value.
     */
    private HashMap<String,String> map = new HashMap<>();
    /**
     * Language values are keyed by position ("0" to "27") rather than by label, because the
     * language labels repeat, such as the level label in every block.
     */
    private HashMap<String,String> mapLangLevel = new HashMap<>();
    /**
     * Labels used when the contract rows are left out; indices 0 to 10 line up with names2, and
     * only these first 11 come before the language rows.
     */
    private String[] names = new String[]{"姓名","性别","出生日期","联系电话","身份证号","民族","学历","毕业院校",
    "专业","特长","导游证号","资格证发证日期","资格证发证地点","导游证发证日期","所在地","发证机关","所在机构","出境领队资格",
    "港澳领队资格"};
    /**
     * Labels with contract rows; the contract term and end date sit at 17 and 18, pushing the two
     * leader-qualification labels to 19 and 20.
     */
    private String[] names2 = new String[]{"姓名","性别","出生日期","联系电话","身份证号","民族","学历","毕业院校",
            "专业","特长","导游证号","资格证发证日期","资格证发证地点","导游证发证日期","所在地","发证机关","所在机构","合同期限","合同到期日",
            "出境领队资格","港澳领队资格"};
    /**
     * Holds seven blocks of four labels, 28 in all. This matches the seven-entry cap in
     * fillValuesWithContract and fillValues.
     */
    private String[] namesLangLevel = new String[]{"语种一","等级","等级证号","资格证号","语种二","等级","等级证号","资格证号",
            "语种三","等级","等级证号","资格证号","语种四","等级","等级证号","资格证号","语种五","等级","等级证号","资格证号",
            "语种六","等级","等级证号","资格证号","语种七","等级","等级证号","资格证号"};
    /**
     * Replaced by the list from MeInfo during filling, so it aliases that list rather than holding
     * a separate copy.
     */
    private List<LangLevelListBean> lang_level_list = new ArrayList<>();
    /**
     * A null info leaves both maps empty, and getCount then returns 0; any type other than 0
     * selects the table without contract rows.
     */
    public InfoAdapter(Context context, MeInfo info,int type){
        this.softReference = new SoftReference<Context>(context);
        this.info = info;
        if(info!=null) {
            if (type == 0){
                fillValuesWithContract(info);
            }else{
                fillValues(info);
            }
        }
    }

    private void fillValuesWithContract(MeInfo info){
        // A null or empty field is stored as "", so map.get for these labels returns text rather
        // than null.
        if(TextUtils.isEmpty(info.getUser_name())){
            map.put(names2[0],"");
        }else{
            map.put(names2[0],info.getUser_name());
        }
        if(TextUtils.isEmpty(info.getSex())){
            map.put(names2[1],"");
        }else{
            map.put(names2[1],info.getSex());
        }
        if(TextUtils.isEmpty(info.getBirthday())){
            map.put(names2[2],"");
        }else{
            map.put(names2[2],info.getBirthday());
        }
        if(TextUtils.isEmpty(info.getPhone_num())){
            map.put(names2[3],"");
        }else{
            map.put(names2[3],info.getPhone_num());
        }
        if(TextUtils.isEmpty(info.getId_card())){
            map.put(names2[4],"");
        }else{
            map.put(names2[4],info.getId_card());
        }
        if(TextUtils.isEmpty(info.getNationality())){
            map.put(names2[5],"");
        }else{
            map.put(names2[5],info.getNationality());
        }
        if(TextUtils.isEmpty(info.getEdu_bg())){
            map.put(names2[6],"");
        }else{
            map.put(names2[6],info.getEdu_bg());
        }
        if(TextUtils.isEmpty(info.getCollege())){
            map.put(names2[7],"");
        }else{
            map.put(names2[7],info.getCollege());
        }
        if(TextUtils.isEmpty(info.getMajor())){
            map.put(names2[8],"");
        }else{
            map.put(names2[8],info.getMajor());
        }
        // An empty list prints as "[]", not as an empty string, so it goes to the join branch,
        // which yields "" anyway.
        if(info.getSpeciality()==null||(TextUtils.isEmpty(info.getSpeciality().toString()))){
            map.put(names2[9],"");
        }else{
            List<String> specility = info.getSpeciality();
            String result = "";
            // Joins the entries with commas and no trailing comma, e.g. ["a","b","c"] gives
            // "a,b,c".
            for (int i = 0;i < specility.size();i++){
                if (i == specility.size() - 1){
                    result += specility.get(i);
                }else {
                    result += specility.get(i) + ",";
                }
            }
            map.put(names2[9],result);
        }
        if(TextUtils.isEmpty(info.getGuide_card())){
            map.put(names2[10],"");
        }else{
            map.put(names2[10],info.getGuide_card());
        }
        // The qualification issue date and place are always blank, whatever info holds.
        map.put(names2[11],"");
        map.put(names2[12],"");
        if(TextUtils.isEmpty(info.getIssued_date())){
            map.put(names2[13],"");
        }else{
            map.put(names2[13],info.getIssued_date());
        }
        if(TextUtils.isEmpty(info.getArea_name())){
            map.put(names2[14],"");
        }else{
            map.put(names2[14],info.getArea_name());
        }
        if(TextUtils.isEmpty(info.getAuthority())){
            map.put(names2[15],"");
        }else{
            map.put(names2[15],info.getAuthority());
        }
        if(TextUtils.isEmpty(info.getComp_name())){
            map.put(names2[16],"");
        }else{
            map.put(names2[16],info.getComp_name());
        }
        // The contract date must be non-null, because equals is called on it directly.
        String str = info.getComp_contract();
        // "9999-01-01" marks an open-ended contract: the term shows as long-term and the end date
        // as valid long-term instead of the raw date.
        if (str.equals("9999-01-01")){
            map.put(names2[17],"长期");
            map.put(names2[18],"长期有效");
        }else{
            map.put(names2[17],"短期合同");
            map.put(names2[18],str);
        }

        if(info.isLeader_card()){
            map.put(names2[19],"是");
        }else{
            map.put(names2[19],"否");
        }
        // Only the value 1 counts as yes; any other number shows no.
        if (info.getHm_card() == 1){
            map.put(names2[20],"是");
        }else{
            map.put(names2[20],"否");
        }
        // The language list must be non-null, since size() is called on it before any check.
        lang_level_list = info.getLang_level_list();
        if (lang_level_list.size()>0){
            for (int i = 0;i < lang_level_list.size();i++){
                // Stops after seven entries, i.e. 28 values, the number of labels in
                // namesLangLevel; the return ends the whole method.
                if (i>=7){
                    return;
                }
                LangLevelListBean langLevelListBean = lang_level_list.get(i);
                String Languages = langLevelListBean.getLanguages();
                String level =  langLevelListBean.getLevel();
                String level_card_id =  langLevelListBean.getLevel_card_id();
                String qualification =  langLevelListBean.getQualification();
                // Each key is the map size just before the put, so the first entry gets keys "0"
                // to "3" and the second gets "4" to "7". A null value still adds its key, which
                // keeps the count in step.
                mapLangLevel.put(String.valueOf(mapLangLevel.size()),Languages);
                mapLangLevel.put(String.valueOf(mapLangLevel.size()),level);
                mapLangLevel.put(String.valueOf(mapLangLevel.size()),level_card_id);
                mapLangLevel.put(String.valueOf(mapLangLevel.size()),qualification);
                Log.i("InfoAdapter",mapLangLevel.toString());
            }
        }
        Log.i("InfoAdapter",mapLangLevel.toString());
    }

    /**
     * Same as fillValuesWithContract, but uses the 19-entry names table, which has no contract rows.
     */
    private void fillValues(MeInfo info){
        if(TextUtils.isEmpty(info.getUser_name())){
            map.put(names[0],"");
        }else{
            map.put(names[0],info.getUser_name());
        }
        if(TextUtils.isEmpty(info.getSex())){
            map.put(names[1],"");
        }else{
            map.put(names[1],info.getSex());
        }
        if(TextUtils.isEmpty(info.getBirthday())){
            map.put(names[2],"");
        }else{
            map.put(names[2],info.getBirthday());
        }
        if(TextUtils.isEmpty(info.getPhone_num())){
            map.put(names[3],"");
        }else{
            map.put(names[3],info.getPhone_num());
        }
        if(TextUtils.isEmpty(info.getId_card())){
            map.put(names[4],"");
        }else{
            map.put(names[4],info.getId_card());
        }
        if(TextUtils.isEmpty(info.getNationality())){
            map.put(names[5],"");
        }else{
            map.put(names[5],info.getNationality());
        }
        if(TextUtils.isEmpty(info.getEdu_bg())){
            map.put(names[6],"");
        }else{
            map.put(names[6],info.getEdu_bg());
        }
        if(TextUtils.isEmpty(info.getCollege())){
            map.put(names[7],"");
        }else{
            map.put(names[7],info.getCollege());
        }
        if(TextUtils.isEmpty(info.getMajor())){
            map.put(names[8],"");
        }else{
            map.put(names[8],info.getMajor());
        }
        if(info.getSpeciality()==null||(TextUtils.isEmpty(info.getSpeciality().toString()))){
            map.put(names[9],"");
        }else{
            List<String> specility = info.getSpeciality();
            String result = "";
            for (int i = 0;i < specility.size();i++){
                if (i == specility.size() - 1){
                    result += specility.get(i);
                }else {
                    result += specility.get(i) + ",";
                }
            }
            map.put(names[9],result);
        }
        if(TextUtils.isEmpty(info.getGuide_card())){
            map.put(names[10],"");
        }else{
            map.put(names[10],info.getGuide_card());
        }
        map.put(names[11],"");
        map.put(names[12],"");
        if(TextUtils.isEmpty(info.getIssued_date())){
            map.put(names[13],"");
        }else{
            map.put(names[13],info.getIssued_date());
        }
        if(TextUtils.isEmpty(info.getArea_name())){
            map.put(names[14],"");
        }else{
            map.put(names[14],info.getArea_name());
        }
        if(TextUtils.isEmpty(info.getAuthority())){
            map.put(names[15],"");
        }else{
            map.put(names[15],info.getAuthority());
        }
        if(TextUtils.isEmpty(info.getComp_name())){
            map.put(names[16],"");
        }else{
            map.put(names[16],info.getComp_name());
        }

        if(info.isLeader_card()){
            map.put(names[17],"是");
        }else{
            map.put(names[17],"否");
        }
        if (info.getHm_card() == 1){
            map.put(names[18],"是");
        }else{
            map.put(names[18],"否");
        }
        lang_level_list = info.getLang_level_list();
        if (lang_level_list.size()>0){
            for (int i = 0;i < lang_level_list.size();i++){
                if (i>=7){
                    return;
                }
                LangLevelListBean langLevelListBean = lang_level_list.get(i);
                String Languages = langLevelListBean.getLanguages();
                String level =  langLevelListBean.getLevel();
                String level_card_id =  langLevelListBean.getLevel_card_id();
                String qualification =  langLevelListBean.getQualification();
                mapLangLevel.put(String.valueOf(mapLangLevel.size()),Languages);
                mapLangLevel.put(String.valueOf(mapLangLevel.size()),level);
                mapLangLevel.put(String.valueOf(mapLangLevel.size()),level_card_id);
                mapLangLevel.put(String.valueOf(mapLangLevel.size()),qualification);
                Log.i("InfoAdapter",mapLangLevel.toString());
            }
        }
        Log.i("InfoAdapter",mapLangLevel.toString());
    }

    /**
     * Row count is the label table length plus one row per language value, e.g. comp_type 0 with
     * two languages gives 21 + 8 = 29.
     */
    @Override
    public int getCount() {
        if (info == null) {
            return 0;
        }
        if (info.getComp_type()==0){
            int count = 0;
            if (info != null) {
                count = names2.length+mapLangLevel.size();
            }
            return count;
        }else{
            int count = 0;
            if (info != null) {
                count = names.length+mapLangLevel.size();
            }
            return count;
        }
    }

    /**
     * Returns the position itself, not the label or value.
     */
    @Override
    public Object getItem(int i) {
        return i;
    }

    /**
     * Every row reports id 0.
     */
    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        InfoHolder holder;
        // A new row is inflated and its views cached in a holder only when there is no recycled
        // view; a recycled view reuses the holder from its tag.
        if (view == null) {
            holder = new InfoHolder();
            if (softReference != null) {
                Context context = softReference.get();
                if (context != null) {
                    view = LayoutInflater.from(context).inflate(R.layout.info_layout, null);
                    holder.name = view.findViewById(R.id.info_name);
                    holder.value = view.findViewById(R.id.info_value);
                    holder.line = view.findViewById(R.id.line);
                    view.setTag(holder);
                }
            }
        } else {
            holder = (InfoHolder) view.getTag();
        }
        // The table is chosen from comp_type here, the same test getCount uses, so the row count
        // and the row mapping always agree.
        if (info.getComp_type()==0){
            showRowWithContract(i,holder);
        }else{
            showRow(i,holder);
        }
        //展示分割线
        if (i==9 || i== (getCount()-6) ){
            // With comp_type 0 and no languages, getCount() is 21, so the second divider is at row
            // 15; with two languages it is at row 23.
            holder.line.setVisibility(View.VISIBLE);
        }else {
            holder.line.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * Maps a row index to a label and value in three bands, first labels, language rows, then
     * remaining labels.
     */
    private void showRowWithContract(int i, InfoHolder holder){
        if (mapLangLevel.size()>0){
            int Langlength = mapLangLevel.size();
            // Rows 0 to 10 read names2 directly, because no language row has been inserted before
            // them.
            if(i<11){
                holder.name.setText(names2[i]);
                holder.value.setText(map.get(names2[i]));
            }else if(i>=11&&i<Langlength+11){
                holder.name.setText(namesLangLevel[i-11]);
                // The row offset i − 11 is the same as the key string written in fillValuesWithContract.
                holder.value.setText(mapLangLevel.get(String.valueOf(i-11)));
            }else{
                // Rows after the language band shift back by the band size, e.g. with 8 language
                // values row 19 shows names2[11] and row 28 shows names2[20].
                holder.name.setText(names2[i-Langlength]);
                holder.value.setText(map.get(names2[i-Langlength]));
            }
        }else{
            // Without languages, the row index is the label index, from 0 to 20.
            holder.name.setText(names2[i]);
            holder.value.setText(map.get(names2[i]));
        }
    }

    /**
     * Same mapping as showRowWithContract, but over the names table.
     */
    private void showRow(int i, InfoHolder holder){
        // E.g. with 4 language values, rows 11 to 14 are language rows and row 15 shows names[11].
        if (mapLangLevel.size()>0){
            int Langlength = mapLangLevel.size();
            if(i<11){
                holder.name.setText(names[i]);
                holder.value.setText(map.get(names[i]));
            }else if(i>=11&&i<Langlength+11){
                holder.name.setText(namesLangLevel[i-11]);
                holder.value.setText(mapLangLevel.get(String.valueOf(i-11)));
            }else{
                holder.name.setText(names[i-Langlength]);
                holder.value.setText(map.get(names[i-Langlength]));
            }
        }else{
            holder.name.setText(names[i]);
            holder.value.setText(map.get(names[i]));
        }
    }

    /**
     * Caches a row's label, value and divider views so that recycled rows skip findViewById.
     */
    private class InfoHolder {
        TextView name, value;
        View line ;
    }
}
