/*
 * Stores and reads a user's pending change data in the app-wide MyApplication.aCache: language and
 * level lists, ID card, ID photo, organization name and id, education and notes. Each key is the
 * current user's phone followed by a fixed suffix, so different users' values stay apart. Beans
 * and lists go through Gson to JSON text, while plain strings are stored as they are. The list and
 * string getters never return null: an empty or missing entry gives an empty list or an empty
 * string, and the ID card and education getters give a newly built bean.
 */
package com.example.guide.util;

import android.text.TextUtils;

import com.example.guide.MyApplication;
import com.example.guide.model.entity.ChangeCardInfoBean;
import com.example.guide.model.entity.ChangeEduBean;
import com.example.guide.model.entity.ChangeLanguageBean;
import com.example.guide.model.entity.ChangeLevelBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class CYChangeInfoUtils {


    /**
     * For example, if UserUtils.getUserPhone() returns "P", the language key is "PLanguageDatas".
     * A user logged in with a different phone reads a different set of entries.
     */
    private static String getSaveKey(String content){
        return UserUtils.getUserPhone()+content;
    }


    /**
     * 清除变更信息缓存
     */
    public static void cleanChangeAll(){
        MyApplication.aCache.put(getSaveKey("LanguageDatas"),"");
        MyApplication.aCache.put(getSaveKey("LevelDatas"),"");
        MyApplication.aCache.put(getSaveKey("IdCard"),"");
        MyApplication.aCache.put(getSaveKey("IdPhoto"),"");
        MyApplication.aCache.put(getSaveKey("Edu"),"");
        MyApplication.aCache.put(getSaveKey("Notes"),"");
    }


    /**
     * 存储语言信息
     */
    public static void saveLanguageDatas( ArrayList<ChangeLanguageBean> languageDatas){
        // A null or empty list first writes a blank, but execution continues to the Gson step
        // below.
        if (languageDatas==null||languageDatas.size()<=0){
            MyApplication.aCache.put(getSaveKey("LanguageDatas"),"");
        }

        // Gson writes an empty list as "[]" and null as "null". Both are non-empty text, so the
        // check below passes and the blank written above is overwritten.
        String listJson=new Gson().toJson(languageDatas);
        if (!TextUtils.isEmpty(listJson)){
            MyApplication.aCache.put(getSaveKey("LanguageDatas"),listJson);
        }
    }

    /**
     * 获取语言信息
     */
    public static ArrayList<ChangeLanguageBean> getLanguageDatas(){
        ArrayList<ChangeLanguageBean> languageDatas = new ArrayList<>();
        String listJson= MyApplication.aCache.getAsString(getSaveKey("LanguageDatas"));
        if (!TextUtils.isEmpty(listJson)){
            // The anonymous TypeToken keeps the element type, so Gson builds ChangeLanguageBean
            // objects instead of generic maps.
            languageDatas = new Gson().fromJson(listJson,new TypeToken<List<ChangeLanguageBean>>(){}.getType());
        }
        // fromJson returns null for the stored text "null", and this step turns that into an empty
        // list.
        if (languageDatas == null) {
            languageDatas=new ArrayList<ChangeLanguageBean>();
        }
        return languageDatas ;
    }

    /**
     * 存储等级信息
     */
    public static void saveLevelDatas( ArrayList<ChangeLevelBean> levelDatas){
        if (levelDatas==null||levelDatas.size()<=0){
            MyApplication.aCache.put(getSaveKey("LevelDatas"),"");
        }

        String listJson=new Gson().toJson(levelDatas);
        if (!TextUtils.isEmpty(listJson)){
            MyApplication.aCache.put(getSaveKey("LevelDatas"),listJson);
        }
    }

    /**
     * 获取等级信息
     */
    public static ArrayList<ChangeLevelBean> getLevelDatas(){
        ArrayList<ChangeLevelBean> levelDatas = new ArrayList<>();
        String listJson= MyApplication.aCache.getAsString(getSaveKey("LevelDatas"));
        if (!TextUtils.isEmpty(listJson)){
            levelDatas = new Gson().fromJson(listJson,new TypeToken<List<ChangeLevelBean>>(){}.getType());
        }
        if (levelDatas == null) {
            levelDatas=new ArrayList<ChangeLevelBean>();
        }
        return levelDatas ;
    }



    /**
     * 存储证件信息
     */
    public static void   saveIdCardDatas(ChangeCardInfoBean idCardData){
        // Unlike the list savers, a null bean returns right after blanking, so no "null" JSON is
        // stored.
        if (idCardData==null){
            MyApplication.aCache.put(getSaveKey("IdCard"),"");
            return;
        }

        String jsonObject=new Gson().toJson(idCardData);
        if (!TextUtils.isEmpty(jsonObject)){
            MyApplication.aCache.put(getSaveKey("IdCard"),jsonObject);
        }
    }

    /**
     * 获取证件信息
     */
    public static ChangeCardInfoBean getIdCardDatas(){
        ChangeCardInfoBean idCardData = new ChangeCardInfoBean();
        String jsonObject= MyApplication.aCache.getAsString(getSaveKey("IdCard"));
        if (!TextUtils.isEmpty(jsonObject)){
            // The default bean built above is returned only when the entry is empty or missing.
            idCardData = new Gson().fromJson(jsonObject,new TypeToken<ChangeCardInfoBean>(){}.getType());
        }
        return idCardData ;
    }

    /**
     * 存储证件照片信息
     */
    public static void   saveIdPhotoDatas(String idPhotoData){
        if (idPhotoData==null){
            MyApplication.aCache.put(getSaveKey("IdPhoto"),"");
            return;
        }

        // An empty string skips both branches, so an earlier photo value stays in the cache. Only
        // null clears it.
        if (!TextUtils.isEmpty(idPhotoData)){
            MyApplication.aCache.put(getSaveKey("IdPhoto"),idPhotoData);
        }
    }

    /**
     * 获取证件照片
     */
    public static String getIdPhotoDatas(){
        // Both branches below reassign this, so the caller gets either the cached text or "".
        String idPhotoData = new String();
        String jsonObject= MyApplication.aCache.getAsString(getSaveKey("IdPhoto"));
        if (!TextUtils.isEmpty(jsonObject)){
           idPhotoData =jsonObject;
        }else{
            idPhotoData="";
        }
        return idPhotoData ;
    }

    /**
     * 存储所属机构名称
     */
    public static void   saveOrganDatas(String organData){
        if (organData==null){
            // The organization name and id follow the same rules as the photo: null clears the
            // entry, and an empty string leaves the old value.
            MyApplication.aCache.put(getSaveKey("OrganName"),"");
            return;
        }

        if (!TextUtils.isEmpty(organData)){
            MyApplication.aCache.put(getSaveKey("OrganName"),organData);
        }
    }

    /**
     * 获取所属机构
     */
    public static String getOrganDatas(){
        String organData = new String();
        String jsonObject= MyApplication.aCache.getAsString(getSaveKey("OrganName"));
        if (!TextUtils.isEmpty(jsonObject)){
            organData =jsonObject;
        }else{
            organData="";
        }
        return organData ;
    }


    /**
     * 存储所属机构id
     */
    public static void   saveOrganIdDatas(String organId){
        if (organId==null){
            MyApplication.aCache.put(getSaveKey("OrganId"),"");
            return;
        }

        if (!TextUtils.isEmpty(organId)){
            MyApplication.aCache.put(getSaveKey("OrganId"),organId);
        }
    }

    /**
     * 获取所属机构id
     */
    public static String getOrganIdDatas(){
        String organId = new String();
        String jsonObject= MyApplication.aCache.getAsString(getSaveKey("OrganId"));
        if (!TextUtils.isEmpty(jsonObject)){
            organId =jsonObject;
        }else{
            organId="";
        }
        return organId ;
    }


    /**
     * 存储学历信息
     */
    public static void   saveEduDatas(ChangeEduBean eduData){
        // Null clears the stored education and returns early, so no JSON is written.
        if (eduData==null){
            MyApplication.aCache.put(getSaveKey("Edu"),"");
            return;
        }

        String jsonObject=new Gson().toJson(eduData);
        if (!TextUtils.isEmpty(jsonObject)){
            MyApplication.aCache.put(getSaveKey("Edu"),jsonObject);
        }
    }

    /**
     * 获取学历信息
     */
    public static ChangeEduBean getEduDatas(){
        // A new bean is returned when nothing is stored, so callers need no null check in that
        // case.
        ChangeEduBean eduData = new ChangeEduBean();
        String jsonEdu= MyApplication.aCache.getAsString(getSaveKey("Edu"));
        if (!TextUtils.isEmpty(jsonEdu)){
            eduData = new Gson().fromJson(jsonEdu,new TypeToken<ChangeEduBean>(){}.getType());
        }
        return eduData ;
    }


    /**
     * 存储备注信息
     */
    public static void   saveNotesDatas(String notesData){
        if (notesData==null){
            MyApplication.aCache.put(getSaveKey("Notes"),"");
            return;
        }

        // Empty notes are not written, so clearing notes takes either null here or cleanChangeAll.
        if (!TextUtils.isEmpty(notesData)){
            MyApplication.aCache.put(getSaveKey("Notes"),notesData);
        }
    }

    /**
     * 获取备注
     */
    public static String getNotesDatas(){
        String notesData = new String();
        String jsonNotes= MyApplication.aCache.getAsString(getSaveKey("Notes"));
        if (!TextUtils.isEmpty(jsonNotes)){
            notesData =jsonNotes;
        }else{
            notesData="";
        }
        return notesData ;
    }

}
