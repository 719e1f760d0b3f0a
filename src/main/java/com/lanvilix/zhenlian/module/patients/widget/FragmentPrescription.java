/*
 * Runs the prescription-opening screen: a ViewPager holds one FragmentPrescriptionMedicine page
 * per prescription type, a SlidingTabLayout is kept in step with it, and a bottom bar shows how
 * many medicines are picked and what they cost. Picked medicines, per-type extras and process
 * records live in the OpenPerscriptionBean singleton, keyed by the type string held in
 * currentPrescription, so every refresh reads them from there. setPrescriptionList must run first,
 * because it builds the pages and sets that key. Loading a prescription from a cipher entry or a
 * history record follows one path: validate the medicine states, warn in a dialog, possibly ask
 * whether to overwrite or merge, fetch the records, copy them into the singleton, then post event
 * 510 so the screen jumps to a tab that has medicines. EventBus events also refresh totals, sync
 * dose counts, reset the singleton or load a draft order.
 */
package com.lanvilix.zhenlian.module.patients.widget;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.dorrevik.DorreVikPopup;

import app.api.ApiRepository;


import app.net.ApiObserver;
import com.lanvilix.zhenlian.base.BaseFragment;
import com.lanvilix.zhenlian.utils.listener.DialogListener;

import app.util2.AppUtils2;
import app.util2.JsonUtils;
import util.KeyboardHelper;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.module.my.bean.DraftOrderMedicine;
import com.lanvilix.zhenlian.module.my.bean.OrderBean;
import com.lanvilix.zhenlian.module.patients.bean.OpenPerscriptionBean;
import com.lanvilix.zhenlian.module.patients.bean.PrescriptionInfo;
import com.lanvilix.zhenlian.module.patients.bean.ProcessRecordBean;
import com.lanvilix.zhenlian.module.patients.bean.TitlePrescriptionBean;
import com.lanvilix.zhenlian.module.patients.info.MedicineInfo;
import com.lanvilix.zhenlian.module.patients.info.RecordInfo;
import com.lanvilix.zhenlian.module.patients.info.RecordMedicineInfo;
import com.lanvilix.zhenlian.module.patients.info.RecordMedicineResultBean;
import com.lanvilix.zhenlian.module.patients.info.ValidStateMedicineInfo;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.module.working.bean.CipherBean;
import com.lanvilix.zhenlian.utils.http.bean.BaseErrorBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import org.json.JSONException;
import org.json.JSONObject;

import com.afollestad.materialdialogs.MaterialDialog;

public class FragmentPrescription extends BaseFragment {

  @BindView(R.id.live_sliding_tab)
  public SlidingTabLayout liveSlidingTab;
  @BindView(R.id.live_viewpager)
  public ViewPager liveViewpager;
  @BindView(R.id.tv_num)
  public TextView tv_num;
  @BindView(R.id.tv_price)
  public TextView tv_price;
  @BindView(R.id.fl_bottom)
  public FrameLayout fl_bottom;
  @BindView(R.id.tv_check)
  public TextView tv_check;

  /**
   * Key of the selected tab's prescription type. It stays null until setupPager runs, and
   * refreshPriceSummary does nothing while it is empty.
   */
  private String currentPrescription;
  /**
   * Own copy of the list passed to setPrescriptionList. Index i matches tab i and page i, so
   * onPageSelected looks up the key by position.
   */
  private List<TitlePrescriptionBean> titlePrescriptions = new ArrayList<>();
  public PrescriptionPagerAdapter pagerAdapter;
  public List<MedicineInfo> medicineList = new ArrayList<>();
  public int redColor;
  public int unitCount = 1;
  public int pendingCount = 0;
  public String searchKeyword = "";
  public String orderKeyword = "";
  public String sourceId = "";
  public String functionalType = "";
  /**
   * Passed as the second lookup key to getOpenMedicine in the 509 event handler, together with
   * currentPrescription.
   */
  public String medicineType = "";
  /**
   * Mirrors the visible page. The 510 handler uses it to stay on the current tab when that tab
   * already has medicines, and the medicine box receives it as "tabIndex".
   */
  private int currentTabIndex = 0;
  /**
   * Set by checkAndLoadValidMedicines. It becomes true when any item falls into a category that
   * still allows loading (stock, expiry date, price), and that picks the dialog's button text.
   */
  public boolean canLoadWithWarnings = false;
  /**
   * Medicines reported as missing or delisted by the last validation. addRecordMedicines and
   * filterInvalidMedicines drop any record whose serial number equals one of these medicine IDs.
   */
  public List<ValidStateMedicineInfo> invalidMedicineList = new ArrayList<>();
  private int tabIndexPending;

  /**
   * Stores the argument under "functional"; parseArguments reads it back into functionalType.
   */
  public static FragmentPrescription newInstance(String functional) {
    FragmentPrescription fragment = new FragmentPrescription();
    Bundle bundle = new Bundle();
    bundle.putString("functional", functional);
    fragment.setArguments(bundle);
    return fragment;
  }

