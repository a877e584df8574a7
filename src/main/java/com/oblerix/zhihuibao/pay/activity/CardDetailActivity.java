/*
 * Shows one card, passed in as the serializable extra "card". onCreate inflates the layout, and
 * bindViews fills the name and detail text and wires the action, share and toggle views to one
 * shared click listener. The card_menu_detail item flips detailsShown, which shows or hides the
 * toggle view. invalidateOptionsMenu then makes onPrepareOptionsMenu retitle that item to match
 * the new state.
 */
package com.oblerix.zhihuibao.pay.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.oblerix.base.util.image.SmartImageView;
import com.oblerix.zhihuibao.R;
import com.oblerix.zhihuibao.base.BaseActivity;
import com.oblerix.zhihuibao.base.KeyCallback;
import com.oblerix.zhihuibao.pay.model.CardInfo;

@SuppressLint("NewApi")
public class CardDetailActivity extends BaseActivity {
	private View.OnClickListener clickListener = new CardClickListener(this);
	private TextView nameView, shareView;
	CardInfo card;
	private SmartImageView cardImage;
	TextView detailView;
	private TextView stockView;
	private TextView actionView;
	private ImageView toggleView;
	private boolean detailsShown;
	KeyCallback callback = new CardCallback(this);

	private void bindViews() {
		setupActionBar(getString(R.string.ccgl), true);
		// When the extra is missing, card stays null and the views keep their layout text with no
		// click listeners attached.
		card = (CardInfo) getIntent().getSerializableExtra("card");
		cardImage = (SmartImageView) findViewById(R.id.card_image);
		nameView = (TextView) findViewById(R.id.card_name);
		detailView = (TextView) findViewById(R.id.card_detail);
		stockView = (TextView) findViewById(R.id.card_stock);
		actionView = (TextView) findViewById(R.id.card_action);
		shareView = (TextView) findViewById(R.id.card_share);
		toggleView = (ImageView) findViewById(R.id.card_toggle);
		if (card != null) {
			nameView.setText(card.name);
			detailView.setText(card.detail);
			actionView.setOnClickListener(clickListener);
			shareView.setOnClickListener(clickListener);
			toggleView.setOnClickListener(clickListener);
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_card_details);
		bindViews();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getSupportMenuInflater().inflate(R.menu.card_details_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.card_menu_detail) {
			if (detailsShown) {
				detailsShown = false;
				toggleView.setVisibility(View.GONE);
			} else {
				detailsShown = true;
				toggleView.setVisibility(View.VISIBLE);
			}
		}
		// This runs after every selected item, not only the detail item, so the menu is rebuilt
		// and retitled after any selection.
		invalidateOptionsMenu();
		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Assumes the inflated card_details_menu contains card_menu_detail, because findItem
		// returns null otherwise and setTitle would then throw.
		MenuItem item = menu.findItem(R.id.card_menu_detail);
		if (detailsShown) {
			item.setTitle(getString(R.string.card_menu_remove));
		} else {
			item.setTitle(getString(R.string.card_menu_detail));
		}
		return true;
	}
}
