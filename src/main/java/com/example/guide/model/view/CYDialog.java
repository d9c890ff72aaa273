package com.example.guide.model.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.guide.R;

/**
 * 公用Dialog
 * 
 */
public class CYDialog extends Dialog {

	public CYDialog(Context context, int theme) {
		super(context, theme);
	}

	public CYDialog(Context context) {
		super(context);
	}

	/**
	 * Left, right and center buttons report BUTTON_POSITIVE, BUTTON_NEGATIVE and BUTTON_NEUTRAL to
	 * their listeners.
	 */
	public static class Builder {
		private Context context;
		private String title;
		private TextView titleView;
		private String message;
		private View contentView;
		/**
		 * Both constructors overwrite this, so -1 never reaches the window.
		 */
		private int gravity = -1;

		private String leftButtonText;
		private String rightButtonText;
		private String centerButtonText;

		private OnClickListener leftButtonClickListener;
		private OnClickListener rightButtonClickListener;
		private OnClickListener centerButtonClickListener;

		private LinearLayout buttonLayout;

		private TextView partingLineView;

		private int leftTextColor;
		private int rightTextColor;
		private int textColor;

		private int leftColor;
		private int rightColor;

		private LinearLayout titleLayout;

		public Builder(Context context) {
			this.context = context;
			this.gravity = Gravity.CENTER;
		}

		public Builder(Context context, int gravity) {
			this.context = context;
			this.gravity = gravity;
		}

		/**
		 * Set the Dialog message from String
		 * 
		 * @param message
		 * @return
		 */
		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		/**
		 * Set the Dialog message from resource
		 * 
		 * @param message
		 * @return
		 */
		public Builder setMessage(int message) {
			// The resource must hold unstyled text, since getText returns a CharSequence that is
			// cast to String.
			this.message = (String) context.getText(message);
			return this;
		}

		/**
		 * Set the Dialog title from String
		 * 
		 * @param title
		 * @return
		 */
		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		/**
		 * Set the Dialog title from resource
		 * 
		 * @param title
		 * @return
		 */
		public Builder setTitle(int title) {
			this.title = (String) context.getText(title);
			return this;
		}

		/**
		 * Set a custom content view for the Dialog. If a message is set, the
		 * contentView is not added to the Dialog...
		 * 
		 * @param v
		 * @return
		 */
		public Builder setContentView(View v) {
			this.contentView = v;
			return this;
		}

		/**
		 * Set the positive button resource and it's listener
		 * 
		 * @param leftButtonText
		 * @param listener
		 * @return
		 */
		public Builder setLeftButton(int leftButtonText, OnClickListener listener) {
			this.leftButtonText = (String) context.getText(leftButtonText);
			this.leftButtonClickListener = listener;
			return this;
		}

		/**
		 * Set the positive button text and it's listener
		 * 
		 * @param leftButtonText
		 * @param listener
		 * @return
		 */
		public Builder setLeftButton(String leftButtonText, OnClickListener listener) {
			this.leftButtonText = leftButtonText;
			this.leftButtonClickListener = listener;
			return this;
		}

		/**
		 * Set the negative button resource and it's listener
		 * 
		 * @param rightButtonText
		 * @param listener
		 * @return
		 */
		public Builder setRightButton(int rightButtonText, OnClickListener listener) {
			this.rightButtonText = (String) context.getText(rightButtonText);
			this.rightButtonClickListener = listener;
			return this;
		}

		/**
		 * Set the negative button text and it's listener
		 * 
		 * @param rightButtonText
		 * @param listener
		 * @return
		 */
		public Builder setRightButton(String rightButtonText, OnClickListener listener) {
			this.rightButtonText = rightButtonText;
			this.rightButtonClickListener = listener;
			return this;
		}

		/**
		 * Set the neutral button resource and it's listener
		 * 
		 * @param centerButtonText
		 * @param listener
		 * @return
		 */
		public Builder setCenterButton(int centerButtonText, OnClickListener listener) {
			this.centerButtonText = (String) context.getText(centerButtonText);
			this.centerButtonClickListener = listener;
			return this;
		}

		/**
		 * Set the neutral button text and it's listener
		 * 
		 * @param centerButtonText
		 * @param listener
		 * @return
		 */
		public Builder setCenterButton(String centerButtonText, OnClickListener listener) {
			this.centerButtonText = centerButtonText;
			this.centerButtonClickListener = listener;
			return this;
		}

		/**
		 * 设置左边按钮颜色
		 * 
		 * @param color
		 * @return
		 */
		public Builder setLeftButtonBack(int color) {
			this.leftColor = color;
			return this;
		}

		/**
		 * 设置右边按钮颜色
		 * 
		 * @param color
		 * @return
		 */
		public Builder setRightButtonBack(int color) {
			this.rightColor = color;
			return this;
		}

		/**
		 * 设置左边按钮文字颜色
		 * 
		 * @param c
		 * @return
		 */
		public Builder setLeftTextColor(int c) {
			this.leftTextColor = c;
			return this;
		}

		/**
		 * 设置右边按钮文字颜色
		 * 
		 * @param c
		 * @return
		 */
		public Builder setRightTextColor(int c) {
			this.rightTextColor = c;
			return this;
		}

		public Builder setTextColor(int c) {
			this.textColor = c;
			return this;
		}

