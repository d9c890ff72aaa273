/*
 * Serializable holder for the avatar picture value in an information change, built on BaseBean.
 * The only constructor takes pic_avatar, and toString prints it under the label
 * UpdatedProfilePicBean, not the class name.
 */
package com.example.guide.model.entity;

import java.io.Serializable;

public class ChangeInfoPhoneShowBean extends BaseBean implements Serializable{

    /**
     * pic_avatar :
     */

    private String pic_avatar;

    @Override
    public String toString() {
        return "UpdatedProfilePicBean{" +
                "pic_avatar='" + pic_avatar + '\'' +
                '}';
    }

    public ChangeInfoPhoneShowBean(String pic_avatar) {
        this.pic_avatar = pic_avatar;
    }

    public String getPic_avatar() {
        return pic_avatar;
    }

    public void setPic_avatar(String pic_avatar) {
        this.pic_avatar = pic_avatar;
    }
}
