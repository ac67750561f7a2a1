/*
 * Shows the user's gift card balance and card list in one of two modes chosen by the
 * "BooleanNumber" intent extra. With no extra (-1), each resume or pull-down asks the presenter
 * for a GoldBalance through a callback and fills a new GiftCardListAdapter. With an extra, the
 * screen shows the checkout controls and requests the checked list, which getCheckedGiftCardList
 * puts into one reused CheckedGiftCardListAdapter. Taps on the switch or on a card pass the
 * current state to the presenter rather than changing rows locally. BooleanNumber is shared by
 * every handler and, once off -1, only flips between 0 and 1.
 */
package com.calvatro.cyvinor.app.my.card;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.calvatro.cyvinor.app.R;
import com.calvatro.cyvinor.app.base.BaseActivity;
import com.calvatro.cyvinor.app.my.czrecords.CzRecordsActivity;
import com.calvatro.util.OdyUtil;

public class GoldCardActivity extends BaseActivity implements GoldCardView, View.OnClickListener {
    @InjectView(R.id.ivGoldCardBack)
    ImageView ivGoldCardBack;
    @InjectView(R.id.tvCzRecords)
    TextView tvCzRecords;
    @InjectView(R.id.tvBalance)
    TextView tvBalance;
    @InjectView(R.id.tvUseBalance)
    TextView tvUseBalance;
    @InjectView(R.id.settle_use_giftCard_layout)//选择礼金券
            LinearLayout settle_use_giftCard_layout;
    @InjectView(R.id.settle_use_giftCard)//选择礼金券图片
            ImageView settle_use_giftCard;
    @InjectView(R.id.use_card)//请选择礼金卡列表
            RelativeLayout use_card;
    @InjectView(R.id.my_list)
    PullToRefreshListView my_list;
    @InjectView(R.id.lin_UseBalance)
    LinearLayout lin_UseBalance;

    /**
     * Created in onCreate with this activity as its view; every data request goes through it.
     */
    GoldCardPresenter goldCardPresenter;

    /**
     * -1 selects the plain balance mode; 0 or 1 is the checkout switch state, changed only by
     * getChecked.
     */
    int BooleanNumber = -1;

