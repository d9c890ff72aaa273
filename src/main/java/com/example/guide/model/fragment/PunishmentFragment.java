/*
 * Wraps a list of punishment records in a PunishmentAdapter, shows an empty-text view when it has
 * no rows, and opens RPdetailActivity with the tapped record as the "bean" extra. The list travels
 * from the constructor through the arguments bundle under "list" into initView, which runs from
 * onCreateView.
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
import com.example.guide.model.adapter.PunishmentAdapter;
import com.example.guide.model.entity.PunishmentsBean;

import java.util.ArrayList;

/**
 * Displays the list handed to the constructor. This fragment makes no request of its own. The
 * list is kept in the arguments, so a fragment the system recreates shows it again.
 */
public class PunishmentFragment extends BaseFragment implements View.OnClickListener {
    private View view;
    private ListView punish_listview;
    private PunishmentAdapter punish_adapter;
    /**
     * Filled from the arguments in initView and indexed directly by the row click listener.
     */
    private ArrayList<PunishmentsBean> punish_list;
    private TextView emptView;

    public PunishmentFragment() {
    }

    /**
     * The list is stored with putSerializable, so its PunishmentsBean items must be serializable
     * when the bundle is saved.
     */
    public PunishmentFragment(ArrayList<PunishmentsBean> punish_list) {
        Bundle args = new Bundle();
        args.putSerializable("list", punish_list);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_punishment, null);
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

        punish_listview = (ListView) view.findViewById(R.id.punish_listview);
        // Relies on the arguments set by the list constructor; the cast to
        // ArrayList<PunishmentsBean> is unchecked.
        punish_list = (ArrayList<PunishmentsBean>) getArguments().getSerializable("list");
        punish_adapter = new PunishmentAdapter(getActivity(), punish_list);

        // The adapter is given punish_list itself, so the rows shown and the positions clicked
        // refer to the same list.
        punish_listview.setAdapter(punish_adapter);
        emptView = (TextView) view.findViewById(R.id.empt_text);
        // The ListView hides itself and shows this text whenever the adapter reports no rows.
        punish_listview.setEmptyView(emptView);

        punish_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getContext(), RPdetailActivity.class);
                // There is no header, so the position indexes punish_list directly.
                intent.putExtra("bean", punish_list.get(position));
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

    @Override
    public void onFailed(int requestCode, int errorCode, String errorMsg, String url) {
        punish_list=new ArrayList<>();
        super.onFailed(requestCode, errorCode, errorMsg, url);
    }
}
