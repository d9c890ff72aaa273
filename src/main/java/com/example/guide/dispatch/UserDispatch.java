/*
 * Gives the app one shared entry point for its server calls: every instance method passes its
 * arguments, in the order received, to a single UserInter that the constructor builds as a
 * UserImpl, and returns nothing except downloadFile's File. No argument is checked, copied or
 * changed here, so null or out-of-range values reach UserImpl as given. Callers obtain the object
 * through getInstance; the constructor is private. Results come back through the callback
 * interface passed in, and the requestCode, where a method has one, is forwarded untouched and
 * never read by this class.
 */
package com.example.guide.dispatch;

import com.example.guide.https.impl.UserImpl;
import com.example.guide.https.inter.UserInter;
import com.example.guide.model.entity.AttachmentsUpdateBean;
import com.example.guide.model.entity.CalendarData;
import com.example.guide.model.entity.ChangeAgencyRecallBean;
import com.example.guide.model.entity.ChangeAgencySubmitBean;
import com.example.guide.model.entity.ChangeInfoUpBean;
import com.example.guide.model.entity.EventUpdateBean;
import com.example.guide.model.entity.GuideSubInfoBean;
import com.example.guide.model.entity.GuideSubInfoNoTaskBean;
import com.example.guide.model.entity.InputGuideInfoBaseBean;
import com.example.guide.model.entity.LanguageAttachmentsUpdateBean;
import com.example.guide.model.entity.LocationEntity;
import com.example.guide.model.entity.NotificationBean;
import com.example.guide.model.entity.Sequence;
import com.example.guide.model.entity.TouristTagsData;
import com.example.guide.model.entity.UpdateCardInfoBean;
import com.example.guide.model.entity.UpdatePinYinBean;
import com.example.guide.model.entity.UploadData;
import com.example.guide.model.entity.WeatherMap;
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

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds no per-request state, so every caller of getInstance shares the same delegate and any
 * state UserImpl keeps across calls.
 */
public class UserDispatch {
    /**
     * Marked volatile so that a thread reading a non-null reference outside the lock also sees the
     * object's construction, including userInter, finished.
     */
    private static volatile UserDispatch userDispatch;
    /**
     * Set once in the constructor and not reassigned anywhere in this class, so all calls made
     * through the singleton reach the same UserImpl.
     */
    private UserInter userInter;

    /**
     * Double-checked locking: once the instance exists, callers return after the first null test
     * without taking the class lock.
     */
    public static UserDispatch getInstance() {
        if (userDispatch == null) {
            synchronized (UserDispatch.class) {
                // Re-tested inside the lock because two threads can both pass the outer test; the
                // second to enter then finds the instance already made and does not build another
                // UserImpl.
                if (userDispatch == null) {
                    userDispatch = new UserDispatch();
                }
            }
        }
        return userDispatch;
    }

    /**
     * Private, so getInstance is the only way to get an object; reflection aside, at most one
     * UserImpl is built through this class.
     */
    private UserDispatch() {
        userInter = new UserImpl();
    }

    /**
     * 天气信息
     */
    public void getWeather(WeatherMap map, WeatherInter inter, int requestCode) {
        // The WeatherInter callback type is also used by getlatestRoute and uploadLocation, so one
        // listener can receive results from all three calls.
        userInter.getWeather(map, inter, requestCode);
    }

    /**
     * 通知
     */
    public void getNews(GetNewsInter inter, NotificationBean bean, int requestCode) {
        userInter.getNews(inter, bean, requestCode);
    }

    /**
     * 换派提交
     */
    public void changeAgencySubmit(ChangeAgencySubmitInter inter, ChangeAgencySubmitBean bean, int requestCode) {
        userInter.changeAgencySubmit(inter, bean, requestCode);
    }

    /**
     * 换派无语通知
     */
    public void changeAgencyIncomplete(ChangeAgencyIncompleteInter inter, int requestCode) {
        userInter.changeAgencyIncomplete(inter, requestCode);
    }

    /**
     * 撤回换派
     */
    public void changeAgencyRecall(ChangeAgencyRecallInter inter, ChangeAgencyRecallBean bean, int requestCode) {
        userInter.changeAgencyRecall(inter, bean, requestCode);
    }

