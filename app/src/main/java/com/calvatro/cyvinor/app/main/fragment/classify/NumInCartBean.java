/*
 * Response bean whose data field holds numsInCart, a map from string keys to untyped values.
 */
package com.calvatro.cyvinor.app.main.fragment.classify;

import com.calvatro.cyvinor.app.request.BaseRequestBean;

import java.util.Map;

public class NumInCartBean extends BaseRequestBean {
    public class Data {
        public Map<String,Object> numsInCart;
    }
    public Data data;
}
