/*
 * Process-wide static store for the logged-in session. After init supplies the Application, it
 * keeps the Student and access token in memory and mirrors them to SharedPreferences and an ACache
 * named CACHE_NAME. It builds the subject list from resource arrays and holds exam, question,
 * answer and craft data in a second ACache whose name starts with the student id. Getters reload
 * lazily from disk when the in-memory field is null, so init must run first. setStudent drops the
 * per-student cache handle so that the next getACache opens the new student's cache.
 */
package com.valdarex.appstudentclient.common;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.beans.Exam;
import com.valdarex.appstudentclient.beans.GetCraftResponseBean;
import com.valdarex.appstudentclient.beans.Question;
import com.valdarex.appstudentclient.beans.Student;
import com.valdarex.appstudentclient.beans.Subject;
import com.valdarex.appstudentclient.beans.UploadAnswerBean;
import com.valdarex.appstudentclient.beans.Weak;
import com.valdarex.appstudentclient.controllers.BaseController;
import com.valdarex.appstudentclient.utils.ACache;
import com.valdarex.appstudentclient.utils.ActivityStack;
import com.valdarex.appstudentclient.utils.PreferenceUtils;
import com.valdarex.appstudentclient.utils.StringUtils;
import com.tencent.connect.auth.QQToken;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * 本地数据
 */
public final class LocalData {
	private static Application application;

	/**
	 * Call this before anything else, because every resource, preference and cache call
	 * dereferences application.
	 */
	public static void init(Application application) {
		LocalData.application = application;
	}

	private static String appCacheDir;
	/**
	 * Resolves the app-private "cache" directory on the first call and returns the stored path
	 * after that.
	 */
	public static String getAppCacheDir() {
		if (appCacheDir == null) {
			appCacheDir = application.getDir("cache", Context.MODE_PRIVATE).getPath();
		}
		return appCacheDir;
	}

    public static String getStringByResId(int stringRes) {
        return application.getString(stringRes);
    }

    // 其它必要数据
    public static int subjectIndex = 0;
    public static boolean isTask = true;
	public static boolean isParentBind = false;
	public static boolean isExperienceFinished = false;
    public static Bitmap bitmapTemp;
	public static QQToken qqToken;

	private static Student student;
	private static ACache aCache;

	private static String accessToken;
	public static void setAccessToken(String s) {
		accessToken = s;
		PreferenceUtils.putString(application, PreferenceUtils.ACCESSTOKEN, accessToken);
	}

	/**
	 * In novice-guide mode a fixed token is returned without touching storage. Otherwise an empty
	 * in-memory token is refilled from SharedPreferences, so a token saved by setAccessToken
	 * survives a process restart.
	 */
	public static String getAccessToken() {
		// 新手指导的情况
		if (NoviceGuideConfigs.isNoviceGuide) return "YOUR_EXPERIENCE_TOKEN";

		if (StringUtils.isEmpty(accessToken)) {
			accessToken = PreferenceUtils.getString(application, PreferenceUtils.ACCESSTOKEN);
		}
		return accessToken;
	}

	// student set/get 方法
	public static void setStudent(Student student) {
		LocalData.student = student;
		// Clearing the handle makes the next getACache reopen the cache under the new student's
		// id.
		LocalData.aCache = null;
		if (student == null) { // 清除数据，即退出登录
			LocalData.setAccessToken(null);
			ACache.get(application, Constants.CACHE_NAME).remove(Constants.STUDENT);
		} else {
			// For experience students only the in-memory field is set, and nothing is written to
			// preferences or the cache.
			if (!NoviceGuideConfigs.isExperience) { // 体验学生不保存student数据，不写本地缓存
				LocalData.setAccessToken(student.getAccessToken());
				ACache aCache = ACache.get(application, Constants.CACHE_NAME);
				aCache.put(Constants.STUDENT, student);
			}
		}
	}