  /**
   * Lazy loading is on, but lazyInitData is empty, so the first show loads nothing extra.
   */
  public boolean isLazyLoad() {
    return true;
  }

  /**
   * Registers this fragment with EventBus so onEventMainThread receives EventCenter posts.
   */
  @Override
  protected boolean isBindEventBusHere() {
    return true;
  }

  @Override
  protected void lazyInitData() {
  }

  @Override
  protected int getContentViewLayoutID() {
    return R.layout.fragment_prescription;
  }


  @Override
  public void onResume() {
    super.onResume();
    refreshPriceSummary();
  }

  @Override
  public void onPause() {
    super.onPause();
  }


  @Override
  public void initView() {
    // The deep red color is resolved once here for later use.
    redColor = getContext().getResources().getColor(R.color.red_deep_t);
    bindTabListeners();
    //键盘显示监听
    KeyboardHelper.attach(activity).setListener(new KeyboardHelper.KeyboardListener() {
      @Override
      public void onKeyboardShown(int i) {
        // The bottom bar is gone for as long as the soft keyboard is up and comes back when the
        // keyboard hides.
        fl_bottom.setVisibility(View.GONE);
      }

      @Override
      public void onKeyboardHidden() {
        fl_bottom.setVisibility(View.VISIBLE);
      }
    });
  }

  /**
   * 刷新底部金额总计
   */
  private void refreshPriceSummary() {
    // Before setupPager has run, no tab key exists, so the labels keep whatever they showed
    // before.
    if (TextUtils.isEmpty(currentPrescription)) {
      return;
    }
    // Both the medicine map and the extras for the tab must exist; if either is missing the labels
    // are left unchanged.
    if (OpenPerscriptionBean.getInstance().getOpenMedicineListMap(currentPrescription) == null || OpenPerscriptionBean.getInstance().getOpenMedicineExtrasInfo(currentPrescription) == null) {
      return;
    }
    HashMap<String, MedicineInfo> selectMup = OpenPerscriptionBean.getInstance().getOpenMedicineListMap(currentPrescription);
    // The count is the number of distinct map entries, one per medicine key, not the sum of
    // quantities.
    int selectedLen = selectMup.size();
    tv_num.setText(selectedLen + "");
    // saleTotal from the tab's extras multiplies only the medicine subtotal, not the process
    // charges.
    int saleTotal = OpenPerscriptionBean.getInstance().getOpenMedicineExtrasInfo(currentPrescription).getSaleTotal();
    double medicinePrice = 0.00;
    for (HashMap.Entry<String, MedicineInfo> entry : selectMup.entrySet()) {
      if (entry == null || entry.getValue() == null) {
        continue;
      }
      MedicineInfo medicineCache = entry.getValue();
      if (medicineCache != null) {
        // Each line adds its retail price times its open quantity.
        medicinePrice = medicinePrice + (medicineCache.getAppShowOpenRetailPrice() * medicineCache.getAppOpenNum());
      }
    }
    double processPrice = 0.00;
    List<ProcessRecordBean> processRecordBeans = OpenPerscriptionBean.getInstance().getProcessmMdicineMap().get(currentPrescription);
    if (processRecordBeans != null && !processRecordBeans.isEmpty()) {
      for (ProcessRecordBean processRecordBean : processRecordBeans) {
        // Process records add price times their added count, and saleTotal does not scale them.
        processPrice = processPrice + processRecordBean.getPrice() * processRecordBean.getAppAddNum();
      }
    }
    if (medicinePrice + processPrice > 0) {
      // Example: medicines at 3.5 x 2 and 1.0 x 4 give 11.0; with saleTotal 3 and one process
      // record of 5 x 1 the label shows formatNumber(3 * 11.0 + 5) = 38.
      tv_price.setText(AppUtils2.formatNumber(saleTotal * medicinePrice + processPrice));
    } else {
      // When both subtotals add up to zero, the fixed text "0.00" is shown instead of a formatted
      // value.
      tv_price.setText("0.00");
    }
  }

  /**
   * 监听拖动变化 切换tab
   */
  public void bindTabListeners() {
    // A tab click moves the pager. The pager's page-change listener moves the tab back in turn, so
    // the two stay in step whichever one the user touches.
    liveSlidingTab.setOnTabSelectListener(new OnTabSelectListener() {
      @Override
      public void onTabReselect(int i) {
      }

      @Override
      public void onTabSelect(int i) {
        liveViewpager.setCurrentItem(i);
      }
    });
    liveViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int i, float v, int i1) {

      }

      @Override
      public void onPageSelected(int i) {
        liveSlidingTab.setCurrentTab(i);
        // The tab key is switched here and in setupPager, so the totals always follow the visible
        // page.
        currentPrescription = titlePrescriptions.get(i).getPrescription();
        currentTabIndex = i;
        refreshPriceSummary();
      }

