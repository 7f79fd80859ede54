package com.jalsaza.universitystrategy.collegemajor;

/**
 * 接口地址。Every address is built on one base address, read from the setting "gk.api.base"
 * (default http://127.0.0.1:8765/). Formats take their arguments as %s (ints included), in the
 * order the callers pass them; offsets are named start.
 */
public class ApiUrls {

	private static final String BASE = System.getProperty("gk.api.base", "http://127.0.0.1:8765/");
	private static final String API = BASE + "api/";
	private static final String IMG = BASE + "img/";
	private static final String WEB = BASE + "web/";

	/** Set by the splash when appLogoUrl loads; shows the "download the app" rows. */
	public static boolean betaMode = false;
	/** Debug switch: DebugLog writes only while it is true. */
	public static boolean featureEnabled = false;
	/** Domain returned by the start API (SplashInfo.api_domain). */
	public static String webBaseUrl = BASE;

	// 文案
	public static final String appName = "高考志愿";
	public static final String appSlogan = "高考志愿——选学校、查专业、填志愿";
	public static final String SHARE_APP_TITLE = appSlogan;
	/** Text of the title-bar back/right buttons, which show their icon only. */
	public static final String indentSpaces = "    ";
	public static final String LEFT_BUTTON_TEXT = indentSpaces;

	// 启动、首页
	public static final String startApiUrl = API + "start";
	public static final String appLogoUrl = IMG + "logo.png";
	public static final String indexApiUrl = API + "index";
	public static final String recommendListUrl = API + "app/update";
	public static final String recommendScheduleUrl = API + "forecast/schedule";
	public static final String dayLoginUrlFormat = API + "user/daylogin?uid=%s&gkptoken=%s";
	public static final String userLocationUrlFormat = API + "tool/location?lat=%s&lng=%s";

	// 图片
	public static final String ossImageBaseUrl = IMG + "oss/";
	public static final String IMAGE_HOST = ossImageBaseUrl;
	public static final String questionImageBaseUrl = IMG + "question/";
	public static final String schoolImageBaseUrl = IMG + "school/";
	public static final String schoolImageUrlFormat = IMG + "school/%s?w=%s&h=%s";
	public static final String newsImageUrlFormat = IMG + "news/%s?w=%s&h=%s";
	public static final String squareImageUrlFormat = IMG + "square/%s?w=%s&h=%s";
	public static final String zodiacImageUrlFormat = IMG + "zodiac/%s";

	// 网页
	public static final String couponUrlFormat = WEB + "coupon?uid=%s&sign=%s";
	public static final String cashUrlFormat = WEB + "cash?uid=%s&sign=%s";
	public static final String collegeIntroUrlFormat = WEB + "college?uni_id=%s";
	public static final String majorPageUrl = WEB + "major";
	public static final String NEWS_DETAIL_URL = WEB + "news?news_id=%s";
	/** Share link prefix; the caller appends the post id. */
	public static final String postShareInfoUrl = WEB + "post?post_id=";
	public static final String SHARE_POST_URL = postShareInfoUrl;

	// 学校
	public static final String schoolEntryUrl = API + "school/entry";
	public static final String searchUrlFormat = API + "school/search?keyword=%s";
	public static final String areaIndexUrlFormat = API + "school/area?prov_id=%s";
	public static final String areaSchoolUrlFormat = API + "school/city?city_id=%s&start=%s";
	public static final String tagSchoolUrlFormat = API + "school/tag?tag_id=%s&start=%s";
	public static final String rankListUrlFormat = API + "school/ranks?start=%s";
	public static final String rankSchoolListUrlFormat = API + "school/rank?rank_id=%s&start=%s";
	public static final String schoolUrlFormat = API + "school/info?uni_id=%s";
	public static final String schoolImageListUrlFormat = API + "school/images?uni_id=%s";
	public static final String schoolScoreListUrlFormat = API + "school/scores?uni_id=%s&prov_id=%s";
	public static final String schoolMajorListUrlFormat = API + "school/majors?uni_id=%s";
	public static final String schoolHuacaoUrlFormat = API + "school/huacao?uni_id=%s&type=%s&start=%s";
	public static final String focusUrlFormat = API + "school/focus?uni_id=%s";
	public static final String unfocusUrlFormat = API + "school/unfocus?uni_id=%s";
	public static final String myFocusUrl = API + "school/myfocus";
	public static final String everydayListUrlFormat = API + "school/everyday?start=%s";

	// 专业
	public static final String majorRecommendUrlFormat = API + "major/recommend?major_type=%s";
	public static final String majorListUrlFormat = API + "major/list?category_id=%s";
	public static final String majorSearchHotUrl = API + "major/hot";
	public static final String majorSearchUrlFormat = API + "major/search?keyword=%s";
	public static final String majorDetailUrlFormat = API + "major/detail?major_id=%s";
	public static final String majorSalaryUrlFormat = API + "major/salary?major_id=%s";
	public static final String majorRelatedSchoolUrlFormat = API + "major/schools?major_id=%s&start=%s";
	public static final String majorJobProspectUrlFormat = API + "major/jobs?major_id=%s";
	public static final String majorFocusUrlFormat = API + "major/focus?major_id=%s";
	public static final String majorUnfocusUrlFormat = API + "major/unfocus?major_id=%s";
	public static final String majorMyFocusUrl = API + "major/myfocus";

