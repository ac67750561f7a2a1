/*
 * Response model for the gateway list. Each payGatewayList item fills the adapter, and the chosen
 * item's paymentConfigId is sent to unifiedOrder.
 */
package com.calvatro.cyvinor.app.SettleAccounts.ChoosePayWay;

import com.calvatro.cyvinor.app.request.BaseRequestBean;

import java.util.List;

public class ChoosePayWayBean extends BaseRequestBean {

    public DataEntity data;

    public static class DataEntity {

        public List<PayGatewayListEntity> payGatewayList;

        public static class PayGatewayListEntity {
            public int paymentGateway;
            public String paymentThirdparty;
            public String paymentLogoUrl;
            public int paymentConfigId;
            public String  payJumpUrl;

        }
    }
}
