/*
 * Shows a static list of frequently asked questions and offers a feedback menu entry. On creation
 * the layout is set, then initView reads parallel question and answer string arrays from resources
 * and has addQuestionItems inflate one numbered row per pair into the container. Choosing the
 * feedback menu item builds an a_2 with the activity context and calls its e method.
 */
package com.oblerix.zhihuibao.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.oblerix.zhihuibao.R;
import com.oblerix.zhihuibao.base.BaseActivity;
import com.hzblzx.common.util.ViewUtil;
import com.umeng.fb.a_2;

public class FrequentlyQuestionActivity extends BaseActivity {
	private LinearLayout container;
	private String[] questions;
	private String[] answers;
	private LayoutInflater inflater;
	
	private void initView() {
		setupActionBar(getString(R.string.frequently_question), true);
		container = (LinearLayout) findViewById(R.id.container);
		questions = getResources().getStringArray(R.array.questions);
		answers = getResources().getStringArray(R.array.answers);
		inflater = LayoutInflater.from(context);
		addQuestionItems();
	}
	
	private void addQuestionItems() {
		// Questions and answers are paired by index, so the answers array needs at least as many
		// entries as the questions array.
		for (int i = 0; i < questions.length; i++) {
			// Labels count from one: index 0 gets "Q1" and index 4 gets "Q5".
			container.addView(buildItemView(questions[i], answers[i], "Q" + (i + 1)));
		}
	}
	
	private View buildItemView(String q, String a, String num) {
		// The row is inflated with no parent, and the addView call in the loop attaches it to the
		// container.
		View itemView = inflater.inflate(R.layout.questions_item, null);
        TextView number = (TextView) ViewUtil.findView(itemView, R.id.num);
        TextView question = (TextView) ViewUtil.findView(itemView, R.id.question);
        TextView answer = (TextView) ViewUtil.findView(itemView, R.id.answer);
        number.setText(num);
        question.setText(q);
        answer.setText(a);
        return itemView;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_frequently_question);
		// initView must run after setContentView, because the findViewById calls inside it need
		// the layout to be in place.
		initView();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getSupportMenuInflater().inflate(R.menu.feedback_menu, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	   	int id = item.getItemId();
	    if (id == R.id.menu_item_feedback) {
			a_2 feedback = new a_2(context);
			feedback.e();
	    }
	    return super.onOptionsItemSelected(item);
	}
}
