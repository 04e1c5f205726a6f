/*
 * Shows one patient's energy balance for a single date. initView reads the patient id and date
 * from the launching intent, builds two vertical lists with dividers, and then starts a
 * HeatDifferenceRequest with this activity as both error and response listener. When the response
 * for action 212 is parsed, onParseSuccess treats the result as a Health record. It feeds the
 * record's food and sports lists to two new adapters and copies its summary values into the
 * labelled TextViews. createIntent is the way callers supply the "id" and "date" extras that
 * initView depends on.
 */
package com.obletix.sanshi.concrete.patient.patient;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.obletix.sanshi.R;
import com.obletix.sanshi.activity.LoadingActivity;
import com.obletix.sanshi.adapter.HealthFoodAdapter;
import com.obletix.sanshi.adapter.HealthSportsAdapter;
import com.obletix.sanshi.annotation.InitTitle;
import com.obletix.sanshi.bean.Health;
import com.obletix.sanshi.bean.HealthFood;
import com.obletix.sanshi.bean.HealthSports;
import com.obletix.sanshi.request.ErrorListener;
import com.obletix.sanshi.request.HeatDifferenceRequest;
import com.obletix.sanshi.request.ParseResult;
import com.obletix.sanshi.request.ResponseListener;
import com.obletix.sanshi.widget.DividerDecoration;

import java.util.List;

@InitTitle(b = R.string.calorimetry)
public class CalorimetryActivity extends LoadingActivity implements ErrorListener,
        ResponseListener<Object> {

    private RecyclerView foodRecycler;
    private RecyclerView sportsRecycler;
    private HealthFoodAdapter foodAdapter;
    private HealthSportsAdapter sportsAdapter;
    /**
     * Patient id from the "id" extra, or 0 when the intent does not carry it.
     */
    private int recordId;
    private String date;
    private Health health;

    /**
     * Builds the launching intent; the keys "id" and "date" must match the ones read back in
     * initView.
     */
    public static Intent createIntent(Context context, int patientId, String date) {
        Intent intent = new Intent(context, CalorimetryActivity.class);
        intent.putExtra("id", patientId);
        intent.putExtra("date", date);
        return intent;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // A missing "id" extra yields 0 and a missing "date" yields null, and both are passed
        // unchanged to the request.
        recordId = getIntent().getIntExtra("id", 0);
        date = getIntent().getStringExtra("date");
        // The layout must be set before the findViewById calls below, or they return null.
        setContentView(R.layout.fragment_health_record);
        foodRecycler = (RecyclerView) findViewById(R.id.rv_food);
        foodRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,
                false));
        foodRecycler.addItemDecoration(new DividerDecoration(this, 1,
                R.color.common_line_color1, R.dimen.dim_1dp));
        sportsRecycler = (RecyclerView) findViewById(R.id.rv_sports);
        sportsRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager
                .VERTICAL, false));
        sportsRecycler.addItemDecoration(new DividerDecoration(this, 1,
                R.color.common_line_color1, R.dimen.dim_1dp));
        // Started last, because the response handler sets adapters on the two RecyclerViews, which
        // must already exist.
        new HeatDifferenceRequest(recordId, date, this, this).startRequest();
    }

    @Override
    public void onParseSuccess(Object result, int action, ParseResult parseResult) {
        // Only action 212 is handled; results for any other action are ignored.
        switch (action) {
            case 212:
                // The cast assumes action 212 always delivers a Health object; any other type
                // throws ClassCastException here.
                Health health = (Health) result;
                List<HealthFood> foodList = health.getFood();
                List<HealthSports> sportsList = health.getSports();
                // A new adapter pair is built on every successful response, replacing any earlier
                // lists.
                foodAdapter = new HealthFoodAdapter(this, foodList);
                foodRecycler.setAdapter(foodAdapter);
                sportsAdapter = new HealthSportsAdapter(this, sportsList);
                sportsRecycler.setAdapter(sportsAdapter);
                TextView tvIntake = (TextView) findViewById(R.id.tv_patient_intakes);
                tvIntake.setText(health.getBasalMetabolism());
                TextView tvAmount = (TextView) findViewById(R.id.tv_patient_totalamount);
                tvAmount.setText(health.getSumSportsEnergy());
                TextView tvConsumption = (TextView) findViewById(R.id.tv_patient_totalconsumption);
                tvConsumption.setText(health.getSumEnergy());
                TextView tvCalorie = (TextView) findViewById(R.id.tv_patient_calorie);
                tvCalorie.setText(health.getPoorHeat());
                TextView tvFat = (TextView) findViewById(R.id.tv_fat);
                tvFat.setText(health.getFat());
                TextView tvCHO = (TextView) findViewById(R.id.tv_cho);
                tvCHO.setText(health.getCho());
                TextView tvProtein = (TextView) findViewById(R.id.tv_protein);
                tvProtein.setText(health.getProtein());
                // tvFood repeats the getSumEnergy value shown in tvConsumption, and tvSports
                // repeats the getSumSportsEnergy value shown in tvAmount.
                TextView tvFood = (TextView) findViewById(R.id.tv_food);
                tvFood.setText(health.getSumEnergy());
                TextView tvSports = (TextView) findViewById(R.id.tv_sports);
                tvSports.setText(health.getSumSportsEnergy());
                break;
        }
    }
}
