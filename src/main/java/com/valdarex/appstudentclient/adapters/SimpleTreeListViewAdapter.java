/*
 * Supplies the row view for each node of a tree list and counts the chosen leaves. The parent
 * TreeListViewAdapter owns the nodes (mAllNodes) and the inflater, and calls getConvertView for
 * each visible row. A row shows the node's icon and name, and branch nodes also show how many of
 * their children are chosen.
 */
package com.valdarex.appstudentclient.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.views.treeview.Node;
import com.valdarex.appstudentclient.views.treeview.adapter.TreeListViewAdapter;

import java.util.List;

public class SimpleTreeListViewAdapter<T> extends TreeListViewAdapter<T> {

    /**
     * All arguments are handed unchanged to the parent, which builds the nodes from datas and
     * checks and expands them to defaultExpandLevel.
     */
    public SimpleTreeListViewAdapter(Context context, ListView tree,
                                     List<T> datas, List<String> checks, int defaultExpandLevel)
            throws IllegalAccessException, IllegalArgumentException {
        super(context, tree, datas, checks,defaultExpandLevel);

    }

    @Override
    public View getConvertView(Node node, int position, View convertView,
                               ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            // Inflating against the parent without attaching lets the row keep its layout params,
            // and the list attaches the view itself.
            convertView = mInflater.inflate(R.layout.knowledge_label_listview,
                    parent, false);
            holder = new ViewHolder();
            holder.mIcon = (ImageView) convertView
                    .findViewById(R.id.id_item_icon);
            holder.mText = (TextView) convertView
                    .findViewById(R.id.id_item_text);
            holder.mChoosenCount = (TextView)convertView
                    .findViewById(R.id.children_choosen_count);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // An icon value of -1 means the node has no icon. INVISIBLE rather than GONE keeps the
        // icon's space, so names stay aligned across rows.
        if (node.getIcon() == -1) {
            holder.mIcon.setVisibility(View.INVISIBLE);
        } else {
            holder.mIcon.setVisibility(View.VISIBLE);
            holder.mIcon.setImageResource(node.getIcon());
        }

        holder.mText.setText(node.getName());
        if(!node.isLeaf()){
            if(node.getChildrenChooseCount()>0){
                holder.mChoosenCount.setVisibility(View.VISIBLE);
                // The count is turned into a String because setText with an int would be read as a
                // string resource id.
                holder.mChoosenCount.setText(node.getChildrenChooseCount()+"");
            }else{
                holder.mChoosenCount.setVisibility(View.INVISIBLE);
            }
        }else{
            // Leaves never show a count, and the view is hidden explicitly because a recycled row
            // may have shown one.
            holder.mChoosenCount.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    /**
     * 获取选中的叶子节点数
     */
    public int getChoosenCount(){
        // Walks mAllNodes and counts only leaves whose chosen flag is set, so chosen branch nodes
        // are not counted. For example, a tree with three leaves, two of them chosen, gives 2.
        int result = 0;
        for (Node n:mAllNodes){
            if(n.isLeaf()){
               if(n.getChoosen()){
                   result++;
               }
            }
        }
        return result;

    }
    private class ViewHolder {
        ImageView mIcon;
        TextView mText;
        TextView mChoosenCount;
    }

}