    /**
     * Created on the first checked-list result and reused afterwards; while it is null, row taps
     * do nothing.
     */
    CheckedGiftCardListAdapter checkedAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_gold_card);
        super.onCreate(savedInstanceState);
        // Falls back to -1 when the caller sends no extra, which keeps the screen in plain balance
        // mode.
        BooleanNumber = getIntent().getIntExtra("BooleanNumber", -1);

        goldCardPresenter = new GoldCardPresenterImpl(this);
        initClick();
        // Toggles the incoming value once: extra 0 becomes 1 with the giftcard_button_false image,
        // and extra 1 becomes 0 with giftcard_button_ture.
        if (BooleanNumber != -1) {
            getChecked();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // getChecked toggles BooleanNumber once in onCreate, e.g. extra 1 becomes 0, and the
        // switch state is kept across later resumes.
        if (BooleanNumber != -1) {
            // Checkout mode reveals the three checkout views and asks for the checked list; plain
            // mode instead requests the balance through getGoldCardnumber.
            settle_use_giftCard_layout.setVisibility(View.VISIBLE);
            use_card.setVisibility(View.VISIBLE);
            lin_UseBalance.setVisibility(View.VISIBLE);
            goldCardPresenter.getCheckGiftCard();
        } else {
            getGoldCardnumber();
        }
    }

    @Override
    public void initClick() {
        ivGoldCardBack.setOnClickListener(this);
        tvCzRecords.setOnClickListener(this);
        settle_use_giftCard.setOnClickListener(this);
        my_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped position is shifted down by one before lookup, so a tap at position 1
                // reads adapter item 0.
                if (checkedAdapter != null && checkedAdapter.getCount() > 0 && checkedAdapter.getItem(position - 1) != null && checkedAdapter.getItem(position - 1).getGiftCartVO() != null) {
                    // Sends the card id with its current selected flag, not a toggled one.
                    goldCardPresenter.useGiftCardItem(checkedAdapter.getItem(position - 1).getGiftCartVO().getGiftCardId(), checkedAdapter.getItem(position - 1).getSelected());
                }
            }
        });
        // Only pull-down is enabled, so the empty onPullUpToRefresh is never reached.
        my_list.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        my_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (BooleanNumber != -1) {//有选择礼金卡的走这里
                    goldCardPresenter.getCheckGiftCard();
                } else {//没有选择礼金卡的走这里
                    getGoldCardnumber();
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            }
        });
    }

    @Override
    public void showProgress() {
    }

    @Override
    public void hideProgress() {
    }

    @Override
    public Context getContext() {
        return mActivity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivGoldCardBack:
                finish();
                break;
            case R.id.tvCzRecords://我的充值记录
                Intent intent = new Intent();
                intent.setClass(getContext(), CzRecordsActivity.class);
                startActivity(intent);
                break;
            case R.id.settle_use_giftCard:
                // Result code 4 is set on every tap, before and regardless of the presenter call.
                setResult(4);
                // Sends the current switch value; this handler does not flip BooleanNumber or the
                // button image itself.
                goldCardPresenter.useGiftCard(BooleanNumber);
                break;
        }
    }

    @Override
    public void getChecked() {
        // 1 becomes 0 with the giftcard_button_ture image; 0 or any other value becomes 1 with
        // giftcard_button_false.
        if (BooleanNumber == 1) {
            BooleanNumber = 0;
            settle_use_giftCard.setBackgroundResource(R.drawable.giftcard_button_ture);
        } else {
            BooleanNumber = 1;
            settle_use_giftCard.setBackgroundResource(R.drawable.giftcard_button_false);
        }
    }


    @Override
    public void getGoldCardnumber() {
        goldCardPresenter.getGiftCardData(new GoldCardPresenterImpl.GetGoldBalanceCallBack() {
            @Override
            public void getGoldBalance(GoldBalance data) {
                // Ends the pull-down state before the null check, so the spinner stops even when
                // the response is empty.
                my_list.onRefreshComplete();
                if (data != null && data.getData() != null) {
                    tvBalance.setText(OdyUtil.getDouble(data.getData().getGiftCardBalance()));
                    // Each response gets a brand new adapter that replaces whatever adapter the
                    // list held.
                    GiftCardListAdapter adapter = new GiftCardListAdapter();
                    my_list.setAdapter(adapter);
                    // The flag is true in checkout mode and false in plain mode.
                    if (BooleanNumber != -1) {
                        adapter.setData(data.getData().getGiftCardList(), true);
                    } else {
                        adapter.setData(data.getData().getGiftCardList(), false);
                    }

                }
            }
        });
    }


    @Override
    public void hiedListTitle() {
        // Only ends the refresh state; the list and both balance labels keep their current values.
        my_list.onRefreshComplete();
    }

    @Override
    public void getCheckedGiftCardList(CheckedGiftCardBean checkedGiftCardBean) {
        // A null response or a missing data block leaves the labels and rows untouched.
        if (checkedGiftCardBean != null && checkedGiftCardBean.getData() != null) {
            tvBalance.setText(OdyUtil.getDouble(checkedGiftCardBean.getData().getBalance()));
            // The list adapter is set only once, so later results update rows in place instead of
            // resetting the list.
            if (checkedAdapter == null) {
                checkedAdapter = new CheckedGiftCardListAdapter();
                my_list.setAdapter(checkedAdapter);
            }
            checkedAdapter.setData(checkedGiftCardBean.getData().getOrderGiftCardVOs());
            // The selected total uses the same OdyUtil.getDouble formatting as the balance label.
            tvUseBalance.setText(OdyUtil.getDouble(checkedGiftCardBean.getData().getSelectedBalance()));
        }
    }


}
