/*
 * Shows an expandable list of solar inverters, where each group row is either a SmartLogger header
 * or a standalone FeInverter row, and children are the FeInverter rows under that group. Group and
 * child rows inflate the same feinverter_item layout; bindGroupView picks which part of it to show
 * by the group entry's class, and both paths share setDataToView and setStatusOncheck to fill
 * inverter fields and colour the status badge. Tapping a status opens InverterDetailActivity, and
 * the "see more" link on a group's last child asks the hosting PowerStationInfo3Activity for
 * another page. setMyNotifyDataSetChanged swaps in new group and child lists and redraws.
 */
package com.huawei.netecosolar.ui.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.netecosolar.R;
import com.huawei.netecosolar.domain.FeInverter;
import com.huawei.netecosolar.domain.SmartLogger;
import com.huawei.netecosolar.ui.activity.InverterDetailActivity;
import com.huawei.netecosolar.ui.activity.PowerStationInfo3Activity;
import com.huawei.netecosolar.ui.owndesin.StatusEqulals;
import com.huawei.netecosolar.util.StringUtils;

import java.util.List;

public class MyExpandableListViewAdapter extends BaseExpandableListAdapter {
    private Context mContext=null;
    /**
     * Parallel to mGroupArray: entry i holds the inverter rows shown under group i, so it needs
     * one list per group entry.
     */
    private List<List<FeInverter>> mChildArray=null;
    /**
     * Raw list whose entries are either SmartLogger or FeInverter; bindGroupView decides which by
     * exact class.
     */
    private List mGroupArray=null;
    private LayoutInflater mInflater=null;
    public MyExpandableListViewAdapter(Context context, List groupArray, List<List<FeInverter>> childArray) {
        mContext=context;
        mChildArray=childArray;
        mGroupArray=groupArray;
        mInflater= LayoutInflater.from(mContext);
    }
    public Object getChild(int groupPosition, int childPosition) {
        return mChildArray.get(groupPosition).get(childPosition);
    }
    /**
     * Ids are positions, so they shift whenever the lists are reordered or replaced.
     */
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }
    /**
     * A view is inflated only when there is nothing to recycle; binding always rewrites every
     * field, so recycled rows show the current child.
     */
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if(convertView==null){
            convertView=newChildView(parent);
        }
        bindChildView(groupPosition, childPosition, convertView, mChildArray.get(groupPosition).get(childPosition));
        return convertView;
    }
    public int getChildrenCount(int groupPosition) {
        return mChildArray.get(groupPosition).size();
    }
    public Object getGroup(int groupPosition) {
        return mGroupArray.get(groupPosition);
    }
    public int getGroupCount() {
        return mGroupArray.size();
    }
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }
    /**
     * Groups reuse the inverter row layout; bindGroupView hides either its header part or its
     * inverter part.
     */
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if(convertView==null){
            convertView=newGroupView(parent, R.layout.feinverter_item);
        }
        bindGroupView(convertView, mGroupArray.get(groupPosition), isExpanded);
        return convertView;
    }
    public boolean hasStableIds() {
        return true;
    }
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
    /**
     *give the value of view
     * @param view
     * @param data
     * @param isExpanded
     */
    @SuppressLint("NewApi")
	private void bindGroupView(View view, Object data, boolean isExpanded) {
        LinearLayout smartLoggerNamLayout=(LinearLayout)view.findViewById(R.id.smartLoggerNamLayout);
        ImageView moreImg=(ImageView)view.findViewById(R.id.more);
        TextView smartLoggerNameTv=(TextView)view.findViewById(R.id.smartLoggerNam);
        RelativeLayout fl=(RelativeLayout) view.findViewById(R.id.feinverter_item);
        // A new holder is filled on every bind instead of being kept on the view, so each call
        // repeats the findViewById lookups.
        ViewHolder hod=new ViewHolder();
        hod.inverterName=(TextView)view.findViewById(R.id.inverterName);
        hod.createTime=(TextView)view.findViewById(R.id.createTime);
        hod.feInverterImg=(ImageView)view.findViewById(R.id.feInverterImg);
        hod.dayPower=(TextView)view.findViewById(R.id.dayPower);
        hod.inverterStatus=(TextView)view.findViewById(R.id.inverterStatus);
        hod.status=(TextView)view.findViewById(R.id.status);
        // Exact class comparison: any entry whose class is not exactly SmartLogger is cast to
        // FeInverter in the else branch.
        if(data.getClass().equals(SmartLogger.class)){
            smartLoggerNamLayout.setVisibility(View.VISIBLE);
            fl.setVisibility(View.GONE);
            SmartLogger userGroup=(SmartLogger)data;
            smartLoggerNameTv.setText(userGroup.getSmartLoggerName());
            // The arrow drawable tracks expansion state: dowm while expanded, psmore while
            // collapsed.
            if (isExpanded) {
                moreImg.setBackground(mContext.getResources().getDrawable(R.drawable.dowm));
            }else{
                moreImg.setBackground(mContext.getResources().getDrawable(R.drawable.psmore));
            }
        }else{
            final FeInverter feInverter=(FeInverter) data;
            smartLoggerNamLayout.setVisibility(View.GONE);
            fl.setVisibility(View.VISIBLE);
            setDataToView(hod,feInverter);
            setStatusOncheck(hod,feInverter);
        }
    }
    /**
     * The listener is set again on every bind, so a recycled row always opens details for the
     * inverter it now shows.
     */
    private void setStatusOncheck(ViewHolder hod,final FeInverter feInverter){
        hod.status.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(mContext,InverterDetailActivity.class);
                intent.putExtra("inverterSN", feInverter.getInverterSN());
                intent.putExtra("inverterName", feInverter.getInverterName());
                // The fixed "alarm" type tells InverterDetailActivity which view to open along
                // with the serial and name.
                intent.putExtra("type", "alarm");
                mContext.startActivity(intent);
            }
        });
    }
    @SuppressLint("DefaultLocale")
	private void setDataToView(ViewHolder hod,FeInverter feInverter){
        // Fields may hold HTML markup. Only name, create time, day power, its unit and inverter
        // status fall back to empty text when null.
        hod.inverterName.setText((feInverter.getInverterName() == null ? "" : Html.fromHtml(feInverter.getInverterName())));
        hod.createTime.setText((feInverter.getCreateTime() == null ? "" : Html.fromHtml(feInverter.getCreateTime())));
        // Unit is appended only when day power is present, e.g. "12.5" and "kWh" give "12.5kWh",
        // while a null day power gives empty text even if a unit exists.
        hod.dayPower.setText((feInverter.getDayPower() == null ? "" : Html.fromHtml(feInverter.getDayPower()).toString()
                + (feInverter.getUnit() == null ? "" : Html.fromHtml(feInverter.getUnit()).toString())));
        hod.inverterStatus.setText((feInverter.getInverterStatus() == null ? "" : Html.fromHtml(feInverter.getInverterStatus())));
        hod.status.setText((Html.fromHtml(feInverter.getStatus())));
        // Status lists are checked in the order minor, critical, major, warning, normal and the
        // first match sets the style, so a text found in two lists takes the earlier one.
        if(StatusEqulals.isContainKey(StatusEqulals.getMinor(),Html.fromHtml(feInverter.getStatus()).toString())){
        	setStatusStyle(hod.status,1);
        }else if(StatusEqulals.isContainKey(StatusEqulals.getCritical(),Html.fromHtml(feInverter.getStatus()).toString())){
        	setStatusStyle(hod.status,2);
        }else if(StatusEqulals.isContainKey(StatusEqulals.getMajor(),Html.fromHtml(feInverter.getStatus()).toString())){
        	setStatusStyle(hod.status,3);
        }else if(StatusEqulals.isContainKey(StatusEqulals.getWarning(),Html.fromHtml(feInverter.getStatus()).toString())){
        	setStatusStyle(hod.status,4);
        }else if(StatusEqulals.isContainKey(StatusEqulals.getNormal(),Html.fromHtml(feInverter.getStatus()).toString())){
        	setStatusStyle(hod.status,5);
        }else{
        	// Any status text found in none of the lists falls back to code 6, which looks the
        	// same as critical.
        	setStatusStyle(hod.status,6);
        }
        setPicture(hod,feInverter.getInverterType());
    }
    /**
     * The type is matched without case after HTML is stripped. An empty or unknown type shows the
     * layout's default sun2000 picture, also in a recycled row.
     */
    private void setPicture(ViewHolder hod,String inverterType){
        hod.feInverterImg.setBackgroundResource(R.drawable.sun2000);
        if(!StringUtils.isNullSting(inverterType)){
            if(Html.fromHtml(inverterType).toString().equalsIgnoreCase("sun2000")){
                hod.feInverterImg.setBackgroundResource(R.drawable.sun2000);
            }else if(Html.fromHtml(inverterType).toString().equalsIgnoreCase("sun20001")){
                hod.feInverterImg.setBackgroundResource(R.drawable.sun20001);
            }else if(Html.fromHtml(inverterType).toString().equalsIgnoreCase("sun20002")){
                hod.feInverterImg.setBackgroundResource(R.drawable.sun20002);
            }else if(Html.fromHtml(inverterType).toString().equalsIgnoreCase("sun2000l")){
                hod.feInverterImg.setBackgroundResource(R.drawable.sun2000l);
            }else if(Html.fromHtml(inverterType).toString().equalsIgnoreCase("sun2000ll")){
                hod.feInverterImg.setBackgroundResource(R.drawable.sun2000ll);
            }else if(Html.fromHtml(inverterType).toString().equalsIgnoreCase("sun2000p")){
                hod.feInverterImg.setBackgroundResource(R.drawable.sun2000p);
            }else if(Html.fromHtml(inverterType).toString().equalsIgnoreCase("sun8000")){
                hod.feInverterImg.setBackgroundResource(R.drawable.sun8000);
            }
        }
    }
    /**
     * Maps a status code to a text colour and badge background; major shares the minor badge with
     * a darker yellow text, and codes outside 1 to 6 leave the previous style in place.
     */
    private void setStatusStyle(TextView t,int statusCode){
    	switch (statusCode) {
		case 1:
			t.setTextColor(mContext.getResources().getColor(R.color.yellow));
			t.setBackgroundResource(R.drawable.feinverter_yellow_minor);
			break;
		case 2:
			t.setTextColor(mContext.getResources().getColor(R.color.red));
			t.setBackgroundResource(R.drawable.feinverter_red_critical);
			break;
		case 3:
			t.setTextColor(mContext.getResources().getColor(R.color.dark_yellow));
			t.setBackgroundResource(R.drawable.feinverter_yellow_minor);
			break;
		case 4:
			t.setTextColor(mContext.getResources().getColor(R.color.tigaojing));
			t.setBackgroundResource(R.drawable.feinverter_green_warning);
			break;
		case 5:
			t.setTextColor(mContext.getResources().getColor(R.color.blue));
			t.setBackgroundResource(R.drawable.feinverter_blue_normal);
			break;
		case 6:
			t.setTextColor(mContext.getResources().getColor(R.color.red));
			t.setBackgroundResource(R.drawable.feinverter_red_critical);
			break;
		}
    }
    /**
     *give the value of view
     * @param view
     * @param data
     */
    private void bindChildView(int groupPosition, int childPosition, View view, FeInverter data) {
        // Child rows also fill seaMore, which group rows never touch.
        final ViewHolder hod=new ViewHolder();
        hod.inverterName=(TextView)view.findViewById(R.id.inverterName);
        hod.createTime=(TextView)view.findViewById(R.id.createTime);
        hod.feInverterImg=(ImageView)view.findViewById(R.id.feInverterImg);
        hod.seaMore=(TextView)view.findViewById(R.id.see_more);
        hod.dayPower=(TextView)view.findViewById(R.id.dayPower);
        hod.inverterStatus=(TextView)view.findViewById(R.id.inverterStatus);
        hod.status=(TextView)view.findViewById(R.id.status);
        setDataToView(hod,data);
        setStatusOncheck(hod,data);
        // The see-more listener is set on every child row, but the view stays hidden on all rows
        // except the last.
        setListener(hod);
        // Only the final child of a group shows the link: with 3 children, childPosition 2 equals
        // 3 - 1 and shows it, while positions 0 and 1 hide it.
        if(childPosition==getChildrenCount(groupPosition)-1){
            hod.seaMore.setVisibility(View.VISIBLE);
        }else{
            hod.seaMore.setVisibility(View.GONE);
        }
    }

    private void setListener(ViewHolder hod){
        // The click casts mContext to PowerStationInfo3Activity, so this adapter must be created
        // with that activity as its context or the tap throws ClassCastException.
        hod.seaMore.setOnClickListener(new View.OnClickListener() {         
            @Override
            public void onClick(View v) {
                ((PowerStationInfo3Activity)mContext).setInvterTwoPageCount();
            }
        });
    }
    /**
     *Construct the group of layout object
     * @param partent
     * @param layout
     * @return layout View
     */
    public View newGroupView(ViewGroup partent,int layout) {
        // Inflating with attachToRoot false lets the list attach the row itself while still
        // applying the parent's layout params.
        return this.mInflater.inflate(layout, partent, false);
    }
    /**
     *Structure of child view model objects
     * @param partent
     * @return layout child view
     */
    public View newChildView(ViewGroup partent) {
        return this.mInflater.inflate(R.layout.feinverter_item, partent, false);
    }
    /**
     * set child and group view data to view
     * @param groupDate
     * @param childDate
     */
    public void setMyNotifyDataSetChanged(List groupDate, List<List<FeInverter>> childDate){
        // The adapter keeps the caller's list references, so later changes to those lists show up
        // only after another notify.
        this.mGroupArray=groupDate;
        this.mChildArray=childDate;
        notifyDataSetChanged();
    }
    /**
     * Holds the row's subviews for one bind; it is not stored on the view between binds.
     */
    public static class ViewHolder {
        private TextView inverterName = null;
        private TextView createTime = null;
        private ImageView feInverterImg = null;
        private TextView dayPower = null;
        private TextView inverterStatus = null;
        private TextView seaMore = null;
        private TextView status = null;
    }
}