		/**
		 * Create the custom dialog
		 */
		public CYDialog create() {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// instantiate the dialog with the custom Theme
			final CYDialog dialog = new CYDialog(context, R.style.CYDialog);
			// Inflated with no parent, so the root's layout params are not applied.
			View layout = inflater.inflate(R.layout.dialog_default_blue, null);
			titleView = (TextView) layout.findViewById(R.id.title);
			buttonLayout = (LinearLayout) layout.findViewById(R.id.button_layout);
			partingLineView = (TextView) layout.findViewById(R.id.parting_line);
			titleLayout = (LinearLayout) layout.findViewById(R.id.title_layout);

			// A null title leaves the title text empty.
			titleView.setText(title);

			// set the confirm button
			if (leftButtonText != null) {
				((Button) layout.findViewById(R.id.left)).setText(leftButtonText);
				if (leftButtonClickListener != null) {
					((Button) layout.findViewById(R.id.left)).setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							// The dialog is dismissed before the listener runs, so a listener
							// cannot keep it open.
							dialog.dismiss();
							leftButtonClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
						}
					});
				} else {
					((Button) layout.findViewById(R.id.left)).setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
				}
			} else {
				// if no confirm button just set the visibility to GONE
				layout.findViewById(R.id.left).setVisibility(View.GONE);
				// separator1 belongs to the left button and is hidden together with it.
				layout.findViewById(R.id.separator1).setVisibility(View.GONE);
			}

			// set the cancel button
			if (rightButtonText != null) {
				((Button) layout.findViewById(R.id.right)).setText(rightButtonText);
				// A color resource id, as for the message; 0 keeps the layout's color.
				if (rightTextColor > 0) {
					((Button) layout.findViewById(R.id.right)).setTextColor(context.getResources().getColor(rightTextColor));
				}
				if (rightButtonClickListener != null) {
					((Button) layout.findViewById(R.id.right)).setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							dialog.dismiss();
							rightButtonClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
						}
					});
				} else {
					((Button) layout.findViewById(R.id.right)).setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
				}
			} else {
				// if no cancel button just set the visibility to GONE
				layout.findViewById(R.id.right).setVisibility(View.GONE);
				layout.findViewById(R.id.separator2).setVisibility(View.GONE);
			}

			// set the center button
			if (centerButtonText != null) {
				((Button) layout.findViewById(R.id.center)).setText(centerButtonText);
				if (centerButtonClickListener != null) {
					((Button) layout.findViewById(R.id.center)).setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							dialog.dismiss();
							centerButtonClickListener.onClick(dialog, DialogInterface.BUTTON_NEUTRAL);
						}
					});
				}else {
					((Button) layout.findViewById(R.id.center)).setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
				}
				// The center background depends on which side buttons exist. When both exist, the
				// layout's own background stays.
				if (leftButtonText == null && rightButtonText == null)
					((Button) layout.findViewById(R.id.center)).setBackgroundResource(R.drawable.sel_dialog_btn_center_bg);
				else if (leftButtonText != null && rightButtonText == null)
					((Button) layout.findViewById(R.id.center)).setBackgroundResource(R.drawable.sel_dialog_btn_right_bg);
				else if (leftButtonText == null && rightButtonText != null)
					((Button) layout.findViewById(R.id.center)).setBackgroundResource(R.drawable.sel_dialog_btn_left_bg);
			} else {
				// if no center button just set the visibility to GONE
				layout.findViewById(R.id.center).setVisibility(View.GONE);
				// Without a center button, a lone side button takes the center background and its
				// separator is hidden.
				if (leftButtonText != null && rightButtonText != null) {
					layout.findViewById(R.id.separator1).setVisibility(View.VISIBLE);
					layout.findViewById(R.id.separator2).setVisibility(View.GONE);
				} else if (leftButtonText != null && rightButtonText == null) {
					layout.findViewById(R.id.separator1).setVisibility(View.GONE);
					((Button) layout.findViewById(R.id.left)).setBackgroundResource(R.drawable.sel_dialog_btn_center_bg);
				} else if (leftButtonText == null && rightButtonText != null) {
					layout.findViewById(R.id.separator2).setVisibility(View.GONE);
					((Button) layout.findViewById(R.id.right)).setBackgroundResource(R.drawable.sel_dialog_btn_center_bg);
				}

			}

			// set the content message
			if (message != null) {
				((TextView) layout.findViewById(R.id.msg)).setText(message);
				// textColor is treated as a color resource id. 0, the default, keeps the layout's
				// color.
				if (textColor > 0) {
					((TextView) layout.findViewById(R.id.msg)).setTextColor(context.getResources().getColor(textColor));
				}
			} else if (contentView != null) {
				// if no message set
				// add the contentView to the dialog body
				((LinearLayout) layout.findViewById(R.id.msg_layout)).removeAllViews();
				((LinearLayout) layout.findViewById(R.id.msg_layout)).addView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));
			}

			// Applies the builder gravity, CENTER unless given, to the dialog window.
			dialog.getWindow().setGravity(gravity);
			dialog.setContentView(layout);
			return dialog;
		}

		/**
		 * Each call builds a new dialog, and views from earlier builds are replaced in the builder
		 * fields.
		 */
		public CYDialog show() {
			CYDialog dialog = create();
			dialog.show();
			return dialog;
		}

		/**
		 * titleLayout is set only in create(), so call this after create() or show(). It affects
		 * the most recent dialog.
		 */
		public void showTitle(boolean isshow) {
			if (isshow)
				titleLayout.setVisibility(View.VISIBLE);
			else
				titleLayout.setVisibility(View.GONE);
		}

		/**
		 * buttonLayout and partingLineView are set only in create(), so call this after create()
		 * or show().
		 */
		public void showButton(boolean isshow) {
			if (isshow) {
				buttonLayout.setVisibility(View.VISIBLE);
				partingLineView.setVisibility(View.VISIBLE);
			} else {
				buttonLayout.setVisibility(View.GONE);
				partingLineView.setVisibility(View.GONE);
			}
		}

	}
}
