/*
 * Callback that receives the clicked View and its int position.
 */
package com.example.guide.listener;

import android.view.View;

public interface  OnItemClickListener {
    void onItemClick(View view, int postion);
}
