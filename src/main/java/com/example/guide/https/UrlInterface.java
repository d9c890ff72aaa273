/*
 * Builds the address of every server call once, when the class is first used. HOST is read from
 * the system property, API appends the /api/ prefix, and each endpoint constant appends its own
 * path to API. None of these fields is a compile-time constant, so callers read them at run time
 * instead of having them inlined, and changing guide.host after the class has loaded has no
 * effect. getHostWebUrl hands out the bare host for web pages, which live outside /api/.
 */
package com.example.guide.https;

/**
 * Server addresses. Every constant is a full URL (ErrorCash compares them with the request URL),
 * made from one host: the system property guide.host, by default a server on this machine.
 * Paths are /api/ and the constant's name in lower case.
 */
public class UrlInterface {
    private static final String HOST = System.getProperty("guide.host", "http://127.0.0.1:8080");
    /**
     * Static fields are set in text order, so HOST must stay declared above this line and API
     * above every endpoint. Moved below, they would still be null when read, and every URL would
     * start with "null".
     */
    private static final String API = HOST + "/api/";

    public static final String ADDTRIP = API + "addtrip";
    public static final String BADCOMMON = API + "badcommon";
    public static final String BANNER = API + "banner";
    public static final String CALENDAR = API + "calendar";
    public static final String CALENDARCANCEL = API + "calendarcancel";
    public static final String CALENDARCREATE = API + "calendarcreate";
    public static final String CANCELAPPLY = API + "cancelapply";
    public static final String CHANGE_AGENCY_LANGUAGE_LEVEL = API + "change_agency_language_level";
    public static final String CHANGE_AGENCY_SUBMIT = API + "change_agency_submit";
    /**
     * This field and the one below keep lower-case name endings. Only the path string matters to
     * requests, so renaming a field alone changes no URL.
     */
    public static final String CHANGE_AGENCY_incomplete = API + "change_agency_incomplete";
    public static final String CHANGE_AGENCY_recall = API + "change_agency_recall";
    public static final String CHANGE_INFO = API + "change_info";
    public static final String CHANGE_INFO_CANCEL = API + "change_info_cancel";
    public static final String CHANGE_INFO_SHOW = API + "change_info_show";
    public static final String CHANGE_PWD_GET_CODE = API + "change_pwd_get_code";
    public static final String CHANGE_SHOW_LANGUAGE = API + "change_show_language";
    public static final String COLLEGELIST = API + "collegelist";
    public static final String COMMENTTAGS = API + "commenttags";
    public static final String COMPLIST = API + "complist";
    public static final String DOCUMENT = API + "document";
    public static final String EDUBGLIST = API + "edubglist";
    public static final String ETHNICITYLIST = API + "ethnicitylist";
    public static final String GETCATEGORY = API + "getcategory";
    public static final String GETNEWS = API + "getnews";
    public static final String GET_AREA = API + "get_area";
    public static final String GET_CREDEENTIALS = API + "get_credeentials";
    public static final String GOVLIST = API + "govlist";
    public static final String GUIDECARTVER = API + "guidecartver";
    public static final String GUIDECERTINPUTINFO = API + "guidecertinputinfo";
    public static final String GUIDECERTSTATUS = API + "guidecertstatus";
    public static final String GUIDEHISTORY = API + "guidehistory";
    public static final String GUIDEINFOVERIFY = API + "guideinfoverify";
    public static final String GUIDESUBMIT = API + "guidesubmit";
    public static final String INPUT_BLOCKED = API + "input_blocked";
    public static final String INPUT_CANCEL = API + "input_cancel";
    public static final String INPUT_DATA_F = API + "input_data_f";
    public static final String INPUT_DATA_S = API + "input_data_s";
    public static final String INPUT_RECALL = API + "input_recall";
    public static final String LANGUAGE_LIST = API + "language_list";
    public static final String LATEST_ROUTE = API + "latest_route";
    public static final String MYINFO = API + "myinfo";
    public static final String NEWSNOTICE = API + "newsnotice";
    public static final String NEW_WEATHER = API + "new_weather";
    public static final String PAGECONFIG = API + "pageconfig";
    public static final String PRACTICE_DETAIL = API + "practice_detail";
    public static final String PRACTICE_RECORD = API + "practice_record";
    public static final String REGISTERGETCODE = API + "registergetcode";
    public static final String REGISTERGUIDE = API + "registerguide";
    public static final String REWARDS_PUNISHMENTS = API + "rewards_punishments";
    public static final String ROUTE = API + "route";
    public static final String SAOSAO = API + "saosao";
    public static final String SAVEINFO = API + "saveinfo";
    public static final String SEND = API + "send";
    public static final String SEQUENCE = API + "sequence";
    public static final String SPECIALITYLIST = API + "specialitylist";
    public static final String SUBMENTTOURISTCOMMENT = API + "submenttouristcomment";
    public static final String SUBMIT_CODE = API + "submit_code";
    public static final String SUBMIT_PWD = API + "submit_pwd";
    public static final String UPDATED_NOTICE = API + "updated_notice";
    public static final String UPDATETRIP = API + "updatetrip";
    public static final String UPDATE_APP = API + "update_app";
    public static final String UPDATE_CONTRACT = API + "update_contract";
    public static final String UPDATE_CONTRACT_PINYIN = API + "update_contract_pinyin";
    public static final String UPDATE_CREDEENTIALS = API + "update_credeentials";
    public static final String UPDATE_EDUCATION = API + "update_education";
    public static final String UPDATE_LANGUAGE_GET = API + "update_language_get";
    public static final String UPDATE_LANGUAGE_POST = API + "update_language_post";
    public static final String UPDATE_PWD_BY_CODE = API + "update_pwd_by_code";
    public static final String UPLOADFILE = API + "uploadfile";
    public static final String UPLOADLOCATION = API + "uploadlocation";
    public static final String VERIFICATIONCODE = API + "verificationcode";

    /**
     * Host of the web pages the app opens (/m/privacy.html, /m/cert.html).
     */
    public static String getHostWebUrl() {
        return HOST;
    }
}
