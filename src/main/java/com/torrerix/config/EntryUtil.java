/*
 * Helpers for doctor-side resident lists: they filter a fetched resident list by a user tag and
 * build a display title with an optional highlighted tag.
 */
package com.torrerix.config;

import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import base.library.basetools.SpanStringUtil;

import com.torrerix.common.doctormanage.GetManageResidentListResult;
import com.torrerix.common.doctormanage.ManageResidentItem;
import com.torrerix.doctor.R;

import java.util.ArrayList;

public class EntryUtil {
    
    
    /**
     * Always returns a new list, which is empty when the result or its list is null. An empty tag
     * copies every resident; any other tag keeps only residents with signStatus 0.
     */
    public static ArrayList<ManageResidentItem> getManageResidentItemList(GetManageResidentListResult item, String userTag) {
        ArrayList<ManageResidentItem> tempAllList = new ArrayList<ManageResidentItem>();
        if (item != null && item.residentList != null) {
            if (TextUtils.isEmpty(userTag)) {
                tempAllList.addAll(item.residentList);
            } else {
                // This one tag is matched by accountType "0", not by the residents' userTag text.
                if ("家庭责任人".equals(userTag)) {
                    for (ManageResidentItem tempItem : item.residentList) {
                        if (tempItem.signStatus == 0 && "0".equals(tempItem.accountType)) {
                            tempAllList.add(tempItem);
                        }
                    }
                } else {
                    for (ManageResidentItem tempItem : item.residentList) {
                        // Matches by substring, so a tag "A" also keeps residents whose userTag is
                        // "AB".
                        if (tempItem.signStatus == 0 && !TextUtils.isEmpty(tempItem.userTag) && tempItem.userTag.contains(userTag)) {
                            tempAllList.add(tempItem);
                        }
                    }
                }
            }
        }
        return tempAllList;
    }
    
    public static CharSequence getResidentTitleName(Context mContext,ManageResidentItem item){
        SpannableStringBuilder titleSpannableStringBuilder = new SpannableStringBuilder() ;
        // The three spaces separate the name from the tag even when the name is empty.
        if (TextUtils.isEmpty(item.name)) {
            titleSpannableStringBuilder.append("   ");
        } else {
            titleSpannableStringBuilder.append(item.name + "   ");
        }
        // Residents with accountType "0" get the tag text appended, using the f5 size and the co1
        // colour from resources.
        if ("0".equals(item.accountType)) {
            SpannableString tagSpannableString = new SpannableString("家庭责任人");
            SpanStringUtil.setTextSizeAndForceColor(tagSpannableString, mContext.getResources().getDimensionPixelSize(R.dimen.f5),
                    mContext.getResources().getColor(R.color.co1));
            titleSpannableStringBuilder.append(tagSpannableString);
        }
        return titleSpannableStringBuilder;
    }
}
