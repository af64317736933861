/*
 * Presents a dialog where the student picks knowledge-point labels for a wrong question from a
 * tree loaded from the server. State is shared with the host WrongLabelActivity through its
 * controller, which holds the fetched tree, the tree adapter and the chosen label list. Choices
 * made here are therefore what confirmAddKnowledge acts on. onCreateView shows a loading animation
 * and starts the fetch, and the response builds the tree adapter. Leaf clicks add or remove labels
 * up to the controller's maximum, and the confirm button hands off to the controller and closes
 * the dialog.
 */
package com.valdarex.appstudentclient.activitys.fragments;

import android.app.DialogFragment;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.activitys.BaseActivity;
import com.valdarex.appstudentclient.activitys.WrongLabelActivity;
import com.valdarex.appstudentclient.adapters.SimpleTreeListViewAdapter;
import com.valdarex.appstudentclient.api.ExamApi;
import com.valdarex.appstudentclient.common.LocalData;
import com.valdarex.appstudentclient.controllers.WrongLabelController;
import com.valdarex.appstudentclient.utils.HttpRequestCallBackInterface;
import com.valdarex.appstudentclient.utils.ToastUtils;
import com.valdarex.appstudentclient.utils.Utils;
import com.valdarex.appstudentclient.views.treeview.Node;
import com.valdarex.appstudentclient.views.treeview.adapter.TreeListViewAdapter;

import java.util.List;

public class WrongLabelDialog extends DialogFragment {

    @Bind(R.id.label_choose_count)
    public TextView mLabelChooseCount;
    @Bind(R.id.confirm)
    LinearLayout mConfirm;
    @Bind(R.id.loadingLayout)
    LinearLayout loadingLayout;
    @Bind(R.id.loadingAnim)
    ImageView loadingAnim;
    @Bind(R.id.knowledge_listview)
    ListView listView;
    private AnimationDrawable animationDrawable;
    private WrongLabelController mController;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The title feature must be requested before the content view exists, so this runs before
        // inflating. The transparent window background leaves only the layout's own background
        // visible.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        View rootView = inflater.inflate(R.layout.dialog_knowledge_label,
                container);
        ButterKnife.bind(this, rootView);
        // The host must be a WrongLabelActivity. The controller is taken before getKnowledgeTree,
        // whose callback writes into it.
        mController = ((WrongLabelActivity) getActivity()).mController;
        // Loading starts before the request so the response handler finds the animation running.
        showLoading();
        getKnowledgeTree();
        mConfirm.setOnClickListener(getKnowledgeConfirmListener());
        return rootView;
    }

    public void showLoading() {
        loadingLayout.setVisibility(View.VISIBLE);
        loadingAnim.setImageResource(R.drawable.loading_grey_anim);
        animationDrawable = (AnimationDrawable) loadingAnim.getDrawable();
        animationDrawable.start();
        //内容
        listView.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        //width 为手机宽度70%
        int width = Utils.getGoalWidth(70, getActivity());
        // Height comes from the matching helper with 80, and setLayout applies both sizes to the
        // dialog window on every resume.
        int height = Utils.getGoalHeight(80, getActivity());
        getDialog().getWindow().setLayout(width, height);
    }

    private void refreshCount() {
        // Before the tree loads, the adapter is null and the count keeps whatever the layout sets.
        if (mController.mKnowledgeTreeAdapter != null) {
            // Prefixing an empty string turns the int count into text; an int passed alone to
            // setText would be read as a string resource id.
            mLabelChooseCount.setText("" + mController.mKnowledgeTreeAdapter.getChoosenCount());
        }
    }

    /**
     * 回调监听器
     */
    private TreeListViewAdapter.OnTreeNodeClickListener getOnTreeNodeClickListener() {
        return new TreeListViewAdapter.OnTreeNodeClickListener() {
            @Override
            public void onClick(Node node, final int position) {
                // Only leaves are labels; a click on any other node just expands or collapses it.
                if (node != null) {
                    // 如果是叶子节点，加入标签列表中
                    if (node.isLeaf()) {
                        // A chosen leaf is always unchosen. An unchosen leaf is chosen only while
                        // the label list is below LABEL_MAX_COUNT, so at the limit the click only
                        // shows a toast.
                        if (node.getChoosen()) {
                            // Labels are stored by node name, so removal takes out the first entry
                            // equal to this name.
                            mController.mLabelList.remove(node.getName());
                            node.setChoosen(!node.getChoosen());
                        } else {
                            if (mController.mLabelList.size() < WrongLabelController.LABEL_MAX_COUNT) {
                                node.setChoosen(!node.getChoosen());
                                mController.mLabelList.add(node.getName());
                            } else {
                                ToastUtils.ShowToastMessage(getActivity(), "*&^%~还点！？加太多就不好玩了！");
                            }
                        }
                        // The count is read again from the adapter after every leaf click,
                        // including a refused one.
                        refreshCount();
                    } else { // 展开或收起
                        node.setExpand(!node.getExpand());
                    }
                }
            }
        };
    }

    private View.OnClickListener getKnowledgeConfirmListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The controller acts on the labels collected in mLabelList before the dialog
                // closes.
                mController.confirmAddKnowledge();
                dismiss();
            }
        };
    }

    //问题的知识点信息
    public void getKnowledgeTree() {
        // The request needs the host's current question id, the logged-in student's school id and
        // the activity's simple class name.
        ExamApi.getKnowledgeTreeOfQuestionId(
                ((WrongLabelActivity) getActivity()).mQuestion.getQuestionId(), true,
                null, LocalData.getStudent().getSchoolId(),
                (BaseActivity) getActivity(), WrongLabelActivity.class.getSimpleName(), null,
                new HttpRequestCallBackInterface() {
                    @Override
                    public void requestSuccess(Object object) {
                        // A response that arrives after the dialog stops being visible is dropped,
                        // since its views may already be unbound.
                        if (!isVisible()) {
                            return;
                        }
                        // The animation is stopped only while loading is still showing, so it is
                        // stopped once.
                        if (loadingLayout.getVisibility() == View.VISIBLE) {
                            animationDrawable.stop();
                            animationDrawable = null;
                            loadingLayout.setVisibility(View.GONE);
                        }
                        listView.setVisibility(View.VISIBLE);
                        // The result is stored in the shared controller as an unchecked List.
                        mController.mKnowledgeList  = (List) object;
                        // Building the adapter from the tree and the current label list can throw
                        // IllegalAccessException. In that case the list is visible without an
                        // adapter and the count is not refreshed.
                        try {
                            mController.mKnowledgeTreeAdapter = new SimpleTreeListViewAdapter<>(getActivity(), listView,
                                    mController.mKnowledgeList, mController.mLabelList, 0);
                            mController.mKnowledgeTreeAdapter.setOnTreeNodeClickListener(getOnTreeNodeClickListener());
                            listView.setAdapter(mController.mKnowledgeTreeAdapter);
                            // refreshCount can show a number only now that the adapter is set.
                            refreshCount();
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void requestFailure() {


                    }
                });

    }

}
