/*
 * Quantity stepper with a plus image, a count text and a minus image, all inflated from a layout.
 * Clicks never change the count themselves; they only report the current count to the listener.
 * The count changes only through setAddmNumTxt, setSubmNumTxt or setNum. Plus clicks are refused
 * with a toast once the count reaches the stock limit, and the minus image and count text are
 * hidden while the count is zero.
 */
package com.calvatro.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvatro.library.R;
import com.calvatro.util.CustomToast;

public class AddOrSubView extends LinearLayout {

    private ImageView mAddImg;
    private TextView mNumTxt;
    private ImageView mSubImg;
    private Context mContext;
    private int num = 0;
    /**
     * Defaults to Integer.MAX_VALUE, so the stock check never blocks adds until initStockNum sets
     * a real limit.
     */
    private long stockNum = Integer.MAX_VALUE;
    public AddOrSubView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init();
    }

    public AddOrSubView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        init();
    }
    /**
     * 点击数字增减之后的监听
     */
    public interface AddSubListener {
        void onAdd(View v, int num);

        void onSub(View v, int num);
    }

    private AddSubListener mListener;

    public void setNumberChangedListener(AddSubListener l) {
        this.mListener = l;
    }
    public int getNum() {
        return num;
    }

    /**
     * Zero or a negative value hides the minus image and count. The text is set only for positive
     * values, so it keeps its old content while hidden.
     */
    public void setNum(int num) {
        this.num = num;
        if (num>0){
            mSubImg.setVisibility(View.VISIBLE);
            mNumTxt.setVisibility(VISIBLE);
            mNumTxt.setText(String.valueOf(num));
        }else{
            mSubImg.setVisibility(View.GONE);
            mNumTxt.setVisibility(GONE);
        }
    }

    public void initStockNum(long Num){
        stockNum = Num;
    }

    public void init() {
        LayoutInflater.from(mContext).inflate(R.layout.add_sub, this);
        mAddImg = (ImageView) findViewById(R.id.add);
        mNumTxt = (TextView) findViewById(R.id.num);
        mSubImg = (ImageView) findViewById(R.id.sub);

        // When init runs from a constructor, num is still 0, so both views start hidden.
        if (num==0){
            mSubImg.setVisibility(View.GONE);
            mNumTxt.setVisibility(GONE);
        }

        mAddImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For example, with stock 3 and num 3, the toast shows and the listener is not
                // called.
                if (stockNum <= num){
                    CustomToast.showToast(v.getContext(),"库存不足！",1000);
                    return;
                }
                if (mListener != null) {
                    mListener.onAdd(AddOrSubView.this, num);
                }
            }
        });
        mSubImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The count is not checked here; at zero the minus image is GONE and so gets no
                // clicks.
                if (mListener != null) {
                    mListener.onSub(AddOrSubView.this, num);
                }
            }
        });
    }

    public void setAddmNumTxt() {
        //+1 之后显示数量和减号
        num = num + 1;
        mNumTxt.setText(String.valueOf(num));
        mSubImg.setVisibility(View.VISIBLE);
        mNumTxt.setVisibility(VISIBLE);
    }

    public void setSubmNumTxt(){
        //判断默认-1操作之后，若为0就隐藏减号
        num = num - 1;
        mNumTxt.setText(String.valueOf(num));
        if (num == 0) {
            mSubImg.setVisibility(View.GONE);
            mNumTxt.setVisibility(GONE);
        }
    }
}
