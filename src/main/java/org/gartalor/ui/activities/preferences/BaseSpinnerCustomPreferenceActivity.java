package org.gartalor.ui.activities.preferences;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.eldenor.R;

import java.util.Arrays;

/**
 * A chooser screen: a spinner of built-in values and a custom one, the text field that holds the
 * value, Ok and Cancel. The subclass gives the spinner's prompt and values, sets the spinner from
 * the settings, follows each selection and saves the field on Ok. Cancel saves nothing.
 */
public abstract class BaseSpinnerCustomPreferenceActivity extends Activity implements OnClickListener {

	protected Spinner mSpinner;
	protected EditText mCustomEditText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.base_spinner_custom_preference_activity);

		mCustomEditText = (EditText) findViewById(R.id.BaseSpinnerCustomPreferenceEditText);

		mSpinner = (Spinner) findViewById(R.id.BaseSpinnerCustomPreferenceSpinner);
		mSpinner.setPromptId(getSpinnerPromptId());
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, getSpinnerValuesArrayId(), android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		mSpinner.setAdapter(adapter);

		setSpinnerValueFromPreferences();

		mSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				onSpinnerItemSelected(position);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		((Button) findViewById(R.id.BaseSpinnerCustomPreferenceOk)).setOnClickListener(this);
		((Button) findViewById(R.id.BaseSpinnerCustomPreferenceCancel)).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.BaseSpinnerCustomPreferenceOk) {
			onOk();
		}
		finish();
	}

	/**
	 * For choosers whose built-in values are the spinner's first positions and whose last
	 * position is custom: a built-in value fills and locks the field; custom unlocks it and
	 * clears a built-in value from it.
	 */
	protected void selectBuiltInValue(String[] values, int position) {
		if (position < values.length) {
			mCustomEditText.setEnabled(false);
			mCustomEditText.setText(values[position]);
		} else {
			mCustomEditText.setEnabled(true);
			if (Arrays.asList(values).contains(mCustomEditText.getText().toString())) {
				mCustomEditText.setText(null);
			}
		}
	}

	/**
	 * Shows a stored value: its built-in position, or custom for any other value.
	 */
	protected void showStoredValue(String[] values, String current) {
		int position = Arrays.asList(values).indexOf(current);
		if (position < 0) {
			position = values.length;
		}
		mSpinner.setSelection(position);
		mCustomEditText.setEnabled(position == values.length);
		mCustomEditText.setText(current);
	}

	protected abstract int getSpinnerPromptId();

	protected abstract int getSpinnerValuesArrayId();

	protected abstract void onOk();

	protected abstract void onSpinnerItemSelected(int position);

	protected abstract void setSpinnerValueFromPreferences();

}
