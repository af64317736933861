/*
 * Turns the server's notebook list into one entry per base subject for the wrong-question book
 * screen. getNoteBookList fetches the list through NoteBookApi and casts the result to
 * NoteBookList. parseData then rebuilds the public subjectNoteBooks field, and only after that is
 * the activity told to showContent. The activity should therefore read subjectNoteBooks after
 * showContent. A failed request changes nothing.
 */
package com.valdarex.appstudentclient.controllers;

import com.valdarex.appstudentclient.activitys.MyWrongTopicBookActivity;
import com.valdarex.appstudentclient.api.NoteBookApi;
import com.valdarex.appstudentclient.beans.NoteBook;
import com.valdarex.appstudentclient.beans.NoteBookList;
import com.valdarex.appstudentclient.beans.NoteBookTag;
import com.valdarex.appstudentclient.beans.Subject;
import com.valdarex.appstudentclient.beans.SubjectNoteBooks;
import com.valdarex.appstudentclient.common.LocalData;
import com.valdarex.appstudentclient.utils.HttpRequestCallBackInterface;

import java.util.ArrayList;
import java.util.List;

public class MyWrongTopicBookActivityController {
    private MyWrongTopicBookActivity mActivity;
    /**
     * Holds one entry per subject from LocalData.getBaseSubjects, in that order; it is null until
     * the first successful fetch.
     */
    public List<SubjectNoteBooks> subjectNoteBooks;

    public MyWrongTopicBookActivityController(MyWrongTopicBookActivity activity) {
        mActivity = activity;

    }

    /***
     * @description 获取所有的错题本
     */
    public void getNoteBookList() {
        // Only the success handler acts, so on failure the previous list and screen stay as they
        // were.
        NoteBookApi.getNoteBookList(mActivity, null, null, new HttpRequestCallBackInterface() {
            @Override
            public void requestSuccess(Object requestResultObj) {

                NoteBookList noteBookList = (NoteBookList) requestResultObj;
                parseData(noteBookList);

                // Runs after parseData so the view already sees the rebuilt list.
                mActivity.showContent();
            }

            @Override
            public void requestFailure() {
            }
        });

    }

    /**
     * 处理数据模型，将一个NoteBookList 按科目解析成List<SubjectNoteBooks>
     */
    private void parseData(NoteBookList noteBookList) {
        //获取几个默认的科目
        List<Subject> subjects = LocalData.getBaseSubjects();
        // A new list is assigned rather than the old one cleared, so each fetch starts from empty
        // and entries never pile up.
        subjectNoteBooks = new ArrayList<>();

        for (Subject subject : subjects) {
            // Despite its name, this collects the subject's default notebook first and then its
            // self-defined notebooks.
            List<NoteBook> defaultNotebookList = new ArrayList<>();

            //获取错题本本的列表
            if (noteBookList != null) {
                //获取默认列表
                List<NoteBook> notebookListInNotebookList = noteBookList.getDefaultNotebookList();
                if (notebookListInNotebookList != null && notebookListInNotebookList.size() > 0) {
                    for (NoteBook noteBook : notebookListInNotebookList) {
                        // Only the first matching default notebook is kept because of the break.
                        // It is renamed in place, so the object inside the server's list is also
                        // changed.
                        if (subject.getSubjectBaseId() == noteBook.getSubjectBaseId()) {
                            //修改默认错题本名称，要求加上科目
                            noteBook.setNotebookName(subject.getSubjectName() + "错题本");
                            defaultNotebookList.add(noteBook);
                            break;
                        }
                    }
                }
            }

            // Reached when the server list is null, has no default list, or has no match for this
            // subject. A zero-count placeholder then makes each subject still show one notebook.
            if (defaultNotebookList.size() == 0) {
                //自定义一个默认错题本
                NoteBook noteBook = new NoteBook();
                noteBook.setNotebookName(subject.getSubjectName() + "错题本");
                noteBook.setSubjectBaseId(subject.getSubjectBaseId());
                noteBook.setQuestionCount(0);
                defaultNotebookList.add(noteBook);
            }

            //解析自定义错题本
            if (noteBookList == null) {
                // With no server data at all, the subject gets only the placeholder and an empty
                // tag list.
                subjectNoteBooks.add(new SubjectNoteBooks(subject, defaultNotebookList, new ArrayList<NoteBookTag>()));
                continue;
            }

            // Self-defined notebooks are appended after the default one, so index 0 is always the
            // default or the placeholder.
            List<NoteBook> selfDefinedNoteBooks = noteBookList.getSelfDefinedNotebookList();
            if (selfDefinedNoteBooks != null && selfDefinedNoteBooks.size() > 0) {
                for (NoteBook noteBook : selfDefinedNoteBooks) {
                    if (subject.getSubjectBaseId() == noteBook.getSubjectBaseId()) {
                        defaultNotebookList.add(noteBook);
                    }
                }
            }

            //添加智能标签，只解析三个
            List<NoteBookTag> tags = new ArrayList<>();
            if (noteBookList.getTagList() != null) {
                for (NoteBookTag tag : noteBookList.getTagList()) {
                    // Keeps at most three tags per subject, in server order. For example, with
                    // five matching tags the first three are kept and the loop keeps scanning but
                    // adds nothing more.
                    if (tag.getSubjectBaseId() == subject.getSubjectBaseId() && tags.size() < 3) {
                        tags.add(tag);
                    }
                }
            }

            SubjectNoteBooks subjectNoteBooksTemp = new SubjectNoteBooks(subject, defaultNotebookList, tags);
            subjectNoteBooks.add(subjectNoteBooksTemp);
        }

    }

}