    /**
     * 换派更新语言
     */
    public void changeAgencyLanguageLeve(ChangeAgencyLanguageLevelInter inter, int requestCode) {
        // The shortened name changeAgencyLeve is kept on the UserInter side too, so renaming
        // either side means renaming both.
        userInter.changeAgencyLanguageLeve(inter, requestCode);
    }
    /**
     * 获取改派的语言
     * */
    public void getShowLanguage(ShowLanguageInter inter, int requestCode){
        userInter.getShowLanguage(inter,requestCode);
    }

    /**
     * 好人身份证
     */
    public void changeInfo(ChangeInfoInter inter, ChangeInfoUpBean bean, int requestCode) {
        // Overloaded with the String form below; a bare null literal as the second argument cannot
        // pick either one and does not compile, so cast null to ChangeInfoUpBean or String.
        userInter.changeInfo(inter, bean, requestCode);
    }

    /**
     * Takes the request already serialised as a string, for callers that do not build a
     * ChangeInfoUpBean; the same ChangeInfoInter receives the result either way.
     */
    public void changeInfo(ChangeInfoInter inter, String json, int requestCode) {
        userInter.changeInfo(inter, json, requestCode);
    }

    /**
     * 好人修改信息请求
     */
    public void changeShowInfo(ChangeInfoShowInter inter, int requestCode) {
        userInter.changeShowInfo(inter, requestCode);
    }

    /**
     * 好人撤回申请
     */
    public void changeCancelInfo(ChangeInfoCancelInter inter, int requestCode) {
        userInter.changeCancelInfo(inter, requestCode);
    }

    /**
     * 更新学历
     */
    public void updateEDU(UpdateEDUInter inter, AttachmentsUpdateBean bean, int requestCode) {
        userInter.updateEDU(inter, bean, requestCode);
    }

    /**
     * 更新语言
     */
    public void updateLanguage(UpdateLanguageInter inter, LanguageAttachmentsUpdateBean bean, int requestCode) {
        userInter.updateLanguage(inter, bean, requestCode);
    }

    /**
     * 查询奖惩信息
     */
    public void getRewardPunishment(GetRewardPunishmentsInter inter, int requestCode) {
        // Forwards to getRewardPunishments, plural, on the delegate; only the name of this public
        // method lacks the s.
        userInter.getRewardPunishments(inter, requestCode);
    }

    /**
     * 查询语言
     */
    public void updateLanguageGet(UpdateLanguageGetInter inter, int requestCode) {
        userInter.updateLanguageGet(inter, requestCode);
    }

    /**
     * 更新合同
     */
    public void updateContract(UpdateContractInter inter, AttachmentsUpdateBean bean, int requestCode) {
        userInter.updateContract(inter, bean, requestCode);
    }

    /**
     * 更新证件
     */
    public void updateCard(UpdateCardInter inter, UpdateCardInfoBean bean, int requestCode) {
        userInter.updateCard(inter, bean, requestCode);
    }

    /**
     * 更新拼音
     */
    public void updatePinyin(UpdatePinYinInter inter, UpdatePinYinBean bean, int requestCode) {
        userInter.updatePinyin(inter, bean, requestCode);
    }

    /**
     * 获取证件信息
     */
    public void getCardInfo(GetCardInfoInter inter, int requestCode) {
        userInter.getCardInfo(inter, requestCode);
    }

    /**
     * 获取语言列表
     */
    public void getLangList(LanguageListInter inter, int requestCode) {
        userInter.getLangList(inter, requestCode);
    }

    /**
     * 第一次注册
     */
    public void inputGuideInfoF(InputGuideInfoInter inter, InputGuideInfoBaseBean bean, int requestCode){
    // Takes the same bean and callback types as inputGuideInfoS; the call made depends only on
    // which of the two methods is chosen, not on anything in the bean.
    userInter.inputGuideInfoF(inter,bean,requestCode);
    }

    /**
     * 第二次注册
     */
    public void inputGuideInfoS(InputGuideInfoInter inter, InputGuideInfoBaseBean bean, int requestCode){
        userInter.inputGuideInfoS(inter,bean,requestCode);
    }

    /**
     * 黑名单
     * */
    public void inputBlocked(InputBlockedInter inter, int requestCode){
        userInter.inputBlocked(inter,requestCode);
    }

