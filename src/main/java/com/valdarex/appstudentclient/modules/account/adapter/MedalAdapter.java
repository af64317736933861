/*
 * Shows a list of achievement medals, one row per Achievement in the list given to the
 * constructor. The list is kept by reference, so getCount and getView always read its current
 * contents. getView inflates item_medal only when no recycled row is offered, and keeps each row's
 * ViewHolder in the view tag so the child views are looked up once. bindData then fills the row
 * according to how many of that medal were earned.
 */
package com.valdarex.appstudentclient.modules.account.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.beans.Achievement;
import com.valdarex.appstudentclient.modules.base.BaseController;
import com.valdarex.baselibrary2.net.ImageLoader;

import java.util.List;

public class MedalAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<Achievement> achieveList;

    public MedalAdapter(Context context, List<Achievement> achieveList){
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.achieveList = achieveList;
    }

    @Override
    public int getCount() {
        // The list must not be null; an empty list shows no rows.
        return achieveList.size();
    }

    @Override
    public Object getItem(int position) {
        return achieveList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so an id changes if the list order changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row already carries its holder, which was stored in its tag at creation
        // below.
        if (convertView != null){
            holder = (ViewHolder) convertView.getTag();
        }else {
            convertView = inflater.inflate(R.layout.item_medal, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        // Bind on every call, because a recycled row still shows the previous medal's icon and
        // count.
        holder.bindData(position, achieveList.get(position));
        return convertView;
    }

    class ViewHolder{

        private ImageView iv_medal;
        private TextView tv_medalCount;

        ViewHolder(View view){
            iv_medal = (ImageView) view.findViewById(R.id.iv_medal);
            tv_medalCount = (TextView) view.findViewById(R.id.tv_medalCount);
        }

        public void bindData(int position,Achievement achievement){
            // A count of zero or less is treated as unearned.
            if (achievement.getAchieveNum()>0)
            {
                // The icon path is made absolute with BaseController.getOssAbsolutePath, and
                // medal_normal serves as both placeholder and error image.
                ImageLoader.createLoader(context).loadImageToView(BaseController.getOssAbsolutePath(achievement.getIcon()), iv_medal,R.mipmap.medal_normal,R.mipmap.medal_normal);
                // Visibility is restored here because a recycled row may still be GONE from an
                // unearned medal.
                tv_medalCount.setVisibility(View.VISIBLE);
                tv_medalCount.setText(String.valueOf(achievement.getAchieveNum()));
            }
            else {
                // Unearned medals show the default icon and hide the count.
                iv_medal.setImageResource(R.mipmap.medal_normal);
                tv_medalCount.setVisibility(View.GONE);
            }
        }
    }

}
