/*
 * Shows an address search screen whose purpose comes from a "hint" extra set by createIntent; the
 * hint appears in the input and decides whether the home and company shortcut card is hidden.
 * Tapping a shortcut row returns its stored UserAddrInfo under "addrInfo" with RESULT_OK if the
 * row's label has text. If the label is empty, the tap instead opens another SearchActivity with
 * the home or company hint for a result. That result, received in onActivityResult, is kept in
 * homeAddr or companyAddr and its address shown in the row, so the next tap returns it. saveAddr
 * posts an address for the logged-in user through ApiRepository behind a blocking progress dialog
 * and, on success, returns the same "addrInfo" result.
 */
package com.lanvilix.zhenlian.user.taxi.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.user.setting.bean.UserAddrInfo;
import com.zhy.autolayout.AutoRelativeLayout;

import app.api.ApiRepository;
import app.net.ApiObserver;
import app.session.UserManager;
import app.util2.AppUtils2;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lanvilix.zhenlian.utils.localtion.UpdateLocationUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity implements TextWatcher{
    @BindView(R.id.search_tv_location)
    public TextView searchTvLocation;
    @BindView(R.id.search_et_start_addr)
    public AutoCompleteTextView searchEtAddr;
    @BindView(R.id.search_btn_cancel)
    public Button searchBtnCancel;
    @BindView(R.id.search_cardview)
    public CardView searchCardView;
    @BindView(R.id.search_layout_home)
    public AutoRelativeLayout searchLayoutHome;
    @BindView(R.id.search_btn_home)
    public AutoRelativeLayout searchEditHome;
    @BindView(R.id.search_layout_company)
    public AutoRelativeLayout searchLayoutCompany;
    @BindView(R.id.search_btn_company)
    public AutoRelativeLayout searchEditCompany;

    @BindView(R.id.set_home_addr)
    public TextView setHomeAddr;
    @BindView(R.id.set_company_addr)
    public TextView setCompanyAddr;
    /**
     * Set in init, so saveAddr relies on init having run first.
     */
    private ApiRepository presenter;
    /**
     * Built in init as non-cancelable, so once shown only code can close it. saveAddr shows it and
     * the observer's onEndNetwork dismisses it.
     */
    private MaterialDialog progressDialog;
    /**
     * Filled from a child SearchActivity's result in onActivityResult and handed back to the
     * caller when the home row is tapped.
     */
    private UserAddrInfo homeAddr;
    private UserAddrInfo companyAddr;

    /**
     * Static accessor that lets the anonymous observer in saveAddr reach the dialog of this
     * activity.
     */
    public static MaterialDialog getProgressDialog(SearchActivity activity) {
        return activity.progressDialog;
    }

    /**
     * Request codes for the child screens opened from the edit buttons; onActivityResult uses them
     * to tell which row the returned address belongs to.
     */
    public static final int REQUEST_HOME = 10;
    public static final int REQUEST_COMPANY = 11;
    //搜索建议，这个集合存储建议
    public List<String> addrList = new ArrayList<>();
    public ArrayAdapter<String> adapter = null;
    /**
     * Replaced in init by the "hint" extra. init, isHomeOrCompanyHint and getHintPage compare it
     * with string resources.
     */
    public String hint="";
    @Override
    public int getView() {
        return R.layout.activity_search;
    }

    @Override
    public Toolbar getToolbar() {
        return null;
    }

    @Override
    public void init() {
        // Shows the current address as held by the location helper singleton.
        searchTvLocation.setText(UpdateLocationUtils.getInstance().getAddress());

        hint = getIntent().getStringExtra("hint");
        searchEtAddr.setHint(hint);
        searchEtAddr.addTextChangedListener(this);
        // Anchors the suggestion dropdown to the view with id search_space instead of to the input
        // itself.
        searchEtAddr.setDropDownAnchor(R.id.search_space);
        searchEtAddr.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }

        });
        // When this screen was opened to pick a home or company address, the shortcut card is
        // hidden, so those shortcuts cannot be reached from inside that picker.
        if(isHomeOrCompanyHint()){
            searchCardView.setVisibility(View.GONE);
        }
        presenter = ApiRepository.getInstance();
        progressDialog = new MaterialDialog.Builder(this)
                .title(R.string.save_addr)
                .content(R.string.please_wait)
                .progress(true, 0)
                .cancelable(false)
                .build();
    }

    @OnClick({R.id.search_btn_cancel, R.id.search_btn_home, R.id.search_btn_company, R.id.search_layout_home, R.id.search_layout_company})
    public void onViewClicked(View view) {
        switch (view.getId()){
            case R.id.search_btn_cancel:
                finish();
                break;
            case R.id.search_btn_home:
                // 请求设置家的地址
                startActivityForResult(createIntent(this, getResources().getString(R.string.please_home_address)), REQUEST_HOME);
                break;
            case R.id.search_btn_company:
                // 请求设置公司的地址
                startActivityForResult(createIntent(this, getResources().getString(R.string.please_company_address)), REQUEST_COMPANY);
                break;
            // A non-empty label means an address arrived earlier in onActivityResult, so it is
            // returned to the caller at once. An empty label re-enters this method with
            // searchEditHome, whose id is search_btn_home, taking the same path as the edit
            // button.
            case R.id.search_layout_home:
                String sHomeAddr = setHomeAddr.getText().toString();
                if(!TextUtils.isEmpty(sHomeAddr)){
                    Intent data = new Intent();
                    data.putExtra("addrInfo", homeAddr);
                    setResult(RESULT_OK, data);
                    finish();
                }else{
                    onViewClicked(searchEditHome);
                }
                break;
            // Same rule as the home row: label text returns companyAddr, otherwise the company
            // edit path opens a child screen with request code 11.
            case R.id.search_layout_company:
                String sCompanyAddr = setCompanyAddr.getText().toString();
                if(!TextUtils.isEmpty(sCompanyAddr)){
                    Intent data = new Intent();
                    data.putExtra("addrInfo", companyAddr);
                    setResult(RESULT_OK, data);
                    finish();
                }else{
                    onViewClicked(searchEditCompany);
                }
                break;
        }
    }

    // 开始输入时隐藏家/公司地址卡片
    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        // Any change to the input hides the shortcut card, and nothing here makes it visible
        // again.
        searchCardView.setVisibility(View.GONE);
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        charSequence.toString().trim();
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }
    public boolean isHomeOrCompanyHint(){
        return (hint.equals(getResources().getString(R.string.please_home_address))||hint.equals(getResources().getString(R.string.please_company_address)));
    }

    /**
     * Maps the hint to a page number by exact string match: start address 1, end address 2, home
     * 3, company 4. A hint that matches none also yields 1, the same as the start address.
     */
    public int getHintPage(){
        int page=1;
        if(hint.equals(AppUtils2.getString2(this,R.string.start_address))){
            page = 1;
        }else if(hint.equals(AppUtils2.getString2(this,R.string.end_address))){
            page = 2;
        }else if(hint.equals(AppUtils2.getString2(this,R.string.please_home_address))){
            page = 3;
        }else if(hint.equals(AppUtils2.getString2(this,R.string.please_company_address))){
            page = 4;
        }
        return page;
    }

    /**
     * Only pages 3 and 4 from getHintPage have a label; any other value changes nothing.
     */
    public void showAddr(int currentPage ,String addr){
        switch (currentPage){
            case 3:
                setHomeAddr.setText(addr);
                break;
            case 4:
                setCompanyAddr.setText(addr);
                break;
        }
    }

    /**
     * Uses the user id from the current session token. On success it returns info under "addrInfo"
     * with RESULT_OK and closes the screen, the same result shape the shortcut rows return.
     */
    public void saveAddr(UserAddrInfo info) {
        progressDialog.show();
        String uid = UserManager.getInstance().getUserToken().getUserId();
        presenter.saveUserAddr(uid,info, new ApiObserver<String>(this) {


            @Override
            public void onHandleSuccess(String data) {
                Intent data1 = new Intent();
                data1.putExtra("addrInfo", info);
                setResult(RESULT_OK, data1);
                finish();
            }

            @Override
            public void onEndNetwork() {
                // Closes the progress dialog shown at the start of saveAddr.
                getProgressDialog(SearchActivity.this).dismiss();
            }
        });
    }

    /**
     * 显示搜索出的地址
     *
     * @param addrList 地址列表
     */
    public void showSuggestions(List<String> addrList) {
        // Each call builds a new adapter from the given list, replacing the previous one. Rows use
        // search_autocomplete_item, with the text in search_tv_addr.
        adapter = new ArrayAdapter<>(this, R.layout.search_autocomplete_item, R.id.search_tv_addr, addrList);
        searchEtAddr.setAdapter(adapter);
        // 更新列表
        adapter.notifyDataSetChanged();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored, leaving any earlier address in place.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_HOME:
                    // The child sends the chosen UserAddrInfo under "addrInfo". Its address text
                    // fills the home label, which makes a later tap on the home row return it.
                    homeAddr = data.getParcelableExtra("addrInfo");
                    showAddr(3,homeAddr.getAddress());
                    break;
                case REQUEST_COMPANY:
                    companyAddr = data.getParcelableExtra("addrInfo");
                    showAddr(4,companyAddr.getAddress());
                    break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        isHomeOrCompanyHint();
    }

    /**
     * The hint extra set here is read back in init, where it drives both the input's hint and
     * whether the shortcuts are shown.
     */
    public static Intent createIntent(Context context, String hint) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra("hint", hint);
        return intent;
    }

}
