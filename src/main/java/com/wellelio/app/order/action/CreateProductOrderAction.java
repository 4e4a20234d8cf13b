/*
 * Request body for creating an order for one product, posted to the order-creation path given to
 * the base class. Gson serializes the token and product id under the keys in their annotations.
 */
package com.wellelio.app.order.action;

import com.dordatra.baselib.abs.AbsAction;
import com.dordatra.baselib.account.AccountManager;
import com.google.gson.annotations.SerializedName;

public class CreateProductOrderAction extends AbsAction {
    public static CreateProductOrderAction newInstance(String productId) {
        return new CreateProductOrderAction(productId);
    }


    /**
     * The token is read once, when the object is built, so a request built before a token change
     * still carries the old value.
     */
    @SerializedName("token")
    public String token = AccountManager.getToken();

    @SerializedName("productId")
    public String productId;


    public CreateProductOrderAction(String productId) {
        super("api/Order/CreateProductOrder");
        this.productId = productId;
    }

}