      @Override
      public void onPageScrollStateChanged(int i) {

      }
    });
  }

  @Override
  public void parseArguments() {
    // Missing arguments leave functionalType as an empty string.
    functionalType = getArguments() != null ? getArguments().getString("functional") : "";
  }

  @Override
  public void initData() {
  }

  public void handleScanResult() {
    // A scan result only hides the soft keyboard; the scanned content is not read here.
    AppUtils2.hideKeyboard(activity);
  }

  @Subscribe
  public void onEventMainThread(EventCenter event) {
    if (event != null) {
      // Event codes pick the action. 508 only recomputes the totals.
      if (event.getEventCode() == 508) {//刷新合计
        refreshPriceSummary();
      } else if (event.getEventCode() == 510) {//添加药品结束后切换到有药品的tab
        // Position 1 is the value posted by addRecordMedicines and loadRecordMedicineResults once
        // loading ends.
        if (event.getEventPosition() == 1) {
          List<TitlePrescriptionBean> typeChuFangList = OpenPerscriptionBean.getInstance().getTitlePrescriptionList();
          int tTabIndex = -1;
          // Walks the tabs in order and remembers the first one with medicines. If the current tab
          // has any, it returns at once, so the selection stays and the refresh below is skipped.
          // Example: tabs [A empty, B filled, C filled]; at index 2 nothing changes, at index 0
          // the screen moves to B (index 1).
          for (int i = 0; i < typeChuFangList.size(); i++) {
            String medicineType = typeChuFangList.get(i).getPrescription();
            HashMap<String, MedicineInfo> currentMedicines = OpenPerscriptionBean.getInstance().getOpenMedicineListMap(medicineType);
            if (!currentMedicines.isEmpty()) {
              if (tTabIndex < 0) {
                tTabIndex = i;
              }
              if (currentTabIndex == i) {
                return;
              }
            }
          }
          //没有药品时切换到第一个tab
          if (tTabIndex < 0) {
            // When no tab holds medicines, the first tab is chosen.
            tTabIndex = 0;
          }
          currentTabIndex = tTabIndex;
          liveSlidingTab.setCurrentTab(currentTabIndex);
          // setCurrentItem fires onPageSelected when the page really changes, and that also
          // updates currentPrescription and the totals.
          liveViewpager.setCurrentItem(currentTabIndex);
        }
        refreshPriceSummary();
      } else if (event.getEventCode() == 509) {
        // Only a fragment that is visible and resumed applies the dose count. It writes the event
        // position as the open quantity of the medicine looked up by currentPrescription and
        // medicineType.
        if (isVisible() && isResumed()) {
          /**
           * 药品剂数联动
           */
          OpenPerscriptionBean.getInstance().getOpenMedicine(currentPrescription, medicineType).setAppOpenNum(event.getEventPosition());
          refreshPriceSummary();
        }
      } else if (event.getEventCode() == 512) {//处方药品
        // Code 512 clears the whole singleton first, then loads the draft order whose id comes
        // from the event data. The cast requires that data to be an OrderBean.
        resetOpenPrescription();
        OrderBean tOrderBean = (OrderBean) event.getData();
        String inStockId = tOrderBean.getId();

        ApiRepository.getInstance().loadDraftOrderMedicines(inStockId, new ApiObserver<List<DraftOrderMedicine>>(activity) {

          @Override
          public void onHandleSuccess(List<DraftOrderMedicine> list) {
            if (list != null && list.size() > 0) {
              // Each draft line becomes a MedicineInfo stored in the current tab's map under its
              // serial number, so a repeated serial number replaces the earlier entry. The draft
              // price is used as both purchase and sell price.
              for (DraftOrderMedicine draftOrderMedicine : list) {
                MedicineInfo medicineInfo = new MedicineInfo();
                medicineInfo.setId(draftOrderMedicine.getCommodityId());
                medicineInfo.setMedicinalId(draftOrderMedicine.getMedicineSerialNo());
                medicineInfo.setFullName(draftOrderMedicine.getCommodityName());
                medicineInfo.setManufacturer(draftOrderMedicine.getManufacturer());
                medicineInfo.setPackUnit(draftOrderMedicine.getPackUnit());
                medicineInfo.setUnit(draftOrderMedicine.getUnit());
                medicineInfo.setUnitNo(draftOrderMedicine.getUnitNo());
                medicineInfo.setTypeName(draftOrderMedicine.getMedicinalType());
                medicineInfo.setPurchasePrice(draftOrderMedicine.getPrice());
                medicineInfo.setEquivalent(draftOrderMedicine.getEquivalent());
                medicineInfo.setWeightUnit(draftOrderMedicine.getWeightUnit());
                medicineInfo.setSellPrice(draftOrderMedicine.getPrice());
                medicineInfo.setAddtime(System.currentTimeMillis());

                // For this one medicinal type literal the open quantity is the commodity count
                // divided by unitNo, so 30 with unitNo 10 gives 3. Every other type keeps the
                // count as it is.
                medicineInfo.setAppOpenNum("中药颗粒瓶装".equals(draftOrderMedicine.getMedicinalType()) ?
                  draftOrderMedicine.getCommodityCount() / draftOrderMedicine.getUnitNo() : draftOrderMedicine.getCommodityCount());
                OpenPerscriptionBean.getInstance().getOpenMedicineListMap(currentPrescription).put(draftOrderMedicine.getMedicineSerialNo(), medicineInfo);
              }
              // Totals refresh only when the draft had lines.
              refreshPriceSummary();
            }
          }
        });


      } else if (event.getEventCode() == 517) {
        // Code 517 resets all open prescription state and zeroes the totals; code 723 only
        // refreshes them.
        resetOpenPrescription();
        refreshPriceSummary();
      } else if (event.getEventCode() == 723) {
        refreshPriceSummary();
      }
    }
  }

  /**
   * 添加记录中的有效药品
   */
  private void addRecordMedicines(boolean isHistoryDetail, List<RecordMedicineInfo> tList) {
    //对比 过滤验证后无效的记录
    List<RecordMedicineInfo> valiList = new ArrayList<>();
    // Keeps every record whose serial number matches none of the IDs in invalidMedicineList. This
    // filter is the same one filterInvalidMedicines applies.
    for (RecordMedicineInfo recordMedicineInfo : tList) {
      boolean exist = false;
      for (ValidStateMedicineInfo validStateMedicineInfo : invalidMedicineList) {
        if (TextUtils.equals(recordMedicineInfo.getMedicineSerialNo(), validStateMedicineInfo.getMedicineId())) {
          exist = true;//已存在 不加到列表
          break;
        }
      }
      if (!exist) {
        valiList.add(recordMedicineInfo);
      }
    }
    // Survivors are copied into the current tab only, with the history flag passed through.
    OpenPerscriptionBean.copyMedicineList(isHistoryDetail, currentPrescription, valiList);
    refreshPriceSummary();
    // Position 1 makes the 510 handler jump to a tab that has medicines if the current tab is
    // empty.
    EventCenter eventCenter = new EventCenter<>(510, null, 1);//后面跟的是 addpos 从处方内容添加的
    AppUtils2.postEvent(eventCenter);
  }

  /**
   * 请求体添加药品参数列表
   */
  public HashMap putCommodityParams(HashMap req, String commodityParamListKey, List<RecordMedicineInfo> tList) {
    // Builds one request item per record and stores the list in the caller's map under the key it
    // passes in.
    List<PrescriptionInfo.TinstitutionPrescriptionListBean.CommodityParamListBean> commodityParamList = new ArrayList<>();
    for (RecordMedicineInfo medicine : tList) {
      PrescriptionInfo.TinstitutionPrescriptionListBean.CommodityParamListBean commodityParamListBean = new PrescriptionInfo.TinstitutionPrescriptionListBean.CommodityParamListBean();
      commodityParamListBean.setMedicineId(medicine.getMedicineSerialNo());
      commodityParamListBean.setFullName(medicine.getMedicinalName());
      commodityParamListBean.setMedicineType(medicine.getMedicinalType());
      // The unit type is flipped: 0 becomes 1, and any other value becomes 0.
      commodityParamListBean.setUnitType(medicine.getUnitType() == 0 ? 1 : 0);
      int num;
      // The quantity is the single-use amount truncated to an int when it is non-zero; otherwise
      // the medicine count is used. A result of 0 becomes 1. Examples: useOnce 2.7 gives 2;
      // useOnce 0 with count 0 gives 1.
      if (medicine.getUseOnce() != 0) {
        num = (int) medicine.getUseOnce();
      } else {
        num = medicine.getMedicineCount();
      }
      if (num == 0) {
        num = 1;
      }
      commodityParamListBean.setSaleTotal(num);
      commodityParamList.add(commodityParamListBean);
    }
    req.put(commodityParamListKey, commodityParamList);
    // The same map instance that was passed in is returned, now holding the new entry.
    return req;
  }

  private void resetOpenPrescription() {
    // init on the singleton resets the open prescription state for every tab.
    OpenPerscriptionBean.getInstance().init();
  }

  private List<RecordMedicineInfo> filterInvalidMedicines(List<RecordMedicineInfo> tList) {
    // A null list passes through as null; an empty list gives a new empty list.
    if (tList == null) {
      return null;
    }
    List<RecordMedicineInfo> valiList = new ArrayList<>();
    for (RecordMedicineInfo recordMedicineInfo : tList) {
      boolean exist = false;
      for (ValidStateMedicineInfo validStateMedicineInfo : invalidMedicineList) {
        if (TextUtils.equals(recordMedicineInfo.getMedicineSerialNo(), validStateMedicineInfo.getMedicineId())) {
          exist = true;
          break;
        }
      }
      if (!exist) {
        valiList.add(recordMedicineInfo);
      }
    }
    return valiList;
  }


  @OnClick({R.id.tv_check, R.id.fl_num, R.id.fl_price})
  public void onViewClick(View view) {
    // The count, the price and the check button all open the medicine box.
    switch (view.getId()) {
      case R.id.saotiaoma:
        startScan();
        break;
      case R.id.fl_num:
      case R.id.fl_price:
      case R.id.tv_check:
        showDorreVik();
        break;
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only request code 1000 with RESULT_OK and a non-empty "codedContent" extra reaches
    // handleScanResult.
    if (resultCode == Activity.RESULT_OK && requestCode == 1000) {
      if (data != null) {
        String codedContent = data.getStringExtra("codedContent");
        if (!TextUtils.isEmpty(codedContent)) {
          handleScanResult();
        }
      }
    }
  }

  /**
   * 判断是否弹出药品箱
   */
  private void showDorreVik() {
    // An empty current tab shows a toast instead of the medicine box.
    if (OpenPerscriptionBean.getInstance().getOpenMedicineListMap(currentPrescription).size() < 1) {
      Toast.makeText(activity, R.string.string86, Toast.LENGTH_SHORT).show();
    } else {
      //show popup view
      if (OpenPerscriptionBean.getInstance().getOpenType() >= 1) {
          DorreVikPopup mPopup = new DorreVikPopup(context, currentPrescription, currentTabIndex);
          mPopup.showPopupWindow();
      } else {
        //底部弹框
        app.dialog2.DorreVikPopup slideFromBottomPopup = new app.dialog2.DorreVikPopup();
        Bundle bundle = new Bundle();
        bundle.putString("typeMedicine", currentPrescription);
        bundle.putInt("tabIndex", currentTabIndex);
        slideFromBottomPopup.setArguments(bundle);
        // The dialog is shown through the child fragment manager, which ties it to this fragment.
        slideFromBottomPopup.show(getChildFragmentManager(), "MedicalBoxBottomDialog");
      }
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }

  public void setPrescriptionList(List<TitlePrescriptionBean> typeChuFangList) {
    titlePrescriptions.clear();
    // The list is copied, so later changes to the caller's list do not move the tabs.
    titlePrescriptions.addAll(typeChuFangList);
    // With no types the host activity finishes, and the method returns before setupPager reads
    // index 0.
    if (titlePrescriptions.isEmpty()) {
      //异常未能获取到处方类型
      activity.finish();
      return;
    }
    setupPager();
  }

  public String getCurrentPrescription() {
    return currentPrescription;
  }


  /**
   * 调取处方药品
   */
  public void loadPrescriptionFromCipher(CipherBean.ListBean mBean) {
    // Falls back to the entry's own id when it has no prescription id.
    String prescriptionId = TextUtils.isEmpty(mBean.getPrescriptionId()) ? mBean.getId() : mBean.getPrescriptionId();
    // An organization id is sent only when a shared clinic room is selected; otherwise it is null.
    Long orgId = OpenPerscriptionBean.getInstance().isSelectRoomClinic() ? OpenPerscriptionBean.getInstance().getSelectClinicOrgId() : null;
    Long finalOrgId = orgId;
    showLoading();
    String finalPrescriptionId = prescriptionId;
    // Validation comes first. A non-empty state list leads to the warning dialog; an empty list is
    // treated as all valid and goes straight to the overwrite check.
    ApiRepository.getInstance().getValidStateMedicines(
      currentPrescription, prescriptionId, orgId,
      new ApiObserver<List<ValidStateMedicineInfo>>(activity) {
        @Override
        public void onHandleSuccess(List<ValidStateMedicineInfo> tList) {
          if (tList != null && tList.size() > 0) {
            // On this branch the loading indicator is hidden here; on the other branch
            // checkOverwriteAndLoad hides it.
            hideLoading();
            checkAndLoadValidMedicines(false, tList, finalPrescriptionId, finalOrgId, false);
          } else {
            checkOverwriteAndLoad(false, finalPrescriptionId, finalOrgId);
          }
        }

        @Override
        public void onHandleError(BaseErrorBean t) {
          super.onHandleError(t);
          hideLoading();
        }
      });
  }

  /**
   * 查询处方药品记录
   */
  private void loadRecordMedicines(String prescriptionId, Long finalOrgId) {
    showLoading();
    // Fetches the records for the current tab's type and hands any non-empty result to
    // addRecordMedicines. An empty result adds nothing and posts no 510 event.
    ApiRepository.getInstance().getMedicinesByTypeAndPid(
      currentPrescription, prescriptionId, finalOrgId,
      new ApiObserver<List<RecordMedicineInfo>>(activity) {
        @Override
        public void onHandleSuccess(List<RecordMedicineInfo> tList) {
          hideLoading();
          if (tList != null && tList.size() > 0) {
            addRecordMedicines(false, tList);
          }
        }

        @Override
        public void onHandleErrorHint(String msg) {
          super.onHandleErrorHint(msg);
          hideLoading();
        }

        @Override
        public void onHandleError(BaseErrorBean t) {
          super.onHandleError(t);
          hideLoading();
        }
      });
    // This second request runs alongside the first, and its success handler does nothing with the
    // reply.
    ApiRepository.getInstance().getPidDetail(prescriptionId, new ApiObserver<String>(activity) {

      @Override
      public void onHandleSuccess(String s) {

      }
    });
  }

  /**
   * 历史处方
   */
  public void loadHistoryPrescription(RecordInfo mBean) {
    // As in loadPrescriptionFromCipher, the organization is sent only for a shared clinic room,
    // but here it comes from the record's shared org id.
    Long orgId = null;
    if (OpenPerscriptionBean.getInstance().isSelectRoomClinic()) {
      orgId = Long.valueOf(mBean.getSharedOrgId());
    }
    Long finalOrgId = orgId;
    showLoading();
    ApiRepository.getInstance().getPidOrgInfo(mBean.getId(), finalOrgId, new ApiObserver<String>(activity) {

      @Override
      public void onHandleSuccess(String tStr) {
        // A reply of two characters or fewer, such as "{}", counts as no invalid medicines and
        // goes to the overwrite check.
        if (!TextUtils.isEmpty(tStr) && tStr.length() > 2) {
          try {
            JSONObject jsonObject = new JSONObject(tStr);
            // Each tab's key is looked up in the reply. Every non-empty entry is validated on its
            // own, so one history record can open one warning dialog per type.
            for (TitlePrescriptionBean titlePrescriptionBean : titlePrescriptions) {
              String typeMedicine = titlePrescriptionBean.getPrescription();//处方key
              String medicineStr = jsonObject.optString(typeMedicine);
              if (!TextUtils.isEmpty(medicineStr)) {
                List<ValidStateMedicineInfo> tList = JsonUtils.parseList(medicineStr, ValidStateMedicineInfo.class);
                checkAndLoadValidMedicines(true, tList, mBean.getId(), finalOrgId, false);
              }
            }
          } catch (JSONException e) {
            e.printStackTrace();
          }
        } else {
          checkOverwriteAndLoad(true, mBean.getId(), finalOrgId);
        }
      }

      @Override
      public void onHandleError(BaseErrorBean t) {
        super.onHandleError(t);
        hideLoading();
      }
    });
  }

  /**
   * 是否要覆盖已有药品
   */
  private void checkOverwriteAndLoad(boolean isHistoryDetail, String prescriptionId, Long finalOrgId) {
    // Returns early to loading only when every tab's map is empty. If any tab already has
    // medicines, the user must choose first.
    hideLoading();
    boolean empty = true;
    List<TitlePrescriptionBean> typeChuFangList = OpenPerscriptionBean.getInstance().getTitlePrescriptionList();
    for (int i = 0; i < typeChuFangList.size(); i++) {
      String medicineType = typeChuFangList.get(i).getPrescription();
      HashMap<String, MedicineInfo> currentMedicines = OpenPerscriptionBean.getInstance().getOpenMedicineListMap(medicineType);
      if (!currentMedicines.isEmpty()) {
        empty = false;
        break;
      }
    }
    if (empty) {
      loadMedicines(isHistoryDetail, prescriptionId, finalOrgId);
    } else {
      //弹框确认 覆盖或叠加已有药品
      MaterialDialog dialog = AppUtils2.buildDialogWithTexts(activity, "温馨提示", "是否覆盖已有药品, 是否继续？", "覆盖", "叠加", new DialogListener() {
        @Override
        public void onPositive(@NonNull MaterialDialog dialog) {
          // The positive choice clears every tab's medicines before loading; the negative choice
          // loads on top of what is already there.
          OpenPerscriptionBean.getInstance().cleanOpenMedicine();//清除所有处方药品
          loadMedicines(isHistoryDetail, prescriptionId, finalOrgId);
        }

        @Override
        public void onNegative(@NonNull MaterialDialog dialog) {
          //叠加药品
          loadMedicines(isHistoryDetail, prescriptionId, finalOrgId);
        }
      });
      dialog.show();
    }
  }

  /**
   * 根据是否为历史处方加载药品
   */
  private void loadMedicines(boolean isHistoryDetail, String prescriptionId, Long finalOrgId) {
    // History records go through the per-type batch loader; anything else loads into the current
    // tab only.
    if (isHistoryDetail) {
      loadRecordMedicineResults(prescriptionId, finalOrgId);
    } else {
      loadRecordMedicines(prescriptionId, finalOrgId);
    }
  }

  /**
   * 历史处方 批量更新剂量 用法
   */
  private void loadRecordMedicineResults(String prescriptionId, Long finalOrgId) {
    showLoading();
    // Results are grouped by medicine type, and each group may fill a different tab.
    ApiRepository.getInstance().getRecordMedicineResultsByOrg(prescriptionId, finalOrgId, new ApiObserver<List<RecordMedicineResultBean>>(activity) {
      @Override
      public void onHandleSuccess(List<RecordMedicineResultBean> tList) {
        hideLoading();
        if (tList != null && tList.size() > 0) {
          HashMap<String, Double> openMedicineNum = new HashMap<>();
          for (RecordMedicineResultBean recordMedicineResultBean : tList) {
            String prescriptionType = recordMedicineResultBean.getMedicineType();
            boolean fit = false;
            List<TitlePrescriptionBean> typeChuFangList = OpenPerscriptionBean.getInstance().getTitlePrescriptionList();
            for (TitlePrescriptionBean titlePrescriptionBean : typeChuFangList) {
              // A group matches when any tab key contains its type as a substring. Groups that
              // match no tab are skipped.
              if (titlePrescriptionBean.getPrescription().contains(prescriptionType)) {//历史用药记录
                fit = true;
                break;
              }
            }
            if (fit) {
              // The invalid medicines found by the last validation are filtered out, and the rest
              // are copied into that type's map, not into currentPrescription.
              OpenPerscriptionBean.copyMedicineList(true, prescriptionType, filterInvalidMedicines(recordMedicineResultBean.getDetailList()));
              HashMap<String, MedicineInfo> medicineInfoHashMap = OpenPerscriptionBean.getInstance().getOpenMedicineListMap(prescriptionType);
              for (HashMap.Entry<String, MedicineInfo> medicineInfoEntry : medicineInfoHashMap.entrySet()) {
                openMedicineNum.put(prescriptionType + medicineInfoEntry.getKey(), medicineInfoEntry.getValue().getAppOpenNum());
              }
              // Per-type extras carry saleTotal, use days, usage and take. The saleTotal stored
              // here becomes the multiplier in refreshPriceSummary.
              PrescriptionInfo.TinstitutionPrescriptionListBean tTinstitutionPrescriptionListBean = new PrescriptionInfo.TinstitutionPrescriptionListBean();
              tTinstitutionPrescriptionListBean.setMedicineType(prescriptionType);
              tTinstitutionPrescriptionListBean.setSaleTotal(recordMedicineResultBean.getSaleTotal());//tab附加属性 赋值
              tTinstitutionPrescriptionListBean.setUseDay(recordMedicineResultBean.getUseDay());
              tTinstitutionPrescriptionListBean.setPusage(recordMedicineResultBean.getPusage());
              tTinstitutionPrescriptionListBean.setTake(recordMedicineResultBean.getTake());
              OpenPerscriptionBean.getInstance().getOpenMedicineExtrasInfo().put(prescriptionType, tTinstitutionPrescriptionListBean);
            }
          }
        }
        // Runs even when the reply was empty, so totals refresh and event 510 still picks a tab.
        refreshPriceSummary();
        EventCenter eventCenter = new EventCenter<>(510, null, 1);//后面跟的是 addpos 从处方内容添加的
        AppUtils2.postEvent(eventCenter);
      }

      @Override
      public void onHandleError(BaseErrorBean t) {
        super.onHandleError(t);
        hideLoading();
      }
    });
  }

  /**
   * 验证药品状态 提示后加载有效药品
   */
  private void checkAndLoadValidMedicines(boolean isHistoryDetail, List<ValidStateMedicineInfo> tList, String prescriptionId, Long finalOrgId, boolean comfirmVerify) {
    hideLoading();
    List<ValidStateMedicineInfo> priceList = new ArrayList<>();
    List<ValidStateMedicineInfo> medicineList = new ArrayList<>();
    List<ValidStateMedicineInfo> stateList = new ArrayList<>();
    List<ValidStateMedicineInfo> stockList = new ArrayList<>();
    List<ValidStateMedicineInfo> dateList = new ArrayList<>();

    // Both are reset on every call, so only the latest validation decides what gets filtered.
    canLoadWithWarnings = false;
    invalidMedicineList.clear();
    // Status -1 means no such medicine, 0 means delisted, 2 goes to the expiry-date list, and any
    // other value counts as a stock shortage. Because every item lands in one bucket, only an
    // empty tList loads directly.
    for (ValidStateMedicineInfo validStateMedicineInfo : tList) {
      if (validStateMedicineInfo.getStatus() == -1) {//药品不存在
        medicineList.add(validStateMedicineInfo);
      } else if (validStateMedicineInfo.getStatus() == 0) {//下架
        stateList.add(validStateMedicineInfo);
      } else if (validStateMedicineInfo.getStatus() == 2) {
        dateList.add(validStateMedicineInfo);
      } else {
        stockList.add(validStateMedicineInfo);
      }
    }
    if (priceList.isEmpty() && medicineList.isEmpty() && stateList.isEmpty() && stockList.isEmpty() && dateList.isEmpty()) {
      loadMedicines(isHistoryDetail, prescriptionId, finalOrgId);
    } else { //下架、缺货、无此药品 需提示
      // The message starts with a different prefix when a shared clinic room is selected.
      StringBuffer stringBuffer = new StringBuffer("我的药房中");
      if (OpenPerscriptionBean.getInstance().isSelectRoomClinic()) {
        stringBuffer = new StringBuffer("共享药房中");
      }
      if (!medicineList.isEmpty()) {
        stringBuffer.append("没有下列药品：");
        for (ValidStateMedicineInfo validStateMedicineInfo : medicineList) {
          stringBuffer.append(validStateMedicineInfo.getFullName());
          stringBuffer.append(",");
          // Missing and delisted medicines go into invalidMedicineList and are filtered out later.
          // Items in the stock and date lists are not added there, so they still load.
          invalidMedicineList.add(validStateMedicineInfo);
        }
      }
      if (!stateList.isEmpty()) {
        for (ValidStateMedicineInfo validStateMedicineInfo : stateList) {
          stringBuffer.append(validStateMedicineInfo.getFullName());
          stringBuffer.append(",");
          invalidMedicineList.add(validStateMedicineInfo);
        }
        stringBuffer.append("已下架，");
      }
      if (!priceList.isEmpty()) {
        canLoadWithWarnings = true;
        for (ValidStateMedicineInfo validStateMedicineInfo : priceList) {
          stringBuffer.append(validStateMedicineInfo.getFullName());
          stringBuffer.append(",");
        }
        stringBuffer.append("售价为0，");
      }
      if (!stockList.isEmpty()) {
        canLoadWithWarnings = true;
        StringBuffer stringBufferNoStock = new StringBuffer("");
        for (ValidStateMedicineInfo validStateMedicineInfo : stockList) {
          // A name already present in the shortage text, checked by substring, is not repeated.
          if (!stringBufferNoStock.toString().contains(validStateMedicineInfo.getFullName())) {
            stringBufferNoStock.append(validStateMedicineInfo.getFullName());
            stringBufferNoStock.append(",");
          }
        }
        stringBuffer.append(stringBufferNoStock);
        stringBuffer.append("库存不足，");
      }
      if (!dateList.isEmpty()) {
        canLoadWithWarnings = true;
        for (ValidStateMedicineInfo validStateMedicineInfo : dateList) {
          stringBuffer.append(validStateMedicineInfo.getFullName());
          stringBuffer.append(",");
        }
        stringBuffer.append("为临期药品，");
      }
      //弹框确认
      String mBtnStr = "确认";
      // Any category that still allows loading changes the button text; otherwise the message ends
      // with a "cannot load" note.
      if (canLoadWithWarnings) {
        mBtnStr = "继续载入";
      } else {
        stringBuffer.append("不可载入！");
      }
      MaterialDialog dialog = AppUtils2.buildDialogWithTexts(activity, "温馨提示", stringBuffer.toString(), mBtnStr, "取消", new DialogListener() {
        @Override
        public void onPositive(@NonNull MaterialDialog dialog) {
          // Either way the load runs, and the filters built from invalidMedicineList keep the
          // blocked medicines out.
          if (canLoadWithWarnings) {
            loadMedicines(isHistoryDetail, prescriptionId, finalOrgId);
          } else {
            loadMedicines(isHistoryDetail, prescriptionId, finalOrgId);
          }
        }
      });
      dialog.show();
    }
  }

  /**
   * 初始化轮播界面
   */
  private void setupPager() {
    // One page per type, built from titlePrescriptions. The offscreen limit equals the page count,
    // so every page stays alive.
    pagerAdapter = new PrescriptionPagerAdapter(getChildFragmentManager(), titlePrescriptions);
    liveViewpager.setAdapter(pagerAdapter);
    liveViewpager.setOffscreenPageLimit(titlePrescriptions.size());
    pagerAdapter.notifyDataSetChanged();

    String[] strings = new String[titlePrescriptions.size()];
    for (int i = 0; i < titlePrescriptions.size(); i++) {
      strings[i] = titlePrescriptions.get(i).getTitle();
    }
    // The pager always restarts on the first type, and both the key and the tab index are reset to
    // match.
    currentPrescription = titlePrescriptions.get(0).getPrescription();
    currentTabIndex = 0;//记录下标
    // Tab titles are passed in explicitly, in the same order as the pages.
    liveSlidingTab.setViewPager(liveViewpager, strings);

    refreshPriceSummary();
  }

  public void resetTabSelection() {
    // Does nothing until the views are bound. Otherwise it moves both the pager and the tabs back
    // to the first page.
    if (liveSlidingTab != null && liveViewpager != null) {
      int initialIndex = 0;
      liveViewpager.setCurrentItem(initialIndex);
      liveSlidingTab.setCurrentTab(initialIndex);
    }
  }

  /**
   * Every page fragment is created up front, one per type key, and getItem always returns that
   * stored instance.
   */
  public class PrescriptionPagerAdapter extends FragmentPagerAdapter {

    private List<TitlePrescriptionBean> titles;
    private List<Fragment> fragments = new ArrayList<>();
    private FragmentManager fragmentManager;

    public PrescriptionPagerAdapter(FragmentManager fm, List<TitlePrescriptionBean> list) {
      super(fm);
      fragmentManager = fm;
      titles = list;
      for (int i = 0; i < titles.size(); i++) {
        // Each page receives its type key, the same string used as currentPrescription.
        fragments.add(FragmentPrescriptionMedicine.newInstance(titles.get(i).getPrescription()));
      }
    }

    @Override
    public CharSequence getPageTitle(int position) {
      return titles.get(position).getTitle();
    }

    @Override
    public int getCount() {
      return titles.size();
    }

    @Override
    public Fragment getItem(int position) {
      return fragments.get(position);
    }
  }
}
