// Stand-in for Android-PickerView 2.x's OptionsPickerView (com.bigkoo:pickerview), which no
// registry serves: one single-choice list per level; with linkage the second list shows the
// children of the item chosen in the first. Confirm hands the chosen indexes to the listener.
package com.bigkoo.pickerview;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;

/**
 * Shows lists instead of the library's wheels and handles only two levels. There is no setPicker
 * for a third level, and onSubmit always reports 0 as the third index, and 0 for a list with
 * nothing checked. With linkage off, the second list keeps showing the children of first-level
 * item 0 whatever is chosen above.
 */
public class OptionsPickerView<T> extends BasePickerView {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3);
    }

    private ListView list1;
    private ListView list2;
    private ArrayList<ArrayList<T>> options2Items;
    private boolean linkage;
    private OnOptionsSelectListener listener;

    public OptionsPickerView(Context context) {
        super(context);
    }

    @Override
    protected View createContent() {
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 240,
                context.getResources().getDisplayMetrics());
        LinearLayout lists = new LinearLayout(context);
        list1 = new ListView(context);
        list1.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        list1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (linkage) {
                    fillSecond(position, 0);
                }
            }
        });
        list2 = new ListView(context);
        list2.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        list2.setVisibility(View.GONE);
        lists.addView(list1, new LinearLayout.LayoutParams(0, height, 1));
        lists.addView(list2, new LinearLayout.LayoutParams(0, height, 1));
        return lists;
    }

    public void setPicker(ArrayList<T> options1Items) {
        setPicker(options1Items, null, false);
    }

    public void setPicker(ArrayList<T> options1Items, ArrayList<ArrayList<T>> options2Items, boolean linkage) {
        this.options2Items = options2Items;
        this.linkage = linkage;
        fill(list1, options1Items, 0);
        list2.setVisibility(options2Items == null ? View.GONE : View.VISIBLE);
        fillSecond(0, 0);
    }

    /**
     * The lists do not wrap around, so there is nothing to switch.
     */
    public void setCyclic(boolean cyclic) {
    }

    public void setSelectOptions(int option1) {
        select(list1, option1);
        if (linkage) {
            fillSecond(option1, 0);
        }
    }

    public void setSelectOptions(int option1, int option2) {
        select(list1, option1);
        fillSecond(linkage ? option1 : 0, option2);
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSubmit() {
        if (listener != null) {
            listener.onOptionsSelect(Math.max(list1.getCheckedItemPosition(), 0),
                    Math.max(list2.getCheckedItemPosition(), 0), 0);
        }
    }

    /** Shows the second level that belongs to the first-level index, with one item chosen. */
    private void fillSecond(int option1, int option2) {
        if (options2Items != null) {
            fill(list2, option1 < options2Items.size() ? options2Items.get(option1) : null, option2);
        }
    }

    private void fill(ListView list, ArrayList<T> items, int selected) {
        ArrayList<String> labels = new ArrayList<String>();
        if (items != null) {
            for (T item : items) {
                labels.add(item == null ? "" : item.toString());
            }
        }
        list.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_single_choice, labels));
        select(list, selected);
    }

    private void select(ListView list, int position) {
        if (position >= 0 && position < list.getCount()) {
            list.setItemChecked(position, true);
            list.setSelection(position);
        }
    }
}
