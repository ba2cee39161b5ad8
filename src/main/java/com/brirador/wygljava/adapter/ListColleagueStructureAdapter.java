/*
 * Lists colleagues and departments for a picker: entries whose UserId is 0 are departments and all
 * others are people. The Type given at construction decides whether people get a checkbox and
 * which of them get a gray checked background. Checked state comes from matching UserId against
 * list_check. Department rows show their phone with an arrow and dial it on tap. People rows show
 * account, department, phone and a colored avatar.
 */
package com.brirador.wygljava.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.task.TaskUserSelect;
import com.brirador.wygljava.agent.data.bean.colleague.BColleagueInfo;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.agent.util.ColorHeadPhotoUtils;
import com.brirador.wygljava.agent.util.Utils;
import com.brirador.wygljava.application.MenuUtils;
import com.brirador.wygljava.views.basic_views.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ListColleagueStructureAdapter extends BaseAdapter {

    private Context context;
    private List<BColleagueInfo> list_all = new ArrayList<BColleagueInfo>();
    private List<BColleagueInfo> list_check = new ArrayList<BColleagueInfo>();
    private List<BColleagueInfo> syncChecklist = new ArrayList<BColleagueInfo>();//Type=2时, 已关联提示灰框
    private LayoutInflater inflater;
    private int Type = 0;//Type 1、2、5 显示勾选框

    private ColorHeadPhotoUtils colorHeadPhotoUtils;

    /**
     * Null lists leave the empty defaults in place, so getCount returns 0 instead of failing.
     */
    public ListColleagueStructureAdapter(Context context, List<BColleagueInfo> list_all, List<BColleagueInfo> list_check, List<BColleagueInfo> syncChecklist, int Type) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        if (null != list_all)
            this.list_all = list_all;
        if (null != list_check)
            this.list_check = list_check;
        if (null != syncChecklist)
            this.syncChecklist = syncChecklist;

        this.Type = Type;
        colorHeadPhotoUtils = new ColorHeadPhotoUtils();
    }

    @Override
    public int getCount() {
        return list_all.size();
    }

    @Override
    public Object getItem(int position) {
        return list_all.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private static class ViewHolder {
        private TextView txvOrg;
        private TextView txvDescribe;
        private TextView txvPhone;
        private TextView imvOrgTitle;
        private CircleImageView imvOrgBg;
        private CheckBox checkBox;
        private View line1;
        private View line2;
        private TextView tvUserAccount;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        String imgPath = null;
        // A new row is inflated on every call and convertView is never reused. Because of this,
        // conditional styling such as the gray checkbox background needs no reset.
        final ViewHolder holder = new ViewHolder();

        convertView = inflater.inflate(R.layout.basic_list_item_colleague_structure, null);
        holder.txvOrg = (TextView) convertView.findViewById(R.id.txvOrgItem);
        holder.txvDescribe = (TextView) convertView.findViewById(R.id.txvDescribeItem);
        holder.imvOrgTitle = (TextView) convertView.findViewById(R.id.imvOrgTitle);
        holder.imvOrgBg = (CircleImageView) convertView.findViewById(R.id.imvOrgBg);
        holder.txvPhone = (TextView) convertView.findViewById(R.id.txvPhone);
        holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkbox);
        holder.line1 = convertView.findViewById(R.id.line1);
        holder.line2 = convertView.findViewById(R.id.line2);
        holder.tvUserAccount = (TextView) convertView.findViewById(R.id.tv_user_account);
        convertView.setTag(holder);

        // A checkbox requires both a selectable Type and a person row. Departments never get one,
        // and line2 replaces line1 whenever the checkbox is hidden.
        if ((Type == 1 || Type == 2 || Type == 5) && list_all.get(position).UserId != 0) {
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.line1.setVisibility(View.VISIBLE);
            holder.line2.setVisibility(View.GONE);
        } else {
            holder.checkBox.setVisibility(View.GONE);
            holder.line1.setVisibility(View.GONE);
            holder.line2.setVisibility(View.VISIBLE);
        }

        if (list_all.get(position).UserId != 0) {
            // Checked state starts false and is set by a linear scan of list_check by UserId,
            // which stops at the first match. Duplicates in list_check make no difference.
            holder.checkBox.setChecked(false);
            for (int i = 0; i < list_check.size(); i++) {
                if (list_all.get(position).UserId == list_check.get(i).UserId) {
                    holder.checkBox.setChecked(true);
                    break;
                }
            }

            // With Type 1 the signed-in user's own row gets the gray checked background.
            if (Type == 1 && (list_all.get(position).UserId == LocalStoreSingleton.getInstance().getUserId())) {
                holder.checkBox.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.service_chooseuser_checkbox_on_gray));
            }

            // Only membership in syncChecklist is tested; the gray background is applied only when
            // Type is 2.
            for (int i = 0; i < syncChecklist.size(); i++) {
                if (list_all.get(position).UserId == syncChecklist.get(i).UserId) {
                    if (Type == 2)
                        holder.checkBox.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.service_chooseuser_checkbox_on_gray));
                    break;
                }
            }
            holder.txvOrg.setText(list_all.get(position).UserName);
            holder.tvUserAccount.setText(list_all.get(position).Account);
            holder.txvDescribe.setText(list_all.get(position).DepartmentName);
            holder.txvPhone.setText(list_all.get(position).MobilePhone);
            // IsHidePhone equal to 1 hides that person's number; any other value shows it.
            if (list_all.get(position).IsHidePhone == 1) {
                holder.txvPhone.setVisibility(View.GONE);
            } else {
                holder.txvPhone.setVisibility(View.VISIBLE);
            }
        } else {
            holder.txvOrg.setText(list_all.get(position).DepartmentName);
            holder.tvUserAccount.setText("");
            holder.txvDescribe.setText("部门");
            holder.txvPhone.setText(list_all.get(position).Tel);
            // Tapping a department's number dials its Tel. The adapter's context must be an
            // Activity for this cast to succeed.
            holder.txvPhone.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Utils.callPhone((Activity) context, list_all.get(position).Tel);
                }
            });

        }

        if (list_all.get(position).UserId != 0) {
            holder.txvPhone.setCompoundDrawables(null, null, null, null);
            // An empty PhotoUrl or the literal text "null" leaves imgPath null. Otherwise
            // MenuUtils.GetAccessUrl turns the value into the path handed to the avatar helper.
            if (!TextUtils.isEmpty(list_all.get(position).PhotoUrl) && !list_all.get(position).PhotoUrl.equals("null"))
                imgPath = MenuUtils.GetAccessUrl(list_all.get(position).PhotoUrl);
            colorHeadPhotoUtils.setPhoto(list_all.get(position).UserId, list_all.get(position).UserName, imgPath, holder.imvOrgTitle, holder.imvOrgBg,list_all.get(position).UserId);
        } else {
            // Department rows show an arrow to the right of the phone text and use the department
            // icon as the avatar background.
            holder.txvPhone.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.drawable.equip_arrow), null);
            holder.imvOrgTitle.setText("");
            ImageLoader.getInstance().displayImage(imgPath, holder.imvOrgBg);
            holder.imvOrgBg.setBackgroundResource(R.drawable.icon_dept);
        }
        // Runs after the per-row phone visibility above, so this static flag overrides
        // IsHidePhone. INVISIBLE keeps the column's width in place.
        if (TaskUserSelect.isUserSelect) {
            //隐藏打电话按钮
            holder.txvPhone.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    /**
     * list_all is always replaced, while a null list_check keeps the previous selection.
     */
    public void update(List<BColleagueInfo> list_all, List<BColleagueInfo> list_check) {
        this.list_all = list_all;
        if (null != list_check)
            this.list_check = list_check;
        notifyDataSetChanged();
    }

}
