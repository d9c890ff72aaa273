/*
 * Lets the user create a new trip event or edit an existing one, chosen by the "edit" extra, with
 * a title, a description and a category type. onCreate reads the intent extras and wires the
 * views. The category list arrives later through onCatergory, and a category picked in
 * CategoryActivity comes back through onActivityResult. Every text or category change re-runs
 * updated(), which recolours the save button. doUpdate sends an EventUpdateBean through
 * UserDispatch.addTrip, and onAddTrip returns the saved event to the caller and finishes; backing
 * out with unsaved changes first asks whether to save.
 */
package com.example.guide.model.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.guide.R;
import com.example.guide.dispatch.UserDispatch;
import com.example.guide.model.entity.Category;
import com.example.guide.model.entity.Event;
import com.example.guide.model.entity.EventUpdateBean;
import com.example.guide.model.entity.Trip;
import com.example.guide.model.showInter.AddTripInter;
import com.example.guide.model.view.CYDialog;
import com.example.guide.util.ToastUtil;

import java.util.ArrayList;

public class AddActivity extends BaseActivity implements TextWatcher,
		OnClickListener, AddTripInter {

	private ImageView backimg;

	private TextView title_name;

	private EditText theme_content;

	private EditText desc_content;

	private TextView event_type_name;

	private Bundle bundle;

	/**
	 * Equals UPDATE (1) when an existing event is being edited; any other value, including 0 when
	 * the extra is missing, means a new event.
	 */
	private int editflag;

	private boolean isUpdate;

	private Button save_trip;

	private Category category;

	private RelativeLayout relativeLayout;

	private ImageView type_next;

	private String itinerary_id;

	private String schedule_id;

	private String type_name;

	/**
	 * Selected category id, where -1 means none chosen; updated() rejects anything below 1, so a
	 * new event cannot be saved until a category is picked.
	 */
	private int type = -1;

	private ArrayList<Category> category_list;

	private Event event_item;

	public final static int UPDATE = 1;

	/**
	 * Request codes handed to UserDispatch.addTrip to tell adding from updating.
	 */
	public final static int ADDTRIP = 1001;

	public final static int UPDATETRIP = 1002;

	/**
	 * Request code for the CategoryActivity picker, checked in onActivityResult.
	 */
	private static final int TYPE_CODE = 2;

	/**
	 * Result code returned to the caller in onAddTrip; inside onActivityResult the parameter of
	 * the same name hides it.
	 */
	private static final int resultCode = 200;

	/**
	 * Values captured by doUpdate; onAddTrip reapplies them in edit mode instead of reading the
	 * server response.
	 */
	private String title;

	private String desc;

	/**
	 * Snapshot of the event as loaded, which updated() compares against; in add mode these stay
	 * null and 0.
	 */
	private String rawTile;

	private String rawDesc;

	private int rawType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add);
		setBaseStateBar();
		// This bundle is kept and later reused as the result extras in onAddTrip, so the result
		// also carries the original extras.
		bundle = getIntent().getExtras();
		editflag = bundle.getInt("edit");
		itinerary_id = bundle.getString("itinerary_id");
		schedule_id = bundle.getString("schedule_id");
		title_name = (TextView) findViewById(R.id.title);
		theme_content = (EditText) findViewById(R.id.theme_content);
		desc_content = (EditText) findViewById(R.id.desc_content);
		event_type_name = (TextView) findViewById(R.id.event_type_name);
		save_trip = (Button) findViewById(R.id.save_trip);
		relativeLayout = (RelativeLayout) findViewById(R.id.root_layout);
		relativeLayout.setOnClickListener(this);
		if (editflag == UPDATE) {
			title_name.setText("修改行程");
			save_trip.setText("修改行程");
			// In edit mode the event must be in the extras, or the getType call below fails.
			event_item = (Event) bundle.getSerializable("event_item");
			rawType = event_item.getType();
			type = event_item.getType();
			rawTile = event_item.getTitle();
			rawDesc = event_item.getDesc();
			theme_content.setText(event_item.getTitle());
			desc_content.setText(event_item.getDesc());
		} else {
			title_name.setText("添加行程");
			save_trip.setText("添加行程");
		}
		// Categories arrive asynchronously in onCatergory, which fills category_list and shows the
		// current type's name.
		UserDispatch.getInstance().getCategory(this);
		backimg = (ImageView) findViewById(R.id.backimg);
		backimg.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				back();
			}
		});

		type_next = (ImageView) findViewById(R.id.type_next);
		type_next.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(AddActivity.this,
						CategoryActivity.class);
				Bundle extras = new Bundle();
				// category_list is still null if onCatergory has not been called yet.
				extras.putSerializable("category_list", category_list);
				if (event_item != null) {
					// Sends the type of the event as loaded, not a category chosen since.
					extras.putInt("type", event_item.getType());
				}
				intent.putExtra("bundle", extras);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivityForResult(intent, TYPE_CODE);
			}
		});

		save_trip.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				doUpdate();
			}
		});
		desc_content.addTextChangedListener(this);
		theme_content.addTextChangedListener(this);
	}

	/**
	 * In add mode a fresh Event is created and kept in event_item so that onAddTrip can give it
	 * the server-assigned id; in edit mode the loaded event is changed in place before the request
	 * is sent.
	 */
	private void updateTrip(int type, String title, String desc, int requesId) {
		if (editflag != UPDATE) {
			event_item = new Event();
		}
		event_item.setTitle(title);
		event_item.setDesc(desc);
		event_item.setType(type);
		EventUpdateBean updateBean = new EventUpdateBean();
		updateBean.setEvent(event_item);
		updateBean.setItinerary_id("" + itinerary_id);
		updateBean.setSchedule_id(schedule_id);
		UserDispatch.getInstance().addTrip(updateBean, this, requesId);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a result from the category picker that carries CategoryActivity's own result code
		// changes the type; data is then assumed non-null.
		if (requestCode == TYPE_CODE && resultCode == CategoryActivity.resultCode) {
			Bundle bundle = data.getExtras();
			category = (Category) bundle.getSerializable("category");
			type = category.getId();
			type_name = category.getName();
			event_type_name.setText(type_name);
			// The type may now differ from rawType, so the save state is re-evaluated.
			setButtonBack();
		}
	}

	@Override
	public void onAddTrip(Trip trip) {
		// New event: id, type, title and description are taken from the returned Trip. Edit: the
		// values from doUpdate are applied again.
		if (editflag != UPDATE) {
			event_item.setId(trip.getId());
			event_item.setType(trip.getType());
			event_item.setTitle(trip.getTitle());
			event_item.setDesc(trip.getDesc());
		} else {
			event_item.setTitle(title);
			event_item.setDesc(desc);
			event_item.setType(type);
		}
		Intent intent = new Intent();
		// The key "editeflag" is the one the caller must read.
		bundle.putSerializable("event_item", event_item);
		bundle.putInt("editeflag", editflag);
		bundle.putBoolean("isNotifi", true);
		ToastUtil.toast("保存成功");
		intent.putExtras(bundle);
		this.setResult(resultCode, intent);
		this.finish();
	}

	@Override
	public void onCatergory(ArrayList<Category> category) {
		if (category != null) {
			this.category_list = category;
			if (event_item != null) {
				for (Category _category : category) {
					if (event_item.getType() == _category.getId()) {
						String name = _category.getName();
						if (!TextUtils.isEmpty(name)) {
							event_type_name.setText(_category.getName());
						}
					}
				}
			}
		}
	}

	/**
	 * Decides whether there is something to save. Example: editing title "Museum", description
	 * "Tickets", type 3. Changing only the description to "tickets" gives false because comparison
	 * ignores case; clearing the description gives true because the raw one was not empty; picking
	 * type 4 gives true. A new event is savable once type ≥ 1 and the trimmed title is not blank.
	 */
	private boolean updated() {

		String _title = theme_content.getText().toString().trim();
		String _desc = desc_content.getText().toString().trim();
		if (type < 1 || TextUtils.isEmpty(_title)) {
			return false;
		}
		if (editflag == UPDATE) {
			// The title is already known to be non-empty here, so a changed type always returns
			// true.
			if (rawType != type) {
				return !TextUtils.isEmpty(_title);
			}
			if (!TextUtils.isEmpty(_title)) {
				if (!_title.equalsIgnoreCase(rawTile)) {
					return true;
				}
				if (TextUtils.isEmpty(_desc)) {
					return !TextUtils.isEmpty(rawDesc);
				}
				return !_desc.equalsIgnoreCase(rawDesc);
			}
		} else if (type > 0 && !TextUtils.isEmpty(_title)) {
			return true;
		}
		return false;
	}

	/**
	 * Purely visual: header_bg when savable, light otherwise; doUpdate checks updated() again
	 * itself.
	 */
	private void setButtonBack() {
		if (updated()) {
			save_trip.setBackgroundColor(getResources().getColor(
					R.color.header_bg));
		} else {
			save_trip.setBackgroundColor(getResources().getColor(R.color.light));
		}
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		setButtonBack();

	}

	/**
	 * Shared by the back icon and the system back key: the dialog appears only when there are
	 * unsaved changes.
	 */
	private void back() {
		if (updated()) {
			showIsSave();
		} else {
			this.finish();
		}
	}

	@Override
	public void onBackPressed() {
		back();
	}

	@Override
	public void onClick(View v) {
		// Tapping the background hides the soft keyboard when a focused view has a window token.
		switch (v.getId()) {
		case R.id.root_layout:
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			if (imm != null && getCurrentFocus() != null
					&& getCurrentFocus().getWindowToken() != null) {
				imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
						0);
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	/**
	 * "No" finishes and discards the edits. "Yes" runs doUpdate, so the activity closes only after
	 * onAddTrip reports success.
	 */
	private void showIsSave() {
		CYDialog cyDialog = new CYDialog.Builder(this).setLeftButton(
				R.string.common_no, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				}).setRightButton(R.string.common_yes,
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						doUpdate();
					}
				}).setTitle("提示").setMessage("行程已经修改，是否需要保存？").create();
		cyDialog.show();
	}

	private void doUpdate() {
		title = theme_content.getText().toString().trim();
		// Unlike the title, the description is sent untrimmed, although updated() compares trimmed
		// text.
		desc = desc_content.getText().toString();
		if (!updated()) {
			return;
		}
		if (TextUtils.isEmpty(title)) {
			ToastUtil.toast("请输入标题");
		} else {
			// The request code follows the mode, so the add and update requests can be told apart.
			if (editflag == UPDATE) {
				updateTrip(type, title, desc, UPDATETRIP);
			} else {
				updateTrip(type, title, desc, ADDTRIP);
			}
		}
	}
}
