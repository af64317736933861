/*
 * Maps a base subject id to a fixed subject entry with a display name and two drawable ids, one
 * for a colored icon and one for a gray icon. Lookup goes through getIcon, which scans the
 * constants in declaration order and falls back to OTHER. Any id therefore yields an entry, and so
 * does a null Integer.
 */
package com.valdarex.appstudentclient.model.wrong;

import com.valdarex.appstudentclient.R;

/**
 * 科目：基础科目 id、名称与图标（彩色、灰色）
 */
public enum SUBJECT_INFO {
    /**
     * Ids must stay unique, because getIcon returns the first constant whose id matches; a
     * duplicate id would make the later constant unreachable.
     */
    MATH(1, "数学", R.drawable.ic_subjectimages_1, R.drawable.ic_subjectgreyimages_1),
    CHINESE(2, "语文", R.drawable.ic_subjectimages_2, R.drawable.ic_subjectgreyimages_2),
    ENGLISH(3, "英语", R.drawable.ic_subjectimages_3, R.drawable.ic_subjectgreyimages_3),
    PHYSICS(4, "物理", R.drawable.ic_subjectimages_4, R.drawable.ic_subjectgreyimages_4),
    CHEMISTRY(5, "化学", R.drawable.ic_subjectimages_5, R.drawable.ic_subjectgreyimages_5),
    BIOLOGY(6, "生物", R.drawable.ic_subjectimages_6, R.drawable.ic_subjectgreyimages_6),
    POLITICS(7, "政治", R.drawable.ic_subjectimages_7, R.drawable.ic_subjectgreyimages_7),
    HISTORY(8, "历史", R.drawable.ic_subjectimages_8, R.drawable.ic_subjectgreyimages_8),
    GEOGRAPHY(9, "地理", R.drawable.ic_subjectimages_9, R.drawable.ic_subjectgreyimages_9),
    /**
     * OTHER reuses the icons of subject 1, and its id 0 is also the value the Integer overload
     * substitutes for null.
     */
    OTHER(0, "其他", R.drawable.ic_subjectimages_1, R.drawable.ic_subjectgreyimages_1);

    private final int subjectBaseId;
    private final String subjectName;
    private final int srcId;
    private final int graySrcId;

    SUBJECT_INFO(int subjectBaseId, String subjectName, int srcId, int graySrcId) {
        this.subjectBaseId = subjectBaseId;
        this.subjectName = subjectName;
        this.srcId = srcId;
        this.graySrcId = graySrcId;
    }

    /** 按基础科目 id 取科目，未知的 id 为“其他” */
    public static SUBJECT_INFO getIcon(int subjectBaseId) {
        // Linear scan over values(), which copies the constants array on each call. Example:
        // getIcon(5) returns CHEMISTRY, while getIcon(12) matches nothing and returns OTHER.
        for (SUBJECT_INFO info : values()) {
            if (info.subjectBaseId == subjectBaseId) return info;
        }
        return OTHER;
    }

    /**
     * Checks for null before unboxing: getIcon((Integer) null) becomes getIcon(0) and returns
     * OTHER, where a direct unboxing would throw NullPointerException.
     */
    public static SUBJECT_INFO getIcon(Integer subjectBaseId) {
        return getIcon(subjectBaseId == null ? 0 : subjectBaseId.intValue());
    }

    public int getSubjectBaseId() {
        return subjectBaseId;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public int getSrcId() {
        return srcId;
    }

    public int getGraySrcId() {
        return graySrcId;
    }
}
