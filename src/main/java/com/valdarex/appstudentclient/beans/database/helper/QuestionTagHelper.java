/*
 * Keeps three greenDAO tables in step: questions, tags, and a TagQuestion join table that links a
 * tag id to a question id plus an exam type. A tag's comma-separated examQuestionIds and
 * jkQuestionIds strings and its join rows are derived from each other in both directions.
 * refreshQuestionTagByTag rewrites join rows from the strings, and saveTags uses it.
 * refreshQuestionIdsByTag rebuilds the strings and the count from join rows, and queryAllTags and
 * queryTagsByKeyword use it. Exam type JK_QUESTION_SOURCE_TYPE splits questions into two id
 * spaces, so most lookups match id together with exam type.
 */
package com.valdarex.appstudentclient.beans.database.helper;

import android.content.Context;
import android.text.TextUtils;

import com.valdarex.appstudentclient.beans.Question;
import com.valdarex.appstudentclient.beans.Tag;
import com.valdarex.appstudentclient.beans.TagQuestion;
import com.valdarex.appstudentclient.beans.database.QuestionDao;
import com.valdarex.appstudentclient.beans.database.TagDao;
import com.valdarex.appstudentclient.beans.database.TagQuestionDao;
import com.valdarex.appstudentclient.utils.Constants;
import com.valdarex.appstudentclient.utils.DaoManager;
import com.valdarex.baselibrary2.utils.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.greendao.query.QueryBuilder;

public class QuestionTagHelper {
    /**
     * Created on the first getInstance call; later calls get the same object and their context
     * argument is ignored.
     */
    private static QuestionTagHelper instance;
    private Context context;
    private QuestionDao questionDao;
    private TagQuestionDao tagQuestionDao;
    private TagDao tagDao;

    public QuestionTagHelper(Context context) {
        // The application context is kept because the helper can live in a static field, which
        // would otherwise hold on to an activity.
        this.context = context.getApplicationContext();
    }

    public static QuestionTagHelper getInstance(Context context) {
        if (instance == null) {
            instance = new QuestionTagHelper(context);
        }
        return instance;
    }

    /**
     * Fetched from DaoManager's session on first use and then cached; the tag and join DAO getters
     * below work the same way.
     */
    private QuestionDao getQuestionDao() {
        if (questionDao == null) {
            questionDao = DaoManager.getInstance(context).getDaoSession().getQuestionDao();
        }
        return questionDao;
    }

    private TagDao getTagDao() {
        if (tagDao == null) {
            tagDao = DaoManager.getInstance(context).getDaoSession().getTagDao();
        }
        return tagDao;
    }

    private TagQuestionDao getTagQuestionDao() {
        if (tagQuestionDao == null) {
            tagQuestionDao = DaoManager.getInstance(context).getDaoSession().getTagQuestionDao();
        }
        return tagQuestionDao;
    }

    /**
     * 更新 Tag
     *
     * @param tag
     */
    public void updateTag(Tag tag) {
        getTagDao().update(tag);
    }

    /**
     * 根据 Question 查询 TagQuestion
     *
     * @param question
     * @return
     */
    private List<TagQuestion> queryTagQuestionByQuestion(Question question) {
        // Both conditions must hold, so only rows for this question's id within its own exam type
        // are returned; an exam question and a JK question with the same id keep separate rows.
        return getTagQuestionDao().queryBuilder().where(TagQuestionDao.Properties.QuestionId.eq(question.getId())).where(TagQuestionDao.Properties.ExamType.eq(question.getExamType())).list();
    }

    /**
     * 根据 Tag 查询 TagQuestion
     *
     * @param tag
     * @return
     */
    private List<TagQuestion> queryTagQuestionByTag(Tag tag) {
        // Matches on tag id alone, so rows of both exam types come back.
        return getTagQuestionDao().queryBuilder().where(TagQuestionDao.Properties.TagId.eq(tag.getTagId())).list();
    }

    /**
     * 根据 tagId 查询 tag
     *
     * @param tagId
     * @return
     */
    public Tag queryTagByTagId(Long tagId) {
        return getTagDao().load(tagId);
    }

