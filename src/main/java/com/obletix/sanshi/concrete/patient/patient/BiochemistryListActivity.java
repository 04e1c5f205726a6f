/*
 * Lists a record's biochemistry entries through BiochemistryAdapter. The header's right button
 * opens the biochemistry comparison list, and tapping an entry opens a web detail page for that
 * entry's date.
 */
package com.obletix.sanshi.concrete.patient.patient;

import android.content.Context;
import android.content.Intent;

import com.obletix.sanshi.R;
import com.obletix.sanshi.activity.BaseWebActivity;
import com.obletix.sanshi.adapter.BaseNameAdapter;
import com.obletix.sanshi.adapter.BiochemistryAdapter;
import com.obletix.sanshi.adapter.recycle.BaseRecycleAdapter;
import com.obletix.sanshi.annotation.InitTitle;
import com.obletix.sanshi.bean.Biochemistry;
import com.obletix.sanshi.concrete.patient.patient.compare.list.BiochemistryCompareListActivity;
import com.obletix.sanshi.config.AppConfig;
import com.obletix.sanshi.request.BiochemistryListRequest;
import com.obletix.sanshi.util.UrlUtils;

import java.util.Locale;

// 生化水平清单
@InitTitle(b = R.string.hint_referral29, d = R.string.hint_referral41)
public class BiochemistryListActivity extends BaseDataListActivity implements BaseRecycleAdapter.DataChangeListener {

    public static Intent newIntent(Context context, int recordId) {

        // Calls the base class's id-only newIntent, then points the intent at this activity.
        Intent intent = newIntent(recordId);
        intent.setClass(context, BiochemistryListActivity.class);
        return intent;
    }
    @Override
    protected BaseNameAdapter createAdapter() {
        BiochemistryListRequest request = new BiochemistryListRequest(getRecordId());
        BiochemistryAdapter adapter = new BiochemistryAdapter(this, request);
        adapter.addListener(this);
        return adapter;
    }

    @Override
    protected void onHeaderRightClick() {
        startActivity(BiochemistryCompareListActivity.createBiochemistryCompareListIntent(this, getRecordId()));
    }

    /**
     * Item taps from the adapter come in as Object and must be Biochemistry entries.
     */
    @Override
    public void onItemClick(Object o) {
        openDetail((Biochemistry) o);
    }


    public void openDetail(Biochemistry biochemistry) {
        // The web page address is built from the configured "webDomain" plus a route with the
        // record id and the entry's date as year-month-day. For example, record 12 becomes
        // "/#/bio-detail?patientId=12&date=" followed by a four-digit year and two-digit month and
        // day. %< reuses the previous argument, so getTime must return a type that %t accepts,
        // such as a long, Date or Calendar.
        String biochemistryUrl = UrlUtils.joinPaths(AppConfig.getInstance().getString("webDomain"),
                String.format(Locale.CHINA, "/#/bio-detail?patientId=%1$d&date=%2$s", getRecordId(), String.format(Locale.CHINA, "%tY-%<tm-%<td", biochemistry.getTime())));

        startActivity(BaseWebActivity.getWebIntent(this, biochemistryUrl));
    }
}
