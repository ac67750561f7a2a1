/*
 * View contract that receives category product lists in a keyed map.
 */
package com.calvatro.cyvinor.app.main.fragment.classify;

import java.util.List;
import java.util.Map;

public interface TypeView {
    void showDatas(Map<String, List<ClassifyBean.ProductList>> list);
}
