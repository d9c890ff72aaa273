/*
 * Declares the client's request operations: sign-in and passwords, guide registration and review,
 * change requests, trips, uploads, lookup lists, messages, practice and news. Apart from
 * downloadFile, every method returns void, so results reach the caller only through the callback
 * interface passed in. Most methods also take an int requestCode next to that callback. Several
 * methods share a callback type, for example WeatherInter for uploadLocation, latestRoute and
 * getWeather. uploadFile, changeInfo and submitGuideInfo are overloaded by parameter type, so a
 * literal null in the differing position would not compile for changeInfo or submitGuideInfo,
 * since both overloads match.
 */
package com.example.guide.https.inter;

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

/*  数据请求 接口
 * */
public interface UserInter {
    // 获取验证码或重新获取验证码
     void VerificationCode(String phone,CodeLoginInter codeLoginInter,int requestCode);
    // 提交验证码
    void submit_code(String phone,String code,CodeLoginInter codeLoginInter,int requestCode);

    // 提交密码
    void submit_pwd(String phone,String pwd,PwdLoginInter pwdLoginInter,int requestCode);
    // 修改密码
    void changePwd(String code,String passwd,ChangePwdInter changePwdInter,int requestCode);
    // 修改密码 验证码
    void changePwdCode(CodeChangePwdInter codeChangePwdInter,int requestCode);
    // 更新app
    void updateapp(PwdLoginInter pwdLoginInter,int requestCode);
    /**
     * Unlike most declarations here, this takes no requestCode; the caller passes an int type and
     * a list of CalendarData, and any outcome can only reach calendarInter. CalendarInter is also
     * the callback type of getCalendar.
     */
    void mark( CalendarInter calendarInter,int type,ArrayList<CalendarData> list);
    //获取banner
    void getBanner(BannerInter bannerInter,int requestCode);
    // 行程
    void tourist(LatestRouteInter latestRouteInter,int requestCode);
    // 取消申请
    void cancelApply(int taskId,CancelApplyInter cancelApplyInter);
    // 上传位置 信息
    void uploadLocation(WeatherInter weatherInter, LocationEntity location);
    // 扫码
    void saosao(final String type, final String content, final SaosaoInter saosaoInter, final int requestCode);
    // 请求民族
    void getNation(NationInter nationsInter,int requestCode);
    // 请求学历
    void getEduBgList(EducationInter educationInter,int requestCode);
    // 示范语种
    void getShowLanguage(ShowLanguageInter showLanguageInter,int requestCode);
    // 请求工作单位
    void getGovList(GovListInter govListInter,int requestCode);

    /**
     * Takes the same callback-plus-request-code pair as the neighbouring list lookups and returns
     * nothing, so the result can only arrive through specialityInter.
     */
    void getSpecialityList( SpecialityInter specialityInter,int requestCode);

    // 获取图片 和文件
    void getDocument(WechatIdInter wechatIdInter);

    /**
     * Takes the same WechatIdInter callback type as getDocument and no requestCode, so
     * implementations hand results to that one callback without a code to tell the two calls
     * apart.
     */
    void getPageConfig(WechatIdInter wechatIdInter);

    // 变更说明
    void changeShowInfo(ChangeInfoShowInter changeInfoShowInter,int requestCode);

    // 变更撤回
    void changeCancelInfo(ChangeInfoCancelInter changeInfoCancelInter,int requestCode);

    // 上传图片 音频文件
    void uploadFile(List<String> file,UploadInter uploadInter,int requestCode);
    // 上传图片 音频文件 附带参数
    void uploadFile(List<String> file,HashMap<String, Object> params,UploadInter uploadInter,int requestCode);

    // 变更基本信息  撤回变更已填写内容
    void changeInfo(ChangeInfoInter changeInfoInter,ChangeInfoUpBean changeInfoUpBean,int requestCode);
    // 修改语种
    void changeInfo(ChangeInfoInter changeInfoInter,String json,int requestCode);
    // 修改拼音
    void updatePinyin(UpdatePinYinInter updatePinYinInter,UpdatePinYinBean updatePinYinBean,int requestCode);

