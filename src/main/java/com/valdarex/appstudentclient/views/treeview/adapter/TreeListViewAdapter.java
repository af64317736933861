/*
 * Turns a list of data objects into a collapsible tree list. Fields marked @TreeNodeId,
 * @TreeNodeParentId and @TreeNodeLabel are read by reflection into Node objects, linked by parent
 * id, and stored depth-first in mAllNodes. mVisibleNodes holds those whose ancestors are all
 * expanded, and it alone backs getCount, getItem and getView. A row click calls the listener with
 * the clicked visible node, then rebuilds the visible list and refreshes the ListView. Subclasses
 * supply the row view.
 */
package com.valdarex.appstudentclient.views.treeview.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.views.treeview.Node;
import com.valdarex.appstudentclient.views.treeview.annotation.TreeNodeId;
import com.valdarex.appstudentclient.views.treeview.annotation.TreeNodeLabel;
import com.valdarex.appstudentclient.views.treeview.annotation.TreeNodeParentId;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 树形列表的适配器：按 @TreeNodeId / @TreeNodeParentId / @TreeNodeLabel 把数据组装成树，
 * 只列出父节点都已展开的节点；点击一行时通知 OnTreeNodeClickListener，再刷新列表。
 */
public abstract class TreeListViewAdapter<T> extends BaseAdapter {

    public interface OnTreeNodeClickListener {
        void onClick(Node node, int position);
    }

    protected Context mContext;
    protected LayoutInflater mInflater;
    /** 全部节点（先序排列） */
    protected List<Node> mAllNodes = new ArrayList<>();
    /** 当前显示的节点 */
    protected List<Node> mVisibleNodes = new ArrayList<>();
    private OnTreeNodeClickListener mListener;

    /**
     * Builds the whole tree up front. Nodes with a level below defaultExpandLevel start expanded,
     * so 0 shows only roots and 1 opens the roots; leaves named in checks start chosen.
     */
    public TreeListViewAdapter(Context context, ListView tree, List<T> datas, List<String> checks, int defaultExpandLevel)
            throws IllegalAccessException, IllegalArgumentException {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        List<Node> roots = buildTree(datas);
        for (Node root : roots) {
            addNode(root, defaultExpandLevel, checks);
        }
        filterVisibleNodes();
        tree.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mListener != null) {
                    mListener.onClick(mVisibleNodes.get(position), position);
                }
                // Rebuilt after the listener runs, so any expand change it makes shows on this
                // refresh, arrow icons included.
                filterVisibleNodes();
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Reads only the item class's own declared fields, not inherited ones, and an id or parent id
     * that is never found stays 0. The LinkedHashMap keeps input order, and a repeated id replaces
     * the earlier node.
     */
    private List<Node> buildTree(List<T> datas) throws IllegalAccessException {
        Map<Long, Node> nodes = new LinkedHashMap<>();
        if (datas != null) {
            for (T data : datas) {
                long id = 0, pId = 0;
                String label = null;
                for (Field field : data.getClass().getDeclaredFields()) {
                    field.setAccessible(true);
                    if (field.getAnnotation(TreeNodeId.class) != null) {
                        id = field.getLong(data);
                    } else if (field.getAnnotation(TreeNodeParentId.class) != null) {
                        pId = field.getLong(data);
                    } else if (field.getAnnotation(TreeNodeLabel.class) != null) {
                        label = (String) field.get(data);
                    }
                }
                nodes.put(id, new Node(id, pId, label));
            }
        }
        List<Node> roots = new ArrayList<>();
        for (Node node : nodes.values()) {
            // A node is a root when its parent id equals its own id or matches no item, e.g.
            // parent id 0 with no item of id 0.
            Node parent = node.getpId() == node.getId() ? null : nodes.get(node.getpId());
            if (parent == null) {
                roots.add(node);
            } else {
                node.setParent(parent);
                parent.getChildren().add(node);
            }
        }
        return roots;
    }

    /**
     * Preorder: each node is added before its children, so every subtree directly follows its
     * parent, which is the row order shown.
     */
    private void addNode(Node node, int defaultExpandLevel, List<String> checks) {
        mAllNodes.add(node);
        // Levels are already valid because buildTree linked the parents, e.g. level 1 expands
        // roots and leaves their children closed.
        if (node.getLevel() < defaultExpandLevel) {
            node.setExpand(true);
        }
        // Matching is by name, so every leaf sharing a listed name is chosen.
        if (node.isLeaf() && checks != null && checks.contains(node.getName())) {
            node.setChoosen(true);
        }
        for (Node child : node.getChildren()) {
            addNode(child, defaultExpandLevel, checks);
        }
    }

    private void filterVisibleNodes() {
        mVisibleNodes.clear();
        for (Node node : mAllNodes) {
            if (node.isParentExpand()) {
                node.setIcon(node.isLeaf() ? -1 : node.getExpand() ? R.mipmap.icon_arrow_expand : R.mipmap.icon_arrow_collapse);
                mVisibleNodes.add(node);
            }
        }
    }

    public void setOnTreeNodeClickListener(OnTreeNodeClickListener listener) {
        mListener = listener;
    }

    @Override
    public int getCount() {
        return mVisibleNodes.size();
    }

    @Override
    public Object getItem(int position) {
        return mVisibleNodes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Node node = mVisibleNodes.get(position);
        // The subclass builds the row first; its left padding is then replaced with 30 per level,
        // e.g. level 2 gets 60.
        convertView = getConvertView(node, position, convertView, parent);
        // 按层级缩进
        convertView.setPadding(node.getLevel() * 30, 3, 3, 3);
        return convertView;
    }

    /**
     * Must return a non-null view, since getView calls setPadding on it.
     */
    public abstract View getConvertView(Node node, int position, View convertView, ViewGroup parent);
}
