/*
 * Central store of fixed keys and codes shared across the app: cache and SharedPreferences keys,
 * Intent extra names, database names, and integer codes for answer results, question types,
 * membership states, task types and base subject ids. Every member is static, and all of them
 * except GET_SERVER_DATA are final, so that flag is the only state here that callers can change.
 * The storage paths are built once, when the class is first loaded, from the external storage
 * root, and do not follow any later change to that root.
 */
package com.valdarex.appstudentclient.utils;

import android.os.Environment;

public class Constants {

    //=========== 缓存KEY ===========

    /**
     * 题库缓存jk分类题目缓存key
     */
    public static final String QUESTIONS_CACHE_KEY = "questions";

    //=========== SharedPreferences key =========
    /**
     * 极课缓存文件名
     */
    public static final String CACHE_NAME = "jike_cache";

    /**
     * 是否第一次进入应用
     */
    public static final String IS_FIRST_LOGIN = "IsFirstLogin";

    /**
     * 手机号码
     */
    public static final String PHONE_NUMBER = "PhoneNumber";

    /**
     * 信息状态更新广播
     */
    public static final String UPDATE_STATUS_ACTION = "com.valdarex.message.student.action.UPDATE_STATUS";

    /**
     * 是否是新手指引状态
     */
    public static final String Novice_Guide_Home = "NoviceGuideHome";  //首页
    /**
     * Each guide screen has its own key string here; the values must stay distinct, since two
     * equal keys would read and write the same stored flag.
     */
    public static final String Novice_Guide_Subject_State = "NoviceGuideSubjectState";  //学科掌握
    public static final String Novice_Guide_Black_House = " NoviceGuideBlackHouse";    //黑屋
    public static final String Novice_Guide_Promotion_History = "NoviceGuidePromotionHistory";   //提分史
    public static final String Novice_Guide_Edit_Tag = "NoviceGuideEditTag";   //编辑标签
    public static final String Novice_Guide_Revise = "NoviceGuideRevise";   //订正作业

    /**
     * 腾讯开放平台申请的应用id
     */
    public static final String APP_ID = "YOUR_QQ_APP_ID";
    /**
     * QQ登陆唯一标识
     */
    public static final String OPEN_QQ_ID = "openIdQQ";

    //=========== SharedPreferences key complete=========
    //=========== intent 传值 ===========
    /**
     * 是否是忘记密码：忘记密码1、注册2
     */
    public static final String FORGET_FLAG = "forgetFlag";

    /**
     * 绑定手机号码标识
     */
    public static final String BIND_FLAG = "bindFlag";

    /**
     * 是否展示底部布局
     */
    public static final String SHOW_FLAG = "showFlag";

    /**
     * 横向显示标识
     */
    public static final String ORIENTATION = "orientation";

    /**
     * 返回结果标识
     */
    public static final String RESULT = "result";

    /**
     * 全部题目数量标识
     */
    public static final String ALL_QUESTION_NUM = "allQuestionNum";

    /**
     * 试题id集合标识
     */
    public static final String EXAM_QUESTION_IDS_STR = "examQuestionIdsStr";
    /**
     * 绑定至云校家标识
     */
    public static final String BIND_PHONE_FLAG = "bindPhoneFlag";
    /**
     * 极课题目id集合标识
     */
    public static final String JK_QUESTION_IDS_STR = "jkQuestionIdsStr";

    /**
     * 创建学习方案成功标识
     */
    public static final String CREATE_PLAN_SUCCESS = "create_plan_success";

    /**
     * 错题本至错题复习标识
     */
    public static final String FROM_NOTEBOOK = "from_notebook";

    /**
     * 点击完成作业题标识
     */
    public static final String FINISHED_ANSWER = "finishedAnswer";
    /**
     * 点击分享奖励完成标识
     */
    public static final String FINISHED_SHARE = "finishedShare";
    /**
     * 点击开通会员奖励完成标识
     */
    public static final String FINISHED_OPEN_VIP = "finishedOpenVip";

    /**
     * 学习方案页面位置
     */
    public static final String FRONT_PAGE_INDEX = "frontPageIndex";