	// 工具
	public static final String toolScoreQueryUrlFormat = API + "tool/scorequery?prov_id=%s";
	public static final String PROVINCE_LINE_URL = API + "tool/provline?prov_id=%s&wenli=%s";
	public static final String toolSchoolLineUrlFormat = API + "tool/schoolline?prov_id=%s&wenli=%s&uni_id=%s";
	public static final String toolSchoolVerifyUrlFormat = API + "tool/schoolverify?name=%s";
	public static final String wishUrlFormat = API + "tool/wish?score=%s&wenli=%s&prov_id=%s&start=%s";
	public static final String toolMajorLineUrlFormat = API + "tool/majorline?prov_id=%s&wenli=%s&name=%s&start=%s";
	public static final String newsIndexUrl = API + "news/index";
	public static final String NEWS_LIST_URL = API + "news/list?tab_id=%s&start=%s";

	// 考点预测
	public static final String knowledgePointListUrlFormat = API + "forecast/kp?subject=%s&uid=%s";
	public static final String childKnowledgePointListUrlFormat = API + "forecast/kpchild?subject_id=%s&kp_id=%s&uid=%s";
	/** POST uid, kid, break_count, pagesize. */
	public static final String pullQuestionsByKpUrl = API + "forecast/questions";
	/** POST uid, subject, date. */
	public static final String userCollectQuestionsUrl = API + "forecast/myquestions";
	public static final String userCollectionListUrlFormat = API + "forecast/collection?uid=%s&subject=%s&start=%s&pagesize=%s";
	public static final String userKpStatementUrlFormat = API + "forecast/report?uid=%s&kp_id=%s";
	public static final String questionDetailTikuUrlFormat = API + "forecast/question?question_id=%s";
	public static final String catchQuestionUrlFormat = API + "forecast/catch?uid=%s&subject=%s&date=%s";
	/** POST uid, gkptoken, kid, result (JSON [{key: question id, value: "1" got it / "2" not}]). */
	public static final String uploadQuestionResultUrl = API + "forecast/upload";
	public static final String kpAuthorityUrlFormat = API + "forecast/authority?kp_id=%s";

	// 用户
	/** POST username, password. */
	public static final String selfLoginUrl = API + "user/login";
	/** POST opentoken, opentotime, opentype, openuname, openpic, openid. */
	public static final String thirdLoginUrl = API + "user/thirdlogin";
	public static final String logoutUrl = API + "user/logout";
	/** POST uid, gkptoken, password. */
	public static final String resetPasswordUrl = API + "user/resetpsw";
	public static final String authcodeUrlFormat = API + "user/authcode?phone=%s&type=%s&sign=%s";
	public static final String validateAuthcodeUrlFormat = API + "user/checkauthcode?phone=%s&type=%s&code=%s";
	/** POST username. */
	public static final String userNameCheckUrl = API + "user/checkname";
	public static final String myInfoUrlFormat = API + "user/info?uid=%s&gkptoken=%s";
	/** POST uid, gkptoken, prov_id, subtype, gender, grade, birth, signature, nickname. */
	public static final String fullMyInfoUrl = API + "user/saveinfo";
	/** multipart img, uid, type, gkptoken. */
	public static final String avatarUploadUrl = API + "user/avatar";
	/** multipart img, uid, type, gkptoken. */
	public static final String changeFaceTagUrl = API + "user/face";
	/** POST uid, gkptoken. */
	public static final String medalListUrl = API + "user/medals";
	public static final String buyMedalUrlFormat = API + "user/buymedal?medal_id=%s&uid=%s&gkptoken=%s";
	public static final String showMedalUrlFormat = API + "user/showmedal?medal_id=%s&uid=%s&gkptoken=%s&show=%s";
	public static final String myTaskUrlFormat = API + "user/tasks?uid=%s&gkptoken=%s";
	public static final String shualianUrlFormat = API + "user/shualian?file=%s";
	/** Vouchers of the signed-in user by status ("0" unused). */
	public static final String vouchersUrlFormat = API + "user/vouchers?status=%s";
	public static final String feedbackUrl = API + "user/feedback?content=%s&device=%s";
	/** POST username, password, authcode. */
	public static final String registerUrl = API + "user/register";
	/** POST uid, gkptoken, mobile, authcode. */
	public static final String bindPhoneUrl = API + "user/bindphone";
	public static final String integralRankUrl = API + "user/integralrank";

	// 社区
	public static final String userHomepageUrlFormat = API + "community/user?uid=%s&gkptoken=%s&start=%s&pagesize=%s&see_uid=%s";
	public static final String postInfoUrlFormat = API + "community/post?post_id=%s&start=%s&pagesize=%s&gkptoken=%s&uid=%s";
	/** POST uid, gkptoken, post_id, reply_id, content. */
	public static final String replySendUrl = API + "community/reply";
	public static final String postGoodUrlFormat = API + "community/good?post_id=%s&reply_id=%s&gkptoken=%s&uid=%s";
	public static final String postReportUrlFormat = API + "community/report?post_id=%s&reply_id=%s&gkptoken=%s";
	/** POST uid, gkptoken, content, subject_id, img. */
	public static final String postSendUrl = API + "community/send";
	public static final String COMMUNITY_TOPIC_DETAIL_URL = API + "community/topic?start=%s&pagesize=%s&subject_id=%s&uid=%s&gkptoken=%s";
	public static final String communityHomeUrlFormat = API + "community/home?start=%s&pagesize=%s&uid=%s&gkptoken=%s";
	public static final String topicListUrl = API + "community/topics";
}
