/*
 * Callback contract that hands a list of RegistrationBean plus an int flag to onRegistration.
 */
package com.example.guide.model.showInter;

import com.example.guide.model.entity.RegistrationBean;

import java.util.List;

public interface RegistrationInter extends BaceShowInter {

    void onRegistration(List<RegistrationBean> result,int flag);
}