    /**
     * The int id is forwarded as is, with no range check, so zero or a negative id reaches
     * UserImpl unchanged.
     */
    public void inputRecall(InputRecallInter inter,int id,int requestCode){
        userInter.inputRecall(inter,id,requestCode);

    }
    //入职人员撤回申请
    public void inputCancle(InputCallInter inter,int id,int requestCode){
        // The public name inputCancle maps to inputCancel on the delegate, so a search for one
        // name will not find the other.
        userInter.inputCancel(inter,id,requestCode);
    }
    /**
     * 登陆获取验证码
     */
    public void VerificationCode(String phone, CodeLoginInter codeLoginInter, int requestCode) {
        // Uses the same CodeLoginInter callback type as loginWithCode, so a screen can use one
        // listener for both sending the code and logging in with it.
        userInter.VerificationCode(phone, codeLoginInter, requestCode);
    }

    /**
     * Takes no phone number, unlike VerificationCode; only the callback and requestCode go to the
     * delegate.
     */
    public void changePwdCode(CodeChangePwdInter inter, int requestCode) {
        userInter.changePwdCode(inter, requestCode);
    }

    /**
     * 验证码登陆
     */
    public void loginWithCode(String phone, String vtoken, CodeLoginInter codeLoginInter, int requestCode) {
        // Forwards to submit_code on the delegate, with phone and vtoken in that order; both are
        // Strings, so a swap would still compile.
        userInter.submit_code(phone, vtoken, codeLoginInter, requestCode);
    }

    /**
     * 账号密码登陆
     */
    public void loginWithPwd(String account, String password, PwdLoginInter pwdLoginInter, int requestCode) {
        // Forwards to submit_pwd; account comes before password and both are Strings, so their
        // order is not checked by the compiler.
        userInter.submit_pwd(account, password, pwdLoginInter, requestCode);
    }

    /**
     * 上次指派行程
     */
    public void getlatestRoute(WeatherInter inter, int requestCode) {
        // Despite the get prefix, this forwards to latestRoute and reports through a WeatherInter,
        // not a LatestRouteInter.
        userInter.latestRoute(inter, requestCode);
    }

    /**
     * 获取旅客信息
     */
    public void getTourist(LatestRouteInter inter, int requestCode) {
        // Forwards to tourist; it is this method, not getlatestRoute, that takes the
        // LatestRouteInter callback.
        userInter.tourist(inter, requestCode);
    }

    /**
     * 获取练习数据
     */
    public void getPractice(PracticeInter inter) {
        // Has no requestCode, so a PracticeInter shared with getPracticeDetail cannot use a code
        // from this class to tell the two results apart.
        userInter.getPractice(inter);
    }

    /**
     * 获取扫码指派后的异常情况
     */
    public void getSaoSao(String type, String content, SaosaoInter saosaoInter, int requestCode) {
        // This delegates to saosao with type first and content second.
        userInter.saosao(type, content, saosaoInter, requestCode);
    }

    /**
     * 获取导游证数据
     */
    public void getCard(GuideCardVerInter inter, int requestCode) {
        userInter.getCard(inter, requestCode);
    }

    /**
     * 首页导游证信息
     */
    public void getCardFrag(CardFragInter cardFragInter) {
        // Takes only the callback; nothing else is forwarded.
        userInter.getCardFrag(cardFragInter);
    }

    /**
     * 聊天消息
     */
    public void chatMessage(MessageInter messageInter, ArrayList<String> phones, String content) {
        // phones is handed over as the same ArrayList object, so later changes by the caller are
        // visible to UserImpl.
        userInter.chatMessage(messageInter, phones, content);
    }

    /**
     * 获取用户详情
     */
    public void getMinInfo(MeInfoInter inter) {
        // Forwards to getMinInfo with only the MeInfoInter callback; no requestCode is passed.
        userInter.getMinInfo(inter);
    }

    /**
     * 获取评论列表
     */
    public void getCommentList(int page, int pageSize, int type, CommentInter inter, int requestCode) {
        // page, pageSize and type are three int parameters in a row, so the compiler will not
        // catch them being swapped.
        userInter.getCommentList(page, pageSize, type, inter, requestCode);
    }

    /**
     * 记录模块
     */
    public void addTrip(EventUpdateBean bean, AddTripInter inter, int requestCode) {
        // The bean comes first and the callback second, the reverse of most methods above, and the
        // same AddTripInter type is used by getCategory.
        userInter.addTrip(bean, inter, requestCode);
    }

    /**
     * 获取开始模块图标
     */
    public void getCategory(AddTripInter inter) {
        userInter.getCategory(inter);
    }

