/*
 * Shows one patient's body measurements for a month, both as coloured value labels on calendar
 * days and as a line chart fragment. initView selects the first metric and calls loadMonthData,
 * which requests data for the month text in dateText. onParseSuccess stores the WeightData as a
 * tag on the calendar view and calls showWeightData. The selected metric id and the last
 * WeightData are shared through two calendar view tags, which showWeightData, onClick and
 * getFragment read back. Changing the month reaches onMonthChanged, which rewrites dateText and
 * reloads, while changing the metric redraws from the stored data without a request.
 */
package com.obletix.sanshi.concrete.patient.patient;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.util.ArrayMap;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.TextView;

import com.obletix.sanshi.R;
import com.obletix.sanshi.activity.TagFragmentActivity;
import com.obletix.sanshi.annotation.InitTitle;
import com.obletix.sanshi.bean.WeightData;
import com.obletix.sanshi.request.ErrorListener;
import com.obletix.sanshi.request.ParseResult;
import com.obletix.sanshi.request.ResponseListener;
import com.obletix.sanshi.request.WeightDataRequest;
import com.obletix.sanshi.widget.TextDecorator;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.prolificinteractive.materialcalendarview.OnMonthChangedListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.threeten.bp.LocalDate;
import org.threeten.bp.YearMonth;

@InitTitle(title = R.string.patient_info_14)
public class FatMeasureActivity extends TagFragmentActivity implements View.OnClickListener, LineChartFragment.ChartScrollListener, ErrorListener, ResponseListener<Object>, TextDecorator.ShouldDecorateListener, OnDateSelectedListener, OnMonthChangedListener {
	/**
	 * Produces the year followed by a two-digit 1-based month, which is both the request month and
	 * the text YearMonth.parse reads back; for example month index 2 ends in "-03".
	 */
	public static final String DATE_FORMAT = "%d-%02d";

	private final int highlightColor = R.color.red2;

	private int patientId;

	private NestedScrollView scrollView;
	private MaterialCalendarView calendarView;
	/**
	 * Maps each calendar day of the shown metric and month to the decorator for that day's value
	 * text, and is rebuilt on every showWeightData call.
	 */
	private ArrayMap<CalendarDay, TextDecorator> decoratorsByDay;
	/**
	 * Holds one decorator per distinct value text, shared by all days with that text and kept
	 * across months and metrics; every one of them is added to the calendar on each redraw.
	 */
	private ArrayMap<String, TextDecorator> decoratorsByText;
	private TextView dateText;
	private View menuItem0, menuItem1, menuItem2, menuItem3, menuItem4, menuItem5, menuItem6;

	public static Intent createIntent(Context context, int patientId) {
		Intent intent = new Intent(context, FatMeasureActivity.class);
		intent.putExtra("id", patientId);

		return intent;
	}

	@Override protected void initView(Bundle savedInstanceState) {
		super.initView(savedInstanceState);

		patientId = getIntent().getIntExtra("id", 0);

		decoratorsByText = new ArrayMap<>();
		decoratorsByText.put("0", new TextDecorator("0", R.color.red2, this));
		decoratorsByDay = new ArrayMap<>();

		if (patientId <= 0) {
			displayToast(R.string.require_id);
			finish();
		} else {
			setContentView(R.layout.fat_measure_layout);

			scrollView = (NestedScrollView) findViewById(R.id.common_scroll);
			CalendarDay currentDate = CalendarDay.today();

			calendarView = (MaterialCalendarView) findViewById(R.id.common_calendar);
			calendarView.setTopbarVisible(false);
			calendarView.setOnMonthChangedListener(this);
			calendarView.setOnDateChangedListener(this);
			calendarView.setSelectedDate(currentDate);

			dateText = (TextView) findViewById(R.id.date_id);
			// CalendarDay months count from 0 here, hence the +1 before formatting.
			dateText.setText(String.format(Locale.CHINA, DATE_FORMAT, currentDate.getYear(), currentDate.getMonth() + 1));

			menuItem0 = findViewById(R.id.menu_id0);
			menuItem0.setOnClickListener(this);
			menuItem1 = findViewById(R.id.menu_id1);
			menuItem1.setOnClickListener(this);
			menuItem2 = findViewById(R.id.menu_id2);
			menuItem2.setOnClickListener(this);
			menuItem3 = findViewById(R.id.menu_id3);
			menuItem3.setOnClickListener(this);
			menuItem4 = findViewById(R.id.menu_id4);
			menuItem4.setOnClickListener(this);
			menuItem5 = findViewById(R.id.menu_id5);
			menuItem5.setOnClickListener(this);
			menuItem6 = findViewById(R.id.menu_id6);
			menuItem6.setOnClickListener(this);

			// Must run before any data arrives, because showWeightData and getFragment cast the
			// R.id.common_id tag it sets to Integer.
			selectMenu(menuItem0.getId());

			findViewById(R.id.pre_month_id).setOnClickListener(this);
			findViewById(R.id.next_month_id).setOnClickListener(this);

			loadMonthData();
		}
	}

