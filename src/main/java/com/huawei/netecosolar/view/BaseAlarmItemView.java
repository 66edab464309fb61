/*
 * Displays one alarm as an expandable list row. The constructor inflates plantalarm_item into this
 * RelativeLayout and keeps its child views in public fields. setData fills the summary line from
 * an AlarmDataList and colours it by alarm level, and setDataDetail fills the detail section from
 * an AlarmCurrentDetail. setVisible collapses or expands that section and flips the arrow icon.
 * The detail section starts collapsed, so what setDataDetail writes stays hidden until
 * setVisible(2) is called.
 */
package com.huawei.netecosolar.view;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.netecosolar.R;
import com.huawei.netecosolar.domain.AlarmCurrentDetail;
import com.huawei.netecosolar.domain.AlarmDataList;
import com.huawei.netecosolar.intf.BaseItemViewIntf;
import com.huawei.netecosolar.ui.owndesin.StatusEqulals;

public class BaseAlarmItemView extends RelativeLayout implements BaseItemViewIntf {

    public TextView alarmlevel = null;

    public TextView occurTime = null;

    public TextView nodeName = null;

    public TextView alarmID = null;

    public TextView alarmdevsn = null;

    public TextView plantName = null;

    public TextView alarmReasonCN = null;

    /**
     * Section that holds the detail fields; hidden at creation and toggled only by setVisible.
     */
    public LinearLayout alarmDetailLayout = null;

    public TextView infoFormatCN = null;

    public TextView alarmName = null;

    public TextView proposedrepairactions = null;

    public ImageView alarmLevelImg;

    /**
     * Arrow icon whose background setVisible swaps between the collapsed and expanded drawables.
     */
    public ImageView down = null;

    /**
     * Kept so setVisible can load the arrow drawables.
     */
    private Context mContext;

    public BaseAlarmItemView(Context context) {
        super(context);
        mContext = context;
        initView(context);
    }

    private void initView(Context context) {
        // Inflated with no parent, so the root's layout_ attributes are not applied; addView at
        // the end attaches it with this layout's default params.
        View view = LayoutInflater.from(context).inflate(R.layout.plantalarm_item, null);

        alarmlevel = (TextView) view.findViewById(R.id.alarmlevel);

        occurTime = (TextView) view.findViewById(R.id.occurTime);

        alarmLevelImg = (ImageView) view.findViewById(R.id.alarmLevelImg);

        alarmID = (TextView) view.findViewById(R.id.alarmID);

        alarmdevsn = (TextView) view.findViewById(R.id.alarmdevsn);

        plantName = (TextView) view.findViewById(R.id.plantName);

        alarmReasonCN = (TextView) view.findViewById(R.id.alarmReasonCN);

        down = (ImageView) view.findViewById(R.id.down);

        alarmDetailLayout = (LinearLayout) view.findViewById(R.id.alarmDetailLayout);

        // The row starts collapsed; setVisible(2) expands it.
        alarmDetailLayout.setVisibility(View.GONE);

        nodeName = (TextView) view.findViewById(R.id.nodeName);

        infoFormatCN = (TextView) view.findViewById(R.id.infoFormatCN);

        alarmName = (TextView) view.findViewById(R.id.alarmName);

        proposedrepairactions = (TextView) view.findViewById(R.id.proposedrepairactions);

        this.addView(view);
    }

