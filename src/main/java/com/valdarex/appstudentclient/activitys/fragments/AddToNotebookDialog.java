package com.valdarex.appstudentclient.activitys.fragments;

import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.adapters.DialogNotebookListAdapter;
import com.valdarex.appstudentclient.beans.NoteBook;
import com.valdarex.appstudentclient.controllers.JoinNotebookController;

import java.util.ArrayList;

/**
 * Lets the user tick notebooks from JoinNotebookController's shared list; positive sends the
 * ticked ids, the add button hands the ticked ids back to the controller.
 */
public class AddToNotebookDialog extends DialogFragment {

    private ListView mNotebookListview;
    private TextView mNegativeBtn, mPositiveBtn;
    private ImageView mAddNotebook;

    public static final int ITEM_MAX = 2;

    private DialogNotebookListAdapter adapter;
    private ArrayList<NoteBook> selfNoteBookList;
    private ArrayList<Long> choosenList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_add_to_notebook, container);
        initData();
        initViews(view);
        setListener();
        adapter = new DialogNotebookListAdapter(getActivity(), selfNoteBookList, mNotebookListview, ITEM_MAX);
        mNotebookListview.setAdapter(adapter);
        // The add button is hidden once the list holds ITEM_MAX (2) or more notebooks.
        if (adapter.getCount() >= ITEM_MAX) {
            mAddNotebook.setClickable(false);
            mAddNotebook.setVisibility(View.GONE);
        } else {
            mAddNotebook.setClickable(true);
            mAddNotebook.setVisibility(View.VISIBLE);
        }
        // Re-ticks rows whose id is already in choosenList; a null list leaves every row unticked.
        for (int i=0; i<adapter.getCount(); i++) {
            if (choosenList != null && choosenList.contains(adapter.getItemId(i))) {
                mNotebookListview.setItemChecked(i, true);
            }
        }
        return view;
    }

    private void initData() {
        // Both fields point at the controller's own lists, so addChoosenItem adds into the
        // controller's mChoosenIds when it is non-null.
        choosenList = JoinNotebookController.instance.mChoosenIds;
        selfNoteBookList = JoinNotebookController.instance.selfNoteBookList;
    }

    private void initViews(View view) {
        mAddNotebook = (ImageView) view.findViewById(R.id.add_notebook);
        mNotebookListview = (ListView) view.findViewById(R.id.notebook_list);
        mNegativeBtn = (TextView) view.findViewById(R.id.negative);
        mPositiveBtn = (TextView) view.findViewById(R.id.positive);

        mNotebookListview.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);//设置多选模式
        // Starts with no checks so only the ids in choosenList end up ticked.
        mNotebookListview.clearChoices();
    }

    private void setListener() {

        mAddNotebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissing first does not lose the ticks; the ListView keeps them until this
                // method reads them.
                AddToNotebookDialog.this.dismiss();
                addChoosenItem();
                // If choosenList was null, the list passed here is a new one not held by the
                // controller.
                JoinNotebookController.instance.addNoteBookCallback(choosenList);
            }
        });

        mNegativeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AddToNotebookDialog.this.dismiss();
            }
        });

        mPositiveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AddToNotebookDialog.this.dismiss();
                JoinNotebookController.instance.addQuestionsToNoteBooks(getSelectedNoteBookIds());
            }
        });

        mNotebookListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Redraws rows so the adapter can show the new checked state.
                adapter.notifyDataSetChanged();
            }
        });
    }

    //取出选中的笔记本
    private void addChoosenItem() {
        // getCheckedItemPositions also keeps positions that were unticked (value false), so each
        // key is checked again.
        SparseBooleanArray sp = mNotebookListview.getCheckedItemPositions();
        for(int i = 0; i < sp.size(); i++){
            if(mNotebookListview.isItemChecked(sp.keyAt(i))){
                NoteBook notebook = (NoteBook) adapter.getItem(sp.keyAt(i));
                if (null == choosenList) {
                    choosenList = new ArrayList<>();
                }
                // Skips ids already present, so repeated adds do not duplicate.
                if (!choosenList.contains(notebook.getId())) {
                    choosenList.add(notebook.getId());
                }
            }
        }
    }

    /**
     * Returns ticked notebook ids joined by commas, e.g. ids 3 and 7 give "3,7"; no ticks gives
     * "".
     */
    public String getSelectedNoteBookIds(){
        if (mNotebookListview.getCheckedItemCount() == 0) {
            return "";
        } else {
            StringBuilder notebookIds = new StringBuilder();
            for (int i=0; i<adapter.getCount(); i++) {
                if (mNotebookListview.isItemChecked(i)) {
                    notebookIds.append(((NoteBook)adapter.getItem(i)).getId() + ",");
                }
            }
            // Drops the trailing comma; safe because the zero-tick case returned above.
            notebookIds.deleteCharAt(notebookIds.length()-1);
            return notebookIds.toString();
        }
    }
}