    /**
     * Process-wide mutable flag, unlike every other member of this class; any class can set it,
     * and it starts again as false whenever the class is loaded in a new process.
     */
    public static boolean GET_SERVER_DATA = false;

    /**
     * 页码标识
     */
    public static final String CUR_PAGE = "cur_page";
    /**
     * Intent extra names for the learning-plan screens; sender and receiver must use the same
     * constant for the value to arrive.
     */
    public static final String LEARN_PLAN_WEEK_OF_YEAR = "learnPlanWeekOfYear";
    public static final String SUBJECT_PLAN = "subjectPlan";
    public static final String SUBJECT_PLAN_POSITION = "subjectPlanPosition";
    public static final String SUBJECT_BASE_ID = "subjectBaseId";
    //==========intent 传值 complete===========

    /**
     * 标签易过长的长度
     */
    public static final int LABEL_LIMITED_LEN = 12;

    /**
     * 数学在本地数据库中的id
     */
    public static final int MATH_SUBJECT_BASE_ID = SubjectBaseId.MATH_INDEX;

    //================ files dir ====================
    public static final String BASE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath();
    /**
     * BASE_PATH comes from getAbsolutePath and has no trailing slash, so each derived path adds
     * its own leading slash; the two directory paths end in a slash so a file name can be appended
     * directly.
     */
    public static final String FILE_SAVEPATH = BASE_PATH + "/jike/photo/";
    public static final String IMG_CACHE_SAVEPATH = BASE_PATH + "/jike/imgcache/";
    /**
     * A single file directly under the storage root, not inside the app's own directory; each
     * write to it replaces the previous temp image.
     */
    public static final String IMG_TEMP_PATH = BASE_PATH + "/temp.jpg";

    //===================  intent传值的key  ======================
    public static final String INDEX = "index";//下标
    public static final String POSITION = "position";
    public static final String URL = "url";
    public static final String TAGS = "tags";
    public static final String TITLE_NAME = "titleName";
    public static final String STUDENT = "student";
    public static final String SUBJECT = "subject";
    /**
     * An int code placed among the string keys; it is compared against notice type values, not
     * used as an extra name.
     */
    public static final int NOTICE_TYPE_ACTIVITY = 1;//活动通知
    public static final String TASK_TYPE = "taskType";
    public static final String QUESTION = "question";
    /**
     * RESUME_QUESTION and RESULT_FROM_ANSWERCARD both equal 1, so a receiver cannot tell them
     * apart by value alone and must know which screen it started.
     */
    public static final int RESUME_QUESTION = 1;
    public static final String EXAM_IDS = "examIds";
    public static final String EXAM_ID = "examId";
    public static final String HOMEWORK_EDIT = "homeworkEdit";//是否编辑作业tag
    public static final String IS_HOMEWORK = "isHomework";
    public static final int JK_QUESTION_SOURCE_TYPE = 31;
    public static final String STARTDAY_OF_WEEK = "startday_of_week";
    public static final String ENDDAY_OF_WEEK = "endday_of_week";
    public static final String LEVEL_INFO = "levelInfo";

    //===================  intent传值的key complete  ======================

    //数据库
    public static final String NOTIFICATION = "notification";
    public static final String HOMEWORK = "homework";
    public static final String SLEARN_PLAN_DETAIL = "SLearnPlanDetail";
    public static final String QUESTION_POOL = "question_pool";
    public static final String NOTEBOOK = "notebook";
    public static final String NOTEBOOK_ID = "notebookId";
    public static final String TASK_FINISHED = "task_finished";
    public static final String HOMEWORK_ANSWER = "homework_answer";
    public static final int RESULT_FROM_ANSWERCARD = 1;
    /**
     * HH is the 24-hour field, so afternoon times format as 13 to 23 with no AM/PM marker, and
     * parsing needs the same pattern.
     */
    public static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
    public static final String SHOW_TAG = "show_tag";
    public static final String SHOW_WEAK_DIALOG = "show_weak_dialog";
    public static final String QUESTION_DETAIL_NOTICE_STATUS = "questionDetailNoticeStatus";
    public static final String DIALOG_TYPE = "dialog_type";