    @Override
    public <T> void setData(T data) {
        // Throws ClassCastException if the data is not an AlarmDataList. Each field below shows an
        // empty string for null and otherwise the text with its HTML markup parsed. Only the alarm
        // name is reduced to a plain String; the others keep their styled Spanned form.
        AlarmDataList alarmDataList = (AlarmDataList) data;
        alarmName.setText(
                alarmDataList.getAlarmName() == null
                        ? ""
                        : Html.fromHtml(alarmDataList.getAlarmName()).toString());
        alarmlevel.setText(
                alarmDataList.getAlarmlevel() == null
                        ? ""
                        : Html.fromHtml(alarmDataList.getAlarmlevel()));
        occurTime.setText(
                alarmDataList.getOccurTime() == null
                        ? ""
                        : Html.fromHtml(alarmDataList.getOccurTime()));
        nodeName.setText(
                alarmDataList.getNodeName() == null
                        ? ""
                        : Html.fromHtml(alarmDataList.getNodeName()));
        // Plain-text alarm level used to pick the colour and icon
        String level =
                alarmDataList.getAlarmlevel() == null
                        ? ""
                        : Html.fromHtml(alarmDataList.getAlarmlevel()).toString();
        // The level, parsed to plain text, is tested against the minor, critical, major and
        // warning sets in that order. The first isContainKey check that succeeds sets both the
        // text colour and the icon, so a level accepted by two sets takes the earlier one.
        if (StatusEqulals.isContainKey(
                StatusEqulals.getMinor(),
                level)) {
            alarmlevel.setTextColor(this.getResources().getColor(R.color.yellow));
            alarmLevelImg.setImageDrawable(this.getResources().getDrawable(R.drawable.alarm_yellow));
        } else if (StatusEqulals.isContainKey(
                StatusEqulals.getCritical(),
                level)) {
            alarmlevel.setTextColor(this.getResources().getColor(R.color.red));
            alarmLevelImg.setImageDrawable(this.getResources().getDrawable(R.drawable.alarm_red));
        } else if (StatusEqulals.isContainKey(
                StatusEqulals.getMajor(),
                level)) {
            alarmlevel.setTextColor(this.getResources().getColor(R.color.dark_yellow));
            alarmLevelImg.setImageDrawable(
                    this.getResources().getDrawable(R.drawable.dark_yellow));
        } else if (StatusEqulals.isContainKey(
                StatusEqulals.getWarning(),
                level)) {
            alarmlevel.setTextColor(this.getResources().getColor(R.color.tigaojing));
            alarmLevelImg.setImageDrawable(
                    this.getResources().getDrawable(R.drawable.alarm_blue));
        } else {
            // Fallback for any level that none of the four checks accepted.
            alarmlevel.setTextColor(this.getResources().getColor(R.color.green));
            alarmLevelImg.setImageDrawable(
                    this.getResources().getDrawable(R.drawable.alarm_green));
        }
    }

    @Override
    public <T> void setVisible(int type) {
        // Type 1 collapses the details and shows the down arrow, and type 2 expands them and shows
        // the up arrow; any other value leaves the row unchanged.
        if (type == 1) {
            alarmDetailLayout.setVisibility(View.GONE);
            down.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.dowm));
        } else if (type == 2) {
            alarmDetailLayout.setVisibility(View.VISIBLE);
            down.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.up));
        }
    }

    @Override
    public <T> void setDataDetail(T data) {
        // Throws ClassCastException if the data is not an AlarmCurrentDetail. As in setData, null
        // text fields become empty strings and others are shown with their HTML parsed.
        AlarmCurrentDetail alarmCurrentDetail = (AlarmCurrentDetail) data;
        // An alarm ID of 0 is shown as blank, and any other value as its decimal text; for
        // example, 1234 becomes "1234".
        alarmID.setText(
                alarmCurrentDetail.getAlarmID() == 0
                        ? ""
                        : "" + alarmCurrentDetail.getAlarmID());
        alarmdevsn.setText(
                alarmCurrentDetail.getAlarmdevsn() == null
                        ? ""
                        : Html.fromHtml(alarmCurrentDetail.getAlarmdevsn()));
        plantName.setText(
                alarmCurrentDetail.getPlantName() == null
                        ? ""
                        : Html.fromHtml(alarmCurrentDetail.getPlantName()));
        infoFormatCN.setText(
                alarmCurrentDetail.getInfoFormatCN() == null
                        ? ""
                        : Html.fromHtml(alarmCurrentDetail.getInfoFormatCN()));
        alarmReasonCN.setText(
                alarmCurrentDetail.getAlarmReasonCN() == null
                        ? ""
                        : Html.fromHtml(alarmCurrentDetail.getAlarmReasonCN()));
        proposedrepairactions.setText(
                alarmCurrentDetail.getProposedrepairactions() == null
                        ? ""
                        : Html.fromHtml(alarmCurrentDetail.getProposedrepairactions()));
    }

    @Override
    public <T> TextView getTextView() {
        // Both this getter and getCheckBox return null for this row, so callers must check for
        // null before use.
        return null;
    }

    @Override
    public <T> CheckBox getCheckBox() {
        return null;
    }
}
