/*
 * Implements UserInter by turning each guide-app request into one network call through the static
 * Http helper: a GET, a POST with a Gson JSON body, a key/value map, a hand-built org.json body or
 * no body, a multipart-style upload, or a file download. Nearly every method follows the same
 * path. It creates an anonymous CallBackAbst typed to the reply class and gives it the caller's
 * listener and a request code, or 0. It then starts the call. The overridden doResponse later
 * hands either the whole reply or only its res_data to one method on that listener. Results come
 * back through listeners rather than return values; downloadFile is the one exception. The login
 * methods store the session through UserUtils before they notify their listener.
 */
package com.example.guide.https.impl;

import android.net.Uri;

import com.example.guide.dispatch.CallBackAbst;
import com.example.guide.dispatch.ShowHandle;
import com.example.guide.https.Http;
import com.example.guide.https.UrlInterface;
import com.example.guide.https.inter.UserInter;
import com.example.guide.model.entity.AddTripResult;
import com.example.guide.model.entity.AreaBean;
import com.example.guide.model.entity.AreaResult;
import com.example.guide.model.entity.AttachmentsUpdateBean;
import com.example.guide.model.entity.BannerResult;
import com.example.guide.model.entity.BaseBean;
import com.example.guide.model.entity.CalendarData;
import com.example.guide.model.entity.CalendarResult;
import com.example.guide.model.entity.Category;
import com.example.guide.model.entity.CategoryResult;
import com.example.guide.model.entity.ChangeAgencyIncompleteShowBean;
import com.example.guide.model.entity.ChangeAgencyRecallBean;
import com.example.guide.model.entity.ChangeAgencySubmitBean;
import com.example.guide.model.entity.ChangeAgencySubmitRespondBean;
import com.example.guide.model.entity.ChangeInfoCancelBean;
import com.example.guide.model.entity.ChangeInfoResponseBean;
import com.example.guide.model.entity.ChangeInfoShowBean;
import com.example.guide.model.entity.ChangeInfoUpBean;
import com.example.guide.model.entity.CommentBean;
import com.example.guide.model.entity.CommentResult;
import com.example.guide.model.entity.EducationItem;
import com.example.guide.model.entity.EducationResult;
import com.example.guide.model.entity.EventUpdateBean;
import com.example.guide.model.entity.GovListItem;
import com.example.guide.model.entity.GovListResult;
import com.example.guide.model.entity.GuideDetail;
import com.example.guide.model.entity.GuideDetailResult;
import com.example.guide.model.entity.GuideHistoryBean;
import com.example.guide.model.entity.GuideHistoryItem;
import com.example.guide.model.entity.GuideInfoVerBean;
import com.example.guide.model.entity.GuideInfoVerResult;
import com.example.guide.model.entity.GuideStadusBean;
import com.example.guide.model.entity.GuideStadusResult;
import com.example.guide.model.entity.GuideSubInfoBean;
import com.example.guide.model.entity.GuideSubInfoNoTaskBean;
import com.example.guide.model.entity.GuideSubInfoResult;
import com.example.guide.model.entity.InfoResult;
import com.example.guide.model.entity.InputBean;
import com.example.guide.model.entity.InputBlockedResult;
import com.example.guide.model.entity.InputGuideInfoBaseBean;
import com.example.guide.model.entity.LanguageAttachmentsUpdateBean;
import com.example.guide.model.entity.LanguageLevelBaseBean;
import com.example.guide.model.entity.LanguageListBean;
import com.example.guide.model.entity.LocationEntity;
import com.example.guide.model.entity.LoginResult;
import com.example.guide.model.entity.MeInfo;
import com.example.guide.model.entity.NationResult;
import com.example.guide.model.entity.NewsNoticeData;
import com.example.guide.model.entity.NewsNoticeResult;
import com.example.guide.model.entity.NotificationBean;
import com.example.guide.model.entity.PageConfig;
import com.example.guide.model.entity.RecordData;
import com.example.guide.model.entity.RecordResult;
import com.example.guide.model.entity.RegistrationBean;
import com.example.guide.model.entity.RegistrationResult;
import com.example.guide.model.entity.RewardsAndPunishment;
import com.example.guide.model.entity.Route;
import com.example.guide.model.entity.RouteResult;
import com.example.guide.model.entity.SearchResult;
import com.example.guide.model.entity.SendMessage;
import com.example.guide.model.entity.SendMessageResult;
import com.example.guide.model.entity.Sequence;
import com.example.guide.model.entity.SessionResult;
import com.example.guide.model.entity.ShowLanguageBean;
import com.example.guide.model.entity.SpecialityResult;
import com.example.guide.model.entity.TouristTagsData;
import com.example.guide.model.entity.TouristTagsResult;
import com.example.guide.model.entity.Trip;
import com.example.guide.model.entity.UniversityItem;
import com.example.guide.model.entity.UniversityResult;
import com.example.guide.model.entity.UpdateCardInfoBean;
import com.example.guide.model.entity.UpdateCardInfoResult;
import com.example.guide.model.entity.UpdateInfo;
import com.example.guide.model.entity.UpdateLanguageGetBean;
import com.example.guide.model.entity.UpdatePinYinBean;
import com.example.guide.model.entity.UpdateResult;
import com.example.guide.model.entity.UploadBean;
import com.example.guide.model.entity.UploadData;
import com.example.guide.model.entity.WeatherMap;
import com.example.guide.model.entity.WeatherNewInfo;
import com.example.guide.model.entity.WeatherResult;
import com.example.guide.model.showInter.AddTripInter;
import com.example.guide.model.showInter.AreaInter;
import com.example.guide.model.showInter.BannerInter;
import com.example.guide.model.showInter.CalendarInter;
import com.example.guide.model.showInter.CancelApplyInter;
import com.example.guide.model.showInter.CardFragInter;
import com.example.guide.model.showInter.ChangeAgencyIncompleteInter;
import com.example.guide.model.showInter.ChangeAgencyLanguageLevelInter;
import com.example.guide.model.showInter.ChangeAgencyRecallInter;
import com.example.guide.model.showInter.ChangeAgencySubmitInter;
import com.example.guide.model.showInter.ChangeInfoCancelInter;
import com.example.guide.model.showInter.ChangeInfoInter;
import com.example.guide.model.showInter.ChangeInfoShowInter;
import com.example.guide.model.showInter.ChangePwdInter;
import com.example.guide.model.showInter.ChangeSequenceInter;
import com.example.guide.model.showInter.CodeChangePwdInter;
import com.example.guide.model.showInter.CodeLoginInter;
import com.example.guide.model.showInter.CommentInter;
import com.example.guide.model.showInter.EducationInter;
import com.example.guide.model.showInter.GetCardInfoInter;
import com.example.guide.model.showInter.GetNewsInter;
import com.example.guide.model.showInter.GetRewardPunishmentsInter;
import com.example.guide.model.showInter.GovListInter;
import com.example.guide.model.showInter.GuideCardSdatusInter;
import com.example.guide.model.showInter.GuideCardVerInter;
import com.example.guide.model.showInter.GuideHitoryInter;
import com.example.guide.model.showInter.GuideInfoVerInter;
import com.example.guide.model.showInter.GuideSubmitInfoInter;
import com.example.guide.model.showInter.InputBlockedInter;
import com.example.guide.model.showInter.InputCallInter;
import com.example.guide.model.showInter.InputGuideInfoInter;
import com.example.guide.model.showInter.InputRecallInter;
import com.example.guide.model.showInter.LanguageListInter;
import com.example.guide.model.showInter.LatestRouteInter;
import com.example.guide.model.showInter.MeInfoInter;
import com.example.guide.model.showInter.MessageInter;
import com.example.guide.model.showInter.NationInter;
import com.example.guide.model.showInter.NewsNoticeInter;
import com.example.guide.model.showInter.PracticeInter;
import com.example.guide.model.showInter.PracticeRecordInter;
import com.example.guide.model.showInter.PwdLoginInter;
import com.example.guide.model.showInter.RegisterGetcodeInter;
import com.example.guide.model.showInter.RegisterGuideCardInter;
import com.example.guide.model.showInter.RegistrationInter;
import com.example.guide.model.showInter.SaosaoInter;
import com.example.guide.model.showInter.SaveGuideInfoInter;
import com.example.guide.model.showInter.ShowLanguageInter;
import com.example.guide.model.showInter.SpecialityInter;
import com.example.guide.model.showInter.TouristCommentInter;
import com.example.guide.model.showInter.UniversityInter;
import com.example.guide.model.showInter.UpdateCardInter;
import com.example.guide.model.showInter.UpdateContractInter;
import com.example.guide.model.showInter.UpdateEDUInter;
import com.example.guide.model.showInter.UpdateLanguageGetInter;
import com.example.guide.model.showInter.UpdateLanguageInter;
import com.example.guide.model.showInter.UpdatePinYinInter;
import com.example.guide.model.showInter.UploadInter;
import com.example.guide.model.showInter.WeatherInter;
import com.example.guide.model.showInter.WechatIdInter;
import com.example.guide.model.showInter.submitGuideInfoInter;
import com.example.guide.model.view.CYProgressBar;
import com.example.guide.util.UserUtils;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserImpl implements UserInter {

    private ShowHandle handle = new ShowHandle();

    /**
     * Serializes the NotificationBean with Gson and posts it to GETNEWS. The whole BaseBean reply
     * goes to inter.getNews together with the unchanged requestCode. The same requestCode is also
     * given to the CallBackAbst constructor, so the listener and the callback object both carry
     * the value the caller chose.
     */
    @Override
    public void getNews(final GetNewsInter inter, NotificationBean bean, final int requestCode) {

        // The type argument tells CallBackAbst which class the reply is parsed into. doResponse is
        // the only method overridden here, and it forwards the reply without checking its error
        // code itself.
        CallBackAbst<BaseBean> callBackAbst = new CallBackAbst<BaseBean>(inter, requestCode) {
            @Override
            public void doResponse(final BaseBean result) {
                inter.getNews(result, requestCode);
            }
        };
        // A fresh Gson instance is created for every call. Gson writes a null bean as the literal
        // text null, and that text would become the request body.
        Http.post(UrlInterface.GETNEWS, new Gson().toJson(bean), callBackAbst);
    }

    /**
     * Uses the two-argument Http.post overload, which sends no body at all. The parsed
     * RewardsAndPunishment reply is passed on whole, with requestCode.
     */
    @Override
    public void getRewardPunishments(final GetRewardPunishmentsInter inter, final int requestCode) {

        CallBackAbst<RewardsAndPunishment> callBackAbst = new CallBackAbst<RewardsAndPunishment>(inter,requestCode) {
            @Override
            public void doResponse(final RewardsAndPunishment result) {
                inter.getRewardPunishments(result,requestCode);
            }
        };
        Http.post(UrlInterface.REWARDS_PUNISHMENTS, callBackAbst);
    }

    /**
     * Same shape as getNews: the LanguageAttachmentsUpdateBean becomes the JSON body for
     * UPDATE_LANGUAGE_POST, and only the BaseBean status reply reaches inter.updateLanguage.
     */
    @Override
    public void updateLanguage(final UpdateLanguageInter inter, LanguageAttachmentsUpdateBean bean, final int requestCode) {

        CallBackAbst<BaseBean> callBackAbst = new CallBackAbst<BaseBean>(inter, requestCode) {
            @Override
            public void doResponse(final BaseBean result) {
                inter.updateLanguage(result,requestCode);
            }
        };
        Http.post(UrlInterface.UPDATE_LANGUAGE_POST, new Gson().toJson(bean), callBackAbst);
    }

    @Override
    public void updateLanguageGet(final UpdateLanguageGetInter inter, final int requestCode) {

        // The reply is forwarded through the listener method updateLanguageGet, together
        // with requestCode.
        CallBackAbst<UpdateLanguageGetBean> callBackAbst = new CallBackAbst<UpdateLanguageGetBean>(inter,requestCode) {
            @Override
            public void doResponse(final UpdateLanguageGetBean result) {
                inter.updateLanguageGet(result,requestCode);
            }
        };
        Http.get(UrlInterface.UPDATE_LANGUAGE_GET, callBackAbst);

    }


    /**
     * The bean goes to CHANGE_AGENCY_SUBMIT as JSON. The listener receives a
     * ChangeAgencySubmitRespondBean, a reply class of its own rather than the plain BaseBean that
     * the recall call returns.
     */
    @Override
    public void changeAgencySubmit(final ChangeAgencySubmitInter inter, ChangeAgencySubmitBean bean, final int requestCode) {

        CallBackAbst<ChangeAgencySubmitRespondBean> callBackAbst = new CallBackAbst<ChangeAgencySubmitRespondBean>(inter, requestCode) {
            @Override
            public void doResponse(final ChangeAgencySubmitRespondBean result) {
                inter.changeAgencySubmit(result,requestCode);
            }
        };
        Http.post(UrlInterface.CHANGE_AGENCY_SUBMIT, new Gson().toJson(bean), callBackAbst);
    }

    /**
     * Takes no input and reads with GET. changeAgencyLanguageLeve below works the same way against
     * CHANGE_AGENCY_LANGUAGE_LEVEL, and each one forwards its typed reply with requestCode.
     */
    @Override
    public void changeAgencyIncomplete(final ChangeAgencyIncompleteInter inter, final int requestCode) {

        CallBackAbst<ChangeAgencyIncompleteShowBean> callBackAbst = new CallBackAbst<ChangeAgencyIncompleteShowBean>(inter, requestCode) {
            @Override
            public void doResponse(final ChangeAgencyIncompleteShowBean result) {
                inter.changeAgencyIncomplete(result, requestCode);
            }
        };
        Http.get(UrlInterface.CHANGE_AGENCY_incomplete, callBackAbst);
    }

    @Override
    public void changeAgencyLanguageLeve(final ChangeAgencyLanguageLevelInter inter,final int requestCode) {

        CallBackAbst<LanguageLevelBaseBean> callBackAbst = new CallBackAbst<LanguageLevelBaseBean>(inter, requestCode) {
            @Override
            public void doResponse(final LanguageLevelBaseBean result) {
                inter.changeAgencyLanguageLeve(result,requestCode);
            }
        };
        Http.get(UrlInterface.CHANGE_AGENCY_LANGUAGE_LEVEL, callBackAbst);

    }

    /**
     * Posts the recall bean as JSON to CHANGE_AGENCY_recall. Only the BaseBean status comes back
     * to changeAgencyRecall.
     */
    @Override
    public void changeAgencyRecall(final ChangeAgencyRecallInter inter, ChangeAgencyRecallBean bean, final int requestCode) {

        CallBackAbst<BaseBean> callBackAbst = new CallBackAbst<BaseBean>(inter, requestCode) {
            @Override
            public void doResponse(final BaseBean result) {
                inter.changeAgencyRecall(result, requestCode);
            }
        };
        Http.post(UrlInterface.CHANGE_AGENCY_recall, new Gson().toJson(bean), callBackAbst);
    }


    @Override
    public void getShowLanguage(final ShowLanguageInter inter, final int requestCode) {

        CallBackAbst<ShowLanguageBean> callBackAbst = new CallBackAbst<ShowLanguageBean>(inter, requestCode) {
            @Override
            public void doResponse(final ShowLanguageBean result) {
                inter.getShowLanguage(result,requestCode);
            }
        };
        // Sends an empty string as the body through the three-argument overload. changeShowInfo
        // and changeCancelInfo instead use the two-argument overload, which has no body argument.
        Http.post(UrlInterface.CHANGE_SHOW_LANGUAGE,"",callBackAbst );

    }

    /**
     * Both changeInfo overloads post to CHANGE_INFO and report through the same listener method.
     * This one builds the body from a ChangeInfoUpBean with Gson.
     */
    @Override
    public void changeInfo(final ChangeInfoInter inter, ChangeInfoUpBean bean, final int requestCode) {

        CallBackAbst<ChangeInfoResponseBean> callBackAbst = new CallBackAbst<ChangeInfoResponseBean>(inter, requestCode) {
            @Override
            public void doResponse(final ChangeInfoResponseBean result) {
                inter.changeInfo(result, requestCode);
            }
        };
        Http.post(UrlInterface.CHANGE_INFO, new Gson().toJson(bean), callBackAbst);
    }

    /**
     * This overload sends the caller's json string exactly as given, so producing a valid body is
     * up to the caller. Nothing here parses or checks it.
     */
    @Override
    public void changeInfo(final ChangeInfoInter inter, String json, final int requestCode) {

        CallBackAbst<ChangeInfoResponseBean> callBackAbst = new CallBackAbst<ChangeInfoResponseBean>(inter, requestCode) {
            @Override
            public void doResponse(final ChangeInfoResponseBean result) {
                inter.changeInfo(result, requestCode);
            }
        };
        Http.post(UrlInterface.CHANGE_INFO, json, callBackAbst);
    }

    @Override
    public void changeShowInfo(final ChangeInfoShowInter inter, final int requestCode) {

        CallBackAbst<ChangeInfoShowBean> callBackAbst = new CallBackAbst<ChangeInfoShowBean>(inter, requestCode) {
            @Override
            public void doResponse(final ChangeInfoShowBean result) {
                inter.changeShowInfo(result, requestCode);
            }
        };
        Http.post(UrlInterface.CHANGE_INFO_SHOW, callBackAbst);
    }

    /**
     * requestCode is not declared final here, but it is never reassigned, so it is effectively
     * final and the anonymous class may still capture it.
     */
    @Override
    public void changeCancelInfo(final ChangeInfoCancelInter inter, int requestCode) {

        CallBackAbst<ChangeInfoCancelBean> callBackAbst = new CallBackAbst<ChangeInfoCancelBean>(inter, requestCode) {
            @Override
            public void doResponse(final ChangeInfoCancelBean result) {
                inter.changeCancelInfo(result, requestCode);
            }
        };
        Http.post(UrlInterface.CHANGE_INFO_CANCEL, callBackAbst);
    }


    /**
     * updateEDU and updateContract take the same AttachmentsUpdateBean type. They differ only in
     * endpoint, UPDATE_EDUCATION versus UPDATE_CONTRACT, and in which listener method receives the
     * BaseBean.
     */
    @Override
    public void updateEDU(final UpdateEDUInter inter, AttachmentsUpdateBean bean, final int requestCode) {

        CallBackAbst<BaseBean> callBackAbst = new CallBackAbst<BaseBean>(inter, requestCode) {
            @Override
            public void doResponse(final BaseBean result) {
                inter.updateEDU(result, requestCode);
            }
        };
        Http.post(UrlInterface.UPDATE_EDUCATION, new Gson().toJson(bean), callBackAbst);
    }

    @Override
    public void updateContract(final UpdateContractInter inter, AttachmentsUpdateBean bean, final int requestCode) {

        CallBackAbst<BaseBean> callBackAbst = new CallBackAbst<BaseBean>(inter, requestCode) {
            @Override
            public void doResponse(final BaseBean result) {
                inter.updateContract(result, requestCode);
            }
        };
        Http.post(UrlInterface.UPDATE_CONTRACT, new Gson().toJson(bean), callBackAbst);
    }

    /**
     * Posts the card bean to UPDATE_CREDEENTIALS. getCardInfo below reads from the separate
     * GET_CREDEENTIALS endpoint.
     */
    @Override
    public void updateCard(final UpdateCardInter inter, UpdateCardInfoBean bean, final int requestCode) {

        CallBackAbst<BaseBean> callBackAbst = new CallBackAbst<BaseBean>(inter, requestCode) {
            @Override
            public void doResponse(final BaseBean result) {
                inter.updateCard(result, requestCode);
            }
        };
        Http.post(UrlInterface.UPDATE_CREDEENTIALS, new Gson().toJson(bean), callBackAbst);
    }

    /**
     * The interface method is spelled updatePinyin, while the listener callback is updatePinYin.
     * The bean is posted to UPDATE_CONTRACT_PINYIN.
     */
    @Override
    public void updatePinyin(final UpdatePinYinInter inter, UpdatePinYinBean bean, final int requestCode) {

        CallBackAbst<BaseBean> callBackAbst = new CallBackAbst<BaseBean>(inter, requestCode) {
            @Override
            public void doResponse(final BaseBean result) {
                inter.updatePinYin(result, requestCode);
            }
        };
        Http.post(UrlInterface.UPDATE_CONTRACT_PINYIN, new Gson().toJson(bean), callBackAbst);
    }
    /**
     * Reads with GET and passes the whole UpdateCardInfoResult to getCardInfo, without unwrapping
     * res_data.
     */
    @Override
    public void getCardInfo(final GetCardInfoInter inter, final int requestCode) {

        CallBackAbst<UpdateCardInfoResult> callBackAbst = new CallBackAbst<UpdateCardInfoResult>(inter, requestCode) {
            @Override
            public void doResponse(final UpdateCardInfoResult result) {
                inter.getCardInfo(result, requestCode);
            }
        };
        Http.get(UrlInterface.GET_CREDEENTIALS, callBackAbst);
    }

    /**
     * inter is not marked final but is effectively final, which lets doResponse call it. The code
     * value is captured and returned to onLanguageList alongside the LanguageListBean.
     */
    @Override
    public void getLangList(LanguageListInter inter, final int code) {
        CallBackAbst<LanguageListBean> callBackAbst=new CallBackAbst<LanguageListBean>(inter,code) {
            @Override
            public void doResponse(LanguageListBean result) {
                inter.onLanguageList(result,code);
            }
        };
        Http.get(UrlInterface.LANGUAGE_LIST,callBackAbst);
    }

    /**
     * inputGuideInfoF and inputGuideInfoS send the same bean type and report through the same
     * onInput method with the same code. Only the endpoint differs: INPUT_DATA_F versus
     * INPUT_DATA_S.
     */
    @Override
    public void inputGuideInfoF(InputGuideInfoInter inter, InputGuideInfoBaseBean bean, final int code) {
        CallBackAbst<InputBean> callBackAbst=new CallBackAbst<InputBean>(inter,code) {
            @Override
            public void doResponse(InputBean result) {
                inter.onInput(result,code);
            }
        };
        Http.post(UrlInterface.INPUT_DATA_F, new Gson().toJson(bean), callBackAbst);
    }

    @Override
    public void inputGuideInfoS(InputGuideInfoInter inter, InputGuideInfoBaseBean bean, final int code) {
        CallBackAbst<InputBean> callBackAbst=new CallBackAbst<InputBean>(inter,code) {
            @Override
            public void doResponse(InputBean result) {
                inter.onInput(result,code);
            }
        };
        Http.post(UrlInterface.INPUT_DATA_S, new Gson().toJson(bean), callBackAbst);
    }

    /**
     * Unlike the methods above, this one unwraps the reply. Only res_data, an
     * InputGuideInfoBaseBean, reaches onBack, so the listener gets whatever getRes_data returns,
     * null included.
     */
    @Override
    public void inputBlocked(InputBlockedInter inter, final int requestCode) {
        CallBackAbst<InputBlockedResult> callBackAbst=new CallBackAbst<InputBlockedResult>(inter,requestCode) {
            @Override
            public void doResponse(InputBlockedResult result) {
                InputGuideInfoBaseBean results=result.getRes_data();
                inter.onBack(results,requestCode);
            }
        };
        Http.get(UrlInterface.INPUT_BLOCKED, callBackAbst);
    }

    /**
     * The listener's onBack takes no arguments, so the BaseBean reply is dropped and only its
     * arrival is signalled.
     */
    @Override
    public void inputRecall(InputRecallInter inter, int id, final int requestCode) {
        CallBackAbst<BaseBean> callBackAbst=new CallBackAbst<BaseBean>(inter,requestCode) {
            @Override
            public void doResponse(BaseBean result) {
                inter.onBack();
            }
        };
       // The int id becomes a one-entry map and goes through the Map overload of Http.post.
       // inputCancel builds its body the same way but posts to INPUT_CANCEL.
       Map<String,Object> map=new HashMap<>();
        map.put("id",id);
        Http.post(UrlInterface.INPUT_RECALL,map, callBackAbst);
    }

    /**
     * Unlike inputRecall, this passes the BaseBean to onBackCancle, so the cancel listener can
     * read the reply.
     */
    @Override
    public void inputCancel(InputCallInter inter, int id, final int requestCode) {
        CallBackAbst<BaseBean> callBackAbst=new CallBackAbst<BaseBean>(inter,requestCode) {
            @Override
            public void doResponse(BaseBean result) {
                inter.onBackCancle(result);
            }
        };
        Map<String,Object> map=new HashMap<>();
        map.put("id",id);
        Http.post(UrlInterface.INPUT_CANCEL,map, callBackAbst);
    }

    /**
     * Requests a login verification code for the given phone. CallBackAbst receives 0 rather than
     * requestCode, and VerificationCode gets the reply with no request code.
     */
    @Override
    public void VerificationCode(String phone, CodeLoginInter loginInter, final int requestCode) {
        CallBackAbst<LoginResult> callBackAbst=new CallBackAbst<LoginResult>(loginInter,0) {
            @Override
            public void doResponse(LoginResult result) {
                loginInter.VerificationCode(result);
            }
        };
        Map<String,Object> map=new HashMap<>();
        map.put("phone_num",phone);
        // user_type is the fixed value 4 here and in submit_code and submit_pwd. registerGetcode,
        // by contrast, takes the value from its caller.
        map.put("user_type",4);
        Http.post(UrlInterface.VERIFICATIONCODE,map,callBackAbst);
    }

    /**
     * Posts to CHANGE_PWD_GET_CODE with no body, so no phone number or user type is sent from this
     * method. The LoginResult goes to onCode.
     */
    @Override
    public void changePwdCode(CodeChangePwdInter loginInter, int requestCode) {
        CallBackAbst<LoginResult> callBackAbst=new CallBackAbst<LoginResult>(loginInter,0) {
            @Override
            public void doResponse(LoginResult result) {
                loginInter.onCode(result);
            }
        };
        Http.post(UrlInterface.CHANGE_PWD_GET_CODE,callBackAbst);
    }

    @Override
    public void submit_code(String phone, String captcha, CodeLoginInter loginInter, final int requestCode) {
        // Code login. If the reply has res_data, the session is saved through
        // UserUtils.saveLoginSession before submit_code runs, so the listener can already use the
        // stored session. If res_data is missing, onFailed receives requestCode, the reply's error
        // code and message, and SUBMIT_CODE as the URL.
        CallBackAbst<LoginResult> callBackAbst=new CallBackAbst<LoginResult>(loginInter,0) {
            @Override
            public void doResponse(LoginResult result) {
                SessionResult res_data=result.getRes_data();
                if (res_data!=null){
                    UserUtils.saveLoginSession(res_data);
                    res_data.getSession_id();
                    loginInter.submit_code(res_data);
                }else {
                    loginInter.onFailed(requestCode,result.getError_code(),result.getError_msg(), UrlInterface.SUBMIT_CODE);
                }
            }
        };
        // The map carries phone_num, user_type and captcha. It is the same shape VerificationCode
        // sends, plus the captcha the user typed.
        Map<String,Object> map=new HashMap<>();
        map.put("phone_num",phone);
        map.put("user_type",4);
        map.put("captcha",captcha);
        Http.post(UrlInterface.SUBMIT_CODE,map,callBackAbst);
    }

    /**
     * Mirrors submit_code, with the same save-then-notify order and the same onFailed path. The
     * differences are the username and passwd fields and SUBMIT_PWD as the URL passed to onFailed.
     */
    @Override
    public void submit_pwd(String username, String passwd, PwdLoginInter loginInter, final int requestCode) {
        CallBackAbst<LoginResult> callBackAbst=new CallBackAbst<LoginResult>(loginInter,0) {
            @Override
            public void doResponse(LoginResult result) {
                SessionResult res_data=result.getRes_data();
                if (res_data!=null){
                    UserUtils.saveLoginSession(res_data);
                    loginInter.submit_pwd(res_data);
                }else {
                    loginInter.onFailed(requestCode,result.getError_code(),result.getError_msg(),UrlInterface.SUBMIT_PWD);
                }
            }
        };
        Map<String,Object> map=new HashMap<>();
        map.put("username",username);
        map.put("user_type",4);
        map.put("passwd",passwd);
        Http.post(UrlInterface.SUBMIT_PWD,map,callBackAbst);
    }

    /**
     * Both submitGuideInfo overloads post to GUIDESUBMIT. This one serializes a GuideSubInfoBean,
     * the other a GuideSubInfoNoTaskBean. Neither takes a request code, so CallBackAbst gets 0,
     * and onSubMit receives nothing from the reply.
     */
    @Override
    public void submitGuideInfo(GuideSubInfoBean bean, final submitGuideInfoInter submitGuideInfoInter) {
        CallBackAbst<BaseBean> callBackAbst = new CallBackAbst<BaseBean>(submitGuideInfoInter, 0) {
            @Override
            public void doResponse(BaseBean result) {
                submitGuideInfoInter.onSubMit();
            }
        };
        Http.post(UrlInterface.GUIDESUBMIT, new Gson().toJson(bean), callBackAbst);

    }

    @Override
    public void submitGuideInfo(GuideSubInfoNoTaskBean bean, final submitGuideInfoInter submitGuideInfoInter) {
        CallBackAbst<BaseBean> callBackAbst = new CallBackAbst<BaseBean>(submitGuideInfoInter, 0) {
            @Override
            public void doResponse(BaseBean result) {
                submitGuideInfoInter.onSubMit();
            }
        };
        Http.post(UrlInterface.GUIDESUBMIT, new Gson().toJson(bean), callBackAbst);

    }

    /**
     * latestRoute, tourist and getPractice all GET LATEST_ROUTE but deliver the reply differently.
     * This one passes the whole RouteResult to WeatherInter.getlatestRoute without checking the
     * error code.
     */
    @Override
    public void latestRoute(final WeatherInter latestroute, final int requestCode) {
        CallBackAbst<RouteResult> callBackAbst = new CallBackAbst<RouteResult>(latestroute,0) {
            @Override
            public void doResponse(RouteResult result) {
                latestroute.getlatestRoute(result);
            }
        };
        Http.get(UrlInterface.LATEST_ROUTE, callBackAbst);
    }

    /**
     * tourist checks the error code itself. A value of 0 delivers the RouteResult to getlatest;
     * any other value goes to onFailed with requestCode and UrlInterface.ROUTE as the URL
     * argument, although the request went to LATEST_ROUTE. For example, a reply with error code 5
     * never reaches getlatest.
     */
    @Override
    public void tourist(final LatestRouteInter latestroute, final int requestCode) {
        CallBackAbst<RouteResult> callBackAbst = new CallBackAbst<RouteResult>(latestroute,0) {
            @Override
            public void doResponse(RouteResult result) {
                if (result.getError_code()==0){
                    latestroute.getlatest(result);
                }else {
                    latestroute.onFailed(requestCode,result.getError_code(),result.getError_msg(),UrlInterface.ROUTE);
                }

            }
        };
        Http.get(UrlInterface.LATEST_ROUTE, callBackAbst);
    }

    /**
     * Unwraps res_data into a Route before calling onPractice. getPracticeDetail delivers its
     * reply to the same method in the same way.
     */
    @Override
    public void getPractice(final PracticeInter practiceInter) {
        CallBackAbst<RouteResult> callBackAbst = new CallBackAbst<RouteResult>(practiceInter,0) {
            @Override
            public void doResponse(RouteResult result) {
                Route res_data=result.getRes_data();
                practiceInter.onPractice(res_data);
            }
        };
        Http.get(UrlInterface.LATEST_ROUTE, callBackAbst);
    }

    /**
     * getCard and getCardFrag both post an empty body to GUIDECARTVER and unwrap the GuideDetail.
     * They differ only in listener type, and neither hands a request code to its listener.
     */
    @Override
    public void getCard(GuideCardVerInter cardInter, final int requestCode) {
        CallBackAbst<GuideDetailResult> callBackAbst =new CallBackAbst<GuideDetailResult>(cardInter,0) {
            @Override
            public void doResponse(GuideDetailResult result) {
                GuideDetail res_data=result.getRes_data();
                cardInter.onResult(res_data);
            }
        };
        Http.post(UrlInterface.GUIDECARTVER,"",callBackAbst);
    }

    @Override
    public void getCardFrag(CardFragInter cardfragInter) {
        CallBackAbst<GuideDetailResult> callBackAbst=new CallBackAbst<GuideDetailResult>(cardfragInter,0) {
            @Override
            public void doResponse(GuideDetailResult result) {
                GuideDetail res_data= result.getRes_data();
                cardfragInter.onResult(res_data);
            }
        };
        Http.post(UrlInterface.GUIDECARTVER,"",callBackAbst);
    }

    /**
     * type and content are sent as two map entries to SAOSAO. The SearchResult reaches onSaosao
     * whole.
     */
    @Override
    public void saosao(String type, String content, SaosaoInter saosaoInter, final int requestCode) {
        CallBackAbst<SearchResult> callBackAbst=new CallBackAbst<SearchResult>(saosaoInter,0) {
            @Override
            public void doResponse(SearchResult result) {
                saosaoInter.onSaosao(result);
            }
        };
        Map<String,Object> map=new HashMap<>();
        map.put("type",type);
        map.put("content",content);
        Http.post(UrlInterface.SAOSAO,map,callBackAbst);
    }

    /**
     * The recipient list is stored in the map under "to" as a list value, next to the message text
     * under "content". The reply's res_data, a list of SendMessage, is what onResult receives.
     */
    @Override
    public void chatMessage(MessageInter messageInter, ArrayList<String> list, String content) {
        CallBackAbst<SendMessageResult> callBackAbst=new CallBackAbst<SendMessageResult>(messageInter,0) {
            @Override
            public void doResponse(SendMessageResult result) {
                ArrayList<SendMessage> res_data=result.getRes_data();
                messageInter.onResult(res_data);
            }
        };

        Map<String,Object> map=new HashMap<>();
        map.put("to",list);

        map.put("content",content);
        Http.post(UrlInterface.SEND,map,callBackAbst);
    }

    /**
     * Reads with GET and passes the unwrapped MeInfo to onInfo.
     */
    @Override
    public void getMinInfo(final MeInfoInter meInfoInter) {
        CallBackAbst<InfoResult> callBackAbst =new CallBackAbst<InfoResult>(meInfoInter,0) {
            @Override
            public void doResponse(InfoResult result) {
                MeInfo res_data=result.getRes_data();
                meInfoInter.onInfo(res_data);
            }
        };
        Http.get(UrlInterface.MYINFO,callBackAbst);
    }

    /**
     * page, page_size and type are posted to BADCOMMON. flag is never sent; it is only handed back
     * to onCommenResult with the CommentBean. For example, page 2, pageSize 10 and type 1 send
     * page=2, page_size=10 and type=1, and the listener gets the caller's flag back untouched.
     */
    @Override
    public void getCommentList(int page, int pageSize, int type, CommentInter commentInter, final int flag) {
        CallBackAbst<CommentResult> callbackAbst=new CallBackAbst<CommentResult>(commentInter,0 ) {
            @Override
            public void doResponse(CommentResult result) {
                CommentBean res_data=result.getRes_data();
                commentInter.onCommenResult(res_data,flag);
            }
        };

        Map<String,Object> map=new HashMap<>();
        map.put("page",page);
        map.put("page_size",pageSize);
        map.put("type",type);
        Http.post(UrlInterface.BADCOMMON,map,callbackAbst);
    }

    /**
     * requestCode both picks the endpoint and goes to CallBackAbst, and both branches send the
     * same Gson body. Any other value, for example 1000, matches neither branch, so no request is
     * made and onAddTrip is never called. Only the unwrapped Trip reaches the listener.
     */
    @Override
    public void addTrip(EventUpdateBean bean, final AddTripInter tripInter, int requestCode) {
        CallBackAbst<AddTripResult> callBackAbst =new CallBackAbst<AddTripResult>(tripInter,requestCode) {
            @Override
            public void doResponse(AddTripResult result) {
                Trip res_data=result.getRes_data();
                tripInter.onAddTrip(res_data);
            }
        };
        // 1001 adds a trip, 1002 updates an existing one
        if (requestCode==1001){
            Http.post(UrlInterface.ADDTRIP,new Gson().toJson(bean),callBackAbst);
        }else if (requestCode==1002){
            Http.post(UrlInterface.UPDATETRIP,new Gson().toJson(bean),callBackAbst);
        }
    }

    /**
     * Reuses AddTripInter. An empty body is posted to GETCATEGORY, and the unwrapped Category list
     * goes to onCatergory.
     */
    @Override
    public void getCategory(final AddTripInter categoryInter) {
        CallBackAbst<CategoryResult> callBackAbst =new CallBackAbst<CategoryResult>(categoryInter,0) {
            @Override
            public void doResponse(CategoryResult result) {
                ArrayList<Category> res_data=result.getRes_data();
                categoryInter.onCatergory(res_data);
            }
        };
        Http.post(UrlInterface.GETCATEGORY,"",callBackAbst);
    }

    /**
     * Here id is a String under "id", where inputRecall and inputCancel send an int. The unwrapped
     * Route goes to onPractice.
     */
    @Override
    public void getPracticeDetail(String id, final PracticeInter practiceDetailInter) {
        CallBackAbst<RouteResult> callBackAbst=new CallBackAbst<RouteResult>(practiceDetailInter,0) {
            @Override
            public void doResponse(RouteResult result) {
                Route res_data=result.getRes_data();
                practiceDetailInter.onPractice(res_data);
            }
        };
        Map<String,Object> map=new HashMap<>();
        map.put("id",id);
        Http.post(UrlInterface.PRACTICE_DETAIL,map,callBackAbst);
    }

    /**
     * page and page_size are posted to PRACTICE_RECORD. Only the RecordData from res_data reaches
     * onPracticeRecord.
     */
    @Override
    public void getPracticeRecord(int page, int pageSize, final PracticeRecordInter practicerecordinter) {
        CallBackAbst<RecordResult> callBackAbst=new CallBackAbst<RecordResult>(practicerecordinter,0) {
            @Override
            public void doResponse(RecordResult result) {
                RecordData res_data=result.getRes_data();
                practicerecordinter.onPracticeRecord(res_data);
            }
        };
        Map<String,Object> map=new HashMap<>();
        map.put("page",page);
        map.put("page_size",pageSize);
        Http.post(UrlInterface.PRACTICE_RECORD,map,callBackAbst);
    }

    /**
     * Builds the GET query by plain string concatenation of the seven WeatherMap getters, in a
     * fixed order. No value is URL-encoded, and a null getter result appears as the text null. For
     * example, longitude 116.4 and latitude 39.9 append "&longitude=116.4&latitude=39.9". The
     * unwrapped WeatherNewInfo goes to onWeather.
     */
    @Override
    public void getWeather( WeatherMap map, final WeatherInter weatherInter, int requestCode) {

        CallBackAbst<WeatherResult> callBackAbst=new CallBackAbst<WeatherResult>(weatherInter,0) {
            @Override
            public void doResponse(WeatherResult result) {
                WeatherNewInfo res_data=result.getRes_data();
                weatherInter.onWeather(res_data);
            }
        };
        Http.get(UrlInterface.NEW_WEATHER + "?country="+map.getCountry()+"&province="+map.getProvince()+
                        "&city="+map.getCity()+ "&county="+map.getCounty()+"&longitude="+ map.getLongitude()
                        +"&latitude="+map.getLatitude()+"&coortype="+map.getCoortype()
                , callBackAbst);

    }

    /**
     * The Sequence is serialized with Gson and posted to SEQUENCE. onChange takes no argument, so
     * only the arrival of the reply is signalled.
     */
    @Override
    public void changeSequence(final ChangeSequenceInter changesequenceinter, Sequence sequence) {
        CallBackAbst<BaseBean> callBackAbst =new CallBackAbst<BaseBean>(changesequenceinter,0) {
            @Override
            public void doResponse(BaseBean result) {
                changesequenceinter.onChange();
            }
        };
        String json= new Gson().toJson(sequence);
        Http.post(UrlInterface.SEQUENCE,json,callBackAbst);

    }

    /**
     * Reports through onNotice on the same ChangeSequenceInter that changeSequence uses, so one
     * listener tells the two outcomes apart by which method is called. Both ids are sent as
     * strings.
     */
    @Override
    public void updateNote(String itinerary_id, String schedule_id, final ChangeSequenceInter changesequenceinter) {
        CallBackAbst<BaseBean> callBackAbst =new CallBackAbst<BaseBean>(changesequenceinter,0) {
            @Override
            public void doResponse(BaseBean result) {
                changesequenceinter.onNotice();
            }
        };
        Map<String,Object> map=new HashMap<>();
        map.put("itinerary_id",itinerary_id);
        map.put("schedule_id",schedule_id);
        Http.post(UrlInterface.UPDATED_NOTICE,map,callBackAbst);
    }

    /**
     * Reads UPDATE_APP with GET and passes the unwrapped UpdateInfo to the login listener's
     * updateapp.
     */
    @Override
    public void updateapp(final PwdLoginInter updateAppInter, int requestCode) {
        CallBackAbst<UpdateResult> callBackAbst =new CallBackAbst<UpdateResult>(updateAppInter,0) {
            @Override
            public void doResponse(UpdateResult result) {
                UpdateInfo res_data=result.getRes_data();
                updateAppInter.updateapp(res_data);
            }
        };
        Http.get(UrlInterface.UPDATE_APP,callBackAbst);
    }

    /**
     * Posts the LocationEntity as Gson JSON to UPLOADLOCATION. WeatherInter.updateLocation is
     * signalled with no data from the reply.
     */
    @Override
    public void uploadLocation(final WeatherInter weatherinter , LocationEntity entity) {
        CallBackAbst<BaseBean> callBackAbst =new CallBackAbst<BaseBean>(weatherinter,0) {
            @Override
            public void doResponse(BaseBean result) {
                weatherinter.updateLocation();
            }
        };
        Http.post(UrlInterface.UPLOADLOCATION,new Gson().toJson(entity),callBackAbst);
    }

    /**
     * Returns Http.downloadFile's result directly instead of going through a CallBackAbst
     * listener. The url, path and CYProgressBar are handed through unchanged.
     */
    @Override
    public File downloadFile(String url, String path, CYProgressBar bar) {
       return Http.downloadFile(url,path,bar);
    }

    /**
     * getDocument and getPageConfig share one WechatIdInter. The document is read with GET, and
     * the whole BaseBean goes to onDocument.
     */
    @Override
    public void getDocument(final WechatIdInter wechatIdInter) {
        CallBackAbst<BaseBean> callBackAbst =new CallBackAbst<BaseBean>(wechatIdInter,0) {
            @Override
            public void doResponse(BaseBean result) {
                wechatIdInter.onDocument(result);
            }
        };
        Http.get(UrlInterface.DOCUMENT,callBackAbst);
    }

    @Override
    public void getPageConfig(final WechatIdInter wechatIdInter) {
        CallBackAbst<PageConfig> callBackAbst =new CallBackAbst<PageConfig>(wechatIdInter,0) {
            @Override
            public void doResponse(PageConfig result) {
                wechatIdInter.onPageConfig(result);
            }
        };
        Map<String,Object> map=new HashMap<>();
        // page_name is a fixed literal, so every call asks for the configuration of the same page.
        // The whole PageConfig reply goes to onPageConfig.
        map.put("page_name","guide_wechat");
        Http.post(UrlInterface.PAGECONFIG,map,callBackAbst);
    }

    /**
     * start and end are sent as start_date and end_date strings, in whatever format the caller
     * supplies. The unwrapped CalendarData list goes to onCalendar.
     */
    @Override
    public void getCalendar(CalendarInter inter, String start, String end) {
        CallBackAbst<CalendarResult> callBackAbst =new CallBackAbst<CalendarResult>(inter,0) {
            @Override
            public void doResponse(CalendarResult result) {
                ArrayList<CalendarData> res_data=result.getRes_data();
                inter.onCalendar(res_data);
            }
        };
        Map<String, Object> map = new HashMap<>();
        map.put("start_date", start);
        map.put("end_date", end);
        Http.post(UrlInterface.CALENDAR,map,callBackAbst);
    }

    /**
     * type 1 posts the list to CALENDARCREATE; any other value, for example 0 or 2, posts it to
     * CALENDARCANCEL. The list is serialized whole with Gson. onMark receives the caller's
     * original list and type, not data taken from the reply.
     */
    @Override
    public void mark(CalendarInter inter, final int type, final ArrayList<CalendarData> list) {
        CallBackAbst<BaseBean> callBackAbst = new CallBackAbst<BaseBean>(inter, 0) {
            @Override
            public void doResponse(BaseBean result) {
                inter.onMark(list, type);
            }

        };
        String json = new Gson().toJson(list);
        if (type == 1) {
            Http.post(UrlInterface.CALENDARCREATE, json, callBackAbst);
        } else {
            Http.post(UrlInterface.CALENDARCANCEL, json, callBackAbst);
        }
    }


    /**
     * Sends page, page_size, latest_id and type to NEWSNOTICE. The unwrapped NewsNoticeData goes
     * to onNewsNotice.
     */
    @Override
    public void getNewsNotice(int page, int pageSize, int latestId, String type, final NewsNoticeInter newsNoticeInter) {
        CallBackAbst<NewsNoticeResult> callBackAbst =new CallBackAbst<NewsNoticeResult>(newsNoticeInter,0) {
            @Override
            public void doResponse(NewsNoticeResult result) {
                NewsNoticeData res_data=result.getRes_data();
                newsNoticeInter.onNewsNotice(res_data);
            }
        };
        Map<String,Object> map=new HashMap<>();
        map.put("page",page);
        map.put("page_size",pageSize);
        map.put("latest_id",latestId);
        map.put("type",type);
        Http.post(UrlInterface.NEWSNOTICE,map,callBackAbst);
    }

    /**
     * Both uploadFile overloads target UPLOADFILE and give requestCode to CallBackAbst and to
     * onUpload alike. This one passes only the string list to Http.uploadFile.
     */
    @Override
    public void uploadFile(List<String> list,  UploadInter uploadInter,int requestCode) {
        CallBackAbst<UploadBean> callBackAbst = new CallBackAbst<UploadBean>(uploadInter,requestCode) {
            @Override
            public void doResponse(UploadBean result) {
                uploadInter.onUpload(result,requestCode);
            }
        };
        Http.uploadFile(list, UrlInterface.UPLOADFILE,callBackAbst );
    }

    /**
     * Same as the overload above, except that the params map is also passed through to
     * Http.uploadFile alongside the list.
     */
    @Override
    public void uploadFile( List<String> list, HashMap<String, Object> params, UploadInter uploadInter, int requestCode) {
        CallBackAbst<UploadBean> callBackAbst = new CallBackAbst<UploadBean>(uploadInter,requestCode) {
            @Override
            public void doResponse(UploadBean result) {
                uploadInter.onUpload(result,requestCode);
            }
        };
        Http.uploadFile(list, params, UrlInterface.UPLOADFILE,callBackAbst );
    }

    /**
     * Posts itinerary_id to GUIDEHISTORY. The listener receives the GuideHistoryItem list
     * unwrapped from res_data.
     */
    @Override
    public void getHistory(String itineraryId, final GuideHitoryInter guideHitoryInter) {
        CallBackAbst<GuideHistoryBean> callBackAbst = new CallBackAbst<GuideHistoryBean>(guideHitoryInter,0) {
            @Override
            public void doResponse(GuideHistoryBean result) {
                ArrayList<GuideHistoryItem> list=result.getRes_data();
                guideHitoryInter.onHistory(list);
            }
        };
        Map<String,Object> map=new HashMap<>();
        map.put("itinerary_id",itineraryId);
        Http.post(UrlInterface.GUIDEHISTORY,map,callBackAbst);
    }

    /**
     * Posts an empty body to COMMENTTAGS and hands the unwrapped TouristTagsData list to onTags.
     */
    @Override
    public void getTouristCommentTags( final TouristCommentInter commentInter) {
        CallBackAbst<TouristTagsResult> callBackAbst = new CallBackAbst<TouristTagsResult>(commentInter,0) {
            @Override
            public void doResponse(TouristTagsResult result) {
                ArrayList<TouristTagsData> tagsArrayList = result.getRes_data();
                commentInter.onTags(tagsArrayList);
            }
        };
        Http.post(UrlInterface.COMMENTTAGS, "", callBackAbst);
    }

    /**
     * Builds the body by hand with org.json instead of Gson, so the server receives only the
     * fields written here: itinerary_id, tour_mobile, content, and optionally tags and attachment.
     * onSubmit takes no argument.
     */
    @Override
    public void submentTouristComment(String itinerary_id, String tour_mobile, List<TouristTagsData> list, List<UploadData> appearanceArr,String content, final TouristCommentInter touristCommentInter) {
        CallBackAbst<BaseBean> callBackAbst = new CallBackAbst<BaseBean>(touristCommentInter,0) {
            @Override
            public void doResponse(BaseBean result) {
                touristCommentInter.onSubmit();
            }
        };
        JSONObject object = new JSONObject();
            try {
                // org.json's put removes the key when the value is null. A null itinerary_id,
                // tour_mobile or content is therefore left out of the body instead of being sent
                // as null.
                object.put("itinerary_id", itinerary_id);
                object.put("tour_mobile", tour_mobile);
                object.put("content",content);
                JSONArray jsonArray1 = new JSONArray();
                // The tags key is added only for a non-null, non-empty list, and null elements are
                // skipped. For example, a list of tag A, null and tag B yields a two-entry tags
                // array.
                if (null != list && list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        TouristTagsData item = list.get(i);
                        if (null != item) {
                            JSONObject object1 = new JSONObject();
                            object1.put("id", item.getId());
                            object1.put("name", item.getName());
                            object1.put("type", item.getType());
                            jsonArray1.put(object1);
                        }
                    }
                    object.put("tags", jsonArray1);
                }

                JSONArray jsonArray2 = new JSONArray();
                // The attachment key is likewise added only for a non-empty list. Its elements are
                // read without a null check, so each element must be non-null.
                if (null != appearanceArr && appearanceArr.size() > 0) {
                    for (int i = 0; i < appearanceArr.size(); i++) {
                        UploadData item = appearanceArr.get(i);
                        JSONObject object1 = new JSONObject();
                        object1.put("type", item.getType());
                        object1.put("url", item.getUrl());
                        jsonArray2.put(object1);
                    }
                    object.put("attachment", jsonArray2);
                }
                // The post sits inside the try block, so a JSONException from any put skips the
                // request entirely. The exception is printed and the listener is never called.
                Http.post(UrlInterface.SUBMENTTOURISTCOMMENT,object.toString(), callBackAbst);
            } catch (JSONException e) {
                e.printStackTrace();
            }
    }

    /**
     * Sends id_card, name and guide_card to GUIDEINFOVERIFY. requestCode goes only to
     * CallBackAbst, and onVer gets the unwrapped GuideInfoVerBean.
     */
    @Override
    public void guideInfoVer(String id_card, String name, String guide_card, final int requestCode, final GuideInfoVerInter guideInfoVerInter) {
        CallBackAbst<GuideInfoVerResult> callBackAbst =new CallBackAbst<GuideInfoVerResult>(guideInfoVerInter,requestCode) {
            @Override
            public void doResponse(GuideInfoVerResult result) {
                GuideInfoVerBean guideInfoVerBean=result.getRes_data();
                guideInfoVerInter.onVer(guideInfoVerBean);
            }
        };
        Map<String,Object> map=new HashMap<>();
        map.put("id_card",id_card);
        map.put("name",name);
        map.put("guide_card",guide_card);
        Http.post(UrlInterface.GUIDEINFOVERIFY,map,callBackAbst);
    }

    /**
     * Here user_type comes from the caller rather than being fixed at 4. onCode takes no
     * arguments, so the reply is not passed on.
     */
    @Override
    public void registerGetcode(String phone, int userType, RegisterGetcodeInter registerGetcodeInter, int requestCode) {
        CallBackAbst<BaseBean> callBackAbst =new CallBackAbst<BaseBean>(registerGetcodeInter,requestCode) {
            @Override
            public void doResponse(BaseBean result) {
                registerGetcodeInter.onCode();
            }
        };
        Map<String,Object> map=new HashMap<>();
        map.put("phone_num",phone);
        map.put("user_type",userType);
        Http.post(UrlInterface.REGISTERGETCODE,map,callBackAbst);
    }

    /**
     * Sends username, code and passwd with no user_type, unlike the login calls. onRegister is
     * signalled without the reply.
     */
    @Override
    public void registerGuide(String username, String code, String passwd, RegisterGuideCardInter registerGuideCardInter, int requestCode) {
        CallBackAbst<BaseBean> callBackAbst =new CallBackAbst<BaseBean>(registerGuideCardInter,requestCode) {
            @Override
            public void doResponse(BaseBean result) {
                registerGuideCardInter.onRegister();
            }
        };
        Map<String,Object> map=new HashMap<>();
        map.put("username",username);
        map.put("code",code);
        map.put("passwd",passwd);
        Http.post(UrlInterface.REGISTERGUIDE,map,callBackAbst);
    }

    @Override
    public void getGuideStadus(GuideCardSdatusInter guideCardSdatusInter, final int requestCode) {
        CallBackAbst<GuideStadusResult> callBackAbst =new CallBackAbst<GuideStadusResult>(guideCardSdatusInter,requestCode) {
            @Override
            public void doResponse(GuideStadusResult result) {
                // The whole GuideStadusBean and requestCode are handed to onStadus; the bean is null
                // when the reply has no res_data.
                GuideStadusBean res_data=result.getRes_data();
                if (res_data!=null) res_data.toString();
                guideCardSdatusInter.onStadus(res_data,requestCode);

            }
        };
        Http.post(UrlInterface.GUIDECERTSTATUS,"",callBackAbst);
    }

    /**
     * Posts an empty body and unwraps a GuideSubInfoBean, the same bean type that submitGuideInfo
     * and saveGuideInfo send. It reaches onInfo without requestCode.
     */
    @Override
    public void getGuideSubmitInfo(GuideSubmitInfoInter guideSubmitInfoInter, final int requestCode) {
        CallBackAbst<GuideSubInfoResult> callBackAbst =new CallBackAbst<GuideSubInfoResult>(guideSubmitInfoInter,requestCode) {
            @Override
            public void doResponse(GuideSubInfoResult result) {
                GuideSubInfoBean res_data=result.getRes_data();
                guideSubmitInfoInter.onInfo(res_data);
            }
        };
        Http.post(UrlInterface.GUIDECERTINPUTINFO,"",callBackAbst);
    }

    /**
     * Like getGovList, getNation, getEduBgList, getBanner and getUniversity, this posts an empty
     * body and hands only the unwrapped list to the listener. requestCode goes to CallBackAbst
     * where one is passed.
     */
    @Override
    public void getSpecialityList(SpecialityInter specialityInter, int requestCode) {
        CallBackAbst<SpecialityResult> callBackAbst =new CallBackAbst<SpecialityResult>(specialityInter,requestCode) {
            @Override
            public void doResponse(SpecialityResult result) {
               ArrayList<String> list= result.getRes_data();
               specialityInter.onSpeciality(list);
            }
        };
        Http.post(UrlInterface.SPECIALITYLIST,"",callBackAbst);
    }

    @Override
    public void getGovList(GovListInter govListInter, int requestCode) {
        CallBackAbst<GovListResult> callBackAbst =new CallBackAbst<GovListResult>(govListInter,requestCode) {
            @Override
            public void doResponse(GovListResult result) {
                ArrayList<GovListItem> res_dataList= result.getRes_data();
                govListInter.onGovList(res_dataList);
            }
        };
        Http.post(UrlInterface.GOVLIST,"",callBackAbst);
    }

    /**
     * code is returned to onRegistration, while CallBackAbst receives 0. gov_id and comp_type are
     * appended as ints, and comp_name is encoded with Uri.encode.
     */
    @Override
    public void getRegistration(RegistrationInter registrationInter, int gov_id, int comp_type, String comp_name,final int code) {
        CallBackAbst<RegistrationResult> callBackAbst =new CallBackAbst<RegistrationResult>(registrationInter,0) {
            @Override
            public void doResponse(RegistrationResult result) {
                ArrayList<RegistrationBean>  res_datalist=result.getRes_data();
                registrationInter.onRegistration(res_datalist,code);
            }
        };
        // comp_type of -1 means no type filter
        if (comp_type==-1){
            // comp_name is encoded in both branches; a null name is still sent as "comp_name=null".
            Http.get(UrlInterface.COMPLIST+"?gov_id="+gov_id+"&comp_name="+Uri.encode(comp_name),callBackAbst);
        }else {
            // For example, gov_id 12, comp_type 3 and comp_name "a b" give
            // "?gov_id=12&comp_type=3&comp_name=a%20b", because Uri.encode turns the space into
            // %20.
            Http.get(UrlInterface.COMPLIST+"?gov_id="+gov_id+"&comp_type="+comp_type+"&comp_name="+Uri.encode(comp_name),callBackAbst);
        }

    }

    @Override
    public void getUniversity(UniversityInter universityInter) {
        CallBackAbst<UniversityResult> callBackAbst =new CallBackAbst<UniversityResult>(universityInter,0) {
            @Override
            public void doResponse(UniversityResult result) {
                ArrayList<UniversityItem> list=result.getRes_data();
                universityInter.onUniversity(list);
            }
        };
        Http.post(UrlInterface.COLLEGELIST,"",callBackAbst);
    }

    @Override
    public void getArea(AreaInter inter, String area) {
        CallBackAbst<AreaResult> callBackAbst =new CallBackAbst<AreaResult>(inter,0) {
            @Override
            public void doResponse(AreaResult result) {
                ArrayList<AreaBean> list=result.getRes_data();
                inter.onArea(list);

            }
        };
        // area is appended without encoding, unlike comp_name in getRegistration. For example,
        // area "abc" gives "?area=abc", and the unwrapped AreaBean list goes to onArea.
        Http.get(UrlInterface.GET_AREA+"?area="+area,callBackAbst);
    }

    /**
     * Sends task_id as an int to CANCELAPPLY. onCancel is signalled without the reply.
     */
    @Override
    public void cancelApply(int task_id, final CancelApplyInter cancelApplyInter) {

        CallBackAbst<BaseBean> callBackAbst =new CallBackAbst<BaseBean>(cancelApplyInter,0) {
            @Override
            public void doResponse(BaseBean result) {
                cancelApplyInter.onCancel();
            }
        };
        Map<String,Object> map=new HashMap<>();
        map.put("task_id",task_id);
        Http.post(UrlInterface.CANCELAPPLY,map,callBackAbst);
    }

    /**
     * Posts the same GuideSubInfoBean type that submitGuideInfo sends, but to SAVEINFO. onSave
     * receives only requestId, which is also the code given to CallBackAbst.
     */
    @Override
    public void saveGuideInfo(SaveGuideInfoInter saveGuideInfoInter, GuideSubInfoBean bean, final int requestId) {
        CallBackAbst<BaseBean> callBackAbst = new CallBackAbst<BaseBean>(saveGuideInfoInter, requestId) {
            @Override
            public void doResponse(BaseBean result) {
                    saveGuideInfoInter.onSave(requestId);
            }
        };
        Http.post(UrlInterface.SAVEINFO,new Gson().toJson(bean),callBackAbst);
    }

    @Override
    public void getNation(NationInter nationInter, int requestCode) {
        CallBackAbst<NationResult> callBackAbst = new CallBackAbst<NationResult>(nationInter, requestCode) {
            @Override
            public void doResponse(NationResult result) {
                ArrayList<String> nations=result.getRes_data();
                nationInter.onNation(nations);
            }
        };
        Http.post(UrlInterface.ETHNICITYLIST,"",callBackAbst);
    }

    @Override
    public void getEduBgList(EducationInter educationInter, int requestCode) {
        CallBackAbst<EducationResult> callBackAbst =new CallBackAbst<EducationResult>(educationInter,requestCode) {
            @Override
            public void doResponse(EducationResult result) {
                ArrayList<EducationItem> educationItems=result.getRes_data();
                educationInter.onEducation(educationItems);
            }
        };
        Http.post(UrlInterface.EDUBGLIST,"",callBackAbst);
    }

    @Override
    public void getBanner(BannerInter inter, int requestCode) {
        CallBackAbst<BannerResult> callBackAbst =new CallBackAbst<BannerResult>(inter,requestCode) {
            @Override
            public void doResponse(BannerResult result) {
                List<BannerResult.Banner> list=result.getRes_data();
                inter.onBanner(list);
            }
        };
        Http.post(UrlInterface.BANNER,"",callBackAbst);
    }

    /**
     * Sends code and passwd to UPDATE_PWD_BY_CODE. The whole BaseBean goes to onChangePwd, so the
     * listener can inspect the reply itself.
     */
    @Override
    public void changePwd(String code, String passwd, ChangePwdInter inter, int requestCode) {
        CallBackAbst<BaseBean> callBackAbst =new CallBackAbst<BaseBean>(inter,requestCode) {
            @Override
            public void doResponse(BaseBean result) {
                inter.onChangePwd(result);
            }
        };
        Map<String,Object> map=new HashMap<>();
        map.put("code",code);
        map.put("passwd",passwd);
        Http.post(UrlInterface.UPDATE_PWD_BY_CODE,map,callBackAbst);
    }
}