	/**
	 * Falls back to the copy stored in the shared cache and returns null when none was saved.
	 */
	public static Student getStudent() {
		if (student == null) {
			ACache aCache = ACache.get(application, Constants.CACHE_NAME);
			student = (Student) aCache.getAsObject(Constants.STUDENT);
		}
		return student;
	}

	// 基础学科数据(非外部数据，没有与外层绑定)
	private static List<Subject> baseSubjects;

	/**
	 * Copies the question count onto every base subject with a matching base id. A null subject is
	 * ignored, and an id that is not in the list changes nothing.
	 */
	public static void setBaseSubjectCount(Subject subject) {
		if (subject != null) {
			if (baseSubjects == null) initBaseSubjects();
			for (Subject s : baseSubjects) {
				if (s.getSubjectBaseId() == subject.getSubjectBaseId()) {
					s.setQuestionCount(subject.getQuestionCount());
				}
			}
		}
	}
	/**
	 * The id is used directly as an index into R.array.subjectNames, so id n maps to the nth name.
	 * An id outside the array throws ArrayIndexOutOfBoundsException.
	 */
	public static String getSubjectNameById(long subjectBaseId) {
		String[] subjectNames = LocalData.application.getResources().getStringArray(R.array.subjectNames);
		return subjectNames[(int) subjectBaseId];
	}
	public static void setBaseSubjectCounts(List<Subject> subjects) {
		if (subjects != null && subjects.size() > 0) {
			for (Subject subject : subjects) {
				setBaseSubjectCount(subject);
			}
		}
	}

	/**
	 * Does a linear search and returns null when no subject matches.
	 */
	public static Subject getBaseSubjectById(long subjectBaseId) {
		if (baseSubjects == null) initBaseSubjects();
		for (Subject subject : baseSubjects) {
			if (subject.getSubjectBaseId() == subjectBaseId) {
				return subject;
			}
		}
		return null;
	}

	/**
	 * Pairs R.array.subjectBaseIds with R.array.subjectNames by position, so the two arrays must
	 * be in the same order, and each subject gets the same value as both its id and its base id.
	 * Calling this again replaces the list and discards counts set by setBaseSubjectCount.
	 */
	public static void initBaseSubjects() {
		baseSubjects = new ArrayList<>();
		int[] subjectBaseIds = LocalData.application.getResources().getIntArray(R.array.subjectBaseIds);
		String[] subjectNames = LocalData.application.getResources().getStringArray(R.array.subjectNames);
		for(int i = 0; i < subjectBaseIds.length; i++){
			Subject subject = new Subject();
			subject.setSubjectBaseId(subjectBaseIds[i]);
			subject.setSubjectId((long)subjectBaseIds[i]);
			subject.setSubjectName(subjectNames[i]);
			baseSubjects.add(subject);
		}
	}

	public static List<Subject> getBaseSubjects() {
		if (baseSubjects == null) initBaseSubjects();
		return baseSubjects;
	}

	/**
	 * subjectIndex is a position in baseSubjects, not a base id; setSubjectIndexBySubjectBaseId
	 * converts one into the other.
	 */
	public static Subject getCurrentSubject() {
		return getBaseSubjectByIndex(subjectIndex);
	}

	public static Subject getBaseSubjectByIndex(int index) {
		return getBaseSubjects().get(index);
	}

	public static int getDownloadCartQuestionCount(long subject_base_id) {
		return getBaseSubjectById(subject_base_id).getQuestionCount();
	}

	/**
	 * Closes every activity, empties the token in memory and in preferences, and resets subject,
	 * task and guide state. The Student and both caches are left as they are.
	 */
	public static void clearData() {
		// 关闭已打开的页面（主页面也在其中）
		ActivityStack.getInstance().finishAllExceptActivity(null);
		LocalData.setAccessToken("");
		LocalData.baseSubjects = null;
		LocalData.subjectIndex = 0;
		isTask = true;
		NoviceGuideConfigs.isNoviceGuide = false;
	}

