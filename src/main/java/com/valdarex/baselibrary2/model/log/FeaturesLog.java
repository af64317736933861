/*
 * Carries the payload of a feature-usage tracking event as one flat bean; fastjson serialises its
 * own fields together with those inherited from LogInfo into a single JSON object. Every value,
 * including codes, counts, prices and times, is a String, so callers turn numbers into text before
 * setting them and readers parse them back. Annotated fields are written under their lower-case
 * JSON names, while fields without an annotation keep their Java names. Each getter and setter
 * only returns or stores its field, so nothing must be set first and any field may stay null.
 */
package com.valdarex.baselibrary2.model.log;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 特色功能埋点
 */
public class FeaturesLog extends LogInfo {


    /**
     * 模块编号
     */
    @JSONField(name = "modulenumber")
    private String moduleNumber;



    /**
     * 模块名称
     */
    @JSONField(name = "modulename")
    private String moduleName;

    /**
     * 专题id
     */

    @JSONField(name = "trendsid")
    private String trendsId;



    /**
     * 专题类型
     */

    @JSONField(name = "trendstypeid")
    private String trendsTypeId;
    /**
     * 试卷id
     */
    @JSONField(name = "paperid")
    private String paperId;



    /**
     * 考试id
     */
    @JSONField(name = "examid")
    private String examId;


    /**
     * 学科id
     */
    @JSONField(name = "subjectid")
    private String subjectId;


    /**
     * 学科名称
     */
    @JSONField(name = "subjectname")
    private String subjectName;


    /**
     * 试卷名称
     */
    @JSONField(name = "papername")
    private String paperName;


    /**
     * 考试名称
     */
    @JSONField(name = "examname")
    private String examName;


    /**
     * 时间段
     */

    private String period;

    /**
     * 明天、昨天、前天...时间段
     */
    private String number;
    // 类型
    private String place;


    /**
     * 搜索内容
     */
    @JSONField(name = "searchcontent")
    private String searchContent;


    /**
     * 班级id   班级列表
     */
    @JSONField(name = "classid")
    private String classId;

    /**
     * 错题上传类型 0为试卷上传、1为其他渠道上传
     */
    @JSONField(name = "erroruestype")
    private String errorUesType;




    /**
     * 年份   年份（可以没有）
     */
    private String year;

    /**
     * 教育学段  对应growthId仅在题目管理失效显示
     */
    @JSONField(name = "edulevel")
    private String eduLevel;

    /**
     * 教育学制   对应versionId仅在题目管理失效显示
     */
    @JSONField(name = "edudue")
    private String eduDue;

    /**
     * 教育学期   对应phaseId仅在题目管理失效显示
     */
    @JSONField(name = "eduterm")
    private String eduTerm;

    /**
     * 留存次日/留存三日/留存七日/留存十五日留存
     */
    private String execution;


    /**
     * 题目管理题目处于失效状态显示
     */
    private String flag;

    /**
     * 不能打包下载的错题数量
     */
    @JSONField(name = "downloaderrorcont")
    private String downloadErrorCont;

    /**
     *   标签   标签新增录入。0  题目创建截图  1：题目简单创建  3：相似题加入题目
     */
    @JSONField(name = "ctype")
    private String cType;

    /**
     * 错题打包下载目标
     */

    @JSONField(name = "downloadtarget")
    private String downloadTarget;


    /**
     * 卡片Id 标签(内容)统计
     */
    @JSONField(name = "cid")
    private String cId;

    /**
     * 题目id
     */
    @JSONField(name = "iid")
    private String iId;



    //题干
    private String stem;

    //题目类型 0是题目管理， 1是创建错题
    @JSONField(name = "itype")
    private String iType;

    //内容关键字
    @JSONField(name = "seksearchcontent")
    private String sekSearchContent;

    //公式内容
    private String ist;

    //试题属性
    @JSONField(name = "iproperty")
    private String iProperty;

    //是否为本校内容 0为是，1为不是
    @JSONField(name = "isschool")
    private String isSchool;

    //内容生成来源 0为爬虫 1为录入
    @JSONField(name = "consource")
    private String conSource;


    //消息体
    private String message;

    /**
     * 深耕数据  对应createTime
     */
    @JSONField(name = "ctimest")
    private String cTimeSt;

    //考试类型
    @JSONField(name = "extype")
    private String exType;

    //难度
    @JSONField(name = "diftype")
    private String difType;

    /**
     * 功能名称
     */
    @JSONField(name = "functionname")
    private String functionName;



    /**
     * Like schoolId and gradeId below, this value reaches JSON only through its annotation, so the
     * key stays "studenttype" even if the field is renamed.
     */
    @JSONField(name = "studenttype")
    private String studentType;


