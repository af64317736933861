/*
 * Holds shared fixed values: ACache keys read and written by LocalData, SharedPreferences, extra
 * and H5 parameter names, external-storage paths, server status codes and question-type codes.
 * Only the paths are computed, and they are built once from BASE_PATH when the class loads.
 */
package com.valdarex.appstudentclient.common;

import android.os.Environment;

/**
 * 常量类
 */
public class Constants {

	// 缓存相关
	public static final String CACHE_NAME = "jike_cache";
	/**
	 * These three are keys in the per-student ACache that LocalData opens, and
	 * LocalData.cleanExamCache removes all three together.
	 */
	public static final String QUESTIONS_CACHE_KEY = "questions";
	public static final String QUESTIONS_ANSWER_CACHE_KEY = "questionAnswers";
	public static final String EXAM_CACHE_KEY = "exam";
	public static final String BITMAP_CACHE_KEY = "bitmapTmp";

	public static final String NOTIFICATION_DETAIL = "notificationDetail";

	// bitmap和文件缓存位置相关
	public static final String BASE_PATH = Environment
			.getExternalStorageDirectory().getAbsolutePath();
	/**
	 * Each path is appended to BASE_PATH, which is read from Environment once when the class
	 * initialises. The directory paths end in a slash so that a file name can be added directly.
	 */
	public static final String FILE_SAVEPATH = BASE_PATH + "/jike/photo/";
	public static final String IMG_CACHE_SAVEPATH = BASE_PATH + "/jike/imgcache/"; // 图片加载的缓存
	public static final String IMG_TEMP_PATH = BASE_PATH + "/temp.jpg";
	public static final String LOG_PATH = BASE_PATH + "/jike/log/appStudent.log";
	/**
	 * 1024 * 50 = 51200.
	 */
	public static final long LOG_MAX_CACHE = 1024 * 50; // 日志文件最大缓存

	// 服务器返回状态码相关
	public final static class ResponseCode {
		/**
		 * These are compared against the status codes in server replies. 0 means success, the
		 * 2000x range covers missing, invalid or expired login, and 10009/10010 report the app
		 * version check.
		 */
		public final static int SUCCESS = 0; // 正常
		public final static int TOKEN_FAILURE = 20001; // 未登录
		public final static int TOKEN_IS_EXPIRE = 20002; // 登录过期
		public final static int QQ_NOT_BIND = 20024; // QQ未绑定
		public final static int APP_IS_NOT_LATEST = 10009; // 应用不是最新版本
		public final static int APP_IS_LATEST = 10010; // 应用已经是最新版本
		public final static int NO_TOKEN = 20000; // 参数 accessToken 为空
	}

	// 第三方账号AppId
	// QQ
	public static final String APP_ID = "YOUR_QQ_APP_ID";

	// 其它常量
	public static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

	/**>>>>>>>>>>>>>>>>>>作业相关(start)>>>>>>>>>>>>>>>>>>>>>>>>>>*/
	public static final String PK_CRAFT_RESULT = "pkCraftResult";
	/**
	 * LocalData stores a HashSet<Long> of craft ids under this key in the per-student cache.
	 */
	public static final String TRIAL_PK_CRAFT_IDS = "trialPkCraftIds";
	public static final String ALL_QUESTION_NUM = "allQuestionNum";
	public static final String RIGHT_COUNT = "rightCount";
	public static final String SPEND_TIME = "spendTime";

	public static final String EXAM_IDS = "examIds";
	public static final String EXAM_QUESTION_IDS_STR = "examQuestionIdsStr";

	public static final String NOTEBOOK = "notebook";
	public static final String WEAK_CACHE = "weakCache";
	/**
	 * WEAK_CACHE and GET_CRAFT_RESPONSE_BEAN are the two keys that LocalData.cleanCraftCache
	 * removes together.
	 */
	public static final String GET_CRAFT_RESPONSE_BEAN = "getCraftResponseBean";
	/**>>>>>>>>>>>>>>>>>>作业相关(end)>>>>>>>>>>>>>>>>>>>>>>>>>*/