    /**
     * 获取练习记录
     */
    public void getPracticeRecord(int page, int pageSize, PracticeRecordInter inter) {
        // page and pageSize are forwarded as they are, for example page 1 and pageSize 20 reach
        // UserImpl as 1 and 20, with no check for zero or negative values.
        userInter.getPracticeRecord(page, pageSize, inter);
    }

    /**
     * The id is a String here, while inputRecall and cancelApply take int ids.
     */
    public void getPracticeDetail(String id, PracticeInter inter) {
        userInter.getPracticeDetail(id, inter);
    }

    /**
     * Shares the ChangeSequenceInter callback type with updateNote.
     */
    public void changeSequence(ChangeSequenceInter inter, Sequence sequence) {
        userInter.changeSequence(inter, sequence);
    }

    public void updateNote(String itineraryId, String scheduleId, ChangeSequenceInter inter) {
        // itineraryId comes before scheduleId. Both are Strings, so their order is not enforced.
        userInter.updateNote(itineraryId, scheduleId, inter);
    }

    public void updateApp(PwdLoginInter pwdLoginInter, int requestCode) {
        // This delegates to updateapp, and requestCode is forwarded as given.
        userInter.updateapp(pwdLoginInter, requestCode);
    }

    /**
     * Has no requestCode, so a WeatherInter that also serves getWeather or getlatestRoute cannot
     * tell this reply apart by a code passed from here.
     */
    public void uploadLocation(WeatherInter weatherInter, LocationEntity entity) {
        userInter.uploadLocation(weatherInter, entity);
    }

    /**
     * The only method here that returns a value: the File comes straight back from the delegate,
     * and whether the call waits for the download depends on UserImpl.
     */
    public File downloadFile(String url, String savePath, CYProgressBar progressBar) {
       return userInter.downloadFile(url, savePath, progressBar);
    }

    /**
     * Shares the WechatIdInter callback type with getPageConfig; neither passes a requestCode.
     */
    public void getDocument(WechatIdInter wechatIdInter) {
        userInter.getDocument(wechatIdInter);
    }

    public void getPageConfig(WechatIdInter wechatIdInter) {
        userInter.getPageConfig(wechatIdInter);
    }

    /**
     * startTime and endTime are Strings passed in that order, with no parsing or check that the
     * start comes before the end.
     */
    public void getCalendar(CalendarInter inter, String startTime, String endTime) {
        userInter.getCalendar(inter, startTime, endTime);
    }

    public void mark(CalendarInter inter, int type, ArrayList<CalendarData> list) {
        // type and list go to UserImpl.mark as given; no copy of the list is made here.
        userInter.mark(inter, type, list);
    }

    /**
     * page, pageSize and latestId are all ints, and their order is passed through as given.
     */
    public void getNewsNotice(int page, int pageSize, int latestId, String type, NewsNoticeInter inter) {
        userInter.getNewsNotice(page, pageSize, latestId, type, inter);
    }

    /**
     * The list of paths goes to the delegate as the same object, and the list is not read or
     * copied here.
     */
    public void uploadFile(List<String> resultList, UploadInter inter, int requestCode) {
        userInter.uploadFile(resultList, inter, requestCode);
    }

    /**
     * Unlike the three-argument form, this one also hands params to UserImpl.
     */
    public void uploadFile(List<String> resultList, HashMap<String, Object> params, UploadInter inter, int requestCode) {
        userInter.uploadFile(resultList, params, inter, requestCode);
    }
    /**
     * id comes before the callback and is a String, as in getPracticeDetail.
     */
    public void getHistory(String id, GuideHitoryInter inter) {
        userInter.getHistory(id, inter);
    }

    /**
     * Uses the same TouristCommentInter type as submentTouristComment, so one listener can receive
     * both the tag list and the submit result.
     */
    public void getTouristCommentTags(TouristCommentInter inter) {
        userInter.getTouristCommentTags(inter);
    }

    public void submentTouristComment(String itineraryId, String tourMobile, List<TouristTagsData> tags, List<UploadData> uploadList, String content, TouristCommentInter inter) {
        // itineraryId and tourMobile are both Strings, so they can be swapped without a compile
        // error. The lists are passed on without copying.
        userInter.submentTouristComment(itineraryId, tourMobile, tags, uploadList, content, inter);
    }

