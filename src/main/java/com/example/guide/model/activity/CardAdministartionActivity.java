/*
 * Lists travel document types in a three-column grid and opens a detail screen for the one tapped,
 * passing its label. The list is built in code, and the click listener reads the same list by
 * adapter position, so the list and the adapter's items must stay in the same order.
 */
package com.example.guide.model.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.guide.R;
import com.example.guide.listener.OnItemClickListener;
import com.example.guide.model.adapter.RecyclerCardAdminAdapter;

import java.util.ArrayList;

public class CardAdministartionActivity extends BaseActivity {

    private TextView title;
    private ImageView back;

    private RecyclerView mRecyclerView;
    private ArrayList<String> mDatas;
    /**
     * Set to this in onCreate before initAdapter, because the click listener uses it to start the
     * detail activity.
     */
    private Context mContext;
    private RecyclerCardAdminAdapter mRecyclerCardAdminAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_cardadmin);
        mContext = this;
        setBaseStateBar();
        initViews();
        initAdapter();
    }


    private void initAdapter() {
        mDatas = new ArrayList<>();
        mDatas.add("护照");
        mDatas.add("赴台证");
        mDatas.add("港澳通行证");
        mDatas.add("边境通行证");
        // The two empty strings fill the second grid row to six cells; tapping one opens the
        // detail screen with an empty title.
        mDatas.add("");
        mDatas.add("");


        mRecyclerCardAdminAdapter = new RecyclerCardAdminAdapter(this,mDatas);
        mRecyclerView.setAdapter(mRecyclerCardAdminAdapter);
        //添加点击事件
        mRecyclerCardAdminAdapter.setOnItemClickLitener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent mIntent = new Intent(mContext,CardAdministartionDetailActivity.class);
                // The label is passed under the "IntentKey_Title" extra; position indexes mDatas
                // directly, so it must match the adapter's item order.
                mIntent.putExtra("IntentKey_Title",mDatas.get(position));
                mContext.startActivity(mIntent);
            }
        });
    }

    private void initViews() {
        title = (TextView) findViewById(R.id.title);
        back = (ImageView) findViewById(R.id.backimg);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        title.setText("护照通行证管理");
        // With three columns, the six entries form two rows.
        GridLayoutManager layoutManager = new GridLayoutManager(this,3);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

    }
}