    // 获取奖惩信息
    void getRewardPunishments( GetRewardPunishmentsInter getRewardPunishmentsInter,int requestCode);
    // 注册导游
    void registerGuide( String username,String code,String passwd,RegisterGuideCardInter registerGuideCardInter,int requestCode);
    // 主界面fragment 信息
    void getCardFrag(CardFragInter cardFragInter);
    // 导游证状态查询
    void getGuideStadus(GuideCardSdatusInter guideCardSdatusInter,int requestCode);
    // 身份验证 导游信息查找
    void guideInfoVer(String idCard, String name,String guideCard,final int requestCode,GuideInfoVerInter guideInfoVerInter);
    // 行程
    void latestRoute( WeatherInter weatherInter,int requestCode);
    // 获取审核 历史
    void   getGuideSubmitInfo(GuideSubmitInfoInter guideSubmitInfoInter,int requestCode);
    // 审核开关
    void inputBlocked(InputBlockedInter inputBlockedInter,int requestCode);
    // 解封行程
    void inputRecall(InputRecallInter inputRecallInter,int id,int requestCode);
    // 获取导游证卡证信息
    void getCardInfo( GetCardInfoInter getCardInfoInter,int requestCode);
    // 取消行程
    void inputCancel(InputCallInter inputCallInter,int id,int requestCode);
    // 审核
    void inputGuideInfoF(InputGuideInfoInter inputGuideInfoInter, InputGuideInfoBaseBean inputGuideInfoBaseBean, int requestCode);
    // 审核二
    void inputGuideInfoS( InputGuideInfoInter inputGuideInfoInter,  InputGuideInfoBaseBean inputGuideInfoBaseBean,  int requestCode);
    // 变更中 因为某种原因 审核被拒
    void changeAgencyIncomplete(  ChangeAgencyIncompleteInter changeAgencyIncompleteInter,int requestCode);
    // 变更中语种
    void changeAgencyLanguageLeve(  ChangeAgencyLanguageLevelInter changeAgencyLanguageLevelInter,int requestCode);
    // 变更后撤回
    void changeAgencyRecall( ChangeAgencyRecallInter changeAgencyRecallInter, ChangeAgencyRecallBean changeAgencyRecallBean,int requestCode);
    // 变更提交
    void changeAgencySubmit( ChangeAgencySubmitInter changeAgencySubmitInter, ChangeAgencySubmitBean submitBean, int requestCode);
// 提交导游信息
    void submitGuideInfo(GuideSubInfoBean bean,submitGuideInfoInter submitGuideInfoInter);
// 提交导游信息  无 任务编号
    void submitGuideInfo(GuideSubInfoNoTaskBean bean,submitGuideInfoInter submitGuideInfoInter);
   //  会议时间查询
    void getCalendar(CalendarInter calendarInter,String startTime,String endTime);
    // 导游卡 有效性查询
    void getCard(GuideCardVerInter guideCardVerInter,int requestCode);
    // 更新卡证信息
    void updateCard(UpdateCardInter updateCardInter,UpdateCardInfoBean updateCardInfoBean,int requestCode);
    /**
     * In an interface, final on parameters binds neither callers nor implementations, since Java
     * does not treat it as part of the method signature. WeatherInter here is the same callback
     * type used by uploadLocation and latestRoute.
     */
    void getWeather(final WeatherMap map, final WeatherInter inter, int requestCode);
    /**
     * Sends the text content to phones, a list of strings. Nothing is returned, so the outcome
     * only reaches the caller through inter.
     */
    void chatMessage(final MessageInter inter, ArrayList<String> phones, String content);
    // 已注册导游填写数据
    void saveGuideInfo(SaveGuideInfoInter saveGuideInfoInter,GuideSubInfoBean bean, int requestCode);
    // 游客评语标签
    void getTouristCommentTags(TouristCommentInter inter);
    // 游客评价提交
    void submentTouristComment(String itineraryId,String tourMobile, List<TouristTagsData> list, List<UploadData> uploadList,String content, TouristCommentInter inter);
    // 结业练习开始考试
    void getPractice(PracticeInter practiceInter);
    // 获取练习详情
    void getPracticeDetail(final String id,PracticeInter practiceInter);
    // 刷新结业历史记录
    void getPracticeRecord(int page,int pageSize,PracticeRecordInter inter);
      /**
       * Takes a NotificationBean along with requestCode. Results go to inter, since the method
       * returns nothing.
       */
      void  getNews(GetNewsInter inter,NotificationBean bean,int requestCode);
      // 学校
    void getUniversity( final UniversityInter inter);
   // 获取导游注册手机号 验证码
    void registerGetcode(String mobile,int userType,RegisterGetcodeInter inter,int requestCode);
   // 获取我的信息
    void getMinInfo(final MeInfoInter inter);

    // 地区
    void getArea(final AreaInter inter,String parentid);
    // 提交思维导图拖动标签
    void updateNote(String itineraryId,String scheduleId,final ChangeSequenceInter inter);
    // 更改拖动标签
    void changeSequence(final ChangeSequenceInter inter, Sequence sequence);


    // 聊天记录
    void getHistory(String itineraryId, final GuideHitoryInter inter);

    // 添加行程
    void  addTrip(EventUpdateBean tripInfo,final AddTripInter addTripInter,int requestCode);
    /**
     * Shares the AddTripInter callback type with addTrip but, unlike addTrip, has no requestCode
     * parameter.
     */
    void  getCategory(final AddTripInter addTripInter);
    /**
     * govId and compType filter the list, compType -1 meaning any type. compName is passed as a
     * String.
     */
    void  getRegistration(final RegistrationInter registrationInter,int govId, int compType, String compName, int requestCode);
    // 更新合同内容
    void updateContract(UpdateContractInter inter,AttachmentsUpdateBean bean,int requestCode);
    // 变更学历信息
  void  updateEDU( UpdateEDUInter inter, AttachmentsUpdateBean  bean,int requestCode);

    // 语言信息
  void    updateLanguage(UpdateLanguageInter languageInter,LanguageAttachmentsUpdateBean languageAttachmentsUpdateBean, int requestCode);
  /**
   * Takes only a callback and a requestCode, with no bean, unlike updateLanguage just above it,
   * which sends a LanguageAttachmentsUpdateBean.
   */
  void updateLanguageGet(UpdateLanguageGetInter languageGetInter,int requestCode);

    // 查询语种
    void getLangList(LanguageListInter inter,int requestCode);
    /**
     * page and pageSize page the list. type and flag are passed as ints alongside them.
     */
    void getCommentList(int page, int pageSize, int type, CommentInter commentInter, int flag);
    /**
     * The only declaration here that returns a value instead of reporting through a callback
     * interface; it takes a CYProgressBar in place of a callback.
     */
    File downloadFile(String url,String savePath, CYProgressBar progressBar);

    // 获取新闻通知
    void getNewsNotice(int page,int pageSize, int latestId,String type, NewsNoticeInter newsNoticeInter);
}
