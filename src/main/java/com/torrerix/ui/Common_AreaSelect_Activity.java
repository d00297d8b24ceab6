/*
 * Lets the user choose an organisation one level per request. path holds the chosen ancestors and
 * areas holds the current level, which the adapter lists by name. loadAreas replaces both only
 * after a successful reply, so a failed request leaves the screen as it was. Back steps up one
 * level or closes at the top; tapping a leaf returns its id, its name and the full chosen path.
 */
package com.torrerix.ui;

import java.util.ArrayList;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import base.view.menutopview.MenuTopListener;

import baseconfig.tools.ToastUtil;

import com.torrerix.YktHttp;
import com.torrerix.common.area.AreaListResult;
import com.torrerix.common.area.AreaResultBean;
import com.torrerix.library.R;

import config.http.JsonHttpHandler;
import config.ui.BaseAppActivity;

/**
 * 选择机构：逐级选择，选到没有下级的机构时返回 AREA_ID_KEY、AREA_NAME_KEY 和所选路径 AREA_LIST_KEY
 */
public class Common_AreaSelect_Activity extends BaseAppActivity implements MenuTopListener {

	/** 已选的上级机构 */
	private final ArrayList<AreaResultBean> path = new ArrayList<AreaResultBean>();
	/**
	 * Kept in the same order as the adapter rows, so a row position indexes it directly.
	 */
	private final ArrayList<AreaResultBean> areas = new ArrayList<AreaResultBean>();
	private ArrayAdapter<String> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setInitContentView(R.layout.area_select_lay);
		mymenutop.setCenterText("选择机构");
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
		ListView listView = (ListView) findViewById(R.id.commonListView);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				AreaResultBean area = areas.get(position);
				// A copy, so path changes only once the next level has loaded.
				ArrayList<AreaResultBean> chosen = new ArrayList<AreaResultBean>(path);
				chosen.add(area);
				// Only hasChild == 1 opens another level; any other value is a leaf.
				if (area.hasChild == 1) {
					loadAreas(chosen);
				} else {
					Intent data = new Intent();
					data.putExtra("AREA_ID_KEY", area.areaId);
					data.putExtra("AREA_NAME_KEY", area.areaName);
					// The returned path ends with the chosen leaf itself.
					data.putExtra("AREA_LIST_KEY", chosen);
					setResult(RESULT_OK, data);
					finish();
				}
			}
		});
		// An empty path asks for the top level.
		loadAreas(new ArrayList<AreaResultBean>());
	}

	/** 取newPath最后一个机构的下级(newPath为空时取顶级)，成功后newPath成为当前路径 */
	private void loadAreas(final ArrayList<AreaResultBean> newPath) {
		showLoading();
		String parentId = newPath.isEmpty() ? "" : newPath.get(newPath.size() - 1).areaId;
		YktHttp.areaGetAreaList(parentId).doHttp(AreaListResult.class, new JsonHttpHandler() {
			@Override
			public void httpCallBack(Object resultObject, String resultString, int status) {
				dismissLoading();
				AreaListResult result = (AreaListResult) resultObject;
				if (result == null || result.ret != 1 || result.areaList == null) {
					// Shows the server's message when there is one, otherwise the default text.
					ToastUtil.makeShortToast(mContext, result == null || TextUtils.isEmpty(result.msg) ? "获取机构失败" : result.msg);
					return;
				}
				// Path and rows are replaced together, so row positions and the path always
				// describe the same level.
				path.clear();
				path.addAll(newPath);
				areas.clear();
				areas.addAll(result.areaList);
				adapter.clear();
				for (AreaResultBean area : areas) {
					adapter.add(area.areaName);
				}
			}
		});
	}

	/** 返回上一级，已在顶级时关闭 */
	@Override
	public void onBackPressed() {
		if (path.isEmpty()) {
			finish();
		} else {
			// Drops the last ancestor and reloads its parent's children. For example, path [A, B]
			// reloads the children of A and becomes [A] on success.
			loadAreas(new ArrayList<AreaResultBean>(path.subList(0, path.size() - 1)));
		}
	}

	@Override
	public void onMenuTopClick(View v, int vID) {
		if (vID == R.id.menutop_left) {
			// The top-menu back button steps up the same way as the system back key.
			onBackPressed();
		}
	}
}