    /**
     * Written as "schoolid"; school, grade and class ids are independent fields, and all three can
     * be set on the same record.
     */
    @JSONField(name = "schoolid")
    private String schoolId;


    @JSONField(name = "gradeid")
    private String gradeId;

    //题干里的x
    private String firk;

    //解析里的y
    private String sek;

    //答案z
    private String thk;

    //x对应的值
    @JSONField(name = "firkcode")
    private String firkCode;

    //y对应的值
    @JSONField(name = "sekcode")
    private String sekCode;

    //z对应的值
    @JSONField(name = "thkcode")
    private String thkCode;

    //详解
    @JSONField(name = "ianalysis")
    private String iAnalysis;

    //答案
    @JSONField(name = "ianswer")
    private String iAnswer;

    //编号
    @JSONField(name = "ibill")
    private String iBill;


    //学生id
    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    /**
     * Declared after its accessors; field order doesn't matter to Java, and fastjson still picks
     * up this annotation, so the key is "studentid".
     */
    @JSONField(name = "studentid")

    private String studentId;

    public String getStudentType() {
        return studentType;
    }

    public void setStudentType(String studentType) {
        this.studentType = studentType;
    }


    public String getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }


    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }



    public String getFunctionName() {
        return functionName;
    }

    public void setFunctionName(String functionName) {
        this.functionName = functionName;
    }


    /**
     * The lower-case "c" after "get" mirrors the field name cId; keep field, getter and setter
     * names in step when editing so fastjson still ties this pair to the field's "cid" annotation.
     */
    public String getcId() {
        return cId;
    }

    public void setcId(String cId) {
        this.cId = cId;
    }

    /**
     * Codes are stored as the given text; nothing here checks that the value is one of the listed
     * codes, so an unexpected string is serialised unchanged.
     */
    public String getcType() {
        return cType;
    }

    public void setcType(String cType) {
        this.cType = cType;
    }

    /**
     * number, place and period have no annotation, so fastjson writes them under their Java names:
     * number set to "2" appears as "number":"2".
     */
    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getPlace() {
        return place;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public String getModuleNumber() {
        return moduleNumber;
    }

    public void setModuleNumber(String moduleNumber) {
        this.moduleNumber = moduleNumber;
    }

    public String getTrendsTypeId() {
        return trendsTypeId;
    }

    public void setTrendsTypeId(String trendsTypeId) {
        this.trendsTypeId = trendsTypeId;
    }

    public String getTrendsId() {
        return trendsId;
    }

    public void setTrendsId(String trendsId) {
        this.trendsId = trendsId;
    }

    public String getPaperId() {
        return paperId;
    }

    public void setPaperId(String paperId) {
        this.paperId = paperId;
    }

    public String getExamId() {
        return examId;
    }

    public void setExamId(String examId) {
        this.examId = examId;
    }

    public String getPaperName() {
        return paperName;
    }

    public void setPaperName(String paperName) {
        this.paperName = paperName;
    }

    public String getExamName() {
        return examName;
    }

    public void setExamName(String examName) {
        this.examName = examName;
    }

    public String getPeriod() {
        return period;
    }

    public void setPeriod(String period) {
        this.period = period;
    }


    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public String getGradeId() {
        return gradeId;
    }

    public void setGradeId(String gradeId) {
        this.gradeId = gradeId;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getEduLevel() {
        return eduLevel;
    }

    public void setEduLevel(String eduLevel) {
        this.eduLevel = eduLevel;
    }

    public String getEduDue() {
        return eduDue;
    }

    public void setEduDue(String eduDue) {
        this.eduDue = eduDue;
    }

    public String getEduTerm() {
        return eduTerm;
    }

    public void setEduTerm(String eduTerm) {
        this.eduTerm = eduTerm;
    }

    public String getDownloadTarget() {
        return downloadTarget;
    }

    public void setDownloadTarget(String downloadTarget) {
        this.downloadTarget = downloadTarget;
    }

    /**
     * execution and flag are also unannotated, so their JSON keys are simply "execution" and
     * "flag".
     */
    public String getExecution() {
        return execution;
    }

    public void setExecution(String execution) {
        this.execution = execution;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    // 收费价格
    @JSONField(name = "tolprice")
    private String tolPrice;

    /**
     * The price is text, not a numeric type: a value such as "9.90" keeps its exact digits, but
     * any sum or comparison needs parsing first, and no currency or scale is fixed here.
     */
    public String getTolPrice() {
        return tolPrice;
    }

    public void setTolPrice(String tolPrice) {
        this.tolPrice = tolPrice;
    }

    /**
     * pid has no annotation, so its JSON key is "pid"; it is declared here beside its accessors
     * rather than with the other fields.
     */
    private String pid; // 上一个页面三级页面路径id
    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getIst() {
        return ist;
    }

    public void setIst(String ist) {
        this.ist = ist;
    }

    /**
     * A count stored as text, so three such items are set as "3"; the key keeps the field's
     * spelling, "downloaderrorcont".
     */
    public String getDownloadErrorCont() {
        return downloadErrorCont;
    }

    public void setDownloadErrorCont(String downloadErrorCont) {
        this.downloadErrorCont = downloadErrorCont;
    }

    /**
     * The key "erroruestype" follows the field's spelling exactly, and readers of the JSON must
     * use that form.
     */
    public String getErrorUesType() {
        return errorUesType;
    }

    public void setErrorUesType(String errorUesType) {
        this.errorUesType = errorUesType;
    }

    public String getSearchContent() {
        return searchContent;
    }

    public void setSearchContent(String searchContent) {
        this.searchContent = searchContent;
    }

    /**
     * Kept apart from searchContent (key "searchcontent"); both can be set on one record and are
     * written side by side.
     */
    public String getSekSearchContent() {
        return sekSearchContent;
    }

    public void setSekSearchContent(String sekSearchContent) {
        this.sekSearchContent = sekSearchContent;
    }

    /**
     * message, stem and ist are unannotated, so their keys are "message", "stem" and "ist".
     */
    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getiId() {
        return iId;
    }

    public void setiId(String iId) {
        this.iId = iId;
    }

    public String getStem() {
        return stem;
    }

    public void setStem(String stem) {
        this.stem = stem;
    }

    /**
     * As with getcId, the lower-case letter after "get" follows the field name iType; the JSON key
     * comes from the field's annotation, "itype".
     */
    public String getiType() {
        return iType;
    }

    public void setiType(String iType) {
        this.iType = iType;
    }

    public String getExType() {
        return exType;
    }

    public void setExType(String exType) {
        this.exType = exType;
    }

    public String getDifType() {
        return difType;
    }

    public void setDifType(String difType) {
        this.difType = difType;
    }

    /**
     * A creation time held as plain text; no format is imposed here, so whatever format the caller
     * supplies is what consumers receive.
     */
    public String getcTimeSt() {
        return cTimeSt;
    }

    public void setcTimeSt(String cTimeSt) {
        this.cTimeSt = cTimeSt;
    }

    public String getiBill() {
        return iBill;
    }

    public void setiBill(String iBill) {
        this.iBill = iBill;
    }

    public String getiAnalysis() {
        return iAnalysis;
    }

    public void setiAnalysis(String iAnalysis) {
        this.iAnalysis = iAnalysis;
    }

    public String getiAnswer() {
        return iAnswer;
    }

    public void setiAnswer(String iAnswer) {
        this.iAnswer = iAnswer;
    }


    /**
     * firk, sek and thk are unannotated and keep their names as keys, while their paired values
     * use lower-cased keys: firkCode is written as "firkcode", sekCode as "sekcode" and thkCode as
     * "thkcode".
     */
    public String getFirk() {
        return firk;
    }

    public void setFirk(String firk) {
        this.firk = firk;
    }

    public String getSek() {
        return sek;
    }

    public void setSek(String sek) {
        this.sek = sek;
    }

    public String getThk() {
        return thk;
    }

    public void setThk(String thk) {
        this.thk = thk;
    }

    public String getFirkCode() {
        return firkCode;
    }

    public void setFirkCode(String firkCode) {
        this.firkCode = firkCode;
    }

    public String getSekCode() {
        return sekCode;
    }

    public void setSekCode(String sekCode) {
        this.sekCode = sekCode;
    }

    public String getThkCode() {
        return thkCode;
    }

    public void setThkCode(String thkCode) {
        this.thkCode = thkCode;
    }


    public String getiProperty() {
        return iProperty;
    }

    public void setiProperty(String iProperty) {
        this.iProperty = iProperty;
    }

    /**
     * Returns a String, not a boolean, so fastjson treats this as the property "isSchool" rather
     * than stripping "is"; the field's annotation then gives the key "isschool".
     */
    public String getIsSchool() {
        return isSchool;
    }

    public void setIsSchool(String isSchool) {
        this.isSchool = isSchool;
    }

    /**
     * Stored as text such as "0" or "1"; nothing validates it, so any other string passes through
     * unchanged.
     */
    public String getConSource() {
        return conSource;
    }

    public void setConSource(String conSource) {
        this.conSource = conSource;
    }
}
