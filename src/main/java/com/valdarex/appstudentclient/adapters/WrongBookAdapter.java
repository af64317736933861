/*
 * Shows one list row per subject, each holding that subject's wrong-question books as tappable
 * tiles and that subject's tags as labels. getView reuses a cached ViewHolder, then rebuilds the
 * book tiles and tag labels from the SubjectNoteBooks entry. Each listener opens a detail screen,
 * or starts the add, rename or dissolve dialogs. Those dialogs call NoteBookApi, edit the shared
 * subjectNoteBooks list in place once the server reports success, and call notifyDataSetChanged so
 * the rows are drawn again from the changed data.
 */
package com.valdarex.appstudentclient.adapters;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.activitys.BaseActivity;
import com.valdarex.appstudentclient.activitys.MyWrongTopicBookActivity;
import com.valdarex.appstudentclient.activitys.QuestionListActivity;
import com.valdarex.appstudentclient.activitys.WrongTopicBookDetailActivity;
import com.valdarex.appstudentclient.activitys.fragments.AlertDialogFragment;
import com.valdarex.appstudentclient.activitys.fragments.AlertDialogNoTitleFragment;
import com.valdarex.appstudentclient.api.NoteBookApi;
import com.valdarex.appstudentclient.beans.LogMsg;
import com.valdarex.appstudentclient.beans.NoteBook;
import com.valdarex.appstudentclient.beans.NoteBookTag;
import com.valdarex.appstudentclient.beans.SubjectNoteBooks;
import com.valdarex.appstudentclient.common.Constants;
import com.valdarex.appstudentclient.controllers.BaseController;
import com.valdarex.appstudentclient.utils.HttpRequestCallBackInterface;
import com.valdarex.appstudentclient.utils.LogSystemUtils;
import com.valdarex.appstudentclient.utils.StringUtils;
import com.valdarex.appstudentclient.utils.ToastUtils;
import com.valdarex.appstudentclient.utils.Utils;
import com.valdarex.appstudentclient.views.FlowLayout;
import com.valdarex.appstudentclient.views.WrongBookView;

import java.util.List;

/**
 * The list passed to the constructor is kept and mutated directly, so the caller's list sees every
 * add, rename and removal.
 */
public class WrongBookAdapter extends BaseAdapter {
    private Context mContext;
    private List<SubjectNoteBooks> subjectNoteBooks;
    private final LayoutInflater inflater;
    /**
     * Both arrays are indexed by subjectBaseId - 1, so a subject with base id 1 uses entry 0 for
     * its color and its book image.
     */
    private final TypedArray colors;
    private final TypedArray subjectImgs;

    /**
     * mContext is later cast to Activity and BaseActivity to launch screens, show dialogs and make
     * API calls, so it must be an activity of that kind.
     */
    public WrongBookAdapter(Context mContext, List<SubjectNoteBooks> subjectNoteBooks) {
        this.mContext = mContext;
        this.subjectNoteBooks = subjectNoteBooks;
        this.inflater = LayoutInflater.from(this.mContext);
        this.colors = this.mContext.getResources().obtainTypedArray(R.array.subjectColors);
        this.subjectImgs = this.mContext.getResources().obtainTypedArray(R.array.subjectImages);
    }

    @Override
    public int getCount() {
        return subjectNoteBooks.size();
    }

