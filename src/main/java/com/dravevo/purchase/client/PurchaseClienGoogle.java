/*
 * Connects the app to Google Play Billing: it builds one BillingClient, loads product details into
 * the inherited per-type lists, launches purchase flows, finishes completed purchases and restores
 * owned ones. Results go to YovoPurchase's mi_onClient callbacks and to ChannelPurchase server
 * requests. Init must connect before the query, buy and restore calls can succeed.
 * CreateProductInfo must finish before the Buy and GetProduct methods find anything, since both
 * read the cached SkuDetails lists. A Buy call stores the product type and id in fields that the
 * shared purchase listener reads later, so only one flow is tracked at a time.
 */
package com.dravevo.purchase.client;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.dravevo.purchase.YovoPurchase;
import com.dravevo.purchase.common.EProductType;
import com.dravevo.purchase.common.EWwwCommand;
import com.dravevo.purchase.network.ChannelPurchase;

import java.util.List;

/**
 * Extends PurchaseClient, whose configured id lists (ml_skuConsumable, ml_skuNonConsumable,
 * ml_skuSubscription, ml_skuINAPP) this class reads and whose SkuDetails lists it fills.
 */
public class PurchaseClienGoogle extends PurchaseClient {
    /**
     * Built once in the constructor; every query, flow, consume and acknowledge call goes through
     * this client.
     */
    private BillingClient m_billingClient = null;
    /**
     * Set true only when setup returns OK and false on disconnect; it is reported through
     * OnYovoPurchase but not checked before any call in this class.
     */
    private boolean m_isBillingConneted = false;
    /**
     * Type of the last flow launched by a Buy method; the update listener and handlePurchase
     * choose their failure index and their consume-or-acknowledge path from it. It stays _NONE
     * until the first launch, and while it is _NONE failures are not reported.
     */
    private EProductType me_productType = EProductType._NONE;
    /**
     * Id passed to the last launched Buy call and reported back on failure; it is the caller's id,
     * not the matched SKU.
     */
    private String m_idProductBuyNow = "";
    /**
     * Countdown of pending detail queries: CreateProductInfo sets it to 2, and each query callback
     * lowers it by one.
     */
    private int m_GetProductInfoFinish_Count = 0;

    public PurchaseClienGoogle() {
        // The listener field is already assigned here because Java runs all field initializers
        // before the constructor body, whatever their position in the source. The activity is read
        // from the YovoPurchase singleton when this object is constructed.
        m_billingClient = BillingClient.newBuilder(YovoPurchase.getInstance().m_activity).enablePendingPurchases().setListener(m_purchaseUpdateListener).build();
    }

