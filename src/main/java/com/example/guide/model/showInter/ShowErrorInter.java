/*
 * Activity base that turns a failed request into user feedback. onFailed builds an ErrorObject
 * from the error code, message and api, then looks for an equal entry in ErrorCash.list and toasts
 * that entry's description. For three specific error codes it also starts LoginPwdActivity with
 * ISTIMEOUT set to true.
 */
package com.example.guide.model.showInter;

import android.content.Intent;
import android.text.TextUtils;

import com.example.guide.dispatch.ErrorCash;
import com.example.guide.dispatch.ErrorObject;
import com.example.guide.model.activity.BaseActivity;
import com.example.guide.model.activity.LoginPwdActivity;
import com.example.guide.util.ToastUtil;

public class ShowErrorInter extends BaseActivity implements BaceShowInter {

    @Override
    public void onFailed(int requestCode,int errorCode,String errorMsg,String api) {

        Intent i;

        ErrorObject errorObject = new ErrorObject(errorCode,errorMsg,api);
        // Stays null when the list is empty or no entry equals errorObject, and TextUtils.isEmpty
        // then skips the toast.
        String description = null;
        for(ErrorObject mErrorObject:ErrorCash.list){
            if(mErrorObject.equals(errorObject)){
                description = mErrorObject.getDescription();
                break;
            }
        }

        if(!TextUtils.isEmpty(description)) {
            ToastUtil.toast(description);
        }

        if(errorCode == 12301211||errorCode == 12301101||errorCode == 12301105){
            i=new Intent(this,LoginPwdActivity.class);
            i.putExtra("ISTIMEOUT",true);
            startActivity(i);
        }
    }
}
