/*
 * Base fragment for the app's screens. It creates a loading dialog in onCreate and handles request
 * failures reported through BaceShowInter. On failure it dismisses that dialog, toasts the
 * description of the matching entry in ErrorCash.list, and may open password login. Subclasses
 * override onFailed and call super first.
 */
package com.example.guide.model.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import com.example.guide.dispatch.ErrorCash;
import com.example.guide.dispatch.ErrorObject;
import com.example.guide.model.activity.LoginPwdActivity;
import com.example.guide.model.showInter.BaceShowInter;
import com.example.guide.util.CYProgress;
import com.example.guide.util.DisplayUtil;
import com.example.guide.util.ToastUtil;

public class BaseFragment extends Fragment implements BaceShowInter{
	/** 加载窗口 **/
	protected CYProgress progress;

	/** 页面名称 **/
	private String pageName;

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// 创建页面
		super.onCreate(savedInstanceState);
		// 初始化加载窗口
		progress = new CYProgress(getActivity());
		pageName = getClass().getSimpleName();
	}

	@Override
	public void onFailed(int requestCode, int errorCode, String errorMsg,String url) {
		// progress is created in onCreate, so this relies on onCreate having run.
		progress.dismiss();
		ErrorObject error = new ErrorObject(errorCode,errorMsg,url);
		String messge = null;
		// The last entry compared decides messge: a match keeps its description and stops, and a
		// mismatch leaves an empty string. An empty list leaves null. Both empty string and null
		// skip the toast.
		for(ErrorObject errorM:ErrorCash.list){
			if(errorM.equals(error)){
				messge = errorM.getDescription();
				break;
			}else{
				messge = "";
			}
		}
		if(!TextUtils.isEmpty(messge))
			ToastUtil.toast(messge);

		// Only these three codes open the password login screen with ISTIMEOUT set. That happens
		// only while the app is in the foreground, when the DisplayUtil check returns false.
		if (errorCode == 12301211 || errorCode == 12301101 || errorCode == 12301105) {
			if (false == DisplayUtil.isApplicationBroughtToBackground(getActivity())) {
				Intent intent = new Intent(getActivity(), LoginPwdActivity.class);
				intent.putExtra("ISTIMEOUT", true);
				intent.setAction(Intent.ACTION_MAIN);
				intent.addCategory(Intent.CATEGORY_DEFAULT);
				getActivity().startActivity(intent);
			}
		}
	}
}
