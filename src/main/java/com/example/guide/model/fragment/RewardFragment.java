/*
 * Builds a RewardAdapter over the reward list read from the arguments bundle under "list" and
 * shows an empty-text view when there are no rows. Tapping a row starts RPdetailActivity with that
 * RewardsBean as the "bean" extra. All setup runs in initView, which onCreateView calls after
 * inflating the layout.
 */
package com.example.guide.model.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.guide.R;
import com.example.guide.model.activity.RPdetailActivity;
import com.example.guide.model.adapter.RewardAdapter;
import com.example.guide.model.entity.RewardsBean;

import java.util.ArrayList;

/**
 * Displays the list handed to the constructor and opens the detail screen for a tapped row. The
 * list is kept in the arguments, so a fragment the system recreates shows it again.
 */
public class RewardFragment extends BaseFragment implements View.OnClickListener{
    private View view;
    private ListView reward_listview;
    private RewardAdapter reward_adapter;
    private ArrayList<RewardsBean> re_list;
    private TextView emptTextView;

    public RewardFragment() {
    }

    /**
     * The list is stored with putSerializable, so its RewardsBean items must be serializable when
     * the bundle is saved.
     */
    public RewardFragment(ArrayList<RewardsBean> list) {

        Bundle args = new Bundle();
        args.putSerializable("list", list);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view=inflater.inflate(R.layout.fragment_reward,null);
        initView();
        return view;
    }

    @Override
    public void onResume() {

        super.onResume();
    }

    @Override
    public void onPause() {

        super.onPause();
    }

    private void initView() {

        reward_listview = (ListView) view.findViewById(R.id.reward_listview);
        // Expects the arguments set by the list constructor; the cast to ArrayList<RewardsBean> is
        // unchecked.
        re_list = (ArrayList<RewardsBean>) getArguments().getSerializable("list");
        // The adapter receives re_list itself, the same list the click listener indexes.
        reward_adapter = new RewardAdapter(getActivity(),re_list,0);
        reward_listview.setAdapter(reward_adapter);

        emptTextView = (TextView) view.findViewById(R.id.empt_text);
        // Shown in place of the list whenever the adapter has no rows.
        reward_listview.setEmptyView(emptTextView);

        reward_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getContext(), RPdetailActivity.class);
                // There is no header, so the position indexes re_list directly.
                intent.putExtra("bean",re_list.get(position));
                startActivity(intent);
            }
        });



    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onClick(View v) {

    }

}