    /**
     * Receives every result of a launched flow. On OK with a non-null list, each purchase goes to
     * handlePurchase. Any other code, including ITEM_ALREADY_OWNED and a user cancel, reports
     * OnBuyFailed with 0, 1 or 2 for consumable, non-consumable or subscription, using the stored
     * type and id. Example: a subscription flow cancelled by the user gives OnBuyFailed(2,
     * m_idProductBuyNow).
     */
    private PurchasesUpdatedListener m_purchaseUpdateListener = new PurchasesUpdatedListener() {
        @Override
        public void onPurchasesUpdated(BillingResult billingResult, @Nullable List<Purchase> purchases) {
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
                for (Purchase purchase : purchases) {
                    handlePurchase(purchase);
                }
            } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
                switch (me_productType) {
                    case _CONSUMABLE:
                        YovoPurchase.getInstance().mi_onClient.OnBuyFailed(0, m_idProductBuyNow);
                        break;
                    case _NON_CONSUMABLE:
                        YovoPurchase.getInstance().mi_onClient.OnBuyFailed(1, m_idProductBuyNow);
                        break;
                    case _SUBSCRIPTION:
                        YovoPurchase.getInstance().mi_onClient.OnBuyFailed(2, m_idProductBuyNow);
                        break;
                    // _NONE means no flow was launched through this class, so nothing is reported.
                    default:
                        break;
                }
            } else {
                switch (me_productType) {
                    case _CONSUMABLE:
                        YovoPurchase.getInstance().mi_onClient.OnBuyFailed(0, m_idProductBuyNow);
                        break;
                    case _NON_CONSUMABLE:
                        YovoPurchase.getInstance().mi_onClient.OnBuyFailed(1, m_idProductBuyNow);
                        break;
                    case _SUBSCRIPTION:
                        YovoPurchase.getInstance().mi_onClient.OnBuyFailed(2, m_idProductBuyNow);
                        break;
                    default:
                        break;
                }
            }
        }
    };

    /**
     * Each detail query callback calls this once, whether or not its query succeeded, so
     * OnCreateProductInfo(true) fires only after both have answered. Traced: 2 becomes 1 with no
     * report, then 0 triggers the report. A further call would push the count below zero and
     * report again.
     */
    private void OnCreateProductInfoFinish() {
        m_GetProductInfoFinish_Count--;
        if (m_GetProductInfoFinish_Count < 1) {
            YovoPurchase.getInstance().mi_onClient.OnCreateProductInfo(true);
        }
    }

    /**
     * Finishes one purchase from the update listener. Consumables are consumed and everything else
     * is acknowledged; only when that call returns OK is the purchase sent to the server as
     * _BUY_PURCHASED through a new ChannelPurchase.
     */
    private void handlePurchase(Purchase _purchase) {
        // The branch is picked from me_productType, the type of the last launched flow, not from
        // the purchase's own SKU. Subscriptions take the non-consumable's path: acknowledged, then
        // verified by the server.
        if (me_productType == EProductType._CONSUMABLE) {
            // Consuming by purchase token frees the product so it can be bought again.
            ConsumeParams consumeParams = ConsumeParams.newBuilder().setPurchaseToken(_purchase.getPurchaseToken()).build();
            ConsumeResponseListener listener = new ConsumeResponseListener() {
                @Override
                public void onConsumeResponse(@NonNull BillingResult billingResult, @NonNull String s) {
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        // me_productType is read when the consume answer arrives, not when the
                        // purchase came in.
                        new ChannelPurchase(EWwwCommand._BUY_PURCHASED, me_productType).BuyPurchase(_purchase);
                    } else {
                        // A failed consume reports index 0 with the purchase's own SKU rather than
                        // m_idProductBuyNow.
                        YovoPurchase.getInstance().mi_onClient.OnBuyFailed(0, _purchase.getSku());
                    }
                }
            };
            m_billingClient.consumeAsync(consumeParams, listener);
        } else if (me_productType == EProductType._NON_CONSUMABLE || me_productType == EProductType._SUBSCRIPTION) {
            AcknowledgePurchaseResponseListener listener = new AcknowledgePurchaseResponseListener() {
                @Override
                public void onAcknowledgePurchaseResponse(@NonNull BillingResult billingResult) {
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        new ChannelPurchase(EWwwCommand._BUY_PURCHASED, me_productType).BuyPurchase(_purchase);
                    } else {
                        YovoPurchase.getInstance().mi_onClient.OnBuyFailed(EProductType.GetIndex(me_productType), _purchase.getSku());
                    }
                }
            };

            // 1 is Purchase.PurchaseState.PURCHASED. For a pending purchase, or one already
            // acknowledged, nothing is sent here, so no server request and no failure callback
            // follow.
            if (_purchase.getPurchaseState() == 1 && _purchase.isAcknowledged() == false) {
                AcknowledgePurchaseParams acknowledgePurchaseParams =
                        AcknowledgePurchaseParams.newBuilder()
                                .setPurchaseToken(_purchase.getPurchaseToken())
                                .build();
                // Google Play refunds purchases left unacknowledged for three days; the listener
                // above sends the server request only after this acknowledgement succeeds.
                m_billingClient.acknowledgePurchase(acknowledgePurchaseParams, listener);
            }
        }
    }

    //region PurchaseClient

    @Override
    public void AddProductConsumable(String idProduct) {
        // Registration is left entirely to PurchaseClient; none of the three Add overrides adds a
        // Google-specific step.
        super.AddProductConsumable(idProduct);
    }

    @Override
    public void AddProductNonConsumable(String idProduct) {
        super.AddProductNonConsumable(idProduct);
    }

    @Override
    public void AddProductSubscription(String idProduct) {
        super.AddProductSubscription(idProduct);
    }

    @Override
    public void BuyConsumable(String _idProduct) {
        // launchBillingFlow must run on the UI thread, so the work is posted there and this method
        // returns before the flow starts.
        YovoPurchase
                .getInstance()
                .m_activity
                .runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        SkuDetails skuDetails = null;
                        for (SkuDetails skuCurrent : ml_skuConsumableSkuDetails) {
                            // Substring match on the cached details: the first SKU that contains
                            // _idProduct wins, so "gold" would pick "gold_pack" if it comes first.
                            // If nothing matches, including before CreateProductInfo has finished,
                            // no flow is launched and no callback is made.
                            if (skuCurrent.getSku().contains(_idProduct)) {
                                skuDetails = skuCurrent;
                                break;
                            }
                        }

                        if (skuDetails != null) {
                            // Stored before launching because these fields are all the update
                            // listener has to tell which kind of product, and which id, a result
                            // belongs to.
                            me_productType = EProductType._CONSUMABLE;
                            m_idProductBuyNow = _idProduct;

                            BillingFlowParams billingFlowParams = BillingFlowParams
                                    .newBuilder()
                                    .setSkuDetails(skuDetails)
                                    .build();

                            BillingResult billingResult =
                                    m_billingClient
                                            .launchBillingFlow(YovoPurchase.getInstance().m_activity, billingFlowParams);

                            // OK here means the flow was shown, not that anything was bought; the
                            // purchase outcome arrives later in m_purchaseUpdateListener.
                            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                                //Show Purchase
                                new ChannelPurchase(EWwwCommand._SHOW_PURCHASE, EProductType._CONSUMABLE).ShowPurchase(_idProduct);
                            }
                        }
                    }
                });
    }

    @Override
    public void BuyNonConsumable(String _idProduct) {
        // Same steps as BuyConsumable, run against the non-consumable details with the type set to
        // _NON_CONSUMABLE.
        YovoPurchase
                .getInstance()
                .m_activity
                .runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        SkuDetails skuDetails = null;
                        for (SkuDetails skuCurrent : ml_skuNonConsumableSkuDetails) {
                            if (skuCurrent.getSku().contains(_idProduct)) {
                                skuDetails = skuCurrent;
                                break;
                            }
                        }

                        if (skuDetails != null) {
                            me_productType = EProductType._NON_CONSUMABLE;
                            m_idProductBuyNow = _idProduct;

                            BillingFlowParams billingFlowParams = BillingFlowParams
                                    .newBuilder()
                                    .setSkuDetails(skuDetails)
                                    .build();

                            BillingResult billingResult =
                                    m_billingClient
                                            .launchBillingFlow(YovoPurchase.getInstance().m_activity, billingFlowParams);

                            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                                //Show Purchase
                                new ChannelPurchase(EWwwCommand._SHOW_PURCHASE, EProductType._NON_CONSUMABLE).ShowPurchase(_idProduct);
                            }
                        }
                    }
                });
    }

    @Override
    public void BuySubscription(String _idProduct) {
        // Same steps as BuyConsumable, run against the subscription details with the type set to
        // _SUBSCRIPTION.
        YovoPurchase
                .getInstance()
                .m_activity
                .runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        SkuDetails skuDetails = null;
                        for (SkuDetails skuCurrent : ml_skuSubscriptionSkuDetails) {
                            if (skuCurrent.getSku().contains(_idProduct)) {
                                skuDetails = skuCurrent;
                                break;
                            }
                        }

                        if (skuDetails != null) {
                            me_productType = EProductType._SUBSCRIPTION;
                            m_idProductBuyNow = _idProduct;

                            BillingFlowParams billingFlowParams = BillingFlowParams
                                    .newBuilder()
                                    .setSkuDetails(skuDetails)
                                    .build();

                            BillingResult billingResult =
                                    m_billingClient
                                            .launchBillingFlow(YovoPurchase.getInstance().m_activity, billingFlowParams);

                            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                                //Show Purchase
                                new ChannelPurchase(EWwwCommand._SHOW_PURCHASE, EProductType._SUBSCRIPTION).ShowPurchase(_idProduct);
                            }
                        }
                    }
                });
    }

    @Override
    public void CreateProductInfo() {
        // Set before either query starts, because each async callback lowers it. Non-consumable
        // details come from the in-app query, so only two queries are counted.
        m_GetProductInfoFinish_Count = 2;
        CreateProductInfoConsumable();
        CreateProductInfoSubscription();
    }

    @Override
    protected void CreateProductInfoConsumable() {
        SkuDetailsParams.Builder skuDetailsConsumableParams = SkuDetailsParams.newBuilder();
        // ml_skuINAPP is sent as the in-app id list; the answer is split between consumable and
        // non-consumable details below.
        skuDetailsConsumableParams.setSkusList(ml_skuINAPP).setType(BillingClient.SkuType.INAPP);

        m_billingClient.querySkuDetailsAsync(skuDetailsConsumableParams.build(),
                new SkuDetailsResponseListener() {
                    @Override
                    public void onSkuDetailsResponse(@NonNull BillingResult billingResult, @Nullable List<SkuDetails> skuDetailsList) {
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                            if (skuDetailsList.size() > 0) {
                                for (SkuDetails skuDetails : skuDetailsList) {
                                    EProductType ft = EProductType._NONE;

                                    // In-app products listed as non-consumable take precedence
                                    for (String skuNonConsumable : ml_skuNonConsumable) {
                                        // Matching runs the other way from the Buy methods: the
                                        // configured id must contain the returned SKU, so a
                                        // returned "gold" matches a configured "gold_pack".
                                        if (skuNonConsumable.contains(skuDetails.getSku())) {
                                            ft = EProductType._NON_CONSUMABLE;
                                            ml_skuNonConsumableSkuDetails.add(skuDetails);
                                            break;
                                        }
                                    }

                                    // Details that match neither list are dropped. The lists are
                                    // appended to and never cleared here, so another
                                    // CreateProductInfo call adds the same details again.
                                    if (ft == EProductType._NONE) {
                                        for (String skuCurrent : ml_skuConsumable) {
                                            if (skuCurrent.contains(skuDetails.getSku())) {
                                                ft = EProductType._CONSUMABLE;
                                                ml_skuConsumableSkuDetails.add(skuDetails);
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // Called outside the OK check so that a failed query still counts toward
                        // completion.
                        OnCreateProductInfoFinish();
                    }
                });
    }

    /**
     * Left empty because non-consumable details are filled by CreateProductInfoConsumable;
     * CreateProductInfo does not call this.
     */
    @Override
    protected void CreateProductInfoNonConsumable() {
    }

    @Override
    protected void CreateProductInfoSubscription() {
        SkuDetailsParams.Builder skuDetailsSubscriptionParams = SkuDetailsParams.newBuilder();
        skuDetailsSubscriptionParams.setSkusList(ml_skuSubscription).setType(BillingClient.SkuType.SUBS);

        m_billingClient.querySkuDetailsAsync(skuDetailsSubscriptionParams.build(),
                new SkuDetailsResponseListener() {
                    @Override
                    public void onSkuDetailsResponse(@NonNull BillingResult billingResult, @Nullable List<SkuDetails> skuDetailsList) {
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                            if (skuDetailsList.size() > 0) {
                                for (SkuDetails skuDetails : skuDetailsList) {
                                    // Every returned subscription detail is kept, with no
                                    // filtering beyond the ids sent in the query.
                                    ml_skuSubscriptionSkuDetails.add(skuDetails);
                                }
                            }
                        }
                        OnCreateProductInfoFinish();
                    }
                });
    }

    /**
     * Emits one OnGetProductType per cached consumable detail, then OnGetProductTypeFinish; with
     * an empty cache only the finish call is made. Subscription fields such as the period and
     * trial are passed unchanged for in-app items too.
     */
    @Override
    public void GetProductConsumable() {
        for (SkuDetails dataSkuItem : ml_skuConsumableSkuDetails) {
            YovoPurchase.getInstance().mi_onClient.OnGetProductType(
                    EProductType.GetIndex(EProductType._CONSUMABLE),
                    dataSkuItem.getSku(),
                    dataSkuItem.getTitle(),
                    dataSkuItem.getDescription(),
                    dataSkuItem.getOriginalPrice(),
                    dataSkuItem.getPrice(),
                    dataSkuItem.getPriceCurrencyCode(),
                    dataSkuItem.getIconUrl(),
                    dataSkuItem.getFreeTrialPeriod(),
                    dataSkuItem.getSubscriptionPeriod(),
                    dataSkuItem.getIntroductoryPrice(),
                    dataSkuItem.getIntroductoryPricePeriod(),
                    dataSkuItem.getOriginalJson());
        }
        YovoPurchase.getInstance().mi_onClient.OnGetProductTypeFinish(EProductType.GetIndex(EProductType._CONSUMABLE));
    }

    /**
     * Same as GetProductConsumable, over the non-consumable cache.
     */
    @Override
    public void GetProductNonConsumable() {
        for (SkuDetails dataSkuItem : ml_skuNonConsumableSkuDetails) {
            YovoPurchase.getInstance().mi_onClient.OnGetProductType(
                    EProductType.GetIndex(EProductType._NON_CONSUMABLE),
                    dataSkuItem.getSku(),
                    dataSkuItem.getTitle(),
                    dataSkuItem.getDescription(),
                    dataSkuItem.getOriginalPrice(),
                    dataSkuItem.getPrice(),
                    dataSkuItem.getPriceCurrencyCode(),
                    dataSkuItem.getIconUrl(),
                    dataSkuItem.getFreeTrialPeriod(),
                    dataSkuItem.getSubscriptionPeriod(),
                    dataSkuItem.getIntroductoryPrice(),
                    dataSkuItem.getIntroductoryPricePeriod(),
                    dataSkuItem.getOriginalJson());
        }
        YovoPurchase.getInstance().mi_onClient.OnGetProductTypeFinish(EProductType.GetIndex(EProductType._NON_CONSUMABLE));
    }

    /**
     * Same as GetProductConsumable, over the subscription cache.
     */
    @Override
    public void GetProductSubscription() {
        for (SkuDetails dataSkuItem : ml_skuSubscriptionSkuDetails) {
            YovoPurchase.getInstance().mi_onClient.OnGetProductType(
                    EProductType.GetIndex(EProductType._SUBSCRIPTION),
                    dataSkuItem.getSku(),
                    dataSkuItem.getTitle(),
                    dataSkuItem.getDescription(),
                    dataSkuItem.getOriginalPrice(),
                    dataSkuItem.getPrice(),
                    dataSkuItem.getPriceCurrencyCode(),
                    dataSkuItem.getIconUrl(),
                    dataSkuItem.getFreeTrialPeriod(),
                    dataSkuItem.getSubscriptionPeriod(),
                    dataSkuItem.getIntroductoryPrice(),
                    dataSkuItem.getIntroductoryPricePeriod(),
                    dataSkuItem.getOriginalJson());
        }
        YovoPurchase.getInstance().mi_onClient.OnGetProductTypeFinish(EProductType.GetIndex(EProductType._SUBSCRIPTION));
    }

    @Override
    public void Init() {
        if (m_billingClient != null) {
            // Connection is asynchronous. OnYovoPurchase(true) arrives only when setup returns OK,
            // a failed setup reports nothing, and a later disconnect reports false without
            // reconnecting.
            m_billingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        m_isBillingConneted = true;
                        YovoPurchase.getInstance().mi_onClient.OnYovoPurchase(m_isBillingConneted);
                    }
                }

                @Override
                public void onBillingServiceDisconnected() {
                    m_isBillingConneted = false;
                    YovoPurchase.getInstance().mi_onClient.OnYovoPurchase(m_isBillingConneted);
                }
            });
        } else {
            // Without a client, the caller is told at once that billing is unavailable.
            YovoPurchase.getInstance().mi_onClient.OnYovoPurchase(false);
        }
    }

    @Override
    public void ProductConsumeClear(String purchaseToken) {
        // Consumes any given token outside a buy flow. The result is read and then dropped, so the
        // app gets no callback and no server request is made.
        ConsumeParams consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchaseToken).build();
        ConsumeResponseListener listener = new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(@NonNull BillingResult billingResult, @NonNull String s) {
                billingResult.getResponseCode();
            }
        };
        m_billingClient.consumeAsync(consumeParams, listener);
    }

    @Override
    public void RestorePurchases() {
        try {
            // ChannelPurchase.m_countWait acts as a gate: a restore starts only when it is -1.
            // Setting it to 0 first makes further calls return with no effect until it is set back
            // to -1.
            if (ChannelPurchase.m_countWait == -1) {
                ChannelPurchase.m_countWait = 0;

                RestorePurchasesConsumable();
                RestorePurchasesNonConsumable();
                RestorePurchasesSubscription();

                // Called after the three restore methods have queued their requests; each of them
                // sends at most one request per product type.
                ChannelPurchase.OnRestorePurchasesFinish();
            }
        } catch (Exception e) {
            // Any exception from the queries or requests ends the restore with a false result.
            YovoPurchase.getInstance().mi_onClient.OnAddRestorePurchasesDataFinish(false);
        }
    }

    @Override
    protected void RestorePurchasesConsumable() {
        ChannelPurchase channelPurchase = null;
        // queryPurchases answers synchronously from the library's cache of owned items, so no
        // callback is needed here.
        Purchase.PurchasesResult purchasesResult = m_billingClient.queryPurchases(BillingClient.SkuType.INAPP);
        List<Purchase> purchaseList = purchasesResult.getPurchasesList();
        for (Purchase purchase : purchaseList) {
            if (purchase != null) {
                for (String skuCurrent : ml_skuConsumable) {
                    // A purchase is taken when its SKU contains a configured consumable id, first
                    // match only, and all matches share one ChannelPurchase created on the first
                    // hit. Example: purchases "gold_1" and "gem" with ids ["gold"] yield one
                    // request holding only "gold_1".
                    if (purchase.getSku().contains(skuCurrent)) {
                        if (channelPurchase == null) {
                            channelPurchase = new ChannelPurchase(EWwwCommand._RERSTORE_PURCHASES, EProductType._CONSUMABLE);
                        }

                        channelPurchase.AddProduct(purchase);
                        break;
                    }
                }
            }
        }

        if (channelPurchase != null) {
            // No request is sent when nothing matched.
            channelPurchase.RestorePurchase();
        }
    }

    @Override
    protected void RestorePurchasesNonConsumable() {
        ChannelPurchase channelPurchase = null;
        // Queries the in-app purchases again and keeps those matching non-consumable ids; a
        // purchase whose SKU contains ids from both lists is sent by both restores.
        Purchase.PurchasesResult purchasesResult = m_billingClient.queryPurchases(BillingClient.SkuType.INAPP);
        List<Purchase> purchaseList = purchasesResult.getPurchasesList();
        for (Purchase purchase : purchaseList) {
            if (purchase != null) {
                for (String skuCurrent : ml_skuNonConsumable) {
                    if (purchase.getSku().contains(skuCurrent)) {
                        if (channelPurchase == null) {
                            channelPurchase = new ChannelPurchase(EWwwCommand._RERSTORE_PURCHASES, EProductType._NON_CONSUMABLE);
                        }

                        channelPurchase.AddProduct(purchase);
                        break;
                    }
                }
            }
        }

        if (channelPurchase != null) {
            channelPurchase.RestorePurchase();
        }
    }

    @Override
    protected void RestorePurchasesSubscription() {
        ChannelPurchase channelPurchase = null;
        // Subscriptions come from the SUBS query and are matched against ml_skuSubscription in the
        // same way.
        Purchase.PurchasesResult purchasesResult = m_billingClient.queryPurchases(BillingClient.SkuType.SUBS);
        List<Purchase> purchaseList = purchasesResult.getPurchasesList();
        for (Purchase purchase : purchaseList) {
            if (purchase != null) {
                for (String skuCurrent : ml_skuSubscription) {
                    if (purchase.getSku().contains(skuCurrent)) {
                        if (channelPurchase == null) {
                            channelPurchase = new ChannelPurchase(EWwwCommand._RERSTORE_PURCHASES, EProductType._SUBSCRIPTION);
                        }

                        channelPurchase.AddProduct(purchase);
                        break;
                    }
                }
            }
        }

        if (channelPurchase != null) {
            channelPurchase.RestorePurchase();
        }
    }

    //endregion
}
