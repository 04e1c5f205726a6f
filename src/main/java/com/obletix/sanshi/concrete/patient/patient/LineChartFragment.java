/*
 * Draws a list of numeric strings as a single line chart, one point per entry with x starting at
 * 1, and lets the user expand or collapse the chart by tapping a hint view. newInstance stores the
 * values in the arguments, createContentView parses them into chart entries, and onActivityCreated
 * applies the shared expanded state. After a toggle, the host is told through onChartToggled if it
 * implements ChartScrollListener.
 */
package com.obletix.sanshi.concrete.patient.patient;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.obletix.sanshi.R;
import com.obletix.sanshi.app.AppManager;
import com.obletix.sanshi.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment showing a line chart of the given values that can be shown or hidden via a hint view.
 */
public class LineChartFragment extends BaseFragment implements View.OnClickListener, IAxisValueFormatter {
	/**
	 * Static, so every instance shares one expanded state: a new fragment shows the chart as the
	 * last toggle left it, and any detach resets it to collapsed.
	 */
	private static boolean chartExpanded;

	private LineChart chart;
	private TextView hintView;
	private ChartScrollListener listener;

	public static LineChartFragment newInstance(List<String> values) {
		LineChartFragment fragment = new LineChartFragment();
		Bundle args = new Bundle(1);

		// Copied into an ArrayList because Bundle stores string lists only in that type.
		args.putStringArrayList("list", new ArrayList<>(values));
		fragment.setArguments(args);

		return fragment;
	}

	@Override public void onAttach(Context context) {
		super.onAttach(context);

		if (context instanceof ChartScrollListener) {
			listener = (ChartScrollListener) context;
		}
	}

	@Override public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		List<String> values = getArguments().getStringArrayList("list");

		if (values == null) {
			values = new ArrayList<>(0);
		}

		int color = ContextCompat.getColor(AppManager.getInstance(), R.color.blue_color1);

		View root = inflater.inflate(R.layout.line_chart_layout, null);
		hintView = (TextView) root.findViewById(R.id.common_hint);
		hintView.setOnClickListener(this);
		chart = (LineChart) root.findViewById(R.id.common_chart);
		chart.getLegend().g(false);

		Description desc = new Description();
		desc.e(0);
		chart.setDescription(desc);

		chart.setAutoScaleMinMaxEnabled(false);
		chart.setScaleXEnabled(false);
		chart.setScaleYEnabled(false);
		chart.setDrawGridBackground(false);
		chart.getXAxis().a(this);
		chart.getAxisRight().g(false);
		chart.getXAxis().a(XAxis.XAxisPosition.BOTTOM);
		chart.getAxisLeft().d(0.0F);

		List<ILineDataSet> dataSets = new ArrayList<>();
		List<Entry> entries = new ArrayList<>();

		for (int i = 0; i < values.size(); i++) {
			float value;

			try {
				// Text that is not a number, or a null entry, is plotted as 0 instead of aborting
				// the chart.
				value = Float.parseFloat(values.get(i));
			} catch (RuntimeException e) {
				value = 0;
			}

			// x starts at 1, so labels match day numbers; for example the third value sits at x =
			// 3.
			Entry entry = new Entry(i + 1, value);
			entries.add(entry);
		}

		LineDataSet dataSet = new LineDataSet(entries, String.valueOf(0));
		dataSet.a(YAxis.AxisDependency.LEFT);
		dataSet.g(color);
		dataSet.j(2.0F);
		dataSet.b(color);

		dataSets.add(dataSet);

		LineData data = new LineData(dataSets);
		data.a(false);
		data.b(false);
		chart.setData(data);

		chart.invalidate();

		return root;
	}

	@Override public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		applyChartState(chartExpanded);
	}

	@Override public void onDetach() {
		super.onDetach();

		chartExpanded = false;
	}

	@Override public String getFormattedValue(float value, AxisBase axis) {
		// X labels drop the fraction, so 3.0 shows as "3"; other axes show the float as it is,
		// such as "62.5".
		return axis instanceof XAxis ? String.valueOf((int) value) : String.valueOf(value);
	}

	@Override public void onClick(View v) {
		switch (v.getId()) {
			case R.id.common_hint:
				// The new state is the opposite of what the hint view currently shows, so repeated
				// taps alternate.
				chartExpanded = !hintView.isSelected();
				applyChartState(chartExpanded);
				// The host hears about the toggle 100 ms later through the view's message queue,
				// after the visibility has changed.
				v.postDelayed(new Runnable() {
					@Override public void run() {
						if (listener != null) {
							listener.onChartToggled();
						}
					}
				}, 100);

				break;
		}
	}

	private void applyChartState(boolean show) {
		hintView.setSelected(show);
		chart.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	public interface ChartScrollListener {
		void onChartToggled();
	}
}