	/**
	 * If no subject matches, subjectIndex stays unchanged; if ids repeat, the last match wins.
	 */
	public static void setSubjectIndexBySubjectBaseId(int subjectBaseId) {
		if (baseSubjects == null) LocalData.initBaseSubjects();
		for (int i = 0; i < LocalData.baseSubjects.size(); i++) {
			if (LocalData.baseSubjects.get(i).getSubjectBaseId() == subjectBaseId) {
				subjectIndex = i;
			}
		}
	}

	// craft skip判空及相关操作处理
	// 获取作业集合
	public static HashSet<Long> getCraftIds() {
		// A missing entry gives a new empty set, so callers never receive null. Changes persist
		// only once they are written back through putCraftIds.
		HashSet<Long> craftIds = (HashSet<Long>) getACache().getAsObject(Constants.TRIAL_PK_CRAFT_IDS);
		if (craftIds == null) {
			craftIds = new HashSet<>();
		}
		return craftIds;
	}

	// 保存作业集合
	private static void putCraftIds(HashSet<Long> craftIds) {
		getACache().put(Constants.TRIAL_PK_CRAFT_IDS, craftIds);
	}

	// 添加新的CraftId
	public static void addCraftId(long craftId) {
		// Reads, changes and rewrites the whole set; for example, stored {3} plus addCraftId(5) is
		// saved as {3, 5}.
		HashSet<Long> craftIds = LocalData.getCraftIds();
		craftIds.add(craftId);
		putCraftIds(craftIds);
	}

	// 删除craftId
	public static void removeCraftId(long craftId) {
		HashSet<Long> craftIds = getCraftIds();
		// The write is skipped when the stored set is empty.
		if (craftIds.size() != 0) {
			craftIds.remove(craftId);
			putCraftIds(craftIds);
		}
	}

	// 判断指定的craftId是否在trialCraftIds里
	public static boolean isHaveCraftId(long craftId) {
		HashSet<Long> craftIds = getCraftIds();
		if (craftIds.size() == 0) return false;
		return craftIds.contains(craftId);
	}

	/**
	 * getStudent must return a non-null student here. For example, a student with id 42 gets a
	 * cache named "42jike_cache".
	 */
	public static ACache getACache() {
		if (aCache == null) {
			// The cache name is prefixed with the student id, giving each student a separate
			// cache; it is dropped in setStudent whenever the student changes.
			aCache = ACache.get(application, getStudent().getId()+ Constants.CACHE_NAME);
		}
		return aCache;
	}

	public static void removeCache(String cache_key) {
		getACache().remove(cache_key);
	}

	// 提分补习相关的磁盘缓存
	public static GetCraftResponseBean getGetCraftResponseBeanCache() {
		return (GetCraftResponseBean) getACache().getAsObject(Constants.GET_CRAFT_RESPONSE_BEAN);
	}

	public static void setGetCraftResponseBeanCache(GetCraftResponseBean getCraftResponseBean) {
		getACache().put(Constants.GET_CRAFT_RESPONSE_BEAN, getCraftResponseBean);
	}

	public static Weak getWeakCache() {
		return (Weak) getACache().getAsObject(Constants.WEAK_CACHE);
	}

	public static void setWeakCache(Weak weak) {
		getACache().put(Constants.WEAK_CACHE, weak);
	}

	/**
	 * Removes the exam, its question list and its answers together, so no partial exam state is
	 * left behind.
	 */
	public static void cleanExamCache() {
		// 清除考试缓存
		LocalData.removeCache(Constants.EXAM_CACHE_KEY);
		LocalData.removeCache(Constants.QUESTIONS_CACHE_KEY);
		LocalData.removeCache(Constants.QUESTIONS_ANSWER_CACHE_KEY);
	}

	public static void cleanCraftCache() {
		// 清除提分补习缓存
		LocalData.removeCache(Constants.GET_CRAFT_RESPONSE_BEAN);
		LocalData.removeCache(Constants.WEAK_CACHE);
	}

	// 考试提交的缓存 key=exam
	public static Exam getExamCache() {
		return (Exam) getACache().getAsObject(Constants.EXAM_CACHE_KEY);
	}

