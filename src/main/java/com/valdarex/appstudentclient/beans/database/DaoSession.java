/*
 * A greenDAO session that builds and holds one DAO each for NotificationMsg, Exam, Tag, Question
 * and TagQuestion. The constructor copies each DAO's config from the shared map, sets up its
 * identity scope with the requested type, builds the DAO bound to this session and registers it
 * under its entity class. Callers then get a DAO through the getters. clear() empties every
 * identity scope but leaves the database rows alone.
 */
package com.valdarex.appstudentclient.beans.database;

import com.valdarex.appstudentclient.beans.Exam;
import com.valdarex.appstudentclient.beans.NotificationMsg;
import com.valdarex.appstudentclient.beans.Question;
import com.valdarex.appstudentclient.beans.Tag;
import com.valdarex.appstudentclient.beans.TagQuestion;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig notificationMsgDaoConfig;
    private final DaoConfig examDaoConfig;
    private final DaoConfig tagDaoConfig;
    private final DaoConfig questionDaoConfig;
    private final DaoConfig tagQuestionDaoConfig;

    private final NotificationMsgDao notificationMsgDao;
    private final ExamDao examDao;
    private final TagDao tagDao;
    private final QuestionDao questionDao;
    private final TagQuestionDao tagQuestionDao;

    /**
     * The map must hold an entry for each of the five DAO classes. If one is missing, get returns
     * null and the clone call throws a NullPointerException.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning gives this session its own config, so its identity scope (entity cache) is
        // separate from other sessions built from the same map.
        notificationMsgDaoConfig = daoConfigMap.get(NotificationMsgDao.class).clone();
        notificationMsgDaoConfig.initIdentityScope(type);

        examDaoConfig = daoConfigMap.get(ExamDao.class).clone();
        examDaoConfig.initIdentityScope(type);

        tagDaoConfig = daoConfigMap.get(TagDao.class).clone();
        tagDaoConfig.initIdentityScope(type);

        questionDaoConfig = daoConfigMap.get(QuestionDao.class).clone();
        questionDaoConfig.initIdentityScope(type);

        tagQuestionDaoConfig = daoConfigMap.get(TagQuestionDao.class).clone();
        tagQuestionDaoConfig.initIdentityScope(type);

        // The DAOs are built only after every config has its scope, because each DAO takes its
        // config and this session at construction.
        notificationMsgDao = new NotificationMsgDao(notificationMsgDaoConfig, this);
        examDao = new ExamDao(examDaoConfig, this);
        tagDao = new TagDao(tagDaoConfig, this);
        questionDao = new QuestionDao(questionDaoConfig, this);
        tagQuestionDao = new TagQuestionDao(tagQuestionDaoConfig, this);

        // Registering by entity class lets the session's generic methods, such as insert(entity)
        // or load(Class, key), find the DAO for an object.
        registerDao(NotificationMsg.class, notificationMsgDao);
        registerDao(Exam.class, examDao);
        registerDao(Tag.class, tagDao);
        registerDao(Question.class, questionDao);
        registerDao(TagQuestion.class, tagQuestionDao);
    }
    
    /**
     * Only the cached entity instances are dropped, so later loads read fresh objects from the
     * database. Rows in the tables are not touched.
     */
    public void clear() {
        notificationMsgDaoConfig.clearIdentityScope();
        examDaoConfig.clearIdentityScope();
        tagDaoConfig.clearIdentityScope();
        questionDaoConfig.clearIdentityScope();
        tagQuestionDaoConfig.clearIdentityScope();
    }

    public NotificationMsgDao getNotificationMsgDao() {
        return notificationMsgDao;
    }

    public ExamDao getExamDao() {
        return examDao;
    }

    public TagDao getTagDao() {
        return tagDao;
    }

    public QuestionDao getQuestionDao() {
        return questionDao;
    }

    public TagQuestionDao getTagQuestionDao() {
        return tagQuestionDao;
    }

}