	@Override public void onClick(View v) {
		try {
			switch (v.getId()) {
				case R.id.menu_id0:
				case R.id.menu_id1:
				case R.id.menu_id2:
				case R.id.menu_id3:
				case R.id.menu_id4:
				case R.id.menu_id5:
				case R.id.menu_id6:
					selectMenu(v.getId());

					// Redraws from the WeightData already loaded for this month, since only the
					// metric changed.
					WeightData data = (WeightData) calendarView.getTag(R.id.common_data);
					if (data != null) {
						showWeightData(data);
					}

					break;
				case R.id.pre_month_id:
				case R.id.next_month_id:
					boolean next = v.getId() == R.id.next_month_id;

					// Moving the calendar page raises onMonthChanged, which updates dateText and
					// loads that month.
					if (next) {
						calendarView.goToNext();
					} else {
						calendarView.goToPrevious();
					}
					break;
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
	}

	/**
	 * A cell is decorated only when a decorator is registered for that day and its text equals
	 * viewClickText.
	 */
	@Override public boolean shouldDecorate(CalendarDay day, String viewClickText, int tag) {
		TextDecorator decorator = decoratorsByDay.get(day);

		// For values "60","61" on days 1 and 2, the "60" decorator matches only day 1, and the
		// pre-registered "0" decorator matches only days whose value is "0".
		return decorator != null && viewClickText.equals(decorator.getText());
	}

	@Override public void onMonthChanged(MaterialCalendarView widget, CalendarDay date) {
		dateText.setText(String.format(Locale.CHINA, DATE_FORMAT, date.getYear(), date.getMonth() + 1));

		loadMonthData();
	}

	@Override public void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date, boolean selected) {

	}

	@Override protected Fragment getFragment(String tag) {
		// Ignores the tag string and builds the chart from the metric and WeightData currently
		// stored on the calendar, or from an empty list before any data arrives.
		int menuId = (Integer) calendarView.getTag(R.id.common_id);
		WeightData data = (WeightData) calendarView.getTag(R.id.common_data);

		List<String> values = data == null ? new ArrayList<String>(0) : getMenuValues(menuId, data);
		return LineChartFragment.newInstance(values);
	}

	@Override public void onParseSuccess(Object response, int requestId, ParseResult result) {
		switch (requestId) {
			case 39:
				try {
					WeightData data = (WeightData) response;
					calendarView.setTag(R.id.common_data, data);
					// A requestDate not in year-month form makes YearMonth.parse throw, which is
					// caught below.
					showWeightData(data);
				} catch (RuntimeException e) {
					e.printStackTrace();
				}

				break;
		}
	}

	@Override public void onFailSession(String errorMessage, int requestId, int obletixCode, ParseResult result) {
		displayToast(errorMessage);
	}

	@Override public void onChartToggled() {
		// NestedScrollView keeps the offset within its scroll range, so the fixed amount scrolls
		// as far toward the bottom as the content allows.
		scrollView.scrollBy(0, 1920);
	}

	private void loadMonthData() {
		// The month text in dateText is the request month, so it must be updated before this call,
		// as onMonthChanged does.
		new WeightDataRequest(patientId, dateText.getText().toString(), this, this).startRequest();
	}

	private void selectMenu(int id) {
		menuItem0.setSelected(false);
		menuItem1.setSelected(false);
		menuItem2.setSelected(false);
		menuItem3.setSelected(false);
		menuItem4.setSelected(false);
		menuItem5.setSelected(false);
		menuItem6.setSelected(false);

		View view = findViewById(id);
		view.setSelected(true);

		calendarView.setTag(R.id.common_id, id);
	}

	private void showWeightData(WeightData data) {
		int menuId = (Integer) calendarView.getTag(R.id.common_id);
		List<String> values = getMenuValues(menuId, data);

		YearMonth date = YearMonth.parse(data.getRequestDate());
		LocalDate month = LocalDate.of(date.getYear(), date.getMonthValue(), 1);

		decoratorsByDay.clear();

		if (!values.isEmpty()) {
			int count = values.size();

			// one value per day, starting at the first day of the month
			for (int i = 0; i < count; i++) {
				String text = values.get(i);

				// Index i becomes day i+1; with more values than days, LocalDate arithmetic
				// carries into the next month.
				LocalDate cm = month.plusDays(i);
				// Converts back to CalendarDay's 0-based month, for example month value 3 becomes
				// 2.
				CalendarDay cd = CalendarDay.from(cm.getYear(), cm.getMonthValue() - 1, cm.getDayOfMonth());
				TextDecorator decorator = decoratorsByText.get(text);

				if (decorator == null) {
					decorator = new TextDecorator(text, highlightColor, this);
					decoratorsByText.put(text, decorator);
				}

				// decoratorsByDay is cleared above, so only the days of the shown metric and month
				// have entries.
				decoratorsByDay.put(cd, decorator);
			}
		}

		// Decorators are applied 100 ms later through the view's message queue.
		calendarView.postDelayed(new Runnable() {
			@Override public void run() {
				// After the removal every known decorator is re-added, and shouldDecorate limits
				// each one to the days mapped in decoratorsByDay.
				calendarView.removeDecorators();
				calendarView.addDecorators(decoratorsByText.values());
			}
		}, 100);

		// The tag joins the menu id, year and two-digit month, so each metric and month pair gets
		// its own tag, and getFragment supplies the content.
		showFragment(R.id.common_frame_layout, String.format(Locale.CHINA, "%02d_%02d%02d", menuId, date.getYear(), date.getMonthValue()));
	}

	private List<String> getMenuValues(int menuId, WeightData data) {
		List<String> values;

		switch (menuId) {
			case R.id.menu_id0:
				values = data.getWeights();
				break;
			case R.id.menu_id1:
				values = data.getBmi();
				break;
			case R.id.menu_id2:
				values = data.getMuscle();
				break;
			case R.id.menu_id3:
				values = data.getFat();
				break;
			case R.id.menu_id4:
				values = data.getWater();
				break;
			case R.id.menu_id5:
				values = data.getMetabolic();
				break;
			case R.id.menu_id6:
				values = data.getViseceralfat();
				break;
			// An unknown id yields an empty list, which leaves decoratorsByDay empty and gives an
			// empty chart.
			default:
				values = new ArrayList<>(0);
		}

		return values;
	}
}