	// 设置考试存储
	public static void setExamCache(Exam exam) {
		// Stamps the current student's id on the exam before storing it, so exam must not be null.
		exam.setStudentId(getStudent().getId());
		getACache().put(Constants.EXAM_CACHE_KEY, exam);
	}

	// 考试/作业，整个题组
	public static void setQuestionsCache(ArrayList<Question> questions) {
		getACache().put(Constants.QUESTIONS_CACHE_KEY, questions);
	}

	public static ArrayList<Question> getQuestionsCache() {
		return (ArrayList<Question>) getACache().getAsObject(Constants.QUESTIONS_CACHE_KEY);
	}

	// 考试题目的答案，key=questionAnswers
	public static void setQuestionAnswersCache(HashSet<UploadAnswerBean> uploadAnswerBeans) {
		getACache().put(Constants.QUESTIONS_ANSWER_CACHE_KEY, uploadAnswerBeans);
	}

	public static HashSet<UploadAnswerBean> getQuestionAnswersCache() {
		return (HashSet<UploadAnswerBean>) getACache().getAsObject(Constants.QUESTIONS_ANSWER_CACHE_KEY);
	}

	/**
	 * Records a revised answer for one question in both the cached question list and the cached
	 * answer set. Nothing happens when no question list is cached.
	 */
	public static void updateCache(Question question, long spendTime) {
		ArrayList<Question> questions = getQuestionsCache();
		if (questions != null) {
			UploadAnswerBean uploadAnswerBean = new UploadAnswerBean();
			uploadAnswerBean.setQuestionId(question.getQuestionId());
			// Objective answers are joined with no separator and compared with the answer key. For
			// example, choices A and C give "AC", which scores 1 if the key is "AC" and 0
			// otherwise.
			if (BaseController.isObjectiveQuestion(question.getQuestionType())) {
				String reviseAnswer = BaseController.listToString(question.getmAnswers(), "");
				uploadAnswerBean.setReviseAnswer(reviseAnswer);
                question.setReviseAnswer(reviseAnswer); // 设置答案
				if (reviseAnswer.equals(question.getAnswer())) {
					uploadAnswerBean.setReviseIsRight(1);
                    question.setReviseIsRight(1); // 设置是否正确
				} else {
					uploadAnswerBean.setReviseIsRight(0);
                    question.setReviseIsRight(0);
				}
				uploadAnswerBean.setReviseAnswerImg("");
			} else {
				// Other answers are image references joined with commas. No image scores 0
				// (wrong), and any image scores 2 (unknown).
				uploadAnswerBean.setReviseAnswer("");
				uploadAnswerBean.setReviseAnswerImg(BaseController.listToString(question.getmAnswers(), ","));
                question.setReviseAnswerImg(uploadAnswerBean.getReviseAnswerImg());
				if (StringUtils.isEmpty(uploadAnswerBean.getReviseAnswerImg())) {
					uploadAnswerBean.setReviseIsRight(0);
                    question.setReviseIsRight(0);
				} else {
					uploadAnswerBean.setReviseIsRight(2);
                    question.setReviseIsRight(2);
				}
			}
			uploadAnswerBean.setReviseSpendTime(uploadAnswerBean.getReviseSpendTime() + spendTime);
			HashSet<UploadAnswerBean> uploadAnswerBeans = getQuestionAnswersCache();
			if (uploadAnswerBeans == null) uploadAnswerBeans = new HashSet<>();
			// 先移除本题旧的回答，再加入新的回答
			uploadAnswerBeans.remove(uploadAnswerBean);
			uploadAnswerBeans.add(uploadAnswerBean);
            // questionIndex must be a valid position in the cached list, otherwise set throws
            // IndexOutOfBoundsException.
            questions.set(question.getQuestionIndex(), question);

            // Both updated collections are written back, so later reads of either cache see this
            // answer.
            setQuestionsCache(questions);
			setQuestionAnswersCache(uploadAnswerBeans);
		}
	}
}