    @Override
    public Object getItem(int position) {
        return subjectNoteBooks.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = this.inflater.inflate(R.layout.item_wrong_topic_label, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        final int subjectBaseId = ((SubjectNoteBooks) getItem(position)).getSubject().getSubjectBaseId();
        // If the color array has no entry at that index, getColor falls back to 0, which is
        // transparent.
        holder.subjectColor.setBackgroundColor(colors.getColor(subjectBaseId - 1, 0));
        holder.subjectName.setText(((SubjectNoteBooks) getItem(position)).getSubject().getSubjectName());
        holder.subjectName.setTextColor(colors.getColor(subjectBaseId - 1, 0));

        holder.bookContent.removeAllViews();
        final List<NoteBook> noteBooks = ((SubjectNoteBooks)getItem(position)).getNoteBooks();
        // Each book becomes one WrongBookView tile; clicking its image opens the book's detail
        // screen only when the book holds at least one question, and otherwise shows a toast.
        for (int i = 0; i < noteBooks.size(); i++) {
            final NoteBook noteBook = noteBooks.get(i);
            WrongBookView wrongBookView = new WrongBookView(mContext);
            // Names longer than five characters are cut to five plus an ellipsis; for example, a
            // seven-character name shows its first five characters followed by "...".
            if (noteBook.getNotebookName().length() > 5) {
                wrongBookView.bookName.setText(noteBook.getNotebookName().substring(0, 5) + "...");
            } else {
                wrongBookView.bookName.setText(noteBook.getNotebookName());
            }
            wrongBookView.questionCount.setText("(" + noteBook.getQuestionCount() + ")");
            wrongBookView.bookImg.setImageDrawable(this.subjectImgs.getDrawable(subjectBaseId - 1));
            wrongBookView.bookImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (noteBook.getQuestionCount() > 0) {
                        Intent intent;
                        LogSystemUtils.i(new LogMsg("错题本列表", "点击错题本，查看错题本详情"));
                        intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("notebook", noteBook);
                        // showFlag 0 marks a detail screen opened from a single book, while the
                        // more-tags link below sends 1.
                        bundle.putInt("showFlag", 0);
                        intent.putExtras(bundle);
                        BaseController.jump2Activity((Activity) mContext, WrongTopicBookDetailActivity.class, bundle, false);
                    } else {
                        ToastUtils.ShowToastMessage(mContext, "该错题本中没有错题，快去添加错题吧~");
                    }
                }
            });
            // The first book of each subject gets no edit button, so it can't be renamed or
            // dissolved from this row; every later book gets the rename/dissolve menu.
            if (i == 0) {
                wrongBookView.edit.setVisibility(View.GONE);
            } else {
                wrongBookView.edit.setVisibility(View.VISIBLE);
                wrongBookView.edit.setOnClickListener(getEditClickListener(subjectBaseId, noteBook));
            }
            holder.bookContent.addView(wrongBookView);
            // setLayoutParams is called after addView, once the tile already belongs to the
            // container.
            wrongBookView.setLayoutParams();
        }
        // A create tile is appended only while the subject has fewer than three books. With two
        // books the row shows three tiles, and with three books it shows none. After a successful
        // add the list grows and the next redraw drops the create tile.
        if (noteBooks.size() < 3) {
            WrongBookView wrongBookView = new WrongBookView(mContext);
            wrongBookView.bookImg.setImageResource(R.drawable.wrong_topic_book_create);
            wrongBookView.bookImg.setOnClickListener(getAddClickListener(subjectBaseId));
            wrongBookView.bookName.setVisibility(View.INVISIBLE);
            wrongBookView.questionCount.setVisibility(View.INVISIBLE);
            holder.bookContent.addView(wrongBookView);
            wrongBookView.setLayoutParams();
        }

        List<NoteBookTag> noteBookTags = ((SubjectNoteBooks)getItem(position)).getNoteBookTags();
        // A null or empty tag list shows the no-tags layout instead of the tag set.
        if (noteBookTags != null && noteBookTags.size() != 0) {
            holder.noTagsLayout.setVisibility(View.GONE);
            holder.tagsLayout.setVisibility(View.VISIBLE);

            // 标签
            holder.tagsSet.removeAllViews();
            for (final NoteBookTag tag: noteBookTags) {
                // Each label is the tag name, shortened by Utils.lenLimitedString to
                // Constants.LABEL_LIMITED_LEN, followed by the tag's question count in
                // parentheses.
                String lable = Utils.lenLimitedString(tag.getName(), Constants.LABEL_LIMITED_LEN) + "(" + tag.getQuestionNum() + ")";
                View tagView = getTag(holder.tagsSet, lable);
                tagView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 防止快速重复点击
                        if (Utils.isFastDoubleClick()) {
                            return;
                        }

                        LogSystemUtils.i(new LogMsg("错题本列表", "查看" + tag.getName() + "标签下的错题详情"));
                        Bundle bundle = new Bundle();
                        bundle.putString("examQuestionIdsStr", tag.getExamQuestionIdsStr());
                        bundle.putString("titleName", tag.getName());
                        // The base id is narrowed to int and then stored as a long, so the
                        // receiving screen has to read it with getLong.
                        bundle.putLong("subjectBaseId", tag.getSubjectBaseId().intValue());
                        BaseController.jump2Activity((Activity)mContext, QuestionListActivity.class, bundle, false);
                    }
                });
                holder.tagsSet.addView(tagView);
            }
        } else {
            holder.noTagsLayout.setVisibility(View.VISIBLE);
            holder.tagsLayout.setVisibility(View.GONE);
        }

        // 所有标签
        holder.moreTag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("notebook", noteBooks.get(0));
                bundle.putInt("showFlag", 1);
                intent.putExtras(bundle);
                BaseController.jump2Activity((Activity)mContext, WrongTopicBookDetailActivity.class, bundle, false);
            }
        });

        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.layout_label_set_no_data)
        LinearLayout noTagsLayout;  // 无标签显示Layout
        @Bind(R.id.tagsLayout)
        LinearLayout tagsLayout;    // 有标签显示的Layout
        @Bind(R.id.subject_color)
        View subjectColor;
        @Bind(R.id.subject_name)
        TextView subjectName;
        @Bind(R.id.bookContent)
        LinearLayout bookContent;
        @Bind(R.id.more_label)
        TextView moreTag;
        @Bind(R.id.layout_label_set)
        FlowLayout tagsSet;

        ViewHolder(View v) {
            ButterKnife.bind(this, v);
        }
    }

    /**
     * Reuses the deletable-label layout for a read-only tag: the delete icon is hidden and only
     * the text is set.
     */
    private View getTag(ViewGroup parent, String tagName) {
        LinearLayout v = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.wrong_label_del_textview, parent, false);
        ImageView imageView = (ImageView) v.findViewById(R.id.iamgeview_del);
        imageView.setVisibility(View.GONE);
        TextView textView = (TextView) v.findViewById(R.id.textview_del);
        textView.setText(tagName);
        return v;
    }

    /**
     * Prefills the dialog with the trimmed current name, limited to the book-name maximum length.
     * Then, in order: an empty entry just closes the dialog; an entry with invalid characters
     * shows a toast; a name already used in the same subject either closes the dialog, if it
     * equals the current name, or shows a duplicate toast; any other name is sent to the server.
     */
    private void showRenameDialog(final int subjectBaseId, final NoteBook noteBook) {
        final AlertDialogNoTitleFragment dialog = new AlertDialogNoTitleFragment();
        dialog.setmTitle("重命名");
        dialog.setNavigateInfo("取消", "保存");
        dialog.setMaxLen(AlertDialogNoTitleFragment.MAX_LEN_4_BOOKNAME);
        dialog.setmContent(noteBook.getNotebookName().trim());
        dialog.setOnNegativeListener(new AlertDialogNoTitleFragment.OnNegativeListener() {
            @Override
            public void onNegative() {
                dialog.dismiss();
            }
        });
        dialog.setOnPositiveListener(new AlertDialogNoTitleFragment.OnPositiveListener() {
            @Override
            public void onPositive(final String name) {
                if (StringUtils.isEmpty(name)) {
                    // 名称为空的话 则取消
                    dialog.dismiss();
                } else if (StringUtils.isInputValid(name)) {
                    List<NoteBook> noteBooks = null;
                    // Finds the book list of the subject this book belongs to, so duplicate checks
                    // only compare names within one subject.
                    for (SubjectNoteBooks noteBooks1 : subjectNoteBooks) {
                        if (noteBooks1.getSubject().getSubjectBaseId() == subjectBaseId) {
                            noteBooks = noteBooks1.getNoteBooks();
                            break;
                        }
                    }
                    if (isNoteBookExist(noteBooks, name)) {
                        // This compares against the untrimmed stored name, while the dialog was
                        // prefilled with the trimmed one.
                        if (name.equals(noteBook.getNotebookName())) {
                            dialog.dismiss();
                        } else {
                            ToastUtils.ShowToastMessage(mContext, ("该错题本名字已重复，换一个试试？"));
                        }
                    } else {
                        NoteBookApi.wrongTopicBookRename(noteBook.getId(), name, (BaseActivity) mContext, null, null, new HttpRequestCallBackInterface() {
                            @Override
                            public void requestSuccess(Object object) {
                                for (SubjectNoteBooks noteBooks1 : subjectNoteBooks) {
                                    if (noteBooks1.getSubject().getSubjectBaseId() == subjectBaseId) {
                                        // indexOf relies on NoteBook equality to find the same
                                        // book object that was edited, and the new name is written
                                        // into it locally.
                                        int state = noteBooks1.getNoteBooks().indexOf(noteBook);
                                        noteBooks1.getNoteBooks().get(state).setNotebookName(name);
                                        break;
                                    }
                                }
                                // The dialog closes only on success; requestFailure does nothing,
                                // so after a failed rename the dialog stays open with the typed
                                // name.
                                dialog.dismiss();
                                notifyDataSetChanged();
                                ToastUtils.ShowToastMessage(mContext, "修改成功！");
                            }

                            @Override
                            public void requestFailure() {

                            }
                        });
                    }
                } else {
                    ToastUtils.ShowToastMessage(mContext, mContext.getResources().getString(R.string.include_invalid_char));
                }
            }
        });
        dialog.show(((Activity)mContext).getFragmentManager(), "MyWrongTopicBookActivity");
    }

    /**
     * Asks for confirmation before dissolving a book; the dialog text says its questions go back
     * to the default book.
     */
    private void showDelDialog(final int subjectBaseId, final NoteBook noteBook) {
        final AlertDialogFragment dialog = new AlertDialogFragment();
        dialog.setTitleInfo(R.mipmap.dialog_title_delete_wrong_topic_book1, mContext.getString(R.string.dialog_title_del_book));
        dialog.setContentInfo(null, null, "解散该错题本后，该错题本内的所有\n题目将全部放回默认错题本哦！");
        dialog.setTailInfo("取消", "解散");
        dialog.setOnNegativeListener(new AlertDialogFragment.OnNegativeListener() {
            @Override
            public void onNegative() {
                dialog.dismiss();
            }
        });
        dialog.setOnPositiveListener(new AlertDialogFragment.OnPositiveListener() {
            @Override
            public void onPositive() {
                NoteBookApi.wrongTopicBookDel(noteBook.getId(), (BaseActivity)mContext, MyWrongTopicBookActivity.class.getSimpleName(), null, new HttpRequestCallBackInterface() {
                    @Override
                    public void requestSuccess(Object object) {
                        // On success the book is removed only from its own subject's list, and the
                        // redraw can bring back the create tile.
                        for (SubjectNoteBooks noteBooks: subjectNoteBooks) {
                            if (noteBooks.getSubject().getSubjectBaseId() == subjectBaseId) {
                                noteBooks.getNoteBooks().remove(noteBook);
                                break;
                            }
                        }
                        notifyDataSetChanged();
                        ToastUtils.ShowToastMessage(mContext, "解散成功！");
                    }

                    @Override
                    public void requestFailure() {

                    }
                });
                // The dialog closes right after the request is sent, without waiting for the
                // server's answer.
                dialog.dismiss();
            }
        });
        dialog.show(((Activity)mContext).getFragmentManager(), "MyWrongTopicBookActivity");
    }

    /**
     * Exact, case-sensitive name comparison across one subject's books; it returns false for an
     * empty list.
     */
    private boolean isNoteBookExist(List<NoteBook> noteBooks, String noteBookName) {
        for (NoteBook noteBook: noteBooks) {
            if (noteBook.getNotebookName().equals(noteBookName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Runs the same empty, invalid-character and duplicate-name checks as rename, with one
     * difference: any duplicate name only shows a toast.
     */
    private void showAddDialog(final int subjectBaseId) {
        final AlertDialogNoTitleFragment dialog = new AlertDialogNoTitleFragment();
        dialog.setmTitle("添加");
        dialog.setNavigateInfo("取消", "保存");
        dialog.setOnNegativeListener(new AlertDialogNoTitleFragment.OnNegativeListener() {
            @Override
            public void onNegative() {
                dialog.dismiss();
            }
        });
        dialog.setOnPositiveListener(new AlertDialogNoTitleFragment.OnPositiveListener() {
            @Override
            public void onPositive(String content) {
                if (StringUtils.isEmpty(content)) {
                    // 名称为空的话 则取消
                    dialog.dismiss();
                } else if (StringUtils.isInputValid(content)) {
                    List<NoteBook> noteBooks = null;
                    for (SubjectNoteBooks noteBooks1 : subjectNoteBooks) {
                        if (noteBooks1.getSubject().getSubjectBaseId() == subjectBaseId) {
                            noteBooks = noteBooks1.getNoteBooks();
                            break;
                        }
                    }
                    if (isNoteBookExist(noteBooks, content)) {
                        ToastUtils.ShowToastMessage(mContext, ("该错题本名字已重复，换一个试试？"));
                    } else {
                        NoteBookApi.wrongTopicBookAdd(content, subjectBaseId, (BaseActivity)mContext, MyWrongTopicBookActivity.class.getSimpleName(), null, new HttpRequestCallBackInterface() {
                            @Override
                            public void requestSuccess(Object object) {
                                // The server result is expected to be the new NoteBook; a null
                                // result counts as a failure and closes the dialog with an error
                                // toast.
                                NoteBook noteBook = (NoteBook) object;
                                if (noteBook == null) {
                                    dialog.dismiss();
                                    ToastUtils.ShowToastMessage(mContext, "添加失败！");
                                    return;
                                }
                                for (SubjectNoteBooks noteBooks1 : subjectNoteBooks) {
                                    if (noteBooks1.getSubject().getSubjectBaseId() == subjectBaseId) {
                                        // The new book is appended to the end of its subject's
                                        // list, so it appears as the last tile before any create
                                        // tile.
                                        noteBooks1.getNoteBooks().add(noteBook);
                                        break;
                                    }
                                }
                                dialog.dismiss();
                                notifyDataSetChanged();
                                ToastUtils.ShowToastMessage(mContext, "添加成功！");
                            }

                            @Override
                            public void requestFailure() {

                            }
                        });
                    }
                } else {
                    ToastUtils.ShowToastMessage(mContext, mContext.getResources().getString(R.string.include_invalid_char));
                }

            }
        });
        dialog.show(((Activity)mContext).getFragmentManager(), "MyWrongTopicBookActivity");
    }

    private View.OnClickListener getAddClickListener(final int subjectBaseId) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAddDialog(subjectBaseId);
            }
        };
    }

    /**
     * Opens a two-item menu for a book. Index 0 starts rename and index 1 starts dissolve,
     * matching the order of the items array below. Taps made in quick succession are ignored.
     */
    public View.OnClickListener getEditClickListener(final int subjectBaseId, final NoteBook noteBook) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 防止快速重复点击
                if (Utils.isFastDoubleClick()) {
                    return;
                }

                LogSystemUtils.i(new LogMsg("错题本列表", "点击错题本右上角图标，编辑错题本信息"));

                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setTitle("");
                String[] items = new String[]{
                    "重命名", "解散错题本"
                };
                builder.setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            LogSystemUtils.i(new LogMsg("错题本列表", "重命名错题本"));
                            showRenameDialog(subjectBaseId, noteBook);
                        } else if (which == 1) {
                            LogSystemUtils.i(new LogMsg("错题本列表", "解散错题本"));
                            showDelDialog(subjectBaseId, noteBook);
                        }
                        // The menu is closed after either choice, and the chosen dialog is shown
                        // separately from it.
                        dialog.dismiss();
                    }
                });

                AlertDialog alertDialog = builder.create();
                alertDialog.show();
            }
        };
    }
}