    /**
     * 根据 question 删除 TagQuestion
     *
     * @param question
     */
    private void deleteTagQuestionByQuestion(Question question) {
        // Removes, in one transaction, only the rows that queryTagQuestionByQuestion finds, that
        // is this id within this exam type.
        getTagQuestionDao().deleteInTx(queryTagQuestionByQuestion(question));
    }

    /**
     * 根据名称查询 Tag
     *
     * @param tagName
     * @return
     */
    private Tag queryTagByName(String tagName) {
        // Returns null when no tag has this exact name; addTagQuestion then creates one.
        Tag t = getTagDao().queryBuilder().where(TagDao.Properties.Name.eq(tagName)).unique();
        return t;
    }

    /**
     * 根据题目 id 查询标签名称
     *
     * @param question
     */
    private void queryTagNamesByQuestionId(Question question) {
        // Joins the linked tag names with commas in join-row order, e.g. tags "a" then "b" give
        // "a,b". With no join rows, tagNames keeps whatever value it had.
        List<TagQuestion> tagQuestions = queryTagQuestionByQuestion(question);
        if (tagQuestions != null && tagQuestions.size() > 0) {
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < tagQuestions.size(); i++) {
                Tag tag = queryTagByTagId(tagQuestions.get(i).getTagId());
                if (i != 0)
                    stringBuilder.append(",");
                stringBuilder.append(tag.getName());
            }
            question.setTagNames(stringBuilder.toString());
        }
    }


    /**
     * 根据 examQuestionIds 查询题目
     *
     * @param examQuestionIds
     * @return
     */
    private List<Question> queryQuestionByExamQuestionIds(String examQuestionIds) {
        List<Question> questions = null;
        if (!TextUtils.isEmpty(examQuestionIds)) {
            String[] specialIds = examQuestionIds.split(",");
            // Every type except 31 is matched here, as refreshQuestionIdsByTag files every non-31
            // type as an exam id. An empty match returns null rather than an empty list.
            questions = getQuestionDao().queryBuilder().where(QuestionDao.Properties.Id.in(Arrays.asList(specialIds))).where(QuestionDao.Properties.ExamType.notEq(Constants.JK_QUESTION_SOURCE_TYPE)).list();
            if (questions != null && questions.size() > 0) {
                for (Question question : questions) {
                    queryTagNamesByQuestionId(question);
                }
            } else {
                // An empty match becomes null, and queryQuestionsByQuestionIds then adds nothing.
                questions = null;
            }
        }
        return questions;
    }

    /**
     * 根据 jkQuestionIds 查询题目
     *
     * @param jkQuestionIds
     * @return
     */
    private List<Question> queryQuestionByJkQuestionIds(String jkQuestionIds) {
        List<Question> questions = null;
        if (!TextUtils.isEmpty(jkQuestionIds)) {
            String[] specialIds = jkQuestionIds.split(",");
            // Mirrors the exam query but keeps only JK questions. Without this type filter, an
            // exam question sharing the id would also be returned.
            questions = getQuestionDao().queryBuilder().where(QuestionDao.Properties.ExamType.eq(Constants.JK_QUESTION_SOURCE_TYPE)).where(QuestionDao.Properties.Id.in(Arrays.asList(specialIds))).list();
            if (questions != null && questions.size() > 0) {
                for (Question question : questions) {
                    queryTagNamesByQuestionId(question);
                }
            } else {
                questions = null;
            }
        }
        return questions;
    }

    /**
     * 根据 id 查询 question
     *
     * @param questionId
     * @return
     */
    public Question queryQuestionById(Long questionId, boolean isJK) {
        Question question = null;
        if (questionId != null) {
            // isJK chooses the id space. The first match is returned, and a null id or no match
            // gives null.
            List<Question> questions = getQuestionDao().queryBuilder().where(QuestionDao.Properties.Id.eq(questionId)).where(isJK ? QuestionDao.Properties.ExamType.eq(Constants.JK_QUESTION_SOURCE_TYPE) : QuestionDao.Properties.ExamType.notEq(Constants.JK_QUESTION_SOURCE_TYPE)).list();
            if (questions != null && questions.size() > 0) {
                question = questions.get(0);
            }
        }
        return question;
    }

    /**
     * 查询 tag 表最大的 tagId
     *
     * @return
     */
    private long queryBigestTagId() {
        long tagId = 0;
        // Loads every tag in descending tagId order and keeps only the first. An empty table gives
        // 0, so the first tag created gets id 1.
        List<Tag> tags = getTagDao().queryBuilder().orderDesc(TagDao.Properties.TagId).list();
        if (tags != null && tags.size() != 0) {
            tagId = tags.get(0).getTagId();
        }
        return tagId;
    }

    /**
     * 插入 Tag
     *
     * @param tagName
     */
    private long insertTag(String tagName) {
        // New ids count up from the current largest, e.g. a largest id of 7 makes the new tag 8.
        // The id is returned so the caller can link the join row to it.
        long bigestTagId = queryBigestTagId();
        bigestTagId++;
        getTagDao().insert(new Tag(bigestTagId, null, tagName, 1));
        return bigestTagId;
    }

    /**
     * 向 TagQuestion 表插入数据，已存在则不插入
     *
     * @param tagName
     * @param question
     */
    private void addTagQuestion(String tagName, Question question) {
        // Empty pieces such as the middle of "a,,b" are skipped. An existing tag is reused by
        // name; otherwise one is created. A join row is inserted only if none exists for this tag,
        // id and exam type, so a name repeated in the list yields one row.
        if (!TextUtils.isEmpty(tagName)) {
            Tag tag = queryTagByName(tagName);
            if (tag != null) {
                if (!isTagQuestionContains(tag.getTagId(), question)) {
                    getTagQuestionDao().insert(new TagQuestion(null, tag.getTagId(), question.getId(), question.getExamType()));
                }
            } else {
                long tagId = insertTag(tagName);
                if (!isTagQuestionContains(tagId, question)) {
                    getTagQuestionDao().insert(new TagQuestion(null, tagId, question.getId(), question.getExamType()));
                }
            }
        }
    }

    /**
     * 向 TagQuestion 表插入题目标签数据
     *
     * @param question
     */
    private void addQuestionTags(Question question) {
        String tagNames = question.getTagNames();
        if (!TextUtils.isEmpty(tagNames)) {
            String[] tagArray = tagNames.split(",");
            for (int i = 0; i < tagArray.length; i++) {
                addTagQuestion(tagArray[i], question);
            }
        }
    }

    /**
     * 根据 TagQuestion 更新 tag 的 examQuestionIds, jkQuestionIds, questionNum 字段
     *
     * @param tag
     */
    public void refreshQuestionIdsByTag(Tag tag) {
        // Works only on the in-memory tag and writes nothing to the table; call updateTag to
        // persist. A null tag is ignored.
        if (tag != null) {
            List<TagQuestion> tagQuestions = queryTagQuestionByTag(tag);
            if (tagQuestions != null && tagQuestions.size() > 0) {
                Set<Long> examQuestionIds = new HashSet<>();
                Set<Long> jkQuestionIds = new HashSet<>();
                // HashSets drop repeated question ids. Rows (5, exam), (5, exam) and (5, JK) give
                // examQuestionIds "5", jkQuestionIds "5" and a questionNum of 2.
                for (TagQuestion tagQuestion : tagQuestions) {
                    if (Constants.JK_QUESTION_SOURCE_TYPE != tagQuestion.getExamType()) {
                        examQuestionIds.add(tagQuestion.getQuestionId());
                    } else {
                        jkQuestionIds.add(tagQuestion.getQuestionId());
                    }
                }
                tag.setQuestionNum(examQuestionIds.size() + jkQuestionIds.size());
                tag.setExamQuestionIds(StringUtils.setToString(examQuestionIds, ","));
                tag.setJkQuestionIds(StringUtils.setToString(jkQuestionIds, ","));
            } else {
                // With no join rows left, the tag is reset to zero questions and empty id strings.
                tag.setQuestionNum(0);
                tag.setExamQuestionIds("");
                tag.setJkQuestionIds("");
            }
        }
    }

    /**
     * 查询所有标签
     *
     * @return
     */
    public ArrayList<Tag> queryAllTags() {
        // The refreshed counts and id strings exist only in the returned objects, as
        // refreshQuestionIdsByTag does not save them.
        List<Tag> tagList = getTagDao().loadAll();
        if (tagList == null) {
            return null;
        }
        // 根据 TagQuestion 刷新 tag 表中的数据
        for (Tag tag : tagList) {
            refreshQuestionIdsByTag(tag);
        }
        return (ArrayList<Tag>) tagList;
    }

    /**
     * 更新题目标签
     *
     * @param modifiedQuestion
     */
    public void updateQuestionTags(Question modifiedQuestion) {
        // Runs only when getNativeId is non-null. Old join rows are deleted first, then rebuilt
        // from the question's tagNames, then the question row is updated. Tag id strings are not
        // touched here; they are rebuilt the next time tags are queried.
        if (modifiedQuestion.getNativeId() != null) {
            deleteTagQuestionByQuestion(modifiedQuestion);
            addQuestionTags(modifiedQuestion);
            updateQuestion(modifiedQuestion);
        }
    }

    /**
     * 更新数据库中的单个题目
     *
     * @param question
     */
    public void updateQuestion(Question question) {
        if (question.getNativeId() != null) {
            getQuestionDao().update(question);
        }
    }


    /**
     * 删除单个题目
     *
     * @param question
     */
    public void deleteQuestion(Question question) {
        // The join rows are removed before the question itself. Tags keep listing the id until
        // refreshQuestionIdsByTag runs again.
        if (question.getNativeId() != null) {
            deleteTagQuestionByQuestion(question);
            getQuestionDao().delete(question);
        }
    }

    /**
     * 根据 id 从 question 表中查询题目
     *
     * @param examIds
     * @param jkIds
     * @return
     */
    public List<Question> queryQuestionsByQuestionIds(String examIds, String jkIds) {
        // Exam matches come first, then JK matches. The result is never null; it is empty when
        // nothing matches.
        List<Question> questions = new ArrayList<>();
        List<Question> examQuestions = queryQuestionByExamQuestionIds(examIds);
        if (examQuestions != null) {
            questions.addAll(examQuestions);
        }
        List<Question> jkQuestions = queryQuestionByJkQuestionIds(jkIds);
        if (jkQuestions != null) {
            questions.addAll(jkQuestions);
        }
        return questions;
    }

    /**
     * 根据标签查询所有符合条件的题目
     *
     * @param tag
     * @return
     */
    public List<Question> queryQuestionsByTag(Tag tag) {
        // Reads the tag's stored id strings, so join rows changed since the last
        // refreshQuestionIdsByTag are not reflected.
        return queryQuestionsByQuestionIds(tag.getExamQuestionIds(), tag.getJkQuestionIds());
    }


    /**
     * 向数据库中添加标签
     *
     * @param tags
     */
    public void saveTags(List<Tag> tags) {
        if (tags == null || tags.size() == 0) {
            return;
        }
        // Tags are inserted in one transaction before their join rows are built, since
        // refreshQuestionTagByTag reads only each tag's id strings.
        getTagDao().insertInTx(tags);
        // 将 tag 对应的题目插到 tagQuestion 表里面
        for (Tag tag : tags) {
            refreshQuestionTagByTag(tag);
        }
    }


    /**
     * 将标签对应的题目数据插入到 tagQuestion 表中
     *
     * @param tag
     */
    public void refreshQuestionTagByTag(Tag tag) {
        // Clears this tag's rows, then adds one row per non-empty id. Exam ids are all stored with
        // exam type 0, and JK ids with the JK type. For example, exam ids "3,,4" give rows (3, 0)
        // and (4, 0). A non-numeric id makes Long.valueOf throw after the delete and any earlier
        // inserts have run.
        getTagQuestionDao().deleteInTx(queryTagQuestionByTag(tag));
        if (!TextUtils.isEmpty(tag.getExamQuestionIds())) {
            String[] examQuestionIds = tag.getExamQuestionIds().split(",");
            for (int i = 0; i < examQuestionIds.length; i++) {
                if (!TextUtils.isEmpty(examQuestionIds[i])) {
                    getTagQuestionDao().insert(new TagQuestion(null, tag.getTagId(), Long.valueOf(examQuestionIds[i]), 0));
                }
            }
        }
        if (!TextUtils.isEmpty(tag.getJkQuestionIds())) {
            String[] jkQuestionIds = tag.getJkQuestionIds().split(",");
            for (int i = 0; i < jkQuestionIds.length; i++) {
                if (!TextUtils.isEmpty(jkQuestionIds[i])) {
                    getTagQuestionDao().insert(new TagQuestion(null, tag.getTagId(), Long.valueOf(jkQuestionIds[i]), Constants.JK_QUESTION_SOURCE_TYPE));
                }
            }
        }
    }

    /**
     * 清空数据库
     */
    public void clearAll() {
        // These are three separate deletes, not one transaction.
        getTagDao().deleteAll();
        getTagQuestionDao().deleteAll();
        getQuestionDao().deleteAll();
    }

    /**
     * 数据库中不存在时才添加题目
     *
     * @param questions
     */
    public void saveQuestions(List<Question> questions) {
        if (questions == null || questions.size() == 0) {
            return;
        }
        for (Question question : questions) {
            // Questions with a null id are skipped. An existing id of the same exam type is never
            // overwritten, so changed fields in a newer copy are dropped.
            if (question.getId() != null && !isQuestionContains(question)) {
                getQuestionDao().insert(question);
            }
        }
    }

    /**
     * 根据关键字搜索 tag
     *
     * @param keyword
     * @param limitNum
     * @return
     */
    public List<Tag> queryTagsByKeyword(String keyword, Integer limitNum) {
        // The keyword is placed in the LIKE pattern as given, so % and _ inside it act as
        // wildcards. A null limitNum returns every match. Refreshed fields again stay in memory
        // only.
        QueryBuilder<Tag> queryBuilder = getTagDao().queryBuilder().where(TagDao.Properties.Name.like("%" + keyword + "%"));
        if (limitNum != null) {
            queryBuilder.limit(limitNum);
        }
        List<Tag> tags = queryBuilder.list();
        // 根据 TagQuestion 刷新 tag 表中的数据
        for (Tag tag : tags) {
            refreshQuestionIdsByTag(tag);
        }
        return tags;
    }

    /**
     * 查询 tagQuestion 中是否存在相应数据
     *
     * @param tagId
     * @param questionId
     * @return
     */
    public boolean isTagQuestionContains(Long tagId, Long questionId) {
        // Unlike the private overload below, this ignores exam type, so a link to a same-id
        // question of either type counts.
        return getTagQuestionDao().queryBuilder().where(TagQuestionDao.Properties.TagId.eq(tagId), TagQuestionDao.Properties.QuestionId.eq(questionId)).distinct().count() > 0;
    }

    private boolean isTagQuestionContains(Long tagId, Question question) {
        return getTagQuestionDao().queryBuilder().where(TagQuestionDao.Properties.TagId.eq(tagId), TagQuestionDao.Properties.QuestionId.eq(question.getId()), TagQuestionDao.Properties.ExamType.eq(question.getExamType())).distinct().count() > 0;
    }

    /**
     * 查询是否已经向 question 表中添加过该项
     *
     * @param questionId
     * @return
     */
    public boolean isQuestionContains(Long questionId) {
        // Matches on id alone across both exam types; the private overload also requires the exam
        // type to match.
        return getQuestionDao().queryBuilder().where(QuestionDao.Properties.Id.eq(questionId)).distinct().count() > 0;
    }

    private boolean isQuestionContains(Question question) {
        return getQuestionDao().queryBuilder().where(QuestionDao.Properties.Id.eq(question.getId()), QuestionDao.Properties.ExamType.eq(question.getExamType())).distinct().count() > 0;
    }
}