    /**
     * Here requestCode comes before the callback, the reverse of most methods in this class;
     * idCard, name and guideCard are all Strings passed in that order.
     */
    public void guideInfoVer(String idCard, String name, String guideCard, int requestCode, GuideInfoVerInter guideVerInter) {
        userInter.guideInfoVer(idCard, name, guideCard, requestCode, guideVerInter);
    }
    /**
     * 第二次验证 获取验证码
     * */
    public void registerGetcode(String phone,int userType,RegisterGetcodeInter inter,int requestCode){
        // userType is an int forwarded unchanged; this class does not limit its values.
        userInter.registerGetcode(phone,userType,inter,requestCode);
    }

    /**
     * 提交验证信息
     * */
    public void registerGuide(String phone,String code,String passwd,RegisterGuideCardInter inter,int requestCode){
        // phone, code and passwd are Strings passed in this order, so a swap would still compile.
        userInter.registerGuide(phone,code,passwd,inter,requestCode);
    }

    /**
     * 获取证件类型的状态 简历直出
     * */
    public void getGuideStadus(GuideCardSdatusInter inter,int requestCode){
        // Forwards to getGuideStadus under the same name; only the callback and requestCode are
        // passed.
        userInter.getGuideStadus(inter,requestCode);
    }

    /**
     * 填写基本信息1
     * */
    public void getGuideSubmitInfo(GuideSubmitInfoInter inter,int requestCode){
        userInter.getGuideSubmitInfo(inter,requestCode);
    }

    public void getSpecialityList(SpecialityInter inter,int requestCode){
        userInter.getSpecialityList(inter,requestCode);
    }

    /**
     * Shares the int requestCode pattern with getRegistration, whose govId argument is also a
     * plain int.
     */
    public void getGovList(GovListInter inter,int requestCode){
        userInter.getGovList(inter,requestCode);
    }

    /**
     * govId and compType are positional ints, and they are passed on in this order.
     */
    public void getRegistration(RegistrationInter inter,int govId,int compType,String compName,int requestCode){
        userInter.getRegistration(inter,govId,compType,compName,requestCode);
    }
    /**
     * Takes only the callback, with no requestCode.
     */
    public void getUniversity(UniversityInter inter){
        userInter.getUniversity(inter);
    }
    /**
     * areaId is a String forwarded as is, so null or empty values go to the delegate unchanged.
     */
    public void getArea(AreaInter inter,String areaId){
        userInter.getArea(inter,areaId);
    }

    /**
     * 提交信息
     * */
    public void submitGuideInfo(GuideSubInfoBean bean, submitGuideInfoInter inter){
        // Overloaded with the GuideSubInfoNoTaskBean form below; the compiler picks the overload
        // from the declared type of bean, for example a variable declared as
        // GuideSubInfoNoTaskBean calls the second method.
        userInter.submitGuideInfo(bean,inter);
    }
    /**
     * 提交非任务的信息
     */
    public void submitGuideInfo(GuideSubInfoNoTaskBean bean, submitGuideInfoInter inter){
        // Forwards to the delegate method with the same name, which is chosen by the same overload
        // rule as in this class.
        userInter.submitGuideInfo(bean,inter);
    }

    /**
     * taskId is the first parameter here, ahead of the callback.
     */
    public void cancelApply(int taskId,CancelApplyInter inter){
        userInter.cancelApply(taskId,inter);
    }

    /**
     *编辑信息
     * */
    public void saveGuideInfo(SaveGuideInfoInter inter,GuideSubInfoBean bean,int requestCode){
        // Takes the same GuideSubInfoBean as submitGuideInfo but with the callback first and a
        // requestCode last.
        userInter.saveGuideInfo(inter,bean,requestCode);
    }

    public void getNation(NationInter inter,int requestCode){
        userInter.getNation(inter,requestCode);
    }

    public void getEduBgList(EducationInter inter,int requestCode){
        // Forwards to getEduBgList with the EducationInter callback and requestCode, in that
        // order.
        userInter.getEduBgList(inter, requestCode);
    }

    public void getBanner(BannerInter inter,int requestCode){
        // Forwards to getBanner on the delegate, as for the other list lookups above.
        userInter.getBanner(inter,requestCode);
    }

    public void changePwd(String code, String passwd, ChangePwdInter inter, int requestCode) {
        // code is passed before passwd. Both are Strings, so their order is not enforced.
        userInter.changePwd(code,passwd,inter,requestCode);
    }
}
