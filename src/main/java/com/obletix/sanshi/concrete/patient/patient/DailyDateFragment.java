/*
 * Shows one month of a patient's daily readings on a calendar, plus a line chart for the series
 * picked by five menu items. On creation the calendar is set to today, and dateText gets the
 * year-month text. Menu 0 is then selected and the month's data is requested. The calendar view's
 * tags act as shared state: common_id holds the selected menu id and common_data holds the last
 * FitWeightData. renderData and createFragment both read these tags, so selectMenu must run before
 * either one. Changing the month updates dateText and requests again, and a menu click re-renders
 * from the cached data.
 */
package com.obletix.sanshi.concrete.patient.patient;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.util.ArrayMap;
import android.support.v4.widget.NestedScrollView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obletix.sanshi.R;
import com.obletix.sanshi.bean.FitWeightData;
import com.obletix.sanshi.request.ErrorListener;
import com.obletix.sanshi.request.FitWeightDataRequest;
import com.obletix.sanshi.request.ParseResult;
import com.obletix.sanshi.request.ResponseListener;
import com.obletix.sanshi.fragment.BaseTagFragment;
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

public class DailyDateFragment extends BaseTagFragment implements View.OnClickListener,
        LineChartFragment.ChartScrollListener, ErrorListener, ResponseListener<Object>,
        TextDecorator.ShouldDecorateListener, OnDateSelectedListener, OnMonthChangedListener {

    /**
     * Year, then the month padded to two digits; a month value of 3 becomes "03" after the dash.
     */
    public static final String DATE_FORMAT = "%d-%02d";

    /**
     * A color resource id that is passed to every TextDecorator.
     */
    private final int redColor = R.color.red2;
    private NestedScrollView scrollView;
    private MaterialCalendarView calendarView;
    /**
     * One decorator per distinct cell text. It is kept across renders so texts are reused, and it
     * is seeded with "0".
     */
    private ArrayMap<String, TextDecorator> decoratorsByText;
    /**
     * Maps each day to its decorator for the current render only; shouldDecorate reads it.
     */
    private ArrayMap<CalendarDay, TextDecorator> decoratorsByDay;
    private View rootView2;

    private View menuItem0;
    private View menuItem1;
    private View menuItem2;
    private View menuItem3;
    private View menuItem4;
    private TextView dateText;
    private int recordId;

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container,
                                  Bundle savedInstanceState) {
        rootView2 = inflater.inflate(R.layout.daily_date_layout, container, false);
        Bundle args = getArguments();
        // Without arguments, the fragment shows a toast, finishes the host activity and returns no
        // view.
        if (args != null) {
            recordId = args.getInt("id");
            decoratorsByText = new ArrayMap<>();
            decoratorsByText.put("0", new TextDecorator("0", redColor, this));
            decoratorsByDay = new ArrayMap<>();
            scrollView = (NestedScrollView) rootView2.findViewById(R.id.daily_scroll);
            CalendarDay day = CalendarDay.today();
            calendarView = (MaterialCalendarView) rootView2.findViewById(R.id.daily_calendar);
            // The built-in top bar is hidden; the pre/next arrows handled in onClick move the
            // month instead.
            calendarView.setTopbarVisible(false);
            calendarView.setOnMonthChangedListener(this);
            calendarView.setOnDateChangedListener(this);
            calendarView.setSelectedDate(day);
            dateText = (TextView) rootView2.findViewById(R.id.date_id);
            // getMonth() is shown plus 1, the reverse of the minus 1 applied to getMonthValue() when building
            // CalendarDay values in renderData.
            dateText.setText(String.format(Locale.CHINA, DATE_FORMAT, day.getYear(), day.getMonth() + 1));
            menuItem0 = rootView2.findViewById(R.id.menu_id0);
            menuItem0.setOnClickListener(this);
            menuItem1 = rootView2.findViewById(R.id.menu_id1);
            menuItem1.setOnClickListener(this);
            menuItem2 = rootView2.findViewById(R.id.menu_id2);
            menuItem2.setOnClickListener(this);
            menuItem3 = rootView2.findViewById(R.id.menu_id3);
            menuItem3.setOnClickListener(this);
            menuItem4 = rootView2.findViewById(R.id.menu_id4);
            menuItem4.setOnClickListener(this);
            // The menu is selected before the request so the common_id tag exists when the
            // response renders; renderData unboxes that tag.
            selectMenu(menuItem0.getId());
            rootView2.findViewById(R.id.pre_month_id).setOnClickListener(this);
            rootView2.findViewById(R.id.next_month_id).setOnClickListener(this);
            // Must come after dateText is set, because the request reads its month from dateText.
            requestDailyData();
        } else {
            showToastRes(R.string.require_id);
            getActivity().finish();
            return null;
        }
        return rootView2;
    }

    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.pre_month_id:
                case R.id.next_month_id:
                    boolean next = v.getId() == R.id.next_month_id;
                    if (next) {
                        // This only moves the calendar; the month text update and the new request
                        // happen in onMonthChanged.
                        calendarView.goToNext();
                    } else {
                        calendarView.goToPrevious();
                    }
                    break;
                case R.id.menu_id0:
                case R.id.menu_id1:
                case R.id.menu_id2:
                case R.id.menu_id3:
                case R.id.menu_id4:
                    selectMenu(v.getId());
                    // Re-renders from the cached response without a new request; before the first
                    // response the tag is null and nothing is drawn.
                    FitWeightData data = (FitWeightData) calendarView.getTag(R.id.common_data);
                    if (data != null) {
                        renderData(data);
                    }
                    break;
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onChartToggled() {
        // Scrolls the content down by 1920 pixels when the chart is toggled.
        scrollView.scrollBy(0, 1920);
    }

    private void requestDailyData() {
        // The month text in dateText is the request's date parameter, so dateText must already
        // show the wanted month.
        new FitWeightDataRequest(recordId, dateText.getText().toString(), this, this)
                .startRequest();
    }

    @Override
    protected Fragment createFragment(String tag) {
        // Unboxing the common_id tag requires selectMenu to have run. If no data is cached yet,
        // the chart gets an empty list.
        int id = (Integer) calendarView.getTag(R.id.common_id);
        FitWeightData data = (FitWeightData) calendarView.getTag(R.id.common_data);
        return LineChartFragment.newInstance(data == null ? new ArrayList<String>(0) : getListForMenu(id,
                data));
    }

    @Override
    public void onFailSession(String action, int errno, int actionId, ParseResult defaultParser) {
        // Failures show the action string as a toast.
        showToast(action);
    }

    @Override
    public void onParseSuccess(Object result, int action, ParseResult parseResult) {
        switch (action) {
            // Only action 119 is handled; the data is cached in the calendar tag before rendering
            // so menu clicks can reuse it.
            case 119:
                try {
                    FitWeightData data = (FitWeightData) result;
                    calendarView.setTag(R.id.common_data, data);
                    renderData(data);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public boolean shouldDecorate(CalendarDay day, String text, int position) {
        TextDecorator decorator = decoratorsByDay.get(day);
        // Only days that have been mapped get decorated. A day matches when the cell text equals
        // the day's decorator text.
        return decorator == null ? false : text.equals(decorator.getText());
    }

    private void selectMenu(int id) {
        // All five items are cleared before one is selected, so exactly one item is selected. The
        // id is then stored for renderData and createFragment.
        menuItem0.setSelected(false);
        menuItem1.setSelected(false);
        menuItem2.setSelected(false);
        menuItem3.setSelected(false);
        menuItem4.setSelected(false);
        rootView2.findViewById(id).setSelected(true);
        calendarView.setTag(R.id.common_id, id);
    }

    private void renderData(FitWeightData data) {
        int menuId = (Integer) calendarView.getTag(R.id.common_id);
        List<String> dateList = getListForMenu(menuId, data);
        // YearMonth.parse needs the ISO year-month form, such as a four-digit year followed by
        // "-03". Other text throws a DateTimeParseException, which the callers' catch blocks log.
        YearMonth date = YearMonth.parse(data.getRequestDate());
        LocalDate dayInMonth = LocalDate.of(date.getYear(), date.getMonthValue(), 1);
        decoratorsByDay.clear();
        // Entry i belongs to the first day of the month plus i days; for example, i = 0 is day 1
        // and i = 4 is day 5. A list longer than the month runs into the next month.
        if (!dateList.isEmpty()) {
            int len = dateList.size();
            for (int i = 0; i < len; i++) {
                String text = dateList.get(i);
                LocalDate date1 = dayInMonth.plusDays(i);
                // The month is converted back to the calendar's zero-based value; for example,
                // month value 3 becomes 2.
                CalendarDay day = CalendarDay.from(date1.getYear(), date1.getMonthValue() - 1, date1.getDayOfMonth());
                // Entries with the same text share one decorator.
                TextDecorator decorator = decoratorsByText.get(text);
                if (decorator == null) {
                    decorator = new TextDecorator(text, redColor, this);
                    decoratorsByText.put(text, decorator);
                }
                // decoratorsByDay is cleared at the start of each render, so only this list's days
                // are mapped. A day that is repeated is overwritten with the latest decorator.
                decoratorsByDay.put(day, decorator);
            }
            // After 100 ms, all decorators are removed and every decorator in decoratorsByText is
            // added again.
            calendarView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    calendarView.removeDecorators();
                    calendarView.addDecorators(decoratorsByText.values());
                }
            }, 100L);
        } else {
            // An empty series clears the decorations immediately, without the delay.
            calendarView.removeDecorators();
        }
        // The tag changes with the menu and the request month. For example, menu id 2131230800
        // with getYear() 7 and getMonthValue() 3 gives "2131230800_0703".
        switchFragment(R.id.common_frame_layout,
                String.format(Locale.CHINA, "%02d_%02d%02d", menuId, date.getYear(), date.getMonthValue()));
    }

    /**
     * Maps each menu id to the matching FitWeightData list; an unknown id yields an empty list.
     */
    private List<String> getListForMenu(int menuId, FitWeightData data) {
        List<String> list;
        switch (menuId) {
            case R.id.menu_id0:
                list = data.getUrineketone();
                break;
            case R.id.menu_id1:
                list = data.getSzy();
                break;
            case R.id.menu_id2:
                list = data.getWaistline();
                break;
            case R.id.menu_id3:
                list = data.getSsy();
                break;
            case R.id.menu_id4:
                list = data.getBloodsugar();
                break;
            default:
                list = new ArrayList<>(0);
                break;
        }
        return list;
    }

    @Override
    public void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date, boolean selected) {

    }

    @Override
    public void onMonthChanged(MaterialCalendarView widget, CalendarDay date) {
        // Converts the calendar's zero-based month for display, then requests that month; the new
        // response replaces the cached data.
        dateText.setText(String.format(Locale.CHINA, DATE_FORMAT, date.getYear(), date.getMonth() + 1));
        requestDailyData();
    }
}
