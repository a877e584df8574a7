/*
 * Detail screen for one key, passed in the intent as a serialized KeyItem under "key". The name
 * field is read-only until the edit menu item switches on editing. A second press copies a
 * non-blank name into the key, stores it through AccountStore and closes the screen. The editing
 * flag drives the field state and, through invalidateOptionsMenu and onPrepareOptionsMenu, the
 * menu title. The password field gets fixed text and is never read back here.
 */
package com.oblerix.zhihuibao.key.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.oblerix.base.util.AppUtil;
import com.oblerix.zhihuibao.R;
import com.oblerix.zhihuibao.base.BaseActivity;
import com.oblerix.zhihuibao.base.KeyCallback;
import com.oblerix.zhihuibao.database.AccountStore;
import com.oblerix.zhihuibao.key.model.KeyItem;

@SuppressLint("NewApi")
public class KeyDetailActivity extends BaseActivity {
	
	ProgressDialog progressDialog;
	
	KeyItem keyItem;
	private EditText nameEdit;
	private EditText passwordEdit;
	private CheckBox lockCheckBox;
	private TextView deleteButton;
	private ImageView editIcon;
	
	private boolean editing;
	
	private View.OnClickListener clickListener = new KeyDetailClickListener(this);
	KeyCallback keyCallback = new KeyDetailCallback(this);
	
	private void initViews() {
		setupActionBar(getString(R.string.key_detail), true);
		
		// keyItem is null when the extra is missing. The name display, the name copy and the store
		// write each check for that.
		keyItem = (KeyItem) getIntent().getSerializableExtra("key");
		
		nameEdit = (EditText) findViewById(R.id.name_edit);
		passwordEdit = (EditText) findViewById(R.id.password_edit);
		deleteButton = (TextView) findViewById(R.id.delete_button);
		lockCheckBox = (CheckBox) findViewById(R.id.lock_checkbox);
		editIcon = (ImageView) findViewById(R.id.edit_icon);
		
		nameEdit.setEnabled(false);
		passwordEdit.setText("123456");
		
		if (keyItem != null) {
			nameEdit.setText(keyItem.name);
		}
		
		deleteButton.setOnClickListener(clickListener);
		
		editIcon.setVisibility(View.GONE);
		editIcon.setOnClickListener(clickListener);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_key_detail);
		initViews();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getSupportMenuInflater().inflate(R.menu.activity_key_detail, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.edit) {
			
			if (editing) {
				//save changes
				editing = false;
				// A blank or "null" name keeps the old one, but the key is still written to the
				// store. Without a key there is nothing to save.
				if (keyItem != null && AppUtil.isNotEmpty(nameEdit.getText().toString())) {
					keyItem.name = nameEdit.getText().toString();
				}
				nameEdit.setEnabled(false);
				editIcon.setVisibility(View.GONE);
				if (keyItem != null) {
					AccountStore.getInstance(context).updateKey(keyItem);
				}
				finish();
			} else {
				//edit start
				editing = true;
				nameEdit.setEnabled(true);
				editIcon.setVisibility(View.VISIBLE);
			}
		}
		// This runs for every selected item, not only edit, so the menu is rebuilt and
		// onPrepareOptionsMenu rereads editing. After a save, finish() has already been requested.
		invalidateOptionsMenu();
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// The inflated menu must contain R.id.edit. Its title shows the confirm text while editing
		// and the edit text otherwise.
		MenuItem item = menu.findItem(R.id.edit);
		
		if (editing) {
			item.setTitle(getString(R.string.key_detail_ok));
		} else {
			item.setTitle(getString(R.string.key_detail_edit));
		}
		
		return true;
	}
}
