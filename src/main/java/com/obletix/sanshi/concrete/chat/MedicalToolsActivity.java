/*
 * Offers two medical tools, each a row that opens a fixed web page in BaseWebViewActivity under
 * its own title. Nothing is returned, and no state is kept beyond the two row views.
 */
package com.obletix.sanshi.concrete.chat;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.obletix.sanshi.R;
import com.obletix.sanshi.activity.CustomTitleBarActivity;
import com.obletix.sanshi.annotation.InitTitle;
import com.obletix.sanshi.concrete.BaseWebViewActivity;

@InitTitle(b = R.string.medical_tools)
public class MedicalToolsActivity extends CustomTitleBarActivity implements View.OnClickListener {

    /**
     * Fixed page addresses passed unchanged to the web view screen; they are public, so other code
     * can open the same pages.
     */
    public static final String BMI_URL = "http://tools.example:8080/app/wx/bmi/dest/index.html#/enter";
    public static final String CALORIE_URL = "http://tools.example:8080/app/wx/weight/dest/index.html";
    private LinearLayout fatLayout;
    private LinearLayout calorieLayout;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_medical_tools);
        fatLayout = (LinearLayout) findViewById(R.id.llFat);
        fatLayout.setOnClickListener(this);
        calorieLayout = (LinearLayout) findViewById(R.id.llCalorie);
        calorieLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llFat:
                // The fat row opens the BMI page, and the second string is the title shown for it.
                BaseWebViewActivity.start(this, BMI_URL, "肥胖评估");
                break;
            case R.id.llCalorie:
                BaseWebViewActivity.start(this, CALORIE_URL, "热量计算");
                break;
        }
    }
}
