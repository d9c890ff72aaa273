/*
 * Result of submitting changed information: the BaseBean fields plus a task id, a new-flag and a
 * list of language strings.
 */
package com.example.guide.model.entity;

import java.io.Serializable;
import java.util.List;

//修改信息提交后返回的信息
public class ChangeInfoResponseBean extends BaseBean implements Serializable{

    /**
     * These overrides only read and write the error_code field inherited from BaseBean.
     */
    @Override
    public int getError_code() {
        return error_code;
    }

    @Override
    public void setError_code(int error_code) {
        this.error_code = error_code;
    }

    /**
     * If never set, task_id stays at 0 and new_flag at false; new_lang stays null, which is
     * different from an empty list.
     */
    private int task_id;
    private boolean new_flag;
    private List<String> new_lang;

    public int getTask_id() {
        return task_id;
    }

    public void setTask_id(int task_id) {
        this.task_id = task_id;
    }

    public boolean isNew_flag() {
        return new_flag;
    }

    public void setNew_flag(boolean new_flag) {
        this.new_flag = new_flag;
    }

    public List<String> getNew_lang() {
        return new_lang;
    }

    public void setNew_lang(List<String> new_lang) {
        this.new_lang = new_lang;
    }
}
