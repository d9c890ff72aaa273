/*
 * Lets the user pick, add, edit or delete reusable message templates and hands the chosen text
 * back to the caller. Templates are kept as a JSON string array in shared preferences, file
 * "myguide", key "model". Gson parses them in onCreate and again in every onResume, which also
 * rebuilds the adapter so that anything stored under that key while another screen was open
 * appears. Row taps, edits and deletes map a row position p to list index size - 1 - p. Every
 * exit, whether a row tap, the back icon or the back key, sends result code 200 with a
 * "model_content" extra.
 */
package com.example.guide.model.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.example.guide.R;
import com.example.guide.model.adapter.ModelAdapter;
import com.example.guide.util.SharedPreferencesUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 导游模版
 */
public class ModelActivity extends BaseActivity {

    private TextView title;
    private ImageView backimg;
    private TextView add;
    private ArrayList<String> model_list_data;
    private SwipeMenuListView model_list;
    private ModelAdapter mAdapter;
    private TextView model_tip;
    private TextView model_txt;
    /**
     * Text returned to the caller. It starts as the incoming extra, which is null when absent, and
     * only a row tap replaces it, so backing out returns the original text unchanged.
     */
    private String model_content;
    private String[] models;
    private String modelsJson;
    private String modelstrs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_model);
        setBaseStateBar();
        Intent intent = getIntent();
        model_content = intent.getStringExtra("model_content");

        title = (TextView) findViewById(R.id.title);
        title.setText("消息模版");

        backimg = (ImageView) findViewById(R.id.backimg);
        backimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();

                intent.putExtra("model_content", model_content);

                setResult(200, intent);
                finish();
            }
        });

        // The shared save view serves as the Add action; AddModelActivity gets modify 0 and the
        // whole list, which may be null.
        add = (TextView) findViewById(R.id.save);
        add.setText("添加");
        add.setVisibility(View.VISIBLE);
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ModelActivity.this, AddModelActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("modify", 0);
                bundle.putSerializable("list", model_list_data);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        model_tip = (TextView) findViewById(R.id.model_tip);
        model_txt = (TextView) findViewById(R.id.model_txt);

        model_list = (SwipeMenuListView) findViewById(R.id.model_list);

        // The new empty list is overwritten at once. Gson returns null for the empty default
        // string, so the list is null when no templates were ever saved, and the check below
        // treats null like empty.
        model_list_data = new ArrayList<>();
        modelstrs = SharedPreferencesUtil.getSharedPreferences("myguide", "model", "");
        model_list_data = new Gson().fromJson(modelstrs, new TypeToken<ArrayList<String>>() {
        }.getType());
        if (model_list_data != null && model_list_data.size() != 0) {
            model_tip.setVisibility(View.GONE);
            model_txt.setVisibility(View.VISIBLE);
            model_list.setVisibility(View.VISIBLE);

        } else {
            model_tip.setVisibility(View.VISIBLE);
            model_list.setVisibility(View.GONE);
            model_txt.setVisibility(View.GONE);

        }
        // The adapter may receive a null list here; onResume runs right after onCreate and
        // installs a fresh adapter.
        mAdapter = new ModelAdapter(ModelActivity.this, model_list_data);
        model_list.setAdapter(mAdapter);

        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {

                // Each row gets two 90 dp swipe buttons. The order of the addMenuItem calls puts
                // Edit at menu index 0 and Delete at index 1, the indexes the click listener
                // switches on.
                SwipeMenuItem openItem = new SwipeMenuItem(
                        getApplicationContext());

                openItem.setBackground(new ColorDrawable(Color.rgb(201, 201, 206)));

                openItem.setWidth(dp2px(90));

                openItem.setTitle("编辑");

                openItem.setTitleSize(16);

                openItem.setTitleColor(Color.WHITE);

                menu.addMenuItem(openItem);

                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getApplicationContext());

                deleteItem.setBackground(new ColorDrawable(Color.rgb(249, 63,
                        37)));

                deleteItem.setWidth(dp2px(90));

                deleteItem.setTitle("删除");

                deleteItem.setTitleSize(16);

                deleteItem.setTitleColor(Color.WHITE);

                menu.addMenuItem(deleteItem);

            }
        };

        model_list.setMenuCreator(creator);

        model_list.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // The row text is read here, but open and delete work from the position and
                // reverse it themselves.
                String data = model_list_data.get(position);
                switch (index) {
                    case 0:
                        open(data, position);
                        break;
                    case 1:
                        delete(data, position);
                        break;
                }

                return false;
            }
        });
        model_list.setOnSwipeListener(new SwipeMenuListView.OnSwipeListener() {

            @Override
            public void onSwipeStart(int position) {
                // swipe start
            }

            @Override
            public void onSwipeEnd(int position) {
                // swipe end
            }
        });

        model_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent1 = new Intent();
                // Returns the tapped template. With three stored templates, row 0 maps to index 3
                // - 1 - 0 = 2, the last one stored. That entry is read through the adapter, kept
                // as model_content and sent back with code 200.
                int pos = model_list_data.size() - 1 - position;
                model_content = mAdapter.getItem(pos).toString();
                intent1.putExtra("model_content", model_content);
                setResult(200, intent1);
                finish();
            }


        });
    }

    private int dp2px(int dp) {
        // Converts dp to pixels for the screen density and truncates to an int, so 90 dp at
        // density 2.0 gives 180.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, getResources().getDisplayMetrics());
    }

    /**
     * 编辑
     */
    private void open(String model, int position) {
        Intent intent = new Intent(ModelActivity.this, AddModelActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("modify", 1);
        bundle.putSerializable("list", model_list_data);
        // AddModelActivity receives the reversed list index, not the row position, together with
        // modify 1 and the full list.
        bundle.putInt("position", model_list_data.size() - 1 - position);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * 删除
     */

    private void delete(String model, int position) {
        // Removes the entry at the reversed index, writes the shortened list back to preferences
        // as JSON and refreshes the adapter. When the last template goes, the list is hidden and
        // the tip appears with its add hint.
        int pos = model_list_data.size() - 1 - position;
        model_list_data.remove(pos);
        String jsonStr = new Gson().toJson(model_list_data);
        SharedPreferencesUtil.setSharedPreferences("myguide", "model", jsonStr);
        mAdapter.notifyDataSetChanged();

        if (mAdapter.getCount() == 0) {
            model_tip.setText("当前没有模版，点击右上角添加模版");
            model_tip.setVisibility(View.VISIBLE);
            model_list.setVisibility(View.GONE);
            model_txt.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears the old list, then parses preferences again and builds a new adapter. An empty
        // stored value yields null, which shows the empty tip.
        if (model_list_data != null) {
            model_list_data.clear();
        }
        modelsJson = SharedPreferencesUtil.getSharedPreferences("myguide", "model", "");
        model_list_data = new Gson().fromJson(modelsJson, new TypeToken<List<String>>() {
        }.getType());
        mAdapter = new ModelAdapter(this, model_list_data);
        model_list.setAdapter(mAdapter);

        if (model_list_data != null && model_list_data.size() != 0) {
            model_tip.setVisibility(View.GONE);
            model_txt.setVisibility(View.VISIBLE);
            model_list.setVisibility(View.VISIBLE);

        } else {
            model_tip.setVisibility(View.VISIBLE);
            model_list.setVisibility(View.GONE);
            model_txt.setVisibility(View.GONE);

        }
    }

    @Override
    public void onBackPressed() {
        // The back key gives the same result as the back icon, so the caller gets code 200 and the
        // current text either way.
        Intent intent = new Intent();
        intent.putExtra("model_content", model_content);
        setResult(200, intent);
        finish();
    }
}
