/*
 * Fills a grid of group members plus two action cells, chosen by accountType. Types 0 and 1 are
 * members who show a name and a head image, with different fallback icons. Type 2 is the add cell
 * and type 3 the delete cell. The public isDeleteMode flag, read on each getView, shows a delete
 * badge on every cell and hides the two action cells while keeping their places.
 */
package com.torrerix.doctor.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import base.library.baseioc.adapter.BaseAdapter_T;
import base.library.baseioc.annotation.view.InjectView;
import base.library.baseioc.iocutil.BaseUtil;
import base.library.basetools.StringUtils;

import com.squareup.picasso.Picasso;
import com.torrerix.common.doctor.ResidentItemBean;
import com.torrerix.doctor.R;

import java.util.List;

/**
 * 
 * 群成员网格adapter
 *
 */
public class GroupMemberGridAdapter extends BaseAdapter_T<ResidentItemBean> {
	
	/**
	 * Changed directly by the caller and read in getView, so it takes effect only once the grid is
	 * redrawn.
	 */
	public boolean isDeleteMode = false;
		
	public GroupMemberGridAdapter(Context mContext,
			List<ResidentItemBean> listDatas) {
		super(mContext, listDatas);
	}

	@SuppressLint("InflateParams") 
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HolderView holderView;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.group_member_grid_item_lay, null);
            holderView = new HolderView();
            BaseUtil.initInjectedView(holderView, HolderView.class,
                    convertView);
            convertView.setTag(holderView);
			
        } else
            holderView = (HolderView) convertView.getTag();
        
        ResidentItemBean mResidentItemBean = listDatas.get(position);
        
		// A head download still pending for this recycled cell must not land on a fixed icon.
		Picasso.with(mContext).cancelRequest(holderView.LogoIV);
		// Type 1 falls back to the chat picture and type 0 to the round default photo when headUrl
		// is unusable; a failed download shows the round default photo for both.
		if (mResidentItemBean.accountType == 1) {
			holderView.nameTv.setText(mResidentItemBean.name);
			if (StringUtils.isAvailablePicassoUrl(mResidentItemBean.headUrl)) {
				Picasso.with(mContext).load(mResidentItemBean.headUrl)
						.error(R.drawable.default_photo_round).into(holderView.LogoIV);
			} else {
				Picasso.with(mContext).load(R.drawable.chat_picture).into(holderView.LogoIV);
			}
		} else if (mResidentItemBean.accountType == 0) {
			holderView.nameTv.setText(mResidentItemBean.name);
			if (StringUtils.isAvailablePicassoUrl(mResidentItemBean.headUrl)) {
				Picasso.with(mContext).load(mResidentItemBean.headUrl)
						.error(R.drawable.default_photo_round).into(holderView.LogoIV);
			} else {
				Picasso.with(mContext).load(R.drawable.default_photo_round).into(holderView.LogoIV);
			}
		}
		// 添加按钮
		else if (mResidentItemBean.accountType == 2) {
			// The action cells set their icon directly, which is why the pending request is
			// cancelled above. An accountType other than 0 to 3 matches no branch and keeps the
			// name and image the recycled cell already had.
			holderView.nameTv.setText("");
			holderView.LogoIV.setImageResource(R.drawable.chat_add_max);
		} 
		// 删除按钮
		else if (mResidentItemBean.accountType == 3) {
			holderView.nameTv.setText("");
			holderView.LogoIV.setImageResource(R.drawable.contact_delete_gray);
		} 
		
		// In delete mode every cell shows the delete badge, and the add and delete cells turn
		// INVISIBLE so they keep their grid slot. Cells are recycled, so each one is made visible
		// first, and the else branch makes the add and delete cells visible again.
		convertView.setVisibility(View.VISIBLE);
		if (isDeleteMode) {
			holderView.deleteIV.setVisibility(View.VISIBLE);
			if (mResidentItemBean.accountType == 2 || mResidentItemBean.accountType == 3) {
				convertView.setVisibility(View.INVISIBLE);
			}
		} else {
			holderView.deleteIV.setVisibility(View.GONE);
			if (mResidentItemBean.accountType == 2 || mResidentItemBean.accountType == 3) {
				convertView.setVisibility(View.VISIBLE);
			}			
		}
        
        
		return convertView;
	}
	

	class HolderView {
	    @InjectView(id = R.id.LogoIV)
		ImageView LogoIV;
	
	    @InjectView(id = R.id.nameTv)
	    TextView nameTv;
	    
	    @InjectView(id = R.id.deleteIV)
	    ImageView deleteIV;
	}
	
}
