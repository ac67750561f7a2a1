/*
 * Quantity stepper widget that keeps its count in num, with an add button, a count label and a
 * subtract button. The subtract button lowers num itself and reports the new value through onSub.
 * The add button only checks stock and reports the unchanged count through onAdd, so the count
 * grows only when a caller runs setmNumTxt or setNum. The label and subtract button stay hidden
 * while num is zero. addCar posts an mpId and quantity to the ADD_ITEM url and reacts only to
 * errors.
 */
package com.calvatro.cyvinor.app;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.calvatro.cyvinor.app.request.BaseRequestBean;
import com.calvatro.cyvinor.app.request.ODYHttpClient;
import com.calvatro.cyvinor.app.request.RequsetBackListener;
import com.calvatro.util.CustomToast;
import com.calvatro.util.OdyUtil;

public class AddOrSubViewTest extends LinearLayout {

    private int num;
    /**
     * Stock ceiling for the add button; it starts at Integer.MAX_VALUE, so adding is effectively
     * unlimited until initStockNum sets a real figure.
     */
    private long stockNum = Integer.MAX_VALUE;

    private ImageView mAddImg;
    private TextView mNumTxt;
    private ImageView mSubImg;

    private Context mContext;
    private AddSubListener mListener;

    public AddOrSubViewTest(Context context, AttributeSet attrs) {
        super(context, attrs);
        num = 0;
        mContext = context;
        init();
    }


    public AddOrSubViewTest(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        num = 0;
        mContext = context;
        init();
    }

    public void setNumberChangedListener(AddSubListener listener) {
        mListener = listener;
    }

    public int getNum() {
        return num;
    }

    /**
     * Zero or a negative value hides the label and the subtract button and leaves the label text
     * as it was; a positive value shows both with the new count.
     */
    public void setNum(int num) {
        this.num = num;
        if (num > 0) {
            mSubImg.setVisibility(View.VISIBLE);
            mNumTxt.setVisibility(View.VISIBLE);
            mNumTxt.setText(String.valueOf(num));
        } else {
            mSubImg.setVisibility(View.GONE);
            mNumTxt.setVisibility(View.GONE);
        }
    }

    public void initStockNum(long num) {
        stockNum = num;
    }

    public void init() {
        LayoutInflater.from(mContext).inflate(R.layout.add_sub, this);
        mAddImg = (ImageView) findViewById(R.id.add);
        mNumTxt = (TextView) findViewById(R.id.num);
        mSubImg = (ImageView) findViewById(R.id.sub);

        if (num == 0) {
            mSubImg.setVisibility(GONE);
            mNumTxt.setVisibility(GONE);
        }

        mAddImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The comparison uses the count before any increase: with stockNum 3 and num 3 the
                // toast appears and no listener runs, while with num 2 onAdd receives 2.
                if (stockNum <= num) {
                    CustomToast.showToast(view.getContext(), "库存不足！", 1000);
                } else {
                    if (mListener != null) {
                        mListener.onAdd(AddOrSubViewTest.this, num);
                    }
                }
            }
        });

        mSubImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // There is no lower bound here; the button is hidden once num reaches zero, so it
                // cannot be clicked at zero.
                num--;
                mNumTxt.setText(String.valueOf(num));
                if (num == 0) {
                    mSubImg.setVisibility(GONE);
                    mNumTxt.setVisibility(GONE);
                }
                if (mListener != null) {
                    mListener.onSub(AddOrSubViewTest.this, num);
                }
            }
        });
    }

    public interface AddSubListener {
        void onAdd(View v, int num);

        void onSub(View v, int num);
    }

    /**
     * Pre-increments, so a count of 0 becomes 1 and both hidden views appear; stockNum is not
     * checked on this path.
     */
    public void setmNumTxt() {
        mNumTxt.setText(String.valueOf(++num));
        mSubImg.setVisibility(View.VISIBLE);
        mNumTxt.setVisibility(View.VISIBLE);
    }

    public void addCar(final Context context, String mpId, int num) {

        String url = OdyApplication.getUrl(Constants.ADD_ITEM);
        RequestParams params = new RequestParams();
        params.put("mpId", mpId);
        params.put("num", num);

        ODYHttpClient.getInstance().postResponseInfo(context, url, false, params, BaseRequestBean.class, new RequsetBackListener() {
            @Override
            public void onSuccess(BaseRequestBean data) {
                super.onSuccess(data);

            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                OdyUtil.showToast(context, msg);
            }
        });

    }
}