    public static final String EXAMS = "exams";
    public static final String FRONT_PAGE = "front_page";
    public static final String KNOWLEDGE_NAME = "knowledge_name";
    public static final String WEAKS = "weaks";

    public static final String HOME_BANNER_03 = "ST_SY_Android_03";

    //节日活动
    public static final String HOLIDAY_BANNER_04 = "ST_SY_Android_04";

    /**
     * 错因
     */
    public static final int REVISE_ANSWER_RIGHT = 1;
    /**
     * These are codes, not a ranking: wrong is 0 and right is 1, so test them with equality rather
     * than comparing their sizes.
     */
    public static final int REVISE_ANSWER_WRONG = 0;
    public static final int REVISE_ANSWER_UNKNOW = 2;
    public static final int REVISE_ANSWER_NO_ANSWER = 3;

    //====== 题型 ========
    public static final int QUESTION_TYPE_UNITERM = 1;
    public static final int QUESTION_TYPE_MULTIPLE = 2;
    public static final int QUESTION_TYPE_TRUEORFLASE = 3;
    public static final int QUESTION_TYPE_FILL_DOUBLE = 4;
    public static final int QUESTION_TYPE_FILL_ONE = 5;
    public static final int QUESTION_TYPE_PUZZLE = 6;
    public static final int SHIFT_DELETE = 0;

    /**
     * 会员状态
     */
    public static final int IS_VIP = 1;
    /**
     * Membership states run from 1 to 3, with no code for 0.
     */
    public static final int VIP_IS_EXPIRED = 2;//会员已过期
    public static final int VIP_NEVER_BUY = 3;//从未购买过

    /**
     * Display modes for a detail view: 1 shows the full content, 2 a condensed form.
     */
    public static final int MODE_FULL = 1;//显示完全
    public static final int MODE_SIMPLE = 2;//显示简洁


    /**
     * 行可见
     */
    public static final int VISIBLE = 1;
    /**
     * These are app-level values, 1 and 0, and differ from View.VISIBLE (0) and View.INVISIBLE
     * (4), so they cannot be passed to setVisibility as they are.
     */
    public static final int INVISIBLE = 0;

    public static final int DOWNLOAD_COUNT_LIMIT = 50; //下载缓存图片数量限制

    /**
     * Message "what" code that a Handler on the main thread matches when it shows the large image.
     */
    public static final int SHOW_BIG_IMAGE_DIALOG = 0x2;//在主线程显示图片大图

    public static final int RESULT_FROM_REVISE_EXAM = 0;

    //=========配置化，数据库===========
    public static final int TASK_TYPE_KILL_QUESTION = 1;
    public static final int TASK_TYPE_MAINTAIN_QUESTION = 2;
    public static final int TASK_TYPE_KILL_WEAK = 3;

    /**
     * The not-bought and not-related codes are both 0, while related is 1; the fill-in double case
     * uses its own value, 2.
     */
    public static final int IS_NOT_BUY_PERMISSION = 0;
    public static final int IS_NOT_RELATED_QUESTION = 0;
    public static final int IS_RELATED_QUESTION = 1;

    public static final int FILL_DOUBLE_RELATED_QUESTION = 2;

    /**
     * 对应base库中的各科id
     */
    public static final class SubjectBaseId {
        public static final int BASE_SUBJECT_COUNT = 10; //总共有10个基础学科

        public static final int MATH_INDEX = 1;
        public static final int CHINESE_INDEX = 2;
        public static final int ENGLISH_INDEX = 3;
        public static final int PHYSICS_INDEX = 4;
        public static final int CHEMISTRY_INDEX = 5;
        public static final int BIOLOGY_INDEX = 6;
        public static final int POLITICS_INDEX = 7;
        public static final int HISTORY_INDEX = 8;
        public static final int GEOGRAPHY_INDEX = 9;
        public static final int INFORMATION_INDEX = 10; //信息
    }
}
