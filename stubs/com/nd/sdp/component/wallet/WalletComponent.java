// Stand-in for the wallet component (com.nd.sdp.component.wallet): an empty wallet. KV provider
// "<id>:coin" answers the key "emoneybalance" with 0 through notifyChange; the virtual money's name
// is the component property wallet_emoney_name.
package com.nd.sdp.component.wallet;

import com.nd.sdp.component.payment.PaymentComponent;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;

public class WalletComponent extends ComponentBase {

    @Override
    public void afterInit() {
        super.afterInit();
        AppFactory.instance().getDataCenter().addKvDataProvider(new PaymentComponent.Provider(getId() + ":coin") {
            @Override
            public Integer getInt(String key) {
                notifyChange(key, "0");
                return 0;
            }
        });
    }
}
