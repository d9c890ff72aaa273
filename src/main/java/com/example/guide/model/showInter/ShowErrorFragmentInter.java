/*
 * Abstract fragment base that turns a failed request into user feedback. onFailed builds an
 * ErrorObject from the error code, message and api, then looks for an equal entry in
 * ErrorCash.list and toasts that entry's description. For three specific error codes it also opens
 * LoginPwdActivity with ISTIMEOUT set to true. Subclasses supply the rest of the fragment.
 */
package com.example.guide.model.showInter;

import android.content.Intent;
import android.text.TextUtils;

import com.example.guide.dispatch.ErrorCash;
import com.example.guide.dispatch.ErrorObject;
import com.example.guide.model.activity.LoginPwdActivity;
import com.example.guide.model.fragment.BaseFragment;
import com.example.guide.util.ToastUtil;

public abstract class ShowErrorFragmentInter extends BaseFragment implements BaceShowInter {

    @Override
    public void onFailed(int requestCode,int errorCode,String errorMsg,String api) {
        ErrorObject errorObject = new ErrorObject(errorCode,errorMsg,api);

        String description = null;
        // Every non-matching entry sets description to "", and a match breaks out of the loop. The
        // result is therefore null for an empty list, the matched description on a hit, or "" on a
        // miss. The isEmpty check below skips the toast in both the null and "" cases.
        for(ErrorObject mErrorObject:ErrorCash.list){
            if(mErrorObject.equals(errorObject)){
                description = mErrorObject.getDescription();
                break;
            }else{
                description = "";
            }
        }

        if(!TextUtils.isEmpty(description)) {
            ToastUtil.toast(description);
        }

        if(errorCode == 12301211||errorCode == 12301101||errorCode == 12301105){
            Intent i=new Intent(getActivity(),LoginPwdActivity.class);
            i.putExtra("ISTIMEOUT",true);
            getActivity().startActivity(i);
        }
    }
}