	// 指南引导相关
	public static final String USE_QQ_GUIDE_I_KNOW = "use_qq_guide_i_know";
	public static final String GUIDE_OldiesButGoldies = "/badge/OldiesButGoldies.png";
	public static final String GUIDE_HELP = "/badge/Help.png";

	// SharedPreferences 常用字段
	public static final String PHONE_NUMBER = "PhoneNumber";
	/**
	 * These are SharedPreferences key names, so changing a value orphans whatever was already
	 * stored under the old name.
	 */
	public static final String IS_FIRST_LOGIN = "IsFirstLogin";
	public static final String BIND_FLAG = "bindFlag";
	public static final String IS_SET_RESULT = "isSetResult";
	public static final String BIND_PHONE_FLAG = "bindPhoneFlag";
	public static final String SHOW_FLAG = "showFlag"; // 是否显示“点击这里”的布尔值
	public static final String REVISE_EXAM_GUIDE = "reviseExamGuide"; // 订正考试时的引导
	public static final String IS_PARENT_BIND = "isParentBind"; // 是否已经绑定家长QQ

	/**
	 * RESUME_QUESTION, DELETE_TO_RUBBISH and IS_RELATED_QUESTION all have the value 1, so each is
	 * only meaningful within its own context.
	 */
	public static final int RESUME_QUESTION = 1; // 继续考试
	public static final int DELETE_TO_RUBBISH = 1; // 移动到垃圾箱
	public static final int SHIFT_DELETE = 0; // 直接删除
	public static final int IS_RELATED_QUESTION = 1;

	/**
	 * These are string forms of the same codes that LocalData.updateCache writes as ints: 1 means
	 * right, 0 means wrong and 2 means unknown.
	 */
	public static final String REVISE_ANSWER_RIGHT = "1"; // 订正答案正确
	public static final String REVISE_ANSWER_WRONG = "0"; // 订正答案错误
	public static final String REVISE_ANSWER_UNKNOW = "2"; // 订正答案未知

	// push 消息辅助常量
	public static final String TASK_TYPE = "taskType"; // 消息传递的作业类型常量--作业还是提分补习
	public static final String IS_OLD_TASK = "isOldTask"; // 是否为往期作业
	public static final String IS_OLD_CRAFT = "isOldCraft"; // 是否为往期作业
	public static final String KNOWLEDGE_RATES = "knowledgeRates";

	// h5中相关跳转参数
	public static final String SUBJECT_BASE_ID = "subjectBaseId";
	public static final String RATE_TYPE = "rateType";
	public static final String RATE_TYPE_UP = "up";
	public static final String RATE_TYPE_DOWN = "down";
	public static final String NEW_PHONE = "newPhone";
	public static final String WEAK = "weak";
	public static final String QUESTION = "question";

    // 题的类型
    public static final int QUESTION_TYPE_UNITERM = 1;
    public static final int QUESTION_TYPE_MULTIPLE = 2;
    public static final int QUESTION_TYPE_TRUEORFLASE = 3;
    public static final int QUESTION_TYPE_FILL_DOUBLE = 4;
    public static final int QUESTION_TYPE_FILL_ONE = 5;
    public static final int QUESTION_TYPE_PUZZLE = 6;
    public static final int QUESTION_TYPE_VERBALESSAY = 7;
    public static final int QUESTION_TYPE_ENGLISHESSAY = 8;

    // 标签最大字符长度
    public static final int LABEL_LIMITED_LEN = 12;

    public static final String ORIENTATION = "orientation";
    public static final String SUBJECT = "subject";
    /**
     * LocalData also uses STUDENT as the key for the logged-in Student in the cache named
     * CACHE_NAME.
     */
    public static final String STUDENT = "student";
    public static final String INDEX = "index";
    public static final String POSITION = "position";

    // 其余常量
    public static final String STUDENT_INDEX = "studentIndex";

    public static final String LEVEL_INFO = "levelInfo";
    public static final String MEDAL_INFO = "medalInfo";

    public static final String URL = "url";
    public static final String TITLE_NAME = "titleName";

    public static final String OPEN_QQ_ID = "openIdQQ";
}
