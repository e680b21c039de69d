/*
 * Shows a title-less dialog whose only content is an EditText set up from a TextInputAttribute:
 * original text, hint, a length cap, and single or multiple lines. Any editor action sends the
 * text to Cocos2dxHelper and dismisses the dialog. The game picks the keyboard's return key and
 * input type by index into the two tables, which must stay in the game's order.
 */
package com.veltevio.view.textinput;

import android.app.Dialog;
import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import org.cocos2dx.lib.Cocos2dxHelper;

/************************************************
 * 
 * Description: The panel the player types the game's text in
 * 
 ************************************************/
public class TextInputPanel extends Dialog {

	// Return types as the game's edit box numbers them: default, done, send, search, go
	private static final int[] IME_ACTIONS = {
		EditorInfo.IME_ACTION_NONE,
		EditorInfo.IME_ACTION_DONE,
		EditorInfo.IME_ACTION_SEND,
		EditorInfo.IME_ACTION_SEARCH,
		EditorInfo.IME_ACTION_GO
	};

	// Input types as the game's edit box numbers them: any, email, numeric, phone, url, decimal, single line
	private static final int[] INPUT_TYPES = {
		InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE,
		InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS,
		InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED,
		InputType.TYPE_CLASS_PHONE,
		InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI,
		InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED,
		InputType.TYPE_CLASS_TEXT
	};

	/**
	 * Holds the values the game passes for a new panel; maxLength caps how many characters the
	 * field accepts.
	 */
	public static class TextInputAttribute {
		String originalText;
		String hintText;
		int maxLength;
		boolean isMultiLine;

		public TextInputAttribute(String originalText, String hintText, int maxLength, boolean isMultiLine) {
			this.originalText = originalText;
			this.hintText = hintText;
			this.maxLength = maxLength;
			this.isMultiLine = isMultiLine;
		}
	}

	private EditText mEditText;
	private int mReturnType = 0;

	public TextInputPanel(Context context, TextInputAttribute attr) {
		super(context);
		// This has to come before setContentView, because window features must be requested before
		// content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		mEditText = new EditText(context);
		mEditText.setText(attr.originalText);
		mEditText.setHint(attr.hintText);
		// E.g. with maxLength 8, setting "typed name is long" leaves "typed na".
		mEditText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(attr.maxLength) });
		// Single-line mode limits the field to one line, so getMaxLines reads 1.
		mEditText.setSingleLine(!attr.isMultiLine);
		mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// The return key gives the text to the game and closes the panel
				Cocos2dxHelper.setEditTextDialogResult(mEditText.getText().toString());
				dismiss();
				// Returning true consumes the action whatever its ID.
				return true;
			}
		});
		setContentView(mEditText);
	}

	public void setKeyBoardReturnType(int type) {
		mReturnType = type;
		// Only 0 to 4 are valid and other indexes throw; mReturnType is stored first, so it
		// changes even when the lookup throws.
		mEditText.setImeOptions(IME_ACTIONS[type]);
	}

	public int getKeyBoardReturnType() {
		return mReturnType;
	}

	public void setKeyBoardInputType(int type) {
		// Only 0 to 6 are valid; e.g. 2 gives signed numbers and 6 gives plain single-line text.
		mEditText.setInputType(INPUT_TYPES[type]);
	}
}
