/*
 * Lets a guide write one text and send it to a chosen set of tourists. Recipients and template
 * text come back from ContactorActivity and ModelActivity through onActivityResult. That method
 * stores the chosen contacts, their phone numbers and the checked positions in fields read by the
 * send button and by the next picker launch. Sending needs at least one phone number and non-blank
 * text, and is passed to UserDispatch; onResult then clears the recipient labels and the text box.
 * The TextWatcher methods keep a live character count and cap the text at num characters, and
 * every click is refused while the network is down.
 */
package com.example.guide.model.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.guide.R;
import com.example.guide.dispatch.UserDispatch;
import com.example.guide.model.activity.ContactorActivity;
import com.example.guide.model.activity.ModelActivity;
import com.example.guide.model.entity.SendMessage;
import com.example.guide.model.showInter.MessageInter;
import com.example.guide.model.view.SortModel;
import com.example.guide.util.CommonUtil;
import com.example.guide.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * 群发消息Fragment
 */
public class MessageFragment extends BaseFragment implements TextWatcher,
		View.OnClickListener, MessageInter {
	private static final String TAG = "MessageFragment";

	private View view;

	private EditText message_content;// 短信内容

	/**
	 * Set in onTextChanged and read in afterTextChanged, which relies on the watcher calling them
	 * in that order.
	 */
	private CharSequence inputText;// 记录输入的内容
	private int selectionStart;// 光标开始位置
	private int selectionEnd;// 光标结束位置

	/**
	 * Request codes passed to startActivityForResult and matched in onActivityResult to tell the
	 * contact picker from the template picker.
	 */
	public final static int CONTACTOR = 100;// 联系人
	public final static int MODEL = 200;// 模板
	private ArrayList<SortModel> contactors = new ArrayList<SortModel>();// 联系人

	private ImageView add_model_img;
	private RelativeLayout add_model_rl;
	private Button send;// 发送
	private ImageView add_tourist_img;// 添加游客
	private TextView users;// 用户
	private TextView users_number;// 用户数目
	private ArrayList<String> phones;
	private ImageView backimg;// 返回
	private TextView title;// 标题
	private TextView tips;
	private String tips_html;
	/**
	 * Positions checked in the contact picker. They are sent back to it with contactors on the
	 * next launch.
	 */
	private ArrayList<Integer> checked_pos;
	private TextView message_txt_number;// 输入字数
	/**
	 * Maximum message length in characters; afterTextChanged trims any input beyond it.
	 */
	private int num = 200;

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		initView(inflater);
		return view;
	}

	private void initView(LayoutInflater inflater) {
		view = inflater.inflate(R.layout.fragment_message, null);
		backimg = (ImageView) view.findViewById(R.id.backimg);// 返回
		backimg.setVisibility(View.GONE);
		title = (TextView) view.findViewById(R.id.title);
		title.setText("群发消息");

		// The title bar's save button is relabelled and shown so it acts as the send button.
		// onClick matches it by the id R.id.save.
		send = (Button) view.findViewById(R.id.save);
		send.setText("发送");
		send.setVisibility(View.VISIBLE);
		send.setOnClickListener(this);

		tips = (TextView) view.findViewById(R.id.tips);
		tips_html = "团员扫描二维码关注\"<font color='#33bd61'>全国旅游监管服务</font>\"公众号,即可在公众号里接收导游推送的群发消息哦！";
		// Html.fromHtml renders the font tag, so the account name appears in colour within the
		// tip.
		tips.setText(Html.fromHtml(tips_html));

		add_tourist_img = (ImageView) view.findViewById(R.id.add_tourist_img);
		add_model_rl = (RelativeLayout) view.findViewById(R.id.add_model_rl);
		add_tourist_img.setOnClickListener(this);
		add_model_rl.setOnClickListener(this);
		users = (TextView) view.findViewById(R.id.users);
		users_number = (TextView) view.findViewById(R.id.users_number);
		message_txt_number = (TextView) view
				.findViewById(R.id.message_txt_number);

		message_content = (EditText) view.findViewById(R.id.message_content);
		message_content.addTextChangedListener(this);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

	}

	@Override
	public void onResult(ArrayList<SendMessage> result) {
		ToastUtil.toast("发送成功");
		// Only the visible labels and the text are cleared; phones and contactors keep the last
		// selection.
		users.setText("");
		users_number.setText("");
		message_content.setText("");
	}

	/**
	 * Results are told apart by request code alone; resultCode is not checked. A picker that
	 * closes without setting a result hands back no intent, which changes nothing.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (data == null) {
			return;
		}
		if (requestCode == CONTACTOR) {
			contactors = (ArrayList<SortModel>) data
					.getSerializableExtra("contactors");
			checked_pos = (ArrayList<Integer>) data
					.getSerializableExtra("checked_pos");
			if (contactors != null) {
				if (contactors.size() > 0) {
					// Names are joined with commas, and phone numbers are collected in the same
					// order. Contacts A and B give the label "A,B", a count of "2人" and a two-item
					// phones list.
					StringBuffer contacts_sb = new StringBuffer();
					phones = new ArrayList<String>();

					for (int i = 0; i < contactors.size(); i++) {
						if (i == 0) {
							contacts_sb.append(contactors.get(i).getName());
						} else {
							contacts_sb.append("," + contactors.get(i).getName());
						}
						phones.add(contactors.get(i).getPhone());
					}

					users.setText(contacts_sb);
					users_number.setText(contactors.size() + "人");
				}
			}
		}
		if (requestCode == MODEL) {
			// A template result replaces the whole message. A missing extra leaves the current
			// text as it is.
			String model_content = data.getStringExtra("model_content");
			if (model_content != null) {
				message_content.setText(model_content);
			}
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		inputText = s;
	}

	@Override
	public void afterTextChanged(Editable s) {
		message_txt_number.setText(String.valueOf(inputText.length()));
		selectionStart = message_content.getSelectionStart();
		selectionEnd = message_content.getSelectionEnd();
		// Input over the limit loses the characters between selectionStart - 1 and the caret. With
		// 201 characters and the caret at 201, delete(200, 201) removes the character just typed.
		// Both the delete and setText re-enter this watcher; by then the length is back to num, so
		// the nested calls only update the count.
		if (inputText.length() > num) {
			s.delete(selectionStart - 1, selectionEnd);
			int tempSelection = selectionEnd;
			message_content.setText(s);
			message_content.setSelection(tempSelection);
		}
	}

	@Override
	public void onClick(View v) {
		// The network check runs before any branch, so the pickers cannot be opened offline
		// either.
		if (!CommonUtil.isNetworkConnected()) {
			ToastUtil.toast("网络异常");
			return;
		}
		switch (v.getId()) {
		case R.id.add_tourist_img:// 联系人
			Intent intent = new Intent(getActivity(), ContactorActivity.class);
			// The earlier selection is passed back only while a recipient label is showing. After
			// a successful send the label is empty, so the picker opens without it.
			if (users.getText().length() > 0) {
				intent.putExtra("users", contactors);
				intent.putExtra("checked_pos", checked_pos);
			}
			startActivityForResult(intent, CONTACTOR);
			break;
		case R.id.save:// 发送
			// A non-empty phones list is what counts as having recipients; the recipient label
			// text is not checked here.
			if (phones == null || phones.size() == 0) {
				ToastUtil.toast("请选择游客");
				return;
			}
			String content = message_content.getText().toString().trim();
			if (content != null && !content.isEmpty()) {
				UserDispatch.getInstance().chatMessage(this, phones, content);
			} else {
				ToastUtil.toast("发送消息不能为空");
			}
			break;
		case R.id.add_model_rl:// 模板
			Intent modelIntent = new Intent(getActivity(), ModelActivity.class);
			// The current text, trimmed, goes to the template screen. Empty text is still sent, as
			// an empty string.
			String model = message_content.getText().toString().trim();
			if (model != null && !model.isEmpty()) {
				modelIntent.putExtra("model_content", model);
			} else {
				modelIntent.putExtra("model_content", "");
			}
			startActivityForResult(modelIntent, MODEL);
			break;
		}
	}

	public void onResume() {
		super.onResume();

	}

	public void onPause() {
		super.onPause();
	}

	/**
	 * 隐藏和显示时调用
	 */
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		String name = getClass().getSimpleName();
		if (!hidden) {
			MobclickAgent.onPageStart(name);
		} else {
			MobclickAgent.onPageEnd(name);
		}
	}

}
