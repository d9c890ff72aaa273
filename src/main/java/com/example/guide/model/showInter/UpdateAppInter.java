/*
 * Callback contract delivering an UpdateInfo through updateapp, with the same signature as in
 * PwdLoginInter.
 */
package com.example.guide.model.showInter;

import com.example.guide.model.entity.UpdateInfo;

public interface UpdateAppInter extends BaceShowInter {
    void updateapp(UpdateInfo result);
}
